/*
 * Backs the screen for creating or editing an insured person. The constructor keeps the given
 * entity and a clone, uploadEntityInsured, which takes the user's edits and is what gets sent;
 * entityInsured keeps the last confirmed values. loadInsuredInfo fetches fresh details and edit
 * permissions, replaces both copies and calls updateUI, which fills the form and enables or greys
 * each field by those permissions. saveInsured reads and validates the form, then calls
 * addEmployee when the activity is in create mode or editEmployee otherwise. Editing merges back
 * only the fields the server accepted and reports the rest.
 */
package com.fenmemex.service.uientity.insured;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityInsuredUpdateResult;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.insured.CreateAndEditBankCardActivity;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.ui.insured.InsuredUpdateInfoActivity;
import com.fenmemex.service.ui.service.AgencySelectInsuredActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;

import java.util.List;

public class UIEntityInsuredUpdate extends BaseUIEntity{

    public InsuredUpdateInfoActivity activity;

    public EntityInsured entityInsured;
    /**
     * The working copy that the form writes into and that is sent to the server; entityInsured
     * holds the confirmed values.
     */
    public EntityInsured uploadEntityInsured;
    public EntityInsuredAuthority entityInsuredAuthority;
    public DtoInsured dtoInsured;

    public String[] companyList;
    public String acTag;

    /**
     * With a null entity, only a blank working copy is made and entityInsured stays null, so
     * updateUI and loadInsuredInfo must not be called in that case.
     */
    public UIEntityInsuredUpdate(InsuredUpdateInfoActivity activity, EntityInsured entityInsured) {
        this.activity = activity;
        if (entityInsured != null) {
            this.entityInsured = entityInsured;
            try {
                uploadEntityInsured = (EntityInsured) entityInsured.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            uploadEntityInsured = new EntityInsured();
        }
    }

    /**
     * Needs entityInsured to be set; permission-based enabling runs only after loadInsuredInfo has
     * filled entityInsuredAuthority.
     */
    public void updateUI(){
        activity.editInsuredName.setText(entityInsured.name);
        activity.editInsuredPhone.setText(entityInsured.mobile);
        activity.editInsuredIdNum.setText(entityInsured.identityCard);

        if (!TextUtils.isEmpty(entityInsured.fromProvinceName)
                && !TextUtils.isEmpty(entityInsured.fromCityName)) {
            activity.textCity.setText(entityInsured.fromProvinceName + " "
                    + entityInsured.fromCityName);
        }

        // Residence ids are 1-based, so id 3 reads the third entry of registered_nature; a bad
        // index is caught and logged instead of stopping the form from filling.
        if (entityInsured.registeredResidenceId != 0) {
            try {
                activity.textRegisteredType.setText(activity.getResources().getStringArray(
                        R.array.registered_nature)[entityInsured.registeredResidenceId - 1]);
            } catch (Exception e) {
                MLog.e("UIEntityInsuredUpdate","updateUI" + e.toString());
            }
        }

        // With no authority loaded yet, the fields keep whatever enabled state and colour they
        // had.
        if (entityInsuredAuthority != null) {
            if (entityInsuredAuthority.canEditName) {
                setEnable(activity.editInsuredName, true);
            } else {
                setEnable(activity.editInsuredName, false);
            }

            if (entityInsuredAuthority.canEditCardNo) {
                setEnable(activity.editInsuredIdNum, true);
            } else {
                setEnable(activity.editInsuredIdNum, false);
            }

            if (entityInsuredAuthority.canEditMobile) {
                setEnable(activity.editInsuredPhone, true);
            } else {
                setEnable(activity.editInsuredPhone, false);
            }

            if (entityInsuredAuthority.canEditProvincedId) {
                setEnable(activity.textCity, true);
            } else {
                setEnable(activity.textCity, false);
            }

            // This check runs after the province check and also sets textCity, so canEditCity
            // decides the city field's final state; the arrow icon is shown only when it is
            // editable.
            if (entityInsuredAuthority.canEditCity) {
                setEnable(activity.textCity, true);
                activity.textCity.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_right, 0);
            } else {
                setEnable(activity.textCity, false);
                activity.textCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (entityInsuredAuthority.canEditHKXZ) {
                setEnable(activity.textRegisteredType, true);
                activity.textRegisteredType.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.arrow_right, 0);
            } else {
                setEnable(activity.textRegisteredType, false);
                activity.textRegisteredType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Switches focusability and picks the normal or third text colour; a View that is not a
     * TextView only has its focusability changed.
     */
    public void setEnable(View v, boolean b) {
        v.setFocusable(b);
        if (b) {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            } else if (v instanceof EditText) {
                ((EditText) v).setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            }
        } else {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(ContextCompat.getColor(activity, R.color.text_third_color));
            } else if (v instanceof EditText) {
                ((EditText) v).setTextColor(ContextCompat.getColor(activity, R.color.text_third_color));
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns after its own message, so the user
     * sees one problem at a time: empty name, empty ID card, name format, ID format, then phone.
     */
    public void saveInsured() {
        String name = getTrimmedText(activity.editInsuredName);
        // The ID card is written to the working copy before any check, so a failed check still
        // leaves the new value there; the name is only copied after its checks pass.
        uploadEntityInsured.identityCard = getTrimmedText(activity.editInsuredIdNum);
        if (TextUtils.isEmpty(name)) {
            DialogUtils.showToast(activity, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(uploadEntityInsured.identityCard)) {
            DialogUtils.showToast(activity, "请输入身份证号");
            return;
        }
        // The false passed to both validators differs from the true used for the phone check
        // below.
        if (!FormValidator.validateRealName(activity, false, name, "参保人")
              || !FormValidator.validateIdCard(activity, false,uploadEntityInsured.identityCard)) {
            return;
        }
        uploadEntityInsured.name = name;
        uploadEntityInsured.mobile = getTrimmedText(activity.editInsuredPhone);
        if (!FormValidator.validatePhone(activity, true, uploadEntityInsured.mobile)) {
            return;
        }
        // Create mode posts the working copy as a new person; edit mode sends both the old and the
        // new copy so the server can judge each field.
        if (activity.isCreate) {
            InsuredApi.getInstance().addEmployee(uploadEntityInsured,
                    new ApiRequestCallback<DtoGeneral>(activity) {
                        @Override
                        public void onSuccessResult(DtoResult response) {
                            EventTracker.trackEvent(context, "employee_createSuccess", "");
                            // Creates a zero count when nothing is cached, so the first person
                            // added sets planCount to 1.
                            EntityMessageCount countMsg = MessageCountCache.getInstance().queryMessageCount();
                            if (countMsg == null) {
                               countMsg = new EntityMessageCount();
                            }
                            countMsg.planCount += 1;
                            MessageCountCache.getInstance().saveMessageCount(countMsg);
                            // A fresh entity is built for the caller instead of returning the
                            // working copy; canDel is set to true for a person just created.
                            EntityInsured entityInsuredRet = new EntityInsured();
                            entityInsuredRet.name = uploadEntityInsured.name;
                            entityInsuredRet.mobile = uploadEntityInsured.mobile;
                            entityInsuredRet.identityCard = uploadEntityInsured.identityCard;
                            entityInsuredRet.company = uploadEntityInsured.company;
                            entityInsuredRet.address = uploadEntityInsured.address;
                            entityInsuredRet.registeredResidenceId = uploadEntityInsured.registeredResidenceId;
                            entityInsuredRet.email = uploadEntityInsured.email;
                            entityInsuredRet.qqNo = uploadEntityInsured.qqNo;
                            entityInsuredRet.wechatNo = uploadEntityInsured.wechatNo;
                            entityInsuredRet.telephoneNo = uploadEntityInsured.telephoneNo;
                            entityInsuredRet.canDel = true;
                            entityInsuredRet.IsonJob = uploadEntityInsured.IsonJob;

                            switch (uploadEntityInsured.IsonJob) {
                                case 0:
                                    entityInsuredRet.IsonJob = 0;
                                    break;
                                case 1:
                                    entityInsuredRet.IsonJob = 1;
                                    break;

                                default:
                                    break;
                            }
                            // The new person's id exists only in the server reply, carried as
                            // objectId of the DtoGeneral payload.
                            entityInsuredRet.employeeId = ((DtoGeneral) response.dataObject).objectId;
                            entityInsuredRet.fromCityId = uploadEntityInsured.fromCityId;
                            entityInsuredRet.fromCityName = uploadEntityInsured.fromCityName;
                            entityInsuredRet.fromProvinceId = uploadEntityInsured.fromProvinceId;
                            entityInsuredRet.fromProvinceName = uploadEntityInsured.fromProvinceName;
                            // Flags the agency picker to reload and returns the new entity under
                            // the key entity1 before closing.
                            AgencySelectInsuredActivity.needRefresh = true;
                            activity.setResult(Activity.RESULT_OK, new Intent()
                                    .putExtra("entity1", entityInsuredRet));
                            activity.finish();
                        }

                    });
        } else {
            InsuredApi.getInstance().editEmployee(entityInsured, uploadEntityInsured,
                    new ApiRequestCallback<DtoInsuredUpdateResult>(activity) {
                        @Override
                        public void onSuccessResult(DtoResult dto) {
                            // The reply holds one result per field, each with a field key, a
                            // status and a message.
                            DtoInsuredUpdateResult dtoResult = (DtoInsuredUpdateResult) dto.dataObject;
                            List<EntityInsuredUpdateResult> itemList = dtoResult.itemList;
                            String errorMsg = "";
                            // Status "1" accepts a field and copies it from the working copy into
                            // entityInsured; any other status appends its message plus a newline
                            // to errorMsg, and unknown keys are skipped. Example: name accepted
                            // and mobile refused with message M gives the new name in
                            // entityInsured, the old mobile, and errorMsg equal to M plus a
                            // newline.
                            for (EntityInsuredUpdateResult entityInsuredUpdateResult : itemList) {
                                if (entityInsuredUpdateResult.name.equals("name")) {
                                    if (!entityInsuredUpdateResult.status.equals("1")) {
                                        errorMsg = errorMsg + entityInsuredUpdateResult.msg
                                                + "\n";
                                    } else {
                                        entityInsured.name = uploadEntityInsured.name;
                                    }
                                } else if (entityInsuredUpdateResult.name.equals("identityCard")) {
                                    if (!entityInsuredUpdateResult.status.equals("1")) {
                                        errorMsg = errorMsg + entityInsuredUpdateResult.msg
                                                + "\n";
                                    } else {
                                        entityInsured.identityCard = uploadEntityInsured.identityCard;
                                    }
                                } else if (entityInsuredUpdateResult.name.equals("mobile")) {
                                    if (!entityInsuredUpdateResult.status.equals("1")) {
                                        errorMsg = errorMsg + entityInsuredUpdateResult.msg
                                                + "\n";
                                    } else {
                                        entityInsured.mobile = uploadEntityInsured.mobile;
                                    }
                                } else if (entityInsuredUpdateResult.name.equals("company")) {
                                    if (!entityInsuredUpdateResult.status.equals("1")) {
                                        errorMsg = errorMsg + entityInsuredUpdateResult.msg
                                                + "\n";
                                    } else {
                                        entityInsured.company = uploadEntityInsured.company;
                                    }
                                } else if (entityInsuredUpdateResult.name.equals("fromCityId")) {
                                    if (!entityInsuredUpdateResult.status.equals("1")) {
                                        errorMsg = errorMsg + entityInsuredUpdateResult.msg
                                                + "\n";
                                    } else {
                                        // The fromCityId result stands for the whole location, so
                                        // city and province ids and names are all copied together.
                                        entityInsured.fromCityId = uploadEntityInsured.fromCityId;
                                        entityInsured.fromCityName = uploadEntityInsured.fromCityName;
                                        entityInsured.fromProvinceId = uploadEntityInsured.fromProvinceId;
                                        entityInsured.fromProvinceName = uploadEntityInsured.fromProvinceName;
                                    }
                                } else if (entityInsuredUpdateResult.name
                                        .equals("registeredResidenceId")) {
                                    if (!entityInsuredUpdateResult.status.equals("1")) {
                                        errorMsg = errorMsg + entityInsuredUpdateResult.msg
                                                + "\n";
                                    } else {
                                        entityInsured.registeredResidenceId = uploadEntityInsured.registeredResidenceId;
                                    }
                                }
                            }
                            // The bank-card flow takes over only when no field was refused;
                            // otherwise the collected errorMsg is shown below.
                            if (activity.needPerfectBankCardInfo && TextUtils.isEmpty(errorMsg)) {//完善信息 跳到 添加银行卡
                                CreateAndEditBankCardActivity.start(context, entityInsured, false);
                                activity.finish();
                            } else {
                                // The result is set even when some fields were refused, so the
                                // caller gets entityInsured with only the accepted changes.
                                activity.setResult(Activity.RESULT_OK, new Intent()
                                        .putExtra("entity1", entityInsured));
                                if (TextUtils.isEmpty(errorMsg)) {
                                    DialogUtils.showToast(context, "修改完成");
                                    InsuredListFragment.needRefresh = true; //刷新参保列表
                                    activity.finish();
                                } else {
                                    // On partial failure the screen stays open behind the dialog
                                    // so the user can correct the refused fields.
                                    DialogUtils.showMessageDialog(context, "错误提示", errorMsg, "确定", null,
                                            null, null);
                                }
                            }
                        }

                    });
        }

    }

    /**
     * Leading and trailing whitespace is dropped, so a field holding only spaces counts as empty
     * in the checks above.
     */
    private String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public void loadInsuredInfo() {
        // The 0 argument is passed through unchanged.
        InsuredApi.getInstance().getEmployeeDetail(entityInsured.employeeId, 0,
                new ApiRequestCallback<DtoInsured>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult dto) {
                        dtoInsured = (DtoInsured) dto.dataObject;
                        // Both copies are replaced from the server reply, so any edits made before
                        // the reply arrives are overwritten.
                        entityInsured = dtoInsured.item;
                        try {
                            uploadEntityInsured = (EntityInsured) entityInsured.clone();
                        } catch (CloneNotSupportedException e) {
                            MLog.i("UIEntityInsuredUpdate","loadInsuredInfo.onSuccessResult" + e.toString());
                        }
                        // Permissions come in the same reply and are stored before updateUI, which
                        // needs them to enable or grey the fields.
                        entityInsuredAuthority = dtoInsured.itemAuthority;
                        updateUI();
                    }

                    // A failed load does nothing here, so the form keeps the data it was created
                    // with and no permissions are applied.
                    @Override
                    public void onFailureResult(DtoResult result) {

                    }

                });
    }
}
