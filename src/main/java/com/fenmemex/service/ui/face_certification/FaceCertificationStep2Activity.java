/*
 * Second step of face certification: shows whose face must be scanned, then launches
 * MotionLivenessActivity once the camera permission is present. The name, ID card number and
 * needToDetail flag from step one pass through this screen unchanged. The liveness difficulty,
 * voice and sequence settings are read from PreferenceUtil at launch time, so a level picked in
 * the difficulty setting screen applies to the next launch.
 */
package com.fenmemex.service.ui.face_certification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.PermissionUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.sensetime.liveness.motion.util.PreferenceUtil;

public class FaceCertificationStep2Activity extends BaseActivity {
  @Bind(R.id.tv_name)
  TextView tvName;
  private String name;
  private String idCardNum;
  private boolean needToDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_face_certification_step_2);
    ButterKnife.bind(this);
    subTag = "刷脸认证第二步";
    ActivityStack.getInstance().addActivity(this);
    init();
  }

  public static void start(Context context, String name, String idCardNum, boolean needToDetail) {
    Intent intent = new Intent(context, FaceCertificationStep2Activity.class);
    intent.putExtra("name", name);
    intent.putExtra("idCardNum", idCardNum);
    intent.putExtra("needToDetail", needToDetail);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    name = getIntent().getStringExtra("name");
    idCardNum = getIntent().getStringExtra("idCardNum");
    needToDetail = getIntent().getBooleanExtra("needToDetail", true);
    // A missing or empty name hides the prompt instead of showing it with a blank name.
    if (!TextUtils.isEmpty(name)) {
      tvName.setVisibility(View.VISIBLE);
      tvName.setText("需由" + name + "本人进行操作");
    } else {
      tvName.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.buttonReturn:
        finish();
        break;
      case R.id.tv_next:
        checkCameraPermission();
        break;
    }
  }

  private void checkCameraPermission() {
    // When the check returns true the liveness screen starts at once; otherwise it starts only
    // from onRequestPermissionsResult, whose case 1 matches the request code passed here.
    if (PermissionUtils.havePermission(this,Manifest.permission.CAMERA,1)){
      startLiveness();
    }
  }

  private void startLiveness() {
    Intent intent = new Intent(this, MotionLivenessActivity.class);
    // Settings are read at each launch rather than cached, so preference changes made after this
    // screen opened still take effect.
    intent.putExtra("extra_difficulty", PreferenceUtil.getDifficulty());
    intent.putExtra("extra_voice", PreferenceUtil.isInteractiveLivenessVoiceOn());
    intent.putExtra("extra_sequences", PreferenceUtil.getSequence());
    intent.putExtra("name", name);
    intent.putExtra("idCardNum", idCardNum);
    intent.putExtra("needToDetail", needToDetail);
    startActivity(intent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode){
      // Liveness starts for request code 1 only when the camera permission was granted.
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startLiveness();
        }
        break;
    }
  }
}
