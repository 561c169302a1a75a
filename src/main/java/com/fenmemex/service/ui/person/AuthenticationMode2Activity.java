/*
 * Submits a photo-based identity verification. The user enters a real name and an ID number, then
 * picks an ID card photo by camera or from the gallery, and it is cropped into a fixed path. That
 * path is chosen before picking and stored in preferences, and getImagePath re-reads it when the
 * field is empty. onActivityResult sends gallery and camera results into cropping and the crop
 * result into the preview. submitIdentityAuth validates the form and sends a multipart upload
 * through ApiUploader, whose callbacks land in this class; on success the cached auth record is
 * updated and the screen closes.
 */
package com.fenmemex.service.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.cache.UserAuthCache;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.PathConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserAuth;
import com.fenmemex.service.http.ApiUploader;
import com.fenmemex.service.http.ImageHelper;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements ApiUploader.UploadCallback so upload results arrive in the three callback methods
 * below; setCallback(this) wires this up on each submit.
 */
public class AuthenticationMode2Activity extends BaseActivity implements ApiUploader.UploadCallback {

    @Bind(R.id.et_name)
    EditText etName;

    @Bind(R.id.et_identity_card_num)
    EditText etIdentityCardNum;

    @Bind(R.id.iv_identity_card)
    ImageView ivIdentityCard;

    @Bind(R.id.btn_next)
    Button btnNext;

    private ImagePickUtils photoPicker;
    /**
     * Destination of the cropped photo, also kept in preferences across the trip to the camera or
     * gallery app. Submit requires this file to exist.
     */
    public String imagePath;
    /**
     * realName and idCardNo hold the values last submitted, and onSuccessResult reads them again
     * to fill the cache.
     */
    private String realName;
    private String idCardNo;

    private ImageHelper imageHelper;
    private ApiUploader uploader;

    // 参数
    private Map<String, RequestBody> uploadParams;        // RequestBody是okhttp3包下
    private MultipartBody.Part filePart;
    private RequestBody descBody;                         // RequestBody是okhttp3包下


    /**
     * Left empty, so nothing on this page changes when an upload completes; onFailureResult is
     * empty too.
     */
    @Override
    public void onCompleted() {

    }
    @Override
    public void onSuccessResult(DtoResult result) {
        Log.d("个人认证页面(手持身份证照片认证)", "onNext: " + result.toString());
        showShortToast("申请成功，请等待审核");
        // The cached auth record is created if absent, then given status 1, mode 2, and the
        // submitted name and ID number. Its phone field is left as it was.
        EntityUserAuth userAuth = UserAuthCache.getInstance().getUserAuth();
        if(userAuth == null) {
            userAuth = new EntityUserAuth();
        }

        userAuth.uthStatus = 1;
        userAuth.authMode = 2;
        userAuth.personalName = realName;
        userAuth.personalIdCardNo = idCardNo;

        UserAuthCache.getInstance().saveUserAuth(userAuth);

        // Flags the settings page for refresh and opens the auth info page only if none is on the
        // stack. RealNameAuthenticationActivity instances are closed before this page finishes.
        PersonSettingActivity.needRefresh = true;
        if(ActivityStack.getInstance().findActivity(AuthenticationInfoActivity.class) == null){
            startActivity(new Intent(context, AuthenticationInfoActivity.class));
        }
        ActivityStack.getInstance().finishActivitiesByClass(RealNameAuthenticationActivity.class);
        finish();
    }
    @Override
    public void onFailureResult() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_card_authentication);

        // Binding must follow setContentView so the @Bind fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        subTag = "个人认证页面(手持身份证照片认证)";

        init();
    }

    @Override
    protected void initData() {
        // Click listeners are set by hand on the photo and next views, and onClick handles both.
        photoPicker = new ImagePickUtils(this);
        ivIdentityCard.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        imageHelper = new ImageHelper();
        uploader = new ApiUploader<>(this, ConstantsApiType.DOT_NET_API, true);
        uploadParams = new ArrayMap<>();
    }

    /** 获取图片路径 */
    public String getImagePath() {
        // Falls back to the path saved in preferences when the field is empty, for example after
        // the activity was recreated while another app was in front.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = BaseApplication.preferenceStore.getPhotoPath();
        }
        return imagePath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btn_next:
                submitIdentityAuth();
                break;

            case R.id.iv_identity_card:
                // A new timestamped .jpg path is chosen and persisted on every tap, before the
                // picker opens, so the crop has a known destination.
                imagePath = PathConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
                BaseApplication.preferenceStore.setPhotoPath(imagePath);

                DialogUtils.showItemDialog(context, "选择图片", new String[]{"手机拍照", "手机图库"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        // Item 0 opens the camera with request code 22, and item 1 opens the
                        // gallery with 19. onRequestPermissionsResult also handles both codes.
                        if (position == 0) {

                            // 调用系统相机拍照
                            boolean b = photoPicker.openCamera(22, PathConstants.IMAGE_DIR);
                            if (!b) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        } else {
                            if (!photoPicker.openGalleryImages(19)) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        }
                    }
                });
                break;
        }
    }

    /** 提交审核请求 */
    private void submitIdentityAuth() {
        // Each validator is passed false as its second argument, and a false result stops the
        // submit.
        realName = etName.getText().toString().trim();
        if(!FormValidator.validateRealName(context, false, realName, "真实")){
            return;
        }

        idCardNo = etIdentityCardNum.getText().toString().trim();
        if(!FormValidator.validateIdCard(context, false, idCardNo)){
            return;
        }

        // A path can be set with no file behind it, for example after the picker was opened and
        // cancelled; the exists check below catches that case.
        if(TextUtils.isEmpty(imagePath)){
            DialogUtils.showToast(context, "请先选择照片");
            return;
        }

        File file = new File(imagePath);
        if(!file.exists()){
            DialogUtils.showToast(context, "请先选择照片");
            return;
        }

        // 获取API
        String API = imageHelper.getApiUrl(ConstantsApiType.DOT_NET_API, "pub_UserAuthenticationByB", ConstantTokenType.ENTERPRISE_TOKEN);

        // 上传接口名
        uploader.setMethodName("pub_UserAuthenticationByB");
        uploader.setCallback(this);

        // 上传文件内容
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The photo is sent as the "file" form part under its own file name, and a fixed
        // description body goes alongside.
        filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);        // MultipartBody.Part创建

        // 文件描述参数
        descBody = RequestBody.create(MediaType.parse("multipart/form-data"), "手持身份证照片认证");

        // 请求参数
        RequestBody cardNo = ApiUploader.toRequestBody(idCardNo);
        // The text fields go in as request bodies keyed cardNo, name and token; token is a field
        // inherited from BaseActivity.
        RequestBody name = ApiUploader.toRequestBody(realName);
        RequestBody token = ApiUploader.toRequestBody(this.token);

        uploadParams.put("cardNo",cardNo);
        uploadParams.put("name",name);
        uploadParams.put("token",token);

        // 开始上传
        uploader.upload(API,uploadParams,descBody,filePart);
    }


    /** 系统图库和拍照返回处理 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {

                // 图库返回
                case 19:
                    // Gallery result: needs a destination path, resolves the real file path from
                    // the intent, and requires an image extension and a size within the limit. It
                    // then crops from that file into imagePath with code 21.
                    if (TextUtils.isEmpty(getImagePath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    path = photoPicker.getRealPathFromIntent(context, data);
                    if (TextUtils.isEmpty(path)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        break;
                    }

                    // The path is decoded from URI escaping before the extension, size and
                    // existence checks.
                    final String localPath = Uri.decode(path);
                    if (!photoPicker.hasImageExtension(localPath)) {
                        showShortToast("请选择支持的文件类型");
                        break;
                    }

                    // The limit is enforced by ImagePickUtils, and the message states it as 10M.
                    if (!photoPicker.isFileUnder10Mb(localPath)) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        break;
                    }

                    if (new File(localPath).exists()) {
                        photoPicker.cropImage(localPath, imagePath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                // 裁剪返回
                case 21:
                    // Crop result: getImagePath refills imagePath from preferences if needed, and
                    // the cropped file is loaded into the preview only if it exists.
                    if (TextUtils.isEmpty(getImagePath())) {
                        showShortToast("图片读取错误");
                        break;
                    }

                    if (new File(imagePath).exists()) {
                        BaseApplication.imageLoader.loadDrawable(ivIdentityCard, imagePath);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                // 拍照返回
                case 22:
                    // Camera result: the photo path comes from photoPicker, not from the intent.
                    // It is size-checked and cropped into imagePath like a gallery image, but
                    // without the extension check.
                    path = photoPicker.getCameraImagePath();
                    if (!TextUtils.isEmpty(getImagePath()) && !TextUtils.isEmpty(path)) {
                        if (!photoPicker.isFileUnder10Mb(path)) {
                            showShortToast("文件大小不得超出10M，请重新选择");
                            break;
                        }

                        if (new File(path).exists()) {
                            photoPicker.cropImage(path, imagePath, 21);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result retries the same picker action. A denial or an empty result shows
        // a toast asking for storage permission.
        switch (requestCode) {
            case 19:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 授权成功后再访问手机图库
                    if (!photoPicker.openGalleryImages(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;

            case 22:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 授权成功后再访问拍照
                    boolean b = photoPicker.openCamera(22, PathConstants.IMAGE_DIR);
                    if (!b) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;

        }
    }

}
