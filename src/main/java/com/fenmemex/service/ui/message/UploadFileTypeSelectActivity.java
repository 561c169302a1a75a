package com.fenmemex.service.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 文件上传方式选择页面：
 * 电话咨询: 打开拨号界面
 * 邮件咨询: 复制邮箱地址
 * QQ咨询: 拉起QQ
 * 文件上传: 拍摄照片或选择照片
 */
public class UploadFileTypeSelectActivity extends BaseActivity {

    @ViewInject(R.id.textPhone)     //电话号码
    TextView phoneText;
    @ViewInject(R.id.textEmail)     //邮箱
    TextView emailText;
    @ViewInject(R.id.textQQ)        //QQ
    TextView qqText;

    /**
     * Read as an int, but cast to long when forwarded, because the upload page reads it with
     * getLongExtra.
     */
    private int employeeId;
    /**
     * The camera result path is read back from this same instance that opened the camera.
     */
    private ImagePickUtils filePicker;
    // 文件来源
    String[] uploadMethods = new String[] {
            "拍摄照片",
            "选择照片"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_file_type_select);
        // The upload page compares acTag with this exact string, which is also put as acTag in
        // onActivityResult, so the three copies must stay identical.
        subTag = "文件上传方式选择页面";
        init();
    }

    @Override
    protected void initData() {
        // 0 when the caller passed no id.
        employeeId = getIntent().getIntExtra("employeeId",0);

        emailText.setText(AppConstants.emailAddress);
        qqText.setText(AppConstants.qqNumber);
        phoneText.setText(AppConstants.phoneNumber);
        filePicker = new ImagePickUtils(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.relativeUploadFile:
                // 文件上传
                showUploadMethodDialog();
                break;

            case R.id.relativePhone:
                // 电话咨询
                try {
                    // A failure to build or start the dial intent is only logged, and the user
                    // sees nothing.
                    startActivity(IntentUtils.getDialIntent(AppConstants.phoneNumber));
                }catch (Exception e){
                    MLog.i("UploadFileTypeSelectActivity","onClick e = " + e);
                }
                break;

            case R.id.relativeEmail:
                // 邮件
                ClipboardUtils.copyToClipboard(context, AppConstants.emailAddress);//将邮箱地址存入剪切板
                showShortToast("已复制");
                break;

            case R.id.relativeQQ:
                try {
                    // A failure here is reported as the QQ client not being installed, whatever
                    // the actual cause.
                    startActivity(IntentUtils.getQQIntent(AppConstants.qqNumber));
                }catch (Exception e){
                    showShortToast("您的手机上没有安装QQ客户端");
                    MLog.i("UploadFileTypeSelectActivity","onClick e = " + e);
                }
                break;

            default:break;
        }
    }


    /**
     * 弹出上传方式选择框
     */
    private void showUploadMethodDialog() {
        // The order of uploadMethods sets the positions checked below, where 0 opens the camera
        // and 1 opens the gallery. Reordering the array without changing these checks swaps the
        // two actions.
        DialogUtils.showItemDialog(context, "请选择上传方式", uploadMethods,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (position == 0) {    // 拍照
                            // Request code 22 must match the camera case in onActivityResult. A
                            // false return is reported as an SD card problem.
                            if (!filePicker.openCamera(22,
                                    AppConstants.cameraSavePath)) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        } else if (position == 1) { // 选择照片
                            if (!filePicker.openGalleryImages(19)) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        }
                        // The dialog closes after either choice, even when the picker failed to
                        // start.
                        DialogUtils.closeItemDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and show no message.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {

                case 22:  //相机拍摄

                    // Unlike gallery picks, camera shots skip the type and size checks.
                    path = filePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(path)) {
                        DialogUtils.showToast(context, "图片读取错误");
                    } else {
                        startActivity(new Intent(context,UploadFileNewActivity.class).putExtra("imgPath",path).putExtra("employeeId",(long) employeeId).putExtra("acTag","文件上传方式选择页面").putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
                    }

                    break;
                case 19:   //图片选择

                    // A fresh ImagePickUtils resolves the file path from the returned intent. A
                    // null or empty result gets the failure toast.
                    path = new ImagePickUtils(this). getRealPathFromIntent(context, data);
                    if (path== null || path.equals("")) {
                        DialogUtils.showToast(context, "选择文件失败，请检查SD卡状态");
                    }else {
                        // Percent escapes are decoded before the checks, so "%20" in a path
                        // becomes a space.
                        path = Uri.decode(path);
                        if (!FileUtils.checkFileClass(path)) {//判断文件类型是否为支持的类型
                            DialogUtils.showToast(context, "请选择支持的文件类型");
                            // The break leaves the switch, so an unsupported or oversized file
                            // never reaches the upload page.
                            break;
                        }
                        if (!FileUtils.checkFileSize(path)) {//判断文件大小是否合规，支持20M以内
                            DialogUtils.showToast(context, "文件大小不得超出20M，请重新选择");
                            break;
                        }
                        // Uses the same extras as the camera branch, so both sources reach the
                        // upload page in the same way.
                        startActivity(new Intent(context,UploadFileNewActivity.class).putExtra("imgPath",path).putExtra("employeeId",(long) employeeId).putExtra("acTag","文件上传方式选择页面").putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));

                    }

                    break;

                default:
                    break;
            }
        }
    }
}
