/*
 * Form for creating an insured person from a name and phone number, with fields injected through
 * xUtils annotations. initData records an employee_create tracking event. The save button trims
 * both inputs and validates the name and then the phone through FormValidator, returning at the
 * first failure. Any result from a launched activity is passed straight back to this activity's
 * caller, and the screen then closes.
 */
package com.fenmemex.service.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class InsuredCreateActivity extends BaseActivity {
    @ViewInject(R.id.editInsuredName)
    EditText nameEdit;
    @ViewInject(R.id.editInsuredPhone)
    EditText phoneEdit;

    private String  name;
    private String  phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_create);
        subTag = "参保人创建页面";
        init();
    }

    protected void initData() {
        EventTracker.trackEvent(context,"employee_create","");
    }

    protected void initListener() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonSave:
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                if (!FormValidator.validateRealName(context, false, name, "参保人"))
                    return;

                if (!FormValidator.validatePhone(context, true, phone))
                    return;
                break;
        }
    }

    /**
     * For any request code, the result code and data are forwarded unchanged and the screen
     * finishes, so the caller receives the child screen's outcome directly.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
