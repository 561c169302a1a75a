/*
 * Base activity for an interactive face-liveness check built on SenseTime's InteractiveLivenessApi
 * and camera views. The subclass supplies the camera, preview, overlay and step views and
 * implements rebegin. onResume starts the preview and registers this activity as the frame
 * callback. onPreviewFrame then passes each frame to the SDK, but only while mStartInputData is
 * true and the overlay has a mask. onPause releases the SDK, the media player and the camera, and
 * always finishes the activity, so leaving the screen ends the session. Helper methods build a
 * random sequence of motions, map motion codes and SDK result codes to string resources, and store
 * results under the app files directory.
 */
package com.fenmemex.service.ui.face_certification;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragmentActivity;
import com.sensetime.liveness.motion.fragment.MotionStepControlFragment;
import com.sensetime.liveness.motion.type.StepBean;
import com.sensetime.liveness.motion.ui.camera.SenseCamera;
import com.sensetime.liveness.motion.ui.camera.SenseCameraPreview;
import com.sensetime.liveness.motion.util.MediaController;
import com.sensetime.liveness.motion.util.ToastUtil;
import com.sensetime.liveness.motion.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自定义互动活体验证页面的基类
 */
public abstract class AbstractCommonMotionLivingActivity extends BaseFragmentActivity implements Camera.PreviewCallback {

    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";

    public static final String RESULT_SDK_ERROR_CODE = "result_sdk_error_code";

    public static final String RESULT_CLOUD_INTERNAL_ERROR = "result_cloud_internal_error";

    /**
     * 授权文件及模型的资源文件名
     */
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";
    protected static final String DETECTION_MODEL_FILE_NAME = "M_Detect_Hunter_SmallFace.model";
    protected static final String ALIGNMENT_MODEL_FILE_NAME = "M_Align_occlusion.model";
    protected static final String QUALITY_MODEL_FILE_NAME = "M_Face_Quality_Assessment.model";
    protected static final String FRAME_SELECTOR_MODEL_FILE_NAME = "M_Liveness_Cnn_half.model";

    public static final String EXTRA_DIFFICULTY = "extra_difficulty";
    public static final String EXTRA_SEQUENCES = "extra_sequences";
    public static final String EXTRA_VOICE = "extra_voice";

    /**
     * Result code set in onPause when mIsCanceled is still true.
     */
    public static final int CANCEL_INITIATIVE = 257;

    /**
     * Step descriptions that the subclass fills in; this base class only declares the list.
     */
    protected final List<StepBean> mCurrentStepBeans = new ArrayList<>();

    protected boolean mIsVoiceOn = true;

    /**
     * Default difficulty; a subclass may replace it, for example from the EXTRA_DIFFICULTY extra.
     */
    protected int mDifficulty = 2;

    /**
     * Default motion order as action codes; in getMotionName these map to the blink, mouth, nod
     * and yaw string resources.
     */
    protected int[] mSequences = new int[]{0, 1, 3, 2};

    protected MotionStepControlFragment mMotionStepControlFragment;

    /**
     * Stays at -1 until a subclass begins its first motion.
     */
    protected int mCurrentMotionIndex = -1;

    protected boolean mMotionDetecting;

    /**
     * 为 true 时才向活体检测接口输入预览帧数据。
     */
    protected boolean mStartInputData = false;

    /**
     * Starts true, so pausing counts as a cancel unless a subclass clears the flag first; onPause
     * also clears it after setting the result, so that result is set only once.
     */
    protected boolean mIsCanceled = true;

    protected TextView mTipsView = null;

    protected View mLoadingView = null;

    protected AbstractOverlayView mOverlayView = null;

    protected SenseCameraPreview mCameraPreviewView = null;

    protected SenseCamera mSenseCamera = null;

    /**
     * Called by the subclass to restart the check after a result code; each subclass decides how.
     */
    public abstract void rebegin(ResultCode code);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Deletes the protobuf directory that saveData writes to, so each session starts without
        // an earlier motion result file.
        File saveData = new File(getFilesDir(), "protobuf");
        if (saveData != null && saveData.exists()) {
            FileUtil.deleteResultDir(saveData.getAbsolutePath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the preview cannot start, the activity sets result 3 and finishes instead of staying
        // open without a camera.
        try {
            mCameraPreviewView.start(mSenseCamera);
            mSenseCamera.setOnPreviewFrameCallback(this);
        } catch (Exception e) {
            setResult(3);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Cleared first so that no late preview frame reaches the SDK while it is being released
        // below.
        mStartInputData = false;
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }
        // The SDK, the media controller and the camera preview are all released on every pause;
        // onResume only restarts the preview and the frame callback.
        InteractiveLivenessApi.release();
        MediaController.getInstance().release();
        mCameraPreviewView.stop();
        mCameraPreviewView.release();
        if (mIsCanceled) {
            mIsCanceled = false;
            setResult(CANCEL_INITIATIVE);
        }
        // Finishes whenever the activity is not already finishing, so a paused check is never
        // resumed.
        if (!this.isFinishing()) {
            finish();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mStartInputData) {
            int bigW = mCameraPreviewView.getWidth(), bigH = mCameraPreviewView.getHeight();
            // The whole preview view, converted to picture coordinates, is the crop region passed
            // to the SDK.
            Rect cropRegion = mCameraPreviewView.convertViewRectToPicture(new Rect(0, 0, bigW, bigH));
            Rect maskRect = mOverlayView.getMaskBounds();
            // Frames are dropped until the overlay reports mask bounds.
            if (maskRect != null) {
                int previewWidth = mSenseCamera.getPreviewSize().getWidth();
                int previewHeight = mSenseCamera.getPreviewSize().getHeight();
                // The face bound is centred on the mask with a radius of 3/8 of its width; for
                // example, a mask 400 px wide gives a radius of 150 px before conversion to
                // picture coordinates.
                BoundInfo faceInfo = new BoundInfo(maskRect.centerX(), maskRect.centerY(), maskRect.width() * 3 / 8);
                BoundInfo pFaceInfo = mCameraPreviewView.convertBoundInfoToPicture(faceInfo);
                // Frames are passed as NV21 at the camera preview size, together with the camera's
                // rotation in degrees.
                InteractiveLivenessApi.inputData(data, PixelFormat.NV21, new Size(previewWidth, previewHeight),
                        cropRegion, true, mSenseCamera.getRotationDegrees(), pFaceInfo);
            }
        }
    }

    /**
     * 保存 protobuf 动作结果以及人脸图像
     */
    protected void saveData(byte[] resultData, List<byte[]> bestValidFaceImageList) {
        // The result is written to files/protobuf/motion_liveness_result_protobuf, the directory
        // onCreate clears; an empty or null array writes nothing.
        if (null != resultData && resultData.length > 0) {
            String fileName = "motion_liveness_result_protobuf";
            File saveFile = new File(getFilesDir(), "protobuf" + File.separator + fileName);
            FileUtil.saveDataToFile(resultData, saveFile.getAbsolutePath());
        }

        if (null != bestValidFaceImageList && !bestValidFaceImageList.isEmpty()) {
            File imageDir = new File(getFilesDir(), "images");
            // Images are named by their index, so a list of 3 images becomes 0.jpg, 1.jpg and
            // 2.jpg under files/images, overwriting any files of the same name.
            for (int index = 0; index < bestValidFaceImageList.size(); index++) {
                byte[] imageData = bestValidFaceImageList.get(index);
                FileUtil.saveDataToFile(imageData, imageDir.getAbsolutePath() + File.separator + index + ".jpg");
            }
        }
    }

    /**
     * 检查申请的权限是否已经获得
     */
    protected boolean checkPermission(String... permissions) {
        boolean result = false;
        // Returns true without checking when no permissions are given or the API level is below M,
        // where runtime permissions do not apply.
        if (null == permissions || permissions.length < 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = true;
        } else {
            // Returns false at the first permission that is not granted; returns true only if
            // every permission is granted.
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            result = true;
        }
        return result;
    }

    protected void showError(final String message) {
        // Posted to the UI thread so that SDK callbacks on other threads can call it; null or
        // empty messages show nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(AbstractCommonMotionLivingActivity.this, message);
                }
            }
        });
    }

    /**
     * Always three steps: action 0 first, then two distinct actions drawn from 1, 3 and 2; for
     * example, draws of 2 and 0 give {0, 2, 1}.
     */
    protected int[] getRandomSequences() {
        int[] randomSequences = new int[3];
        randomSequences[0] = 0;
        Random random = new Random();
        int firstRandom = random.nextInt(3);
        int secondRandom = random.nextInt(3);
        // Draws again until the second index differs from the first, so one action is never
        // repeated.
        while (secondRandom == firstRandom) {
            secondRandom = random.nextInt(3);
        }
        randomSequences[1] = getSequenceByIndex(firstRandom);
        randomSequences[2] = getSequenceByIndex(secondRandom);
        return randomSequences;
    }

    /**
     * Maps 0, 1 and 2 to the action codes 1, 3 and 2; any other index returns 0.
     */
    protected int getSequenceByIndex(int index) {
        int sequence = 0;
        switch (index) {
            case 0:
                sequence = 1;
                break;
            case 1:
                sequence = 3;
                break;
            case 2:
                sequence = 2;
                break;
        }
        return sequence;
    }

    /**
     * Returns the label string resource for an action code from 0 to 3, or null for any other
     * code.
     */
    protected String getMotionName(int action) {
        String motionName = null;
        switch (action) {
            case 0:
                motionName = getResources().getString(R.string.common_blink_tag);
                break;
            case 1:
                motionName = getResources().getString(R.string.common_mouth_tag);
                break;
            case 2:
                motionName = getResources().getString(R.string.common_yaw_tag);
                break;
            case 3:
                motionName = getResources().getString(R.string.common_nod_tag);
                break;
        }
        return motionName;
    }

    /**
     * Same codes as getMotionName, but returns the description resource; other codes return null.
     */
    protected String getMotionDescription(int action) {
        String motionDescription = null;
        switch (action) {
            case 0:
                motionDescription = getResources().getString(R.string.common_blink_description);
                break;
            case 1:
                motionDescription = getResources().getString(R.string.common_mouth_description);
                break;
            case 2:
                motionDescription = getResources().getString(R.string.common_yaw_description);
                break;
            case 3:
                motionDescription = getResources().getString(R.string.common_nod_description);
                break;
        }
        return motionDescription;
    }

    /**
     * Returns a user message for each listed SDK result code, or null for codes not listed, which
     * showError then ignores.
     */
    protected String getErrorNotice(ResultCode code) {
        String errorMessage = null;
        switch (code) {
            case STID_E_CALL_API_IN_WRONG_STATE:
                errorMessage = getResources().getString(R.string.common_error_wrong_state);
                break;
            case STID_E_LICENSE_INVALID:
                errorMessage = getResources().getString(R.string.common_error_check_license_fail);
                break;
            case STID_E_LICENSE_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_license_file_not_found);
                break;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                errorMessage = getResources().getString(R.string.common_error_platform_not_support);
                break;
            case STID_E_LICENSE_VERSION_MISMATCH:
                errorMessage = getResources().getString(R.string.common_error_sdk_not_match);
                break;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                errorMessage = getResources().getString(R.string.common_error_license_package_name_mismatch);
                break;
            case STID_E_LICENSE_EXPIRE:
                errorMessage = getResources().getString(R.string.common_error_license_expire);
                break;
            case STID_E_MODEL_INVALID:
                errorMessage = getResources().getString(R.string.common_error_check_model_fail);
                break;
            case STID_E_MODEL_EXPIRE:
                errorMessage = getResources().getString(R.string.common_error_model_expire);
                break;
            case STID_E_MODEL_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_model_file_not_found);
                break;
            case STID_E_API_KEY_SECRET_NULL:
                errorMessage = getResources().getString(R.string.common_error_api_key_secret);
                break;
            case STID_E_TIMEOUT:
                errorMessage = getResources().getString(R.string.common_error_error_time_out);
                break;
            case STID_E_SERVER_ACCESS:
                errorMessage = getResources().getString(R.string.common_error_error_server);
                break;
            case STID_E_CHECK_CONFIG_FAIL:
                errorMessage = getResources().getString(R.string.common_error_check_config_fail);
                break;
            case STID_E_NOFACE_DETECTED:
                errorMessage = getResources().getString(R.string.common_error_action_over);
                break;
            // A hack result and a detection failure show the same detection-failed message.
            case STID_E_HACK:
            case STID_E_DETECT_FAIL:
                errorMessage = getResources().getString(R.string.common_error_interactive_detection_fail);
                break;
            case STID_E_SERVER_TIMEOUT:
                errorMessage = getResources().getString(R.string.common_error_server_timeout);
                break;
            case STID_E_FACE_COVERED:
                errorMessage = getResources().getString(R.string.common_error_face_covered);
                break;
            case STID_E_FACE_LIGHT_DARK:
                errorMessage = getResources().getString(R.string.common_face_light_dark_detect);
                break;
            case STID_E_INVALID_ARGUMENTS:
                errorMessage = getResources().getString(R.string.common_error_invalid_arguments);
                break;
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_detection_model_not_found);
                break;
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_alignment_model_not_found);
                break;
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_face_quality_model_not_found);
                break;
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_frame_select_model_not_found);
                break;
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                errorMessage = getResources().getString(R.string.common_error_anti_spoofing_model_not_found);
                break;
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                errorMessage = getResources().getString(R.string.common_error_capability_not_support);
                break;
        }
        return errorMessage;
    }

}
