/*
 * Shows whether the signed-in user has bound WeChat and followed the official account, using three
 * layouts of which one is shown at a time. checkBindStatus asks the server when data is
 * initialised, on every resume, and whenever an updateWeChatBind event arrives. A positive bind
 * check leads to a second request for bind details, which picks either the bound layout or the
 * follow-prompt layout. A negative check shows the unbound layout. Both the bound and the
 * follow-prompt layouts fill the account name and avatar from locally cached openId entries. In
 * the unbound layout two tabs switch between a QR code and a search hint, and one shared button
 * either downloads the QR image or copies the account name and opens WeChat.
 */
package com.fenmemex.service.ui.bind_third_platform;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.dto.activity.DtoWeChatBindInfo;
import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.manager.OpenIdInfoCache;
import com.fenmemex.service.ui.information.RoundedCornerTransform;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.WeChatLoginHelper;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * description: 绑定公众号
 */
public class BindOfficialAccountActivity extends BaseActivity {

    //未绑定显示的控件
    @ViewInject(R.id.relativeFirst)
    RelativeLayout layoutUnbound;
    @ViewInject(R.id.imageLogo)
    ImageView imageAvatar;
    @ViewInject(R.id.textName)
    TextView textAccountName;
    @ViewInject(R.id.textScanAttention)
    TextView textScanTab;
    @ViewInject(R.id.textSearchAttention)
    TextView textSearchTab;
    @ViewInject(R.id.imageQR)
    ImageView imageQr;
    @ViewInject(R.id.relativeQR)
    RelativeLayout layoutQr;
    @ViewInject(R.id.relativeSearch)
    RelativeLayout layoutSearch;
    @ViewInject(R.id.btnSaveAndOpen)
    Button btnSaveAndOpen;

    //未关注或未绑定时显示的控件
    @ViewInject(R.id.relativeSecond)
    RelativeLayout layoutSubscribe;

    //已绑定显示的控件
    @ViewInject(R.id.imageLogo3)
    ImageView imageAvatarThird;
    @ViewInject(R.id.textName3)
    TextView textAccountNameThird;
    @ViewInject(R.id.relativeThird)
    RelativeLayout layoutBound;

    /**
     * 选中色
     */
    private int greenColor;
    /**
     * 未选中色
     */
    private int textColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_official_account);
        subTag = "绑定微信公众号页面";
        init();
    }

    @Override
    protected void initView() {
        // Colors are resolved once here because the tab cases in onClick swap them on every tap;
        // greenColor marks the selected tab and textColor the other one.
        greenColor = ContextCompat.getColor(context, R.color.green);
        textColor = ContextCompat.getColor(context, R.color.text_fourth_color);
    }

    @Override
    protected void initData() {
        // This is a static flag on BaseApplication, so other code reading it sees this screen's
        // state. It is set to true here and reset to false in onDestroy.
        BaseApplication.isInBackground = true;

        // Registering here lets onEventMainThread receive bind updates and download completion.
        // onDestroy unregisters this activity.
        EventBus.getDefault().register(this);

        //设置二维码的图片
        Picasso.get().load("https://www.app.example/public/wechat/qrcode/qrcode_344.jpg").error(R.drawable.load_failed_pic).into(imageQr);

        //检查当前用户是否已绑定微信公众号,
        checkBindStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.buttonReturn:
                finish();
                break;
            //登录授权
            case R.id.btnLoginWeChat:
                // Starts WeChat authorization straight away, without the confirmation dialog that
                // the change-binding buttons show.
                WeChatLoginHelper.startWeChatLogin(BindOfficialAccountActivity.this);
                break;
            //更换绑定的微信号
            case R.id.btnChange:
            case R.id.btnChange3:
                // Both change buttons share this confirm dialog. Each listener closes the dialog,
                // and only the confirm listener starts a new WeChat login.
                DialogUtils.showMessageDialog(context, "", "是否更换绑定的微信号？", "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.closeMessageDialog();
                                WeChatLoginHelper.startWeChatLogin(context);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                break;
            //扫一扫关注-选中状态
            case R.id.textScanAttention:
                // The scan tab shows the QR block, hides the search block and relabels the shared
                // button. That label text is what the btnSaveAndOpen case checks later.
                layoutQr.setVisibility(View.VISIBLE);
                layoutSearch.setVisibility(View.GONE);
                btnSaveAndOpen.setText("保存二维码并打开微信");

                textScanTab.setTextColor(greenColor);
                textSearchTab.setTextColor(textColor);
                break;
            //搜索关注-选中状态
            case R.id.textSearchAttention:
                layoutQr.setVisibility(View.GONE);
                layoutSearch.setVisibility(View.VISIBLE);
                btnSaveAndOpen.setText("复制公众号并打开微信");

                textScanTab.setTextColor(textColor);
                textSearchTab.setTextColor(greenColor);
                break;

            //保存二维码并打开微信
            case R.id.btnSaveAndOpen:
                // The action is chosen from the button label. A label containing the QR-code word
                // (set by the scan tab) downloads the image. Any other label, such as the search
                // tab's, copies the account name and opens WeChat at once.
                if (btnSaveAndOpen.getText().toString().trim().contains("二维码")) {
                    saveQrCode();
                } else {
                    //复制公众号
                    ClipboardUtils.copyToClipboard(context, AppConstants.OFFICIAL_ACCOUNT_NAME);
                    DialogUtils.showToast(context, "已为您复制安心助手公众号");
                    openWeChat();//打开微信应用
                }

                break;
        }
    }

    /**
     * 检查当前用户是否已绑定微信公众号
     */
    private void checkBindStatus() {
        NetworkWeChatBind.getInstance().checkWeChatBound(1, new ApiRequestCallback<DtoWXIsBind>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoWXIsBind dto = (DtoWXIsBind) dtoResult.dataObject;
                // Only a non-null dto with isBind true leads to the detail request; a null dto or
                // isBind false shows the unbound layout.
                if (dto != null && dto.isBind) {//微信已经绑定,查询绑定信息
                    ActivityApi.getInstance().getWeChatBindInfo(new ApiRequestCallback<DtoWeChatBindInfo>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            // With a null result no layout changes, so whatever was visible stays.
                            // The bound layout needs both isSubscribe and isBind to be true. A
                            // null details object, or a bound account that is not followed, shows
                            // the follow prompt.
                            if (dtoResult != null) {
                                DtoWeChatBindInfo weChatBindInfo = (DtoWeChatBindInfo) dtoResult.dataObject;
                                if (weChatBindInfo != null && weChatBindInfo.data.isSubscribe && weChatBindInfo.data.isBind)
                                    showBoundLayout();
                                else
                                    showSubscribeLayout();//未关注或未绑定
                            }
                        }
                    });
                } else {
                    showUnboundLayout();//加载未绑定时显示的布局
                }
            }
        });
    }

    //显示未绑定布局
    private void showUnboundLayout() {
        // Each show method sets exactly one of the three layouts to VISIBLE and the other two to
        // GONE, so after any of them runs only one state is on screen.
        layoutBound.setVisibility(View.GONE);
        layoutUnbound.setVisibility(View.VISIBLE);
        layoutSubscribe.setVisibility(View.GONE);
    }

    //显示绑定成功布局
    private void showBoundLayout() {
        layoutBound.setVisibility(View.VISIBLE);
        layoutUnbound.setVisibility(View.GONE);
        layoutSubscribe.setVisibility(View.GONE);

        // The points award request is sent here, after loadAccountInfo. Because this path runs
        // on every resume, the request is repeated each time.
        loadAccountInfo();

        //获取积分
        IntegralRequester.getInstance().awardIntegral(this, "Other_BindingWeChat", 10);
    }

    //未关注过或未绑定
    private void showSubscribeLayout() {
        // Account info is loaded before switching layouts here, while showBoundLayout switches
        // first. Either way all name and avatar views get filled, because loadAccountInfo writes
        // to both sets.
        loadAccountInfo();

        layoutBound.setVisibility(View.GONE);
        layoutUnbound.setVisibility(View.GONE);
        layoutSubscribe.setVisibility(View.VISIBLE);
    }

    //查询本地微信openId的信息显示
    private void loadAccountInfo() {
        // Only cached entries with opentype 0 are used. If several match, each one overwrites the
        // views in turn and the last one stays. When ListUtils.isEmpty reports the list empty, the
        // views keep their previous contents.
        List<EntityOpenIdInfo> entityOpenIdInfos = OpenIdInfoCache.getInstance().queryOpenIdInfoList();
        if (!ListUtils.isEmpty(entityOpenIdInfos)) {
            for (EntityOpenIdInfo entityOpenIdInfo : entityOpenIdInfos) {
                if (entityOpenIdInfo.opentype == 0) {
                    textAccountName.setText(entityOpenIdInfo.openName);
                    textAccountNameThird.setText(entityOpenIdInfo.openName);

                    // The same photo goes into the unbound and bound avatars with a rounded-corner
                    // transform of 360dp converted to pixels. If loading fails, the default avatar
                    // drawable is shown.
                    Picasso.get().load(entityOpenIdInfo.photoUrl)
                            .transform(new RoundedCornerTransform(DensityUtils.dip2px(context, 360))).error(R.drawable.wxbd_bz_tx).into(imageAvatar);
                    Picasso.get().load(entityOpenIdInfo.photoUrl)
                            .transform(new RoundedCornerTransform(DensityUtils.dip2px(context, 360))).error(R.drawable.wxbd_bz_tx).into(imageAvatarThird);
                }
            }
        }
    }

    /**
     * 保存二维码
     */
    private void saveQrCode() {
        try {
            String url = "https://www.app.example/public/wechat/qrcode/qrcode_344.jpg";
            // The file name is the part after the last slash, e.g. a URL ending in /qrcode_344.jpg
            // gives qrcode_344.jpg.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            FileDownloader2 downloader2 = new FileDownloader2(context);
            // WeChat is not opened here. The picDownloadCompleted case in onEventMainThread opens
            // it, after the download has finished.
            downloader2.download(url, fileName);
            DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
            // Flags the my-page fragment to refresh; onDestroy sets the same static flag.
            MyPageFragment.needRefresh = true;
        } catch (Exception e) {
            // Any failure while starting the download is logged and reported to the user with a
            // toast.
            MLog.e("Downloader", "openFileChooser" + e.toString());
            DialogUtils.showToast(context, "下载失败，请重试");
        }
    }

    /**
     * 打开微信应用
     */
    private void openWeChat() {
        try {
            // Any failure while creating the API object or opening the app is only logged, and the
            // user sees no message.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            wxapi.openWXApp();
        } catch (Exception e) {
            MLog.e("绑定微信公众号页面", "openWeChat" + e.toString());
        }
    }


    @Subscribe
    public void onEventMainThread(Object message) {
        // Only EventBusMsgWhatEnum values are handled; other posted objects and other enum values
        // are ignored.
        if (message instanceof ConstantsState.EventBusMsgWhatEnum) {
            ConstantsState.EventBusMsgWhatEnum m = (ConstantsState.EventBusMsgWhatEnum) message;
            switch (m) {
                case updateWeChatBind:
                    // A @Subscribe with no thread mode is delivered on the posting thread.
                    // runOnUiThread moves the recheck to the UI thread, whichever thread the event
                    // came from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkBindStatus();
                        }
                    });
                    break;
                case picDownloadCompleted: //下载完成
                    openWeChat();//打开微信应用
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking here refreshes the layout every time the user comes back to this screen, for
        // example returning from WeChat.
        checkBindStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors initData: isInBackground goes back to false, and the my-page refresh flag is
        // set.
        BaseApplication.isInBackground = false;
        MyPageFragment.needRefresh = true;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
