/*
 * Shows the signed-in employee's personal details within the selected organisation, and lets the
 * user open an editor for groups of those details, replace the avatar, leave the organisation or
 * log out. initData reads the organisation id, the enterprise space and the user info from
 * application-wide state, then fetches the employee detail. The response fills the text views and
 * sets the permission object that onClick checks before it opens the editor. Replacing the avatar
 * is a chain of activity results: a gallery pick (19) or a camera shot (22) is cropped (21) into
 * photoPath, and that file is then shown and uploaded. The static needReload flag lets other code
 * ask for a refetch on the next onResume.
 */
package com.fenmemex.service.ui.employee;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.PathConstants;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUploadHeadImage;
import com.fenmemex.service.entity.EntityEnterprise;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityEnterpriseSpace;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工个人信息主页
 */
public class EmployeeMyInfoActivity extends BaseActivity {
    @ViewInject(id.imageLogo)
    ImageView imageLogo;
    @ViewInject(id.textTag)
    TextView textTag;
    @ViewInject(id.textName)
    TextView textName;
    @ViewInject(id.textIdCard)
    TextView textIdCard;
    @ViewInject(id.textHouseholdCity)
    TextView textHouseholdCity;
    @ViewInject(id.textHouseProperty)
    TextView textHouseProperty;
    @ViewInject(id.textAccountName)
    TextView textAccountName;
    @ViewInject(id.textBelongBank)
    TextView textBelongBank;
    @ViewInject(id.textBankNo)
    TextView textBankNo;
    @ViewInject(id.textContactEmail)
    TextView textContactEmail;
    @ViewInject(id.textContactAddress)
    TextView textContactAddress;
    @ViewInject(id.textContactQQ)
    TextView textContactQQ;
    @ViewInject(id.textContactWeChat)
    TextView textContactWeChat;
    @ViewInject(id.textContactTel)
    TextView textContactTel;
    @ViewInject(id.relativeMoreService)
    RelativeLayout relativeMoreService;
    @ViewInject(id.relativeTitle)
    private MyRelativeTitle relativeTitle;

    /**
     * Holds the last successful detail response. Its item becomes insured, and its itemAuthority
     * becomes insuredAuthority.
     */
    private DtoInsured insuredDto;
    private EntityInsured insured;
    /**
     * Null until the detail request succeeds with a data object. Every edit check in onClick
     * treats null as no permission.
     */
    private EntityInsuredAuthority insuredAuthority;//信息修改权限

    private int orgId;//选中的组织ID
    private long userMemberId;//当前用户的user member id
    /**
     * Comes from the fetched detail and is sent with the avatar upload, so an upload made before
     * the fetch returns carries 0.
     */
    private long insuredUserMemberId;//当前员工的user member id
    /**
     * Sent as the employee id for the detail request and the avatar upload, and matched against
     * bind records when leaving. Stays 0 when the enterprise space or its item is absent.
     */
    private int ownerEmployeeId;//当前组织中当前用户的员工ID
    private boolean isBoundToEnterprise;//是否已绑定该组织，由此控制右上角按钮的显示与隐藏

    /**
     * Static, so it is shared by all instances and outlives this screen. onResume refetches once
     * when it finds the flag true, then clears it.
     */
    public static boolean needReload;
    private ImagePickUtils imagePicker;
    /**
     * Target file for the cropped avatar, set anew each time the picker dialog opens. While it is
     * empty, getPhotoPath falls back to the path kept in the preference store.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_my_info);
        subTag = "员工的个人信息页面";
        init();
    }

    @Override
    protected void initData() {
        // Cleared because this method fetches the details itself. If the flag stayed set, the next
        // onResume would fetch them a second time.
        needReload = false;
        orgId = BaseApplication.preferenceStore.getOrgId();
        DtoEnterpriseSpace dto = BaseApplication.enterpriseSpace;
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) userMemberId = user.userMemberId;

        if (dto != null && dto.item != null) {
            EntityEnterpriseSpace item = dto.item;
            // Without an enterprise space this keeps its default 0, and the detail request below
            // is then sent with employee id 0.
            ownerEmployeeId = (int) item.ownerEmployeeID;
            textTag.setText("* 以下是您在" + item.shorterName + "的员工信息");
            BaseApplication.imageLoader.loadDrawable(imageLogo,
                    BaseApplication.getApiUrl(item.photo),
                    BaseApplication.imageLoader.getCircleOption());
        }
        imagePicker = new ImagePickUtils(this);

        // The request is asynchronous, so the views and insuredAuthority fill in later. Until
        // then, the checked rows in onClick refuse with a toast.
        loadInsuredInfo();
        updateRightImageVisibility();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case id.buttonReturn:
                finish();
                break;
            case id.relativeHouseholdCity:
            case id.relativeHouseProperty:
                // Both household rows open the editor with code 3 and no permission check, as the
                // contact rows do with code 5.
                UpdateEmployeeMyInfoActivity.start(context, 3, insured, insuredAuthority);
                break;
            case id.relativeEmployeeLogo:
                showPhotoPicker();
                break;
            case id.relativeName:
                // A null authority means no detail response has set one yet, so the edit is
                // refused instead of opening the editor without permissions.
                if (insuredAuthority == null || !insuredAuthority.canEditName) {
                    showShortToast("姓名暂不可修改");
                } else {
                    UpdateEmployeeMyInfoActivity.start(context, 1, insured, insuredAuthority);
                }
                break;
            case id.relativeIdCard:
                if (insuredAuthority == null || !insuredAuthority.canEditCardNo) {
                    showShortToast("身份证暂不可修改");
                } else {
                    UpdateEmployeeMyInfoActivity.start(context, 2, insured, insuredAuthority);
                }
                break;
            case id.relativeAccountName:
            case id.relativeBelongBank:
            case id.relativeBankNo:
                // The bank editor opens when at least one of the three bank fields is editable. It
                // is refused only when all three flags are false or no authority is loaded. For
                // example, canEditBankCardNo true with the other two false still opens it.
                if (insuredAuthority == null || (!insuredAuthority.canEditBankAccountName
                        && !insuredAuthority.canEditBankFullname
                        && !insuredAuthority.canEditBankCardNo)) {
                    showShortToast("银行信息暂不可修改");
                } else {
                    UpdateEmployeeMyInfoActivity.start(context, 4, insured, insuredAuthority);
                }
                break;
            case id.relativeContactEmail:
            case id.relativeContactAddress:
            case id.relativeContactQQ:
            case id.relativeContactWeChat:
            case id.relativeContactTel:
                UpdateEmployeeMyInfoActivity.start(context, 5, insured, insuredAuthority);
                break;
            case id.viewMenu://隐藏菜单
                relativeMoreService.setVisibility(View.GONE);
                break;
            case id.btnExitEnterprise:
                // The menu is hidden first so it is not left open behind the confirmation dialog.
                relativeMoreService.setVisibility(View.GONE);
                confirmExitEnterprise();//退出企业
                break;
            case id.btnLogout:
                DialogUtils.showCenteredMessageDialog(context, "注销登录", "确定注销登录吗?",
                        "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                // Logs out through the application object and then closes only
                                // this screen.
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
            case id.btnImageRight:
                // updateRightImageVisibility already hides the button when the organisation is
                // bound, so this guard only matters if a click arrives while bound.
                if (!isBoundToEnterprise) {//未绑定该组织时才切换菜单的显示
                    if (relativeMoreService.getVisibility() == View.VISIBLE) {
                        relativeMoreService.setVisibility(View.GONE);
                    } else {
                        relativeMoreService.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 获取员工的投保人基本信息
     */
    private void loadInsuredInfo() {
        // Results arrive only through onSuccessResult. A null data object or null item leaves the
        // fields and views as they were.
        EnterpriseApi.getInstance().getEmployeeDetail(ownerEmployeeId, orgId, new ApiRequestCallback<DtoInsured>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                insuredDto = (DtoInsured) result.dataObject;
                if (insuredDto != null) {
                    if (insuredDto.item != null) {
                        insured = insuredDto.item;
                        // Kept for the avatar upload, which sends this member id rather than the
                        // signed-in user's.
                        insuredUserMemberId = insured.userMemberId;
                        //显示
                        textName.setText(insured.name);
                        textIdCard.setText(insured.identityCard);
                        // Both names must be present. Otherwise the view keeps whatever text it
                        // showed before, which after a reload may be the earlier value.
                        if (!TextUtils.isEmpty(insured.fromProvinceName)
                                && !TextUtils.isEmpty(insured.fromCityName)) {
                            textHouseholdCity.setText(insured.fromProvinceName
                                    + " " + insured.fromCityName);
                        }
                        // Ids other than 0, 1 and 2 match no case and leave the text unchanged.
                        switch (insured.registeredResidenceId) {
                            case 0:
                                textHouseProperty.setText("");
                                break;
                            case 1:
                                textHouseProperty.setText("城镇户口");
                                break;
                            case 2:
                                textHouseProperty.setText("农村户口");
                                break;
                        }
                        textAccountName.setText(insured.bankAccountName);
                        textBankNo.setText(insured.bankCardNo);
                        textBelongBank.setText(insured.bankFullname);
                        textContactEmail.setText(insured.email);
                        textContactQQ.setText(insured.qqNo);
                        textContactWeChat.setText(insured.wechatNo);
                        textContactTel.setText(insured.telephoneNo);
                        textContactAddress.setText(insured.address);
                    }
                    // The authority is read even when item is null. In that case permissions can
                    // be set while insured stays null, and the editor is then started with a null
                    // insured.
                    insuredAuthority = insuredDto.itemAuthority;
                }
            }
        });
    }

    /**
     * 更新右上角的显示与隐藏
     */
    private void updateRightImageVisibility() {
        // Checks every stored enterprise for one whose orgId equals the selected orgId. The loop
        // does not stop at the first match, and the result is the same either way.
        List<EntityEnterprise> list = EnterpriseManager.getInstance().getAll();
        isBoundToEnterprise = false;
        // When the list is reported empty, the flag stays false and the right button is shown.
        if (!ListUtils.isEmpty(list)) {
            for (EntityEnterprise enterprise : list) {
                if (enterprise.orgId == orgId) {
                    isBoundToEnterprise = true;
                }
            }
        }
        if (isBoundToEnterprise) {//如果已绑定
            relativeTitle.setImageRightVisible(View.GONE);
        } else {//未绑定
            relativeTitle.setImageRightVisible(View.VISIBLE);
        }
    }

    /**
     * 退出该组织
     */
    private void confirmExitEnterprise() {
        DialogUtils.showMessageDialog(context, "", "您确定要退出该企业吗",
                "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        //发起请求，主动退出组织
                        EnterpriseNetwork.getInstance().leaveEnterprise(orgId, new ApiRequestCallback(context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                //删除该组织的绑定信息
                                List<EntityEnterpriseBindInfo> bindInfos = EnterpriseBindInfoManager.getInstance().getAll();
                                // Removes every bind record whose ownerEmployeeId equals this
                                // screen's employee id, not just the first match.
                                for (EntityEnterpriseBindInfo bindInfo : bindInfos) {
                                    if (bindInfo.ownerEmployeeId == ownerEmployeeId) {
                                        EnterpriseBindInfoManager.getInstance().deleteByOwnerOrgId(bindInfo);
                                    }
                                }
                                //删除该组织的登录账号
                                EntityUserLoginAccount el = new EntityUserLoginAccount();
                                el.userId = userMemberId;
                                el.orgId = orgId;
                                el.loginCode = 2;
                                LoginAccountManager.getInstance().deleteAccount(el);
                                //退出
                                finish();
                                // Closes this screen, then every activity the application tracks.
                                BaseApplication.finishAllActivities();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        // Cancelling also hides the menu, although the menu was already hidden
                        // before the dialog opened.
                        relativeMoreService.setVisibility(View.GONE);
                    }
                });
    }

    private void showPhotoPicker() {
        // A new target path is built each time the dialog opens, from the image directory and the
        // current date string, with a .jpg suffix.
        photoPath = PathConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
        String[] items = {"手机拍照", "手机图库"};
        DialogUtils.showItemDialog(context, "请选择上传方式", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 starts the camera with request 22, and position 1 starts the gallery
                // with request 19. A false return from either is reported as unavailable storage,
                // and the dialog closes in every case.
                if (position == 0) {
                    if (!imagePicker.openCamera(22, PathConstants.IMAGE_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else if (position == 1) {
                    if (!imagePicker.openGalleryImages(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }
                DialogUtils.closeItemDialog();
            }
        });
    }

    /**
     * 返回本地头像地址
     */
    public String getPhotoPath() {
        // An empty field is refilled from the preference store before returning. The result can
        // still be empty when the store has no path.
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = BaseApplication.preferenceStore.getPhotoPath();
        }
        return photoPath;
    }

    /**
     * 处理拍照、选图和裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored entirely, so a cancelled pick or crop leaves
        // the current avatar as it is.
        if (resultCode == Activity.RESULT_OK) { //如果有照片返回,就是resultCode=-1,没有照片resultCode=0
            switch (requestCode) {
                case 21://裁剪完成后的返回
                    // Crop result: the output at getPhotoPath must exist before it is shown
                    // locally and uploaded.
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    File cropPng = new File(getPhotoPath());
                    if (cropPng.exists()) {
                        // The new image is shown before the upload finishes, so it stays on screen
                        // even if the upload fails.
                        BaseApplication.imageLoader.loadDrawable(imageLogo,getPhotoPath(),
                                BaseApplication.imageLoader.getCircleOption());
                        //上传头像
                        UserNetwork.getInstance().uploadHeadImage(getPhotoPath(), insuredUserMemberId,
                                ownerEmployeeId, new ApiRequestCallback<DtoUploadHeadImage>(context) {

                            @Override
                            public void onSuccessResult(DtoResult result) {
                                // The success toast shows even when no data object comes back.
                                // Only with one are the shared photo and the two refresh flags
                                // updated.
                                final DtoUploadHeadImage dto = (DtoUploadHeadImage) result.dataObject;
                                showShortToast("上传成功");
                                if (dto != null) {
                                    //保存到全局变量
                                    if (BaseApplication.enterpriseSpace != null
                                            && BaseApplication.enterpriseSpace.item != null) {
                                        // Stores the thumbnail path from the response in the
                                        // shared enterprise space, so code that reads it later
                                        // sees the new avatar.
                                        BaseApplication.enterpriseSpace.item.photo = dto.breviaryPath;
                                    }
                                    // Flags on two other screens are set so that they refresh
                                    // their own avatar display.
                                    EmployeeSelfFragment.needRefresh = true;
                                    EmployeeServiceActivity.needsReload = true;
                                }
                            }
                        });
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 19://返回图片后进行裁剪
                    // Gallery result. The picked image goes through a fixed series of checks:
                    // resolve its real path, decode it, check the extension, check the size is
                    // under 10 MB, and confirm the file exists. Only then is it cropped into
                    // photoPath with request 21. Each failed check shows a toast and stops the
                    // chain.
                    if (TextUtils.isEmpty(photoPath)) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    String imagePath = imagePicker.getRealPathFromIntent(context, data);
                    if (TextUtils.isEmpty(imagePath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        break;
                    }
                    // Decodes percent escapes, so for example %20 becomes a space before the
                    // extension and size checks.
                    imagePath = Uri.decode(imagePath);
                    if (!imagePicker.hasImageExtension(imagePath)) {
                        showShortToast("请选择支持的文件类型");
                        break;
                    }
                    if (!imagePicker.isFileUnder10Mb(imagePath)) {//大于10M的文件不让上传
                        showShortToast("文件大小不得超出10M，请重新选择");
                        break;
                    }
                    File choosePng = new File(imagePath);
                    if (choosePng.exists()) {
                        imagePicker.cropImage(imagePath, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 22://拍照后进行裁剪
                    // Camera result: the captured file path comes from the picker itself. Unlike a
                    // gallery pick, it gets no extension check before the size and existence
                    // checks and the crop.
                    String cameraPath = imagePicker.getCameraImagePath();
                    if (TextUtils.isEmpty(photoPath) || TextUtils.isEmpty(cameraPath)) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    if (!imagePicker.isFileUnder10Mb(cameraPath)) {//大于10M的文件不让上传
                        showShortToast("文件大小不得超出10M，请重新选择");
                        break;
                    }
                    File takePng = new File(cameraPath);
                    if (takePng.exists()) {
                        imagePicker.cropImage(cameraPath, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches at most once for each time the flag is set, because the flag is cleared before
        // the request starts.
        if (needReload) {
            needReload = false;
            loadInsuredInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Once permission is granted, repeats the launch that needed it, using the same request
        // code. An empty grantResults array counts as a refusal.
        switch (requestCode) {
            case 19:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!imagePicker.openGalleryImages(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    //未获取到存储权限，提示用户
                    DialogUtils.showAlertDialog(context, "请同意乐安的存储空间权限\n以正常使用图片选择功能", "确定");
                }
                break;
            // Same handling as the gallery case, but it restarts the camera with request 22 and
            // the image directory.
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!imagePicker.openCamera(22, PathConstants.IMAGE_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    //未获取到存储权限，提示用户
                    DialogUtils.showAlertDialog(context, "请同意乐安的存储空间权限\n以正常使用图片选择功能", "确定");
                }
                break;
        }
    }
}
