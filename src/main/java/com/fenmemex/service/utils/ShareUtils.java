/*
 * Shares content to email, SMS, WeChat, WeChat Moments, QQ and QZone through ShareSDK, and sends
 * or opens WeChat mini programs through the WeChat open SDK. The showShare, showShareWithImage and
 * showShareByType methods fill a OnekeyShare panel with shared values, then use a per-platform
 * callback to override them for each target. The shareWithParams and showShareEntry path works
 * differently: it turns a comma-separated type list into either a bottom-sheet dialog or one
 * direct call, and dispatchShareType routes each choice to a shareTo/shareBy method that calls a
 * single ShareSDK platform with no panel. Every success callback calls incrementShareCount, which
 * keeps a running total in GiveStarCountCache.
 */
package com.fenmemex.service.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.item.ShareAdapter;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantShare;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.entity.custom_menu.EntityNewShareParams;
import com.fenmemex.service.entity.custom_menu.EntityShareDefineShareName;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.onekeyshare.OnekeyShare;
import com.fenmemex.service.onekeyshare.ShareContentCustomizeCallback;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ShareUtils itself declares no fields. The only state that outlives a call is the success count
 * stored through GiveStarCountCache, plus whatever each nested listener captures from its
 * constructor.
 */
public class ShareUtils {

    /**
     * 弹出一键分享面板，链接从msg中截取
     *
     * @param context
     * @param title
     * @param msg
     * @param imagePath
     * @param imageUrl
     */
    public static void showShare(final Context context, final String title, final String msg, final String imagePath, final String imageUrl) {
        try {
            String[] str = msg.split("http");
            String url = "";
            if (str.length > 1) {
                url = msg.substring(msg.indexOf("http")).split("\\s")[0];
            } else {
                url = UrlConstants.DEFAULT_SHARE_URL;
            }
            OnekeyShare oks = new OnekeyShare();
            // Despite its name, country_iso holds the app name. It is reused below as the site
            // name and the venue name.
            String country_iso = context.getString(R.string.app_name);

            oks.setAddress("");
            // title标题
            oks.setTitle(title);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(url);
            // text是分享文本
            oks.setText(msg);
            // 没有网络图片时使用本地图片路径
            if (TextUtils.isEmpty(imageUrl)) {
                oks.setImagePath(imagePath);
            } else {
                oks.setImageUrl(imageUrl);
            }
            // The extracted url serves as the title link, the content link and the site address,
            // so the panel's targets all point to the same place.
            oks.setUrl(url);
            // comment是我对这条分享的评论
            oks.setComment("欢迎大家关注" + context.getString(R.string.app_name));
            // site是分享此内容的网站名称
            oks.setSite(country_iso);
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(url);

            oks.setVenueName(country_iso);
            oks.setVenueDescription(country_iso + "  手机就能缴纳五险、公积金、个税");
            oks.setSilent(true);
            // Overrides the panel-wide values per platform name. A platform that matches none of
            // the branches below shares exactly the values set above.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if ("Email".equals(platform.getName())) {
                        if (!TextUtils.isEmpty(msg)) {
                            // Email and SMS always link to the default link UrlConstants.DEFAULT_SHARE_URL, not to
                            // the url taken from msg.
                            paramsToShare.setText(msg + " 点击查看详情：" + UrlConstants.DEFAULT_SHARE_URL + "【示例应用】");
                        } else {
                            paramsToShare.setText("" + " 点击查看详情：" + UrlConstants.DEFAULT_SHARE_URL + "【示例应用】");
                        }
                        // The Email image follows the same choice as the panel. A non-empty
                        // imageUrl goes into the image path setter, and otherwise the local
                        // imagePath is used.
                        if (TextUtils.isEmpty(imageUrl)) {
                            paramsToShare.setImagePath(imagePath);
                        } else {
                            paramsToShare.setImagePath(imageUrl);
                        }
                    } else if ("ShortMessage".equals(platform.getName())) {
                        if (!TextUtils.isEmpty(msg)) {
                            // The SMS text is the title, a newline, msg, the fixed prompt, the
                            // default link and the bracketed tag. For example, title "A" and msg
                            // "B" give "A\nB" followed by the prompt and link. With an empty msg,
                            // only the title precedes the prompt.
                            paramsToShare.setText(title + "\n" + msg + " 点击查看详情：" + UrlConstants.DEFAULT_SHARE_URL + "【示例应用】");
                        } else {

                            paramsToShare.setText(title + " 点击查看详情：" + UrlConstants.DEFAULT_SHARE_URL + "【示例应用】");
                        }
                        // Clears the image path so the SMS carries text only.
                        paramsToShare.setImagePath("");
                    } else if (QQ.NAME.equals(platform.getName())) {
                        // For QQ, only the image is re-chosen, with the remote imageUrl taking
                        // precedence. Title, text and links stay as set on the panel.
                        if (TextUtils.isEmpty(imageUrl)) {
                            paramsToShare.setImagePath(imagePath);
                        } else {
                            paramsToShare.setImageUrl(imageUrl);
                        }
                    } else if (QZone.NAME.equals(platform.getName())) {
                        // QZone gets the same image-only override as QQ.
                        if (TextUtils.isEmpty(imageUrl)) {
                            paramsToShare.setImagePath(imagePath);
                        } else {
                            paramsToShare.setImageUrl(imageUrl);
                        }
                    } else if ("WechatMoments".equals(platform.getName())) {
                        // Clears both the image path and the raw image data first, so only the
                        // image chosen just below reaches Moments. The text gets the default link
                        // after a space, and the content link is forced to the default link rather
                        // than the extracted url.
                        paramsToShare.setImagePath("");
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(msg + " " + UrlConstants.DEFAULT_SHARE_URL);
                        paramsToShare.setImageData(null);
                        if (TextUtils.isEmpty(imageUrl)) {
                            paramsToShare.setImagePath(imagePath);
                        } else {
                            paramsToShare.setImageUrl(imageUrl);
                        }
                        paramsToShare.setUrl(UrlConstants.DEFAULT_SHARE_URL);
                    }
                }
            });

            // 分享回调
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                    // A failed share is only logged, and the success count stays unchanged.
                    MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享失败");
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Only a completed share raises the stored success count. Errors and cancels
                    // do not.
                    incrementShareCount(context);
                    MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享成功");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是取消分享");
                }
            });
            oks.show(context);
        } catch (Exception e) {
            // Any exception, including a null msg at the split, is logged, and no panel is shown.
            MLog.e("ShareSDKUtils", "showShare" + e.toString());
        }
    }

    /**
     * 一键分享，url为空时按图片分享
     *
     * @param context
     * @param title
     * @param msg
     * @param imagePath
     * @param url
     * @param photoUrl
     * @param shareType
     */
    public static void showShareWithImage(final Context context, final String title, final String msg, final String imagePath, final String url, final String photoUrl, int shareType) {
        OnekeyShare oks = new OnekeyShare();
        context.getString(R.string.app_name);
        oks.setAddress("");
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        if (!TextUtils.isEmpty(url)) {
            // The title link and the content link are set only for a non-empty url. When url is
            // empty, the panel carries no link at all.
            oks.setTitleUrl(url);
        }
        // text是分享文本
        oks.setText(msg);
        // 没有网络图片时使用本地图片路径
        if (TextUtils.isEmpty(photoUrl)) {
            oks.setImagePath(imagePath);
        } else {
            oks.setImageUrl(photoUrl);
        }
        if (!TextUtils.isEmpty(url)) {
            oks.setUrl(url);
        }
        // After this point all panel-wide values are set. The callback below can still override
        // them per platform.
        oks.setSilent(true);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // An empty url switches every platform to an image share before the per-platform
                // branches run. This happens even for Email and SMS, whose text is still built
                // below.
                if (TextUtils.isEmpty(url)) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                }
                if ("Email".equals(platform.getName())) {
                    if (!TextUtils.isEmpty(msg)) {
                        // Unlike showShare, the url goes into the text exactly as passed in. No
                        // default link is substituted here.
                        paramsToShare.setText(msg + " 点击查看详情：" + url + "【示例应用】");
                    } else {
                        paramsToShare.setText("" + " 点击查看详情：" + url + "【示例应用】");
                    }
                    if (TextUtils.isEmpty(photoUrl)) {
                        paramsToShare.setImagePath(imagePath);
                    } else {
                        paramsToShare.setImagePath(photoUrl);
                    }
                } else if ("ShortMessage".equals(platform.getName())) {
                    if (!TextUtils.isEmpty(msg)) {
                        // The SMS text has the same layout as in showShare, except that the
                        // caller's url replaces the default link.
                        paramsToShare.setText(title + "\n" + msg + " 点击查看详情：" + url + "【示例应用】");
                    } else {
                        paramsToShare.setText(title + " 点击查看详情：" + url + "【示例应用】");
                    }
                    paramsToShare.setImagePath("");
                } else if ("WechatMoments".equals(platform.getName())) {
                    // Moments gets the same clear-then-choose image handling as in showShare. Its
                    // content link is set only when url is non-empty, matching the panel's rule.
                    paramsToShare.setImagePath("");
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(msg);
                    paramsToShare.setImageData(null);
                    if (TextUtils.isEmpty(photoUrl)) {
                        paramsToShare.setImagePath(imagePath);
                    } else {
                        paramsToShare.setImageUrl(photoUrl);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        paramsToShare.setUrl(url);
                    }
                }
            }
        });

        // 分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(final Platform platform, int i, Throwable throwable) {
                MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享失败");
            }

            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                // Each success in this panel adds one to the same stored counter as every other
                // share path.
                incrementShareCount(context);
                MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是取消分享");
            }
        });
        oks.show(context);
    }


    /**
     * 保存分享成功的次数
     */
    public static void incrementShareCount(final Context context) {
        // This is a read-modify-write on the cached entity. With nothing stored yet, a new entity
        // starts at 1. Otherwise the stored value grows by index, which is always 1, so a stored 3
        // becomes 4.
        int index = 1;
        //如果之前保存过,就追加
        EntityGiveStarCount entityGiveStarCount = GiveStarCountCache.getInstance().queryGiveStarCount();
        if (entityGiveStarCount == null) {
            entityGiveStarCount = new EntityGiveStarCount();
            entityGiveStarCount.shareSuccessCount = 1;
        } else {
            entityGiveStarCount.shareSuccessCount = entityGiveStarCount.shareSuccessCount + index;
        }
        // Writes the whole entity back, so the next call reads the updated total.
        GiveStarCountCache.getInstance().saveGiveStarCount(entityGiveStarCount);
    }

    /**
     * @param context
     * @param title
     * @param msg
     * @param imagePath
     * @param url
     * @param photoUrl
     * @param shareTypes 逗号分隔，如 2,1
     */
    public static void showShareByType(final Context context, final String title, final String msg, final String imagePath, final String url, final String photoUrl, String shareTypes) {
        // Logs the three inputs that decide the panel's content before anything is built.
        MLog.i("ShareSDKUtils", "showShareByType title = " + title);
        MLog.i("ShareSDKUtils", "showShareByType msg = " + msg);
        MLog.i("ShareSDKUtils", "showShareByType url = " + url);
        OnekeyShare oks = new OnekeyShare();
        context.getString(R.string.app_name);
        oks.setAddress("");
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        if (!TextUtils.isEmpty(url)) {
            oks.setTitleUrl(url);
        }
        // text是分享文本
        oks.setText(msg);
        // 没有网络图片时使用本地图片路径
        if (TextUtils.isEmpty(photoUrl)) {
            oks.setImagePath(imagePath);
        } else {
            oks.setImageUrl(photoUrl);
        }

        // 只有一种类型时直接分享到该平台，否则隐藏未选中的平台
        String[] shareTypeArray = shareTypes.split(",");
        // A single code opens that platform directly. For example, "4" selects WechatMoments. A
        // single code that getPlatformNameByType does not know, such as "9", sets no platform and
        // hides none, so the full panel appears. A null shareTypes throws at the split above, and
        // nothing in this method catches it.
        if (shareTypeArray.length == 1) {
            String platformName = getPlatformNameByType(shareTypeArray[0]);
            if (!TextUtils.isEmpty(platformName)) {
                oks.setPlatform(platformName);
            }
        } else {
            // With two or more codes, the panel shows only the listed platforms. For example,
            // "2,1" keeps Email and SMS and hides the other four.
            hideUnselectedPlatforms(shareTypes, oks);
        }
        if (!TextUtils.isEmpty(url)) {
            oks.setUrl(url);
        }
        oks.setSilent(true);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // As in showShareWithImage, an empty url turns every target into an image share.
                if (TextUtils.isEmpty(url)) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                }
                if ("Email".equals(platform.getName())) {
                    if (!TextUtils.isEmpty(msg)) {
                        paramsToShare.setText(msg + " 点击查看详情：" + url + "【示例应用】");
                    } else {
                        paramsToShare.setText("" + " 点击查看详情：" + url + "【示例应用】");
                    }
                    if (TextUtils.isEmpty(photoUrl)) {
                        paramsToShare.setImagePath(imagePath);
                    } else {
                        paramsToShare.setImagePath(photoUrl);
                    }
                } else if ("ShortMessage".equals(platform.getName())) {
                    if (!TextUtils.isEmpty(msg)) {
                        paramsToShare.setText(title + "\n" + msg + " 点击查看详情：" + url + "【示例应用】");
                    } else {
                        paramsToShare.setText(title + " 点击查看详情：" + url + "【示例应用】");
                    }
                    paramsToShare.setImagePath("");
                } else if ("WechatMoments".equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setImagePath("");
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(msg);
                    paramsToShare.setImageData(null);
                    if (TextUtils.isEmpty(photoUrl)) {
                        // For both WeChat targets the fallback image is AppConstants.DEFAULT_SHARE_IMAGE_PATH, not the
                        // imagePath used for the panel above.
                        paramsToShare.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
                    } else {
                        paramsToShare.setImageUrl(photoUrl);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        paramsToShare.setUrl(url);
                    }
                }
            }
        });
        // 分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享失败");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A success from either the direct-platform case or the filtered panel is counted
                // once.
                incrementShareCount(context);
                MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是取消分享");
            }
        });
        oks.show(context);

    }

    /**
     * Maps the string codes 1 to 6 to ShareSDK platform names. Any other value, including null,
     * returns the empty string, which showShareByType treats as "no platform chosen".
     */
    private static String getPlatformNameByType(String type) {
        String result = "";
        if (TextUtils.equals(type, "2")) {//邮箱
            result = Email.NAME;
        } else if (TextUtils.equals(type, "1")) {//短信
            result = ShortMessage.NAME;
        } else if (TextUtils.equals(type, "3")) {//微信好友
            result = Wechat.NAME;
        } else if (TextUtils.equals(type, "4")) {//微信朋友圈
            result = WechatMoments.NAME;
        } else if (TextUtils.equals(type, "5")) {//QQ
            result = QQ.NAME;
        } else if (TextUtils.equals(type, "6")) {//QQ空间
            result = QZone.NAME;
        }
        return result;
    }

    public static void hideUnselectedPlatforms(String types, OnekeyShare oks) {
        // An empty or null list hides nothing. Otherwise each recognised code marks its platform
        // as shown. Unknown codes are skipped, and a repeated code just sets the same flag again.
        if (!TextUtils.isEmpty(types)) {
            String[] typeArray = types.split(",");
            boolean isShowEmail = false;
            boolean isShowShortMessage = false;
            boolean isShowWechat = false;
            boolean isShowWechatMoments = false;
            boolean isShowQQ = false;
            boolean isShowQzone = false;

            for (int i = 0; i < typeArray.length; i++) {
                if (TextUtils.equals(typeArray[i], "2")) {
                    isShowEmail = true;
                } else if (TextUtils.equals(typeArray[i], "1")) {
                    isShowShortMessage = true;
                } else if (TextUtils.equals(typeArray[i], "3")) {
                    isShowWechat = true;
                } else if (TextUtils.equals(typeArray[i], "4")) {
                    isShowWechatMoments = true;
                } else if (TextUtils.equals(typeArray[i], "5")) {
                    isShowQQ = true;
                } else if (TextUtils.equals(typeArray[i], "6")) {
                    isShowQzone = true;
                }

            }

            // Only these six platforms can be hidden. Any other platform the panel offers stays
            // visible whatever the codes are.
            if (!isShowEmail) {
                oks.addHiddenPlatform(Email.NAME);
            }
            if (!isShowShortMessage) {
                oks.addHiddenPlatform(ShortMessage.NAME);
            }

            if (!isShowWechat) {
                oks.addHiddenPlatform(Wechat.NAME);
            }
            if (!isShowWechatMoments) {
                oks.addHiddenPlatform(WechatMoments.NAME);
            }
            if (!isShowQQ) {
                oks.addHiddenPlatform(QQ.NAME);
            }
            if (!isShowQzone) {
                oks.addHiddenPlatform(QZone.NAME);
            }
        }
    }

    /**
     * Sends a mini-program card into a WeChat chat. The handle is created and the app id
     * registered before the request is built, since the request goes out through this same handle.
     */
    public static void shareMiniProgram(Context activity, String path, String guid, String webPage, String title, String description, Bitmap thumb) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXMiniProgramObject miniProgramObje = new WXMiniProgramObject();
            // The web page link is set alongside the mini-program fields, so a client that cannot
            // open the mini program still has a page to show.
            miniProgramObje.webpageUrl = webPage;  // 兼容低版本的网页链接
            // The release build of the mini program is targeted.
            miniProgramObje.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObje.userName = guid;     // 小程序原始id
            miniProgramObje.path = path;            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObje);
            msg.title = title;                    // 小程序消息title
            msg.description = description;   // 小程序消息desc
            // The thumb bitmap becomes the card's preview image. Its size and encoding are left to
            // the WeChat SDK.
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            int WXSceneSession = 0;
            // The scene value is 0, the value the local variable names as the chat-session scene.
            req.scene = WXSceneSession;
            // The transaction is "miniProgram" followed by the current milliseconds. This gives
            // each request its own tag, which the WeChat SDK returns with the response.
            req.transaction = appendTimestamp("miniProgram");
            api.sendReq(req);
        } catch (Exception e) {
            // Any failure while building or sending is only logged, and the caller gets no signal.
            MLog.e("TAG", e.toString());
        }
    }

    /**
     * Appends System.currentTimeMillis() to the prefix. A null prefix yields just the digits of
     * the time.
     */
    private static String appendTimestamp(String string) {
        if (string == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return string + System.currentTimeMillis();
        }
    }

    /**
     * This is the listener the direct shareTo/shareBy methods attach. It counts successes and logs
     * everything else.
     */
    public static class ShareResultListener implements PlatformActionListener {

        /**
         * The context is kept only so it can be passed to incrementShareCount.
         */
        private Context context;

        public ShareResultListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // This is the same counter update the panel callbacks use, so direct shares and panel
            // shares add to one total.
            incrementShareCount(context);
            MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是取消分享");
        }
    }

    /**
     * This listener behaves like ShareResultListener, but a success also requests an integral
     * award.
     */
    static class ShareRewardListener implements PlatformActionListener {

        private Context context;

        public ShareRewardListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            incrementShareCount(context);
            MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享成功");
            // The award uses the application instance from BaseApplication rather than the stored
            // context. It passes the key and the amount 5 as they stand.
            IntegralRequester.getInstance().awardIntegral(BaseApplication.instance, "QA_ShareQuestion", 5);

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            MLog.i("ShareSDKUtils", "onComplete platform = " + platform + "我是取消分享");
        }
    }

    /**
     * Opens the release build of a mini program by its user name and page path. Unlike
     * shareMiniProgram, this method does not call registerApp before sending.
     */
    public static void launchMiniProgram(Context context, final String userName, final String path) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The request is sent without checking the result, and no exception handling surrounds it.
        wxapi.sendReq(req);
    }

    /**
     * 新的分享参数
     *
     * @param context
     * @param title
     * @param msg
     * @param photoUrl
     */
    public static void shareWithParams(final Context context, final String title, final String msg, String typeExtension, final String photoUrl) {
        try {
            String url = "";
            // Same link extraction as showShare: the text from the first "http" up to the next
            // whitespace becomes the url, or the default link when msg holds none. A null msg
            // throws and the empty catch drops the share silently.
            String[] str = msg.split("http");
            if (str.length > 1) {
                url = msg.substring(msg.indexOf("http")).split("\\s")[0];
            } else {
                url = UrlConstants.DEFAULT_SHARE_URL;
            }
            // The empty imagePath means the later channel methods choose between photoUrl and the
            // default image.
            String imagePath = "";
            // The extracted url and the caller's values are handed on to the type-driven entry
            // point.
            showShareEntry(context, new EntityNewShareParams(title, msg, url, photoUrl, imagePath, ""));
        } catch (Exception e) {
        }
    }

    /**
     * 根据分享类型显示分享弹窗
     *
     * @param context
     * @param params
     */
    public static void showShareEntry(Context context, EntityNewShareParams params) {
        // Collects the numeric share types that decide between a dialog and a direct share.
        List<Integer> list = new ArrayList<Integer>();
        EntityShareDefineShareName extension = null;
        // An empty or null type offers all six channels, in this order. Since that is more than
        // one, the dialog always opens.
        if (TextUtils.isEmpty(params.type)) {
            list.add(ConstantShare.ShareType.WE_CHAT.getValue());
            list.add(ConstantShare.ShareType.FRIENDS_CIRCLE.getValue());
            list.add(ConstantShare.ShareType.QQ.getValue());
            list.add(ConstantShare.ShareType.QQ_Zone.getValue());
            list.add(ConstantShare.ShareType.Short_Message.getValue());
            list.add(ConstantShare.ShareType.Mail.getValue());
        } else {
            // Each comma-separated piece is converted by NumberUtils.formatStringToInt. A value
            // that matches no ShareType is later ignored by dispatchShareType.
            String[] shareTypes = params.type.split(",");
            for (String s : shareTypes) {
                list.add(NumberUtils.formatStringToInt(s));
            }
        }
        // With exactly one type, the share starts without a dialog. The extension JSON is parsed
        // only here, for the Save_Pic case. If parsing fails, it is logged, the extension stays
        // null, and Save_Pic then does nothing.
        if (list.size() == 1) {
            if (!TextUtils.isEmpty(params.type8Extension)) {
                try {
                    extension = new Gson().fromJson(params.type8Extension, EntityShareDefineShareName.class);
                } catch (Exception e) {
                    MLog.e("ShareSDKUtils", "showActivityShareDialog" + e.toString());
                }
            }
            dispatchShareType(context, list.get(0), params, extension);
        } else {
            // With several types, the choice is left to the dialog, which parses the extension
            // itself.
            showShareDialog(context, list, params);
        }
    }

    /**
     * 底部分享弹窗
     *
     * @param context
     * @param list
     * @param params
     */
    public static void showShareDialog(Context context, List<Integer> list, EntityNewShareParams params) {
        try {
            EntityShareDefineShareName extension = null;
            // The dialog uses the app's full-screen style and an inflated layout that holds the
            // grid and a cancel label.
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_activity,
                    null);
            GridView gridView = (GridView) view.findViewById(R.id.gridShare);
            TextView cancelTV = (TextView) view.findViewById(R.id.textCancel);
            ShareAdapter adapter = new ShareAdapter(gridView, list,
                    R.layout.item_share_type);
            // A valid extension renames the Save_Pic cell to the extension's title. Other cells
            // keep their default labels.
            if (!TextUtils.isEmpty(params.type8Extension)) {
                try {
                    extension = new Gson().fromJson(params.type8Extension, EntityShareDefineShareName.class);
                    if (extension != null) {
                        adapter.setCustomShare(ConstantShare.ShareType.Save_Pic.getValue(), extension.title);
                    }
                } catch (Exception e) {
                    MLog.e("ShareSDKUtils", "showActivityShareDialog" + e.toString());
                }
            }
            gridView.setAdapter(adapter);
            // The parsed extension is copied into a final variable so the click listener can
            // capture it.
            final EntityShareDefineShareName shareDefineShareName = extension;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked position indexes the same list the adapter was built from, so
                    // the cell and the share type match.
                    final int shareType = list.get(i);
                    dispatchShareType(context, shareType, params, shareDefineShareName);
                    // The share starts before the dialog is dismissed. Both run on the click, so
                    // the user sees the share flow take over.
                    dialog.dismiss();
                }
            });
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            dialog.setTitle(null);
            dialog.setContentView(view);
            // Taps outside do not close the dialog. Only the cancel label or the system back
            // action does.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged, and the dialog does not
            // appear.
            MLog.e("dialog", "dialog" + e.toString());
        }
    }

    /**
     * 区分处理不同的分享
     *
     * @param context
     * @param shareType
     * @param params
     * @param extension
     */
    private static void dispatchShareType(Context context, int shareType, EntityNewShareParams params, EntityShareDefineShareName extension) {
        // Resolves the numeric value to a ShareType. An unknown value gives null, and nothing
        // happens.
        ConstantShare.ShareType shareTypeByValue = ConstantShare.ShareType.getShareTypeByValue(shareType);
        if (shareTypeByValue != null) {
            switch (shareTypeByValue) {
                case WE_CHAT:
                    // For each channel, desc becomes the message and img the photo url. The image
                    // path is always "", so each channel falls back to photoUrl or the default
                    // image.
                    shareToWechat(context, params.title, params.url, params.desc, params.img, "");
                    break;
                case FRIENDS_CIRCLE:
                    shareToWechatMoments(context, params.title, params.url, params.desc, params.img, "");
                    break;
                case QQ:
                    shareToQQ(context, params.title, params.url, params.desc, params.img, "");
                    break;
                case QQ_Zone:
                    shareToQZone(context, params.title, params.url, params.desc, params.img, "");
                    break;
                case Short_Message:
                    shareBySms(context, params.title, params.url, params.desc, params.img, "");
                    break;
                case Mail:
                    shareByEmail(context, params.title, params.url, params.desc, params.img, "");
                    break;
                case Copy:
                    // Copies the title and url, joined by a space, then shows a toast confirming
                    // the copy.
                    ClipboardUtils.copyToClipboard(context, params.title + " " + params.url);
                    DialogUtils.showToast(context, "链接已复到剪贴板");
                    break;
                case Save_Pic:
                    // Saving a picture needs a parsed extension with a non-empty photoUrl.
                    // Otherwise the click does nothing.
                    if (extension != null && !TextUtils.isEmpty(extension.photoUrl)) {
                        downloadFile(context, extension.photoUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static void downloadFile(Context context, String url) {
        try {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            FileDownloader2 downloader = new FileDownloader2(context);
            downloader.download(url, fileName);
            // The toast appears right after the download is handed off. It does not wait for the
            // result.
            DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
        } catch (Exception e) {
            MLog.e("Downloader", "openFileChooser" + e.toString());
        }
    }

    public static void shareToQQ(Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Shares straight to QQ with no panel, as a web page with a title link.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(QQ.NAME);
        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText(msg);
        // A local path in imagePath wins over photoUrl. With neither, the fallback image AppConstants.DEFAULT_SHARE_IMAGE_PATH
        // is used.
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);//本地路径
        } else {
            if (TextUtils.isEmpty(photoUrl)) {
                sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
            } else {
                sp.setImageUrl(photoUrl);// 网络图片路径
            }
        }
        // The listener is attached before share is called, so a success raises the counter.
        plat.setPlatformActionListener(new ShareResultListener(context));
        plat.share(sp);
    }

    public static void shareToQZone(Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Mirrors shareToQQ for QZone: the same web-page type, title link and image precedence.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(QZone.NAME);

        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText(msg);
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);//本地路径
        } else {
            if (TextUtils.isEmpty(photoUrl)) {
                sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
            } else {
                sp.setImageUrl(photoUrl);// 网络图片路径
            }
        }
        plat.setPlatformActionListener(new ShareResultListener(context));
        plat.share(sp);
    }

    public static void shareByEmail(Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Sends an email share. The title link is set to url as given, even when url is empty.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(Email.NAME);
        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        // The text is msg (or empty) with the fixed prompt and a link. An empty url puts the
        // default link in the text instead.
        if (!TextUtils.isEmpty(url)) {
            sp.setText((TextUtils.isEmpty(msg) ? "" : msg) + " 点击查看详情：" + url);
        } else {
            sp.setText((TextUtils.isEmpty(msg) ? "" : msg) + " 点击查看详情：" + UrlConstants.DEFAULT_SHARE_URL);
        }

        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);//本地路径
        } else {
            if (TextUtils.isEmpty(photoUrl)) {
                sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
            } else {
                sp.setImageUrl(photoUrl);// 网络图片路径
            }
        }
        plat.setPlatformActionListener(new ShareResultListener(context));
        plat.share(sp);
    }


    public static void shareBySms(final Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Sends an SMS share made of text only. No title or title link is set on the params.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(ShortMessage.NAME);
        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // An empty or null url falls back to the default link. For example, title "A", msg "B" and
        // an empty url give "A\nB" followed by the prompt and the default link.
        String link = TextUtils.isEmpty(url) ? UrlConstants.DEFAULT_SHARE_URL : url;
        if (!TextUtils.isEmpty(msg)) {
            sp.setText(title + "\n" + msg + " 点击查看详情：" + link);
        } else {
            sp.setText(title + " 点击查看详情：" + link);
        }

        // Clears the image path so nothing but text is attached.
        sp.setImagePath("");
        plat.setPlatformActionListener(new ShareResultListener(context));
        plat.share(sp);
    }


    public static void shareToWechat(Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Shares a web page straight to a WeChat chat.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(Wechat.NAME);

        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);// 标题
        sp.setText(msg + url);// 分享文本
        // Clearing the raw image data leaves the path or url chosen below as the only image
        // source.
        sp.setImageData(null);
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);//本地路径
        } else {
            if (TextUtils.isEmpty(photoUrl)) {
                sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
            } else {
                sp.setImageUrl(photoUrl);// 网络图片路径
            }
        }
        // The url is also set as the card's link, whether or not it is empty.
        sp.setUrl(url);// 超链接
        plat.setPlatformActionListener(new ShareResultListener(context));
        plat.share(sp);
    }

    public static void shareToWechatMoments(Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Builds the same params as shareToWechat but sends them to WeChat Moments.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);// 标题
        sp.setText(msg + url);// 分享文本
        sp.setImageData(null);
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);//本地路径
        } else {
            if (TextUtils.isEmpty(photoUrl)) {
                sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
            } else {
                sp.setImageUrl(photoUrl);// 网络图片路径
            }
        }

        sp.setUrl(url);// 超链接

        plat.setPlatformActionListener(new ShareResultListener(context));
        plat.share(sp);
    }


    public static void shareToWechatMomentsWithReward(Context context, final String title, final String url, final String msg, String photoUrl, String imagePath) {
        // Builds the same Moments share as shareToWechatMoments.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        // 设置分享参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);// 标题
        sp.setText(msg + url);// 分享文本
        sp.setImageData(null);
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);//本地路径
        } else {
            if (TextUtils.isEmpty(photoUrl)) {
                sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
            } else {
                sp.setImageUrl(photoUrl);// 网络图片路径
            }
        }

        sp.setUrl(url);// 超链接

        // The only difference from shareToWechatMoments is this listener, which also requests the
        // integral award on success.
        plat.setPlatformActionListener(new ShareRewardListener(context));
        plat.share(sp);
    }

}
