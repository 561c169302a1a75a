package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.ui.base.IdentityChooseActivity;

//无访问权限页面
public class NoJurisdictionActivity extends BaseActivity {

    /**
     * Shown when the current identity has no access; the only way out is to choose an identity
     * again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_jurisdiction);
        subTag = "无访问权限页面";
        init();
    }

    @Override
    protected void initData() {

    }

    /**
     * Left empty so back cannot return to the screen that was denied.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReChoose://重新选择身份
                // This screen is not finished here, so it stays below the identity chooser in the
                // back stack.
                startActivity(new Intent(context, IdentityChooseActivity.class));
                break;
        }
    }

}
