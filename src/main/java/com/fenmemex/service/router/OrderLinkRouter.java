/*
 * Routes order-related links and reports through a boolean result whether each link was
 * recognised. dispatch hands "native" links to handleNativeLink, "web" links to
 * openWebPageWithParams and "web2.0" links to openWebPage with the auth-code flag.
 * openWebPageWithParams swaps a placeholder value for the order id. The order screens here take
 * orderId and chatId from the dispatch arguments, not from the parameter map. getInstance also
 * creates the shared static Gson.
 */
package com.fenmemex.service.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.ImportantNotictEntity;
import com.fenmemex.service.utils.SafeTypes;
import com.fenmemex.service.ui.about.AboutActivity;
import com.fenmemex.service.ui.generalorder.GeneralOrderDetailActivity;
import com.fenmemex.service.ui.generalorder.HandleResultListActivity;
import com.fenmemex.service.ui.generalorder.PaymentRecordActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 订单路由
 */

public class OrderLinkRouter {
    /**
     * Null until the first getInstance call creates it.
     */
    public static OrderLinkRouter sInstance;

    /**
     * Creates the instance and the static Gson on demand; both are filled only through this
     * method, so gson stays null until getInstance has been called once.
     */
    public static OrderLinkRouter getInstance() {
        if (sInstance == null) {
            sInstance = new OrderLinkRouter();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return sInstance;
    }

    public static Gson gson;

    /**
     * 解析路由数据并分发
     * @param context
     * @param model     web  web2.0   native
     * @param route     路由 path
     * @param params    参数
     */
    public boolean dispatch(Context context, String model, String route, Map<String, Object> params, String chatId, String orderId) {
        // Returns handleNativeLink's result for "native" and true for "web" and "web2.0". Any
        // other mode shows the update prompt and returns false. model must be non-null, as a
        // switch on a null String throws NullPointerException.
        switch (model) {
            case "native":      //  原生路由
                return handleNativeLink(context, route, chatId, orderId, params);
            case "web":     //  web
                openWebPageWithParams(context, route, params, orderId);
                break;
            case "web2.0":      //  web2.0
                openWebPage(context, route, params, true);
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
                return false;
        }
        return true;
    }

    /**
     * Returns true when RouteDispatcher takes the route or a case below matches, even if that case
     * opens nothing because an id is empty. It returns false only for an unmatched route, after
     * showing the update prompt.
     */
    private boolean handleNativeLink(Context context, String route, String chatId, String orderId, Map<String, Object> params) {
        // 首先尝试通过RouteDispatcher处理
        if (RouteDispatcher.handleRoute(context, route)) {
            // 如果RouteDispatcher成功处理了路由，返回true
            return true;
        }

        // RouteDispatcher未处理的路由在此分发
        switch (route) {
            case "universalOrder/details"://通用订单，订单详情
                // The detail screen needs both ids from the dispatch arguments; if either is null
                // or empty, the route still counts as handled but nothing opens.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(chatId)) {
                    context.startActivity(new Intent(context, GeneralOrderDetailActivity.class).putExtra("orderId", orderId).putExtra("chatId", chatId));
                }
                break;
            case "universalOrder/transactionRecords"://订单结算记录
                if (!TextUtils.isEmpty(orderId)) {
                    context.startActivity(new Intent(context, PaymentRecordActivity.class).putExtra("orderId", orderId));
                }
                break;
            case "universalOrder/results"://通用订单，回执列表
                if (!TextUtils.isEmpty(orderId)) {
                    context.startActivity(new Intent(context, HandleResultListActivity.class).putExtra("orderId", orderId));
                }
                break;
            case "action/closeWebViewAndRefreshEmployeeDetails"://关闭当前页面及以上页面 并刷新雇员详情
                // finishActivitiesByClass runs first, and then employeeId decides which events are
                // posted. For example, "42" opens insured detail 42 and posts the entity with show
                // false plus the important-tips refresh, while 0 posts only refreshInsuredInfo.
                ActivityStack.getInstance().finishActivitiesByClass(BaseWebViewActivity.class);
                // A missing params map or a non-numeric or empty employeeId counts as 0.
                String employeeIdStr = params == null ? null : SafeTypes.safeString(params.get("employeeId"));
                long employeeId;
                if (TextUtils.isEmpty(employeeIdStr)){
                    employeeId = 0;
                }else{
                    try {
                        employeeId = Long.parseLong(employeeIdStr);
                    } catch (NumberFormatException e) {
                        employeeId = 0;
                    }
                }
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
                return false;
        }
        return true;
    }

    /**
     * Unlike openWebPageWithParams, this method encodes values as given with no placeholder swap.
     * It sets no title extra, and needAuthCode true adds the needAuthCode extra.
     */
    public void openWebPage(Context context, String page, Map<String, Object> params, boolean needAuthCode) {
        String _url = page + UrlUtils.getQuerySeparator(page);
        // 构建查询参数
        String paramsStr = "";
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (TextUtils.isEmpty(paramsStr)) {
                    paramsStr = Uri.encode(key) + "=" + Uri.encode(String.valueOf(value));
                } else {
                    paramsStr += "&" + Uri.encode(key) + "=" + Uri.encode(String.valueOf(value));
                }
            }
        }
        _url += paramsStr;
        if (needAuthCode) {
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("url", _url)
                    .putExtra("needAuthCode", true));
        } else {
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("url", _url));
        }
    }

    /**
     * Used for "web" links: each value passes through resolveParam before encoding, and the page
     * never gets the needAuthCode extra. Example: params {oid="project.business_data.orderId"}
     * with orderId "88" append "oid=88"; with a null orderId the value becomes the text "null".
     */
    public void openWebPageWithParams(Context context, String page, Map<String, Object> params,String orderId) {
        String _url = page + UrlUtils.getQuerySeparator(page);
        // 构建查询参数
        String paramsStr = "";
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                //路由参数处理，占位符替换为订单id
                String paramValue = resolveParam(value,orderId);
                if (TextUtils.isEmpty(paramsStr)) {
                    paramsStr = Uri.encode(key) + "=" + Uri.encode(String.valueOf(paramValue));
                } else {
                    paramsStr += "&" + Uri.encode(key) + "=" + Uri.encode(String.valueOf(paramValue));
                }
            }
        }
        _url += paramsStr;
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", _url));
    }

    /**
     * 路由参数处理
     */
    public String resolveParam(Object param, String orderId){
        // param must be non-null, because toString is called on it directly, so a null map value
        // throws here.
        String value = param.toString();
        String paramValue = "";
        // Only this exact placeholder string is replaced by orderId; every other value passes
        // through as its toString text.
        switch (value){
            case "project.business_data.orderId":
                paramValue = orderId;
                break;
            default:
                paramValue = value;
        }
        return paramValue;
    }
}
