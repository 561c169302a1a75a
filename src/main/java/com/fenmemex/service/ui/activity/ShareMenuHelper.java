/*
 * Shares a custom menu activity after making sure a user who logs in with login code 1 has filled
 * in a personal name. shareMenu calls checkNameBeforeShare first. If it returns false, a dialog is
 * shown that can open the personal-info screen, and sharing stops there. Otherwise jumpToShare
 * parses the menu id and share parameters and picks a token type with getTokenType. It then
 * requests the activity data and, on success, hands the returned title, content, url and icon to
 * ShareUtils with the parsed share types.
 */
package com.fenmemex.service.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoGeneralize;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityShareParams;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.person.PersonalPartInfoUpdateActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;

/**
 * 自定义菜单的分享操作
 */
public class ShareMenuHelper {
    /**
     * Lazily created single instance; the class holds no other state, so every caller shares this
     * object only for convenience.
     */
    private static ShareMenuHelper instance;

    /**
     * Creates the instance on the first call, checking again inside the class lock so two threads
     * that both saw null do not each construct one.
     */
    public static ShareMenuHelper getInstance() {
        if (null == instance) {
            synchronized (ShareMenuHelper.class) {
                if (null == instance) {
                    instance = new ShareMenuHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Maps the current member's login code to a token type: 1 or 2 give PERSONAL_TOKEN and 3 gives
     * ENTERPRISE_TOKEN. Any other code, or no user info at all, keeps the PERSONAL_TOKEN default.
     */
    public ConstantTokenType getTokenType() {
        ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            int loginCode = LoginAccountManager.getInstance().getLoginCode(userInfo.userMemberId);
            switch (loginCode) {
                case 1:
                case 2:
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;
                    break;
                case 3:
                    tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
                    break;
                default:
            }
        }
        return tokenType;
    }

    /**
     * Sharing proceeds only when the name check passes; when it fails, the dialog it showed
     * decides what happens next.
     */
    public void shareMenu(Context context, EntityMenu entity) {
        boolean shouldJump = checkNameBeforeShare(context, entity);
        if (shouldJump) {
            jumpToShare(context, entity);
        }

    }

    public void jumpToShare(Context context, EntityMenu entity) {
        // A missing or non-numeric entity.id is caught and logged, so the request still goes out
        // with id 0.
        long id = 0;
        try {
            id = Long.parseLong(entity.id);
        } catch (Exception e) {
            MLog.e("CustomMenuUtils", "detachJump" + e.toString());
        }
        final EntityShareParams params = CustomMenuParamParser.getInstance().parseShareParams(entity.params);
        // Stays empty when the params fail to parse or carry no shareTypes, and that empty value
        // is passed through to ShareUtils.
        String shareType = "";
        if (params != null && !TextUtils.isEmpty(params.shareTypes)) {
            shareType = params.shareTypes;
        }
        ConstantTokenType tokenType = getTokenType();
        // Copied into a final local so the anonymous callback below can capture it.
        final String types = shareType;
        int loginOrgId = LoginAccountManager.getInstance().getLoginOrgId(UserInfoManager.getInstance().getUserMemberId());
        ActivityApi.getInstance().getBargainActivity(tokenType, id, loginOrgId, new ApiRequestCallback<DtoGeneralize>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                final DtoGeneralize data = (DtoGeneralize) dtoResult.dataObject;
                // When the response has no data object, nothing is shown and the user gets no
                // share sheet.
                if (data != null) {
                    ShareUtils.showShareByType(context, data.title, data.content, AppConstants.shareType, data.url, data.icon, types);
                }
            }

        });
    }

    /**
     * 当为本人登录并且未填写姓名，提示跳转到个人信息补充页
     *
     * @return 是否可以继续分享
     */
    private boolean checkNameBeforeShare(Context context, EntityMenu entity) {
        // Blocks sharing only when user info exists, the personal name is empty and the login code
        // is 1. A missing user, a filled name or any other login code returns true.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.personalName)) {
            if (userInfo != null) {
                int loginCode = LoginAccountManager.getInstance().getLoginCode(userInfo.userMemberId);
                if (loginCode == 1) {
                    DialogUtils.showMessageDialog(context, "提示",
                            "您好，为了让好友更容易识别您，分享活动需要先填写您的姓名。\n点击设置姓名",
                            "设置", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                    // Opens the name-update screen with R.id.relativeName as the
                                    // update type and the menu entity attached under "entity1".
                                    context.startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class)
                                            .putExtra("updateType", R.id.relativeName)
                                            .putExtra("entity1",entity));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            });
                    // Returning false stops shareMenu; the share request is not sent from here.
                    return false;
                }
            }

        }
        return true;
    }
}
