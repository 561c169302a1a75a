/*
 * Shows a news item in a web view with share buttons. initData reads the page URL, title and share
 * fields from the launching Intent, closes the screen if the URL is empty, loads the page, adds
 * one to a cached read count and starts a 15-second timer that awards points when it finishes.
 * onPageFinished hides the progress dialog and reveals the share bar. The share bar's buttons go
 * through onClick to ShareSDK platforms, and this activity receives their results. onDestroy
 * cancels the timer, so leaving before 15 seconds awards nothing.
 */
package com.fenmemex.service.ui.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralrovel.utils.utils.MLog;
import com.mob.MobSDK;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.entity.custom_menu.EntityNewShareParams;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class InformationDetailActivity extends BaseActivity implements PlatformActionListener, BaseWebView.PageFinishedListener {

    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeShare)
    RelativeLayout shareLayout;

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    /**
     * Page address from the Intent, reused as the link in every share path below.
     */
    private String url;
    /**
     * Full logo URL built from shareLogo, or an empty string when none was passed; each share
     * method tests it to choose the default image path instead.
     */
    private String imageUrl;
    private String shareTitle;
    private String shareDesc;

    /**
     * Created in initData and kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        subTag = "资讯详情页面";

        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        shareTitle = intent.getStringExtra("shareTitle");
        shareDesc = intent.getStringExtra("shareDesc");
        String shareLogo = intent.getStringExtra("shareLogo");
        // Without a page nothing can be shown, so a missing or empty url ends the activity; the
        // return keeps the rest of setup from running after finish().
        if(TextUtils.isEmpty(url)){
            DialogUtils.showToast(context,"数据获取有误,请稍后重试");
            finish();
            return;
        }
        if(!TextUtils.isEmpty(title)){
            titleBar.setTitleText(title);
        }else{
            titleBar.setTitleText("详情");
        }
        // Registered before loading so the finish callback covers this load.
        webView.setPageFinishedListener(this);
        // An empty string rather than null marks "no logo", which the share methods check with
        // TextUtils.isEmpty.
        imageUrl = TextUtils.isEmpty(shareLogo)?"":BaseApplication.getImageUrl(shareLogo);
        MLog.i("InformationDetailActivity","initData imageUrl = " + imageUrl);

        webView.loadUrlAndTrack(url);

        // Initialises the Mob share library before any share button can be used.
        MobSDK.init(this);
        // Counted once per initData call, before the timer starts.
        recordRead(context);
        // 1000 * 15 = 15000 ms total with 1000 ms ticks; onTick does nothing, so only reaching
        // onFinish after the full 15 seconds triggers the award.
        countDownTimer = new CountDownTimer(1000 * 15, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                //查看资讯停留15s - 5积分
                addIntegral("Other_BrowerMessageAndPolicy",5);
            }
        };
        countDownTimer.start();
    }

    /**
     * 增加积分
     *
     * @param action 任务名称
     */
    private void addIntegral(String action, int score) {
        // Delegates to the shared requester singleton, passing this activity as the context.
        IntegralRequester.getInstance().awardIntegral(this, action, score);
    }

    @Override
    protected void addToActivityList() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnWeChatShare:
                shareToWechat();
                break;

            case R.id.btnWeChatFriendShare:
                shareToWechatMoments();
                break;

            case R.id.btnQQShare:
                shareToQQ();
                break;

            case R.id.btnMoreShare:
                try {
                    // The two trailing empty strings fill the last constructor arguments; any
                    // exception while building or showing the share panel is logged and shown as a
                    // toast instead of propagating.
                    EntityNewShareParams share = new EntityNewShareParams(shareTitle, shareDesc, url, imageUrl,"","");
                    ShareUtils.showShareEntry(context, share);
                } catch (Exception e) {
                    MLog.e("InformationDetailActivity", "onClick" + e.toString());
                    DialogUtils.showToast(context, "分享功能暂时不能使用,请稍后重试");

                }
                break;
        }
    }



    /**
     * 分享给qq好友
     */
    private void shareToQQ() {
        // This target takes the link through setTitleUrl and the plain description as text,
        // whereas the other two append url to the text and pass it with setUrl.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setTitleUrl(url);//点击链接
        sp.setText(shareDesc);

        // With no logo the bundled default image path is used; otherwise the remote image URL.
        if(TextUtils.isEmpty(imageUrl)){

            sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
        }else{
            sp.setImageUrl(imageUrl);
        }

        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * 分享给微信好友
     */
    private void shareToWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        // Description followed directly by the url with no separator; with a null shareDesc, Java
        // string concatenation puts "null" before the url.
        sp.setText(shareDesc + url);

        // Clears raw image bytes so only the path or URL chosen below supplies the picture.
        sp.setImageData(null);

        if(TextUtils.isEmpty(imageUrl)){
            sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
        }else{
            sp.setImageUrl(imageUrl);
        }

        sp.setUrl(url);

        // The outcome arrives at onComplete, onError or onCancel below.
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * 分享给微信朋友圈
     */
    private void shareToWechatMoments() {
        // Builds the same parameters as shareToWechat but sends them to the moments platform.
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setText(shareDesc + url);
        sp.setImageData(null);

        if(TextUtils.isEmpty(imageUrl)){
            sp.setImagePath(AppConstants.DEFAULT_SHARE_IMAGE_PATH);
        }else{
            sp.setImageUrl(imageUrl);
        }

        sp.setUrl(url);

        moments.setPlatformActionListener(this);
        moments.share(sp);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A finished share from any of the three platforms shows the same success toast.
        MLog.i("InformationDetailActivity", "onComplete platform = " + platform);
        DialogUtils.showToast(context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MLog.i("InformationDetailActivity", "onError i = " + i + " throwable = " + throwable);
        DialogUtils.showToast(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share is only logged; no toast is shown.
        MLog.i("InformationDetailActivity", "onCancel platform = " + platform);

    }

    @Override
    public void onPageFinished(String url) {
        // Each finished page load closes the progress dialog and makes the share bar visible.
        DialogUtils.closeProgressDialog();
        shareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 记录资讯阅读次数
     */
    public static void recordRead(Context context) {
        // Reads the cached counters and creates a new record with a count of 1 when none exists,
        // otherwise adds 1; for example, a stored 4 becomes 5. The record is then written back.
        EntityGiveStarCount giveStarCount = GiveStarCountCache.getInstance().queryGiveStarCount();
        if (giveStarCount == null) {
            giveStarCount = new EntityGiveStarCount();
            giveStarCount.readInformationCount = 1;
        } else {
            giveStarCount.readInformationCount += 1;
        }
        GiveStarCountCache.getInstance().saveGiveStarCount(giveStarCount);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still null when initData returned early for an empty url, hence the check;
        // cancelling stops onFinish, so no points are awarded for leaving early.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
