/*
 * Lets the user pick which identity to continue as, either after login or when a pushed message
 * asks for a switch. initData reads the launch extras and the cached user and enterprise list, and
 * shows the manager row only when enterprises exist. Tapping the personal row either opens the
 * main screen with the pushed message, when that message targets identity 1, or stores a login
 * account and restarts at MainActivity. Tapping the manager row moves on to
 * EnterpriseIdentityChooseActivity with idType 3. loginCode is set by each click before anything
 * reads it.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityEnterprise;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.ui.MainActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IdentityChooseActivity extends BaseActivity {
    @ViewInject(R.id.buttonReturn)
    ImageView buttonReturn;
    @ViewInject(R.id.relativeManager)
    RelativeLayout relativeManager;

    private EntityUserInfo userInfo;
    private List<EntityEnterprise> enterprises;
    /**
     * Null when the screen was not opened with a pushed message, so every use is null-checked.
     */
    private EntityXGReceiveMessage identityMessage;
    /**
     * Stays 0 until a row is tapped, and saveLoginAccount copies whatever value it holds at that
     * point.
     */
    private int loginCode=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_choose);
        subTag = "身份选择页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String tag = intent.getStringExtra("acTag");
        identityMessage = (EntityXGReceiveMessage) intent.getSerializableExtra("entity1");
        userInfo = UserInfoManager.getInstance().getUserInfo();
        enterprises = EnterpriseManager.getInstance().getAll();
        // The return button is hidden only when acTag matches the login-page tag; a missing or
        // different tag shows it.
        if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag,"登录页面")) {
            buttonReturn.setVisibility(View.GONE);
        } else {
            buttonReturn.setVisibility(View.VISIBLE);
        }
        // The manager row is shown only when at least one enterprise is cached.
        if (!ListUtils.isEmpty(enterprises)) {
            relativeManager.setVisibility(View.VISIBLE);
        } else {
            relativeManager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativePerson:
                loginCode = 1;
                // Only a message aimed at identity 1 takes this path; this screen is finished
                // before the main screen opens with the message.
                if (identityMessage != null && identityMessage.identity == 1) {
                    finish();
                    LoginSwitcher.getInstance().openMainWithMessage(context, identityMessage);
                } else {
                    // The account is saved before MainActivity starts, so the stored record
                    // already carries loginCode 1.
                    ActivityCleaner.finishAllActivities();
                    saveLoginAccount();
                    startActivity(new Intent(context, MainActivity.class));
                    BaseApplication.finishAllActivities();
               }
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeManager:
                loginCode = 3;
                // The pushed message is forwarded only when it targets identity 3; otherwise the
                // next chooser gets just idType.
                if (identityMessage != null && identityMessage.identity == 3) {
                    startActivity(new Intent(context, EnterpriseIdentityChooseActivity.class).putExtra("idType", 3).putExtra("entity1", identityMessage));
                } else {
                    startActivity(new Intent(context, EnterpriseIdentityChooseActivity.class).putExtra("idType", 3));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an account record from the cached user, the current loginCode and orgId 0, and copies
     * the social message count when one is cached. Nothing is saved when userInfo is null, and any
     * exception is logged and swallowed so the click flow continues.
     */
    private void saveLoginAccount() {
        try {
            if(userInfo != null) {
                EntityUserLoginAccount account = new EntityUserLoginAccount();
                account.userId = userInfo.userMemberId;
                account.loginCode = loginCode;
                account.orgId = 0;
                EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                if(messageCount != null) {
                    account.socialmsgcount = messageCount.socialmsgcount;
                }
                LoginAccountManager.getInstance().saveAccount(account);
            }
        }catch (Exception e){
            MLog.e("IdentityChooseActivity","saveToDBPerson"+e.toString());
        }
    }
}
