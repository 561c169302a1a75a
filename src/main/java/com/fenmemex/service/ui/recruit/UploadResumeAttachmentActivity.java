/*
 * Lets a user attach a resume either through a web page opened in WebViewActivity or by picking a
 * local file. A pick goes through ImagePickUtils with request code 19. onActivityResult turns the
 * result into a path, checks its type and size with FileUtils2, and hands the File to
 * RecruitRequest for upload. onRequestPermissionsResult retries the pick once storage permission
 * is granted. On success the screen sets refresh flags for other screens and closes every activity
 * registered in ActivityStack, including itself.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ImagePickUtils;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

public class UploadResumeAttachmentActivity extends BaseActivity {

    @Bind(R.id.iv_null_resume)
    ImageView ivNullResume;
    @Bind(R.id.tv_attachment_tip)
    TextView tvAttachmentTip;

    /**
     * initData overwrites this with the intent's name extra, which is null when that extra is
     * absent.
     */
    private String resumeName = "";
    private int resumeId;
    private boolean fromEditResume;

    private String pcUploadUrl;

    private ImagePickUtils permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resume_attachments);
        ButterKnife.bind(this);

        subTag = "上传简历附件界面";
        init();
    }

    Map<String, RequestBody> requestBodies;
    private RecruitRequest uploader;

    @Override
    protected void initData() {

        // Registering here lets finishAll in the upload success callback close this screen along
        // with the others.
        ActivityStack.getInstance().addActivity(this);
        
        pcUploadUrl = "https://h5.upload-portal.example/html/appServiceIntroduce/pcUpload.html";

        requestBodies = new ArrayMap<>();
        Intent intent = getIntent();
        if (intent != null) {
            fromEditResume = intent.getBooleanExtra("isFromEditResume", false);
            resumeName = intent.getStringExtra("name");
            resumeId = intent.getIntExtra("resumeId", 0);
        }
        permissionChecker = new ImagePickUtils(this);
        uploader = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * Reached through the debounced listeners that the view binder sets up. The PC path passes
     * title and url extras, which WebViewActivity.initData reads back.
     */
    @OnClick({R.id.bt_pc_upload, R.id.bt_phone_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pc_upload:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "电脑上传简历");
                intent.putExtra("url", pcUploadUrl);
                startActivity(intent);
                break;
            case R.id.bt_phone_upload:
                checkSdCardAndPick();
                break;
        }
    }

    public void checkSdCardAndPick() {
        // A false return means the picker could not be opened, and the user is told the SD card is
        // unavailable.
        boolean opened = permissionChecker.openGallery(19);
        if (!opened) {
            showLongToast("SD卡不可用,请检查SD卡状态");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. Only code 19 is handled, the code that
        // checkSdCardAndPick and the permission retry both use.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                    String filePath = permissionChecker.getRealPathFromIntent(context, data);
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(context, "文件读取错误，请稍后重试");
                    } else {
                        // Kept in a field because uploadFile reads it from there. It is set before
                        // validation, so a rejected file still replaces the previous one.
                        selectedFile = new File(filePath);
                        boolean documentFile = FileUtils2.isDocumentFile(filePath);
                        long localFileSize = FileUtils2.getLocalFileSize(filePath);
                        //不超过10MB
                        boolean fileSizeSuited = FileUtils2.convertFileSize(localFileSize, 3) <= 10;
                        // Type is checked before size, so a file of the wrong type shows only the
                        // type message even when it is also too large.
                        if (!documentFile) {
                            showShortToast("请您选择正确的文件类型");
                        } else if (!fileSizeSuited) {
                            showShortToast("您所选择的文件超过限制大小");
                        } else {
                            uploadFile();
                        }
                    }
                    break;
            }
        }
    }

    private File selectedFile;

    private void uploadFile() {
        // Sends the file together with the id, name and edit flag that initData took from the
        // intent.
        uploader.uploadResumeAttachment(selectedFile, resumeId, resumeName, fromEditResume, new RequestHelper.RequestListener() {

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                showShortToast("上传成功");
                // The static flags are left for ServiceFragment and EditResumeActivity to check.
                // finishAll then closes every activity held in ActivityStack.
                ServiceFragment.needRefresh = true;
                EditResumeActivity.needReload = true;
                ActivityStack.getInstance().finishAll();
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 19:
                // An empty grant array, as happens when the request is interrupted, counts as a
                // denial.
                boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (result) {
                    boolean opened = permissionChecker.openGallery(19);
                    if (!opened) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context, "请同意乐帮的存储空间权限\n以正常使用文件选择功能");
                }
                break;
        }
    }
}
