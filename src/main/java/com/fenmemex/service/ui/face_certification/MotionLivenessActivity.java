/*
 * Runs an interactive face liveness check on the front camera and, on success, submits the
 * captured face with the user's name and ID number for real-name verification. onCreate first
 * checks camera permission and network. It then builds one step entry per motion, copies model and
 * license files out of assets, initialises InteractiveLivenessApi with mLivenessListener and
 * starts it without a sequence. From there the listener drives the flow: onAligned restarts the
 * API with the motion sequence, onMotionSet advances the step list and tips, and onSuccess encodes
 * the first image and calls uploadFace. A verified face ends in toSeeCertificationInfo, and
 * rebegin resets the shared state so the check can run again.
 */
package com.fenmemex.service.ui.face_certification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.CitizenVerifier;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.person.AuthenticationInfoActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.BitmapUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.sensetime.liveness.motion.ActivityUtils;
import com.sensetime.liveness.motion.fragment.MotionStepControlFragment;
import com.sensetime.liveness.motion.type.StepBean;
import com.sensetime.liveness.motion.ui.camera.SenseCamera;
import com.sensetime.liveness.motion.ui.camera.SenseCameraPreview;
import com.sensetime.liveness.motion.util.MediaController;
import com.sensetime.liveness.motion.util.NetworkUtil;
import com.sensetime.liveness.motion.util.ToastUtil;
import com.sensetime.liveness.motion.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.CloudInternalCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;

import java.io.File;
import java.util.List;

public class MotionLivenessActivity extends AbstractCommonMotionLivingActivity {

    /**
     * name and idCardNum come from intent extras and are sent unchanged with the face image in
     * uploadFace.
     */
    private String name;
    /**
     * Holds the first liveness image encoded as a string by BitmapUtils; it is set in onSuccess
     * and read by uploadFace.
     */
    public String mBmpStr;
    private String idCardNum;

    private static final String TAG = "人脸识别页面";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";
    /**
     * When true, which is the default if the extra is absent, a successful verification also opens
     * AuthenticationInfoActivity.
     */
    private boolean needToDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        name = getIntent().getStringExtra("name");
        idCardNum = getIntent().getStringExtra("idCardNum");
        needToDetail = getIntent().getBooleanExtra("needToDetail", true);

        // Each failed precondition returns its own code: 2 for missing camera permission and 22
        // for no network. Both set "result_deal_error_inner" to true because the error has already
        // been shown here.
        if (!checkPermission(Manifest.permission.CAMERA)) {
            Intent result = new Intent();
            result.putExtra("result_deal_error_inner", true);
            showError(getString(R.string.common_error_no_camera_permission));
            setResult(2, result);
            finish();
        } else if (!NetworkUtil.isNetworkConnected(this)) {
            Intent result = new Intent();
            result.putExtra("result_deal_error_inner", true);
            showError(getString(R.string.common_error_no_internet_permission));
            setResult(22, result);
            finish();
        } else {
            setContentView(R.layout.common_activity_liveness_motion);
            // If the extras are missing, voice prompts default to on and difficulty defaults to 2.
            mIsVoiceOn = getIntent().getBooleanExtra("extra_voice", true);
            mDifficulty = getIntent().getIntExtra("extra_difficulty", 2);
            int[] sequences = getIntent().getIntArrayExtra("extra_sequences");
            // A null or empty sequence extra leaves the inherited mSequences in place.
            if (sequences != null && sequences.length > 0) {
                mSequences = sequences;
            }
            // One step entry is made per motion, all starting undone, so step positions match the
            // indexes into mSequences that onMotionSet reports.
            for (int stepIndex : mSequences) {
                mCurrentStepBeans.add(new StepBean(getMotionName(stepIndex), StepBean.StepState.STEP_UNDO));
            }

            // title bar
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving through the back arrow reports RESULT_CANCELED to the caller.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            };
            findViewById(R.id.img_back).setOnClickListener(onClickListener);
            ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.common_interactive_liveness));

            mOverlayView = (AbstractOverlayView) findViewById(R.id.overlay_interactive);
            mTipsView = (TextView) findViewById(R.id.tips);
            mLoadingView = findViewById(R.id.img_loading);
            mCameraPreviewView = (SenseCameraPreview) findViewById(R.id.camera_preview);
            mMotionStepControlFragment = MotionStepControlFragment.newInstance();
            mMotionStepControlFragment.addMotionStepBeans(mCurrentStepBeans);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_motion_steps, mMotionStepControlFragment, "MotionStep");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commitAllowingStateLoss();

            // The API takes file paths, so each model and the license are first copied from the
            // app assets into a files/assets folder; init must come after these copies.
            File compatibleApiDir = new File(getFilesDir(), "assets");
            FileUtil.copyAssetsToFile(this, "M_Detect_Hunter_SmallFace.model",
                    new File(compatibleApiDir, "M_Detect_Hunter_SmallFace.model").getAbsolutePath());
            FileUtil.copyAssetsToFile(this, "M_Align_occlusion.model",
                    new File(compatibleApiDir, "M_Align_occlusion.model").getAbsolutePath());
            FileUtil.copyAssetsToFile(this, "M_Face_Quality_Assessment.model",
                    new File(compatibleApiDir, "M_Face_Quality_Assessment.model").getAbsolutePath());
            FileUtil.copyAssetsToFile(this, "M_Liveness_Cnn_half.model",
                    new File(compatibleApiDir, "M_Liveness_Cnn_half.model").getAbsolutePath());
            FileUtil.copyAssetsToFile(this, "SenseID_Liveness_Interactive.lic",
                    new File(compatibleApiDir, "SenseID_Liveness_Interactive.lic").getAbsolutePath());
            InteractiveLivenessApi.init(this, API_KEY, API_SECRET, new File(compatibleApiDir, "SenseID_Liveness_Interactive.lic").getAbsolutePath(),
                    new File(compatibleApiDir, "M_Detect_Hunter_SmallFace.model").getAbsolutePath(),
                    new File(compatibleApiDir, "M_Align_occlusion.model").getAbsolutePath(),
                    null,
                    new File(compatibleApiDir, "M_Liveness_Cnn_half.model").getAbsolutePath(),
                    mLivenessListener);
            // The first start passes a null sequence; the motion sequence is passed only later, in
            // onAligned, once the face is aligned.
            InteractiveLivenessApi.start(null, mDifficulty);

            mSenseCamera = new SenseCamera.Builder(this)
                    .setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setRequestedPreviewSize(640, 480)
                    .build();
            // Input stays off until onInitialized turns it on.
            mStartInputData = false;
        }
    }

    @Override
    public void rebegin(ResultCode errorCode) {
        Toast.makeText(this, getString(R.string.common_interactive_detect_again, errorCode), Toast.LENGTH_SHORT).show();

        // Stops the API and clears motion progress, the spinner, tips, overlay colour and audio.
        // It then shows the preview again and restarts with a null sequence, as onCreate does, so
        // alignment happens again before any motion.
        InteractiveLivenessApi.stop();
        mMotionDetecting = false;
        // -1 means no motion is current; onStatusUpdate only uses this index into mSequences while
        // mMotionDetecting is true.
        mCurrentMotionIndex = -1;
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }
        mMotionStepControlFragment.resetMotionStep();
        mTipsView.setText(null);
        mOverlayView.setMaskPathColor(mOverlayView.getResources().getColor(R.color.common_interaction_light_gray));
        MediaController.getInstance().release();

        mCameraPreviewView.setVisibility(View.VISIBLE);
        mOverlayView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        InteractiveLivenessApi.start(null, mDifficulty);
        mStartInputData = true;
    }

    private OnLivenessListener mLivenessListener = new OnLivenessListener() {
        @Override
        public void onInitialized() {
            mStartInputData = true;
        }

        // Time of the last tip update, used to throttle onStatusUpdate.
        private long lastUpdateTime;

        @Override
        public void onStatusUpdate(int faceStatus, FaceOcclusion faceOcclusion, int faceDistanceStatus, int brightnessStatus) {
            // Tips refresh at most every 300 ms unless a motion is running or faceStatus is 0. For
            // example, a call 120 ms after the last update, with faceStatus 2 and no motion
            // running, is ignored.
            if (mMotionDetecting || SystemClock.elapsedRealtime() - lastUpdateTime >= 300 || faceStatus == 0) {
                // Checks run in priority order: distance, lost face (status 2), brightness,
                // occlusion, then normal tracking; only the first match sets the tip.
                if (faceDistanceStatus == -1) {
                    mTipsView.setText(R.string.common_face_too_close);
                } else if (faceDistanceStatus == 1) {
                    mTipsView.setText(R.string.common_face_too_far);
                } else if (faceStatus == 2) {
                    mTipsView.setText(R.string.common_tracking_missed);
                } else if (brightnessStatus == -1) {
                    mTipsView.setText(R.string.common_face_light_dark_align);
                } else if (brightnessStatus == 1) {
                    mTipsView.setText(R.string.common_face_light_bright_align);
                } else if (faceOcclusion != null && faceOcclusion.isOcclusion()) {
                    StringBuffer occlusionRegions = new StringBuffer();
                    // isFirstMatch becomes true after the first covered region, so each later
                    // region gets "、" before it. With brow and mouth covered, the tip shows the
                    // brow label, "、", then the mouth label.
                    boolean isFirstMatch = false;
                    if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                        isFirstMatch = true;
                        occlusionRegions.append(getString(R.string.common_covered_brow));
                    }
                    if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                        occlusionRegions.append(isFirstMatch ? "、" : "");
                        isFirstMatch = true;
                        occlusionRegions.append(getString(R.string.common_covered_eye));
                    }
                    if (faceOcclusion.getNoseOcclusionStatus() == 2) {
                        occlusionRegions.append(isFirstMatch ? "、" : "");
                        isFirstMatch = true;
                        occlusionRegions.append(getString(R.string.common_covered_nose));
                    }
                    if (faceOcclusion.getMouthOcclusionStatus() == 2) {
                        occlusionRegions.append(isFirstMatch ? "、" : "");
                        occlusionRegions.append(getString(R.string.common_covered_mouth));
                    }
                    mTipsView.setText(getString(R.string.common_face_covered, occlusionRegions.toString()));
                } else if (faceStatus == 0) {
                    // While a motion runs, faceStatus 0 shows that motion's instruction; otherwise
                    // it shows a generic detecting message.
                    mTipsView.setText(mMotionDetecting ? getMotionDescription(mSequences[mCurrentMotionIndex]) : getString(R.string.common_detecting));
                } else {
                    mTipsView.setText(R.string.common_tracking_missed);
                }
                lastUpdateTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onFailure(ResultCode reason, int stepIndex, int sequenceCount, String livingType, byte[] encryptedData, List<byte[]> images) {
            MLog.i(TAG, "onFailure" + reason);
            // Any liveness failure shows a toast and closes the screen without setting a result
            // code.
            ToastUtil.show(MotionLivenessActivity.this, "活体检测失败");
            finish();
        }

        @Override
        public void onSuccess(int stepIndex, int sequenceCount, String livingType, byte[] encryptedData, List<byte[]> images) {
            // Stops input once the check passes; only the first returned image is decoded and
            // re-encoded into mBmpStr for upload.
            mStartInputData = false;
            byte[] b = images.get(0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            mBmpStr = BitmapUtils.encodeBitmap(bitmap);
            uploadFace();
        }

        @Override
        public void onOnlineCheckBegin() {
            // During the online check the preview and overlay are hidden, voice prompts are
            // released if on, and the loading view spins with a linear rotation.
            mStartInputData = false;

            mCameraPreviewView.setVisibility(View.GONE);
            mOverlayView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);

            if (mIsVoiceOn) {
                MediaController.getInstance().release();
            }

            Animation animation = AnimationUtils.loadAnimation(MotionLivenessActivity.this, R.anim.anim_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);

            mLoadingView.startAnimation(animation);
        }

        @Override
        public void onAligned() {
            // Once aligned, the mask turns yellow and the API restarts with the full motion
            // sequence, which leads to the onMotionSet calls.
            mOverlayView.setMaskPathColor(mOverlayView.getResources().getColor(R.color.common_interaction_ginger_yellow));
            mTipsView.setText(null);

            InteractiveLivenessApi.start(mSequences,mDifficulty);
        }

        @Override
        public void onMotionSet(int sequenceIndex, int sequenceCount) {
            // Marks the reported step as current and the one before it as completed. For example,
            // index 2 makes step 2 current and step 1 completed, while index 0 touches only step
            // 0.
            mCurrentMotionIndex = sequenceIndex;
            mMotionStepControlFragment.updateMotionStep(mCurrentMotionIndex, StepBean.StepState.STEP_CURRENT);
            if (mCurrentMotionIndex > 0) {
                mMotionStepControlFragment.updateMotionStep(mCurrentMotionIndex - 1, StepBean.StepState.STEP_COMPLETED);
            }

            mTipsView.setText(getMotionDescription(mSequences[sequenceIndex]));
            mMotionDetecting = true;
            if (mIsVoiceOn) {
                MediaController.getInstance().playNotice(MotionLivenessActivity.this, mSequences[sequenceIndex]);
            }
        }
    };

    /**
     * Builds a result carrying the SDK error name and the cloud code. For the listed key, server,
     * detect and hack errors, "result_deal_error_inner" is false and the caller handles them; any
     * other error is shown here first. Both paths set the converted result code and finish.
     */
    private void onFailDetect(ResultCode errorCode, @CloudInternalCode int cloudInternalCode) {
        mIsCanceled = false;
        Intent result = new Intent();
        result.putExtra("result_sdk_error_code", errorCode.name());
        result.putExtra("result_cloud_internal_error", cloudInternalCode);
        switch (errorCode) {
            case STID_E_API_KEY_INVALID:
            case STID_E_SERVER_DETECT_FAIL:
            case STID_E_SERVER_TIMEOUT:
            case STID_E_SERVER_ACCESS:
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
                result.putExtra("result_deal_error_inner", false);
                setResult(ActivityUtils.convertResultCode(errorCode), result);
                finish();
                break;
            default:
                showError(getErrorNotice(errorCode));
                result.putExtra("result_deal_error_inner", true);
                setResult(ActivityUtils.convertResultCode(errorCode), result);
                finish();
        }
    }

    private void uploadFace() {
        // Sends the name, ID number and encoded face to CitizenVerifier. A successful result goes
        // to toSeeCertificationInfo, and a failed request shows a toast and closes the screen.
        CitizenVerifier.getInstance().verifyFace(this, name, idCardNum, mBmpStr, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                toSeeCertificationInfo();
            }

            @Override
            public void onFailureResult() {
                Toast.makeText(MotionLivenessActivity.this, "认证失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCompleted() {
            }
        }, new RequestHelper.ResultCallback() {
            @Override
            public void onFailure(DtoResult result) {
                // Shows the server's error text when present, otherwise a fixed message. Errcode
                // "5" or "6" gets a single button that closes the screen; any other code also
                // offers a retry that calls rebegin.
                String msg = TextUtils.isEmpty(result.errmsg) ? "认证失败" : result.errmsg;
                if (TextUtils.equals("5", result.errcode) || (TextUtils.equals("6", result.errcode))) {
                    DialogUtils.showCenteredMessageDialog(MotionLivenessActivity.this, "",
                            msg, "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                    finish();
                                }
                            }, null);
                } else {
                    DialogUtils.showCenteredMessageDialog(MotionLivenessActivity.this, "",
                            msg, "取消", "重新识别", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                    rebegin(null);
                                }
                            });
                }
            }
        });
    }

    private void toSeeCertificationInfo() {
        Toast.makeText(this, "认证成功", Toast.LENGTH_SHORT).show();

        // Refreshes stored auth info and optionally opens the detail screen. It then closes the
        // earlier real-name and face certification step activities and finishes itself, so going
        // back does not land inside the flow.
        AuthInfoManager.getInstance().requestAuthInfo(MotionLivenessActivity.this, true);
        if (needToDetail)
            startActivity(new Intent(MotionLivenessActivity.this, AuthenticationInfoActivity.class));

        ActivityStack.getInstance().finishActivitiesByClass(RealNameAuthenticationActivity.class);
        ActivityStack.getInstance().finishActivitiesByClass(FaceCertificationStep1Activity.class);
        ActivityStack.getInstance().finishActivitiesByClass(FaceCertificationStep2Activity.class);

        finish();
    }
}
