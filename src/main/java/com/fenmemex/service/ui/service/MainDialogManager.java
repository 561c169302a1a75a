/*
 * Manages the chain of startup dialogs shown on the home screens, plus a few standalone dialogs
 * (rating, login wait and protocol). At startup the chain first builds a VersionUpdater. Only if
 * its dialog is not showing and the user is logged in does it go on to a password-setting dialog
 * or the profile-completion check. After those comes the home-page activity banner. Each step
 * starts the next from its own callbacks, so the order is fixed by those callbacks. The password
 * and completion dialogs are held in fields of the single shared instance and are built only while
 * those fields are null.
 */
package com.fenmemex.service.ui.service;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.manager.VersionManager;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.dto.DtoPersonalInfoPrompt;
import com.fenmemex.service.dto.DtoRedPackageBanner;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityActivityDateAndId;
import com.fenmemex.service.entity.EntityRedPackageBanner;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.activity.ActivityFromSkyActivity;
import com.fenmemex.service.ui.activity.ActivityDateRecordManager;
import com.fenmemex.service.ui.activity.ShareMenuHelper;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.base.NoPhoneAndBindActivity;
import com.fenmemex.service.ui.enterprise.ManagerMainActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.PersonalPartInfoUpdateActivity;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.VersionUpdater;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.SpannableUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 弹窗管理
 */
public class MainDialogManager {

    /**
     * Lazily created shared instance; the dialog fields and flags below live on it, so every
     * caller sees the same dialog state.
     */
    private static MainDialogManager instance;

    /**
     * Double-checked lookup: the null test outside the lock skips synchronization once the
     * instance exists, and the test inside the lock stops two racing threads from each creating
     * one.
     */
    public static MainDialogManager getInstance() {
        if (instance == null) {
            synchronized (MainDialogManager.class) {
                if (instance == null) {
                    instance = new MainDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set only by initVersionUpdate, and only when a version record exists; while it stays null,
     * the rest of the startup chain is skipped.
     */
    private VersionUpdater updateDialog;

    /**
     * 启动显示的弹窗
     *
     * @param context
     * @param isUserSwitch true：版本更新弹窗挂在 MainActivity，false：挂在 ManagerMainActivity
     */
    public void showStartupDialogs(final Context context, final boolean isUserSwitch) {

        // Always rebuilds the updater here, whereas showStartupDialogsAfterLogin builds one only
        // when none exists yet.
        initVersionUpdate(isUserSwitch);
        //版本更新窗口是否显示
        if (updateDialog != null && !updateDialog.dialogShowing && BaseApplication.preferenceStore.isLogin()) {
            showPasswordOrPersonalPrompt(context, isUserSwitch);
        }
    }


    /**
     * Used only as a non-null marker, so the phone-binding screen is started at most once while
     * this instance lives.
     */
    private EntityUserInfo pendingUserInfo;

    /**
     * 启动显示的弹窗
     */
    public void showStartupDialogsAfterLogin(final Context context, final boolean isUserSwitch) {
        // A null user info falls through to the final else branch, which runs the normal version
        // and prompt chain.
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();

        // When logged out, only the version check runs and no account prompts follow.
        if (!BaseApplication.preferenceStore.isLogin()) {
            initVersionUpdate(isUserSwitch);


        } else if (entityUserInfo != null && TextUtils.isEmpty(entityUserInfo.mobilePhone)) {
            // A logged-in user whose mobilePhone is empty is sent to the binding screen instead of
            // the dialog chain; later calls skip this because the marker is already set.
            if (pendingUserInfo == null) {
                pendingUserInfo = new EntityUserInfo();
                Intent intent = new Intent(context, NoPhoneAndBindActivity.class);
                context.startActivity(intent);

            }
        } else {
            if (updateDialog == null) {
                initVersionUpdate(isUserSwitch);
            }
            //版本更新窗口是否显示
            if (updateDialog != null && !updateDialog.dialogShowing && BaseApplication.preferenceStore.isLogin()) {
                showPasswordOrPersonalPrompt(context, isUserSwitch);
            }
        }


    }

    /**
     * 显示设置密码弹窗或加载完善信息提示
     *
     * @param context
     * @param isUserSwitch
     */
    public void showPasswordOrPersonalPrompt(final Context context, final boolean isUserSwitch) {
        // BaseApplication.isMainProcess acts as a one-shot switch: the password check runs only on
        // the first pass where it is true and user info is available, and every later pass goes
        // straight to the profile check. If user info is null on that pass, nothing is shown and
        // the switch stays true for the next call.
        if (BaseApplication.isMainProcess) {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                // Cleared before any dialog opens, so a re-entrant call during this pass goes to
                // loadPersonalInfoPrompt.
                BaseApplication.isMainProcess = false;
                // The password dialog is opened only when isDefultPwd is true; otherwise the flow
                // goes straight to the profile prompt and activity banner on this pass.
                if (userInfo.isDefultPwd) {
                    showPasswordDialog(context, false, isUserSwitch);
                } else {
                    loadPersonalInfoPrompt(context, isUserSwitch);
                }
            }
        } else {
            loadPersonalInfoPrompt(context, isUserSwitch);
        }
    }

    /**
     * 初始化版本升级
     *
     * @param isUserSwitch true：使用 MainActivity，false：使用 ManagerMainActivity
     */
    private void initVersionUpdate(boolean isUserSwitch) {
        // If queryVersion returns null, updateDialog keeps whatever value it had before, possibly
        // null.
        EntityVersion entityVersion = VersionManager.getInstance().queryVersion();
        if (entityVersion != null) {
            if (isUserSwitch) {
                // The updater is attached to a static activity reference chosen by isUserSwitch
                // rather than to the caller's context, so that activity must already have set its
                // static field.
                updateDialog = new VersionUpdater(MainActivity.mainActivity, entityVersion);
                updateDialog.checkNeedUpdate();
            } else {
                updateDialog = new VersionUpdater(ManagerMainActivity.managerMainActivity, entityVersion);
                updateDialog.checkNeedUpdate();
            }
        }
    }

    /**
     * Built on first use and kept; while it is non-null, showPasswordDialog does nothing, so the
     * dialog is created and shown at most once per instance.
     */
    private Dialog passwordDialog;

    //密码是否以密文显示
    private boolean passwordHidden;

    /**
     * @param hasPassword  true：已有密码.
     * @param isUserSwitch
     */
    private void showPasswordDialog(final Context context, final boolean hasPassword, final boolean isUserSwitch) {

        try {


            // Settings.canDrawOverlays exists only from API 23, so the overlay permission is
            // logged only on those versions.
            if(Build.VERSION.SDK_INT>=23){
                MLog.i("ShowMainDialog", "showPasswordDialog 是否可以显示弹出框 = " + Settings.canDrawOverlays(context));
            }

            if (passwordDialog == null) {

                // Each new dialog starts in hidden mode, matching PasswordTransformationMethod
                // semantics and the hide icon used by the toggle below.
                passwordHidden = true;
                LayoutInflater inflaterDl = LayoutInflater.from(context);
                passwordDialog = new Dialog(context, R.style.full_screem_dialog3);
                View dlView = inflaterDl.inflate(R.layout.dialog_message_pwd_setting, null);
                final ImageView closeImage = (ImageView) dlView.findViewById(R.id.imageClose);
                final TextView textNoPwdTag = (TextView) dlView.findViewById(R.id.textNoPwdTag);
                final TextView textHavePwdTag = (TextView) dlView.findViewById(R.id.textHavePwdTag);
                final TextView tipsText = (TextView) dlView.findViewById(R.id.textTips);
                final EditText passwordEdit = (EditText) dlView.findViewById(R.id.editPassword);
                final Button sureButton = (Button) dlView.findViewById(R.id.btnSure);
                final ImageView visibleButton = (ImageView) dlView.findViewById(R.id.btnVisiblePassword);


                // hasPassword chooses between the two header labels and decides whether the close
                // icon is offered; the only call in this class passes false, so the close icon is
                // hidden there.
                if (hasPassword) {
                    closeImage.setVisibility(View.VISIBLE);
                    textHavePwdTag.setVisibility(View.VISIBLE);
                    textNoPwdTag.setVisibility(View.GONE);
                } else {
                    closeImage.setVisibility(View.GONE);
                    textHavePwdTag.setVisibility(View.GONE);
                    textNoPwdTag.setVisibility(View.VISIBLE);
                }

                visibleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between masked and plain text; the icon and the passwordHidden
                        // flag change together, so the next tap knows which way to switch.
                        if (passwordHidden) {
                            //设置EditText文本为可见的
                            passwordHidden = false;
                            visibleButton.setImageResource(R.drawable.ic_pwd_visiable);
                            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            // Changing the transformation method can move the cursor, so it is put
                            // back at the end of the text.
                            passwordEdit.setSelection(passwordEdit.getText().length());
                        } else {
                            //设置EditText文本为隐藏的
                            passwordHidden = true;
                            visibleButton.setImageResource(R.drawable.ic_pwd_hide);
                            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            passwordEdit.setSelection(passwordEdit.getText().length());
                        }
                    }
                });

                // No cancel listener is set on this dialog, so closing it must continue the chain
                // to the profile check explicitly here.
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passwordDialog.cancel();
                        loadPersonalInfoPrompt(context, isUserSwitch);
                    }
                });

                // 编辑框改变时改变确定按钮状态和颜色
                passwordEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text is trimmed, so input made only of spaces keeps the button disabled
                        // and grey; any other character enables it and turns it green.
                        String pwd = passwordEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            sureButton.setEnabled(false);
                            sureButton.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color_deep));
                        } else {
                            sureButton.setEnabled(true);
                            sureButton.setTextColor(ContextCompat.getColor(context, R.color.green));
                        }
                    }
                });

                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If FormValidator rejects the trimmed password, nothing further happens
                        // here and the dialog stays open.
                        final String pwd = passwordEdit.getText().toString().trim();
                        String oldPwd = "";
                        boolean validPwd = FormValidator.validatePassword(context, pwd);
                        if (validPwd) {
                            // Only on server success is the dialog closed, the new password stored
                            // in preferences and the chain moved on; on failure the dialog stays
                            // open for another try.
                            UserNetwork.getInstance().updatePassword(oldPwd, pwd, new ApiRequestCallback(context) {

                                @Override
                                public void onSuccessResult(DtoResult result) {
                                    passwordDialog.cancel();
                                    BaseApplication.preferenceStore.setLoginPwd(pwd);
                                    loadPersonalInfoPrompt(context, isUserSwitch);
                                }

                                @Override
                                public void onFailureResult(DtoResult result) {
                                    // After the base handling, the server's errmsg is shown in the
                                    // tips line, or the line is shown with empty text when there
                                    // is no message.
                                    super.onFailureResult(result);
                                    if (result != null && !TextUtils.isEmpty(result.errmsg)) {
                                        tipsText.setVisibility(View.VISIBLE);
                                        tipsText.setText(result.errmsg);
                                    } else {
                                        tipsText.setVisibility(View.VISIBLE);
                                        tipsText.setText("");
                                    }
                                }
                            });
                        }
                    }
                });
                passwordDialog.setTitle(null);
                passwordDialog.setContentView(dlView);
                passwordDialog.setCanceledOnTouchOutside(false);
                // Cancelable only when a password already exists; with hasPassword false, neither
                // the back key nor an outside touch can dismiss it.
                passwordDialog.setCancelable(hasPassword);
                passwordDialog.show();
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog, such as a bad window token, is
            // only logged, and the chain stops here because loadPersonalInfoPrompt is not reached.
            MLog.e("showPasswordDialog", "showPasswordDialog" + e.toString());
        }
    }

    /**
     * 判断是否需要加载完善信息
     *
     * @param context
     */
    private void loadPersonalInfoPrompt(final Context context, final boolean isUserSwitch) {

        // Asks the server whether profile details are required. It ends in exactly one of two
        // steps: the completion dialog or the activity banner. No failure override is present
        // here, so a failed request shows neither.
        GeneralNetworkApi.getInstance().getRechargeInfo(new ApiRequestCallback<DtoPersonalInfoPrompt>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                DtoPersonalInfoPrompt dtObject = (DtoPersonalInfoPrompt) result.dataObject;
                // The prompt applies only when recharge is true and zxzdd is positive. For
                // example, with zxzdd 2, a residence city id of 5 with an address filled in, and a
                // blank emergency contact, needAddress becomes false and needContact stays true,
                // so only the contact row is offered.
                if (dtObject != null && dtObject.recharge && dtObject.zxzdd > 0) {
                    needAddress = true;
                    needContact = true;
                    EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
                    if (entityUserInfo == null) {
                        entityUserInfo = new EntityUserInfo();
                    }
                    // The address counts as complete only when the city id is positive and the
                    // address text is non-empty; both contact fields must be non-empty for the
                    // contact to count.
                    if (entityUserInfo.residenceCityId > 0 && !TextUtils.isEmpty(entityUserInfo.residenceAddress)) {
                        needAddress = false;
                    }
                    if (!TextUtils.isEmpty(entityUserInfo.emergencyContactInfo) && !TextUtils.isEmpty(entityUserInfo.emergencyLinkman)) {
                        needContact = false;
                    }
                    // BaseApplication.isFaceInitialized is set true only when the completion
                    // dialog is shown and false on every path that goes straight to the banner.
                    if (!needAddress && !needContact) {
                        BaseApplication.isFaceInitialized = false;
                        showRedPackageBanner(context, isUserSwitch);
                    } else {
                        BaseApplication.isFaceInitialized = true;
                        showCompletedInfoDialog(context, needAddress, needContact, isUserSwitch);
                    }
                } else {
                    BaseApplication.isFaceInitialized = false;
                    showRedPackageBanner(context, isUserSwitch);
                }

            }
        });
    }


    private Dialog completedInfoDialog;
    /**
     * These fields record the latest check result; showCompletedInfoDialog receives the same
     * values as parameters, which shadow these fields inside it.
     */
    private boolean needAddress;
    private boolean needContact;

    /**
     * 完善信息地址或联系人对话框
     *
     * @param context
     * @param needAddress
     * @param needContact
     * @param isUserSwitch
     */
    private void showCompletedInfoDialog(final Context context, boolean needAddress, boolean needContact, final boolean isUserSwitch) {
        try {


            if(Build.VERSION.SDK_INT>=23){
                MLog.i("ShowMainDialog", "showPasswordDialog 是否可以显示弹出框 = " + Settings.canDrawOverlays(context));
            }

            // Built only on the first call, so a later call with different needs leaves the first
            // dialog's row layout as it was.
            if (completedInfoDialog == null) {
                LayoutInflater inflaterDl = LayoutInflater.from(context);
                completedInfoDialog = new Dialog(context, R.style.full_screem_dialog3);
                View dlView = inflaterDl.inflate(R.layout.dialog_completed_info_tips, null);
                RelativeLayout updateAddressR = (RelativeLayout) dlView.findViewById(R.id.relativeUpdateAddress);
                RelativeLayout updatePhoneR = (RelativeLayout) dlView.findViewById(R.id.relativeUpdatePhone);
                ImageView closeBtn = (ImageView) dlView.findViewById(R.id.imageClose);
                View view = (View) dlView.findViewById(R.id.viewCenter);
                // The centre divider shows only when both rows are visible. With needAddress true
                // and needContact false, only the address row appears and the divider is hidden.
                if (needAddress && needContact) {
                    view.setVisibility(View.VISIBLE);
                    updateAddressR.setVisibility(View.VISIBLE);
                    updatePhoneR.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                    if (needAddress) {
                        updateAddressR.setVisibility(View.VISIBLE);
                    } else {
                        updateAddressR.setVisibility(View.GONE);
                    }
                    if (needContact) {
                        updatePhoneR.setVisibility(View.VISIBLE);
                    } else {
                        updatePhoneR.setVisibility(View.GONE);
                    }
                }

                // The close icon, both row taps and the back key all cancel the dialog, so each of
                // them reaches the cancel listener below.
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        completedInfoDialog.cancel();
                        BaseApplication.isFaceInitialized = false;
                    }
                });
                // Every cancel of this dialog continues the chain to the activity banner,
                // whichever control closed it.
                completedInfoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MLog.i("ShowMainDialog", "我是关闭完善信息后加载活动的");
                        showRedPackageBanner(context, isUserSwitch);
                    }
                });

                // Opens the profile editor with updateType 33 for the address and 35 for the
                // contact, then cancels the dialog so the banner request still runs.
                updateAddressR.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType",
                                33));
                        completedInfoDialog.cancel();

                    }
                });
                updatePhoneR.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType",
                                35));
                        completedInfoDialog.cancel();
                    }
                });
                completedInfoDialog.setTitle(null);
                completedInfoDialog.setContentView(dlView);
                completedInfoDialog.show();
            }
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    /**
     * Set to 1 before each banner request, and used as the type key both for the show-or-skip
     * check and for the saved display record.
     */
    private int activityType;

    public void showRedPackageBanner(final Context context, final boolean isUserSwitch) {

        activityType = 1;

        ConstantTokenType tokenType = ShareMenuHelper.getInstance().getTokenType();
        int orgId = LoginAccountManager.getInstance().getCurrentOrgId();
        // A failed request or an empty list ends the chain silently, since both the start and
        // failure overrides are empty.
        ActivityApi.getInstance().getHomePageActivityList(tokenType, orgId, new ApiRequestCallback<DtoRedPackageBanner>(context) {

            @Override
            public void onStarted() {
            }

            @Override
            public void onFailureResult(DtoResult result) {
            }

            @Override
            public void onSuccessResult(DtoResult result) {
                final DtoRedPackageBanner redPackageBanner = (DtoRedPackageBanner) result.dataObject;
                if (redPackageBanner != null && !ListUtils.isEmpty(redPackageBanner.activityList)) {
                    final List<EntityRedPackageBanner> list = redPackageBanner.activityList;
                    // Only the first activity decides whether anything is shown, yet the whole
                    // list is handed to the banner screen.
                    EntityRedPackageBanner entity = list.get(0);


                    //判断是否需要显示该活动
                    boolean needShow = ActivityDateRecordManager.getInstance().isNeedShow(activityType, entity.ID);
                    if (needShow) {
                        // The display record combines the type, today's value from
                        // DateUtils.getDay(), the activity ID and the member id. It is saved
                        // before the screen starts, so a later check can use it for this activity.
                        long userId = UserInfoManager.getInstance().getUserMemberId();
                        EntityActivityDateAndId entityDate = new EntityActivityDateAndId(activityType,
                                DateUtils.getDay(), entity.ID, userId);
                        ActivityDateRecordManager.getInstance().saveActivityDate(entityDate);//保存活动最近一次显示时间

                        Intent intent = new Intent(context, ActivityFromSkyActivity.class);
                        // The list is passed under the key entity1 and is cast to Serializable,
                        // because Intent extras need a Serializable or Parcelable value.
                        intent.putExtra("entity1", (Serializable) list);
                        context.startActivity(intent);

                    }
                } else {
                    // Routes an empty result into the failure handler, which does nothing here, so
                    // no banner screen opens.
                    onFailureResult(result);
                }
            }
        });
    }


    /**
     * Public so callers can dismiss these dialogs; each show method below replaces the field with
     * a newly built dialog.
     */
    public Dialog loginWaitDialog;
    public Dialog protocolDialog;

    /**
     * Both buttons first close the shared message dialog held by DialogUtils. The positive one
     * then opens the store intent and records the category and label event only after that start
     * succeeds.
     */
    public void showRateDialog(final Context context, final String category, final String label) {
        DialogUtils.showMessageDialog(context, "喜欢\"乐乐助手\"吗？",
                "请为我们的服务评价，乐乐用心聆听你的声音", "去评分", "以后再说",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        try {
                            Intent intent = IntentUtils.geScoreToEncourage(context);
                            context.startActivity(intent);
                            EventTracker.trackEvent(context, category, label);
                        } catch (ActivityNotFoundException e) {
                            DialogUtils.showToast(context, "未检测到您手机中的应用市场\n" + "无法进行评分");
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });

    }

    /**
     * 显示登录等待对话框
     *
     * @param context
     * @param title
     */
    public void showLoginWaitDialog(final Context context, String title) {
        try {


            if(Build.VERSION.SDK_INT>=23){
                MLog.i("ShowMainDialog", "showPasswordDialog 是否可以显示弹出框 = " + Settings.canDrawOverlays(context));
            }


            // No null check here, unlike the password dialog: every call builds and shows a new
            // dialog and overwrites loginWaitDialog, so only the latest one stays reachable
            // through the field.
            LayoutInflater inflaterDl = LayoutInflater.from(context);
            loginWaitDialog = new Dialog(context, R.style.full_screem_dialog3);
            View dlView = inflaterDl.inflate(R.layout.dialog_login_wait, null);
            TextView textContent = (TextView) dlView.findViewById(R.id.textContent);

            textContent.setText(title);
            loginWaitDialog.setTitle(null);
            loginWaitDialog.setContentView(dlView);
            loginWaitDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showLoginDialog" + e.toString());
        }
    }


    public void showProtocolDialog(final Context context, View.OnClickListener listener) {
        try {
            LayoutInflater inflaterDl = LayoutInflater.from(context);
            protocolDialog = new Dialog(context, R.style.full_screem_dialog3);
            View dlView = inflaterDl.inflate(R.layout.dialog_protocol, null);

            // makeClickableSpans receives the full protocol text, the two bracketed labels to
            // link, a link colour and one ClickableSpan for each label; each span opens
            // BaseWebViewActivity with a url extra.
            String text = context.getResources().getString(R.string.text_protocol);
            String protocolTextLable1 = "《亲亲小保用户服务协议》";
            String protocolTextLable2 = "《亲亲小保用户隐私数据保护协议》";
            int color = ContextCompat.getColor(context, R.color.green);

            TextView textContent = (TextView) dlView.findViewById(R.id.textContent);
            // LinkMovementMethod is required for the ClickableSpans to receive taps; without it
            // the labels render but do not respond.
            textContent.setMovementMethod(LinkMovementMethod.getInstance());
            textContent.setText(SpannableUtils.makeClickableSpans(context, text, protocolTextLable1, protocolTextLable2, color, new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, BaseWebViewActivity.class);
                            intent.putExtra("url", "https://api.example/service.html");
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Turns off the default underline so the links show only in the green
                            // colour.
                            ds.setUnderlineText(false);
                        }
                    },
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //跳转到隐私数据协议
                            Intent intent = new Intent(context, BaseWebViewActivity.class);
                            intent.putExtra("url", UrlConstants.PRIVACY_PROTOCOL_URL);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }));


            Button positiveButton = (Button) dlView.findViewById(R.id.buttonPositive);
            positiveButton.setVisibility(View.VISIBLE);
            // With a null listener, the positive button just cancels the dialog; a caller's
            // listener replaces that, so the caller must then dismiss protocolDialog itself.
            positiveButton.setOnClickListener(listener == null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolDialog.cancel();
                }
            } : listener);
            protocolDialog.setTitle(null);
            protocolDialog.setContentView(dlView);
            // Neither an outside touch nor the back key closes it, so the positive button is the
            // only way out offered in this code.
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.setCancelable(false);
            protocolDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }
}
