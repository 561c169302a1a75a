/*
 * Turns a link description (a mode, a route and a parameter map) into a screen change. dispatch
 * picks by mode: "native" links go to handleNativeLink, "web" or "web2.0" links go to openWebPage,
 * and any other mode shows an update prompt. handleNativeLink first offers the route to
 * RouteDispatcher, then matches it against known route strings. A match opens a screen directly,
 * opens one after a network lookup for question and general-order links, or closes web views and
 * posts EventBus refresh events. openWebPage appends the parameter map as an encoded query string
 * and opens the result in BaseWebViewActivity. getInstance shares one lazily created instance.
 */
package com.fenmemex.service.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneralOrderDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityGeneralOrderDetail;
import com.fenmemex.service.entity.ImportantNotictEntity;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.SafeTypes;
import com.fenmemex.service.ui.about.AboutActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.information.InformationDetailActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.question.AnswerDesActivity;
import com.fenmemex.service.ui.question.QuestionDesActivity;
import com.fenmemex.service.ui.question.WaitReviewQuestionDesActivity;
import com.fenmemex.service.ui.recruit.PreviewPosterActivity;
import com.fenmemex.service.ui.recruit.PreviewResumeActivity;
import com.fenmemex.service.ui.recruit.RecruitMainActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 跳转路由
 */

public class AppLinkRouter {
    /**
     * Holds the single instance handed out by getInstance; it is null until the first call.
     */
    public static AppLinkRouter sInstance;

    /**
     * Builds the instance on first use and checks for null again inside the class lock, so callers
     * that race past the first check do not each construct one.
     */
    public static AppLinkRouter getInstance() {
        if (sInstance == null) {
            synchronized (AppLinkRouter.class) {
                if (sInstance == null) {
                    sInstance = new AppLinkRouter();
                }
            }
        }
        return sInstance;
    }

    /**
     * 解析路由数据并分发
     * @param context
     * @param model     web  web2.0   native
     * @param route     路由 path
     * @param params    参数
     */
    public void dispatch(Context context, String model, String route, Map<String, Object> params, String chatId, String orderId){
        // model must be non-null, since a switch on a null String throws NullPointerException.
        switch (model) {
            case "native":      //  原生路由
                handleNativeLink(context, route, chatId, params);
                break;
            case "web":     //  web
                // "web" and "web2.0" differ only in needAuthCode: only "web2.0" makes openWebPage
                // put the needAuthCode extra on the web view intent.
                openWebPage(context, route, params, false);
                break;
            case "web2.0":      //  web2.0
                openWebPage(context, route, params, true);
                break;
            // Any other mode, including an empty string, asks the user to update: the confirm
            // button closes the dialog and opens AboutActivity, and the cancel button only closes
            // it.
            default:
                DialogUtils.showMessageDialog(context, "提示", "新版才能使用该功能,是否更新?", "立即更新", "暂不更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                        context.startActivity(new Intent(context, AboutActivity.class));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
        }
    }

    /**
     * Handles "native" links. A route RouteDispatcher accepts stops here; the rest are matched
     * exactly against the case strings below, and an unmatched route shows the same update prompt
     * as an unknown mode.
     */
    private void handleNativeLink(Context context, String route, String chatId, Map<String, Object> params) {
        // 首先尝试通过RouteDispatcher处理
        if (RouteDispatcher.handleRoute(context, route)) {
            return;
        }

        // This check runs after RouteDispatcher has seen the route, and it keeps a null route away
        // from the switch below, which would otherwise throw NullPointerException.
        if (TextUtils.isEmpty(route)){
            return;
        }

        switch (route) {
            // Both spellings of the link open the same poster screen, with the id read as an int;
            // a null params map opens nothing.
            case "/jd/detail":
            case "Enterprise-JobPoster":
                if (params != null){
                    int posterId = SafeTypes.safeInt(params.get("id"));
                    context.startActivity(new Intent(context, PreviewPosterActivity.class).putExtra("poster_id", posterId));
                }
                break;
            case "/resume/detail":
            case "CvPreview":
                if (params != null){
                    int posterId = SafeTypes.safeInt(params.get("id"));
                    context.startActivity(new Intent(context, PreviewResumeActivity.class).putExtra("resumeId", posterId));
                }
                break;
            // This route needs a lookup before a screen can be chosen: the question's status
            // decides between the under-review screen and the normal question screen.
            case "QA/question/details":
                if (params != null){
                    String questionId = SafeTypes.safeString(params.get("id"));
                    RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(context, true, true, "/app/question/detail", new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            // A success with no result or no data opens nothing. Status 10 or 20
                            // opens WaitReviewQuestionDesActivity and any other status opens
                            // QuestionDesActivity; for example, status 30 goes to
                            // QuestionDesActivity.
                            if (dtoResult != null && dtoResult.dataObject != null) {
                                EntityQuestionDetail entityQuestionDetail = (EntityQuestionDetail) dtoResult.dataObject;
                                if (entityQuestionDetail.status == 10 || entityQuestionDetail.status == 20) {
                                    context.startActivity(new Intent(context, WaitReviewQuestionDesActivity.class).putExtra("questionId", questionId));
                                } else {
                                    context.startActivity(new Intent(context, QuestionDesActivity.class).putExtra("questionId", questionId));
                                }
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            // When the lookup fails, the normal question screen still opens with
                            // the same id.
                            context.startActivity(new Intent(context, QuestionDesActivity.class).putExtra("questionId", questionId));
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
                    // onSuccessResult casts dataObject to EntityQuestionDetail, so the data class
                    // is set on the helper before getQuestionDetail sends the request.
                    requestHelper.setDataClass(EntityQuestionDetail.class);
                    QuestionRequest.getInstance().getQuestionDetail(questionId, requestHelper);
                }
                break;
            case "QA/answer/details":
                if (params != null){
                    String answerId = SafeTypes.safeString(params.get("id"));
                    context.startActivity(new Intent(context, AnswerDesActivity.class).putExtra("answerId", answerId));
                }
                break;
            // The three agency-order routes build the same launch and differ only in the first
            // number passed to AgencyOrderDetailsActivity.launch: 1 for "si", 2 for "af" and 3 for
            // "it".
            case "si/order/details"://社保订单
                if (params != null){
                    long orderId = SafeTypes.safeLong(params.get("id"));
                    EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
                    entityAgencyOrder.orderId = orderId;
                    AgencyOrderDetailsActivity.launch(context, 1, entityAgencyOrder.orderId);
                }
                break;
            case "af/order/details"://公积金订单
                if (params != null){
                    long orderId = SafeTypes.safeLong(params.get("id"));
                    EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
                    entityAgencyOrder.orderId = orderId;
                    AgencyOrderDetailsActivity.launch(context, 2, entityAgencyOrder.orderId);
                }
                break;
            case "it/order/details"://个税订单
                if (params != null){
                    long orderId = SafeTypes.safeLong(params.get("id"));
                    EntityAgencyOrder entityAgencyOrder = new EntityAgencyOrder();
                    entityAgencyOrder.orderId = orderId;
                    AgencyOrderDetailsActivity.launch(context, 3, entityAgencyOrder.orderId);
                }
                break;
            // The id from params fetches the order detail with the personal token. The chat is
            // then started with the chatId from the fetched item, not the chatId passed to this
            // method. If the response has no detail or no item, nothing opens.
            case "generalOrder/details"://通用订单
            case "/general_order/detail"://通用订单
                if (params != null){
                    long orderId = SafeTypes.safeLong(params.get("id"));
                    OrderNetworkApi.getInstance().getOrderDetail(ConstantTokenType.PERSONAL_TOKEN, String.valueOf(orderId), new ApiRequestCallback<DtoGeneralOrderDetail>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DtoGeneralOrderDetail dtoGeneralOrderDetail = (DtoGeneralOrderDetail) dtoResult.dataObject;
                            if (dtoGeneralOrderDetail != null && dtoGeneralOrderDetail.item != null){
                                EntityGeneralOrderDetail item = dtoGeneralOrderDetail.item;
                                ChatEntryManager.getInstance().startOrderChat(context, item.chatId, String.valueOf(orderId));
                            }
                        }
                    });
                }
                break;
            case "capital/details"://资金

                break;
            case "ShareWeb_Details"://分享跳转

                if (params != null){
                    String title = SafeTypes.safeString(params.get("title"));//标题
                    String url = SafeTypes.safeString(params.get("url"));//网页连接
                    String description = SafeTypes.safeString(params.get("description"));//描述
                    String icon = SafeTypes.safeString(params.get("icon"));//图标
                    // The title parameter fills both the page title and the share title; url,
                    // description and icon each go to their own extra.
                    context.startActivity(new Intent(context, InformationDetailActivity.class).putExtra("url", url)
                            .putExtra("title", title)
                            .putExtra("shareTitle", title)
                            .putExtra("shareDesc", description)
                            .putExtra("shareLogo", icon));
                }
                break;

            case "job/position/list":
                // A missing params map opens the recruit screen with no keyword or area.
                String keyword = params == null ? "" : SafeTypes.safeString(params.get("keyword"));
                String area = params == null ? "" : SafeTypes.safeString(params.get("area"));
                // Both extras are always put, so with a null params map RecruitMainActivity
                // receives empty strings rather than missing extras.
                context.startActivity(new Intent(context, RecruitMainActivity.class).putExtra("keyword", keyword).putExtra("area", area));
                break;
            case "action/closeWebViewAndRefreshEmployeeDetails"://关闭当前页面及以上页面 并刷新雇员详情
                // finishActivitiesByClass is called before the employee id is examined, so it runs
                // whether or not an id is given.
                ActivityStack.getInstance().finishActivitiesByClass(BaseWebViewActivity.class);
                String employeeIdStr = params == null ? null : SafeTypes.safeString(params.get("employeeId"));
                long employeeId;
                if (TextUtils.isEmpty(employeeIdStr)){
                    employeeId = 0;
                }else{
                    // A non-numeric or empty employeeId counts as 0.
                    try {
                        employeeId = Long.parseLong(employeeIdStr);
                    } catch (NumberFormatException e) {
                        employeeId = 0;
                    }
                }
                // For example, employeeId "123" opens the insured detail for 123, then posts the
                // entity with show false and then the important-tips refresh. "abc", an empty
                // value or a null params map all give 0 and post only the insured-info refresh.
                if (employeeId == 0){
                    //刷新雇员
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshInsuredInfo);
                }else{
                    ImportantNotictEntity entity = new ImportantNotictEntity();
                    entity.insuredId = employeeId;
                    entity.show = false;
                    NewInsuredDetailActivity.openInsuredDetail(context, entity.insuredId);
                    EventBus.getDefault().post(entity);
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshImportantTips);//刷新一下重要提醒
                }
                break;
            default:
                DialogUtils.showMessageDialog(context, "提示", "新版才能使用该功能,是否更新?", "立即更新", "暂不更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                        context.startActivity(new Intent(context, AboutActivity.class));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
        }
    }

    /**
     * Builds page + separator + encoded query and opens it in BaseWebViewActivity with the title
     * "详情". needAuthCode true adds the needAuthCode extra set to true, and false leaves it out.
     * Example: params {id=5} give the page, then the separator, then "id=5".
     */
    public void openWebPage(Context context, String page, Map<String, Object> params, boolean needAuthCode) {
        // getQuerySeparator is expected to return the separator that suits the page, so parameters
        // can be appended straight after it.
        String _url = page + UrlUtils.getQuerySeparator(page);
        // 构建查询参数
        String paramsStr = "";
        if (params != null) {
            // Keys and values are URL-encoded, and their order follows the map's iteration order.
            // For example {a=1, b=x} produces "a=1&b=x"; a null value becomes the text "null".
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (TextUtils.isEmpty(paramsStr)) {
                    paramsStr = Uri.encode(key) + "=" + Uri.encode(String.valueOf(value));
                } else {
                    paramsStr += "&" + Uri.encode(key) + "=" + Uri.encode(String.valueOf(value));
                }
            }
        }
        // With a null or empty params map nothing is appended, so the URL is the page followed
        // only by the separator.
        _url += paramsStr;
        if (needAuthCode) {
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("url", _url)
                    .putExtra("title", "详情")
                    .putExtra("needAuthCode", true));
        } else {
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("url", _url)
                    .putExtra("title", "详情"));
        }
    }
}
