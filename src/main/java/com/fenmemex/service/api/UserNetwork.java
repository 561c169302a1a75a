/*
 * Sends user account and profile requests to the .NET API through a lazily created singleton. Each
 * method builds a list of key-value pairs and passes it as is, without JSON wrapping. Most methods
 * are gated by requireLogin and add the personal token from BaseApplication to the params
 * themselves before calling sendPersonal. getUserFiles instead chooses a token by type and calls
 * sendWithToken, and uploadHeadImage calls sendWithFiles with a file map. Sending a verification
 * code, registering, checking a code and resetting a password run without the login check.
 * Passwords are hashed with MD5Utils.MD5To32 before they are added.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoUploadHeadImage;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.dto.account.AuthCodeBean;
import com.fenmemex.service.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNetwork extends RequestManager {
    /**
     * Shared instance; stays null until the first getInstance call creates it.
     */
    private static UserNetwork instance;
    /**
     * The simple class name, "UserNetwork". It is public, static and not final.
     */
    public static String TAG = UserNetwork.class.getSimpleName();

    /**
     * Plain int codes exposed to callers; no method of this class reads them. Because they are not
     * final, any code can reassign them.
     */
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_13 = 13;
    public static int TYPE_11 = 11;

    public static int TYPE_6 = 6;
    public static int TYPE_12 = 12;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UserNetwork() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static UserNetwork getInstance() {
        if (instance == null) {
            instance = new UserNetwork();
        }
        return instance;
    }

    /**
     * 发送短信验证码
     */
    public void sendVerifyCode(int sendtype, String sender, @NonNull ApiRequestCallback callback) {
        // There is no login check here. sendtype goes out as its decimal string, and null is
        // passed where other calls pass a DTO class.
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("sendtype", String.valueOf(sendtype)));
        params.add(new MKeyValue("sender", sender));
        sendPersonal(ConstantsApiType.DOT_NET_API, "base_SendVerifyCode", params, callback, null);
    }

    /**
     * 手机验证码登录&手机验证码注册
     */
    public void unifiedRegister(String mobile, String validateCode, String smallCategory, String pwd, @NonNull ApiRequestCallback<DtoGeneral> callback) {
        // The number's format is checked with StringUtils.isPhoneNumber. On failure a toast is
        // shown and nothing is sent, so the callback is not invoked by this method.
        if (!StringUtils.isPhoneNumber(mobile)) {
            DialogUtils.showToast(BaseActivity.context, "请输入正确的手机号码");
        } else {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("mobilePhone", mobile));
            params.add(new MKeyValue("validateCode", validateCode));
            params.add(new MKeyValue("smallCategory", smallCategory));
            // The IMEI comes from the RequestManager singleton. A null or empty value is replaced
            // by "", so the imei key is always present.
            String imei = RequestManager.getInstance().getImei();
            params.add(new MKeyValue("imei", TextUtils.isEmpty(imei) ? "" : imei));
            // The password is optional. Null or empty leaves the key out, which gives the
            // code-only path. A non-empty password is sent only as its MD5 hash, never in plain
            // text.
            if (!TextUtils.isEmpty(pwd)) {
                params.add(new MKeyValue("password", MD5Utils.MD5To32(pwd)));
            }
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_UnifiedRegister", params, callback, DtoGeneral.class);
        }
    }

    /**
     * 判断手机号码是否注册过
     */
    public void registerCheck(String mobile, String smallCategory, String checkCode, @NonNull ApiRequestCallback callback) {
        // Only emptiness is checked here, not the phone format that unifiedRegister enforces. The
        // phone is checked first, so when both fields are empty only the phone toast appears.
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.showToast(BaseActivity.context, "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(checkCode)) {
            DialogUtils.showToast(BaseActivity.context, "请输入验证码");
        } else {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("mobilePhone", mobile));
            params.add(new MKeyValue("smallCategory", smallCategory));
            params.add(new MKeyValue("checkCode", checkCode));
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_RegisterCheck", params, callback, null);
        }
    }

    /**
     * 设置用户登录名
     */
    public void setUserName(String loginName, @NonNull ApiRequestCallback callback) {
        // As in every gated method here, a false result from requireLogin means no request and no
        // callback from this class. The cast needs BaseActivity.context to be an Activity.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            // The personal token travels as an ordinary "token" parameter alongside the others.
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("loginName", loginName));
            sendPersonal(ConstantsApiType.DOT_NET_API, "user_SetUserName", params, callback, null);
        }
    }

    /**
     * 设置用户详细信息
     */
    public void setUserProfile(String personalName, String personalBirthday, int personalSex, int residenceProvince, int residenceCity, int residenceCounty, String residenceAddress, String emergencyLinkman, String emergencyContactInfo, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // Optional fields: empty strings and zero ints are omitted, so this method cannot
            // clear a field to empty or set it to 0. For example, personalSex 0 with residenceCity
            // 310 sends the city but no sex.
            if (!TextUtils.isEmpty(personalName)) {
                params.add(new MKeyValue("personalName", personalName));
            }
            if (!TextUtils.isEmpty(personalBirthday)) {
                params.add(new MKeyValue("personalBirthday", personalBirthday));
            }
            if (0 != personalSex) {
                params.add(new MKeyValue("personalSex", String.valueOf(personalSex)));
            }
            if (0 != residenceProvince) {
                params.add(new MKeyValue("residenceProvince", String.valueOf(residenceProvince)));
            }
            if (0 != residenceCity) {
                params.add(new MKeyValue("residenceCity", String.valueOf(residenceCity)));
            }
            if (0 != residenceCounty) {
                params.add(new MKeyValue("residenceCounty", String.valueOf(residenceCounty)));
            }
            if (!TextUtils.isEmpty(residenceAddress)) {
                params.add(new MKeyValue("residenceAddress", residenceAddress));
            }
            if (!TextUtils.isEmpty(emergencyLinkman)) {
                params.add(new MKeyValue("emergencyLinkman", emergencyLinkman));
            }
            if (!TextUtils.isEmpty(emergencyContactInfo)) {
                params.add(new MKeyValue("emergencyContactInfo", emergencyContactInfo));
            }
            sendPersonal(ConstantsApiType.DOT_NET_API, "user_SetUserProFile", params, callback, null);
        }
    }

    /**
     * 更新密码
     */
    public void updatePassword(String oldpwd, String newpwd, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            // Starting from the raw values means a null or empty password is sent unchanged, and
            // only non-empty ones are hashed. For example, oldpwd "" sends "" while newpwd "abc"
            // sends the MD5 of "abc".
            String oldNewPsw = oldpwd;
            String newNewPsw = newpwd;
            if (!TextUtils.isEmpty(oldpwd)) {
                oldNewPsw = MD5Utils.MD5To32(oldpwd);
            }
            if (!TextUtils.isEmpty(newpwd)) {
                newNewPsw = MD5Utils.MD5To32(newpwd);
            }
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("oldpwd", oldNewPsw));
            params.add(new MKeyValue("newpwd", newNewPsw));
            sendPersonal(ConstantsApiType.DOT_NET_API, "user_UpdatePwd", params, callback, null);
        }
    }

    /**
     * 验证邮箱
     */
    public void validateEmail(String verifyCode, String email, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // The parameter key is lowercase "verifycode", matching the key used by
            // validateMobile, validateCode and resetPassword.
            params.add(new MKeyValue("verifycode", verifyCode));
            params.add(new MKeyValue("email", email));
            sendPersonal(ConstantsApiType.DOT_NET_API, "user_ValidateEmail", params, callback, null);
        }
    }

    /**
     * 修改邮箱
     */
    public void setEmail(String newEmail, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            params.add(new MKeyValue("email", newEmail));
            sendPersonal(ConstantsApiType.DOT_NET_API, "user_SetEmail", params, callback, null);
        }
    }

    /**
     * 验证手机号
     */
    public void validateMobile(String newMobile, String verifyCode, @NonNull ApiRequestCallback callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // The new number is sent without the format check used in unifiedRegister.
            params.add(new MKeyValue("newmobile", newMobile));
            params.add(new MKeyValue("verifycode", verifyCode));
            sendPersonal(ConstantsApiType.DOT_NET_API, "user_ValidateMobile", params, callback, null);
        }
    }

    /**
     * 验证验证码
     */
    public void validateCode(String mobile, String verifycode, @NonNull ApiRequestCallback<DtoGeneral> callback) {
        // There is no login check, so this can be called before sign-in. Unlike sendVerifyCode, a
        // DtoGeneral result class is supplied.
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("mobile", mobile));
        params.add(new MKeyValue("verifycode", verifycode));
        sendPersonal(ConstantsApiType.DOT_NET_API, "user_ValidateCode", params, callback, DtoGeneral.class);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String mobile, String verifyCode, String password, @NonNull ApiRequestCallback callback) {
        // The password is hashed unconditionally, unlike updatePassword, so how a null or empty
        // password behaves depends on MD5To32.
        String passwords = MD5Utils.MD5To32(password);
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("mobile", mobile));
        params.add(new MKeyValue("verifycode", verifyCode));
        params.add(new MKeyValue("newpwd", passwords));
        sendPersonal(ConstantsApiType.DOT_NET_API, "user_resetpwd", params, callback, null);
    }


    /**
     * 修改头像
     */
    public void uploadHeadImage(String picPath, long userMemberId, int employeeId, @NonNull ApiRequestCallback<DtoUploadHeadImage> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // Each id is sent only when it is positive; 0 or a negative value leaves its key out.
            if (userMemberId > 0) {
                params.add(new MKeyValue("usermemberId", String.valueOf(userMemberId)));
            }
            if (employeeId > 0) {
                params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
            }
            Map<String, File> files = new HashMap<>();
            // picPath is not checked. A null path makes the File constructor throw
            // NullPointerException, and whether the file exists is not verified here.
            File file = new File(picPath);
            files.put("file", file);
            // The image goes under the part name "file", alongside the text params.
            sendWithFiles(ConstantsApiType.DOT_NET_API, "user_UploadImage", params, files, callback, DtoUploadHeadImage.class);
        }
    }

    /**
     * 获取用户文件列表
     *
     * @param tokenType   token的类型
     * @param employeeId  员工id
     * @param beginNumber 数据的开始下标
     */
    public void getUserFiles(ConstantTokenType tokenType, long employeeId, int beginNumber, @NonNull ApiRequestCallback<DtoUserFiles> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            // Only ENTERPRISE_TOKEN selects the enterprise token; any other value, including null,
            // falls back to the personal token. The same tokenType is also handed to
            // sendWithToken.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
            } else {
                params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            }
            // An employeeId of 0 leaves the key out.
            if (employeeId != 0) {
                params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
            }
            // Offset paging: begin is the caller's starting index and limit is fixed at 20, so the
            // third page starts at begin 40.
            params.add(new MKeyValue("begin", String.valueOf(beginNumber)));
            params.add(new MKeyValue("limit", String.valueOf(20)));
            sendWithToken(ConstantsApiType.DOT_NET_API, "getUserFiles", params, callback, DtoUserFiles.class, tokenType);
        }
    }

    /**
     * 获取团队认证码
     */
    public void getTeamMixAuthCode(@NonNull ApiRequestCallback<AuthCodeBean> callback) {
        // Same shape as getAuthCode below; only the endpoint name differs.
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_getTeamMixAuthCode", params, callback, AuthCodeBean.class);
        }
    }

    /**
     * 获取认证码
     */
    public void getAuthCode(@NonNull ApiRequestCallback<AuthCodeBean> callback) {
        if (requireLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> params = new ArrayList<>();
            params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            sendPersonal(ConstantsApiType.DOT_NET_API, "base_getAuthCode", params, callback, AuthCodeBean.class);
        }
    }

}
