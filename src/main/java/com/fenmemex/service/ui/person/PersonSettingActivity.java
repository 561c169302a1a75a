/*
 * Shows the signed-in user's account settings and lets them change their avatar, opening other
 * screens for the remaining fields. initData and onResume fill the rows from the cached records in
 * UserInfoManager and AuthInfoManager. The static needRefresh flag and an EventBus subscription
 * trigger reloads. Changing the avatar is a chain of activity results: camera or gallery (19, 22),
 * then crop (21), then upload. The crop target path is kept in photoPath and mirrored in the
 * preference store, so the chain still works if the activity is recreated between steps.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.city.CityNames;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUploadHeadImage;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.startup.FirstOpenInitializer;
import com.fenmemex.service.ui.about.AboutActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置页面
 */
public class PersonSettingActivity extends BaseActivity {
    /**
     * Static flag shared across instances: onResume reloads the user and auth rows once when it is
     * true, then clears it, so setting it from outside forces a single refresh on the next resume.
     */
    public static boolean needRefresh=false;
    //用户名
    @ViewInject(R.id.relativeUserName)
    public RelativeLayout relativeUserName;
    @ViewInject(R.id.textUserName)
    public TextView textUserName;
    @ViewInject(R.id.textPhoneNumber)
    public TextView textPhoneNumber;
    @ViewInject(R.id.textEmail)
    public TextView textEmail;

    @ViewInject(R.id.btnLogout)
    public Button btnLogout;
    @ViewInject(R.id.imagePersonAvatar)
    public ImageView imagePersonAvatar;

    @ViewInject(R.id.textAuthentication)
    public TextView textAuthentication;

    @ViewInject(R.id.textNowAddress)
    public TextView textNowAddress;
    @ViewInject(R.id.textEmergencyContact)
    public TextView textEmergencyContact;

    /**
     * Copied from the user record in refreshUserInfo and passed unmasked to the bind-phone screen;
     * email below is handled the same way for the email screen.
     */
    private String phoneNumber;
    private String email;
    private ImagePickUtils photoHelper;

    private EntityUserInfo userInfo;//用户信息
    private EntityTmAuthInfo authInfo;
    /**
     * Output file for the crop step, generated in showAvatarChooser and also saved in the
     * preference store so getPhotoPath can recover it after recreation.
     */
    private String photoPath;
    private CityDao cityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        subTag = "账户设置页面";
        init();
    }

    @Override
    protected void initData() {
        // Reset here because the field is static and may still be true from an earlier instance,
        // which would cause a redundant reload on the first onResume.
        needRefresh=false;
        photoHelper = new ImagePickUtils(this);
        // Must be registered for onMessageReceiver to get auth updates; onDestroy undoes it.
        EventBus.getDefault().register(this);

        refreshAuthInfo();
        refreshUserInfo();
        // The logout button is shown only while the preference store reports a session.
        if (BaseApplication.preferenceStore.isLogin()){
            btnLogout.setVisibility(View.VISIBLE);
        }else {
            btnLogout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // Logout runs only after the confirm button in the dialog; cancel just closes the
            // dialog.
            case R.id.btnLogout://退出登录
                DialogUtils.showCenteredMessageDialog(context, "注销登录",
                        "确定注销登录吗?", "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                BaseApplication.instance.logout();
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                break;
            case R.id.relativePhone://手机号
                // Each row guarded by requireLogin(null) opens its screen only when that call
                // returns true; the address, emergency contact, account manager, help and about
                // rows open without the check.
                if (RequestManager.getInstance().requireLogin(null)){
                    startActivity(new Intent(context,PersonBindPhoneActivity.class).putExtra("phoneNumber",phoneNumber));
                }
                break;
            case R.id.relativeUserName://用户名
                if (RequestManager.getInstance().requireLogin(null)){
                    startActivity(new Intent(context,PersonSetUserNameActivity.class));
                }
                break;
            case R.id.relativeAvatar://头像
                showAvatarChooser();
                break;
            case R.id.relativeAuthentication://实名认证
                // A null authInfo (no record cached yet) is treated as unverified and starts the
                // real-name flow.
                if (authInfo != null && authInfo.citizen_verified){
                    startActivity(new Intent(context,AuthenticationInfoActivity.class));
                }else {
                    RealNameAuthenticationActivity.start(context,true);
                }
                break;
            case R.id.relativeNowAddress://现居住地
                // Address and emergency contact share one edit screen, told which field to edit by
                // the updateType extra.
                startActivity(new Intent(context,PersonalPartInfoUpdateActivity.class)
                        .putExtra("updateType",33));
                break;
            case R.id.relativeEmergencyContact://紧急联系人
                startActivity(new Intent(context,PersonalPartInfoUpdateActivity.class)
                        .putExtra("updateType",35));
                break;
            case R.id.btnUpdatePwd://修改密码
                if (RequestManager.getInstance().requireLogin(null)){
                    startActivity(new Intent(context,PersonUpdatePwdActivity.class));
                }
                break;
            case R.id.relativeEmail://邮箱验证
                if (RequestManager.getInstance().requireLogin(null)){
                    startActivity(new Intent(context,PersonSetEmailActivity.class).putExtra("email", email));
                }
                break;
            case R.id.moreAccountManager://更多账户管理
                startActivity(new Intent(context, MoreAccountManagerActivity.class));
                break;
            case R.id.relativeFeedBack://意见反馈
                if (RequestManager.getInstance().requireLogin(null)){
                    ChatEntryManager.getInstance().startChatForType(this, 1);
                }
                break;
            case R.id.relativeHaoToUse://使用帮助
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.HOW_TO_USE_URL));
                break;
            case R.id.btnAbout://关于
                startActivity(new Intent(context, AboutActivity.class));
                break;
        }
    }


    private void showAvatarChooser() {
        // PHOTO_DIR may be empty if first-open setup has not run in this process, and the path
        // built below would then lack a directory, so initialization is forced first.
        if (TextUtils.isEmpty(AppConstants.PHOTO_DIR)){
            FirstOpenInitializer.initialize(context);
        }
        // The file name comes from the current date string; the path is persisted before any
        // picker opens, because the picker may return to a recreated activity.
        photoPath = AppConstants.PHOTO_DIR+ DateUtils.getNowStringDate3()+".jpg";
        BaseApplication.preferenceStore.setPhotoPath(photoPath);

        DialogUtils.showItemDialog(context, "",new String[]{"手机拍照","手机图库"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.closeItemDialog();
                if (position==0){
                    // Request code 22 is the one onActivityResult and onRequestPermissionsResult
                    // handle as the camera path, and 19 below as the gallery path; a false return
                    // is reported as storage being unavailable.
                    if (!photoHelper.openCamera(22, AppConstants.PHOTO_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    if (!photoHelper.openGalleryImages(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }
            }
        });
    }

    /**
     * Falls back to the persisted path when the field is empty, which is the case after
     * recreation; the value read is cached in the field for later calls.
     */
    public String getPhotoPath() {
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = BaseApplication.preferenceStore.getPhotoPath();
        }
        return photoPath;
    }

    /**
     * 刷新头像、现居地、紧急联系人、用户名、手机、邮箱
     */
    private void refreshUserInfo() {
        // When there is no cached user, nothing below runs and the rows keep their current
        // contents.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // The city lookup used for the residence row.
        cityManager=new CityDao(context);
        if (userInfo != null ) {
            //头像
            if (!TextUtils.isEmpty(userInfo.headPortrait02)) {
                BaseApplication.imageLoader.loadDrawable(imagePersonAvatar,
                        BaseApplication.getApiUrl(userInfo.headPortrait02),
                        BaseApplication.imageLoader.getCircleOption());

            }else {
                imagePersonAvatar.setImageResource(R.drawable.user_avatar_default);
            }

            //现居住地
            EntityNewCity city = null;
            // An id of 0 means unset, and the county is preferred over the city. With county 0 and
            // city 5, the city 5 record is queried; with both 0, city stays null and that null
            // goes to CityNames.getFullName.
            if (userInfo.residenceCountyId != 0) {
                city = cityManager.queryCity(userInfo.residenceCountyId, "");
            } else if (userInfo.residenceCityId != 0) {
                city =  cityManager.queryCity(userInfo.residenceCityId, "");
            }
            textNowAddress.setText(CityNames.getFullName(city));
            textEmergencyContact.setText(userInfo.emergencyLinkman);

            //用户名
            if (!TextUtils.isEmpty(userInfo.accountName)){
                // Once an account name exists, the arrow is removed and the row is disabled so it
                // no longer delivers clicks; an empty name restores the arrow and enables the row.
                textUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textUserName.setText(userInfo.accountName);
                relativeUserName.setEnabled(false);
            }else {
                Drawable rightDrawable=ContextCompat.getDrawable(context,R.drawable.arrow_right);
                textUserName.setCompoundDrawablesWithIntrinsicBounds(null,null,rightDrawable,null);
                textUserName.setText("");
                relativeUserName.setEnabled(true);
            }
            //手机
            phoneNumber=userInfo.mobilePhone;
            // Keeps the first three characters and characters 7 through 10. For example,
            // 13812345678 is shown as 138****5678, and an empty number shows the not-set text.
            textPhoneNumber.setText(TextUtils.isEmpty(phoneNumber)?"未设置":phoneNumber.substring(0,3)+"****"+phoneNumber.substring(7,11));
            //邮箱
            email = userInfo.email;
            // There are three states: no email set, set but unverified, or verified according to
            // emailCheck.
            if (!TextUtils.isEmpty(email)){
                if (!userInfo.emailCheck){
                    textEmail.setText("未验证");
                }else {
                    textEmail.setText("已验证");
                }
            }else {
                textEmail.setText("未设置");
            }
        }
    }

    /**
     * 实名认证信息
     */
    private void refreshAuthInfo() {
        authInfo = AuthInfoManager.getInstance().queryAuthInfo();
        // The green colour is applied only in the verified branch; otherwise the label is just
        // emptied.
        if (authInfo != null && authInfo.citizen_verified) {
            textAuthentication.setText("已认证");
            textAuthentication.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            textAuthentication.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading so a second resume without a new request does not reload again.
        if (needRefresh){
            needRefresh=false;
            refreshUserInfo();
            refreshAuthInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering a subscriber that was never registered, for
        // example if the activity is destroyed before initData ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the previous avatar untouched.
        if (resultCode ==RESULT_OK) {
            switch (requestCode) {
                case 22:{//拍照
                    // The camera wrote its image to a path the helper tracks; that image is
                    // validated, then cropped into photoPath, and the crop result comes back as
                    // request 21.
                    String originalPath = photoHelper.getCameraImagePath();
                    // photoPath is the crop output and must exist before cropping starts; if the
                    // activity was recreated the field can be empty here, so getPhotoPath reads
                    // it back.
                    if (TextUtils.isEmpty(getPhotoPath()) || TextUtils.isEmpty(originalPath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    //判断原图是否小于10M
                    if (!photoHelper.isFileUnder10Mb(originalPath)){
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File file = new File(originalPath);
                    if (file.exists()) {
                        photoHelper.cropImage(originalPath, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                    break;
                case 19: {//相册
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    // Resolves the content returned by the gallery to a file path; an empty result
                    // suggests the camera instead.
                    String path = photoHelper.getRealPathFromIntent(context,data);
                    if (TextUtils.isEmpty(path)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }

                    // Decodes percent escapes, for example %20 to a space, so the File below names
                    // the real file.
                    String filePath = Uri.decode(path);
                    //判断文件类型，是否为图片
                    if (!photoHelper.hasImageExtension(filePath)) {
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    //判断原图是否小于10M
                    if (!photoHelper.isFileUnder10Mb(filePath)){
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File file = new File(filePath);
                    if (file.exists()) {
                        photoHelper.cropImage(filePath, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                    break;
                case 21:{//裁剪
                    if (TextUtils.isEmpty(getPhotoPath())){
                        showShortToast("图片读取错误");
                        return;
                    }
                    // photoPath is the crop output, so its absence means cropping produced
                    // nothing.
                    File file = new File(getPhotoPath());
                    if (file.exists()) {
                        // The local cropped file is shown at once, before the upload finishes; a
                        // failed upload therefore leaves the new image on screen.
                        BaseApplication.imageLoader.loadDrawable(imagePersonAvatar, getPhotoPath(),
                                BaseApplication.imageLoader.getCircleOption());

                        UserNetwork.getInstance().uploadHeadImage(getPhotoPath(), 0L, 0, new ApiRequestCallback<DtoUploadHeadImage>(context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                // Only a non-null payload updates state; otherwise the success
                                // toast is the only effect.
                                DtoUploadHeadImage dataObject = (DtoUploadHeadImage) result.dataObject;
                                showShortToast("上传成功");
                                if (dataObject != null) {
                                    // A new user object is created if none was cached, so the
                                    // avatar paths are still saved.
                                    if (userInfo==null){
                                        userInfo=new EntityUserInfo();
                                    }
                                    // headPortrait01 receives the full-size source path and
                                    // headPortrait02 the thumbnail path; refreshUserInfo displays
                                    // headPortrait02.
                                    userInfo.headPortrait01 = dataObject.sourcePath;
                                    userInfo.headPortrait02 = dataObject.breviaryPath;
                                    UserInfoManager.getInstance().saveUserInfo(userInfo);
                                    // Tells the two fragments to reload their avatars when they
                                    // are next shown.
                                    ServiceFragment.needRefreshPic=true;
                                    MyPageFragment.needRefresh=true;
                                    //积分记录:上传个人头像
                                    recordIntegral("Other_ImportPerInformation", 10);
                                    MLog.i("PersonActivity", " onSuccessResult headPortrait01 = " + userInfo.headPortrait01);
                                    MLog.i("PersonActivity", " onSuccessResult headPortrait02 = " + userInfo.headPortrait02);
                                }
                            }
                        });
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                    break;
            }
        }
    }

    /**
     * Repeats the camera or gallery launch once permission is granted, using the same request
     * codes as showAvatarChooser; a denial or an empty result array shows the storage-permission
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 19:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!photoHelper.openGalleryImages(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context,"请同意易帮的存储空间权限\n以正常使用图片选择功能");
                }
            }
            break;
            case 22:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!photoHelper.openCamera(22, AppConstants.PHOTO_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context,"请同意易帮的存储空间权限\n以正常使用图片选择功能");
                }
            }
            break;
        }
    }

    /**
     * 记录积分
     * @param type 积分类型
     * @param integral 积分
     */
    private void recordIntegral(String type, int integral) {
        // Delegates to IntegralRequester with this activity, the type key and the point amount;
        // the avatar upload uses 10.
        IntegralRequester.getInstance().awardIntegral(this, type, integral);
    }


    /**
     * 收到实名认证信息后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(EntityTmAuthInfo authInfo1) {
        refreshAuthInfo();
    }

}
