/*
 * Shows the files already uploaded for one employee and lets the user pick a new photo or file to
 * upload for that employee. onCreate chooses the layout from the token type in the intent, and
 * initData reads the employee id and starts the first load. loadUserFiles refills the shared
 * userFiles list, which the adapter displays and item clicks index into. An upload goes from the
 * bottom bar click through a network check and a method dialog to a picker launched with a request
 * code, and then through onActivityResult, which checks the returned path before starting
 * UploadFileNewActivity. The static needReload flag makes onResume reload the list once when it is
 * set.
 */
package com.fenmemex.service.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.UserFilesAdapter;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.entity.EntityUserFiles;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements the pull-refresh listener so that a pull calls onRefresh; the other two callbacks do
 * nothing.
 */
public class PreviewUploadFileActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.listFile)
    ListView fileListView;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    private Intent intent;
    /**
     * Never null after onCreate, because any value other than ENTERPRISE_TOKEN, including a
     * missing extra, is replaced with PERSONAL_TOKEN.
     */
    private ConstantTokenType tokenType;
    private long employeeId;

    /**
     * The adapter is given this same list instance and onItemClick indexes it by position, so
     * reloads clear and refill it instead of assigning a new list.
     */
    private List<EntityUserFiles> userFiles = new ArrayList<>();
    private UserFilesAdapter fileAdapter;
    /**
     * Static, so it is shared by every instance of this activity. onResume reloads only when it is
     * true and clears it at once, so each set causes one reload.
     */
    public static boolean needReload = false;

    private ImagePickUtils filePicker;

    /**
     * The order is relied on by showUploadMethodDialog: index 0 opens the camera, 1 the image
     * gallery and 2 the file browser.
     */
    String[] pickerOptions = new String[]{"拍摄照片", "选择照片", "选择文件"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // The enterprise token gets its own layout. Both layouts must supply every view id
        // injected above and handled in onClick.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_preview_upload_file_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_preview_upload_file);
        }
        subTag = "文件预览页面";
        init();
    }

    @Override
    protected void initData() {
        // 0 is the default when the extra is absent, so it is treated as "no employee". finish()
        // does not return from this method, so it returns explicitly and skips the setup below.
        employeeId = intent.getLongExtra("employeeId", 0);
        if (employeeId == 0) {
            DialogUtils.showToast(context, "信息加载出错，请稍后重试");
            this.finish();
            return;
        }
        // Cleared here because initData already starts a load, so a value left over from earlier
        // would only cause a duplicate request on resume.
        needReload = false;
        // Must exist before the upload dialog or any result or permission callback, since all of
        // them call into it.
        filePicker = new ImagePickUtils(this);
        fileAdapter = new UserFilesAdapter(fileListView, userFiles, R.layout.list_item_my_database);
        fileListView.setAdapter(fileAdapter);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        swipeRefreshLayout.scrollTo(0, 0);
        // First load. Until it succeeds, the list is empty and both views keep their layout
        // visibility.
        loadUserFiles();
    }

    @Override
    protected void initListener() {
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View item, int position, long itemId) {
                // Position maps straight to userFiles because the adapter shows that same list in
                // the same order.
                EntityUserFiles file = userFiles.get(position);
                // The fourth argument is always an empty string. The remark shown comes from
                // getDisplayRemark.
                DownloadAndSeeDetailActivity.launch(
                        context,
                        file.img_big,
                        file.img_small,
                        file.title,
                        "",
                        file.uploadDate,
                        getDisplayRemark(file),
                        tokenType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The ids come from the inflated layout. An id that neither layout contains is never
        // delivered here.
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            case R.id.textTips:
                ChatEntryManager.getInstance().startChatForType(this, 1);
                break;
            case R.id.rl_bottom:
                checkNetworkAndUpload();
                break;
            default:
                break;
        }
    }

    /**
     * Always sends the fixed argument 1 with the token type and employee id, and replaces the
     * whole list on success.
     */
    private void loadUserFiles() {
        UserNetwork.getInstance().getUserFiles(tokenType, employeeId, 1, new ApiRequestCallback<DtoUserFiles>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoUserFiles built = (DtoUserFiles) result.dataObject;
                // A null result and an empty list are handled alike. The old rows stay in
                // userFiles and are only hidden.
                if (built == null || ListUtils.isEmpty(built.itemList)) {
                    showNoData();
                } else {
                    // The right title icon is shown only below ten items. For example, 9 items
                    // shows it, while 10 or more hides it.
                    if (built.itemList.size() < 10) {
                        titleBar.setImageRightVisible(View.VISIBLE);
                    } else {
                        titleBar.setImageRightVisible(View.GONE);
                    }
                    fileListView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // Clearing and refilling the same list keeps the adapter and the click handler
                    // pointing at the current data.
                    userFiles.clear();
                    userFiles.addAll(built.itemList);
                    fileAdapter.refresh(userFiles);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                // A failed request shows the same empty view as a successful request with no
                // items.
                showNoData();
            }
        });
    }

    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        fileListView.setVisibility(View.GONE);
    }

    /**
     * Uses the remark when it is non-null and non-empty, and otherwise returns
     * socialConsultantComment, which may itself be null or empty.
     */
    private String getDisplayRemark(EntityUserFiles file) {
        if (!TextUtils.isEmpty(file.remark)) {
            return file.remark;
        } else {
            return file.socialConsultantComment;
        }
    }

    /**
     * 向用户确认上传
     */
    private void checkNetworkAndUpload() {
        // With no connection, nothing happens and no message is shown. On Wi-Fi the method dialog
        // opens directly; on any other network the user must first confirm.
        if (HardwareStateCheck.isConnectInternet(context)) {
            if (HardwareStateCheck.checkWIFI(context)) {
                showUploadMethodDialog();
            } else {
                DialogUtils.showMessageDialog(
                        context,
                        "提示",
                        "检测到当前为非wifi网络状态。为保证资料清晰，我们会原图上传。这可能会消耗您的流量，是否继续？",
                        "立即上传",
                        "取消上传",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation dialog is closed before the method dialog
                                // opens, so the two are not shown together.
                                DialogUtils.closeMessageDialog();
                                showUploadMethodDialog();
                            }
                        },
                        null);
            }
        }
    }

    private void showUploadMethodDialog() {
        DialogUtils.showItemDialog(
                context,
                "请选择上传方式",
                pickerOptions,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each choice launches its picker with the request code that
                        // onActivityResult and onRequestPermissionsResult switch on. A false
                        // return means the picker could not be opened, and a storage-card message
                        // is shown.
                        if (position == 0) {
                            boolean success = filePicker.openCamera(22, AppConstants.CAMERA_IMAGE_DIR);
                            if (!success) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        } else if (position == 1) {
                            boolean success = filePicker.openGalleryImages(19);
                            if (!success) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        } else if (position == 2) {
                            boolean success = filePicker.openGallery(21);
                            if (!success) {
                                DialogUtils.showLongToast(context, "SD卡不可用,请检查SD卡状态");
                            }
                        }
                        // Runs for every position, so the dialog closes even if the picker failed
                        // to open.
                        DialogUtils.closeItemDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no message is shown when the user backs out
        // of a picker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 19:
                    // 图库返回
                    String imagePath = filePicker.getRealPathFromIntent(context, data);
                    // Both a null and an empty path count as a failed selection.
                    if (imagePath != null && !imagePath.equals("")) {
                        // Decodes percent escapes, for example "%20" becomes a space, so the file
                        // checks and the upload see the real file name.
                        imagePath = Uri.decode(imagePath);
                        // The gallery branch checks the type before the size and stops at the
                        // first failure with a short toast.
                        if (!FileUtils.checkFileClass(imagePath)) {
                            showShortToast("请选择支持的文件类型");
                            return;
                        }
                        if (!FileUtils.checkFileSize(imagePath)) {
                            showShortToast("文件大小不得超出20M，请重新选择");
                            return;
                        }
                        UploadFileNewActivity.start(context, employeeId, imagePath, tokenType, "文件预览页面");
                    } else {
                        showShortToast("选择文件失败，请检查SD卡状态");
                    }
                    break;
                case 22:
                    // 拍照返回
                    String path = this.filePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(path)) {
                        showShortToast("图片读取错误");
                    } else {
                        UploadFileNewActivity.start(context, employeeId, path, tokenType, "文件预览页面");
                    }
                    break;
                case 21:
                    // 文件浏览器
                    String filePath = this.filePicker.getRealPathFromIntent(context, data);
                    // An empty or null path gives an error toast and no upload.
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(context, "文件读取错误，请稍后重试");
                    } else {
                        String file_path = Uri.decode(filePath);
                        // The file-browser branch checks size before type and reports an
                        // unsupported type in a dialog instead of a toast. The size check is
                        // same 20M check as the gallery branch.
                        if (!FileUtils.checkFileSize(file_path)) {
                            DialogUtils.showToast(context, "文件大小不得超出20M，请重新选择");
                        } else if (!FileUtils.checkFileClass(file_path)) {
                            // The listener only closes the dialog, leaving the user on this screen
                            // to choose again.
                            View.OnClickListener mListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            };
                            DialogUtils.showMessageDialog(context, "提示", "请选择支持的文件格式\n支持上传的文件格式：jpg,png,jpeg,jpe,gif,bmp,doc,docx,ppt,pps,pptx,xls,xlsx,pdf,zip,rar,7z,gz,txt", "知道了", null, mListener, null);
                        } else {
                            UploadFileNewActivity.start(context, employeeId, file_path, tokenType, "文件预览页面");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case repeats the matching picker launch from showUploadMethodDialog once permission
        // is granted, so the result still comes back to onActivityResult under the same request
        // code. An empty grant array, which can happen when the request is interrupted, counts as
        // denied.
        switch (requestCode) {
            case 19:
                // 已经获取到权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean success = filePicker.openGalleryImages(19);
                    if (!success) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 21:
                // 已经获取到权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean success = filePicker.openGallery(21);
                    if (!success) {
                        DialogUtils.showLongToast(context, "SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 22:
                // 已经获取到权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean success = filePicker.openCamera(22, AppConstants.CAMERA_IMAGE_DIR);
                    if (!success) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loading, so a second resume before the request finishes does not start
        // another load.
        if (needReload) {
            needReload = false;
            loadUserFiles();
        }
    }

    @Override
    public void onRefresh() {
        // Closes the refresh header at once instead of waiting for the request, so the header
        // shows no progress while the list reloads.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
        loadUserFiles();
    }

    /**
     * Required by the listener interface; the pull distance is not used.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * Required by the listener interface; the enable state is not used.
     */
    @Override
    public void onPullEnable(boolean enable) {

    }
}
