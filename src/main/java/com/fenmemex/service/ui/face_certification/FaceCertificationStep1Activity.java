/*
 * First step of face certification: collects a real name and an ID card number, checks both
 * locally with FormValidator, then sends them to CitizenVerifier. Only a successful server answer
 * opens step two, which receives the same trimmed values and the needToDetail flag that start put
 * into the intent and initData read back. Server failures appear as a dialog or as a toast
 * depending on the error code.
 */
package com.fenmemex.service.ui.face_certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.api.CitizenVerifier;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

public class FaceCertificationStep1Activity extends BaseActivity {
  @Bind(R.id.et_true_name)
  EditText etTrueName;
  @Bind(R.id.et_identity_card_num)
  EditText etIdentityCardNum;
  private String trueName;
  private String identityCardNum;
  private boolean needToDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_face_certification_step_1);
    ButterKnife.bind(this);
    subTag = "刷脸认证第一步";
    ActivityStack.getInstance().addActivity(this);
    init();
  }

  public static void start(Context context, boolean needToDetail) {
    Intent intent = new Intent(context, FaceCertificationStep1Activity.class);
    intent.putExtra("needToDetail", needToDetail);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    // Defaults to true when the activity was launched without this extra.
    needToDetail = getIntent().getBooleanExtra("needToDetail", true);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.buttonReturn:
        finish();
        break;
      case R.id.tv_next:
        // Kept in fields because the asynchronous success callback later passes them on to step
        // two.
        trueName = etTrueName.getText().toString().trim();
        identityCardNum = etIdentityCardNum.getText().toString().trim();
        // The || short-circuits, so the ID card number is only validated once the name passes;
        // either failure leaves the screen without sending a request.
        if (!FormValidator.validateRealName(context, false, trueName,
            "真实") || !FormValidator.validateIdCard(
            context, false, identityCardNum)) {
          break;
        }
        submitVerification();
        break;
    }
  }

  private void submitVerification() {
    CitizenVerifier.getInstance().verifyIdName(this, trueName, identityCardNum,
            new RequestHelper.RequestListener() {
              @Override
              public void onSuccessResult(DtoResult dtoResult) {
                goToStep2();
              }

              @Override
              public void onFailureResult() {

              }

              @Override
              public void onCompleted() {

              }
            }, new RequestHelper.ResultCallback() {
              @Override
              public void onFailure(DtoResult dtoResult) {
                String message;
                // An empty or missing server message falls back to a fixed text so the user always
                // sees something.
                if (TextUtils.isEmpty(dtoResult.errmsg)) {
                  message = "服务器繁忙，请稍候重试";
                } else {
                  message = dtoResult.errmsg;
                }
                // Error code "1" gets a dialog that must be dismissed; every other code, including
                // null, gets a short toast.
                if (TextUtils.equals("1", dtoResult.errcode)) {
                  DialogUtils.showCenteredMessageDialog(FaceCertificationStep1Activity.this, "",
                      message, "确定", null,
                      null,
                      null);
                } else {
                  showShortToast(message);
                }
              }
            });
  }
  private void goToStep2() {
    FaceCertificationStep2Activity.start(context, trueName, identityCardNum, needToDetail);
  }
}
