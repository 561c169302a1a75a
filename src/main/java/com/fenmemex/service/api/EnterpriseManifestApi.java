package com.fenmemex.service.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoBusinessPersonList;
import com.fenmemex.service.dto.DtoBusinessSAIManifestList;
import com.fenmemex.service.dto.DtoDownloadUrlList;
import com.fenmemex.service.dto.DtoEnterpriseBusinessManifestList;
import com.fenmemex.service.dto.DtoOtherFeeList;
import com.fenmemex.service.dto.DtoServiceFeeManifestItemList;
import com.fenmemex.service.dto.DtoServiceFeeManifestList;
import com.fenmemex.service.dto.DtoSpecialServiceOrderList;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 企业资金对账单相关接口
 *
 */
public class EnterpriseManifestApi extends RequestManager {

    /**
     * There is one shared instance for the whole process. It is created lazily by getInstance, and
     * the class keeps no per-request state, so callers can share it.
     */
    private static EnterpriseManifestApi instance;

    private EnterpriseManifestApi() {
    }

    /**
     * The method is synchronized so that two threads calling it for the first time cannot each
     * create an instance.
     */
    public static synchronized EnterpriseManifestApi getInstance() {
        if (instance == null) {
            // The instance is created on the first call. Later calls return the same object.
            instance = new EnterpriseManifestApi();
        }
        return instance;
    }

    /**
     * 获取 企业资金对账单  (已缴)日期列表 各月份总缴纳金额和总缴纳人数信息
     *
     * @param beginDate 月份
     * @param callback  请求回调
     */
    public void getHistoryList(String beginDate, @NonNull ApiRequestCallback<DtoEnterpriseBusinessManifestList> callback) {
        // Without an enterprise token the request is never sent: a toast is shown and the method
        // returns without calling the callback, so the caller gets neither success nor failure.
        // Screens that show a loading state must not rely on this callback to clear it. Every
        // enterprise method in this class starts with the same check.
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        // Pairs are added in a fixed order, token first. Each method builds a new list, so nothing
        // carries over between calls.
        List<MKeyValue> pairs = new ArrayList<>();
        // The token is read again here instead of reusing the value checked above. The request
        // therefore carries whatever BaseApplication holds at this moment.
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", beginDate));//年月
        // The parameter is named beginDate but goes to the server under the key "date", the same
        // key the other methods use for the year and month.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryList", pairs, callback, DtoEnterpriseBusinessManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 功能 获取某个月份下 企业资金对账单  (已缴)日期列表 的人员信息
     *
     * @param begin    起始位置
     * @param date     年月
     * @param keyword  人名
     * @param callback 请求回调
     */
    public void getHistoryPersons(String date, String keyword, int begin, @NonNull ApiRequestCallback<DtoBusinessPersonList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }

        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        // A null or empty keyword is left out of the request rather than sent as an empty value,
        // so the list comes back unfiltered.
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        // begin is a record offset, not a page number. With the fixed page size of 20, page 1
        // starts at 0, page 2 at 20 and page 3 at 40. The caller has to step it by 20 itself.
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        // The page size is fixed at 20 in every paged method here. If it changes, change it in all
        // of them and in the callers that compute begin, or pages will overlap or skip rows.
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        // The person list and the paid summary share the "date" key, so the same year-month string
        // selects the same month in both views.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryPersons", pairs, callback, DtoBusinessPersonList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (已缴)日期列表 委托缴纳 社保业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param keyword  关键字 员工姓名/身份证号
     * @param date     账单日期
     * @param callback 请求回调
     */
    public void getHistorySiAgentList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        // Only 0 means "no city" here, so a negative id is still sent. The service fee methods use
        // cityId > 0 and drop negative ids instead. Keep this difference in mind before merging
        // the two kinds of method.
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistorySiAgentList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (已缴)日期列表 委托托管 社保业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getHistorySiHostingList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        // Hosting lists use endpoint names with the Com_TG_ prefix, while agent lists use the
        // plain Com_ prefix. Both kinds return the same DTO type.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_TG_HistorySiHostingList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (已缴)日期列表 委托缴纳 公积金业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getHistoryAfAgentList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryAfAgentList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (已缴)日期列表 委托托管 公积金业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getHistoryAfHostingList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_TG_HistoryAfHostingList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (已缴)日期列表 委托缴纳 商保业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getHistoryItAgentList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        // Agent, hosting, fund and insurance lists all parse into DtoBusinessSAIManifestList. Only
        // the endpoint name says which business is returned.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryItAgentList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 企业资金对账单 (已缴)日期列表 服务费业务列表 信息
     *
     * @param date        账单日期
     * @param bizCodeType 服务类型，大于0时才传
     * @param callback    请求回调
     */
    public void getHistoryServiceList(String date, int cityId, int bizCodeType, @NonNull ApiRequestCallback<DtoServiceFeeManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        // Unlike the paged lists, this check is > 0, so zero and negative city ids are both left
        // out.
        if (cityId > 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        // bizCodeType is sent only when it is positive, so 0 or a negative value asks for all
        // service types.
        if (bizCodeType > 0) {
            pairs.add(new MKeyValue("bizCodeType", String.valueOf(bizCodeType)));//服务类型
        }
        // This request has no begin or limit, so the whole list comes back in one response.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryServiceList", pairs, callback, DtoServiceFeeManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 企业资金对账单 (已缴)日期列表 服务费业务列表 信息的缴纳人员列表
     *
     * @param date        账单日期
     * @param bizCodeType 服务类型，大于0时才传
     * @param callback    请求回调
     */
    public void getHistoryServiceItemList(String date, int cityId, int bizCodeType, @NonNull ApiRequestCallback<DtoServiceFeeManifestItemList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (cityId > 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        if (bizCodeType > 0) {
            pairs.add(new MKeyValue("bizCodeType", String.valueOf(bizCodeType)));//服务类型
        }
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryServiceItemList", pairs, callback, DtoServiceFeeManifestItemList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 企业资金对账单 (已缴)日期列表 其他业务订单列表 信息
     *
     * @param begin    起始位置
     * @param date     账单日期
     * @param callback 请求回调
     */
    public void getHistoryGeneralOrderList(String date, int begin, @NonNull ApiRequestCallback<DtoSpecialServiceOrderList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        // The general order list has no keyword or city filter; only the date and paging are sent.
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryGeneralOrderList", pairs, callback, DtoSpecialServiceOrderList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 (已缴)日期列表 代扣业务列表 信息
     *
     * @param date        账单日期
     * @param begin       起始位置
     * @param dealType    业务类型，bizCode为空时才传
     * @param bizCode     业务编码，不为空时代替dealType
     * @param callback    请求回调
     */
    public void getHistoryDeductionList(String date, int begin, int dealType, String bizCode,
                                        @NonNull ApiRequestCallback<DtoOtherFeeList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        // bizCode and dealType are mutually exclusive in the request. A non-empty bizCode replaces
        // dealType entirely, and dealType is sent, even as 0, only when bizCode is null or empty.
        if (TextUtils.isEmpty(bizCode)) {
            // dealType is sent as its decimal string, for example 3 becomes "3".
            pairs.add(new MKeyValue("dealType", String.valueOf(dealType)));//业务类型
        } else {
            pairs.add(new MKeyValue("bizCode", bizCode));//业务编码
        }

        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_HistoryDeductionList", pairs, callback, DtoOtherFeeList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 (未缴)日期列表 分类的总汇总金额和总汇总人数信息
     *
     * @param date     年月
     * @param callback 请求回调
     */
    public void getUnpaidList(String date, @NonNull ApiRequestCallback<DtoEnterpriseBusinessManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        // The endpoint spells this name "Unpaid", while the other unpaid endpoints spell it
        // "UnPaid". Keep each name exactly as it is written here.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnpaidList", pairs, callback, DtoEnterpriseBusinessManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单(未缴) 的人员信息
     *
     * @param begin    起始位置
     * @param date     年月
     * @param keyword  人名
     * @param callback 请求回调
     */
    public void getUnpaidPersons(String date, String keyword, int begin, @NonNull ApiRequestCallback<DtoBusinessPersonList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        // The method is named getUnpaidPersons but calls "Com_UnPaidPersons"; the server action
        // names do not follow the Java method names.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidPersons", pairs, callback, DtoBusinessPersonList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (未缴)日期列表 委托缴纳 社保业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param keyword  关键字 员工姓名/身份证号
     * @param date     账单日期
     * @param callback 请求回调
     */
    public void getUnpaidSiAgentList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidSiAgentList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (未缴)日期列表 委托托管 社保业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getUnpaidSiHostingList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_TG_UnPaidSiHostingList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (未缴)日期列表 委托缴纳 公积金业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getUnpaidAfAgentList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidAfAgentList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (未缴)日期列表 委托托管 公积金业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getUnpaidAfHostingList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_TG_UnPaidAfHostingList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 企业资金对账单 (未缴)日期列表 委托缴纳 商保业务列表 信息
     *
     * @param begin    起始位置
     * @param cityId   城市Id
     * @param date     账单日期
     * @param keyword  关键字 员工姓名/身份证号
     * @param callback 请求回调
     */
    public void getUnpaidItAgentList(String date, String keyword, int cityId, int begin, @NonNull ApiRequestCallback<DtoBusinessSAIManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        // The comment says billing date here, but the key and value are the same year-month "date"
        // as in the other methods.
        pairs.add(new MKeyValue("date", date));//账单日期
        if (!TextUtils.isEmpty(keyword)) {
            pairs.add(new MKeyValue("keyword", keyword));//关键字
        }
        if (cityId != 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidItAgentList", pairs, callback, DtoBusinessSAIManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 企业资金对账单 (未缴)日期列表 服务费业务列表 信息
     *
     * @param date        账单日期
     * @param bizCodeType 服务类型，大于0时才传
     * @param callback    请求回调
     */
    public void getUnpaidServiceList(String date, int cityId, int bizCodeType, @NonNull ApiRequestCallback<DtoServiceFeeManifestList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//账单日期
        if (cityId > 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        if (bizCodeType > 0) {
            pairs.add(new MKeyValue("bizCodeType", String.valueOf(bizCodeType)));//服务类型
        }
        // As with the paid version, the whole unpaid service fee list is fetched without paging.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidServiceList", pairs, callback, DtoServiceFeeManifestList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 企业资金对账单 (未缴)日期列表 服务费业务列表 信息的缴纳人员列表
     *
     * @param date        账单日期
     * @param bizCodeType 服务类型，大于0时才传
     * @param callback    请求回调
     */
    public void getUnpaidServiceItemList(String date, int cityId, int bizCodeType, @NonNull ApiRequestCallback<DtoServiceFeeManifestItemList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        if (cityId > 0) {
            pairs.add(new MKeyValue("cityId", String.valueOf(cityId)));//城市Id
        }
        if (bizCodeType > 0) {
            pairs.add(new MKeyValue("bizCodeType", String.valueOf(bizCodeType)));//服务类型
        }
        // The item list takes the same cityId and bizCodeType filters as the summary list, so pass
        // the same values to get matching rows.
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidServiceItemList", pairs, callback, DtoServiceFeeManifestItemList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 企业资金对账单 (未缴)日期列表 其他业务订单列表 信息
     *
     * @param begin    起始位置
     * @param date     账单日期
     * @param callback 请求回调
     */
    public void getUnpaidGeneralOrderList(String date, int begin, @NonNull ApiRequestCallback<DtoSpecialServiceOrderList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidGeneralOrderList", pairs, callback, DtoSpecialServiceOrderList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取 月份下 (未缴)日期列表 代扣业务列表 信息
     *
     * @param date        账单日期
     * @param begin       起始位置
     * @param dealType    业务类型，bizCode为空时才传
     * @param bizCode     业务编码，不为空时代替dealType
     * @param callback    请求回调
     */
    public void getUnpaidDeductionList(String date, int begin, int dealType, String bizCode,
            @NonNull ApiRequestCallback<DtoOtherFeeList> callback) {
        if (TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            DialogUtils.showToast(BaseApplication.instance, "企业信息加载有误,请退出App重试!");
            return;
        }
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));//企业token
        pairs.add(new MKeyValue("date", date));//年月
        // This uses the same rule as the paid deduction list: a non-empty bizCode is sent instead
        // of dealType, and dealType is sent only when bizCode is null or empty.
        if (TextUtils.isEmpty(bizCode)) {
            pairs.add(new MKeyValue("dealType", String.valueOf(dealType)));//业务类型
        } else {
            pairs.add(new MKeyValue("bizCode", bizCode));//业务编码
        }
        pairs.add(new MKeyValue("begin", String.valueOf(begin)));//记录起始位置
        pairs.add(new MKeyValue("limit", String.valueOf(20)));//每页条数
        sendWithToken(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "Com_UnPaidDeductionList", pairs, callback, DtoOtherFeeList.class, ConstantTokenType.ENTERPRISE_TOKEN);
    }

    /**
     * 获取App 最新版本信息
     *
     * @param callback 请求回调
     */
    public void getAppVersionUrl(@NonNull ApiRequestCallback<DtoDownloadUrlList> callback) {
        // This is the only method that uses the personal token and sendPersonal instead of the
        // enterprise token. It does not check that the token is empty, so it still sends when no
        // enterprise token is loaded.
        List<MKeyValue> pairs = new ArrayList<>();
        pairs.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // It still goes to the enterprise manifest API type, even though the rest of the call is
        // personal.
        sendPersonal(ConstantsApiType.JAVA_ENTERPRISE_MANIFEST_API, "app_versionUrl", pairs, callback, DtoDownloadUrlList.class);
    }
}
