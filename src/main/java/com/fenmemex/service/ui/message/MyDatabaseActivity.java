/*
 * Shows the signed-in user's or organisation's file library as a paged list and starts new uploads
 * from the camera, the gallery or a file picker. The intent's token type picks the layout and is
 * passed on to every request and screen opened here. loadFiles fetches the page in pageIndex, and
 * its callback hands the result to showFiles or showEmptyState, which share fileList and the
 * adapter. Refresh, load-more and onResume change pageIndex before loading again. Pickers are
 * opened under the request codes 22, 19 and 21, and onActivityResult and
 * onRequestPermissionsResult match on those same codes, then check the picked path before
 * UploadFileNewActivity is started.
 */
package com.fenmemex.service.ui.message;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.UserFilesAdapter;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.entity.EntityUserFiles;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/****
 * 我的页面【资料库】
 */
public class MyDatabaseActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * Public static flag; onResume reloads from page 1 when it is set. initData clears it because
     * the first load already runs there.
     */
    public static boolean shouldReload = false;
    @ViewInject(R.id.listFile)
    AutoListView fileListView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.textViewNoData)
    TextView noDataText;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    /**
     * Rows from every page loaded so far, in load order. The adapter is built over this list, and
     * a page-1 result replaces it rather than appending.
     */
    private List<EntityUserFiles> fileList = new ArrayList<>();
    /**
     * Last page returned by the server; showFiles reads itemList and totalCount from it.
     */
    private DtoUserFiles userFiles;
    private ConstantTokenType tokenType;
    /**
     * Stays 0 in this class; it is sent both to getUserFiles and to UploadFileNewActivity.start.
     */
    private long ownerId = 0;
    private UserFilesAdapter adapter;
    /**
     * 1-based page number. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageIndex = 1;
    //选择上传方式的dialog选项
    String[] uploadOptions = {"\u62cd\u6444\u7167\u7247", "\u9009\u62e9\u7167\u7247", "\u9009\u62e9\u6587\u4ef6"};
    private ImagePickUtils mediaPickHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, or any value other than ENTERPRISE_TOKEN, falls back to PERSONAL_TOKEN,
        // so later code can compare tokenType without a null check.
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_my_database_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_my_database);
        }

        subTag = "\u6211\u7684\u8d44\u6599\u5e93\u9875\u9762";
        init();
    }


    @Override
    protected void initData() {
        shouldReload = false;
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            // Only the enterprise layout gets a custom title, built from the organisation name in
            // preferences.
            titleBar.setTitleText(BaseApplication.preferenceStore.getOrgName() + "\u7684\u8d44\u6599\u5e93");
        }
        mediaPickHelper = new ImagePickUtils(this);
        adapter = new UserFilesAdapter(fileListView, fileList, R.layout.list_item_my_database);
        fileListView.setOnRefreshListener(this);
        fileListView.setOnLoadListener(this);
        // The adapter and both listeners must be in place before loadFiles runs, because its
        // callback calls onRefreshComplete and adapter.refresh.
        fileListView.setAdapter(adapter);
        loadFiles();
    }


    @Override
    protected void initListener() {
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表带头部和底部,position等于数据下标+1
                if (position == 0 || position == fileList.size() + 1) {//点击了头部或底部
                    return;
                }
                // For example, a tap at position 3 opens fileList.get(2). The header at position 0
                // and the footer at size + 1 are filtered out above, so this index is always in
                // range.
                EntityUserFiles file = fileList.get(position - 1);
                DownloadAndSeeDetailActivity.launch(context, file.img_big, file.img_small, file.title,
                        "", file.uploadDate, getRemarkText(file), tokenType);
            }
        });
    }

    /**
     * Returns remark when it is non-empty. Otherwise it returns socialConsultantComment as it is,
     * which may itself be empty or null.
     */
    private String getRemarkText(EntityUserFiles data) {
        String text = "";
        if (!TextUtils.isEmpty(data.remark)) {
            text = data.remark;
        } else {
            text = data.socialConsultantComment;
        }

        return text;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewNoData:
            case R.id.textViewNoData:
                //点击上传按钮
                checkNetworkAndUpload();
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                // The 50-file cap counts only the rows loaded so far, not the server's totalCount.
                // At the cap a toast is shown and no upload starts.
                if (fileList != null && fileList.size() >= 50) {
                    DialogUtils.showToast(context, "\u8bf7\u8054\u7cfb\u793e\u4fdd\u987e\u95ee,\u5220\u9664\u65e0\u6548\u6587\u4ef6\u540e\u518d\u8fdb\u884c\u4e0a\u4f20");
                } else {//点击上传
                    checkNetworkAndUpload();
                }
                break;
        }
    }

    /**
     * Option positions follow uploadOptions: 0 opens the camera with code 22, 1 opens gallery
     * images with 19, and 2 opens the file picker with 21. A false return from a helper means the
     * picker could not open, and a toast is shown instead.
     */
    private void showUploadMethodDialog() {
        DialogUtils.showItemDialog(this, "\u8bf7\u9009\u62e9\u4e0a\u4f20\u65b9\u5f0f",
                uploadOptions, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        if (position == 0) {
                            if (!mediaPickHelper.openCamera(
                                    22,
                                    AppConstants.CAMERA_DIR)) {

                                showLongToast("SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                            }
                        } else if (position == 1) {
                            if (!mediaPickHelper.openGalleryImages(19)) {

                                showLongToast("SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                            }
                        } else if (position == 2) {
                            if (!mediaPickHelper.openGallery(21)) {
                                DialogUtils.showLongToast(context, "SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                            }
                        }

                        // Runs for every position, so the list dialog closes whether or not a
                        // picker opened.
                        DialogUtils.closeItemDialog();
                    }
                });
    }

    private void checkNetworkAndUpload() {
        // With no connection the method does nothing and shows no message.
        if (HardwareStateCheck.isConnectInternet(context)) {
            if (HardwareStateCheck.checkWIFI(context)) {
                showUploadMethodDialog();
            } else {
                // Off Wi-Fi, a confirmation dialog comes first. Its confirm button closes it and
                // opens the upload method dialog; the cancel action is null, so cancelling only
                // dismisses it.
                DialogUtils.showMessageDialog(context, "\u63d0\u793a", "\u68c0\u6d4b\u5230\u5f53\u524d\u4e3a\u975ewifi\u7f51\u7edc\u72b6\u6001\u3002\u4e3a\u4fdd\u8bc1\u8d44\u6599\u6e05\u6670\uff0c\u6211\u4eec\u4f1a\u539f\u56fe\u4e0a\u4f20\u3002\u8fd9\u53ef\u80fd\u4f1a\u6d88\u8017\u60a8\u7684\u6d41\u91cf\uff0c\u662f\u5426\u7ee7\u7eed\uff1f", "\u7acb\u5373\u4e0a\u4f20", "\u53d6\u6d88\u4e0a\u4f20", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        showUploadMethodDialog();
                    }
                }, null);

            }
        }
    }

    /**
     * 加载资料库数据
     */
    private void loadFiles() {
        UserNetwork.getInstance().getUserFiles(tokenType, ownerId, pageIndex, new ApiRequestCallback<DtoUserFiles>(this) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                userFiles = (DtoUserFiles) dto.dataObject;
                // Empty state is shown when there is no data at all, or when page 1 holds no
                // items. An empty later page goes to showFiles, which appends nothing.
                if (userFiles == null || (pageIndex == 1 && ListUtils.isEmpty(userFiles.itemList))) {
                    showEmptyState();
                    return;
                }
                showFiles();
            }

            @Override
            public void onFailureResult(DtoResult dto) {
                // A failed later page keeps the loaded rows and steps back so the page is asked for again.
                if (pageIndex > 1) {
                    pageIndex--;
                    fileListView.onLoadComplete();
                    return;
                }
                showEmptyState();
            }
        });
    }

    private void showFiles() {
        noDataLayout.setVisibility(View.GONE);
        fileListView.setVisibility(View.VISIBLE);
        // Page 1 clears the list before appending, so a refresh replaces the old rows instead of
        // doubling them. Each branch ends the matching list animation.
        if (pageIndex == 1) {
            fileList.clear();
            fileListView.onRefreshComplete();
        } else {
            fileListView.onLoadComplete();
        }

        fileList.addAll(userFiles.itemList);
        // Footer state 1 is set once the loaded rows reach the server's totalCount, and state 2
        // while more remain. With totalCount 25 and 20 rows loaded, state 2 is kept so load-more
        // stays available.
        if (fileList.size() >= userFiles.totalCount) {
            fileListView.setFooterState(1);
        } else {
            fileListView.setFooterState(2);
        }
        adapter.refresh(fileList);
    }

    private void showEmptyState() {
        // Shows the no-data view and hides the list, then sets footer state 0 and refreshes the
        // adapter. After a page-1 result the adapter is left showing an empty list.
        noDataLayout.setVisibility(View.VISIBLE);
        showNoDataHint();
        fileListView.setVisibility(View.GONE);
        if (pageIndex == 1) {
            fileList.clear();
            fileListView.onRefreshComplete();
        } else {
            fileListView.onLoadComplete();
        }
        fileListView.setFooterState(0);
        adapter.refresh(fileList);
    }

    /**
     * 部分位置字符设置成蓝色
     */
    private void showNoDataHint() {
        //颜色修改
        SpannableStringBuilder style = new SpannableStringBuilder(noDataText.getText().toString().trim());
        // Colours characters 8 up to 12 of the layout's hint text. setSpan throws if the trimmed
        // text is shorter than 12 characters. Rebuilding from toString() drops any earlier span,
        // so repeated calls do not stack colours.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noDataText.setText(style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns without any message.
        if (resultCode != RESULT_OK) {
            return;
        }
        String filePath = "";
        switch (requestCode) {
            //拍摄照片的返回
            case 22:
                // The camera path comes from the helper, which recorded it when openCamera ran.
                // That is why the same mediaPickHelper instance is used here.
                filePath = mediaPickHelper.getCameraImagePath();
                if (TextUtils.isEmpty(filePath)) {
                    DialogUtils.showToast(this, "\u56fe\u7247\u8bfb\u53d6\u9519\u8bef");
                    return;
                }
                UploadFileNewActivity.start(context, ownerId, filePath,
                        tokenType, "\u6211\u7684\u8d44\u6599\u5e93\u9875\u9762");
                break;
            //选择图片的返回
            case 19:
                // Resolves the picked image's path from the returned intent, and rejects a null or
                // empty result.
                filePath = new ImagePickUtils(this).getRealPathFromIntent(this, data);
                if (filePath == null || filePath.equals("")) {
                    DialogUtils.showToast(this, "\u9009\u62e9\u6587\u4ef6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                    return;
                }
                // Uri.decode turns percent escapes back into characters, so "a%20b.jpg" becomes "a
                // b.jpg" before the type and size checks read the path.
                filePath = Uri.decode(filePath);
                //文件格式判断
                if (!FileUtils.checkFileClass(filePath)) {
                    DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u652f\u6301\u7684\u6587\u4ef6\u7c7b\u578b");
                    return;
                }
                //文件大小判断
                if (!FileUtils.checkFileSize(filePath)) {
                    DialogUtils.showToast(this, "\u6587\u4ef6\u5927\u5c0f\u4e0d\u5f97\u8d85\u51fa20M\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    return;
                }
                UploadFileNewActivity.start(context, ownerId, filePath,
                        tokenType, "\u6211\u7684\u8d44\u6599\u5e93\u9875\u9762");
                break;
            case 21:
                filePath = mediaPickHelper.getRealPathFromIntent(context, data);
                if (TextUtils.isEmpty(filePath)) {
                    DialogUtils.showToast(context, "\u6587\u4ef6\u8bfb\u53d6\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    return;
                }
                //解码
                filePath = Uri.decode(filePath);

                //文件大小判断
                if (!FileUtils.checkFileSize(filePath)) {
                    DialogUtils.showToast(context, "\u6587\u4ef6\u5927\u5c0f\u4e0d\u5f97\u8d85\u51fa20M\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    return;
                }
                //文件格式判断
                if (!FileUtils.checkFileClass(filePath)) {
                    DialogUtils.showMessageDialog(
                            context,
                            "\u63d0\u793a",
                            "\u8bf7\u9009\u62e9\u652f\u6301\u7684\u6587\u4ef6\u683c\u5f0f\n\u652f\u6301\u4e0a\u4f20\u7684\u6587\u4ef6\u683c\u5f0f\uff1ajpg,png,jpeg,jpe,gif,bmp,doc,docx,ppt,pps,pptx,xls,xlsx,pdf,zip,rar,7z,gz,txt",
                            "\u77e5\u9053\u4e86",
                            null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            }, null
                    );
                    return;
                }
                //创建上传文件
                UploadFileNewActivity.start(context, ownerId, filePath, tokenType, "\u6211\u7684\u8d44\u6599\u5e93\u9875\u9762");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case retries the picker tied to the same request code. An empty grantResults, as
        // when the request is cancelled, is treated like a denial. Only the first result is
        // checked.
        switch (requestCode) {
            case 19:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mediaPickHelper.openGalleryImages(19)) {
                        showLongToast("SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                    }
                } else {
                    DialogUtils.showToast(context, "\u8bf7\u540c\u610f\u5c0f\u4fdd\u7684\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\n\u4ee5\u6b63\u5e38\u4f7f\u7528\u56fe\u7247\u9009\u62e9\u529f\u80fd");
                }
                break;
            case 21:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mediaPickHelper.openGallery(21)) {
                        DialogUtils.showLongToast(context, "SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                    }
                } else {
                    DialogUtils.showToast(context, "\u8bf7\u540c\u610f\u5c0f\u4fdd\u7684\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\n\u4ee5\u6b63\u5e38\u4f7f\u7528\u56fe\u7247\u9009\u62e9\u529f\u80fd");
                }
                break;
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mediaPickHelper.openCamera(
                            22,
                            AppConstants.CAMERA_DIR)) {

                        showLongToast("SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5SD\u5361\u72b6\u6001");
                    }
                } else {
                    DialogUtils.showToast(context, "\u8bf7\u540c\u610f\u5c0f\u4fdd\u7684\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\n\u4ee5\u6b63\u5e38\u4f7f\u7528\u56fe\u7247\u9009\u62e9\u529f\u80fd");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one request triggers only one reload even if the
        // screen resumes again.
        if (shouldReload) {
            shouldReload = false;
            pageIndex = 1;
            loadFiles();
        }
    }

    @Override
    public void onLoad() {
        // If this page fails, onFailureResult lowers pageIndex again, so the next load-more asks
        // for the same page.
        pageIndex++;
        loadFiles();
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 makes showFiles clear the old rows before adding the new
        // ones.
        pageIndex = 1;
        loadFiles();
    }
}
