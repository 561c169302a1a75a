package com.fenmemex.service.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityMenuList;
import com.fenmemex.service.entity.custom_menu.EntityMiniProgramParams;
import com.fenmemex.service.entity.custom_menu.EntityWebParams;
import com.fenmemex.service.ui.activity.CustomMenuParamParser;
import com.fenmemex.service.ui.activity.ShareMenuHelper;
import com.fenmemex.service.ui.generalorder.GeneralOrderLauncher;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.ShareUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrovel.utils.utils.MLog;

import java.util.List;

/**
 * 自定义菜单（服务、工具、员工福利等）的解析与点击处理：按菜单的 pMode 打开网页、本地页面、
 * 系统浏览器、分享、小程序、通用订单或下载文件。
 */
public class MenuActionDispatcher {

    private static MenuActionDispatcher instance;
    private final Gson gson = new Gson();
    private ShareCallback shareCallback;

    /**
     * 活动分享页注册的分享回调
     */
    public interface ShareCallback {
    }

    public static synchronized MenuActionDispatcher getInstance() {
        if (instance == null) {
            instance = new MenuActionDispatcher();
        }
        return instance;
    }

    public void registerShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    /**
     * 菜单配置 JSON（{list, style}），为空或格式不对时为 null
     */
    public EntityMenuList parseMenuList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, EntityMenuList.class);
        } catch (Exception e) {
            MLog.e("MenuActionDispatcher", "parseMenuList" + e.toString());
            return null;
        }
    }

    /**
     * 菜单数组 JSON，为空或格式不对时为 null
     */
    public List<EntityMenu> parseMenus(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, new TypeToken<List<EntityMenu>>() {
            }.getType());
        } catch (Exception e) {
            MLog.e("MenuActionDispatcher", "parseMenus" + e.toString());
            return null;
        }
    }

    public void dispatch(Context context, EntityMenu menu) {
        if (menu == null || TextUtils.isEmpty(menu.pMode)) {
            return;
        }
        switch (menu.pMode) {
            case EntityMenu.HTML5页面处理:
                openWeb(context, menu, false);
                break;
            case EntityMenu.需要code的网页:
                openWeb(context, menu, true);
                break;
            case EntityMenu.本地页面处理:
                RouteDispatcher.handleRoute(context, menu.url);
                break;
            case EntityMenu.跳转系统浏览器:
                if (!TextUtils.isEmpty(menu.url)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(menu.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case EntityMenu.活动分享:
            case EntityMenu.通用分享:
                ShareMenuHelper.getInstance().shareMenu(context, menu);
                break;
            case EntityMenu.打开小程序:
                EntityMiniProgramParams miniProgram = CustomMenuParamParser.getInstance().parseMiniProgramParams(menu.params);
                if (miniProgram != null) {
                    ShareUtils.launchMiniProgram(context, miniProgram.id, miniProgram.path);
                }
                break;
            case EntityMenu.创建通用订单:
                GeneralOrderLauncher.getInstance().launchGeneralOrder(context,
                        CustomMenuParamParser.getInstance().parseParams(menu.params), ShareMenuHelper.getInstance().getTokenType());
                break;
            case EntityMenu.下载图片:
            case EntityMenu.下载简历:
                if (!TextUtils.isEmpty(menu.url)) {
                    String fileName = menu.url.substring(menu.url.lastIndexOf('/') + 1);
                    new FileDownloader2(context).download(menu.url, fileName);
                    DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
                }
                break;
            case EntityMenu.不处理:
            default:
                break;
        }
    }

    /**
     * 打开网页菜单；标题栏按钮由 params 中的网页参数决定
     */
    private void openWeb(Context context, EntityMenu menu, boolean needAuthCode) {
        if (TextUtils.isEmpty(menu.url)) {
            return;
        }
        EntityWebParams webParams = CustomMenuParamParser.getInstance().parseWebParams(menu.params);
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", menu.url)
                .putExtra("title", TextUtils.isEmpty(webParams.title) ? menu.name : webParams.title)
                .putExtra("needAuthCode", needAuthCode)
                .putExtra("isShowBack", webParams.isShowBack)
                .putExtra("isShowClose", webParams.isShowClose)
                .putExtra("isCloseLeft", webParams.isCloseLeft)
                .putExtra("isShowTitle", webParams.isShowTitle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
