/*
 * Drives the agency-order creation screen: it fills the host activity's views from an insured
 * person, loads that person's employment relationship, payable months and schemes, then validates
 * the form and requests fee calculations before opening the result screen. Loading is a chain of
 * asynchronous calls. getScheme stores the relationship and relation id, requestCanPayMonth sends
 * that id, and calcMonth then builds six month labels and starts the three scheme lookups for
 * social security, housing fund and salary. Scheme choices, bases and payment details gather in
 * entityCreateAllOrderInfo, the aggregate later handed to the result screen, while
 * entityAgencyOrder carries the target city and contribution ratios. newCalculation runs the
 * checked calculations in a chain, each starting only after the previous one succeeds, and the
 * last one opens the result screen.
 */
package com.fenmemex.service.uientity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.ConfigurationMonthsBean;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.CheckInsuredInfoBean;
import com.fenmemex.service.entity.EmploymentRelationshipBean;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNum;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityRadio;
import com.fenmemex.service.entity.EntityServiceConfiguration;
import com.fenmemex.service.entity.business.EntityCanPayMoth;
import com.fenmemex.service.entity.business.EntityCreateAllOrderInfo;
import com.fenmemex.service.entity.business.EntitySchemeInfo;
import com.fenmemex.service.entity.it.EntityItCreateParams;
import com.fenmemex.service.entity.it.EntityItCreateResultItem;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.insured.CreateAndEditBankCardActivity;
import com.fenmemex.service.ui.insured.InsuredUpdateInfoActivity;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.CheckInsuredInfoDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reaches straight into public fields and views of the activity it is given, so those views must
 * exist before any method here runs; it also writes values back for the activity to read, such as
 * income, selectedMonth and isItChecked.
 */
public class UIEntityCreateAgencyOrder extends BaseUIEntity {
	public AgencyCreateOrderActivity activity;
	/**
	 * Local city lookup; queryCity may return null, and each caller in this class checks for that
	 * before using the result.
	 */
	private final CityDao operateCitiesDatabase;
	/**
	 * Order record that receives the target city and the housing-fund ratios; calcTotalMoney
	 * attaches it to entityCreateAllOrderInfo just before leaving the screen.
	 */
	public EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
	public EntityInsured entityInsured;
	public EntityNewCity insuredCityEntity;
	/**
	 * Relationship stored by getScheme; calcMonth passes it to the three scheme lookups, so those
	 * lookups depend on getScheme having succeeded first.
	 */
	private EmploymentRelationshipBean entityEmployeeCityRelation;
	private EntityRadio entityRadio;
	/**
	 * Payable-month data from requestCanPayMonth; while it is null, calcMonth does nothing and
	 * getStartMonth returns an empty string.
	 */
	private EntityCanPayMoth entityCanPayMoth;
	public List<ConfigurationMonthsBean> monthsBeans;
	/**
	 * A flag becomes true only when its scheme request fails and false only when that request
	 * returns a non-empty list; trackCalculateClick reports their negations.
	 */
	public boolean notSupportAf, notSupportSi, notSupportIt; // 是否不支持对应业务

	// 要执行的年份
	public String[] executeYearList = new String[6];
	// 要执行的月份
	public String[] executeMonthList = new String[6];
	// 社保和公积金对应的方案
	public String[] siSchemeArray, afSchemeArray, itSchemeArray;
	/**
	 * Scheme ids index-aligned with the name arrays above; applySchemes fills both only when more
	 * than one scheme comes back, otherwise they stay null.
	 */
	public int[] siSchemeIdArray, afSchemeIdArray, itSchemeIdArray;
	/**
	 * Six consecutive month labels built by calcMonth, the first being the start month.
	 */
	public String[] monthArray;
	public String deadlineDate;
	public EntityServiceConfiguration entityServiceConfiguration;

	// 个人和单位缴纳比例
	public double personRadio = 0, companyRadio = 0;

	/**
	 * Last salary description result, stored by the bizType 3 branch of loadBaseNumberAndDescribe.
	 */
	public DtoBaseNumAndDescribe dtoBaseNumAndDescribe;

	// 社保、公积金、工资三项业务类型
	public String siBizCode = "BZ0001", afBizCode = "BZ0002", itBizCode = "BZ0003";
	// 业务类型标识
	public int businessTypeFlag;
	/**
	 * applySchemes sets these; they start true, so a business whose scheme list never arrives
	 * still reads as having a single scheme.
	 */
	public boolean isOnlyOneSiScheme = true, isOnlyOneAfScheme = true, isOnlyOneItScheme = true; // 社保、公积金、工资是否只有一个方案

	// 基数区间
	public EntityBaseNum siNumbers, afNumbers;
	/**
	 * One dialog instance, reused by every showCheckInsuredDialog call.
	 */
	private final CheckInsuredInfoDialog checkInsuredInfoDialog;
	/**
	 * Aggregate passed to the result screen; scheme ids and names, bases, payment details,
	 * deadlines and the needCreate flags all collect here.
	 */
	public final EntityCreateAllOrderInfo entityCreateAllOrderInfo;
	/**
	 * Side results of the last formatMonth call; calcMonth reads them after each call and feeds
	 * them into the next one.
	 */
	private int calcYear, calcMonth;

	/**
	 * Creates the city lookup, month list, aggregate and dialog up front; no network request
	 * starts here.
	 */
	public UIEntityCreateAgencyOrder(AgencyCreateOrderActivity activity, EntityInsured entityInsured, int businessTypeFlag) {
		this.activity = activity;
		this.entityInsured = entityInsured;
		this.businessTypeFlag = businessTypeFlag;
		operateCitiesDatabase = new CityDao(activity);
		monthsBeans = new ArrayList<>();
		entityCreateAllOrderInfo = new EntityCreateAllOrderInfo();
		checkInsuredInfoDialog = new CheckInsuredInfoDialog(activity, R.style.DialogStyle);

	}

	/**
	 * Sets the three notice texts, each ending with the support phone number read from
	 * preferences, then shows the insured person's details.
	 */
	public void updateUI() {
		// 社保待办提示语
		activity.pendingText = "按照各地社保局政策，每年均会调整各地社保缴费基数。示例服务将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例服务客服：" + BaseApplication.preferenceStore.getKefuPhone();
		// Housing-fund counterpart of the SI notice above.
		activity.remarkText = "按照各地公积金中心政策，每年均会调整各地公积金缴费基数。示例服务将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例服务客服：" + BaseApplication.preferenceStore.getKefuPhone();
		activity.pendingMessage = activity.getResources().getString(R.string.it_tips) + BaseApplication.preferenceStore.getKefuPhone();
		setInsuredInfo(entityInsured);
	}

	/**
	 * A null insuredInfo leaves every view untouched. The registered-city line appears only when
	 * fromCityId resolves to a city; registeredResidenceId is a 1-based index into
	 * R.array.registered_nature, so 1 picks the first entry and 0 adds no suffix.
	 */
	public void setInsuredInfo(EntityInsured insuredInfo) {
		if (insuredInfo != null) {
			activity.textUserName.setText(insuredInfo.name);
			activity.textIdentityNum.setText(insuredInfo.identityCard);
			String registerCityName = "";
			EntityNewCity newCity = operateCitiesDatabase.queryCity(insuredInfo.fromCityId, "");
			if (newCity != null) {
				registerCityName = newCity.SecondName + " " + newCity.Name;
				if (insuredInfo.registeredResidenceId != 0) {
					registerCityName += "(" + activity.getResources().getStringArray(R.array.registered_nature)[insuredInfo.registeredResidenceId - 1] + ")";
				}
				activity.textRegisterCity.setText(registerCityName);
				activity.textRegisterCity.setVisibility(View.VISIBLE);
			} else {
				activity.textRegisterCity.setVisibility(View.GONE);
			}
			// 银行卡信息
			if (!TextUtils.isEmpty(insuredInfo.bankCardNo)) {
				activity.textBank.setVisibility(View.VISIBLE);
				// Card number formatted by StringUtils, followed by the bank's full name in
				// parentheses when that name is present.
				String card = StringUtils.formatBankCardNum(insuredInfo.bankCardNo);
				if (!TextUtils.isEmpty(insuredInfo.bankFullname)) {
					card += "(" + insuredInfo.bankFullname + ")";
				}
				activity.textBank.setText(card);
			} else {
				activity.textBank.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 设置默认工作城市信息
	 */
	public void loadDefaultCityPaymentInfo() {
		// Reads entityInsured.cityId, which getScheme overwrites from the relationship just before
		// calling this, so the work city comes from the relationship. When no city is found,
		// neither the label nor the order cities change.
		EntityNewCity defaultCityInfo = operateCitiesDatabase.queryCity(entityInsured.cityId, "");
		insuredCityEntity = defaultCityInfo;
		if (insuredCityEntity != null) {
			String defaultCity = insuredCityEntity.SecondName + " " + insuredCityEntity.Name;
			activity.textWorkCity.setText(defaultCity);
		}
		if (defaultCityInfo != null) {
			applyCityToOrder(defaultCityInfo);
		}
	}

	/**
	 * Writes the same city id and name into both the aggregate and the order record so the two
	 * always agree.
	 */
	private void applyCityToOrder(EntityNewCity city) {
		entityCreateAllOrderInfo.toCityId = city.ID;
		entityCreateAllOrderInfo.toCityName = city.Name;
		entityAgencyOrder.toCityId = city.ID;
		entityAgencyOrder.toCityName = city.Name;
	}

	/**
	 * Start of the loading chain: fetches the relationship for the employee and
	 * activity.relationshipId. A null result or a failure ends the chain with nothing shown.
	 */
	public void getScheme() {
		SalaryApi.getInstance().getEmploymentRelationship(activity, EmploymentRelationshipBean.class, entityInsured.employeeId, activity.relationshipId, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult != null) {
					entityEmployeeCityRelation = (EmploymentRelationshipBean) dtoResult.dataObject;
					// Later steps rely on these copies: loadDefaultCityPaymentInfo reads cityId
					// and newCalculation checks employmentType.
					entityInsured.cityId = entityEmployeeCityRelation.cityId;
					entityInsured.agentName = entityEmployeeCityRelation.agentName;
					entityInsured.employmentType = entityEmployeeCityRelation.employmentType;
					entityInsured.EmploymentTypeName = entityEmployeeCityRelation.employmentTypeName;
					activity.textHandleUnit.setText(entityEmployeeCityRelation.agentName);
					activity.textServiceType.setText(entityEmployeeCityRelation.employmentTypeName);
					// relationId is what requestCanPayMonth and checkInfo send, so it must be set
					// before requestCanPayMonth runs below.
					entityCreateAllOrderInfo.relationId = entityEmployeeCityRelation.id;
					// The activity's salary standards are loaded and refreshed only after its
					// income has been taken from the relationship's average income.
					activity.income = entityEmployeeCityRelation.aveIncome;
					activity.loadSalaryStandards();
					activity.refreshSalaryStandard();
					loadDefaultCityPaymentInfo();
					requestCanPayMonth();
				}
			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * Fetches payable months for the relation and runs calcMonth only when data arrives; the
	 * object is kept both in this class and on the aggregate. Failure does nothing.
	 */
	private void requestCanPayMonth() {
		SalaryApi.getInstance().getPayMonth(activity, EntityCanPayMoth.class, entityCreateAllOrderInfo.relationId, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult != null && dtoResult.dataObject != null) {
					entityCanPayMoth = (EntityCanPayMoth) dtoResult.dataObject;
					entityCreateAllOrderInfo.entityCanPayMoth = entityCanPayMoth;
					// 计算月份
					calcMonth();
				}
			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * 查询社保方案
	 *
	 * @param item 劳动关系
	 */
	private void loadSiSchemes(final EmploymentRelationshipBean item) {
		// Looks up SI schemes with siBizCode. A non-empty list shows the section and goes to
		// applySchemes as type 1; an empty or null list changes nothing.
		SalaryApi.getInstance().getSchemeInfo(activity, EntitySchemeInfo.class, siBizCode, entityInsured.employeeId, item.id, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult != null) {
					List<EntitySchemeInfo> results = (List<EntitySchemeInfo>) dtoResult.dataObject;
					if (!ListUtils.isEmpty(results)) {
						notSupportSi = false;
						activity.linearSi.setVisibility(View.VISIBLE);
						applySchemes(results, 1);
					}
				}
			}

			@Override
			public void onFailureResult() {
				// Failure marks SI unsupported and locks its checkbox unchecked with the
				// not-supported text, so newCalculation can no longer include SI.
				notSupportSi = true;
				activity.linearSi.setVisibility(View.GONE);
				activity.checkBoxSi.setChecked(false);
				activity.checkBoxSi.setEnabled(false);
				activity.checkBoxSi.setButtonDrawable(R.drawable.ic_uncheckable_unenable_32);
				activity.linearSiPay.setVisibility(View.GONE);
				activity.textHaveSiOrder.setVisibility(View.VISIBLE);
				activity.textHaveSiOrder.setText(activity.notSupportText);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * 公积金方案
	 *
	 * @param item 劳动关系
	 */
	private void loadAfSchemes(final EmploymentRelationshipBean item) {
		// Same flow as the SI lookup, using afBizCode and applySchemes type 2.
		SalaryApi.getInstance().getSchemeInfo(activity, EntitySchemeInfo.class, afBizCode, entityInsured.employeeId, item.id, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult != null) {
					List<EntitySchemeInfo> results = (List<EntitySchemeInfo>) dtoResult.dataObject;
					if (!ListUtils.isEmpty(results)) {
						notSupportAf = false;
						activity.linearAf.setVisibility(View.VISIBLE);
						applySchemes(results, 2);
					}
				}
			}

			@Override
			public void onFailureResult() {
				// Failure disables the housing-fund option the same way SI is disabled.
				notSupportAf = true;
				activity.checkBoxAf.setChecked(false);
				activity.checkBoxAf.setEnabled(false);
				activity.checkBoxAf.setButtonDrawable(R.drawable.ic_uncheckable_unenable_32);
				activity.linearAfPay.setVisibility(View.GONE);
				activity.textHaveAfOrder.setVisibility(View.VISIBLE);
				activity.textHaveAfOrder.setText(activity.notSupportText);
				activity.linearAf.setVisibility(View.GONE);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * 工资方案
	 *
	 * @param item 劳动关系
	 */
	private void loadItSchemes(final EmploymentRelationshipBean item) {
		// Same flow again, using itBizCode and applySchemes type 3.
		SalaryApi.getInstance().getSchemeInfo(activity, EntitySchemeInfo.class, itBizCode, entityInsured.employeeId, item.id, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult != null) {
					List<EntitySchemeInfo> results = (List<EntitySchemeInfo>) dtoResult.dataObject;
					if (!ListUtils.isEmpty(results)) {
						notSupportIt = false;
						activity.linearIt.setVisibility(View.VISIBLE);
						applySchemes(results, 3);
					}
				}
			}

			@Override
			public void onFailureResult() {
				// Failure hides and disables the salary option and marks it unsupported.
				activity.linearIt.setVisibility(View.GONE);
				activity.checkBoxIt.setChecked(false);
				activity.checkBoxIt.setEnabled(false);
				activity.checkBoxIt.setButtonDrawable(R.drawable.ic_uncheckable_unenable_32);
				notSupportIt = true;
				activity.linearItPay.setVisibility(View.GONE);
				activity.textHaveItOrder.setVisibility(View.VISIBLE);
				activity.textHaveItOrder.setText(activity.notSupportText);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * Callers pass only non-empty lists, so get(0) always finds an element. With one scheme it
	 * becomes the fixed choice, its name is shown and the arrow is removed because there is
	 * nothing to pick. With several, names and ids go into index-aligned arrays for a picker, the
	 * first entry becomes the default id and name, and an arrow is shown. A type other than 1, 2
	 * or 3 changes nothing.
	 */
	private void applySchemes(List<EntitySchemeInfo> result, int type) {
		int length = result.size();
		if (length == 1) {
			EntitySchemeInfo schemeInfo = result.get(0);
			switch (type) {
				case 1:
					isOnlyOneSiScheme = true;
					entityCreateAllOrderInfo.ifSiOnlyOneScheme = true;
					entityCreateAllOrderInfo.siSchemeId = schemeInfo.schemeId;
					activity.textSiScheme.setText(schemeInfo.schemeName);
					entityCreateAllOrderInfo.siSchemeName = schemeInfo.schemeName;
					activity.textSiScheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					break;
				case 2:
					isOnlyOneAfScheme = true;
					entityCreateAllOrderInfo.ifAfOnlyOneScheme = true;
					entityCreateAllOrderInfo.afSchemeId = schemeInfo.schemeId;
					activity.textAfScheme.setText(schemeInfo.schemeName);
					entityCreateAllOrderInfo.afSchemeName = schemeInfo.schemeName;
					activity.textAfScheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					break;
				case 3:
					isOnlyOneItScheme = true;
					entityCreateAllOrderInfo.ifItOnlyOneScheme = true;
					entityCreateAllOrderInfo.itSchemeId = schemeInfo.schemeId;
					activity.textItScheme.setText(schemeInfo.schemeName);
					entityCreateAllOrderInfo.itSchemeName = schemeInfo.schemeName;
					activity.textItScheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					break;
			}
		} else {
			// The default selection is the first scheme in the order the server returned.
			EntitySchemeInfo schemeInfo = result.get(0);
			switch (type) {
				case 1:
					isOnlyOneSiScheme = false;
					siSchemeArray = new String[length];
					siSchemeIdArray = new int[length];
					// Index i of the name array and the id array describe the same scheme; for
					// example, three results give arrays of length 3 where siSchemeArray[1] names
					// siSchemeIdArray[1].
					for (int i = 0; i < length; i++) {
						EntitySchemeInfo socialSecurityInfo = result.get(i);
						siSchemeArray[i] = socialSecurityInfo.schemeName;
						siSchemeIdArray[i] = socialSecurityInfo.schemeId;
					}
					entityCreateAllOrderInfo.ifSiOnlyOneScheme = false;
					activity.textSiScheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
					entityCreateAllOrderInfo.siSchemeId = schemeInfo.schemeId;
					entityCreateAllOrderInfo.siSchemeName = schemeInfo.schemeName;
					break;
				case 2:
					isOnlyOneAfScheme = false;
					afSchemeArray = new String[length];
					afSchemeIdArray = new int[length];
					for (int i = 0; i < length; i++) {
						EntitySchemeInfo socialSecurityInfo = result.get(i);
						afSchemeArray[i] = socialSecurityInfo.schemeName;
						afSchemeIdArray[i] = socialSecurityInfo.schemeId;
					}
					entityCreateAllOrderInfo.ifAfOnlyOneScheme = false;
					activity.textAfScheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
					entityCreateAllOrderInfo.afSchemeId = schemeInfo.schemeId;
					entityCreateAllOrderInfo.afSchemeName = schemeInfo.schemeName;
					break;
				case 3:
					isOnlyOneItScheme = false;
					itSchemeArray = new String[length];
					itSchemeIdArray = new int[length];
					for (int i = 0; i < length; i++) {
						EntitySchemeInfo socialSecurityInfo = result.get(i);
						itSchemeArray[i] = socialSecurityInfo.schemeName;
						itSchemeIdArray[i] = socialSecurityInfo.schemeId;
					}
					entityCreateAllOrderInfo.ifItOnlyOneScheme = false;
					activity.textItScheme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
					entityCreateAllOrderInfo.itSchemeId = schemeInfo.schemeId;
					entityCreateAllOrderInfo.itSchemeName = schemeInfo.schemeName;
					break;
			}

		}
	}

	/**
	 * 重新加载新的服务规定信息
	 *
	 * @param bizType 社保、公积金、工资三项业务类型
	 */
	public void loadNewServiceConfig(int schemeId, int bizType) {
		// Only delegates; a newly chosen scheme needs its base and descriptions reloaded.
		loadBaseNumberAndDescribe(schemeId, bizType);
	}

	/**
	 * 计算执行月份
	 */
	public void calcMonth() {
		// Needs entityCanPayMoth from requestCanPayMonth and the relationship from getScheme. Any
		// exception, such as a start date without a '-' or with non-numeric parts, is logged and
		// also skips the scheme lookups.
		if (entityCanPayMoth != null) {
			try {
				String executeDate = getStartMonth();
				if (!TextUtils.isEmpty(executeDate)) {
					monthArray = new String[6];
					// 截取年和月份
					String[] am = executeDate.split("-");
					// getStartMonth yields dates in yyyy-MM-dd form, so part 0 is the year and
					// part 1 the 1-based month; the day is ignored.
					int executeYear = Integer.parseInt(am[0]);
					int executeMonth = Integer.parseInt(am[1]);
					// Reset before formatMonth, which overwrites both fields as a side effect.
					calcYear = 0;
					calcMonth = 0;
					// With add 0 the parsed month comes back unchanged: month 3 sets Calendar
					// month index 3, which is April 1, and stepping back one day lands on March
					// 31, giving 3.
					String month0 = formatMonth(executeYear, executeMonth, 0);
					monthArray[0] = month0;
					// Must be read after the formatMonth call for the same index, because that
					// call is what updates calcYear and calcMonth.
					executeYearList[0] = String.valueOf(calcYear);
					executeMonthList[0] = String.valueOf(calcMonth);
					// Each later label feeds the previous result back with add 1: from month 3,
					// index 3 plus one month gives May 1, minus a day gives April 30, so 4. From
					// month 12 the lenient Calendar rolls into January of the next year, so the
					// year advances as well.
					monthArray[1] = formatMonth(calcYear, calcMonth, 1);
					executeYearList[1] = String.valueOf(calcYear);
					executeMonthList[1] = String.valueOf(calcMonth);
					monthArray[2] = formatMonth(calcYear, calcMonth, 1);
					executeYearList[2] = String.valueOf(calcYear);
					executeMonthList[2] = String.valueOf(calcMonth);
					monthArray[3] = formatMonth(calcYear, calcMonth, 1);
					executeYearList[3] = String.valueOf(calcYear);
					executeMonthList[3] = String.valueOf(calcMonth);
					monthArray[4] = formatMonth(calcYear, calcMonth, 1);
					executeYearList[4] = String.valueOf(calcYear);
					executeMonthList[4] = String.valueOf(calcMonth);
					monthArray[5] = formatMonth(calcYear, calcMonth, 1);
					executeYearList[5] = String.valueOf(calcYear);
					executeMonthList[5] = String.valueOf(calcMonth);
					// The first month becomes the default selection on both the activity and the
					// aggregate.
					activity.selectedMonth = month0;
					entityCreateAllOrderInfo.excuteDate = month0;
					// 加载方案
					loadSiSchemes(entityEmployeeCityRelation);
					loadAfSchemes(entityEmployeeCityRelation);
					loadItSchemes(entityEmployeeCityRelation);
				}
			} catch (Exception e) {
				MLog.i("UIEntityCreateAgencyOrder", "calcMonth e = " + e);
			}
		}

	}

	/**
	 * Picks one of four first-month dates with DateUtils.compareDate: at each step the candidate
	 * replaces the current value when compareDate(current, candidate) returns true. It starts from
	 * the SI transfer and SI new dates, then checks the AF transfer and AF new dates in that
	 * order. Without payable-month data it returns an empty string, which calcMonth treats as
	 * nothing to do.
	 */
	private String getStartMonth() {
		String monkth;
		if (entityCanPayMoth == null) {
			monkth = "";
		} else {
			// 社保
			monkth = DateUtils.compareDate(entityCanPayMoth.siTransferFirstMonth, entityCanPayMoth.siNewFirstMonth, "yyyy-MM-dd") ? entityCanPayMoth.siNewFirstMonth : entityCanPayMoth.siTransferFirstMonth;
			// 公积金
			if (DateUtils.compareDate(monkth, entityCanPayMoth.afTransferFirstMonth, "yyyy-MM-dd")) {
				monkth = entityCanPayMoth.afTransferFirstMonth;
			}
			if (DateUtils.compareDate(monkth, entityCanPayMoth.afNewFirstMonth, "yyyy-MM-dd")) {
				monkth = entityCanPayMoth.afNewFirstMonth;
			}
		}
		return monkth;
	}

	/**
	 * Returns the label for the month that lies add months after the given 1-based month, and
	 * stores that year and month in calcYear and calcMonth. Putting the 1-based month into
	 * Calendar's 0-based field points one month ahead, and stepping back one day from that first
	 * day returns to the last day of the intended month; add shifts the result by whole months.
	 */
	private String formatMonth(int year, int month, int add) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		c.add(Calendar.MONTH, add);
		c.add(Calendar.DAY_OF_YEAR, -1);
		calcYear = c.get(Calendar.YEAR);
		calcMonth = c.get(Calendar.MONTH) + 1;
		return calcYear + "年" + calcMonth + "月";
	}

	/**
	 * 获取基数和基数变更描述
	 *
	 * @param schemeId 方案id
	 * @param bizType  社保、公积金、工资三项业务类型
	 */

	public void loadBaseNumberAndDescribe(int schemeId, int bizType) {
		// A scheme id of 0 means no scheme is chosen, so nothing is requested.
		if (schemeId != 0) {
			// Only the SI request uses this id: the parent of the registered city, or the province
			// id when that city is unknown.
			int noInsuredCityId = getBaseCityId();
			switch (bizType) { // 社保、公积金、工资三项业务类型
				case 1:
					// Sends the registration and target cities, the scheme, and the execution year
					// and month from the aggregate; the result fills descriptions, files and the
					// base range.
					ServiceApi.getInstance().calcSiOrderBaseAndMoreByInfo(activity.tokenType, noInsuredCityId, entityInsured.fromCityId, entityInsured.registeredResidenceId, entityCreateAllOrderInfo.toCityId, schemeId, entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
						@Override
						public void onSuccessResult(DtoResult dtoResult) {
							DtoBaseNumAndDescribe numAndDescribes = (DtoBaseNumAndDescribe) dtoResult.dataObject;
							if (numAndDescribes != null) {
								entityCreateAllOrderInfo.siDescriptions = numAndDescribes.descriptions;
								entityCreateAllOrderInfo.siFileList = numAndDescribes.fileList;
								siNumbers = numAndDescribes.numbers;
								// The base is the average income clamped into the range; for
								// example, income 2500 with a range of 3000 to 20000 gives 3000.
								double base = getBaseNumer(activity.income, siNumbers.minNumber, siNumbers.maxNumber);
								activity.textSiBaseNumber.setText(NumberUtils.formatFloatNumber(base) + "元");
								entityCreateAllOrderInfo.siBaseNumber = base;
								// The minimum-base note shows when the income was raised to the
								// minimum or already equals it exactly.
								if (base == siNumbers.minNumber) {
									activity.textSiMin.setVisibility(View.VISIBLE);
								} else {
									activity.textSiMin.setVisibility(View.GONE);
								}
							}
						}
					});
					break;
				case 2:
					// The housing-fund request needs only the scheme and the execution year and
					// month.
					ServiceApi.getInstance().calcAfOrderBaseAndMoreByInfo(activity.tokenType, schemeId, entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
						@Override
						public void onSuccessResult(DtoResult dtoResult) {
							DtoBaseNumAndDescribe numAndDescribes = (DtoBaseNumAndDescribe) dtoResult.dataObject;
							if (numAndDescribes != null) {
								entityCreateAllOrderInfo.afDescriptions = numAndDescribes.descriptions;
								entityCreateAllOrderInfo.afFileList = numAndDescribes.fileList;
								// Housing fund ratios. The personal ratio uses the fixed value
								// when it is non-zero, else the maximum. The company ratio uses
								// its maximum when its own fixed value is zero. For example,
								// individualFixed 0, companyFixed 0.12 and companyMax 0.12 give
								// personal = individualMax and company = 0.12.
								entityRadio = numAndDescribes.radio;
								afNumbers = numAndDescribes.numbers;
								// Same clamp as SI; income 25000 with a range of 3000 to 20000
								// gives 20000.
								double base = getBaseNumer(activity.income, afNumbers.minNumber, afNumbers.maxNumber);
								activity.textAfBaseNumber.setText(NumberUtils.formatFloatNumber(base) + "元");
								entityCreateAllOrderInfo.afBaseNumber = base;
								if (entityRadio != null) {
									if (entityRadio.individualFixedRatio != 0) {
										personRadio = entityRadio.individualFixedRatio;
									} else {
										personRadio = entityRadio.individualMaxRatio;
									}
									if (entityRadio.companyFixedRatio == 0) {
										companyRadio = entityRadio.companyMaxRatio;
									} else {
										companyRadio = entityRadio.companyFixedRatio;
									}
								}
								// Same minimum-base note, for housing fund.
								if (base == afNumbers.minNumber) {
									activity.textAfMin.setVisibility(View.VISIBLE);
								} else {
									activity.textAfMin.setVisibility(View.GONE);
								}
							}
						}
					});
					break;
				case 3:
					// Salary keeps only descriptions and files; no base is calculated for it.
					ServiceApi.getInstance().calcItOrderBaseAndMoreByInfo(activity.tokenType, schemeId, entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(activity) {
						@Override
						public void onSuccessResult(DtoResult dtoResult) {
							dtoBaseNumAndDescribe = (DtoBaseNumAndDescribe) dtoResult.dataObject;
							if (dtoBaseNumAndDescribe != null) {
								entityCreateAllOrderInfo.itDescriptions = dtoBaseNumAndDescribe.descriptions;
								entityCreateAllOrderInfo.itFileList = dtoBaseNumAndDescribe.fileList;
							}
						}
					});
					break;
			}
		}
	}

	/**
	 * City id for the SI base lookup: the ParentId of the registered city, or fromProvinceId
	 * unchanged when that city is not found.
	 */
	private int getBaseCityId() {
		EntityNewCity cityInfo = operateCitiesDatabase.queryCity(entityInsured.fromCityId, "");
		int noInsuredCityId = entityInsured.fromProvinceId;
		if (cityInfo != null) {
			noInsuredCityId = cityInfo.ParentId;
		}
		return noInsuredCityId;
	}

	/**
	 * Clamps income into [minBase, maxBase] only when both bounds are positive; a zero or negative
	 * bound returns income as it is. Income 8000 within 3000 to 20000 stays 8000. The else-if is
	 * reached only with income at or above minBase, so it catches income above maxBase.
	 */
	public double getBaseNumer(double income, double minBase, double maxBase) {
		if (minBase > 0 && maxBase > 0) {
			if (income < minBase) {
				income = minBase;
			} else if (!(minBase <= income && income <= maxBase)) {
				income = maxBase;
			}
		}
		return income;
	}

	/**
	 * Validates the form, then chains the fee requests for the checked businesses and opens the
	 * result screen when the last one succeeds. Each failed check shows a toast and returns before
	 * any request is sent. This method only ever sets the needCreate flags to true, and it does so
	 * during the checks, before the chain starts.
	 */
	public void newCalculation() {
		entityCreateAllOrderInfo.employeeId = entityInsured.employeeId;
		entityCreateAllOrderInfo.usermemberId = UserInfoManager.getInstance().getUserMemberId();
		entityCreateAllOrderInfo.excuteDate = activity.selectedMonth;
		// Income comes from the chosen salary standard; zero or less means none was chosen.
		if (activity.income <= 0) {
			activity.showShortToast("请选择工资标准");
			return;
		}
		entityCreateAllOrderInfo.income = activity.income;
		if (TextUtils.isEmpty(activity.textSalaryBelongMonth.getText().toString())) {
			activity.showShortToast("请选择工资所属月份");
			return;
		}
		// When all three businesses already have an order for the month, creation is blocked
		// outright.
		if (activity.siOrderExisted && activity.afOrderExisted && activity.itOrderExisted) {
			activity.showShortToast("当月已存在订单，请重新选择工资所属月份");
			return;
		}
		boolean isChecked = activity.checkBoxSi.isChecked();
		boolean isAfChecked = activity.checkBoxAf.isChecked();
		boolean isItChecked = activity.checkBoxIt.isChecked();
		if (!isChecked && !isAfChecked && !isItChecked) {
			activity.showShortToast("请选择要创建的订单项目");
			return;
		}

		if (isChecked) {
			// -1 means the new-or-transfer choice has not been made yet.
			if (entityCreateAllOrderInfo.siIsNew == -1) {
				activity.showShortToast("请选择社保是否新参");
				return;
			}
			if (entityCreateAllOrderInfo.siSchemeId == 0) {
				activity.showShortToast("请选择社保缴费方案");
				return;
			}
			// The base comes from loadBaseNumberAndDescribe; zero or less means that lookup has
			// not filled it.
			if (entityCreateAllOrderInfo.siBaseNumber <= 0.0) {
				activity.showShortToast("社保基数有误，请联系社保顾问");
				return;
			}
			// For employmentType 3 a missed SI deadline blocks the order; other types continue,
			// and their SI order moves to the next month below.
			if (entityInsured.employmentType == 3) {
				if (entityCreateAllOrderInfo.siOrderTimeOut) {
					activity.showShortToast("当月社保已超过截止办理日期，请重新选择月份");
					return;
				}
			}
			entityCreateAllOrderInfo.needCreateSiOrder = true;
		}
		if (isAfChecked) {
			if (entityCreateAllOrderInfo.afIsNew == -1) {
				activity.showShortToast("请选择公积金是否新参");
				return;
			}
			if (entityCreateAllOrderInfo.afSchemeId == 0) {
				activity.showShortToast("请选择公积金缴费方案");
				return;
			}
			if (entityCreateAllOrderInfo.afBaseNumber <= 0.0) {
				activity.showShortToast("公积金基数有误，请联系社保顾问");
				return;
			}
			entityCreateAllOrderInfo.needCreateAfOrder = true;
		}

		if (isItChecked) {
			// Salary requires an issue date and a scheme; no base check applies to it.
			if (TextUtils.isEmpty(activity.textSalaryIssueDate.getText().toString())) {
				activity.showShortToast("请选择工资发放日期");
				return;
			}
			if (entityCreateAllOrderInfo.itSchemeId == 0) {
				activity.showShortToast("请选择工资所属方案");
				return;
			}
			entityCreateAllOrderInfo.needCreateItOrder = true;
		}
		// 设置个人和单位缴纳比例
		if (entityRadio != null) {
			// Ratios exist only after the housing-fund base lookup has succeeded; otherwise the
			// order keeps its earlier values.
			entityAgencyOrder.individualRatio = personRadio;
			entityAgencyOrder.companyRatio = companyRadio;
		}
		entityAgencyOrder.employeeId = entityInsured.employeeId;

		// The order is SI, then AF, then salary, each skipped when unchecked. calcTotalMoney runs
		// only from the last request, so a failed or empty response anywhere stops the chain
		// without opening the result screen.
		if (isChecked) {
			String year = entityCreateAllOrderInfo.excuteYear;
			String month = entityCreateAllOrderInfo.excuteMonth;
			// 如果社保创建订单已过办理时间，则把社保创建订单到下月
			if (entityCreateAllOrderInfo.siOrderTimeOut) {
				// DateUtils returns the following month's year and month as a two-element array.
				String[] monthArray = DateUtils.getNextMonthExcuteDate(entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth);
				year = monthArray[0];
				month = monthArray[1];
			}
			// Tracking fires only on the path where SI is checked.
			trackCalculateClick();
			// The SI fee detail uses the registered province and city, residence type, target
			// city, scheme, base, the possibly shifted month and the new-or-transfer flag.
			ServiceApi.getInstance().getSiBaseNumberInfo(activity.tokenType, entityInsured.fromProvinceId, entityInsured.fromCityId, entityInsured.registeredResidenceId, entityCreateAllOrderInfo.toCityId, entityCreateAllOrderInfo.siSchemeId, entityCreateAllOrderInfo.siBaseNumber, year, month, entityCreateAllOrderInfo.siIsNew, new ApiRequestCallback<DtoBaseNumberPaymentDetail>(activity) {
				@Override
				public void onSuccessResult(DtoResult dtoResult) {
					DtoBaseNumberPaymentDetail dtoBasePayment = (DtoBaseNumberPaymentDetail) dtoResult.dataObject;
					if (dtoBasePayment != null) {
						entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail = dtoBasePayment;
						entityCreateAllOrderInfo.siDeadlineDate = dtoBasePayment.dueDate;
						// The detail's execution date gets the selected month label, not the
						// possibly shifted month.
						entityCreateAllOrderInfo.siDtoBaseNumberPaymentDetail.excuteDate = activity.selectedMonth;
						// Hands off to the next checked business; when nothing else is checked,
						// the result screen opens directly.
						if (isAfChecked) {
							requestAfPayment(isItChecked);
						} else if (isItChecked) {
							requestItCreate();
						} else {
							calcTotalMoney();
						}
					}
				}
			});
		} else {
			// Without SI the chain starts at AF or salary; one of the two always runs here,
			// because the earlier check returns when nothing is checked.
			if (isAfChecked) {
				requestAfPayment(isItChecked);
			} else if (isItChecked) {
				requestItCreate();
			}
		}

	}

	/**
	 * Sends the three create flags, the aggregate's cityId, the employment type and the three
	 * support flags, all as strings, to the event tracker.
	 */
	private void trackCalculateClick() {
		Map<String, String> paramsList = new HashMap<>();
		paramsList.put("isCreateSi", String.valueOf(entityCreateAllOrderInfo.needCreateSiOrder));
		paramsList.put("isCreateAf", String.valueOf(entityCreateAllOrderInfo.needCreateAfOrder));
		paramsList.put("isCreateIt", String.valueOf(entityCreateAllOrderInfo.needCreateItOrder));
		paramsList.put("city", String.valueOf(entityCreateAllOrderInfo.cityId));
		paramsList.put("employmentType", String.valueOf(entityInsured.employmentType));
		paramsList.put("isSupportSi", String.valueOf(!notSupportSi));
		paramsList.put("isSupportAf", String.valueOf(!notSupportAf));
		paramsList.put("isSupportIt", String.valueOf(!notSupportIt));
		EventTracker.trackEvent(activity, "3Order_step01_clickCalculateBtn", paramsList);
	}

	/**
	 * Builds the salary budget parameters from the aggregate, the insured person and the activity,
	 * and stores them on the aggregate so they travel to the result screen. On a non-null result
	 * the item and its due date are saved and the result screen opens; failure does nothing.
	 */
	private void requestItCreate() {
		EntityItCreateParams calculatePaymentParam = new EntityItCreateParams();
		calculatePaymentParam.cityId = entityInsured.cityId;
		calculatePaymentParam.schemeId = entityCreateAllOrderInfo.itSchemeId;
		calculatePaymentParam.excuteYear = entityCreateAllOrderInfo.excuteYear;
		calculatePaymentParam.excuteMonth = entityCreateAllOrderInfo.excuteMonth;
		calculatePaymentParam.schemeName = entityCreateAllOrderInfo.itSchemeName;
		calculatePaymentParam.employeeId = entityInsured.employeeId;
		calculatePaymentParam.usermemberId = entityInsured.userMemberId;
		// The belong date is the execution year and month in yyyy-MM form, built by formatToYM.
		calculatePaymentParam.blongDate = formatToYM(entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth);
		calculatePaymentParam.currentIncome = activity.income;
		calculatePaymentParam.grantIncomeType = activity.issueDateValue;
		// The SI and AF bases are sent even when those businesses are unchecked; they then hold
		// whatever the base lookups last stored.
		calculatePaymentParam.siBase = entityCreateAllOrderInfo.siBaseNumber;
		calculatePaymentParam.afBase = entityCreateAllOrderInfo.afBaseNumber;
		calculatePaymentParam.issueDate = activity.textSalaryIssueDate.getText().toString();
		entityCreateAllOrderInfo.entityItCreateParams = calculatePaymentParam;
		SalaryApi.getInstance().calcItBudget(activity, EntityItCreateResultItem.class, calculatePaymentParam, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult != null) {
					EntityItCreateResultItem getCalculatePayments = (EntityItCreateResultItem) dtoResult.dataObject;
					entityCreateAllOrderInfo.itCreateResult = getCalculatePayments.item;
					entityCreateAllOrderInfo.itDeadlineDate = getCalculatePayments.item.dueDate;
					// 计算合计费用
					calcTotalMoney();
				}
			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * 格式化为"年-月"，月份不足两位时补零
	 */
	public static String formatToYM(String year, String month) {
		// Month "3" becomes year-03 and "11" stays year-11; an exception while parsing leaves the
		// empty string.
		String formatMonth = "";
		try {
			if (NumberUtils.formatStringToInt(month) < 10) {
				formatMonth = year + "-" + "0" + month;
			} else {
				formatMonth = year + "-" + month;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatMonth;
	}

	/**
	 * Housing-fund fee request. As with SI, a missed deadline moves it to the next month. It sends
	 * the personal and company ratios chosen in the base lookup, and after success it either
	 * continues to salary or opens the result screen.
	 */
	private void requestAfPayment(final boolean isItChecked) {
		String afYear = entityCreateAllOrderInfo.excuteYear;
		String afMonth = entityCreateAllOrderInfo.excuteMonth;
		if (entityCreateAllOrderInfo.afOrderTimeOut) {
			String[] monthArray = DateUtils.getNextMonthExcuteDate(entityCreateAllOrderInfo.excuteYear, entityCreateAllOrderInfo.excuteMonth);
			afYear = monthArray[0];
			afMonth = monthArray[1];
		}
		ServiceApi.getInstance().getAfBaseNumberInfo(activity.tokenType, entityCreateAllOrderInfo.afSchemeId, entityCreateAllOrderInfo.afBaseNumber, personRadio, companyRadio, afYear, afMonth, entityCreateAllOrderInfo.afIsNew, new ApiRequestCallback<DtoBaseNumberPaymentDetail>(activity) {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				DtoBaseNumberPaymentDetail dtoCityBasePayment = (DtoBaseNumberPaymentDetail) dtoResult.dataObject;
				if (dtoCityBasePayment != null) {
					entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail = dtoCityBasePayment;
					entityCreateAllOrderInfo.afDeadlineDate = dtoCityBasePayment.dueDate;
					// As with SI, the detail is stamped with the selected month label rather than
					// the shifted month.
					entityCreateAllOrderInfo.afDtoBaseNumberPaymentDetail.excuteDate = activity.selectedMonth;
					if (isItChecked) {
						requestItCreate();
					} else {
						// 计算合计费用
						calcTotalMoney();
					}
				}
			}
		});
	}

	/**
	 * 进入订单核算结果页面
	 */
	public void calcTotalMoney() {
		// Attaches the order record just before leaving so it carries the latest city and ratios;
		// the insured person goes under the extra key entity1 and the aggregate under entity2.
		entityCreateAllOrderInfo.entityAgencyOrder = entityAgencyOrder;
		activity.startActivity(new Intent(activity, AgencyCreateOrderResultActivity.class).putExtra("entity1", entityInsured).putExtra("entity2", entityCreateAllOrderInfo));
	}

	/**
	 * 检测本人身份证社保和银行卡信息是否完整
	 */
	public void checkInfo() {
		// Checks the insured person's information for this relation. A bank-card problem opens the
		// dialog; otherwise activity.isItChecked is set to true. A null dataObject or a failure
		// changes nothing.
		SalaryApi.getInstance().detectInsuredInfo(activity, CheckInsuredInfoBean.class, entityInsured.employeeId, entityCreateAllOrderInfo.relationId, new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {
				if (dtoResult.dataObject != null) {
					final CheckInsuredInfoBean checkInfo = (CheckInsuredInfoBean) dtoResult.dataObject;
					if (!checkInfo.isBankCardOK) {
						showCheckInsuredDialog(checkInfo);
					} else {
						activity.isItChecked = true;
					}
				}

			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		});
	}

	/**
	 * Reuses the single dialog and replaces its listener on each call, so the captured flags come
	 * from the latest check. Base info opens the update screen, marking the card as still to
	 * complete when the card check failed; the bank card opens the card editor, marking base info
	 * when that check failed.
	 */
	private void showCheckInsuredDialog(final CheckInsuredInfoBean checkInfo) {
		checkInsuredInfoDialog.setInsuredInfo(checkInfo);
		checkInsuredInfoDialog.show();
		checkInsuredInfoDialog.setListener(new CheckInsuredInfoDialog.CheckInsuredListener() {

			@Override
			public void onBaseInfoClick() {
				activity.startActivity(new Intent(activity, InsuredUpdateInfoActivity.class)
						.putExtra("entity1", entityInsured)
						.putExtra("needPerfectBankCardInfo", !checkInfo.isBankCardOK));
			}

			@Override
			public void onBankCardClick() {
				CreateAndEditBankCardActivity.start(activity, entityInsured, !checkInfo.isBaseInfoOK);
			}
		});
	}
}
