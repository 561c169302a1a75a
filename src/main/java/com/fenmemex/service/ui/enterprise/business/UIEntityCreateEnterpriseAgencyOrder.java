/*
 * Drives the create-order screen for one of three business types, chosen by businessTypeFlag, by
 * filling the activity's views and chaining server calls. Loading runs as a cascade: the employee
 * record first, then the payment city, that city's schemes, the chosen scheme's service
 * configuration, the selectable payment months, and finally the base-number limits and fee
 * descriptions. Each step starts the next from its success callback. Fields such as entityInsured,
 * chooseSchemeId, entityServiceConfiguration, numbers and the month arrays are therefore set in
 * that order, and later steps read them. newCalculation then checks the user's input against that
 * state, asks the server for the fee breakdown, and passes everything to the result screen.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.NetworkCity;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoPayBusinessCityInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoServiceConfiguration;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNum;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityRadio;
import com.fenmemex.service.entity.EntityScheme;
import com.fenmemex.service.entity.EntityServiceConfiguration;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.utils.DialogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 社保/公积金/个税创建订单
 */
public class UIEntityCreateEnterpriseAgencyOrder extends BaseUIEntity {


    /**
     * Owning screen. Its public views and fields, such as tokenType, employeeId, selectedMonth and
     * tips, are read and written directly throughout this class.
     */
    public EnterpriseAgencyCreateOrderActivity activity;
    /**
     * Local city store. It resolves the default city and turns a city ID returned by the server
     * back into a full city record.
     */
    private final CityDao operateCitiesDatabase;
    private String bizCode;

    /**
     * Every switch in this class handles only the values 1, 2 and 3, so any other value skips all
     * of those branches.
     */
    public int businessTypeFlag;//1社保 2公积金 3个税

    /**
     * Order draft that collects city, scheme, payment month, base number and ratios as the flow
     * proceeds. It is passed whole to the result screen.
     */
    public EntityAgencyOrder entityAgencyOrder;

    //当前已选定的方案ID
    public int chooseSchemeId;

    //方案名称列表
    public String[] schemeArray;
    //方案ID列表，与方案名称列表一一对应
    public int[] schemeIdArray;
    //员工信息
    public EntityInsured entityInsured;
    //缴费基数上下限
    public EntityBaseNum numbers;
    //费用说明
    public List<EntityDescription> descriptions;
    //文件说明
    private List<EntityFileDescription> fileList;
    //公积金缴存比例
    private EntityRadio entityRadio;
    //方案服务配置
    public EntityServiceConfiguration entityServiceConfiguration;

    //月份数组
    public String[] monthArray;

    /**
     * Stays 0 when no enterprise home info is cached. It is sent with every scheme-list request.
     */
    private long userMemberId = 0;//企业用户ID


    /**
     * Deadline day and deadline type, picked in calcMonth from either the new-entry fields or the
     * transfer fields. They are kept because the result page receives them.
     */
    private int deadlineDay;
    private int deadlineType;
    /**
     * Working year and 1-based month that every formatPaymentMonth call writes as a side effect.
     * calcMonth reads them back after each call to step the sequence forward.
     */
    private int calcYear;
    private int calcMonth;

    /**
     * These two arrays run parallel to monthArray. Index i holds the year and 1-based month, as
     * strings, of the label in monthArray[i].
     */
    public String[] executeYearList = new String[6];
    public String[] executeMonthList = new String[6];

    /**
     * Ratios sent with a housing-fund fee request. Only the housing-fund base-number callback sets
     * them, and a value of 0 is treated as unavailable.
     */
    public double personRadio = 0;
    public double companyRadio = 0;

    /**
     * Only the individual-tax branch stores its response here. The other branches use a local
     * variable of the same name.
     */
    public DtoBaseNumAndDescribe dtoBaseNumAndDescribe;//个税使用

    /**
     * Builds an empty order draft, maps the flag to a business code and reads the enterprise user
     * ID once. No views are touched until loadInsuredData returns.
     */
    public UIEntityCreateEnterpriseAgencyOrder(EnterpriseAgencyCreateOrderActivity activity, int businessTypeFlag) {
        this.activity = activity;
        this.businessTypeFlag = businessTypeFlag;
        entityAgencyOrder = new EntityAgencyOrder();
        operateCitiesDatabase = new CityDao(activity);

        if (businessTypeFlag == 1) {//社保
            bizCode = "BZ0001";
        } else if (businessTypeFlag == 2) {//公积金
            bizCode = "BZ0002";
        } else if (businessTypeFlag == 3) {//个税
            bizCode = "BZ0003";
        }
        loadUserMemberId();
    }

    //获取企业userId
    private void loadUserMemberId() {
        // Reads the application-wide cached home info once, at construction. A later change to
        // that cache is not picked up.
        DtoEnterpriseHomeInfo dtoEnterpriseHomeInfo = BaseApplication.enterpriseHomeInfo;
        if (dtoEnterpriseHomeInfo != null) {
            userMemberId = dtoEnterpriseHomeInfo.userMemberId;
        }
    }

    /**
     * Sets the title, labels, hints and tip visibility for the flag, then redraws the employee
     * card. It needs entityInsured to be non-null, which is why loadInsuredData calls it only
     * after storing the employee.
     */
    public void updateUI() {
        switch (businessTypeFlag) {
            case 1://社保
                activity.firstPayLayout.setVisibility(View.VISIBLE);
                activity.tipsButton.setVisibility(View.VISIBLE);
                // The tip text ends with the customer-service phone number, read from stored
                // preferences at this moment.
                activity.tips = "按照各地社保局政策，每年均会调整各地社保缴费基数。星辰助手将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电星辰助手客服：" + BaseApplication.preferenceStore.getKefuPhone();
                activity.titleText.setText("创建社保订单");
                activity.baseNumberTagText.setText("缴费基数");
                activity.remarkTagText.setText("其他信息");
                activity.remarkEdit.setHint("请填写您的学历、参加工作时间及银行卡号等信息");
                activity.itTipsText.setVisibility(View.GONE);
                break;
            case 2://公积金
                activity.firstPayLayout.setVisibility(View.VISIBLE);
                activity.tipsButton.setVisibility(View.VISIBLE);
                activity.tips = "按照各地公积金中心政策，每年均会调整各地公积金缴费基数。星辰助手将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电星辰助手客服：" + BaseApplication.preferenceStore.getKefuPhone();
                activity.titleText.setText("创建公积金订单");
                activity.baseNumberTagText.setText("缴费基数");
                activity.remarkTagText.setText("备注信息");
                activity.remarkEdit.setHint("如果有特殊要求，可留言进行备注");
                activity.itTipsText.setVisibility(View.GONE);
                break;
            case 3://个税
                // Individual tax has no first-payment question and no tip, so both are hidden and
                // activity.tips keeps whatever it held.
                activity.firstPayLayout.setVisibility(View.GONE);
                activity.tipsButton.setVisibility(View.GONE);
                activity.titleText.setText("创建个税订单");
                activity.baseNumberTagText.setText("应纳税收入");
                activity.remarkTagText.setText("备注信息");
                activity.remarkEdit.setHint("如果有特殊要求，可留言进行备注");
                activity.itTipsText.setVisibility(View.VISIBLE);
                break;
        }
        setInsuredInfo(entityInsured);
    }

    //加载员工信息
    public void setInsuredInfo(EntityInsured entityInsured) {
        // The avatar shows the first character of the name, so the name must be at least one
        // character long here.
        activity.insuredAvatarText.setText(entityInsured.name.substring(0, 1));
        activity.insuredNameText.setText(entityInsured.name);
        if (TextUtils.isEmpty(entityInsured.mobile)) {
            activity.insuredPhoneText.setVisibility(View.GONE);
        } else {
            activity.insuredPhoneText.setVisibility(View.VISIBLE);
            activity.insuredPhoneText.setText(entityInsured.mobile);
        }

        if (TextUtils.isEmpty(entityInsured.identityCard)) {
            activity.idNumLayout.setVisibility(View.GONE);
        } else {
            activity.idNumLayout.setVisibility(View.VISIBLE);
            activity.insuredIdNumText.setText(entityInsured.identityCard);
        }

        // The origin line is shown only when both the province name and the city name are present.
        if (TextUtils.isEmpty(entityInsured.fromProvinceName) || TextUtils.isEmpty(entityInsured.fromCityName)) {
            activity.insuredCityLayout.setVisibility(View.GONE);
        } else {
            activity.insuredCityLayout.setVisibility(View.VISIBLE);
            String cityText = entityInsured.fromProvinceName + " " + entityInsured.fromCityName;
            //添加注册性质
            if (entityInsured.registeredResidenceId != 0) {
                String[] rs = activity.getResources().getStringArray(R.array.registered_nature);
                // registeredResidenceId is a 1-based index into the registered_nature array, so ID
                // 1 picks index 0. An ID of 0 means none, and nothing is appended.
                String registeredNature = rs[entityInsured.registeredResidenceId - 1];
                cityText = cityText + "[" + registeredNature + "]";
            }
            activity.insuredCityText.setText(cityText);
        }
    }

    /**
     * Used for emptiness checks, so input made only of spaces counts as empty.
     */
    private String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Uses the city already held in BaseApplication.newCity if there is one. Otherwise it asks the
     * server which payment city serves the resolver's default city ID for this business type. Both
     * paths end in applyCity.
     */
    public void loadDefaultCityPaymentInfo() {
        if (BaseApplication.newCity != null) {
            applyCity(BaseApplication.newCity);
        } else {
            CityResolver cityResolver = new CityResolver(operateCitiesDatabase);
            loadCityPayInfo(cityResolver.getDefaultCityId());
        }
    }

    /**
     * Every city change shows the city and records its ID and name on the order. It also clears
     * the typed base number, because the limits differ by city, and reloads the schemes for the
     * new city.
     */
    private void applyCity(EntityNewCity entityNewCity) {
        activity.cityText.setText(entityNewCity.SecondName + " " + entityNewCity.Name);
        entityAgencyOrder.toCityId = entityNewCity.ID;
        entityAgencyOrder.toCityName = entityNewCity.Name;
        activity.baseNumberEdit.setText("");
        loadSchemeList(entityAgencyOrder.toCityId);
    }

    //按业务类型获取缴费城市信息 BZ0001(社保),BZ0002(公积金),BZ0003(个税)
    private void loadCityPayInfo(int cityId) {
        // Any flag other than 1 to 3 leaves recordType empty.
        String recordType = "";
        switch (businessTypeFlag){
            case 1:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
                break;
            case 2:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
                break;
            case 3:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
                break;
        }
        NetworkCity.getInstance().getPayBusinessCityInfo(activity.tokenType, cityId, recordType,
                new ApiRequestCallback<DtoPayBusinessCityInfo>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoPayBusinessCityInfo dtoPayBusinessCityInfo = (DtoPayBusinessCityInfo) result.dataObject;

                        // A null payload ends the cascade without any message. The returned
                        // cityId, not the requested one, is looked up locally to get the full
                        // record.
                        if (dtoPayBusinessCityInfo != null) {
                            EntityNewCity entityNewCity = operateCitiesDatabase.queryCity(dtoPayBusinessCityInfo.cityId, "");
                            applyCity(entityNewCity);
                        }
                    }
                });
    }


    /**
     * 获取方案列表
     */
    private void loadSchemeList(int useAreaId) {
        // The three branches differ only in the endpoint. Each sends the enterprise user ID and
        // the city ID, passes a non-empty result to applySchemeList, and shows a toast otherwise,
        // so an empty item list never reaches applySchemeList.
        switch (businessTypeFlag) {
            case 1:
                ServiceApi.getInstance().getSiSchemeByCityId(activity.tokenType, userMemberId, useAreaId, new ApiRequestCallback<DtoSchemeList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoSchemeList dto = (DtoSchemeList) result.dataObject;
                        if (dto != null && !ListUtils.isEmpty(dto.itemList)) {
                            applySchemeList(dto);
                        } else {
                            DialogUtils.showLongToast(context, "该城市暂不支持缴纳");
                        }
                    }
                });
                break;
            case 2:
                ServiceApi.getInstance().getAfSchemeByCityId(activity.tokenType, userMemberId, useAreaId, new ApiRequestCallback<DtoSchemeList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoSchemeList dto = (DtoSchemeList) result.dataObject;
                        if (dto != null && !ListUtils.isEmpty(dto.itemList)) {
                            applySchemeList(dto);
                        } else {
                            DialogUtils.showLongToast(context, "该城市暂不支持缴纳");
                        }
                    }
                });
                break;
            case 3:
                ServiceApi.getInstance().getItSchemeByCityId(activity.tokenType, userMemberId, useAreaId, new ApiRequestCallback<DtoSchemeList>(activity) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoSchemeList dto = (DtoSchemeList) result.dataObject;
                        if (dto != null && !ListUtils.isEmpty(dto.itemList)) {
                            applySchemeList(dto);
                        } else {
                            DialogUtils.showLongToast(context, "该城市暂不支持缴纳");
                        }
                    }
                });
                break;
        }
    }


    //简易业务选择方案
    private void applySchemeList(DtoSchemeList dto) {
        // length is at least 1 here, because loadSchemeList rejects empty lists.
        List<EntityScheme> schemeList = dto.itemList;
        int length = schemeList.size();
        // With a single scheme, the picker is hidden and that scheme is chosen and loaded at once.
        if (length == 1) {//只有一个方案
            EntityScheme entityScheme = schemeList.get(0);
            activity.schemeLayout.setVisibility(View.GONE);

            chooseSchemeId = entityScheme.schemeId;
            loadNewServiceConfig(entityScheme.schemeId);

            entityAgencyOrder.schemeName = entityScheme.schemeName;
        } else {
            // Both arrays are rebuilt on every load and stay index-aligned, so position i in the
            // picker maps to schemeIdArray[i].
            schemeArray = new String[length];
            schemeIdArray = new int[length];
            activity.schemeLayout.setVisibility(View.VISIBLE);
            //创建数组
            for (int i = 0; i < length; i++) {
                schemeArray[i] = schemeList.get(i).schemeName;
                schemeIdArray[i] = schemeList.get(i).schemeId;
            }

            //第一个方案为默认方案时预先选定
            EntityScheme entityScheme = null;
            // Only the first entry is checked for the default flag. If it is not the default, no
            // scheme is chosen and no configuration is loaded here, even if a later entry is
            // flagged default.
            if (0 < schemeList.size()) {
                if (schemeList.get(0).isDefault) {
                    entityScheme = schemeList.get(0);
                }
            }

            //默认已选定的方案
            if (entityScheme != null) {
                chooseSchemeId = entityScheme.schemeId;
                entityAgencyOrder.schemeName = entityScheme.schemeName;
                //获取当前方案数据
                loadNewServiceConfig(entityScheme.schemeId);
                // The button text is set only on this path. With a single scheme, the layout
                // holding the button is hidden.
                activity.selectSchemeButton.setText(entityScheme.schemeName);
            }
        }
    }

    /**
     * 加载已选定方案的配置信息(月)
     */
    public void loadNewServiceConfig(int schemeId) {
        // A scheme ID of 0 is treated as no scheme.
        if (schemeId == 0) {//未获取到方案
            DialogUtils.showLongToast(activity, "该城市暂不支持缴纳");
        } else {
            // Social security and housing fund pass the order's isNew, which picks the deadline
            // set, and reveal the first-payment container. Individual tax always passes 0, so it
            // uses the transfer deadline fields and never reveals that container.
            switch (businessTypeFlag) {
                case 1:
                    ServiceApi.getInstance().getSiCityServiceConfiguration(activity.tokenType, schemeId, new ApiRequestCallback<DtoServiceConfiguration>(activity) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            DtoServiceConfiguration dtoServiceConfig = (DtoServiceConfiguration) result.dataObject;
                            // A null payload or a null item leaves the previous configuration and
                            // months in place.
                            if (dtoServiceConfig != null) {
                                entityServiceConfiguration = dtoServiceConfig.item;
                                if (entityServiceConfiguration != null) {

                                    activity.firstPayContainer.setVisibility(View.VISIBLE);

                                    calcMonth(entityAgencyOrder.isNew);
                                }
                            }
                        }
                    });
                    break;
                case 2:
                    ServiceApi.getInstance().getAfCityServiceConfiguration(activity.tokenType, schemeId, new ApiRequestCallback<DtoServiceConfiguration>(activity) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            DtoServiceConfiguration dto = (DtoServiceConfiguration) result.dataObject;
                            if (dto != null) {
                                entityServiceConfiguration = dto.item;

                                if (entityServiceConfiguration != null) {
                                    activity.firstPayContainer.setVisibility(View.VISIBLE);

                                    calcMonth(entityAgencyOrder.isNew);
                                }
                            }
                        }
                    });
                    break;
                case 3:
                    ServiceApi.getInstance().getItCityServiceConfiguration(activity.tokenType, schemeId, new ApiRequestCallback<DtoServiceConfiguration>(activity) {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            DtoServiceConfiguration dto = (DtoServiceConfiguration) result.dataObject;
                            if (dto != null) {
                                entityServiceConfiguration = dto.item;
                                if (entityServiceConfiguration != null) {
                                    calcMonth(0);
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 根据服务配置(服务器时间,缴费截止日)计算可缴费的年月数组
     */
    public void calcMonth(int isNew) {
        // Without a configuration, nothing is recomputed and the earlier months stay on screen.
        if (entityServiceConfiguration == null) {
            DialogUtils.showLongToast(activity, "配置读取失败，请联系社保顾问");
        } else {
            try {
                // A new label array is created on each call, while the year and month lists are
                // reused and overwritten in place.
                monthArray = new String[6];

                // Only isNew 1 selects the new-entry deadline. Every other value, including 0,
                // selects the transfer deadline.
                if (isNew == 1) { //新增
                    deadlineDay = entityServiceConfiguration.qqxbNewIncreaseDeductionFeeDate;
                    deadlineType = entityServiceConfiguration.qqxbNewIncreaseDeductionFeeDateType;
                } else { // 转增
                    deadlineDay = entityServiceConfiguration.qqxbTransferreIncreaseDeductionFeeDate;
                    deadlineType = entityServiceConfiguration.qqxbTransferreIncreaseDeductionFeeDateType;
                }

                // sysDate is split first on the space and then on '-', so the code expects a
                // year-month-day date before any time part. A missing or malformed date throws
                // into the catch below and leaves the screen unchanged.
                String allSysDate = entityServiceConfiguration.sysDate;
                String[] sysDateArr = allSysDate.split(" ");
                String[] sysDate = sysDateArr[0].split("-");

                int year = Integer.parseInt(sysDate[0]);
                int month = Integer.parseInt(sysDate[1]);
                int day = Integer.parseInt(sysDate[2]);
                calcYear = 0;
                calcMonth = 0;
                String firstTime = "";
                // Before the deadline day, the month offset equals deadlineType; on or after that
                // day, the offset is one month later. For example, day 20 of month 3 with deadline
                // day 15 and type 0 gives offset 1 and first month 4, while day 10 would give
                // month 3. Any type outside -1 to 1 leaves firstTime empty.
                if (day < deadlineDay) { //未超期

                    switch (deadlineType) {
                        case -1://上月
                            firstTime = formatPaymentMonth(year, month, -1);
                            break;
                        case 0://当月
                            firstTime = formatPaymentMonth(year, month, 0);
                            break;
                        case 1://下月
                            firstTime = formatPaymentMonth(year, month, 1);
                            break;
                    }

                } else {//已超期

                    switch (deadlineType) {
                        case -1://当月
                            firstTime = formatPaymentMonth(year, month, 0);
                            break;
                        case 0://下月
                            firstTime = formatPaymentMonth(year, month, 1);
                            break;
                        case 1://下下月
                            firstTime = formatPaymentMonth(year, month, 2);
                            break;
                    }
                }
                monthArray[0] = firstTime;
                // The order's execute year and month are the first payable month. They are
                // captured now, before the calls below overwrite calcYear and calcMonth.
                entityAgencyOrder.excuteMonth = String.valueOf(calcMonth);
                entityAgencyOrder.excuteYear = String.valueOf(calcYear);

                executeYearList[0] = String.valueOf(calcYear);
                executeMonthList[0] = String.valueOf(calcMonth);

                // Each call starts from the month that the previous call left in calcYear and
                // calcMonth, so the six entries are consecutive months. For example, a first month
                // of 11 gives 11 and 12, then months 1 to 4 of the next year.
                monthArray[1] = formatPaymentMonth(calcYear, calcMonth, 1);
                executeYearList[1] = String.valueOf(calcYear);
                executeMonthList[1] = String.valueOf(calcMonth);

                monthArray[2] = formatPaymentMonth(calcYear, calcMonth, 1);
                executeYearList[2] = String.valueOf(calcYear);
                executeMonthList[2] = String.valueOf(calcMonth);

                monthArray[3] = formatPaymentMonth(calcYear, calcMonth, 1);
                executeYearList[3] = String.valueOf(calcYear);
                executeMonthList[3] = String.valueOf(calcMonth);

                monthArray[4] = formatPaymentMonth(calcYear, calcMonth, 1);
                executeYearList[4] = String.valueOf(calcYear);
                executeMonthList[4] = String.valueOf(calcMonth);

                monthArray[5] = formatPaymentMonth(calcYear, calcMonth, 1);
                executeYearList[5] = String.valueOf(calcYear);
                executeMonthList[5] = String.valueOf(calcMonth);

                //填充支付月份
                activity.payMonthLayout.setVisibility(View.VISIBLE);
                // The first month is preselected both on screen and in activity.selectedMonth,
                // which openResultPage later copies into the fee detail.
                activity.paymentMonthText.setText(firstTime);
                activity.selectedMonth = firstTime;
                // Base-number limits depend on the execute year and month, so they are reloaded
                // after every month calculation.
                loadBaseNumberAndDescribe();//获取缴费基数和文字注释
            } catch (Exception e) {
                MLog.i("UIEntityCreateAgencyOrder", "calcMonth e = " + e);
            }
        }
    }

    /**
     * 按月份偏移量计算缴费年月,结果同时记入 calcYear/calcMonth
     */
    private String formatPaymentMonth(int y, int m, int value) {
        // Calendar months are 0-based, so setting the 1-based month m lands on day 1 of the
        // following month. Adding value months and then stepping back one day gives the last day
        // of month m + value. For example, m 3 with value 1 reaches day 1 of month 5, and one day
        // back is month 4. Starting on day 1 avoids month-length overflow, and month 12 rolls into
        // January of the next year.
        Calendar calendar = Calendar.getInstance();
        // 设置传入的日期
        calendar.set(y, m, 1);
        // 添加需要的月份差值
        calendar.add(Calendar.MONTH, value);
        // 退到前一个月的最后一天
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // These writes are the side effect that calcMonth depends on to chain months.
        calcYear = calendar.get(Calendar.YEAR);
        calcMonth = calendar.get(Calendar.MONTH) + 1;
        return calcYear + "年" + calcMonth + "月";
    }


    /**
     * Fetches the limits and fee notes for the chosen scheme and execute month. Social security
     * also sends the employee's origin province, city and residence type; the other two types send
     * only the scheme and the month. Each success fills descriptions, fileList and numbers, which
     * newCalculation and the result page read.
     */
    public void loadBaseNumberAndDescribe() {
        // 根据业务类型加载
        switch (businessTypeFlag) {
            case 1://社保
                ServiceApi.getInstance().calcSiOrderBaseAndMoreByInfo(activity.tokenType, entityInsured.fromProvinceId, entityInsured.fromCityId, entityInsured.registeredResidenceId,
                        entityAgencyOrder.toCityId, chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                DtoBaseNumAndDescribe dtoBaseNumAndDescribe = (DtoBaseNumAndDescribe) result.dataObject;
                                if (dtoBaseNumAndDescribe != null) {
                                    descriptions = dtoBaseNumAndDescribe.descriptions;
                                    fileList = dtoBaseNumAndDescribe.fileList;
                                    numbers = dtoBaseNumAndDescribe.numbers;
                                    // Social security shows the bare range, housing fund adds a
                                    // label and a unit, and individual tax shows only the minimum.
                                    // Each matches the bounds that newCalculation enforces.
                                    String baseRange = String.format("%s ~ %s", numbers.minNumber, numbers.maxNumber);
                                    showBaseNumberRange(baseRange);
                                }
                            }
                        });
                break;
            case 2://公积金
                ServiceApi.getInstance().calcAfOrderBaseAndMoreByInfo(activity.tokenType, chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
                        new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                DtoBaseNumAndDescribe dtoBaseNumAndDescribe = (DtoBaseNumAndDescribe) result.dataObject;
                                if (dtoBaseNumAndDescribe != null) {
                                    descriptions = dtoBaseNumAndDescribe.descriptions;
                                    fileList = dtoBaseNumAndDescribe.fileList;
                                    numbers = dtoBaseNumAndDescribe.numbers;
                                    entityRadio = dtoBaseNumAndDescribe.radio;//添加方案基数对应比例

                                    String baseRange = String.format("范围：%s ~ %s 元", numbers.minNumber, numbers.maxNumber);
                                    showBaseNumberRange(baseRange);

                                    // A nonzero fixed ratio wins, and otherwise the maximum is
                                    // used. For example, an individual fixed ratio of 0 with a
                                    // maximum of 0.12 gives 0.12. With no ratio object in the
                                    // response, both values keep whatever they held before.
                                    if (entityRadio != null) {
                                        if (entityRadio.individualFixedRatio != 0) {
                                            personRadio = entityRadio.individualFixedRatio;
                                        } else {
                                            personRadio = entityRadio.individualMaxRatio;
                                        }
                                        // Company ratio takes the maximum when the company fixed
                                        // ratio is 0, independently of the individual ratio.
                                        if (entityRadio.companyFixedRatio == 0) {
                                            companyRadio = entityRadio.companyMaxRatio;
                                        } else {
                                            companyRadio = entityRadio.companyFixedRatio;
                                        }
                                    }
                                }
                            }
                        });
                break;
            case 3://个税
                ServiceApi.getInstance().calcItOrderBaseAndMoreByInfo(activity.tokenType, chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
                        new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                dtoBaseNumAndDescribe = (DtoBaseNumAndDescribe) result.dataObject;

                                if (dtoBaseNumAndDescribe != null) {

                                    descriptions = dtoBaseNumAndDescribe.descriptions;
                                    fileList = dtoBaseNumAndDescribe.fileList;
                                    numbers = dtoBaseNumAndDescribe.numbers;

                                    String baseRange = String.format("最低金额：%s元", numbers.minNumber);
                                    showBaseNumberRange(baseRange);
                                }
                            }
                        });
                break;

        }
    }


    /**
     * Reveals the base-number, remark and calculate controls, which stay hidden until the limits
     * are known, and puts the limit text in the input hint.
     */
    private void showBaseNumberRange(String text) {
        activity.baseNumberLayout.setVisibility(View.VISIBLE);
        activity.remarkLayout.setVisibility(View.VISIBLE);
        activity.baseNumberEdit.setHint(text);
        activity.calculateButton.setVisibility(View.VISIBLE);
    }


    //计算
    public void newCalculation() {
        if (entityAgencyOrder == null) {
            entityAgencyOrder = new EntityAgencyOrder();
        }

        //是否曾经在该城市缴纳
        if ((businessTypeFlag == 1 || businessTypeFlag == 2) && entityAgencyOrder.isNew < 0) {
            activity.showLongToast("请选择是否曾经在该城市缴纳过社保");
            return;
        }

        //支付月份
        if (TextUtils.isEmpty(getTrimmedText(activity.paymentMonthText))) {
            DialogUtils.showLongToast(activity, "请您选择您期望的缴费月份");
            return;
        }

        //缴纳基数
        String baseNumber = getTrimmedText(activity.baseNumberEdit);

        if (TextUtils.isEmpty(baseNumber)) {
            DialogUtils.showLongToast(activity, "请您输入正确的缴费基数");
            return;
        }
        // Text that is not a number gets the same message as an empty field.
        try {
            entityAgencyOrder.socialSecurityNumber = Double.parseDouble(baseNumber);
        } catch (Exception e) {
            DialogUtils.showLongToast(activity, "请您输入正确的缴费基数");
            MLog.e("UIEntityCreateAgencyOrder", "calculation" + e.toString());
            return;
        }
        // Housing fund needs both ratios from the base-number response, and a zero ratio means the
        // city cannot be served.
        if (businessTypeFlag == 2) {
            if (entityRadio == null) {
                DialogUtils.showLongToast(activity, "数据加载失败,请稍后重试!");
                return;
            }
            if (personRadio == 0 || companyRadio == 0) {
                DialogUtils.showLongToast(activity, "该城市暂不支持缴纳公积金");
                return;
            }
            entityAgencyOrder.individualRatio = personRadio;
            entityAgencyOrder.companyRatio = companyRadio;
        }

        //获取方案ID
        entityAgencyOrder.schemeId = chooseSchemeId;
        //联系人信息
        entityAgencyOrder.personalContact = activity.remarkEdit.getText().toString().trim();

        // These draft fields are filled in before the limit check, so a rejected value still
        // leaves them updated.
        entityAgencyOrder.employeeId = entityInsured.employeeId;

        //缴费基数不能低于下限且不能高于上限
        if (numbers == null) {
            DialogUtils.showLongToast(activity, "缴费基数配置失误,请稍后重试");
            return;
        }
        switch (businessTypeFlag) {
            case 1:
                // Both bounds are inclusive. With limits 3000 to 20000, inputs of 2500 and 20001
                // are rejected, while 3000 and 20000 pass.
                if (entityAgencyOrder.socialSecurityNumber < numbers.minNumber || entityAgencyOrder.socialSecurityNumber > numbers.maxNumber) {
                    DialogUtils.showLongToast(activity, "请您输入正确的缴费基数");
                    return;
                }

                //获取缴费基数和缴费总费用
                ServiceApi.getInstance().getSiBaseNumberInfo(activity.tokenType, entityInsured.fromProvinceId, entityInsured.fromCityId, entityInsured.registeredResidenceId, entityAgencyOrder.toCityId, chooseSchemeId,
                        entityAgencyOrder.socialSecurityNumber, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, -1, new ApiRequestCallback<DtoBaseNumberPaymentDetail>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail = (DtoBaseNumberPaymentDetail) result.dataObject;

                                if (dtoBaseNumberPaymentDetail != null) {
                                    openResultPage(dtoBaseNumberPaymentDetail);
                                }
                            }
                        });
                break;
            case 2:
                if (entityAgencyOrder.socialSecurityNumber < numbers.minNumber || entityAgencyOrder.socialSecurityNumber > numbers.maxNumber) {
                    DialogUtils.showLongToast(activity, "请您输入正确的缴费基数");
                    return;
                }

                ServiceApi.getInstance().getAfBaseNumberInfo(activity.tokenType, chooseSchemeId, entityAgencyOrder.socialSecurityNumber, personRadio,
                        companyRadio, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, -1, new ApiRequestCallback<DtoBaseNumberPaymentDetail>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail = (DtoBaseNumberPaymentDetail) result.dataObject;

                                if (dtoBaseNumberPaymentDetail != null) {
                                    openResultPage(dtoBaseNumberPaymentDetail);
                                }
                            }
                        });
                break;
            case 3://个税只需要最低金额
                // Individual tax checks only the minimum, so any amount at or above it is sent.
                if (entityAgencyOrder.socialSecurityNumber < numbers.minNumber) {
                    DialogUtils.showLongToast(activity, "请您输入正确的缴费基数");
                    return;
                }

                ServiceApi.getInstance().calcItOrderFee(activity.tokenType, chooseSchemeId, entityAgencyOrder.socialSecurityNumber,
                        entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new ApiRequestCallback<DtoBaseNumberPaymentDetail>(activity) {

                            @Override
                            public void onSuccessResult(DtoResult result) {
                                DtoBaseNumberPaymentDetail dto = (DtoBaseNumberPaymentDetail) result.dataObject;
                                if (dto != null) {
                                    openResultPage(dto);
                                }
                            }
                        });


                break;
        }
    }


    /**
     * Individual tax returns the payment inside item, so it is copied up to payment before the
     * result screen reads it. The chosen month label also goes along in excuteDate.
     */
    private void openResultPage(DtoBaseNumberPaymentDetail dto) {
        if (businessTypeFlag == 3) {
            if (dto.item != null) {
                dto.payment = dto.item.payment;
            }
        }
        dto.excuteDate = activity.selectedMonth;
        // The result screen receives the flag, employee, draft, fee detail, notes, files and
        // deadline settings together.
        EnterpriseAgencyCreateOrderResultActivity.start(activity, businessTypeFlag, entityInsured ,entityAgencyOrder, dto,descriptions,fileList,deadlineDay,deadlineType);
    }


    /**
     * 获取员工信息
     */
    public void loadInsuredData() {
        // Starts the whole cascade. The employee is stored first because updateUI, the employee
        // card and the later base-number request all read entityInsured.
        EnterpriseApi.getInstance().getEmployeeDetail(activity.employeeId, 0, new ApiRequestCallback<DtoInsured>(activity) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoInsured dtoInsured = (DtoInsured) result.dataObject;

                entityInsured = dtoInsured.item;
                // updateUI runs before the city lookup, so the screen's labels are already set
                // while the remaining requests are pending.
                updateUI();
                loadDefaultCityPaymentInfo();
            }
        });
    }
}
