/*
 * Drives an insured person's order-creation screen through a chain of asynchronous requests, each
 * started from the previous one's success callback. A city is applied and its schemes are fetched;
 * a single scheme leads on to the service configuration, then to the list of payable months, and a
 * normal first month starts the base-number and service-period lookups. The calculate action
 * fetches the fee detail and builds the notice text, and the submit step shows that notice before
 * creating the order. All steps share the order entity, the chosen scheme id and fetched results
 * held in fields, so later steps read what earlier callbacks stored and stop with a prompt when it
 * is absent.
 */
package com.fenmemex.service.uientity.service;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.constants.CityConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.api.NetworkCity;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.dto.ConfigurationMonthsBean;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoIsInServicePeriod;
import com.fenmemex.service.dto.DtoPayBusinessCityInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoServiceConfiguration;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.event.OrderFlowManager;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNum;
import com.fenmemex.service.entity.EntityBaseNumberPaymentItDetail;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityRadio;
import com.fenmemex.service.entity.EntityScheme;
import com.fenmemex.service.entity.EntityServiceConfiguration;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.agency_order.OrderSuccessActivity;
import com.fenmemex.service.ui.business.it.AgencyCreateITOrderActivity;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the form state between the screen and the service calls; it reads and writes the screen's
 * views and fields directly instead of returning results.
 */
public class UIEntityCreateITAgencyOrder extends BaseUIEntity {

    /**
     * Order being assembled; city, scheme, month, salary, contact and remark are copied into it
     * step by step before it is sent on submit.
     */
    public EntityAgencyOrder entityAgencyOrder;
    public AgencyCreateITOrderActivity activity;
    public EntityInsured entityInsured;
    public DtoBaseNumAndDescribe dtoBaseNumAndDescribe;
    public DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail;
    /**
     * Business type given by the screen; values 1 and 2 require the "paid before in this city"
     * answer in newCalculation, and it is forwarded to the success screen.
     */
    public int businessTypeFlag;
    /**
     * Configuration of the chosen scheme; calcMonth refuses to run while it is null.
     */
    public EntityServiceConfiguration entityServiceConfiguration;
    /**
     * Payable months from the last months request; starts empty, and index 0 is used as the
     * default month.
     */
    public List<ConfigurationMonthsBean> monthsBeans;
    public List<EntityDescription> descriptions;

    /**
     * Member id sent with the scheme request; the constructor's zero is replaced at once by
     * setUserInfo.
     */
    private long userId;

    /**
     * Plain-text notice built by buildTips; when non-empty, calcTotalMoney makes the user confirm
     * it before the order is created.
     */
    public String allTips;

    /**
     * Due date of the first payable month, shown in the notice's first line.
     */
    public String deadlineDate;

    private int calcYear;

    private int calcMonth;
    /**
     * Descriptions that buildTips turns into notice text; only entries flagged isNees are used.
     */
    public List<EntityDescription> descriptionsList;
    /**
     * Business record code sent with the service-period lookup.
     */
    private String bizCode;

    /**
     * Creates a fresh order and city lookup for this screen, then reads the member id; the months
     * list starts empty so it is not null before the first months request returns.
     */
    public UIEntityCreateITAgencyOrder(AgencyCreateITOrderActivity activity,
                                       EntityInsured entityInsured, int businessTypeFlag) {
        this.userId = 0;
        this.activity = activity;
        this.entityInsured = entityInsured;
        this.businessTypeFlag = businessTypeFlag;
        this.entityAgencyOrder = new EntityAgencyOrder();
        operateCitiesDatabase = new CityDao(activity);

        bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();

        monthsBeans = new ArrayList<>();

        setUserInfo();
    }

    /**
     * Refreshes userId from the current login; call again if the logged-in member may have changed
     * before schemes are requested.
     */
    public void setUserInfo() {
        userId = UserInfoManager.getInstance().getUserMemberId();
    }

    /**
     * Shows the settings area and fills in the insured person's name.
     */
    public void updateUI() {
        activity.itSettingLayout.setVisibility(View.VISIBLE);
        setInsuredInfo(entityInsured);
    }

    /**
     * Leaves the name view untouched for a null insured person and shows an empty string when the
     * name is null or empty.
     */
    public void setInsuredInfo(EntityInsured entityInsured) {
        if (entityInsured != null) {
            activity.userNameView.setText(TextUtils.isEmpty(entityInsured.name) ? "" : entityInsured.name);
        }
    }

    /**
     * Returns the view's text with surrounding whitespace removed, so input of only spaces counts
     * as empty.
     */
    private String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Local city store used to resolve the default city and to map server city ids to city
     * entities.
     */
    private final CityDao operateCitiesDatabase;

    //获取默认城市的数据
    public void loadDefaultCityPaymentInfo() {
        EntityNewCity entityNewCity;
        // Prefers the city held by the application; only when none is set does it fall back to the
        // resolver's default city, and applying it starts the scheme chain.
        if (BaseApplication.currentCity != null) {

            entityNewCity = BaseApplication.currentCity;
        } else {

            entityNewCity = new CityResolver(operateCitiesDatabase).getDefaultCity();
        }

        applyCity(entityNewCity);
    }

    /**
     * Asks the server for the city serving this business type, looks that city up in the local
     * store by the returned id and applies it; a null result leaves the current city unchanged.
     */
    private void loadCityInfoById(int cityId) {

        String businessType = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();

        NetworkCity.getInstance().getPayBusinessCityInfo(activity.tokenType, cityId, businessType, new ApiRequestCallback<DtoPayBusinessCityInfo>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                DtoPayBusinessCityInfo innerItem = (DtoPayBusinessCityInfo) dtoResult.dataObject;

                if (innerItem != null) {

                    //查找城市
                    EntityNewCity entityCity = operateCitiesDatabase.queryCity(innerItem.cityId, "");

                    //设置选中城市
                    applyCity(entityCity);
                }
            }
        });
    }

    private void applyCity(EntityNewCity entityNewCity) {

        // This special city is only usable once the insured employee has a relation to it; without
        // one, the name is shown and the screen's own selection flow takes over, leaving the order
        // city and schemes as they were.
        if (entityNewCity.ID == CityConstants.specialCityId) {

            if (EmployeeRelationManager.getInstance().findRelation(entityInsured.employeeId, entityNewCity.ID) == null) {

                activity.cityText.setText(entityNewCity.SecondName + " " + entityNewCity.Name);
                activity.selectCity(entityNewCity);

                return;
            }
        }

        // Normal path: record the city on the order and reload schemes for it, which resets the
        // scheme choice.
        activity.cityText.setText(entityNewCity.SecondName + " " + entityNewCity.Name);
        entityAgencyOrder.toCityId = entityNewCity.ID;
        entityAgencyOrder.toCityName = entityNewCity.Name;

        loadSchemeListByCityId(entityAgencyOrder.toCityId);
    }

    /**
     * Scheme picker state reflecting the last scheme list; the two arrays are parallel, so index i
     * of schemeArray names the id at index i of schemeIdArray.
     */
    public boolean isOnlyOneScheme;
    public String[] schemeArray;
    public int[] schemeIdArray;
    public int chooseSchemeId;

    /**
     * 更新方案
     */
    public void loadSchemeListByCityId(int cityId) {

        // An empty or missing scheme list ends the chain with a "not supported" toast and leaves
        // the previous scheme fields as they were.
        ServiceApi.getInstance().getItSchemeByCityId(activity.tokenType, userId, cityId, new ApiRequestCallback<DtoSchemeList>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                DtoSchemeList dtoSchemeList = (DtoSchemeList) dtoResult.dataObject;

                if (dtoSchemeList == null || ListUtils.isEmpty(dtoSchemeList.itemList)) {

                    DialogUtils.showToast(context, "该城市暂不支持缴纳");
                } else {
                    applySchemeList(dtoSchemeList);
                }
            }
        });
    }

    private void applySchemeList(DtoSchemeList dtoSchemeList) {
        List<EntityScheme> schemeList = dtoSchemeList.itemList;

        int schemeCount = schemeList.size();

        // With exactly one scheme the picker is hidden and the chain continues at once; with
        // several, the choice is reset and the picker is shown, so the chain waits for the user.
        if (schemeCount == 1) {

            isOnlyOneScheme = true;

            EntityScheme entityScheme = schemeList.get(0);

            activity.schemeLayout.setVisibility(View.GONE);
            activity.line3View.setVisibility(View.GONE);

            chooseSchemeId = entityScheme.schemeId;
            //根据方案ID获取缴费配置
            loadNewServiceConfig(entityScheme.schemeId);

            entityAgencyOrder.schemeName = entityScheme.schemeName;
        } else {

            isOnlyOneScheme = false;
            // Zero means no scheme chosen; newCalculation and loadNewServiceConfig both refuse to
            // proceed while it stays 0.
            chooseSchemeId = 0;

            schemeArray = new String[schemeCount];
            schemeIdArray = new int[schemeCount];

            activity.schemeLayout.setVisibility(View.VISIBLE);
            activity.line3View.setVisibility(View.VISIBLE);

            // Example: schemes named A with id 7 and B with id 9 give schemeArray {A, B} and
            // schemeIdArray {7, 9}.
            for (int i = 0; i < schemeCount; i++) {
                schemeArray[i] = schemeList.get(i).schemeName;
                schemeIdArray[i] = schemeList.get(i).schemeId;
            }
        }
    }

    public void loadNewServiceConfig(int schemeId) {
        // A zero id means no scheme, so no request is sent.
        if (schemeId == 0) {

            DialogUtils.showToast(activity, "该城市暂不支持缴纳");
            return;
        }

        ServiceApi.getInstance().getItCityServiceConfiguration(activity.tokenType, schemeId, new ApiRequestCallback<DtoServiceConfiguration>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                DtoServiceConfiguration dtoServiceConfiguration = (DtoServiceConfiguration) dtoResult.dataObject;

                if (dtoServiceConfiguration != null) {

                    // Only a non-null configuration item continues to the months request.
                    entityServiceConfiguration = dtoServiceConfiguration.item;

                    if (entityServiceConfiguration != null) {

                        calcMonth(0);
                    }
                }
            }
        });
    }

    /**
     * Loads the payable months for the chosen scheme and business type, fills the three parallel
     * month arrays, and, when the first month is normal, makes it the order's month and starts the
     * base-number and service-period requests.
     */
    public void calcMonth(final int delay) {

        if (entityServiceConfiguration == null) {

            DialogUtils.showToast(activity, "配置读取失败，请联系社保顾问");
            return;
        }

        ServiceApi.getInstance().getCityServiceConfigurationMonths(chooseSchemeId, activity.businessType, new ApiRequestCallback<ConfigurationMonthsBean>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                if (dtoResult.dataObject != null) {

                    monthsBeans = (List<ConfigurationMonthsBean>) dtoResult.dataObject;
                    if (!ListUtils.isEmpty(monthsBeans)) {

                        // Arrays are rebuilt at the list's size on each response, so the entry at
                        // index i always comes from months bean i.
                        int housingMonthCount = monthsBeans.size();
                        monthArray = new String[housingMonthCount];
                        executeMonthList = new String[housingMonthCount];
                        executeYearList = new String[housingMonthCount];

                        ConfigurationMonthsBean configurationMonthsBean = monthsBeans.get(0);

                        for (int i = 0; i < monthsBeans.size(); i++) {
                            monthArray[i] = monthsBeans.get(i).excuteDate;
                            executeMonthList[i] = monthsBeans.get(i).excuteMonth;
                            executeYearList[i] = monthsBeans.get(i).excuteYear;
                        }

                        // A first month with isnormal equal to 0 leaves the arrays filled but
                        // selects no month, so the base-number and service-period requests are not
                        // sent.
                        if (configurationMonthsBean.isnormal != 0) {

                            //默认设置第一个月份
                            entityAgencyOrder.excuteMonth = configurationMonthsBean.excuteMonth;
                            entityAgencyOrder.excuteYear = configurationMonthsBean.excuteYear;

                            activity.selectedMonth = configurationMonthsBean.excuteDate;
                            deadlineDate = configurationMonthsBean.dueDate;

                            activity.paymentMonthText.setText(configurationMonthsBean.excuteDate);

                            // Both requests are sent here without waiting for each other; each
                            // stores its own result in a field.
                            try {
                                //获取最低金额
                                loadBaseNumberAndDescribe();
                                //检查该用户在选择的城市是否已经购买过服务
                                loadIsInService(true);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Parallel month arrays holding display text, year and month for each payable month, in server
     * order.
     */
    public String[] monthArray;
    public String[] executeYearList;
    public String[] executeMonthList;

    /**
     * 更新缴纳基数和最低缴纳金额
     */
    public void loadBaseNumberAndDescribe() {

        // Uses the chosen scheme and the order's year and month, so it must run after calcMonth
        // has set them; the stored numbers field is what later lets newCalculation proceed.
        ServiceApi.getInstance().calcItOrderBaseAndMoreByInfo(activity.tokenType, chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                dtoBaseNumAndDescribe = (DtoBaseNumAndDescribe) dtoResult.dataObject;

                if (dtoBaseNumAndDescribe != null) {

                    fileList = dtoBaseNumAndDescribe.fileList;
                    descriptions = dtoBaseNumAndDescribe.descriptions;
                    numbers = dtoBaseNumAndDescribe.numbers;

                    String minimumPayment = String.format("最低金额：%s元", numbers.minNumber);
                    showMinPayment(minimumPayment);
                }
            }
        });
    }

    /**
     * Reveals the remark area and enables the calculate button, so calculation only becomes
     * possible after a base-number result arrives.
     */
    private void showMinPayment(String minimumPayment) {
        activity.remarkLayout.setVisibility(View.VISIBLE);
        activity.calculateButton.setEnabled(true);
    }

    private EntityRadio entityRadio;
    public double personRadio = 0;
    public double companyRadio = 0;

    private List<EntityFileDescription> fileList;
    /**
     * Base-number data from the last base-number request; while null, newCalculation stops with a
     * toast.
     */
    public EntityBaseNum numbers;

    /**
     * Validates the form in order, stopping at the first missing piece with a toast, copies
     * salary, scheme, contact and employee onto the order, and requests the fee detail when a
     * service period exists or has been set.
     */
    public void newCalculation() {

        // Guarded so the copies below always have a target.
        if (entityAgencyOrder == null) {
            entityAgencyOrder = new EntityAgencyOrder();
        }

        if (chooseSchemeId == 0) {

            DialogUtils.showToast(activity, "请选择缴费方案");
            return;
        }

        if (businessTypeFlag == 1 || businessTypeFlag == 2) {

            // A negative isNew means the question has not been answered yet.
            if (entityAgencyOrder.isNew < 0) {

                activity.showLongToast("请选择是否曾经在该城市缴纳过社保");
                return;
            }
        }

        if (TextUtils.isEmpty(getText(activity.paymentMonthText))) {

            DialogUtils.showToast(activity, "请您选择您期望的缴费月份");
            return;
        }

        String nowSalary = getText(activity.nowSalaryEdit);

        if (TextUtils.isEmpty(nowSalary)) {
            DialogUtils.showToast(activity, "请您输入当前工资收入");
            return;
        }

        // Non-numeric text is rejected with a prompt to enter the salary again.
        try {
            entityAgencyOrder.socialSecurityNumber = Double.parseDouble(nowSalary);
        } catch (NumberFormatException e) {
            DialogUtils.showToast(activity, "请您输入当前工资收入");
            return;
        }
        entityAgencyOrder.schemeId = chooseSchemeId;
        // Contact is taken from the remark field, the same text submitOrder later stores as the
        // description.
        entityAgencyOrder.personalContact = activity.remarkEdit.getText().toString().trim();
        entityAgencyOrder.employeeId = entityInsured.employeeId;

        if (numbers == null) {

            DialogUtils.showToast(activity, "缴费基数配置失误,请稍后重试");
            return;
        }

        // Proceeds when the insured already has an active period whose state is not 2, or when the
        // screen holds period settings that either name the consult option as deadline or have a
        // non-zero duration; otherwise the user is asked to choose a period.
        if ((dtoIsInServicePeriod != null && dtoIsInServicePeriod.isInServicePeriod
                && dtoIsInServicePeriod.state != 2)
                || (activity.serviceFeeParams != null
                && (TextUtils.equals("咨询人事顾问后再设置", activity.serviceFeeParams.deadline)
                || activity.serviceFeeParams.duration != 0))) {
            // Checkbox and extra-fee values are read before the request, so the detail reflects
            // the form as it was when calculate was pressed.
            final boolean isAf = activity.afCheckBox.isChecked();
            final boolean isOther = activity.otherCheckBox.isChecked();
            final double otherFee = NumberUtils.formatStringToDouble(activity.otherFeeEdit.getText().toString().trim());

            //计算当前缴纳金额和金额明细
            ServiceApi.getInstance().calcItOrderFee(activity.tokenType, chooseSchemeId, entityAgencyOrder.socialSecurityNumber,
                    entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
                    new ApiRequestCallback<DtoBaseNumberPaymentDetail>(activity) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            dtoBaseNumberPaymentDetail = (DtoBaseNumberPaymentDetail) dtoResult.dataObject;

                            if (dtoBaseNumberPaymentDetail != null) {
                                // The server's detail is amended with the local choices and salary
                                // before it is displayed.
                                dtoBaseNumberPaymentDetail.item.isHasAf = isAf;
                                dtoBaseNumberPaymentDetail.item.isHasOther = isOther;
                                dtoBaseNumberPaymentDetail.item.anulPament = otherFee;
                                dtoBaseNumberPaymentDetail.item.nowSalary = entityAgencyOrder.socialSecurityNumber;

                                // The button turns into submit once a fee detail is shown, and the
                                // notice is rebuilt for that submit.
                                activity.calculateButton.setText("提交");
                                activity.showPaymentDetail(dtoBaseNumberPaymentDetail.item);

                                dtoBaseNumberPaymentDetail.excuteDate = activity.selectedMonth;
                                buildTips();
                            }
                        }
                    });
        } else {

            DialogUtils.showToast(activity, "请选择服务期限");
        }
    }

    private String tips;
    private String fileDes;

    /**
     * Submit step: requires a non-zero salary on the order, then either shows the notice and
     * creates the order on confirmation, or creates it directly when no notice was built.
     */
    public void calcTotalMoney(DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail) {
        dtoBaseNumberPaymentDetail.excuteDate = activity.selectedMonth;

        final EntityBaseNumberPaymentItDetail entityBaseNumberPaymentDetail = dtoBaseNumberPaymentDetail.item;

        // A salary typed as 0 also stops here, since parsing stored it as 0.0.
        if (entityAgencyOrder.socialSecurityNumber == 0) {
            DialogUtils.showToast(BaseApplication.appContext, "请设置当前工资");
            return;
        }

        if (!TextUtils.isEmpty(allTips)) {

            DialogUtils.showMessageDialog(activity, "业务办理须知", allTips, "我已知晓，继续创建", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogUtils.closeMessageDialog();

                            submitOrder(entityBaseNumberPaymentDetail);
                        }
                    },
                    null);
        } else {

            submitOrder(entityBaseNumberPaymentDetail);
        }
    }

    /**
     * Copies the remark into the order description and sends the order; a null result body ends
     * the flow with nothing shown.
     */
    private void submitOrder(final EntityBaseNumberPaymentItDetail entityBaseNumberPaymentDetail) {
        String remark = activity.remarkEdit.getText().toString().trim();

        entityAgencyOrder.description = remark;

        //创建订单
        ServiceApi.getInstance().createItOrder(activity.tokenType, entityAgencyOrder, new ApiRequestCallback<DtoGeneral>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                DtoGeneral dtoGeneral = (DtoGeneral) dtoResult.dataObject;

                if (dtoGeneral != null) {
                    onCreateSuccess(dtoGeneral.orderId);
                }
            }
        });
    }

    /**
     * After creation: records the event, sets up a service period when the screen needs one, opens
     * the success screen with the order id, marks three lists for refresh and closes all screens.
     */
    private void onCreateSuccess(long orderId) {

        EventTracker.trackEvent(activity, "itAgent_createSuccess", "");

        // When needsSetup is true the flow state is cleared only after the service-period request
        // succeeds; otherwise it is cleared at once.
        if (activity.needsSetup) {

            if (activity.serviceFeeParams == null) {
                activity.showServiceTimeDialog();
            }

            NetworkServiceFee.getInstance().createServicePeriod(activity.serviceFeeParams, 0, 0L, new ApiRequestCallback<DtoCreateServicePeriod>(activity) {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {

                    OrderFlowManager.getInstance().clearFlow(activity);
                }
            });
        } else {

            OrderFlowManager.getInstance().clearFlow(activity);
        }

        // The success screen is started without waiting for the service-period request.
        activity.startActivity(new Intent(activity, OrderSuccessActivity.class)
                .putExtra("businessTypeFlag", businessTypeFlag)
                .putExtra("entity1", entityInsured)
                .putExtra("position", 1)
                .putExtra("orderId", orderId)
        );

        // These static flags tell those screens to reload when next shown.
        ServiceFragment.needRefresh = true;
        InsuredListFragment.needRefresh = true;
        AgencyOrderListActivity.needRefresh = true;

        DialogUtils.showToast(activity, "已保存");

        // finishAll closes the stacked screens before this one finishes itself.
        ActivityStack.getInstance().finishAll();
        activity.finish();
    }

    /**
     * Builds the notice from flagged descriptions: business descriptions join into tips, led by
     * the deadline line, and material descriptions join into fileDes; each description text is
     * Base64-decoded first.
     */
    private void buildTips() {
        tips = "";
        fileDes = "";

        // Any failure while decoding is logged, and the texts gathered up to that point are kept.
        try {

            if (!ListUtils.isEmpty(descriptionsList)) {
                String s = "";
                for (int i = 0, size = descriptionsList.size(); i < size; i++) {
                    EntityDescription entityDescription = descriptionsList.get(i);

                    if (entityDescription.isNees) {

                        s = new String(Base64.decode(entityDescription.description));

                        if (TextUtils.equals(entityDescription.descName, "业务办理说明")) {

                            // Only the first business description gets the deadline line and
                            // heading; later ones are appended directly.
                            if (TextUtils.isEmpty(tips)) {

                                tips = buildDeadlineTip() + "<br><br><br>";
                                tips += "业务说明：";
                                tips += s;
                            } else {
                                tips += s;
                            }

                        } else if (TextUtils.equals(entityDescription.descName, "资料说明")) {
                            if (TextUtils.isEmpty(fileDes)) {
                                fileDes += "所需资料：";
                                fileDes += s;
                            } else {
                                fileDes += s;

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("UIEntityCreateAgencyOrderResult", "setTips" + e.toString());
        }

        // With no business description, a default text from the app's resources is used under the
        // same deadline line and heading, so tips is never empty here.
        if (TextUtils.isEmpty(tips)) {


            tips = buildDeadlineTip() + "<br><br><br>";
            tips += "业务说明：";
            tips += activity.getResources().getString(R.string.text_for_business_description);

        }

        if (!TextUtils.isEmpty(fileDes)) {

            // fromHtml turns each <br> into a line break; replacing pairs then shortens the
            // three-break gap to two line breaks and the two-break gap to one.
            allTips = Html.fromHtml(tips + "<br><br>" + fileDes).toString().replace("\n\n", "\n");
        } else {
            allTips = Html.fromHtml(tips).toString().replace("\n\n", "\n");
        }
    }

    private String buildDeadlineTip() {
        return "截止扣费日期：" + deadlineDate;
    }

    /**
     * Last service-period answer; newCalculation reads it to decide whether a fee can be
     * calculated.
     */
    public DtoIsInServicePeriod dtoIsInServicePeriod;

    /**
     * Asks whether the insured already has a service period for this city, business code, month
     * and scheme; with resetServiceParams true it also updates the period views and reopens the
     * period dialog with cleared settings.
     */
    public void loadIsInService(final boolean resetServiceParams) {

        // Year and month joined by a hyphen, for example 2024 and 11 give "2024-11".
        String date = entityAgencyOrder.excuteYear + "-" + entityAgencyOrder.excuteMonth;

        NetworkServiceFee.getInstance().getIsInServicePeriod(String.valueOf(entityInsured.employeeId), entityAgencyOrder.toCityId, bizCode, date, 0, chooseSchemeId, new ApiRequestCallback<DtoIsInServicePeriod>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {

                dtoIsInServicePeriod = (DtoIsInServicePeriod) dtoResult.dataObject;

                if (dtoIsInServicePeriod != null && resetServiceParams) {

                    //                    在缴费服务期内
                    if (dtoIsInServicePeriod.isInServicePeriod && dtoIsInServicePeriod.state != 2) {

                        // State 0 shows the existing period with its payment; state 1 hides it and
                        // shows deductions minus refunds; in both, no new period is needed.
                        if (dtoIsInServicePeriod.state == 0) {

                            activity.needsSetup = false;
                            activity.serviceTimeLayout.setVisibility(View.VISIBLE);
                            activity.serviceFeeText.setText("￥" + NumberUtils.formatFloatNumber(dtoIsInServicePeriod.payment));
                            activity.serviceTimeText.setText(DateUtils.strToDateShort3(dtoIsInServicePeriod.begin) + "-"
                                    + DateUtils.strToDateShort3(dtoIsInServicePeriod.end) + " "
                                    + DateUtils.getTwoTimeMonth(dtoIsInServicePeriod.end, dtoIsInServicePeriod.begin) + "个月");
                        } else if (dtoIsInServicePeriod.state == 1) {

                            activity.needsSetup = false;
                            activity.serviceTimeLayout.setVisibility(View.GONE);
                            activity.serviceFeeText.setText("￥" + NumberUtils.formatFloatNumber(dtoIsInServicePeriod.totalDeduction - dtoIsInServicePeriod.totalRefund));
                            activity.serviceTimeText.setText(DateUtils.strToDateShort3(dtoIsInServicePeriod.begin) + "-"
                                    + DateUtils.strToDateShort3(dtoIsInServicePeriod.end) + " "
                                    + DateUtils.getTwoTimeMonth(dtoIsInServicePeriod.end, dtoIsInServicePeriod.begin) + "个月");
                        }
                        //                        创建服务期
                    } else {

                        // Not in an active period, or state 2: a new period must be created, so
                        // the offered money is shown and the range starts at the order month.
                        activity.needsSetup = true;
                        activity.serviceTimeLayout.setVisibility(View.VISIBLE);
                        activity.serviceFeeText.setText("￥" + NumberUtils.formatFloatNumber(dtoIsInServicePeriod.money));
                        // The order's year and month must be numeric strings here.
                        activity.serviceTimeText.setText(calcDate(dtoIsInServicePeriod.length, Integer.parseInt(entityAgencyOrder.excuteYear), Integer.parseInt(entityAgencyOrder.excuteMonth)));
                    }
                }

                // Clearing the settings makes the user choose the period again for the new month.
                if (resetServiceParams) {
                    activity.serviceFeeParams = null;
                    activity.showServiceTimeDialog();
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                super.onFailureResult(dtoResult);

            }
        });
    }

    /**
     * Builds a label for a period of length months starting on the first of the given month: the
     * end is that date moved forward by length months, minus one day. Example: length 3, year
     * 2024, month 11 gives Nov 1 to Feb 1 2025 to Jan 31 2025, so "2024.11~2025.1 3个月".
     */
    public String calcDate(int length, int year, int month) {

        Calendar endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1 here and + 1 when reading the end month
        // back.
        endCalendar.set(year, month - 1, 1);
        endCalendar.add(Calendar.MONTH, length);
        endCalendar.add(Calendar.DAY_OF_YEAR, -1);

        return year + "." + month + "~" + endCalendar.get(Calendar.YEAR) + "." + (endCalendar.get(Calendar.MONTH) + 1)
                + " " + length + "个月";
    }
}
