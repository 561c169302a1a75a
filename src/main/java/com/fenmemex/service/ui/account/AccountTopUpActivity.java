/*
 * Recharge screen: the user types an amount, and each edit recomputes the channel fee and the
 * grand total from the fee config passed in the starting intent. The pay button then sends the
 * request through the channel picked by the TOP_UP_TYPE extra. For Alipay and WeChat the server
 * first returns signed order data, which is handed to that SDK; the Alipay call runs on a worker
 * thread and comes back through handleMessage, while a result returned by another payment screen
 * arrives in onActivityResult. An Alipay success and a "success" result in onActivityResult both
 * end in onPaySuccess, which refreshes the balance, flags the account screens to reload and opens
 * the success page whose URL initData fetched.
 */
package com.fenmemex.service.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.RechargeApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoGeneralize;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAliPayResult;
import com.fenmemex.service.entity.EntityPaymentFeeConfig;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FormValidator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 充值页面
 *
 */
public class AccountTopUpActivity extends BaseActivity implements Handler.Callback {
    /** 剩余应付金额 */
    @ViewInject(R.id.textStillNeedMoney)
    TextView stillNeedMoneyText;
    /** 充值金额 */
    @ViewInject(R.id.editTopUpMoney)
    EditText topUpMoneyInput;
    /** 手续费 */
    @ViewInject(R.id.textFee)
    TextView feeText;
    /** 共充值总金额 */
    @ViewInject(R.id.textTotalMoney)
    TextView totalMoneyText;
    /** 手续费提示layout */
    @ViewInject(R.id.relativeLayout_predict_info)
    RelativeLayout predictInfoLayout;
    /** 手续费图标 */
    @ViewInject(R.id.iv_service_fee)
    ImageView serviceFeeIcon;
    /** 充值 */
    @ViewInject(R.id.buttonTopUp)
    TextView topUpButton;

    /** 支付渠道 */
    private int topUpType;
    /** 支付渠道名称 */
    private String payChannelName;
    /** 手续费配置 */
    private EntityPaymentFeeConfig feeConfig;
    /**
     * These three amounts are recomputed by calculateFee on every edit. topUpAmount is what the
     * typed value yields, feeAmount is the channel charge, and totalAmount is their sum, which the
     * recharge requests send as the amount.
     */
    private double feeAmount;
    private double topUpAmount;
    private double totalAmount;
    /**
     * Filled only from the Alipay order response and joined into the string passed to the SDK.
     */
    private String paySign;
    private String paySource;
    private IWXAPI wxApi;
    /** 页面跳转intent */
    private Intent intent;
    /** 支付宝支付 */
    private Handler handler;
    /** 充值成功之后打开的webViewUrl*/
    private String successUrl = "";
    /** token类型 */
    private ConstantTokenType tokenType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化页面布局
        intent = getIntent();
        // A missing extra, or any value other than the enterprise token, falls back to the
        // personal token and personal layout, so tokenType is never null after this.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            this.setContentView(R.layout.activity_account_top_up_enterprise);
        }else{
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            this.setContentView(R.layout.activity_account_top_up);
        }
        subTag = "输入充值金额页面";

        // 初始化页面
        init();
    }


    @Override
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        handler = new Handler(this);

        // 获取上一页面的数据
        topUpType = intent.getIntExtra("TOP_UP_TYPE", 4);
        feeConfig = (EntityPaymentFeeConfig) intent.getSerializableExtra("SERVICE_FEE");
        double shouldTopUp = intent.getDoubleExtra("shouldTopUp", 0);

        // 页面初始化
        stillNeedMoneyText.setText(shouldTopUp + " 元");
        // When nothing is owed, the fee hint block is hidden.
        if (shouldTopUp == 0) {
            predictInfoLayout.setVisibility(View.GONE);
        }

        // 支付信息初始化
        switch (topUpType) {
            case 1:
                payChannelName = "京东";
                break;
            case 2:
                payChannelName = "银联";
                break;
            case 3:
                payChannelName = "支付宝";
                break;
            case 4:
                payChannelName = "微信";
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                break;
            default:
                break;
        }
        
        //充值成功后打开的url获取
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        // The URL is requested only for a logged-in user; otherwise successUrl stays empty and
        // openSuccessPage opens nothing.
        if (entityUserInfo != null) {
            this.fetchSuccessUrl("RechargeSuccess", LoginAccountManager.getInstance().getLoginCode(entityUserInfo.userMemberId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_fee_tag:
                // 手续费标签
                showFeeDetail();
                break;
            case R.id.iv_service_fee:
                // 手续费标志
                serviceFeeIcon.setVisibility(View.GONE);
                break;
            case R.id.buttonTopUp:
                // 充值
                // 检查充值金额
                if (topUpAmount <= 0) {
                    showShortToast("请输入充值金额");
                    return;
                }
                startPayment();
                break;
            case R.id.buttonReturn:
                // 返回
                finish();
                break;
        }
    }

    /**
     * 显示手续费详情
     */
    private void showFeeDetail() {
        // The text uses the amounts from the last calculateFee run, so it matches what the fee and
        // total views show.
        String totalMoney = NumberUtils.formatFloatNumber(totalAmount);
        String msgText = "1、该手续费由" + payChannelName
                + "收取，您共充值" + totalMoney + "元，安盈账户实际到账金额为" + NumberUtils.formatFloatNumber(topUpAmount) + "元。 \n"
                + "2、您也可以选择无手续费的充值方式，请您知悉。";
        DialogUtils.showCenteredMessageDialog(this, "", msgText, "确定",
                null, null, null);
    }

    @Override
    protected void initListener() {
        topUpMoneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged, so the decimal limit is applied before the
                // amount is recomputed from the same text.
                FormValidator.limitDecimalInput(s, topUpMoneyInput);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 重新计算手续费以及充值总金额
                String sText = s.toString().trim();
                calculateFee(sText);
            }
        });
    }

    /**
     * 重新计算手续费以及充值总金额
     */
    private void calculateFee(String sText) {
        if (TextUtils.isEmpty(sText)) {
            topUpAmount = 0;
            totalAmount = 0;
            feeAmount = 0;
        } else {
            try {
                topUpAmount = Double.parseDouble(sText);
                topUpAmount = NumberUtils.omit2DotAfterNumber(topUpAmount);
                // Dividing by (1 - feeRatio) makes the fee equal feeRatio applied to the grand
                // total plus feeVariable. Example: 100 with ratio 0.01 and variable 0 gives 1 /
                // 0.99 = 1.0101…, total 101.0101…, and 1% of that total is again 1.0101….
                feeAmount = (topUpAmount * feeConfig.feeRatio + feeConfig.feeVariable) / (1 - feeConfig.feeRatio);
                feeAmount = NumberUtils.omit2DotAfterNumber(feeAmount);
                totalAmount = topUpAmount + feeAmount;
                totalAmount = NumberUtils.omit2DotAfterNumber(totalAmount);
            } catch (Exception e) {
                // Any exception, such as parsing "." or a missing fee config, sets all three
                // amounts to zero rather than keeping stale values.
                topUpAmount = 0;
                totalAmount = 0;
                feeAmount = 0;
            }
        }
        feeText.setText("¥" + NumberUtils.formatFloatNumber(feeAmount));
        totalMoneyText.setText("¥" + NumberUtils.formatFloatNumber(totalAmount));
        // The amount is appended to the button label only when the total is positive; otherwise it
        // shows just the label.
        topUpButton.setText("充值" + (totalAmount > 0 ? "¥" + NumberUtils.formatFloatNumber(totalAmount) : ""));
    }

    /**
     * 开始支付
     */
    private void startPayment() {
        switch (topUpType) {
            case 1:
                // The card channel opens its own screen with topUpAmount, the amount without the
                // fee, and the token type; that screen's result can come back through
                // onActivityResult.
                startActivity(new Intent(context, AccountJDPaymentActivity.class).putExtra("payMoney", topUpAmount)
                        .putExtra("tokenType", tokenType));
                break;
            case 3:
                RechargeApi.getInstance().rechargeByAlipay(tokenType, String.valueOf(totalAmount), feeAmount, new ApiRequestCallback<DtoGeneral>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dRst) {
                        DtoGeneral dto = (DtoGeneral) dRst.dataObject;
                        paySign = dto.sign;
                        paySource = dto.source;
                        // The sign is URL-encoded, wrapped in quotes and appended with the sign
                        // type to the order source, and that whole string is what payV2 receives.
                        paySign = URLEncoder.encode(paySign);
                        paySource += "&sign=" + "\"" + paySign + "\"" + "&" + RechargeApi.getSignType();
                        startAlipay(paySource);
                    }
                });
                break;
            case 4:
                // If ClipboardUtils.check returns false, no WeChat order is requested.
                if (!ClipboardUtils.check(context)) {
                    return;
                }
                RechargeApi.getInstance().rechargeByWechat(tokenType, String.valueOf(totalAmount), feeAmount, new ApiRequestCallback<DtoGeneral>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dRst) {
                        DtoGeneral dto = (DtoGeneral) dRst.dataObject;
                        launchWeChatPay(dto);
                    }
                });
                break;
            // Type 2 and unknown types start nothing.
            default:
                break;
        }
    }

    private void launchWeChatPay(DtoGeneral dto) {
        PayReq req = new PayReq();
        try {
            // The order fields come from the JSON in dto.textsource. A missing key or malformed
            // JSON throws, which the catch turns into a "server busy" toast without calling
            // WeChat.
            JSONObject json = new JSONObject(dto.textsource);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = String.valueOf(json.getString("timestamp"));
            req.sign = dto.textsign;

            List<MKeyValue> keyValues = new LinkedList<MKeyValue>();
            keyValues.add(new MKeyValue("appid", req.appId));
            keyValues.add(new MKeyValue("noncestr", req.nonceStr));
            keyValues.add(new MKeyValue("package", req.packageValue));
            keyValues.add(new MKeyValue("partnerid", req.partnerId));
            keyValues.add(new MKeyValue("prepayid", req.prepayId));
            keyValues.add(new MKeyValue("timestamp", req.timeStamp));

            Log.e("genPayReq", keyValues.toString());
            // The app id from the order is registered before sending, replacing the one registered
            // in initData.
            wxApi.registerApp(req.appId);
            wxApi.sendReq(req);
        } catch (Exception e) {
            Log.e("输入充值金额页面", e.toString());
            this.showShortToast("服务器繁忙，请稍候重试");
        }
    }

    /**
     * 启动支付
     * 
     * @param paySource
     *            调用支付的原参数
     */
    private void startAlipay(final String paySource) {
        // 构造PayTask对象
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on this new thread rather
                // than the UI thread.
                PayTask alipay = new PayTask(AccountTopUpActivity.this);
                Map<String, String> result = alipay.payV2(paySource, true);
                //sdk返回的订单信息
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The handler from initData was built with this activity as its callback, so the
                // result map reaches handleMessage on the thread that created the handler.
                handler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付消息处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        Map<String, String> msgObj = (Map<String, String>) msg.obj;
        // A null result map is reported as a failure before msg.what is checked.
        if (msgObj == null) {
            showShortToast("支付失败，请联系社保顾问");
            return false;
        }
        switch (msg.what) {
            case 1: {
                EntityAliPayResult payResult = new EntityAliPayResult(msgObj);
                // 获取支付宝支付情况
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000") && payResult.isSignOk) {
                    // 统计充值成功事件
                    EventTracker.trackEvent(context, "rechargeSuccess_Alipay", "");
                    onPaySuccess();
                    return false;
                }
                // Status 8000 only shows a "result being confirmed" toast and leaves the screen
                // open without refreshing anything.
                if (TextUtils.equals(resultStatus, "8000")) {
                    showShortToast("支付结果确认中");
                    return false;
                }
                showShortToast("支付失败，请联系社保顾问");
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * The static flags tell the enterprise account screen, or the personal balance screen and
     * MyPageFragment, to reload when they next check them.
     */
    private void onPaySuccess(){
        //refresh money
        MoneyAccountRefresher.getInstance().refreshMoney(context);
        //refresh pages
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            EnterpriseAccountActivity.needRefresh = true;
            EnterpriseAccountActivity.refreshFlag = true;
        }else{
            MyBalanceActivity.balanceNeedsRefresh = true;
            MyBalanceActivity.rechargeSucceeded = true;
            MyPageFragment.needRefresh = true;
        }
        
        showShortToast("支付成功");
        // The success page is started after finish, so it opens in place of this screen, and only
        // if successUrl was fetched.
        finish();
        //充值后打开进入充值成功页面的webview
        openSuccessPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = "";
        // A result from any request code except 1 is read through its "pay_result" extra: success
        // goes to onPaySuccess, fail and cancel show a toast, and other values show nothing.
        if ((resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) && data != null && requestCode != 1) {
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                AccountTopUpActivity.this.onPaySuccess();
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败，请联系社保顾问";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "支付已取消";
            }
            if (!TextUtils.isEmpty(msg)) {
                showShortToast(msg);
            }

        }
    }
    
    //获取充值成功后打开页面的 url
    public void fetchSuccessUrl(String eventName, int cityId) {
        // The request sends the event name, the default city id from CityResolver and the login
        // code passed in as cityId.
        ActivityApi.getInstance().getPromotionLink(eventName, new CityResolver(new CityDao(context)).getDefaultCityId(), cityId, new ApiRequestCallback<DtoGeneralize>(context) {
            @Override
            public void onSuccessResult(DtoResult problemDtoRst) {
                DtoGeneralize problemDto = (DtoGeneralize) problemDtoRst.dataObject;
                if (problemDto == null || TextUtils.isEmpty(problemDto.url)) {
                    // A response without a URL is routed to onFailureResult, which does nothing,
                    // so successUrl keeps its previous value.
                    this.onFailureResult(problemDtoRst);
                    return;
                }
                successUrl = problemDto.url;
                // The URL is also stored in BaseApplication.topUpSuccessUrl, so it outlives this
                // activity.
                BaseApplication.topUpSuccessUrl = problemDto.url;
            }
            
            @Override
            public void onFailureResult(DtoResult requestRst) {
                
            }
        });
    }
    
    /**打开充值后的成功页面**/
    private void openSuccessPage() {
        //打开充值成功页面
        if (!TextUtils.isEmpty(successUrl)) {
            startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("title", "充值成功").putExtra("url", successUrl));
        }

    }
}
