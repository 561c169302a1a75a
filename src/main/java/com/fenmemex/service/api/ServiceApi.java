/*
 * Builds request parameters for remote actions on the DOT_NET_API endpoint type and hands them to
 * send methods inherited from RequestManager. Results come back as typed DTOs through an
 * ApiRequestCallback. Every public request method first calls requireLogin with the static
 * BaseActivity.context cast to Activity, and does nothing more when that returns false. Most
 * methods choose the enterprise or personal token from BaseApplication according to a
 * ConstantTokenType and pass the same type on to sendWithToken; the rest always use the personal
 * token and sendPersonal. Parameters travel as an ordered list of MKeyValue pairs, and callers
 * reach the class through one lazily created shared instance.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.ConfigurationMonthsBean;
import com.fenmemex.service.dto.DtoAgencyNewOrderDetails;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.dto.DtoDepositOrderList;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoOrderDescription;
import com.fenmemex.service.dto.DtoOrderRefundDetail;
import com.fenmemex.service.dto.DtoOrderRefundList;
import com.fenmemex.service.dto.DtoSchemeList;
import com.fenmemex.service.dto.DtoServiceConfiguration;
import com.fenmemex.service.dto.OrderLabelBean;
import com.fenmemex.service.dto.PayBackBusinessOrder;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclassing RequestManager supplies requireLogin, sendWithToken and sendPersonal, which every
 * request method here depends on. This class keeps no state of its own beyond the shared instance
 * field.
 */
public class ServiceApi extends RequestManager {

	/**
	 * Private so that no caller can create an extra instance; all access has to go through
	 * getInstance.
	 */
	private ServiceApi() {

	}

	/**
	 * Null until the first getInstance call, and assigned only inside that synchronized method, so
	 * all callers see one object after that.
	 */
	private static ServiceApi instance;

	/**
	 * The singleton accessor. It is synchronized so that concurrent
	 * first calls cannot build two instances, and the instance is created lazily and never
	 * released.
	 */
	public static synchronized ServiceApi getInstance() {
		if (instance == null) {
			instance = new ServiceApi();
		}
		return instance;
	}

	//社保查询可用方案
	public void getSiSchemeByCityId(ConstantTokenType tokenType, long memberId, int toAreaId, @NonNull ApiRequestCallback<DtoSchemeList> callback) {
		// When requireLogin returns false, this method sends nothing and never calls the callback
		// itself. The cast throws ClassCastException if the static context is not an Activity at
		// call time.
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			// Only ENTERPRISE_TOKEN selects the enterprise token. Any other value, null included,
			// falls to the personal token. The same tokenType also goes to sendWithToken, so the
			// token in the list and the one the sender is told about stay paired.
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// memberId is sent under the key usermemberId and toAreaId under toBizAreaId. Both are
			// turned into decimal text first, so a memberId of 12 becomes "12".
			values.add(new MKeyValue("usermemberId", String.valueOf(memberId)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(toAreaId)));
			// The reply is parsed as DtoSchemeList. The af_ and it_ siblings below build the same
			// three-pair list and change only the action name.
			sendWithToken(ConstantsApiType.DOT_NET_API, "si_getSchemeByCityId", values, callback, DtoSchemeList.class, tokenType);
		}
	}

	//公积金查询可用方案
	public void getAfSchemeByCityId(ConstantTokenType tokenType, long memberId, int toAreaId, @NonNull ApiRequestCallback<DtoSchemeList> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("usermemberId", String.valueOf(memberId)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(toAreaId)));
			// Same token, member and area pairs as the social-security query; only the af_ action
			// name differs.
			sendWithToken(ConstantsApiType.DOT_NET_API, "af_getSchemeByCityId", values, callback, DtoSchemeList.class, tokenType);
		}
	}

	//户籍查询可用方案
	public void getItSchemeByCityId(ConstantTokenType tokenType, long memberId, int toAreaId, @NonNull ApiRequestCallback<DtoSchemeList> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("usermemberId", String.valueOf(memberId)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(toAreaId)));
			// Same parameter list again, sent to the it_ action and parsed into the same
			// DtoSchemeList type.
			sendWithToken(ConstantsApiType.DOT_NET_API, "it_getSchemeByCityId", values, callback, DtoSchemeList.class, tokenType);
		}
	}

	//社保查询城市配置
	public void getSiCityServiceConfiguration(ConstantTokenType tokenType, int schemeId, @NonNull ApiRequestCallback<DtoServiceConfiguration> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// The scheme id is the only lookup key here; no member or area id goes with it.
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "si_getCityServiceConfiguration", values, callback, DtoServiceConfiguration.class, tokenType);
		}
	}

	//公积金查询城市配置
	public void getAfCityServiceConfiguration(ConstantTokenType tokenType, int schemeId, @NonNull ApiRequestCallback<DtoServiceConfiguration> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			// Built the same way as the social-security configuration request, with the af_ action
			// name and the same DtoServiceConfiguration result type.
			sendWithToken(ConstantsApiType.DOT_NET_API, "af_getCityServiceConfiguration", values, callback, DtoServiceConfiguration.class, tokenType);
		}
	}

	//户籍查询城市配置
	public void getItCityServiceConfiguration(ConstantTokenType tokenType, int schemeId, @NonNull ApiRequestCallback<DtoServiceConfiguration> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			// Household-registration counterpart of the two configuration requests above; the list
			// holds the token and schemeId.
			sendWithToken(ConstantsApiType.DOT_NET_API, "it_getCityServiceConfiguration", values, callback, DtoServiceConfiguration.class, tokenType);
		}
	}

	//社保是否存在基数和描述
	public void calcSiOrderBaseAndMoreByInfo(ConstantTokenType tokenType,
				  int fromPerCityLastSecondId, int fromPerCityLastId, int fromPerResidenceProperty,
	              int toBizAreaId, int schemeId, String excuteYear, String excuteMonth,
	              @NonNull ApiRequestCallback<DtoBaseNumAndDescribe> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// Only this social-security variant also sends the origin city ids and the residence
			// property. The af_ and it_ versions send just the scheme, year and month.
			values.add(new MKeyValue("fromPerCityLastSecondId", String.valueOf(fromPerCityLastSecondId)));
			values.add(new MKeyValue("fromPerCityLastId", String.valueOf(fromPerCityLastId)));
			values.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(fromPerResidenceProperty)));//户口类型
			values.add(new MKeyValue("toBizAreaId", String.valueOf(toBizAreaId)));
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			// excuteYear and excuteMonth are forwarded exactly as given, without trimming or
			// checks, unlike getServiceDescriptionBySchemeId, which trims its year and month.
			values.add(new MKeyValue("excuteYear", excuteYear));
			values.add(new MKeyValue("excuteMonth", excuteMonth));
			sendWithToken(ConstantsApiType.DOT_NET_API, "si_CalcOrderBaseAndMoreByInfo", values, callback, DtoBaseNumAndDescribe.class, tokenType);
		}
	}

	//公积金是否存在基数和描述
	public void calcAfOrderBaseAndMoreByInfo(ConstantTokenType tokenType, int schemeId, String excuteYear, String excuteMonth,
	              @NonNull ApiRequestCallback<DtoBaseNumAndDescribe> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// The housing-fund check needs only the scheme and the execution year and month after
			// the token.
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			values.add(new MKeyValue("excuteYear", excuteYear));
			values.add(new MKeyValue("excuteMonth", excuteMonth));
			sendWithToken(ConstantsApiType.DOT_NET_API, "af_CalcOrderBaseAndMoreByInfo", values, callback, DtoBaseNumAndDescribe.class, tokenType);
		}
	}

	//户籍是否存在基数和描述
	public void calcItOrderBaseAndMoreByInfo(ConstantTokenType tokenType, int schemeId, String excuteYear, String excuteMonth,
	              @NonNull ApiRequestCallback<DtoBaseNumAndDescribe> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// Same three values as the housing-fund check, sent to the it_ action.
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			values.add(new MKeyValue("excuteYear", excuteYear));
			values.add(new MKeyValue("excuteMonth", excuteMonth));
			sendWithToken(ConstantsApiType.DOT_NET_API, "it_CalcOrderBaseAndMoreByInfo", values, callback, DtoBaseNumAndDescribe.class, tokenType);
		}
	}

	//社保获取基数价格
	public void getSiBaseNumberInfo(ConstantTokenType tokenType,
				  int fromPerCityLastSecondId, int fromPerCityLastId, int fromPerResidenceProperty, int toBizAreaId,
                  int schemeId, double baseNumber, String excuteYear, String excuteMonth, int isNew,
	              @NonNull ApiRequestCallback<DtoBaseNumberPaymentDetail> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// This price request repeats the origin fields from calcSiOrderBaseAndMoreByInfo and
			// adds the chosen base number and the isNew flag.
			values.add(new MKeyValue("fromPerCityLastSecondId", String.valueOf(fromPerCityLastSecondId)));
			values.add(new MKeyValue("fromPerCityLastId", String.valueOf(fromPerCityLastId)));
			values.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(fromPerResidenceProperty)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(toBizAreaId)));
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			// String.valueOf on a double always keeps a decimal part, so a base of 5000 is sent as
			// "5000.0", not "5000".
			values.add(new MKeyValue("baseNumber", String.valueOf(baseNumber)));
			values.add(new MKeyValue("excuteYear", excuteYear));
			values.add(new MKeyValue("excuteMonth", excuteMonth));
			// isNew is forwarded as its int value, for example 1 becomes "1".
			values.add(new MKeyValue("isNew", String.valueOf(isNew)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "si_getBaseNumberInfo", values, callback, DtoBaseNumberPaymentDetail.class, tokenType);
		}
	}

	//标签详情
	public void getOrderLabel(int schemeId, int labelType, String versionDate, @NonNull ApiRequestCallback<OrderLabelBean> callback) {
		// This label request takes no token type: it always uses the personal token and
		// sendPersonal.
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			// schemeId and labelType are passed as ints rather than pre-converted strings, so
			// their wire form is whatever the int form of MKeyValue produces.
			values.add(new MKeyValue("schemeId", schemeId));
			values.add(new MKeyValue("labelType", labelType));

			values.add(new MKeyValue("versionDate", versionDate));
			sendPersonal(ConstantsApiType.DOT_NET_API, "base_getOrderLabel", values, callback, OrderLabelBean.class);
		}
	}

	//回退订单
	public void backPayOrder(int cityId, int businessType, @NonNull ApiRequestCallback<PayBackBusinessOrder> callback) {
		// Also personal-only. The city id and business type, passed as ints, are the only inputs
		// besides the token.
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			values.add(new MKeyValue("cityId", cityId));
			values.add(new MKeyValue("businessType", businessType));
			sendPersonal(ConstantsApiType.DOT_NET_API, "pub_backPayOrder", values, callback, PayBackBusinessOrder.class);
		}
	}

	//公积金获取基数价格
	public void getAfBaseNumberInfo(ConstantTokenType tokenType, int schemeId, double baseNumber, double individualRadio, double companyRadio,
                  String excuteYear, String excuteMonth, int isNew,
	              @NonNull ApiRequestCallback<DtoBaseNumberPaymentDetail> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			// Besides the base, the housing-fund price sends both contribution ratios, each turned
			// into text by String.valueOf, so 0.12 is sent as "0.12".
			values.add(new MKeyValue("individualRadio", String.valueOf(individualRadio)));
			values.add(new MKeyValue("companyRadio", String.valueOf(companyRadio)));
			values.add(new MKeyValue("baseNumber", String.valueOf(baseNumber)));
			values.add(new MKeyValue("excuteYear", excuteYear));
			values.add(new MKeyValue("excuteMonth", excuteMonth));
			values.add(new MKeyValue("isNew", String.valueOf(isNew)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "af_getBaseNumberInfo", values, callback, DtoBaseNumberPaymentDetail.class, tokenType);
		}
	}

	//户籍获取基数价格
	public void calcItOrderFee(ConstantTokenType tokenType, int schemeId, double baseNumber,
	              String excuteYear, String excuteMonth, @NonNull ApiRequestCallback<DtoBaseNumberPaymentDetail> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			// Unlike the si_ and af_ price requests, no isNew flag is sent to it_CalcOrderFee; the
			// base double is turned into text the same way, for example 3000 becomes "3000.0".
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			values.add(new MKeyValue("baseNumber", String.valueOf(baseNumber)));
			values.add(new MKeyValue("excuteYear", excuteYear));
			values.add(new MKeyValue("excuteMonth", excuteMonth));
			sendWithToken(ConstantsApiType.DOT_NET_API, "it_CalcOrderFee", values, callback, DtoBaseNumberPaymentDetail.class, tokenType);
		}
	}

	//社保创建订单
	public void createSiOrder(ConstantTokenType tokenType, EntityAgencyOrder order, @NonNull ApiRequestCallback<DtoGeneral> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// The null test comes first so that the short-circuit || never reads employeeId from a
			// null order. The checks run in order and stop at the first failure, so an order that
			// lacks both employee and city only shows the toast asking to choose the insured
			// person.
			if (order == null || order.employeeId == 0) {
				// Each validation failure shows a long toast on the application instance and
				// returns without sending a request or calling the callback.
				DialogUtils.showLongToast(BaseApplication.instance, "请选择参保人");
				return;
			}
			// A payment base of zero counts as not set and blocks the request, with a toast asking
			// for the base.
			if (order.socialSecurityNumber == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请设置缴费基数");
				return;
			}
			// A toCityId of zero means no payment city was chosen; this is the last check before
			// the request is built.
			if (order.toCityId == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请选择缴费城市");
				return;
			}
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// employeeId is sent under the key roleId and toCityId under toBizAreaId, so the wire
			// names differ from the entity's field names.
			values.add(new MKeyValue("roleId", String.valueOf(order.employeeId)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(order.toCityId)));
			values.add(new MKeyValue("schemeId", String.valueOf(order.schemeId)));
			values.add(new MKeyValue("isNew", String.valueOf(order.isNew)));
			values.add(new MKeyValue("excuteYear", order.excuteYear));
			values.add(new MKeyValue("excuteMonth", order.excuteMonth));
			values.add(new MKeyValue("socialSecurityNumber", String.valueOf(order.socialSecurityNumber)));
			// TextUtils.isEmpty is true for both null and "", so an absent description leaves the
			// key out of the request entirely.
			if (!TextUtils.isEmpty(order.description)) {
				values.add(new MKeyValue("description", order.description));
			}
			// isPaymentType is always "0" for orders created through this method.
			values.add(new MKeyValue("isPaymentType", String.valueOf(0)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "si_createOrder", values, callback, DtoGeneral.class, tokenType);
		}
	}

	//公积金创建订单
	public void createAfOrder(ConstantTokenType tokenType, EntityAgencyOrder order, @NonNull ApiRequestCallback<DtoGeneral> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// The same three checks, with the same toasts and the same order, as in createSiOrder.
			if (order == null || order.employeeId == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请选择参保人");
				return;
			}
			if (order.socialSecurityNumber == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请设置缴费基数");
				return;
			}
			if (order.toCityId == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请选择缴费城市");
				return;
			}
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("roleId", String.valueOf(order.employeeId)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(order.toCityId)));
			values.add(new MKeyValue("schemeId", String.valueOf(order.schemeId)));
			values.add(new MKeyValue("isNew", String.valueOf(order.isNew)));
			values.add(new MKeyValue("excuteYear", order.excuteYear));
			values.add(new MKeyValue("excuteMonth", order.excuteMonth));
			values.add(new MKeyValue("socialSecurityNumber", String.valueOf(order.socialSecurityNumber)));
			// The housing-fund order adds both contribution ratios from the entity on top of the
			// fields sent for a social-security order.
			values.add(new MKeyValue("individualRatio", String.valueOf(order.individualRatio)));
			values.add(new MKeyValue("companyRatio", String.valueOf(order.companyRatio)));
			if (!TextUtils.isEmpty(order.description)) {
				values.add(new MKeyValue("description", order.description));
			}
			values.add(new MKeyValue("isPaymentType", String.valueOf(0)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "af_createOrder", values, callback, DtoGeneral.class, tokenType);
		}
	}

	//户籍创建订单
	public void createItOrder(ConstantTokenType tokenType, EntityAgencyOrder order, @NonNull ApiRequestCallback<DtoGeneral> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// The same three checks and toasts as in the other two create methods, run in the same
			// order.
			if (order == null || order.employeeId == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请选择参保人");
				return;
			}
			if (order.socialSecurityNumber == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请设置缴费基数");
				return;
			}
			if (order.toCityId == 0) {
				DialogUtils.showLongToast(BaseApplication.instance, "请选择缴费城市");
				return;
			}
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// Unlike the si_ and af_ orders, no isNew key is sent for a household-registration
			// order.
			values.add(new MKeyValue("roleId", String.valueOf(order.employeeId)));
			values.add(new MKeyValue("toBizAreaId", String.valueOf(order.toCityId)));
			values.add(new MKeyValue("schemeId", String.valueOf(order.schemeId)));
			values.add(new MKeyValue("excuteYear", order.excuteYear));
			values.add(new MKeyValue("excuteMonth", order.excuteMonth));
			values.add(new MKeyValue("socialSecurityNumber", String.valueOf(order.socialSecurityNumber)));
			if (!TextUtils.isEmpty(order.description)) {
				values.add(new MKeyValue("description", order.description));
			}
			values.add(new MKeyValue("isPaymentType", String.valueOf(0)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "it_createOrder", values, callback, DtoGeneral.class, tokenType);
		}
	}

	//根据订单id查社保信息
	public void getSiOrderDetail(ConstantTokenType tokenType, long orderId, @NonNull ApiRequestCallback<DtoAgencyNewOrderDetails> callback) {
		// The detail lookup is keyed by order id alone, and the long id is sent as decimal text.
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			// The Com_ variants differ only in action name and return the same DTO type.
			values.add(new MKeyValue("orderId", String.valueOf(orderId)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "si_orderDetail", values, callback, DtoAgencyNewOrderDetails.class, tokenType);
		}
	}

	//根据订单id查企业社保信息
	public void getComSiOrderDetail(ConstantTokenType tokenType, long orderId, @NonNull ApiRequestCallback<DtoAgencyNewOrderDetails> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("orderId", String.valueOf(orderId)));
			// The enterprise detail action takes exactly the same token and orderId pair as
			// getSiOrderDetail.
			sendWithToken(ConstantsApiType.DOT_NET_API, "Com_si_orderDetail", values, callback, DtoAgencyNewOrderDetails.class, tokenType);
		}
	}

	//根据订单id查公积金信息
	public void getAfOrderDetail(ConstantTokenType tokenType, long orderId, @NonNull ApiRequestCallback<DtoAgencyNewOrderDetails> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("orderId", String.valueOf(orderId)));
			// Housing-fund detail lookup with the same single orderId pair after the token.
			sendWithToken(ConstantsApiType.DOT_NET_API, "af_orderDetail", values, callback, DtoAgencyNewOrderDetails.class, tokenType);
		}
	}

	//根据订单id查企业公积金信息
	public void getComAfOrderDetail(ConstantTokenType tokenType, long orderId, @NonNull ApiRequestCallback<DtoAgencyNewOrderDetails> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("orderId", String.valueOf(orderId)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "Com_af_orderDetail", values, callback, DtoAgencyNewOrderDetails.class, tokenType);
		}
	}

	//根据订单id查户籍信息
	public void getItOrderDetail(ConstantTokenType tokenType, long orderId, @NonNull ApiRequestCallback<DtoAgencyNewOrderDetails> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("orderId", String.valueOf(orderId)));
			// Household-registration detail lookup, built exactly like the social-security one.
			sendWithToken(ConstantsApiType.DOT_NET_API, "it_orderDetail", values, callback, DtoAgencyNewOrderDetails.class, tokenType);
		}
	}

	//根据订单id查企业户籍信息
	public void getComItOrderDetail(ConstantTokenType tokenType, long orderId, @NonNull ApiRequestCallback<DtoAgencyNewOrderDetails> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			values.add(new MKeyValue("orderId", String.valueOf(orderId)));
			sendWithToken(ConstantsApiType.DOT_NET_API, "Com_it_orderDetail", values, callback, DtoAgencyNewOrderDetails.class, tokenType);
		}
	}

	//保证金记录
	public void getDepositOrderList(int begin, @NonNull ApiRequestCallback<DtoDepositOrderList> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			// No token type is accepted here, so deposit records are always requested with the
			// personal token through sendPersonal.
			values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			values.add(new MKeyValue("begin", String.valueOf(begin)));
			// The page size is fixed at 20; callers change only begin between requests.
			values.add(new MKeyValue("limit", String.valueOf(20)));
			sendPersonal(ConstantsApiType.DOT_NET_API, "depositOrderList", values, callback, DtoDepositOrderList.class);
		}
	}

	//根据方案查询服务说明
	public void getServiceDescriptionBySchemeId(ConstantTokenType tokenType, String cityName, int schemeId, String y, String m, @NonNull ApiRequestCallback<DtoOrderDescription> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();

			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				values.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}


			// The cityName argument is sent under the key bizCode.
			values.add(new MKeyValue("bizCode", cityName));
			values.add(new MKeyValue("schemeId", String.valueOf(schemeId)));
			// trim removes surrounding spaces, so " 7 " is sent as "7". A null y or m throws
			// NullPointerException here, before anything is sent.
			values.add(new MKeyValue("year", y.trim()));
			values.add(new MKeyValue("month", m.trim()));
			sendWithToken(ConstantsApiType.DOT_NET_API, "getServiceDescriptionBySchemeId", values, callback, DtoOrderDescription.class, tokenType);
		}
	}

	//退款订单列表
	public void getOrderRefundList(int type, int paymentType, int status, String docNo, @NonNull ApiRequestCallback<DtoOrderRefundList> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			// Refund lists are always requested with the personal token; type is the only filter
			// that is always present.
			values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			values.add(new MKeyValue("type", String.valueOf(type)));
			// paymentType and status are optional filters, and zero or a negative value leaves the
			// key out. For example, type 1, paymentType 0, status 2 and docNo "" send only token,
			// type=1 and status=2.
			if (paymentType > 0) {
				values.add(new MKeyValue("paymentType", String.valueOf(paymentType)));
			}
			if (status > 0) {
				// status is added as an int, while paymentType above is turned into a string
				// first.
				values.add(new MKeyValue("status", status));
			}
			// docNo is left out when it is null or empty, so an empty search string does not
			// filter by document number.
			if (!TextUtils.isEmpty(docNo)) {
				values.add(new MKeyValue("docNo", docNo));
			}
			sendPersonal(ConstantsApiType.DOT_NET_API, "orderRefundList", values, callback, DtoOrderRefundList.class);
		}
	}

	//退款订单详情
	public void getOrderRefundDetails(int type, String id, @NonNull ApiRequestCallback<DtoOrderRefundDetail> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			values.add(new MKeyValue("type", String.valueOf(type)));
			// The id is a string passed through unchanged, and type is turned into text beside it.
			values.add(new MKeyValue("id", id));
			sendPersonal(ConstantsApiType.DOT_NET_API, "orderRefundDetails", values, callback, DtoOrderRefundDetail.class);
		}
	}

	//查询城市服务配置的可选月份
	public void getCityServiceConfigurationMonths(int schemeId, int bizType, @NonNull ApiRequestCallback<ConfigurationMonthsBean> callback) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> values = new ArrayList<>();
			values.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			values.add(new MKeyValue("schemeId", schemeId));
			// isNew is always 0 for this months query, and schemeId is passed as an int.
			values.add(new MKeyValue("isNew", 0));
			String bizCode;
			// bizType 1, 2 and 3 map to BZ0001, BZ0002 and BZ0003. Any other value, such as 0 or
			// 4, falls back to BZ0001, so a bizCode is always sent.
			switch (bizType) {
				case 1:
					// name() returns the enum constant's identifier, so the text sent is exactly
					// "BZ0001".
					bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
					break;
				case 2:
					bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
					break;
				case 3:
					bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
					break;
				default:
					bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
					break;
			}
			values.add(new MKeyValue("bizCode", bizCode));
			sendPersonal(ConstantsApiType.DOT_NET_API, "getCityServiceConfiguration_months", values, callback, ConfigurationMonthsBean.class);
		}
	}
}
