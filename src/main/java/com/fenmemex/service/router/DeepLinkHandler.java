/*
 * Routes deep-link URIs to screens and actions: handleUri switches on the URI host, and each
 * matched branch reads URL-decoded query parameters through getQueryParam or getQueryParams, then
 * starts an activity, a download, a share panel or a chat. The "native" host takes a second
 * dispatch: the URI path, minus one leading slash, goes first to RouteDispatcher and reaches the
 * local switch only when that returns false. A lazily created singleton owns a shared Gson used to
 * serialize share parameters and to parse protocol lists. Several handlers append the personal
 * token to a web URL only when BaseWebView.isMemberHost accepts that URL.
 */
package com.fenmemex.service.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityProtocol;
import com.fenmemex.service.entity.ImportantNotictEntity;
import com.fenmemex.service.entity.custom_menu.EntityChatParams;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityNewShareParams;
import com.fenmemex.service.entity.custom_menu.EntityOrderParams;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.entity.custom_menu.EntityShareParams;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.ui.activity.ShareMenuHelper;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.business.agency_order.CreatePayBackOrderActivity;
import com.fenmemex.service.ui.chat.OrderChatLauncher;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.generalorder.GeneralOrderLauncher;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.information.InformationDetailActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.AuthenticationInfoActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.view.BaseWebView;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 深层链接处理器
 */
public class DeepLinkHandler {

    /**
     * Singleton, created on the first getInstance call inside the class lock.
     */
    private static DeepLinkHandler instance;
    /**
     * Shared Gson, assigned in the same locked block as instance; activityShare and
     * openGeneralBusinessIntro read it.
     */
    private static Gson gson;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            synchronized (DeepLinkHandler.class) {
                if (instance == null) {
                    instance = new DeepLinkHandler();
                    gson = new Gson();
                }
            }
        }
        return instance;
    }

    /**
     * 处理Uri
     * @param context context
     * @param uri 深层链接Uri
     * @return 是否处理成功
     */
    public boolean handleUri(Context context, Uri uri) {
        // A null URI is reported as handled, so callers take no fallback action for it.
        if (uri == null) return true;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A URI with no host is reported as not handled.
        if (host == null) return false;
        // A String switch compares with equals, so hosts such as "OpenChatPageWithChatId" and
        // "ShareWeb_Activity2.0" match only with exactly this spelling and case.
        switch (host) {
            // H5相关
            case "h5":
                openH5Page(context, uri);
                break;
            case "web2.0":
                openWeb20Page(context, uri);
                break;

            // 保存到相册
            case "savetoalbum":
                saveToAlbum(context, uri);
                break;

            // 下载
            case "download":
                downloadFile(context, uri);
                break;

            // 分享
            case "share":
                shareContent(context, uri);
                break;

            // 自定义活动分享
            case "activityshare":
                activityShare(context, uri);
                break;

            // 创建通用服务
            case "creategeneralorder":
                createGeneralOrder(context, uri);
                break;

            // 用户校验
            case "login":
                login(context, uri);
                break;

            // Native
            case "native":
                openNative(context, uri);
                break;

            // openChatPageWithChatId
            case "OpenChatPageWithChatId":
                openChatPageWithChatIdFromUri(context, uri);
                break;

            // shareActivity
            case "ShareWeb_Activity":
                // The same two hosts are also reachable as native paths; the boolean becomes the
                // needAuthCode extra.
                openShareWebActivity(context, uri, false);
                break;
            case "ShareWeb_Activity2.0":
                openShareWebActivity(context, uri, true);
                break;

            // Unknown hosts return false so the caller can handle the URI another way.
            default:
                return false;
        }
        // Every matched host returns true, whatever the started action later does.
        return true;
    }

    /**
     * Uri.getQueryParameter already decodes once, and URLDecoder decodes again, so "a%2520b"
     * arrives as "a%20b" and leaves as "a b", and '+' becomes a space. A missing parameter yields
     * "", and any exception is logged and also yields "", so callers never receive null.
     */
    private String getQueryParam(Uri uri, String param) {
        try {
            String value = uri.getQueryParameter(param);
            value = TextUtils.isEmpty(value) ? "" : value;
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            MLog.e("HandleUrlToApp", "decodeParam" + e.toString());
        }
        return "";
    }

    /**
     * Decodes every repeated value and joins them with no separator, so type=1&type=2 gives "12".
     * An absent parameter gives an empty list and so "". One failing value turns the whole result
     * into "".
     */
    private String getQueryParams(Uri uri, String param) {
        try {
            List<String> values = uri.getQueryParameters(param);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.size(); i++) {
                String s = values.get(i);
                s = TextUtils.isEmpty(s) ? "" : s;
                sb.append(URLDecoder.decode(s, "UTF-8"));
            }
            return sb.toString();
        } catch (Exception e) {
            MLog.e("HandleUrlToApp", "decodeParam" + e.toString());
        }
        return "";
    }

    // 打开H5页面
    private void openH5Page(Context context, Uri uri) {
        // Missing url or title become empty extras, not absent ones.
        String url = getQueryParam(uri, "url");
        String title = getQueryParam(uri, "title");
        Intent i = new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title);
        context.startActivity(i);
    }

    // 打开web20页面
    private void openWeb20Page(Context context, Uri uri) {
        // Same as openH5Page except that needAuthCode is set to true.
        String url = getQueryParam(uri, "url");
        String title = getQueryParam(uri, "title");
        Intent i = new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("needAuthCode", true);
        context.startActivity(i);
    }

    // 保存到相册
    private void saveToAlbum(Context context, Uri uri) {
        String url = getQueryParam(uri, "url");
        String name = getQueryParam(uri, "name");
        // The toast is shown as soon as download returns, not when the file is complete.
        new FileDownloader2(context).download(url, name);
        DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
    }

    // 下载
    private void downloadFile(Context context, Uri uri) {
        String url = getQueryParam(uri, "url");
        // The url goes in as both of the first two arguments, with empty strings for three more,
        // the personal token type and false.
        DownloadAndSeeDetailActivity.launchWithJoinUrl(context, url, url, getQueryParam(uri, "name")
                , "", "", "", ConstantTokenType.PERSONAL_TOKEN, false);
    }

    // 分享
    private void shareContent(Context context, Uri uri) {
        // Any exception while reading parameters or opening the share entry becomes a toast saying
        // sharing is unavailable.
        try {
            String url = getQueryParam(uri, "url");
            String title = getQueryParam(uri, "title");
            String desc = getQueryParam(uri, "desc");
            String img = getQueryParam(uri, "img");
            // type and type8Extension use getQueryParams, so repeated values are concatenated.
            String type = getQueryParams(uri, "type");
            String type8Extension = getQueryParams(uri, "type8Extension");
            ShareUtils.showShareEntry(context, new EntityNewShareParams(title, desc, url, img, type, type8Extension));
        } catch (Exception e) {
            MLog.e("通用分享", "onClick" + e.toString());
            DialogUtils.showToast(context, "分享功能暂时不能使用,请稍后重试");
        }
    }

    // 自定义分享
    private void activityShare(Context context, Uri uri) {
        // Only shareTypes is set; it is serialized to JSON and stored as the menu's params string
        // next to the id, and ShareMenuHelper works from that menu.
        String id = getQueryParam(uri, "id");
        String type = getQueryParams(uri, "type");
        EntityShareParams params = new EntityShareParams();
        params.shareTypes = type;
        String paramsJson = gson.toJson(params);
        EntityMenu menu = new EntityMenu();
        menu.setParams(paramsJson);
        menu.setId(id);
        ShareMenuHelper.getInstance().shareMenu(context, menu);
    }

    // 创建通用服务
    private void createGeneralOrder(Context context, Uri uri) {
        String id = getQueryParam(uri, "id");
        String shortName = getQueryParam(uri, "shortName");
        // Only the id reaches the chat launcher; the order chat is opened by order id.
        OrderChatLauncher.getInstance().openChatByOrderId(context, id);
    }

    // 登录校验
    private void login(Context context, Uri uri) {
        String redirecturl = getQueryParam(uri, "redirecturl");
        // Reads the current org id at call time. For a member host, redirecturl gets the query
        // separator, then "token=" with the URL-encoded personal token, then "&orgId=" with this
        // value; other hosts are opened unchanged.
        int orgId = LoginAccountManager.getInstance().getCurrentOrgId();
        // 令牌和机构只带给应用自己的网页
        String url = !BaseWebView.isMemberHost(redirecturl) ? redirecturl : redirecturl + UrlUtils.getQuerySeparator(redirecturl) + "token=" + BaseApplication
                .tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN) + "&orgId=" + orgId;
        // Unlike openH5Page, only the url extra is passed.
        context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", url));
    }

    // 打开原生页面
    private void openNative(Context context, Uri uri) {
        // 获取path
        String type = uri.getPath();
        if (!TextUtils.isEmpty(type) && type.startsWith("/")) {
            type = type.substring(1);
        }
        // RouteDispatcher gets the first chance; when it claims a route, a same-named case in the
        // switch below is never reached.
        if (RouteDispatcher.handleRoute(context, type)) {
            return;
        }
        // An unmatched path does nothing, yet handleUri still returns true for the native host.
        switch (type) {
            // 跳转没有详情的订单列表页面
            case "OtherOrderList":
                openOtherOrderList(context, uri);
                break;
            // 通过参数获取聊天页面
            case "getChatIdAndOpenChatPage":
                openChatPageFromParams(context, uri);
                break;

            // 资讯详情
            case "ShareWeb_Details":
                openShareWebDetails(context, uri);
                break;

            // 活动网页
            case "ShareWeb_Activity":
                openShareWebActivity(context, uri, false);
                break;
            case "ShareWeb_Activity2.0":
                openShareWebActivity(context, uri, true);
                break;

            // 进入通用服务介绍页面
            case "Main_General_Business_Intro":
                openGeneralBusinessIntro(context, uri);
                break;

            // 进入逐条处理的服务，带时间戳
            case "Main_OneProcessingGeneralOrder_TS":
                openOneProcessingGeneralOrderTs(context, uri);
                break;

            // 进入逐条处理的服务
            case "Main_OneProcessingGeneralOrder":
                openOneProcessingGeneralOrder(context, uri);
                break;
            // 进入服务详情页面
            case "Main_General_Business_Details":
                openGeneralBusinessDetails(context, uri);
                break;

            case "GetOneProcessingGeneralOrderDetails":
                openOneProcessingGeneralOrderDetails(context, uri);
                break;

            // 创建补缴订单
            case "si/backpay":
                // Starts the pay-back order screen with no extras; query parameters are ignored.
                context.startActivity(new Intent(context, CreatePayBackOrderActivity.class));
                break;

            case "identityVerification":
                // 实名认证
                EntityTmAuthInfo mAuthInfo = AuthInfoManager.getInstance().queryAuthInfo();
                // 未认证
                if (mAuthInfo == null || !mAuthInfo.citizen_verified) {
                    // Missing auth info, or info whose citizen_verified flag is false, leads to
                    // real-name authentication; otherwise the existing authentication info is
                    // shown.
                    RealNameAuthenticationActivity.start(context, true);
                } else {
                    context.startActivity(new Intent(context, AuthenticationInfoActivity.class));
                }
                break;

            case "action/closeWebViewAndRefreshEmployeeDetails":
                // 关闭activity
                ActivityStack.getInstance().finishActivitiesByClass(BaseWebViewActivity.class);
                // 跳转到被保人详情
                String employeeId = getQueryParam(uri, "employeeId");
                // A missing, empty or non-numeric employeeId becomes 0, which only posts
                // refreshInsuredInfo. With employeeId=42, the web views are closed, insured detail
                // 42 opens, and then the entity and refreshImportantTips are posted in that order.
                long insuredId;
                try {
                    insuredId = TextUtils.isEmpty(employeeId) ? 0 : Long.parseLong(employeeId);
                } catch (NumberFormatException e) {
                    insuredId = 0;
                }
                if (insuredId == 0) {
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshInsuredInfo);
                } else {
                    ImportantNotictEntity notictEntity = new ImportantNotictEntity();
                    notictEntity.insuredId = insuredId;
                    notictEntity.show = false;
                    // The detail activity is started before the events are posted.
                    NewInsuredDetailActivity.openInsuredDetail(context, insuredId);
                    EventBus.getDefault().post(notictEntity);
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshImportantTips);
                }
                break;
            case "action/backToBeforeRechargeVC":
                // Closes only the top activity.
                ActivityStack.getInstance().finishTopActivity();
                break;

        }
    }

    /**
     * 逐条处理的服务详情，通过id打开
     */
    private void openOneProcessingGeneralOrderDetails(Context context, Uri uri) {
        // Uses only the id, the same as createGeneralOrder.
        String orderId = getQueryParam(uri, "id");
        String name = getQueryParam(uri, "shortName");
        OrderChatLauncher.getInstance().openChatByOrderId(context, orderId);
    }

    // 通用服务详情
    private void openGeneralBusinessDetails(Context context, Uri uri) {
        String orderId = getQueryParam(uri, "id");
        String chatId = getQueryParam(uri, "chatId");
        String type = getQueryParam(uri, "type");
        String name = getQueryParam(uri, "shortName");
        ConstantTokenType tokenType;
        // Missing or unrecognised type values fall back to PERSONAL_TOKEN; only exact lowercase
        // "enterprise" or "employee" choose the matching token type.
        if (TextUtils.isEmpty(type)) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        } else if (TextUtils.equals(type, "enterprise")) {
            tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
        } else if (TextUtils.equals(type, "employee")) {
            tokenType = ConstantTokenType.EMPLOYEE_TOKEN;
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        // The chat is opened from chatId and orderId alone.
        ChatEntryManager.getInstance().startOrderChat(context, chatId, orderId);
    }

    // 服务订单详情
    private void openOneProcessingGeneralOrder(Context context, Uri uri) {
        String orderId = getQueryParam(uri, "id");
        String urlString = getQueryParam(uri, "url");
        // Builds url + separator + ("token=<encoded>&" for member hosts only) + "id=" + orderId;
        // for a non-member URL with id 7 the result is the URL, its separator and "id=7".
        String url = urlString + UrlUtils.getQuerySeparator(urlString) + (BaseWebView.isMemberHost(urlString) ? "token=" + BaseApplication
                .tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN) + "&" : "") + "id=" + orderId;
        context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", url));
    }

    // 服务订单详情ts
    private void openOneProcessingGeneralOrderTs(Context context, Uri uri) {
        String orderId = getQueryParam(uri, "id");
        String urlString = getQueryParam(uri, "url");
        // Same URL as openOneProcessingGeneralOrder plus "&ts=" in whole seconds; integer division
        // drops the milliseconds, so 12345678 ms gives ts=12345.
        String url = urlString + UrlUtils.getQuerySeparator(urlString) + (BaseWebView.isMemberHost(urlString) ? "token=" + BaseApplication
                .tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN) + "&" : "") + "id=" + orderId + "&ts="
                + System.currentTimeMillis() / 1000;
        context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", url));
    }

    // 服务介绍
    private void openGeneralBusinessIntro(Context context, Uri uri) {
        // 获取参数
        String id = getQueryParam(uri, "id");
        String shortName = getQueryParam(uri, "shortName");
        String descUrl = getQueryParam(uri, "descUrl");
        // protocols is expected to be a JSON array string. The TypeToken keeps the
        // ArrayList<EntityProtocol> element type that erasure would lose. An empty string makes
        // Gson return null, and malformed JSON throws out of this method.
        String protocolsStr = getQueryParam(uri, "protocols");
        // 设置参数跳转到服务介绍
        EntityParams params = new EntityParams();
        params.url = descUrl;
        params.name = shortName;
        try {
            // A non-numeric id is logged, and params.id keeps whatever value EntityParams starts
            // with.
            params.id = Long.parseLong(id);
        } catch (Exception e) {
            MLog.e("HandleUrlToApp", "goToGeneralOrderIntro" + e.toString());
        }
        Type listType = new TypeToken<ArrayList<EntityProtocol>>() {
        }.getType();
        params.protocolList = gson.fromJson(protocolsStr, listType);
        // 跳到服务介绍
        GeneralOrderLauncher.getInstance().launchGeneralOrder(context, params, ConstantTokenType.PERSONAL_TOKEN);
    }

    // shareWeb
    private void openShareWebActivity(Context context, Uri uri, boolean web2) {
        // The id and url pass through an EntityMenu and are read back as extras; web2 becomes
        // needAuthCode.
        String url = getQueryParam(uri, "url");
        String id = getQueryParam(uri, "id");
        EntityMenu menu = new EntityMenu();
        menu.id = id;
        menu.url = url;

        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("activityId", menu.id)
                .putExtra("needAuthCode", web2)
                .putExtra("url", menu.url));
    }

    private void openShareWebDetails(Context context, Uri uri) {
        String url = getQueryParam(uri, "url");
        String titleStr = getQueryParam(uri, "title");
        String shareDesc = getQueryParam(uri, "desc");
        String img = getQueryParam(uri, "img");
        // The title extra is always empty; the URI's title goes to shareTitle, desc to shareDesc
        // and img to shareLogo.
        context.startActivity(new Intent(context, InformationDetailActivity.class)
                .putExtra("url", url)
                .putExtra("title", "")
                .putExtra("shareTitle", titleStr)
                .putExtra("shareDesc", shareDesc)
                .putExtra("shareLogo", img));
    }

    // 打开订单列表
    private void openOtherOrderList(Context context, Uri uri) {
        String name = getQueryParam(uri, "name");
        String typeId = getQueryParam(uri, "typeId");
        String productId = getQueryParam(uri, "productId");
        String pertain = getQueryParam(uri, "pertain");
        // All four values travel as one "params" extra, which putExtra accepts only because
        // EntityOrderParams is Serializable or Parcelable.
        EntityOrderParams params = new EntityOrderParams(name, typeId, productId, pertain);
        context.startActivity(new Intent(context, GeneralServiceRecordListActivity.class).putExtra("params", params));
    }

    // 通过参数打开聊天
    private void openChatPageFromParams(Context context, Uri uri) {
        // Parameter names differ from fields: "type" fills title, "app" fills chatType and "sence"
        // fills scene.
        String domain = getQueryParam(uri, "domain");
        String title = getQueryParam(uri, "type");
        String chatType = getQueryParam(uri, "app");
        String name = getQueryParam(uri, "name");
        String scene = getQueryParam(uri, "sence");
        // 打开聊天页面
        EntityChatParams params = new EntityChatParams(domain, title, chatType, name, scene);
        ChatEntryManager.getInstance().startChat(context, params);
    }

    // 打开会话，传chatId，orderId可以为""
    private void openChatPageWithChatIdFromUri(Context context, Uri uri) {
        // Reached from the OpenChatPageWithChatId host; it makes the same startOrderChat call as
        // openGeneralBusinessDetails.
        String chatId = getQueryParam(uri, "chatId");
        String orderId = getQueryParam(uri, "orderId");
        orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        ChatEntryManager.getInstance().startOrderChat(context, chatId, orderId);
    }

}
