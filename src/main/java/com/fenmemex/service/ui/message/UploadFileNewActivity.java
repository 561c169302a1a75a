/*
 * Shows a preview of one chosen file, asks for a required title and an optional description, and
 * uploads the file through MessageApi for the given employee and token type. start writes the four
 * extras that initData reads back under the same keys. UploadFileTypeSelectActivity builds the
 * same intent itself. After a successful upload the page closes and sets static refresh flags on
 * other screens, chosen by the acTag string the caller passed.
 */
package com.fenmemex.service.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.utils.FileUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.MessageApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUploadFile;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderDetailsActivity;
import com.fenmemex.service.ui.mypage.TapTracker;
import com.fenmemex.service.ui.person.TodoActivity;
import com.fenmemex.service.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 新文件上传页面：预览所选文件，填写标题和描述后上传，
 * 上传成功后根据来源页面标记需要刷新的页面
 */
public class UploadFileNewActivity extends BaseActivity {

    @ViewInject(R.id.imagePic)
    PhotoView picView;
    @ViewInject(R.id.editUploadFileDescribed)
    EditText descriptionEdit;
    @ViewInject(R.id.editTitle)    //标题
    EditText titleEdit;


    /**
     * Passed unchanged to uploadFile, and 0 when the extra is missing.
     */
    private long employeeId;
    private String imgPath;

    /**
     * Name of the calling page. On success it is compared with fixed page names to decide which
     * flags to set.
     */
    private String acTag;
    /**
     * Used both for the upload request and to choose between the enterprise and the personal
     * refresh flags. It is never null once initData has run.
     */
    private ConstantTokenType tokenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file_new);
        subTag = "新文件上传页面";
        init();
    }

    /**
     * The keys here must match those read in initData. tokenType travels as a Serializable, and
     * tag becomes acTag.
     */
    public static void start(Context context, long employeeId, String imgPath,ConstantTokenType tokenType,String tag){
        Intent intent = new Intent(context,UploadFileNewActivity.class);
        intent.putExtra("employeeId",employeeId);
        intent.putExtra("imgPath",imgPath);
        intent.putExtra("tokenType",tokenType);
        intent.putExtra("acTag",tag);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read with getLongExtra, so callers must put a long, because an int extra would read back
        // as 0. UploadFileTypeSelectActivity casts its int id to long before putting it.
        employeeId = intent.getLongExtra("employeeId",0);
        imgPath = intent.getStringExtra("imgPath");
        acTag = intent.getStringExtra("acTag");
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // Callers that pass no token type upload with the personal token.
        if (tokenType == null){
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }

        // A missing path means there is nothing to preview or upload, so the page shows a toast
        // and finishes.
        if (TextUtils.isEmpty(imgPath)){
            DialogUtils.showToast(context, "图片选取错误,请重新选取");
            finish();
        }

        // Pictures are drawn from the file itself; any other file gets a type icon. imgPath is
        // passed as both path and name, so classification uses imgPath either way, and false stops
        // the icon setter from loading the file.
        if (FileUtils.isPicture(imgPath)) {
            // 是图片
            BaseApplication.imageLoader.loadDrawable(picView,imgPath);
        } else {
            //是文件
            FileTypeHelper.setSmallIconWithFallback(imgPath,imgPath,picView,false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnUploadFile:
                // The title is trimmed, so a title of only spaces counts as empty and stops the
                // upload.
                String title = titleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)){
                    showShortToast("请输入标题");
                    return;
                }
                // The upload only starts when isQuickTap returns false, so a tap it counts as
                // quick sends no second request.
                if (!TapTracker.getInstance().isQuickTap()) {
                    String description = descriptionEdit.getText().toString().trim();
                    MessageApi.getInstance().uploadFile(tokenType, imgPath, employeeId, title, description, new ApiRequestCallback<DtoUploadFile>(this) {
                        @Override
                        public void onStarted() {
                            // A progress dialog appears as soon as the request starts.
                            DialogUtils.showProgressDialog(context,null,"正在努力上传，请稍候...",false,null);
                        }

                        @Override
                        public void onSuccessResult(DtoResult rlt) {
                            DialogUtils.showToast(context,"上传成功");
                            UploadFileNewActivity.this.finish();
                            // 根据来源页面标记需要刷新的页面
                            if (TextUtils.equals(acTag, "文件预览页面")){
                                // 从文件预览页面过来
                                PreviewUploadFileActivity.needReload = true;
                                // ENTERPRISE_TOKEN sets the enterprise result and detail flags.
                                // Every other token type, including the PERSONAL_TOKEN default,
                                // sets the agency insured-data flags.
                                if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN){
                                    // 企业身份
                                    EnterpriseAgencyCreateOrderResultActivity.needRefresh = true;
                                    EnterpriseOrderDetailsActivity.needRefresh = true;
                                }else{
                                    AgencyCreateOrderResultActivity.needReloadInsuredData = true;
                                    AgencyOrderDetailsActivity.refreshInsuredData = true;
                                }

                            }else if (TextUtils.equals(acTag,"我的资料库页面")){
                                // 从我的资料库
                                // 需要刷新
                                MyDatabaseActivity.shouldReload = true;

                            }else if (TextUtils.equals(acTag,"文件上传方式选择页面")){
                                // 从文件上传方式选择界面过来
                                // 需要刷新
                                TodoActivity.needRefresh = true;
                            }

                        }
                    });

                }

                // Only the request starts here; the result arrives later through the callback.
                break;

            default:
                break;
        }
    }

}
