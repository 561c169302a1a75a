/*
 * Lets the user pick how to top up an account: JD, WeChat, Alipay, bank remittance or Alipay
 * remittance. Each fee line shows the rate the caller passed in. onCreate picks the layout and a
 * userRole from the tokenType extra. initData reads the fee configs and amount from the intent,
 * matches each config to a channel by feeCode, and fills the discount and fee texts. It also sets
 * up the bottom banner and the generalize web content. A channel click forwards the amount, the
 * matched fee config, the token type and a numeric TOP_UP_TYPE to AccountTopUpActivity. Banner
 * scrolling arrives through handleMessage on a Handler that uses this activity as its callback.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MViewPager;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoPaymentFeeConfig;
import com.fenmemex.service.dto.activity.EntityActivityBanner;
import com.fenmemex.service.entity.EntityPaymentFeeConfig;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.ui.service.BannerManager;
import com.fenmemex.service.ui.service.PagerClickListener;
import com.fenmemex.service.ui.service.ServiceMenuHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyViewPagerIndicator;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择充值方式界面
 */
public class AccountSelectTopUpActivity extends BaseActivity implements Handler.Callback {
	
	@ViewInject(R.id.textJdInfo)
	TextView		jdInfoView;
	@ViewInject(R.id.textWeiXinInfo)
	TextView		weixinInfoView;
	@ViewInject(R.id.textAlipayInfo)
	TextView		alipayInfoView;

	@ViewInject(R.id.textJdFee)
	private TextView					jdFeeView;
	@ViewInject(R.id.textWeiXinFee)
	private TextView					weixinFeeView;
	@ViewInject(R.id.textUnionpayFee)
	private TextView					unionpayFeeView;
	@ViewInject(R.id.textAlipayFee)
	private TextView					alipayFeeView;
	@ViewInject(R.id.webView)
	private BaseWebView                                  webView;

	@ViewInject(R.id.viewPagerNewBanner)
	private MViewPager bannerPager;
	@ViewInject(R.id.myViewPagerNewIndicator)
	private MyViewPagerIndicator bannerIndicator;

	/**
	 * 支付宝手续费配置实体
	 */
	private EntityPaymentFeeConfig		alipayFeeConfig;
	/**
	 * 银联手续费配置实体
	 */
	private EntityPaymentFeeConfig		unionpayFeeConfig;
	/**
	 * 微信手续费配置实体
	 */
	private EntityPaymentFeeConfig		weixinFeeConfig;
	/**
	 * 京东手续费配置实体
	 */
	private EntityPaymentFeeConfig		jdFeeConfig;

	/**
	 * 需要充值的金额
	 */
	private double						shouldTopUpAmount;
	/**
	 * The launching intent is cached in onCreate because initData reads its extras again.
	 */
	private Intent						intent;
	/**
	 * After onCreate this holds only ENTERPRISE_TOKEN or PERSONAL_TOKEN, and that value is
	 * forwarded to every next screen.
	 */
	private ConstantTokenType			tokenType;
	/**
	 * Role number passed to GeneralizeLoader: 3 enterprise, 2 employee, 1 otherwise.
	 */
	private int							userRole;
	private PagerClickListener bannerController;
	/**
	 * Created in initData before initBanner, because initBanner passes it to
	 * BannerManager.setupBottomPager.
	 */
	private Handler mHandler;
	/**
	 * Null when the cache has no entry for the key. In that case a remittance click takes the bank
	 * remittance screen.
	 */
	private RecruitSwitchItemBean       rechargeSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.trackEvent(context,"recharge_selectWay","");
		intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		// Only the enterprise token gets the enterprise layout. A null or any other token falls
		// through to the personal layout.
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_account_select_top_up_way_enterprise);
            userRole = 3;
        } else {
            if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
                userRole = 2;
            } else {
                userRole = 1;
            }
            // An employee token is also forwarded as PERSONAL_TOKEN, and only userRole keeps the
            // value 2 to tell it apart.
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_select_top_up_way);
        }
		subTag = "选择充值方式页面";
		init();
	}

	@Override
	protected void initData() {
		DtoPaymentFeeConfig dto = (DtoPaymentFeeConfig) intent.getSerializableExtra("entity1");
		// Defaults to 0.00 when the caller did not pass an amount.
		shouldTopUpAmount = intent.getDoubleExtra("shouldTopUp", 0.00);
		// Without configs, all four fee fields stay null, and channel clicks forward a null
		// SERVICE_FEE extra.
		if (dto != null && dto.itemList != null) {
			List<EntityPaymentFeeConfig> feeConfigs = dto.itemList;
			MLog.i("AccountSelectTopUpActivity", "initDatafeeConfigs = " + feeConfigs);
			bindFeeConfigs(feeConfigs);
		}
		// Must run before initBanner so setupBottomPager receives a real handler rather than null.
		mHandler = new Handler(this);
		rechargeSwitch = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
		initBanner();
        // The click listener is installed either way, but bottom banners are loaded only outside
        // review mode. When nothing is loaded, the empty-list checks in the click handler skip
        // navigation.
        if (!ServiceMenuHelper.getInstance().isAndroidInReview()) {
            BannerManager.getInstance().loadBottomBanners(context, bannerPager, bannerIndicator, bannerController);
        }
		GeneralizeLoader.getInstance().loadGeneralize(context, "SelectRechargeWay", userRole, webView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_tip:
				DialogUtils.showCenteredMessageDialog(this, "", "如果您使用银行卡进行支付，支付限额由银行设定。若提示超限，建议分多次付款或更换其他支付方式",
						"确定", null, null, null);
				break;
			case R.id.relativeJdPay:// 京东账户
				EventTracker.trackEvent(context,"recharge_chooseJingDong","");
				// TOP_UP_TYPE values sent from here are 1 for JD, 4 for WeChat and 3 for Alipay.
				startActivity(new Intent(context, AccountTopUpActivity.class)
						.putExtra("TOP_UP_TYPE", 1)
						.putExtra("SERVICE_FEE", jdFeeConfig)
						.putExtra("shouldTopUp", shouldTopUpAmount)
						.putExtra("tokenType", tokenType));
				break;
			case R.id.relativeWeiXinPay:// 微信支付
				EventTracker.trackEvent(context,"recharge_chooseWeChat","");
				startActivity(new Intent(context, AccountTopUpActivity.class)
						.putExtra("TOP_UP_TYPE", 4)
						.putExtra("SERVICE_FEE", weixinFeeConfig)
						.putExtra("shouldTopUp", shouldTopUpAmount)
						.putExtra("tokenType", tokenType));
				break;
			case R.id.relativeAliPay:// 支付宝
				EventTracker.trackEvent(context,"recharge_chooseAlipay","");
				startActivity(new Intent(context, AccountTopUpActivity.class)
						.putExtra("TOP_UP_TYPE", 3)
						.putExtra("SERVICE_FEE", alipayFeeConfig)
						.putExtra("shouldTopUp", shouldTopUpAmount)
						.putExtra("tokenType", tokenType));
				break;
			case R.id.relativeLayout_remittance:// 汇款
				EventTracker.trackEvent(context,"recharge_chooseBelow","");
				// The remote switch picks the screen. When it is open, the new remittance record
				// screen opens without the token type. When it is closed or missing, the bank
				// remittance screen opens with the token type.
				if (rechargeSwitch != null && rechargeSwitch.openStatus) {
					startActivity(new Intent(context, RemittanceRecordNewActivity.class));
				} else {
					startActivity(new Intent(context, AccountBankRemittanceActivity.class)
							.putExtra("tokenType", tokenType));
				}
				break;

			case R.id.relativeAliPayRemittance:

				startActivity(new Intent(context, AccountAlipayRemittanceActivity.class)
						.putExtra("tokenType", tokenType));

				break;

			case R.id.buttonReturn: // 返回
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 显示与绑定费率
	 */
	private void bindFeeConfigs(List<EntityPaymentFeeConfig> feeConfigs) {
		for (EntityPaymentFeeConfig feeConfig : feeConfigs) {
			// Configs whose feeCode matches none of the four codes are ignored. If a code appears
			// twice, the later entry overwrites the field and the texts.
			if (feeConfig.feeCode.equals("PAY0001")) {// 支付宝
				alipayFeeConfig = feeConfig;
				showDiscountInfo(feeConfig.discountInfo, alipayInfoView);
				showFeeText(feeConfig, alipayFeeView);
			} else if (feeConfig.feeCode.equals("PAY0002")) {// 微信
				weixinFeeConfig = feeConfig;
				showDiscountInfo(feeConfig.discountInfo, weixinInfoView);
				showFeeText(feeConfig, weixinFeeView);
			} else if (feeConfig.feeCode.equals("PAY0003")) {// 银联
				// UnionPay has only a fee text and no discount view. Its config is not forwarded
				// by any click in this class.
				unionpayFeeConfig = feeConfig;
				showFeeText(feeConfig, unionpayFeeView);
			} else if (feeConfig.feeCode.equals("PAY0004")) {// 京东
				jdFeeConfig = feeConfig;
				showDiscountInfo(feeConfig.discountInfo, jdInfoView);
				showFeeText(feeConfig, jdFeeView);
			}
		}
	}

	/**
	 * 显示该配置优惠信息
	 *
	 * @param discountInfo
	 *            优惠信息
	 * @param textView
	 *            该配置优惠显示文本
	 */
	private void showDiscountInfo(String discountInfo, TextView textView) {
		// A null or empty discount hides the view, so stale layout text never shows.
		if (TextUtils.isEmpty(discountInfo)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(discountInfo);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示手续费文本
	 *
	 * @param feeConfig
	 *            手续费配置实体
	 * @param textView
	 *            手续费显示文本
	 */
	private void showFeeText(EntityPaymentFeeConfig feeConfig, TextView textView) {
		// When both parts are zero, the free-fee text is shown instead of a formula.
		if (feeConfig.feeVariable == 0 && feeConfig.feeRatio == 0) {
			textView.setText("暂免手续费");
		} else {
			String feeText = "";
			// The ratio is stored as a fraction, so it is multiplied by 100 and formatted as a
			// percentage.
			if (feeConfig.feeRatio != 0.00) {
				feeText = NumberUtils.omit2DotAfterNumber(feeConfig.feeRatio * 100) + "%";
			}
			if (feeConfig.feeVariable != 0) {
				// The result reads "<ratio>%+<fixed>" with both parts, only "<ratio>%" with a zero
				// fixed fee, and just "<fixed>" with no leading plus when the ratio is zero.
				if (TextUtils.isEmpty(feeText)) {// 没有比例费率
					feeText += feeConfig.feeVariable;
				} else {
					feeText += ("+" + feeConfig.feeVariable);
				}
			}
			textView.setText(feeText + "手续费");
		}
	}

	/**
	 * 初始化Banner
	 */
	private void initBanner() {
		bannerController = new PagerClickListener(bannerPager, new PagerClickListener.PagerClickHandler() {
			@Override
			public void onPagerClick(View v, MViewPager pager) {
				// The click is used only when banners are loaded. The current pager item indexes
				// bottomActivityBanners directly, so the two lists have to stay aligned in size.
				if (BannerManager.getInstance().bottomPageViews != null && !BannerManager.getInstance().bottomPageViews.isEmpty()) {
					if (BannerManager.getInstance().bottomActivityBanners != null
							&& !BannerManager.getInstance().bottomActivityBanners.isEmpty()) {
						// The current pager index is used directly as the index into
						// bottomActivityBanners.
						EntityActivityBanner config = BannerManager.getInstance().bottomActivityBanners
								.get(bannerPager.getCurrentItem());
						// The banner's app URL is handed to the deep-link router, which decides
						// where to navigate.
						DeepLinkHandler.getInstance().handleUri(context, Uri.parse(config.urlForApp));
					}
				}
			}
		});
		// The pager, the click controller and the handler are registered together. Scroll requests
		// then come back through handleMessage.
		BannerManager.getInstance().setupBottomPager(bannerPager, bannerController, mHandler);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Message code 4 advances the bottom banner pager. Every other code is ignored.
			case 4:
				BannerManager.getInstance().scrollBottomPage(bannerPager);
				break;
		}
		// Returning false lets the Handler's own handleMessage also run after this callback.
		return false;
	}
}
