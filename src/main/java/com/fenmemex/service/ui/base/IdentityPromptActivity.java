/*
 * Shows a pushed identity-switch message: the target identity's label and icon, the organisation
 * name for identities 2 and 3, and the message title and content. The screen closes at once when
 * no message extra is present. The change-identity button forwards the same message to
 * IdentityChooseActivity.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityXGReceiveMessage;

import org.xutils.view.annotation.ViewInject;

public class IdentityPromptActivity extends BaseActivity {
    @ViewInject(R.id.imageIdentity)
    ImageView imageIdentity;
    @ViewInject(R.id.textIdentity)
    TextView textIdentity;
    @ViewInject(R.id.textCompany)
    TextView textCompany;
    @ViewInject(R.id.textPushTitle)
    TextView textPushTitle;
    @ViewInject(R.id.textContent)
    TextView textContent;

    private EntityXGReceiveMessage identityMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_prompt);
        subTag = "推送身份切换页面";
        init();
    }

    @Override
    protected void initData() {
        identityMessage = (EntityXGReceiveMessage) getIntent().getSerializableExtra("entity1");
        // Without a message there is nothing to display, so the screen closes.
        if (identityMessage == null) {
            finish();
        } else {
            // An identity outside 1 to 3 leaves the label and icon as the layout defines them,
            // while title and content are still filled in.
            switch (identityMessage.identity) {
                case 1:
                    textIdentity.setText("个人用户");
                    imageIdentity.setImageResource(R.drawable.pic_user_non);
                    break;
                case 2:
                    textIdentity.setText("企业员工");
                    imageIdentity.setImageResource(R.drawable.pic_staff_non);
                    textCompany.setText(identityMessage.orgName);
                    break;
                case 3:
                    textIdentity.setText("企业管理员");
                    imageIdentity.setImageResource(R.drawable.pic_admin_non);
                    textCompany.setText(identityMessage.orgName);
                    break;
            }
            textPushTitle.setText(identityMessage.title);
            textContent.setText(identityMessage.content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnChangeIdentity:
                // initData may have finished the screen with a null message, so the forward is
                // guarded.
                if(identityMessage != null) {
                    startActivity(new Intent(context, IdentityChooseActivity.class).putExtra("entity1", identityMessage));
                }
                break;
            default:
                break;
        }
    }
}
