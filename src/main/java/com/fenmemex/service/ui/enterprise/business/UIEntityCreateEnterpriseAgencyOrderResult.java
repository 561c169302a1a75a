/*
 * Holds the data and display logic for the order confirmation screen of one insured employee,
 * writing directly into the views exposed by EnterpriseAgencyCreateOrderResultActivity. The
 * constructor takes the insured, the draft order and the computed payment detail. updateUI reads
 * descriptionsList and fileList, so they must be set before it runs to show up. updateUI also
 * fills every field, builds the HTML tips text and caches the destination city, and
 * preparePaymentDetailInfo does nothing until that cache is filled. saveOrder,
 * loadSchemeListByCityId and updateUI's title choice all branch on businessTypeFlag 1, 2 or 3, and
 * the requests update the screen from their success callbacks.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.observer.CompanyAccountObserverManager;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.ui.enterprise.EnterpriseServiceWebFragment;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 创建企业代理订单结果页
 */
class UIEntityCreateEnterpriseAgencyOrderResult extends BaseUIEntity {
    /**
     * Every view this class changes is read from this activity's public fields. Its deductionType,
     * endDay and tokenType also feed the deadline text and the requests.
     */
    public EnterpriseAgencyCreateOrderResultActivity activity;

    public EntityInsured entityInsured;
    public EntityAgencyOrder entityAgencyOrder;
    public int businessTypeFlag; // 1：社保，2：公积金，3：个税

    List<EntityDescription> descriptionsList;
    public List<EntityFileDescription> fileList;

    private DtoUserFiles dtoUserFiles;
    private DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail;
    /**
     * Set by updateUI from the order's destination city id. It stays null before that call, or
     * when the lookup finds nothing, and then preparePaymentDetailInfo returns without acting.
     */
    private EntityNewCity toEntityCity;
    private final CityDao operateCitiesDatabase;
    /**
     * Created on first use and reused after that, which is why its lists are cleared before each
     * refill.
     */
    private EntityPaymentDetail entityPaymentDetail;
    /**
     * Stays 0 when the application holds no enterprise home info; it is passed to the scheme
     * requests unchanged.
     */
    private long userMemberId;

    String tips; // 重要说明的文字
    public String bizCode;
    private DtoSchemeList dtoSchemeList;

    UIEntityCreateEnterpriseAgencyOrderResult(EnterpriseAgencyCreateOrderResultActivity activity,
                                              EntityInsured entityInsured,
                                              EntityAgencyOrder entityAgencyOrder,
                                              DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail,
                                              int businessTypeFlag) {
        this.activity = activity;
        this.entityInsured = entityInsured;
        this.entityAgencyOrder = entityAgencyOrder;
        this.dtoBaseNumberPaymentDetail = dtoBaseNumberPaymentDetail;
        // Copies the employee id onto the order, because the save request, the file request and
        // the post-save navigation all read it from the order.
        this.entityAgencyOrder.employeeId = entityInsured.employeeId;
        this.businessTypeFlag = businessTypeFlag;
        operateCitiesDatabase = new CityDao(activity);
        loadUserMemberId();
    }

    private void loadUserMemberId() {
        final DtoEnterpriseHomeInfo enterpriseHomeInfo = BaseApplication.enterpriseHomeInfo;
        if (enterpriseHomeInfo != null) {
            userMemberId = enterpriseHomeInfo.userMemberId;
        }
    }

    public void updateUI() {
        // A flag outside 1 to 3 leaves bizCode and the title unset.
        switch (businessTypeFlag) {
            case 1:
                bizCode = "BZ0001";
                activity.titleBar.setTitleText("创建社保订单");
                break;
            case 2:
                bizCode = "BZ0002";
                activity.titleBar.setTitleText("创建公积金订单");
                break;
            case 3:
                bizCode = "BZ0003";
                activity.titleBar.setTitleText("创建个税订单");
                break;
        }
        // The avatar shows the first character of the name, so the name must not be empty.
        activity.insuredAvatarText.setText(entityInsured.name.substring(0, 1));
        activity.insuredNameText.setText(entityInsured.name);
        if (TextUtils.isEmpty(entityInsured.mobile)) {
            activity.insuredPhoneText.setVisibility(View.GONE);
        } else {
            activity.insuredPhoneText.setVisibility(View.VISIBLE);
            activity.insuredPhoneText.setText(entityInsured.mobile);
        }

        if (TextUtils.isEmpty(entityInsured.identityCard)) {
            activity.insuredIdNumText.setVisibility(View.GONE);
        } else {
            activity.insuredIdNumText.setVisibility(View.VISIBLE);
            activity.insuredIdNumText.setText(entityInsured.identityCard);
        }

        String city = "";
        if (TextUtils.isEmpty(entityInsured.fromProvinceName) || TextUtils.isEmpty(entityInsured.fromCityName)) {
            activity.insuredCityText.setVisibility(View.GONE);
        } else {
            city = entityInsured.fromProvinceName + " " + entityInsured.fromCityName;
            // Residence id 1 maps to the first entry of registered_nature, so ids start at 1 and 0
            // means no suffix.
            if (entityInsured.registeredResidenceId != 0) {
                city += "[" + activity.getResources().getStringArray(R.array.registered_nature)[entityInsured.registeredResidenceId - 1] + "]";
            }
            activity.insuredCityText.setText(city);
            activity.insuredCityText.setVisibility(View.VISIBLE);
        }

        toEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
        if (toEntityCity != null) {
            String toCity = toEntityCity.SecondName + " " + toEntityCity.Name;
            // The first-payment note applies only to business types 1 and 2, and only when isNew
            // is 1.
            if ((businessTypeFlag == 1 || businessTypeFlag == 2) && entityAgencyOrder.isNew == 1) {
                toCity += " (首次缴纳)";
            }
            activity.cityText.setText(toCity);
        }
        activity.baseNumberText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元");

        activity.remarkText.setText(entityAgencyOrder.personalContact);
        activity.executeMonthText.setText(dtoBaseNumberPaymentDetail.excuteDate);

        activity.paymentText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment) + "元");
        // Without line items there is nothing to expand, so the expand button is hidden and the
        // payment text is disabled.
        if (ListUtils.isEmpty(dtoBaseNumberPaymentDetail.itemList)) {
            activity.expandButton.setVisibility(View.GONE);
            activity.paymentText.setEnabled(false);
        } else {
            activity.expandButton.setVisibility(View.VISIBLE);
            activity.paymentText.setEnabled(true);
        }

        updateTips();

        updateFileCount();

        // The deposit row shows only for a nonzero deposit; the total text below uses the payment
        // alone.
        if (dtoBaseNumberPaymentDetail.deposit != 0) {
            activity.cashDepositText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.deposit) + "元");
            activity.cashDepositLayout.setVisibility(View.VISIBLE);
        } else {
            activity.cashDepositLayout.setVisibility(View.GONE);
        }

        activity.totalMoneyText.setText("￥" + NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment));
    }

    private void updateFileCount() {
        if (!ListUtils.isEmpty(fileList)) {
            int count = fileList.size();
            activity.relativeInfoText.setText(count + "份资料");
        } else {
            activity.relativeInfoText.setText("");
        }
    }

    private void updateTips() {
        // Reset on each call so that repeated updates do not append to the old text.
        tips = "";
        try {
            if (!ListUtils.isEmpty(descriptionsList)) {
                int size = descriptionsList.size();
                for (int i = 0; i < size; i++) {
                    final EntityDescription entityDescription = descriptionsList.get(i);
                    // Only descriptions flagged isNees contribute. The first is prefixed with the
                    // deadline line, and each is Base64-decoded and joined with <br> because the
                    // result is rendered as HTML.
                    if (entityDescription.isNees) { // 如果是必要的
                        if (TextUtils.isEmpty(tips)) {
                            tips = buildDeadlineText() + "<br>" + new String(Base64.decode(entityDescription.description));
                        } else {
                            tips += "<br>" + new String(Base64.decode(entityDescription.description));
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure while decoding or building the deadline is logged, and tips keeps
            // whatever was built before it.
            MLog.e("UIEntityCreateEnterpriseAgencyOrderResult", "setTips" + e.toString());
        }

        // When no flagged description produced text, the tips fall back to the deadline line plus
        // a fixed string resource. The show-all button is hidden because there is no extra text to
        // reveal.
        if (TextUtils.isEmpty(tips)) {
            tips = buildDeadlineText() + "<br>";
            activity.showAllInfoButton.setVisibility(View.GONE);
            tips += activity.getResources().getString(R.string.text_for_business_description);
            activity.tipsText.setText(Html.fromHtml(tips));
        } else {
            activity.showAllInfoButton.setVisibility(View.VISIBLE);
            activity.tipsText.setText(Html.fromHtml(tips));
        }
    }

    private String buildDeadlineText() {
        String str = "";
        // deductionType -1, 0 and 1 map to month offsets 1, 0 and -1. Any other value gives an
        // empty string, so the tips then start with just the line break.
        switch (activity.deductionType) {
            case -1:
                str= formatDeadline(dtoBaseNumberPaymentDetail.excuteDate, 1);
                break;
            case 0:
                str= formatDeadline(dtoBaseNumberPaymentDetail.excuteDate, 0);
                break;
            case 1:
                str= formatDeadline(dtoBaseNumberPaymentDetail.excuteDate, -1);
                break;
        }
        return str;
    }

    private String formatDeadline(String date, int num) {
        String str="";
        if (!TextUtils.isEmpty(date)) {
            // The date must hold 年 and 月, with the year before 年 and the month between the two. If
            // either marker is missing, substring throws, and updateTips catches it.
            String year = date.substring(0, date.indexOf("年"));
            String month = date.substring(date.indexOf("年") + 1, date.indexOf("月"));
            Calendar time = Calendar.getInstance();
            // 月份按 0 起始设置，即定位到下个月 1 日，再偏移 num 个月并退回一天
            time.set(Integer.valueOf(year).intValue(), Integer.valueOf(month).intValue(), 1);
            time.add(Calendar.MONTH, num);
            // Going back one day from the first of the following month lands in the target month.
            // With month 3 and num 0 the result is in month 3; num 1 gives month 4 and num -1
            // gives month 2.
            time.add(Calendar.DAY_OF_YEAR, -1);
            MLog.i("UIEntityCreateEnterpriseAgencyOrderResult", "getTimeLimit time = " + time);

            // Only the year and month come from the calculation; the day shown is activity.endDay.
            str = "付费截止日期："
                    + time.get(Calendar.YEAR) + "年"
                    + (time.get(Calendar.MONTH) + 1) + "月"
                    + activity.endDay + "日";
        }
        return str;
    }

    void saveOrder() {
        // Each flag posts the same order to its own create endpoint, and only the success callback
        // is handled here. A flag outside 1 to 3 sends nothing.
        switch (businessTypeFlag) {
            case 1:
                ServiceApi.getInstance().createSiOrder(activity.tokenType, entityAgencyOrder, new ApiRequestCallback<DtoGeneral>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        onOrderSaved();
                    }
                });
                break;
            case 2:
                ServiceApi.getInstance().createAfOrder(activity.tokenType, entityAgencyOrder, new ApiRequestCallback<DtoGeneral>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        onOrderSaved();
                    }
                });
                break;
            case 3:
                ServiceApi.getInstance().createItOrder(activity.tokenType, entityAgencyOrder, new ApiRequestCallback<DtoGeneral>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        onOrderSaved();
                    }
                });
                break;
        }
    }

    private void onOrderSaved() {
        // Refreshes the company account and raises static flags on three other screens. It then
        // finishes the activities in ActivityStack and opens the employee details for this order's
        // employee, with the id narrowed to int for the extra.
        CompanyAccountObserverManager.getInstance().refreshCompanyAccount(activity);
        EnterpriseEmployeeDetailsActivity.needReloadStatus = true;
        EnterpriseOrderListIntroduceActivity.needRefresh = true;
        EnterpriseServiceWebFragment.needRefresh = true;
        DialogUtils.showToast(activity, "已保存");
        ActivityStack.getInstance().finishAll();
        activity.startActivity(new Intent(activity,
                EnterpriseEmployeeDetailsActivity.class)
                .putExtra("employeeId", (int)entityAgencyOrder.employeeId)
                .putExtra("acTag", "企业代理订单创建结果页面"));
    }

    void loadInsuredDataInfo() {
        UserNetwork.getInstance().getUserFiles(activity.tokenType,
                (int)entityAgencyOrder.employeeId,
                1, new ApiRequestCallback<DtoUserFiles>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoUserFiles = (DtoUserFiles) result.dataObject;
                        // A null reply and a zero count both show the no-files message.
                        if (dtoUserFiles != null && dtoUserFiles.totalCount != 0) {
                            activity.insuredInfoText.setText("已上传"
                                    + dtoUserFiles.totalCount + "份资料");
                        } else {
                            activity.insuredInfoText.setText("该参保人暂无资料信息");
                        }
                    }
                });
    }

    /**
     * 准备缴纳详情信息
     */
    public void preparePaymentDetailInfo() {
        // Returns silently until updateUI has cached toEntityCity, and also when the insured or
        // the payment detail is missing.
        if (entityInsured == null
                || dtoBaseNumberPaymentDetail == null
                || toEntityCity == null) {
            return;
        }
        if (entityPaymentDetail == null) {
            entityPaymentDetail = new EntityPaymentDetail();
        }
        entityPaymentDetail.insureName = entityInsured.name;
        entityPaymentDetail.insureIdCard = entityInsured.identityCard;
        entityPaymentDetail.paymentTime = dtoBaseNumberPaymentDetail.excuteDate;
        entityPaymentDetail.paymentCity = toEntityCity.SecondName + " " + toEntityCity.Name;
        entityPaymentDetail.paymentBaseNumber = NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元";
        entityPaymentDetail.paymentMoney = "" + NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment);

        // Both lists are cleared before the refill because entityPaymentDetail is reused; without
        // this, a second call would repeat the rows.
        if (!ListUtils.isEmpty(entityPaymentDetail.itemList)) {
            entityPaymentDetail.itemList.clear();
        }
        if (!ListUtils.isEmpty(entityPaymentDetail.entityBaseNumberPaymentDetailList)) {
            entityPaymentDetail.entityBaseNumberPaymentDetailList.clear();
        }
        entityPaymentDetail.entityBaseNumberPaymentDetailList.addAll(dtoBaseNumberPaymentDetail.itemList);

        EnterpriseOrderPaymentDetailActivity.start(activity, entityPaymentDetail);
    }

    void loadSchemeListByCityId(int cityId) {
        // Each result replaces dtoSchemeList before updateSchemeView runs. A flag outside 1 to 3
        // sends no request and leaves the scheme view untouched.
        switch (businessTypeFlag) {
            case 1:
                ServiceApi.getInstance().getSiSchemeByCityId(activity.tokenType, userMemberId, cityId, new ApiRequestCallback<DtoSchemeList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoSchemeList = (DtoSchemeList) result.dataObject;
                        updateSchemeView();
                    }
                });
                break;
            case 2:
                ServiceApi.getInstance().getAfSchemeByCityId(activity.tokenType, userMemberId, cityId, new ApiRequestCallback<DtoSchemeList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoSchemeList = (DtoSchemeList) result.dataObject;
                        updateSchemeView();
                    }
                });
                break;
            case 3:
                ServiceApi.getInstance().getItSchemeByCityId(activity.tokenType, userMemberId, cityId, new ApiRequestCallback<DtoSchemeList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        dtoSchemeList = (DtoSchemeList) result.dataObject;
                        updateSchemeView();
                    }
                });
                break;
        }
    }

    private void updateSchemeView() {
        if (dtoSchemeList == null || ListUtils.isEmpty(dtoSchemeList.itemList)) {
            activity.schemeLayout.setVisibility(View.GONE);
        } else {
            // The scheme row is shown only when there is more than one scheme and the order
            // already names one. With several schemes but no name, its visibility is left
            // unchanged.
            if (dtoSchemeList.itemList.size() > 1) {
                if (!TextUtils.isEmpty(entityAgencyOrder.schemeName)) {
                    activity.schemeLayout.setVisibility(View.VISIBLE);
                    activity.schemeText.setText(entityAgencyOrder.schemeName);
                }
            } else {
                activity.schemeLayout.setVisibility(View.GONE);
            }
        }
    }
}
