/*
 * Shows one insured person's details on the details screen and tracks which of three order types
 * that person already has. updateUI writes the person's fields and then sets the three order
 * labels from entityInsuredStatus, which is null until loadInsuredBusinessInfo returns. Once that
 * fetch succeeds it stores the status and sets the labels again, so the screen first shows every
 * label as not yet handled and then updates. deleteInsured asks the server to remove the person,
 * closes the screen and lowers the cached plan count.
 */
package com.fenmemex.service.uientity.insured;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.fenmemex.service.R;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.insured.InsuredDetailsActivity;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.utils.DialogUtils;

public class UIEntityInsuredDetails extends BaseUIEntity{

    public InsuredDetailsActivity activity;

    public EntityInsured entityInsured;
    // 保单状态
    private EntityInsured entityInsuredStatus;
    /**
     * Set only by refreshOrderButtons: true when the matching status code from the last status
     * fetch is non-zero.
     */
    public boolean hasSiOrder = false;
    public boolean hasAfOrder = false;
    public boolean hasItOrder = false;

    public UIEntityInsuredDetails(InsuredDetailsActivity activity, EntityInsured entityInsured) {
        this.activity = activity;
        this.entityInsured = entityInsured;
    }

    /**
     * Safe to call before the status fetch: with no status yet, all three labels fall back to the
     * unhandled state.
     */
    public void updateUI(){
        setInsuredInfo(entityInsured);
        refreshOrderButtons();
    }

    private void refreshOrderButtons() {
        // Each label turns green and shows its date text when its status code is non-zero;
        // otherwise it shows the fixed prompt in the third text colour.
        if(entityInsuredStatus != null) {
            hasSiOrder = entityInsuredStatus.siStatus != 0;
            hasAfOrder = entityInsuredStatus.afStatus != 0;
            if (entityInsuredStatus.itStatus == 0) {
                hasItOrder = false;
            } else {
                hasItOrder = true;
            }
            if (hasSiOrder) {
                activity.textSILastRecordTime.setTextColor(activity.colorGreen);
                activity.textSILastRecordTime.setText(entityInsuredStatus.siData);
            } else {
                activity.textSILastRecordTime.setTextColor(activity.colorTextThird);
                activity.textSILastRecordTime.setText("立即办理");
            }
            if (hasAfOrder) {
                activity.textAFLastRecordTime.setTextColor(activity.colorGreen);
                activity.textAFLastRecordTime.setText(entityInsuredStatus.afData);
            } else {
                activity.textAFLastRecordTime.setTextColor(activity.colorTextThird);
                activity.textAFLastRecordTime.setText("立即办理");
            }
            if (hasItOrder) {
                activity.textITLastRecordTime.setTextColor(activity.colorGreen);
                activity.textITLastRecordTime.setText(entityInsuredStatus.itData);
            } else {
                activity.textITLastRecordTime.setTextColor(activity.colorTextThird);
                activity.textITLastRecordTime.setText("立即办理");
            }
        }else {
            // No status has been loaded yet, so all three labels are shown as not yet handled.
            activity.textSILastRecordTime.setTextColor(activity.colorTextThird);
            activity.textSILastRecordTime.setText("立即办理");
            activity.textAFLastRecordTime.setTextColor(activity.colorTextThird);
            activity.textAFLastRecordTime.setText("立即办理");
            activity.textITLastRecordTime.setTextColor(activity.colorTextThird);
            activity.textITLastRecordTime.setText("立即办理");
        }
    }

    public void setInsuredInfo(EntityInsured insured) {
        // The avatar is the first character of the name; an empty or null name gives an empty
        // avatar, so substring is never called on it.
        activity.textInsuredAvatar.setText(TextUtils.isEmpty(insured.name)?"":insured.name.substring(0, 1));
        activity.textName.setText(insured.name);

        // The info block stays visible if any one of these four fields has text, even when some of
        // their rows are hidden below.
        if (!TextUtils.isEmpty(insured.mobile)
                || !TextUtils.isEmpty(insured.identityCard)
                || !TextUtils.isEmpty(insured.fromProvinceName)
                || !TextUtils.isEmpty(insured.company)) {
            activity.layoutInfo.setVisibility(View.VISIBLE);
        } else {
            activity.layoutInfo.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(insured.mobile)) {
            activity.relativePhone.setVisibility(View.GONE);
        }else{
            activity.relativePhone.setVisibility(View.VISIBLE);
            activity.textPhone.setText(insured.mobile);
        }

        if (TextUtils.isEmpty(insured.identityCard)) {
            activity.relativeIdNum.setVisibility(View.GONE);
        }else{
            activity.relativeIdNum.setVisibility(View.VISIBLE);
            activity.textIdNum.setText(insured.identityCard);
        }

        if (TextUtils.isEmpty(insured.company)) {
            activity.relativeCompany.setVisibility(View.GONE);
        }else{
            activity.relativeCompany.setVisibility(View.VISIBLE);
            activity.textCompany.setText(insured.company);
        }

        // The city row needs both province and city; a province with no city hides the row.
        if (TextUtils.isEmpty(insured.fromProvinceName)
                || TextUtils.isEmpty(insured.fromCityName)) {
            activity.relativeInsuredCity.setVisibility(View.GONE);
        }else{
            activity.relativeInsuredCity.setVisibility(View.VISIBLE);
            String params = insured.fromProvinceName + " "
                    + insured.fromCityName;
            // Zero means no residence type is set; otherwise the id is 1-based, so id 1 shows the
            // first entry of registered_nature and id 2 the second.
            if (insured.registeredResidenceId != 0) {
                params = params
                        + "["
                        + activity.getResources().getStringArray(R.array.registered_nature)[insured.registeredResidenceId
                        - 1] + "]";
            }
            activity.textRegisteredAddress.setText(params);
        }

        // The server decides via canDel; a disabled button is also greyed so it looks inactive.
        if (insured.canDel) {
            activity.btnDelete.setEnabled(true);
            activity.btnDelete.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
        } else {
            activity.btnDelete.setEnabled(false);
            activity.btnDelete.setTextColor(ContextCompat.getColor(activity, R.color.grey_light));
        }
    }

    /**
     * 删除参保人
     */
    public void deleteInsured() {
        // On success the screen closes and the list fragment's static flag is set so the list
        // reloads when it is next shown.
        InsuredApi.getInstance().deleteEmployee(entityInsured.employeeId,
                new ApiRequestCallback<DtoInsured>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult response) {
                        activity.finish();
                        InsuredListFragment.needRefresh = true;
                        //未处理的 - 1
                        EntityMessageCount msgCount = MessageCountCache.getInstance().queryMessageCount();
                        // Lowers the cached plan count by one but never below zero, and only when
                        // a cached count exists.
                        if (msgCount != null && msgCount.planCount > 0) {
                            msgCount.planCount--;
                            MessageCountCache.getInstance().saveMessageCount(msgCount);
                        }
                        DialogUtils.showLongToast(activity, "删除成功");
                    }
                });
    }

    /**
     * 查询参保人的保单办理状态
     */
    public void loadInsuredBusinessInfo() {
        // Does nothing with no insured set; the 0L argument is passed through unchanged.
        if (entityInsured != null) {
            InsuredApi.getInstance().getLastOrderByEmployee(entityInsured.employeeId,
                    0L, new ApiRequestCallback<DtoInsured>(activity) {
                        @Override
                        public void onStarted() {
                            super.onStarted();
                        }

                        @Override
                        public void onSuccessResult(DtoResult response) {
                            DtoInsured dto = (DtoInsured) response.dataObject;
                            // A null payload leaves the previous status and labels as they were.
                            if (dto != null) {
                                entityInsuredStatus = dto.item;
                                refreshOrderButtons();
                            }
                        }
                    });
        }
    }
}
