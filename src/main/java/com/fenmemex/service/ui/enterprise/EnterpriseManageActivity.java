/*
 * Shows the signed-in organization's company and contact details and lets the user change them one
 * field at a time. loadManageInfo fetches the record by the stored organization id into
 * manageInfo, and bindInfo copies it into the views. Each row click sends that record plus a field
 * number to UpdateEnterpriseInfoActivity; once isAuthCompany is true, the full name, short name,
 * address, legal person, ID number and credit code rows show a blocking dialog instead, while the
 * four contact rows still open. The logo flow runs pickLogo, then a camera or gallery result, then
 * a crop into photoPath, then an upload. The static needRefresh flag lets other screens request a
 * reload on the next onResume.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoEnterpriseLogo;
import com.fenmemex.service.dto.DtoEnterpriseManageInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;
import com.fenmemex.service.utils.UrlUtils;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseManageActivity extends BaseActivity {
    /**
     * Resolves the town id in the fetched record into place names for the address line; it is
     * created in initData before the first request so bindInfo can use it.
     */
    private CityDao cityLookup;
    /**
     * Holds the last record returned by the server and stays null until the first load succeeds,
     * which is why every edit row checks it before acting.
     */
    private DtoEnterpriseManageInfo manageInfo;
    /**
     * Organization id read from the preference store and used by both the detail request and the
     * logo upload.
     */
    private int enterpriseId;

    private int authStatus;  //企业认证状态
    @ViewInject(R.id.imageLogo)
    ImageView imageLogo;
    @ViewInject(R.id.textCompanyName)
    TextView textCompanyName;
    @ViewInject(R.id.textShortName)
    TextView textShortName;
    @ViewInject(R.id.textAddress)
    TextView textAddress;
    @ViewInject(R.id.textContact)
    TextView textContact;
    @ViewInject(R.id.textPhone)
    TextView textPhone;
    @ViewInject(R.id.textTelPhone)
    TextView textTelPhone;
    @ViewInject(R.id.textEmail)
    TextView textEmail;
    @ViewInject(R.id.textCompanyLegalPerson)
    TextView textCompanyLegalPerson;
    @ViewInject(R.id.textLegalPersonCard)
    TextView textLegalPersonCard;
    @ViewInject(R.id.textSocialCreditCode)
    TextView textSocialCreditCode;
    /**
     * Other screens set this flag when the data has changed. onResume reloads and clears it, and
     * initData clears it so a stale true does not cause a second load right after the first.
     */
    public static boolean needRefresh = false;
    private ImagePickUtils photoPicker;
    /**
     * Target file of the crop step and the file that gets uploaded. It is also saved to the
     * preference store so getPhotoPath can recover it when this field is empty after the activity
     * is recreated.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_manage);
        subTag = "企业信息管理页面";
        init();
    }

    @Override
    protected void initData() {
        enterpriseId = BaseApplication.preferenceStore.getOrgId();
        EnterpriseManageActivity.needRefresh = false;
        // The picker launches the camera, gallery and crop screens with request codes whose
        // results come back to onActivityResult in this activity.
        photoPicker = new ImagePickUtils(this);
        cityLookup = new CityDao(context);

        // The shared home info may not be loaded yet; in that case authStatus keeps its default of
        // 0.
        DtoEnterpriseHomeInfo info = BaseApplication.enterpriseHomeInfo;
        if (info != null) {
            authStatus = info.uthStatus;
        }
        // The request is asynchronous, so cityLookup must already exist when its callback reaches
        // bindInfo.
        loadManageInfo();
    }

    @Override
    public void onClick(View v) {
        // Before the first load completes, manageInfo is null and every edit row ignores the tap;
        // only return, logo and logout respond.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeCompanyLogo:  //Logo
                pickLogo();
                break;
            case R.id.relativeCompanyFullName: //企业全名
                if (manageInfo != null) {
                    // Field type 1 is the full name. An authenticated company cannot edit it and
                    // gets a dialog whose only button closes it.
                    if (manageInfo.isAuthCompany) {
                        DialogUtils.showMessageDialog(context, "提示", "企业信息已认证通过，" +
                                "不允许修改此项；如果该项信息发生了变更，请重新认证", "知道了", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                    } else {
                        // The whole record travels in the intent so the edit screen starts from
                        // the values shown here; the number selects which field it edits.
                        Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                                .putExtra("dtoEnterpriseManageInfo", manageInfo)
                                .putExtra("UpdateEnterpriseInfoType", 1);
                        startActivity(toUpdate);
                    }

                }
                break;
            case R.id.relativeCompanyShortName: //企业简称
                //修改企业简称
                if (manageInfo != null) {
                    if (manageInfo.isAuthCompany) {
                        DialogUtils.showMessageDialog(context, "提示", "企业信息已认证通过，" +
                                "不允许修改此项；如果该项信息发生了变更，请重新认证", "知道了", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                    } else {
                        Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                                .putExtra("dtoEnterpriseManageInfo", manageInfo)
                                .putExtra("UpdateEnterpriseInfoType", 2);
                        startActivity(toUpdate);
                    }

                }
                break;
            case R.id.relativeCompanyAddress:   //企业地址
                if (manageInfo != null) {
                    if (manageInfo.isAuthCompany) {
                        DialogUtils.showMessageDialog(context, "提示", "企业信息已认证通过，" +
                                "不允许修改此项；如果该项信息发生了变更，请重新认证", "知道了", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                    } else {
                        Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                                .putExtra("dtoEnterpriseManageInfo", manageInfo)
                                .putExtra("UpdateEnterpriseInfoType", 3);
                        startActivity(toUpdate);
                    }

                }
                break;
            // Contact rows 4 to 7 skip the authentication check and open the edit screen whenever
            // data is loaded.
            case R.id.relativeContactName:  //联系人姓名
                if (manageInfo != null) {
                    Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 4);
                    startActivity(toUpdate);
                }
                break;
            case R.id.relativeContactPhone: //联系人手机
                if (manageInfo != null) {
                    Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 5);
                    startActivity(toUpdate);
                }
                break;
            case R.id.relativeContactTel://联系人座机
                if (manageInfo != null) {
                    Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 6);
                    startActivity(toUpdate);
                }
                break;
            case R.id.relativeContactEmail: //联系人邮箱
                if (manageInfo != null) {
                    Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 7);
                    startActivity(toUpdate);
                }
                break;
            // Rows 8 to 10 go through editField, which applies the same authentication check as
            // rows 1 to 3.
            case R.id.relativeCompanyLegalPerson://企业法人名字
                if (manageInfo != null) {
                    editField(8);
                }
                break;
            case R.id.relativeLegalPersonCard: //法人身份证号
                if (manageInfo != null) {
                    editField(9);
                }
                break;
            case R.id.relativeSocialCreditCode: //社会统一信用代码
                if (manageInfo != null) {
                    editField(10);
                }
                break;
            case R.id.btnLogout:     //退出登录
                // Logout only happens after the user confirms; the cancel button just closes the
                // dialog.
                DialogUtils.showCenteredMessageDialog(context, "注销登录", "确定注销登录吗?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        BaseApplication.instance.logout();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
        }
    }

    /**
     * Callers must check manageInfo for null first, because it is dereferenced at once; fieldId
     * becomes the UpdateEnterpriseInfoType extra.
     */
    private void editField(int fieldId) {
        //检查企业信息是否认证通过，有的情况下不允许修改
        if (manageInfo.isAuthCompany) {
            DialogUtils.showMessageDialog(context, "提示", "企业信息已认证通过，" +
                    "不允许修改此项；如果该项信息发生了变更，请重新认证", "知道了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                }
            }, null);
        } else {
            Intent toUpdate = new Intent(context, UpdateEnterpriseInfoActivity.class)
                    .putExtra("dtoEnterpriseManageInfo", manageInfo)
                    .putExtra("UpdateEnterpriseInfoType", fieldId);
            startActivity(toUpdate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when another screen set the flag; clearing it first means a later resume
        // without new changes makes no request.
        if (EnterpriseManageActivity.needRefresh) {
            EnterpriseManageActivity.needRefresh = false;
            loadManageInfo();
        }
    }

    private void loadManageInfo() {
        // This class overrides only the success path, replacing manageInfo and rebinding the
        // views, so a failed request leaves the previous values on screen.
        EnterpriseApi.getInstance().getCompanyAndLinkerDetails(enterpriseId, new ApiRequestCallback<DtoEnterpriseManageInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                manageInfo = (DtoEnterpriseManageInfo) dto.dataObject;
                bindInfo();
            }
        });
    }

    private void bindInfo() {
        if (manageInfo != null) {
            // An empty logo URL leaves whatever the image view already shows; otherwise the URL is
            // passed through getApiUrl before loading.
            if (!TextUtils.isEmpty(manageInfo.logoUrl)) {
                BaseApplication.imageLoader.loadDrawable(imageLogo,
                        BaseApplication.getApiUrl(manageInfo.logoUrl));
            }
            textCompanyName.setText(UrlUtils.emptyIfNull(manageInfo.orgFullName));
            textShortName.setText(UrlUtils.emptyIfNull(manageInfo.orgShortName));
            String address;
            // A town id of 0 or below means no region is attached, so only the street address is
            // shown.
            if (manageInfo.townId > 0) {
                EntityNewCity towns = cityLookup.queryCity(manageInfo.townId, "");
                // Without a first-level name, the address starts at the second level. For example,
                // FirstName "A", SecondName "B", Name "C" and companyAddress "D" give "A B C D",
                // and with FirstName empty they give "B C D".
                if (TextUtils.isEmpty(towns.FirstName)) {
                    address = towns.SecondName + " " + towns.Name + " " + manageInfo.companyAddress;
                } else {
                    address = towns.FirstName + " " + towns.SecondName +
                            " " + towns.Name + " " + manageInfo.companyAddress;
                }
            } else {
                address = manageInfo.companyAddress;
            }
            textAddress.setText(address);
            textContact.setText(UrlUtils.emptyIfNull(manageInfo.contactPerson));
            textPhone.setText(UrlUtils.emptyIfNull(manageInfo.contactMobile));
            textTelPhone.setText(UrlUtils.emptyIfNull(manageInfo.contactTel));
            textEmail.setText(UrlUtils.emptyIfNull(manageInfo.email));
            textCompanyLegalPerson.setText(UrlUtils.emptyIfNull(manageInfo.legalPersonName));  //法人名字
            textLegalPersonCard.setText(UrlUtils.emptyIfNull(manageInfo.legalPersonID)); //法人身份证号
            textSocialCreditCode.setText(UrlUtils.emptyIfNull(manageInfo.creditNumber)); //社会统一信用代码
        }
    }

    private void pickLogo() {
        // The file name comes from the current date string. It is saved to the preference store
        // before the camera or gallery opens, because getPhotoPath reads it back from there if
        // this field is lost.
        photoPath = AppConstants.imageDir + DateUtils.getNowStringDate3() + ".jpg";
        BaseApplication.preferenceStore.setPhotoPath(photoPath);
        DialogUtils.showItemDialog(context, "",
                new String[]{"手机拍照", "手机图库"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        // Item 0 is the camera and any other item is the gallery. A false return
                        // from either picker call shows the storage error toast, and request codes
                        // 22 and 19 are matched again in onActivityResult.
                        if (position == 0) {
                            if (!photoPicker.openCamera(
                                    22, AppConstants.imageDir)) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        } else {
                            if (!photoPicker.openGalleryImages(
                                    19)) {
                                showLongToast("SD卡不可用,请检查SD卡状态");
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For a gallery result, the picked image is checked and then cropped into
                // photoPath, which comes back here with request code 21.
                case 19: // gallery
                    // photoPath is the crop target, so without it there is nowhere to write the
                    // cropped image.
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    String imagePath = photoPicker.getRealPathFromIntent(
                            context, data);
                    if (TextUtils.isEmpty(imagePath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    // The resolved path is URI-decoded before the extension, size and existence
                    // checks use it as a file path.
                    imagePath = Uri.decode(imagePath);
                    if (!photoPicker.hasImageExtension(imagePath)) {
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    // Files the picker reports as not under 10 MB are rejected before cropping.
                    if (!photoPicker.isFileUnder10Mb(imagePath)) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    if (new File(imagePath).exists()) {
                        photoPicker.cropImage(imagePath, photoPath,
                                21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                // For a camera result, the picker supplies the captured file's path, which passes
                // the size and existence checks before the same crop step the gallery uses.
                case 22: // camera
                    String path = photoPicker.getCameraImagePath();
                    // Either an empty crop target or an empty camera path counts as a read error.
                    if (TextUtils.isEmpty(getPhotoPath())
                            || TextUtils.isEmpty(path)) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    if (!photoPicker.isFileUnder10Mb(path)) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    if (new File(path).exists()) {
                        photoPicker.cropImage(path, photoPath,
                                21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                // For a crop result, the cropped file is shown and uploaded only if it exists;
                // otherwise an error toast appears.
                case 21: // cropImage
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    if (new File(getPhotoPath()).exists()) {
                        // The local file is shown in the logo view at once, before the upload
                        // finishes.
                        BaseApplication.imageLoader.loadDrawable(imageLogo, getPhotoPath());
                        EnterpriseApi.getInstance().uploadCompanyLogo(enterpriseId, getPhotoPath(),
                                new ApiRequestCallback<DtoEnterpriseLogo>(context) {
                                    @Override
                                    public void onSuccessResult(DtoResult dtoResult) {
                                        showShortToast("上传成功");
                                        DtoEnterpriseLogo logo = (DtoEnterpriseLogo) dtoResult.dataObject;
                                        // The shared URL is updated only when both the returned
                                        // logo and the shared home info are present, but the two
                                        // refresh flags are set either way so those screens reload
                                        // when they next check them.
                                        if (logo != null && BaseApplication.enterpriseHomeInfo != null) {
                                            BaseApplication.enterpriseHomeInfo.logoUrl = logo.imgUrl;
                                        }
                                        EnterpriseServiceWebFragment.needRefresh = true;
                                        EnterpriseSettingFragment.needRefresh = true;
                                    }
                                });
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
            }
        }
    }

    /**
     * Returns photoPath, falling back to the value saved in the preference store when the field is
     * empty, for example after the activity was recreated while the camera or gallery was in
     * front.
     */
    public String getPhotoPath() {
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = BaseApplication.preferenceStore.getPhotoPath();
        }
        return photoPath;
    }
}
