/*
 * Collects four document images for enterprise certification: the legal person's ID card front and
 * back, the business license and the authorization letter. It then submits whichever were newly
 * picked before opening the legal person info page. Every slot follows the same path: a click sets
 * the slot's target path to a timestamped .jpg under AppConstants.imageDir, and a dialog starts
 * the camera or gallery with a slot-specific request code. onActivityResult checks the returned
 * file and crops it into the target path, and the crop's own result shows the file through
 * loadImage. Images already on the server are shown by loadExistingImages and flagged per slot, so
 * submitAndNext sends an empty value for them instead of a path.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoCompanyAuthInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ImagePickUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业认证，法人信息页面
 */

public class EnterprisePapersInfoActivity extends BaseActivity {

    @ViewInject(R.id.imageCardFront)
    ImageView frontIdCardImage;
    @ViewInject(R.id.imageCardOpposite)
    ImageView backIdCardImage;
    @ViewInject(R.id.imageUploadBusinessLicense)
    ImageView businessLicenseImage;
    @ViewInject(R.id.imageUploadAuthorization)
    ImageView authorizationImage;
    /**
     * Overlay that shows a sample picture in examplePhotoView; onBackPressed hides it before the
     * page itself can be left.
     */
    @ViewInject(R.id.relativeExample)
    RelativeLayout exampleLayout;
    @ViewInject(R.id.imageBigPic)
    PhotoView examplePhotoView;
    /**
     * Starts camera, gallery and crop intents and resolves their result paths; created in initView
     * and shared by all four slots.
     */
    private ImagePickUtils imagePicker;

    //本次选择和拍照的图片
    private String pickedFrontPath;
    private String pickedBackPath;
    private String pickedLicensePath;
    private String pickedAuthorizationPath;

    //企业认证的资料提交对象
    private DtoCompanyAuthInfo submitInfo;

    //图片的文件路径
    private String frontImagePath;
    /**
     * Each target path holds either a server image address set by loadExistingImages or a local
     * .jpg set when a picker opens; crops write into it and submitAndNext reads it.
     */
    private String backImagePath;
    private String businessLicensePath;
    private String authorizationPath;

    /**
     * Saved certification data passed in the intent; when the extra is absent this stays null and
     * no slot starts from the server.
     */
    private DtoCompanyAuthInfo existingAuthInfo;
    /**
     * Taken from the "orgID" extra and forwarded to the next page; 0 is treated as invalid and
     * closes this page.
     */
    private int orgId;
    /**
     * Display width and the two heights derived from it in initView, used to resize shown images
     * to the crop aspect ratios.
     */
    private int imageWidth;
    private int idCardHeight;
    private int licenseHeight;

    /**
     * True while a slot shows a server image. Each flag is set in loadExistingImages and cleared
     * only when a new crop for that slot leaves an existing file, and submitAndNext sends an empty
     * string for flagged slots.
     */
    private boolean frontFromServer = false;
    private boolean backFromServer = false;
    private boolean licenseFromServer = false;
    private boolean authorizationFromServer = false;

    /**
     * Labels for the license and authorization pickers; index 0 opens the camera and index 1 the
     * gallery.
     */
    String[] uploadOptions = {"拍摄照片", "选择照片"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_pagers_info);
        subTag = "企业法人信息页面";
        init();
    }

    @Override
    protected void initView() {
        // Images span the screen width minus the horizontal margin on both sides, e.g. a 1080 px
        // screen with a 30 px margin gives 1020.
        imageWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        // Keeps the 856:540 ID card crop ratio with integer division: 1020 * 540 / 856 = 643.
        idCardHeight = imageWidth * 540 / 856;
        // Keeps the 1050:1485 crop ratio used for the license and authorization: 1020 * 1485 /
        // 1050 = 1442.
        licenseHeight = imageWidth * 1485 / 1050;
        imagePicker = new ImagePickUtils(this);
    }

    @Override
    protected void initData() {

        ActivityStack.getInstance().addActivity(this);

        //从intent中获取参数
        Intent intent = getIntent();
        // A missing extra yields the default 0, which the check below rejects.
        orgId = intent.getIntExtra("orgID", 0);

        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
        } else {
            // A missing extra leaves this null, and loadExistingImages then loads nothing.
            existingAuthInfo = (DtoCompanyAuthInfo) intent.getSerializableExtra("dtoCompanyAuthInfoData");

            //提交信息的对象
            submitInfo = new DtoCompanyAuthInfo();

            //根据图片地址加载图片
            loadExistingImages();
        }
    }

    @Override
    public void onClick(View v) {
        // The two ID card sides are handled inline here, while the license and authorization go
        // through chooseBusinessLicense and chooseAuthorization.
        switch (v.getId()) {
            case R.id.buttonReturn://返回
                finish();
                break;

            case R.id.btnNextStep:
                // Submission may be asynchronous; the next page opens at once when nothing was
                // selected, otherwise only after the server accepts the upload.
                submitAndNext();
                break;

            case R.id.imageUploadBusinessLicense:
                chooseBusinessLicense();
                break;

            case R.id.imageUploadAuthorization:
                chooseAuthorization();
                break;

            case R.id.buttonBigPicClose:
                exampleLayout.setVisibility(View.GONE);
                break;

            // All example links reuse the single overlay and only swap its picture.
            case R.id.textCheckExampleLicense:
                exampleLayout.setVisibility(View.VISIBLE);
                examplePhotoView.setImageResource(R.drawable.pic_yingyezhizhao_non);
                break;

            case R.id.checkAuthorization:
                // The authorization template URL is opened in DownloadAndSeeDetailActivity with
                // the current login token type, and its file name is derived from the URL by
                // FileUtils2.
                ConstantTokenType tokenType = LoginAccountManager.getInstance().getTokenType();
                DownloadAndSeeDetailActivity.launchWithJoinUrl(context, UrlConstants.authorizationDocUrl,
                        UrlConstants.authorizationDocUrl, FileUtils2.getFileName(UrlConstants.authorizationDocUrl), "",
                        "", "", tokenType, false);
                break;

            case R.id.textCheckExampleFront:
                exampleLayout.setVisibility(View.VISIBLE);
                examplePhotoView.setImageResource(R.drawable.card_front);
                break;

            case R.id.imageCardFront://身份证正面
                // The target path is replaced before the user chooses, so even a cancelled dialog
                // leaves a non-empty local path; submitAndNext then finds no file there and sends
                // an empty value.
                frontImagePath = AppConstants.imageDir + DateUtils.getNowStringDate3() + ".jpg";
                DialogUtils.showItemDialog(context, "选择图片", new String[]{"手机拍照", "手机图库"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        // The dialog closes before the intent starts; the camera result returns as
                        // request 22 and the gallery result as 19, and both crop into request 17.
                        if (position == 0) {
                            //手机拍照,图片保存地址为AppConstants.imageDir
                            if (!imagePicker.openCamera(22, AppConstants.imageDir))
                                showLongToast("SD卡不可用,请检查SD卡状态");
                        } else {
                            //手机图库
                            if (!imagePicker.openGalleryImages(19))
                                showLongToast("SD卡不可用,请检查SD卡状态");
                        }
                    }
                });
                break;

            case R.id.textCheckExampleOpposite:
                exampleLayout.setVisibility(View.VISIBLE);
                examplePhotoView.setImageResource(R.drawable.card_opposite);
                break;

            case R.id.imageCardOpposite://身份证反面
                // Same flow as the front side, with camera request 33, gallery request 25 and crop
                // request 21.
                backImagePath = AppConstants.imageDir + DateUtils.getNowStringDate3() + ".jpg";
                DialogUtils.showItemDialog(context, "选择图片", new String[]{"手机拍照", "手机图库"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        // The early returns skip the toast when the intent was started; the toast
                        // shows only when ImagePickUtils reports failure.
                        if (position == 0) {
                            //手机拍照,图片保存地址为AppConstants.imageDir
                            if (imagePicker.openCamera(33, AppConstants.imageDir))
                                return;
                            showLongToast("SD卡不可用,请检查SD卡状态");
                        } else {
                            //手机图库
                            if (imagePicker.openGalleryImages(25))
                                return;
                            showLongToast("SD卡不可用,请检查SD卡状态");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 恢复用户已保存的图片，根据图片地址下载图片到该页面
     */
    private void loadExistingImages() {
        // Slots are independent. Only a non-empty server field sets that slot's target path to an
        // image address, sets its flag and loads its picture, while empty fields leave the slot
        // unset.
        if (existingAuthInfo != null) {
            if (!TextUtils.isEmpty(existingAuthInfo.businessLicenseImg)) {
                // getImageUrl turns the stored value into the address loaded here, so this path
                // field now holds that address rather than a local file.
                businessLicensePath = BaseApplication.getImageUrl(existingAuthInfo.businessLicenseImg);
                licenseFromServer = true;
                BaseApplication.imageLoader.loadDrawable(businessLicenseImage, businessLicensePath);
            }

            if (!TextUtils.isEmpty(existingAuthInfo.legalPersonIDImg01)) {//已上传身份证图片正面
                frontImagePath = BaseApplication.getImageUrl(existingAuthInfo.legalPersonIDImg01);
                frontFromServer = true;
                BaseApplication.imageLoader.loadDrawable(frontIdCardImage, frontImagePath);
            }

            if (!TextUtils.isEmpty(existingAuthInfo.legalPersonIDImg02)) {//已上传身份证图片反面
                backImagePath = BaseApplication.getImageUrl(existingAuthInfo.legalPersonIDImg02);
                backFromServer = true;
                BaseApplication.imageLoader.loadDrawable(backIdCardImage, backImagePath);
            }

            if (!TextUtils.isEmpty(existingAuthInfo.attorneyPowerUrl_file)) {//已上传授权书
                authorizationPath = BaseApplication.getImageUrl(existingAuthInfo.attorneyPowerUrl_file);
                authorizationFromServer = true;
                BaseApplication.imageLoader.loadDrawable(authorizationImage, authorizationPath);
            }
        }
    }

    /**
     * 选择营业执照图片
     */
    private void chooseBusinessLicense() {
        // As with the ID card, the target path is replaced before the choice, and cancelling
        // leaves a path with no file behind it.
        businessLicensePath = AppConstants.imageDir + DateUtils.getNowStringDate3() + ".jpg";
        DialogUtils.showItemDialog(context, "请选择上传方式", uploadOptions, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the ID card dialogs, this one closes after the intent is started and
                // ignores positions other than 0 and 1. The camera returns as 37 and the gallery
                // as 35, and both crop into request 23.
                if (position == 0) {
                    //手机拍照,图片保存地址为AppConstants.imageDir
                    if (!imagePicker.openCamera(37, AppConstants.imageDir))
                        showLongToast("SD卡不可用,请检查SD卡状态");
                } else if (position == 1) {
                    //手机图库
                    if (!imagePicker.openGalleryImages(35))
                        showLongToast("SD卡不可用,请检查SD卡状态");
                }
                DialogUtils.closeItemDialog();
            }
        });
    }

    /**
     * 选择授权书图片
     */
    private void chooseAuthorization() {
        // Authorization slot: camera 36, gallery 38 and crop 24, with the same 1050x1485 crop size
        // as the license.
        authorizationPath = AppConstants.imageDir + DateUtils.getNowStringDate3() + ".jpg";
        DialogUtils.showItemDialog(context, "请选择上传方式", uploadOptions, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //手机拍照,图片保存地址为AppConstants.imageDir
                    if (!imagePicker.openCamera(36, AppConstants.imageDir))
                        showLongToast("SD卡不可用,请检查SD卡状态");
                } else if (position == 1) {
                    //手机图库
                    if (!imagePicker.openGalleryImages(38))
                        showLongToast("SD卡不可用,请检查SD卡状态");
                }
                DialogUtils.closeItemDialog();
            }
        });
    }

    /**
     * 提交已选择的图片并进入法人信息页面
     */
    private void submitAndNext() {
        // When no slot was ever set, nothing is uploaded and the next page opens straight away
        // with the same orgID.
        if (TextUtils.isEmpty(businessLicensePath) && TextUtils.isEmpty(frontImagePath) && TextUtils.isEmpty(backImagePath) && TextUtils.isEmpty(authorizationPath)) {
            startActivity(new Intent(context, EnterpriseLegalPersonInfoActivity.class).putExtra("orgID", orgId));
        } else {
            // Per slot: an unset path leaves the field as constructed, a server image or a missing
            // local file sends "", and an existing local file sends its path. E.g. a server
            // license plus a new cropped front photo gives businessLicenseImg = "" and
            // legalPersonIDImg01 = the .jpg path.
            if (!TextUtils.isEmpty(businessLicensePath)) {
                if (licenseFromServer) {
                    submitInfo.businessLicenseImg = "";
                } else {
                    File businessLicense = new File(businessLicensePath);
                    // The existence check catches a picker that was opened but never produced a
                    // crop.
                    if (!businessLicense.exists()) {
                        submitInfo.businessLicenseImg = "";
                    } else {
                        submitInfo.businessLicenseImg = businessLicensePath;
                    }
                }
            }
            if (!TextUtils.isEmpty(frontImagePath)) {
                if (frontFromServer) {
                    submitInfo.legalPersonIDImg01 = "";
                } else {
                    File front = new File(frontImagePath);
                    if (!front.exists()) {
                        submitInfo.legalPersonIDImg01 = "";
                    } else {
                        submitInfo.legalPersonIDImg01 = frontImagePath;
                    }
                }
            }
            if (!TextUtils.isEmpty(backImagePath)) {
                if (backFromServer) {
                    submitInfo.legalPersonIDImg02 = "";
                } else {
                    File back = new File(backImagePath);
                    if (!back.exists()) {
                        submitInfo.legalPersonIDImg02 = "";
                    } else {
                        submitInfo.legalPersonIDImg02 = backImagePath;
                    }
                }
            }
            if (!TextUtils.isEmpty(authorizationPath)) {
                if (authorizationFromServer) {
                    submitInfo.attorneyPowerUrl_file = "";
                } else {
                    File authorization = new File(authorizationPath);
                    if (!authorization.exists()) {
                        submitInfo.attorneyPowerUrl_file = "";
                    } else {
                        submitInfo.attorneyPowerUrl_file = authorizationPath;
                    }
                }
            }

            // Set on every submission that reaches this point, whichever slots were filled.
            submitInfo.isChangeStatus = true;

            // The next page opens only from onSuccessResult; no other outcome is handled here, so
            // the user stays on this page.
            EnterpriseApi.getInstance().submitCompanyAuthInfo(submitInfo, new ApiRequestCallback(context) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    startActivity(new Intent(context, EnterpriseLegalPersonInfoActivity.class).putExtra("orgID", orgId));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving each target path as the picker set it.
        if (resultCode == RESULT_OK) {
            // Request codes form two steps per slot, where a pick leads to a crop whose own code
            // then displays the file: front 22/19 to 17, back 33/25 to 21, license 37/35 to 23,
            // authorization 36/38 to 24.
            switch (requestCode) {
                case 19://从相册选择的身份证正面图片的回调
                    // Gallery results are resolved to a file path, URL-decoded, and checked for an
                    // image extension and for existence before cropping.
                    pickedFrontPath = imagePicker.getRealPathFromIntent(context, data);
                    if (TextUtils.isEmpty(pickedFrontPath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    // Uri.decode turns escapes such as %20 back into characters, so the extension
                    // and File checks see the real name.
                    pickedFrontPath = Uri.decode(pickedFrontPath);
                    if (!imagePicker.hasImageExtension(pickedFrontPath)) {
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    File frontFile = new File(pickedFrontPath);
                    if (frontFile.exists()) {
                        // Crops into frontImagePath at 856x540; the result returns as request 17.
                        imagePicker.cropImageWithSize(pickedFrontPath, frontImagePath, 17, 856, 540);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 22://拍照的身份证正面图片的回调
                    // Camera results use the path ImagePickUtils recorded when it opened the
                    // camera, so the result intent is not read.
                    pickedFrontPath = imagePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(pickedFrontPath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File frontCamera = new File(pickedFrontPath);
                    if (frontCamera.exists()) {
                        imagePicker.cropImageWithSize(pickedFrontPath, frontImagePath, 17, 856, 540);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 25://从相册选择的身份证反面图片的回调
                    pickedBackPath = imagePicker.getRealPathFromIntent(context, data);
                    if (TextUtils.isEmpty(pickedBackPath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    pickedBackPath = Uri.decode(pickedBackPath);
                    if (!imagePicker.hasImageExtension(pickedBackPath)) {
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    File backFile = new File(pickedBackPath);
                    if (backFile.exists()) {
                        imagePicker.cropImageWithSize(pickedBackPath, backImagePath, 21, 856, 540);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 33://拍照的身份证反面图片的回调
                    pickedBackPath = imagePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(pickedBackPath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File backCamera = new File(pickedBackPath);
                    if (backCamera.exists()) {
                        imagePicker.cropImageWithSize(pickedBackPath, backImagePath, 21, 856, 540);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 17://对身份证正面进行裁剪后的回调
                    // Crop result: the picture is shown only if the crop file exists, and only
                    // then does the slot stop counting as a server image.
                    if (TextUtils.isEmpty(frontImagePath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File frontImage = new File(frontImagePath);
                    if (frontImage.exists()) {
                        frontFromServer = false;
                        // Shown at the bounds from initView, e.g. 1020x643.
                        loadImage(frontImagePath, imageWidth, idCardHeight, frontIdCardImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 21://对身份证反面进行裁剪后的回调
                    if (TextUtils.isEmpty(backImagePath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File backImage = new File(backImagePath);
                    if (backImage.exists()) {
                        backFromServer = false;
                        loadImage(backImagePath, imageWidth, idCardHeight, backIdCardImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 35:// 从相册选择营业执照图片的回调
                    // License gallery picks resolve the path with a fresh ImagePickUtils and check
                    // the type with FileUtils.checkFileClass instead of hasImageExtension; a
                    // rejected type also clears the picked path.
                    ImagePickUtils fileUtils = new ImagePickUtils(this);
                    pickedLicensePath = fileUtils.getRealPathFromIntent(context, data);

                    if (pickedLicensePath == null || pickedLicensePath.equals("")) {
                        showShortToast("选择文件失败，请检查SD卡状态");
                        return;
                    }
                    pickedLicensePath = Uri.decode(pickedLicensePath);

                    if (!FileUtils.checkFileClass(pickedLicensePath)) {
                        pickedLicensePath = "";
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    File businessLicense = new File(pickedLicensePath);
                    if (businessLicense.exists()) {
                        // Uses 1050x1485, the ratio licenseHeight was derived from; the result
                        // returns as request 23.
                        imagePicker.cropImageWithSize(pickedLicensePath, businessLicensePath, 23, 1050, 1485);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 37://拍摄营业执照的回调
                    pickedLicensePath = imagePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(pickedLicensePath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File licenseCamera = new File(pickedLicensePath);
                    if (licenseCamera.exists()) {
                        imagePicker.cropImageWithSize(pickedLicensePath, businessLicensePath, 23, 1050, 1485);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 23://裁切营业执照
                    if (TextUtils.isEmpty(businessLicensePath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File licenseImage = new File(businessLicensePath);
                    if (licenseImage.exists()) {
                        // The new local crop replaces the server image, so submitAndNext now sends
                        // this file path.
                        licenseFromServer = false;
                        loadImage(businessLicensePath, imageWidth, licenseHeight, businessLicenseImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 38:// 从相册选择授权书图片的回调
                    // Same checks as the license gallery pick, cropping into authorizationPath
                    // with request 24.
                    ImagePickUtils fileUtils1 = new ImagePickUtils(this);
                    pickedAuthorizationPath = fileUtils1.getRealPathFromIntent(context, data);

                    if (pickedAuthorizationPath == null || pickedAuthorizationPath.equals("")) {
                        showShortToast("选择文件失败，请检查SD卡状态");
                        return;
                    }
                    pickedAuthorizationPath = Uri.decode(pickedAuthorizationPath);

                    if (!FileUtils.checkFileClass(pickedAuthorizationPath)) {
                        pickedAuthorizationPath = "";
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    File authorizationFile = new File(pickedAuthorizationPath);
                    if (authorizationFile.exists()) {
                        imagePicker.cropImageWithSize(pickedAuthorizationPath, authorizationPath, 24, 1050, 1485);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 36://拍摄授权书的回调
                    pickedAuthorizationPath = imagePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(pickedAuthorizationPath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File authorizationCamera = new File(pickedAuthorizationPath);
                    if (authorizationCamera.exists()) {
                        imagePicker.cropImageWithSize(pickedAuthorizationPath, authorizationPath, 24, 1050, 1485);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;

                case 24://裁切授权书
                    if (TextUtils.isEmpty(authorizationPath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    File authorizationImageFile = new File(authorizationPath);
                    if (authorizationImageFile.exists()) {
                        // After this, submitAndNext sends the local authorization file instead of
                        // an empty string.
                        authorizationFromServer = false;
                        loadImage(authorizationPath, imageWidth, licenseHeight, authorizationImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the example overlay, so only a second press leaves the page.
        if (exampleLayout.getVisibility() == View.VISIBLE) {
            exampleLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * 加载图片
     *
     * @param path      图片的路径
     * @param maxWidth  图片显示的限制宽度
     * @param maxHeight 图片显示的限制高度
     * @param imageView 图片的实例
     */

    private void loadImage(String path, int maxWidth, int maxHeight, ImageView imageView) {
        // An empty path leaves the view unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("http")) {//下载
            Picasso.get().load(path).resize(maxWidth, maxHeight).into(imageView);

        } else {//本地加载
            Picasso.get().load("file://" + path).resize(maxWidth, maxHeight).into(imageView);
        }
    }
}
