/*
 * Opens the bank-card quick-payment page in a WebView, passing the chosen amount and the current
 * user's URL-encoded token in the query string. Before loading it marks MyBalanceActivity and
 * EnterpriseAccountActivity for refresh, so their balances reload after the payment. The personal
 * or enterprise token, read in onCreate, selects both the layout and which token is sent. A
 * loading dialog is shown before the load and closed when a page finishes or a certificate error
 * stops it.
 */
package com.fenmemex.service.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 京东支付的充值界面
 */
public class AccountJDPaymentActivity extends BaseActivity {

	@ViewInject(R.id.webView)
	WebView webView;
	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;

	private ConstantTokenType tokenType;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_webview_enterprise);
		} else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_webview);
		}
		subTag = "京东充值金额页面";
		init();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void initData() {
		// Flags are set as soon as the page opens, whether or not payment completes, so returning
		// always triggers a balance reload.
		MyBalanceActivity.balanceNeedsRefresh = true;
		EnterpriseAccountActivity.needRefresh = true;
		titleBar.setTitleText("银行卡快捷支付");
		// The fee is a double concatenated as text, so an amount of 100 is sent as "&fee=100.0"; a
		// missing extra gives 0.0.
		double payMoney = getIntent().getDoubleExtra("payMoney", 0);
		final String token;
		if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			token = BaseApplication.tokenWithUrlEncode(ConstantTokenType.ENTERPRISE_TOKEN)+"&fee="+payMoney;
		} else {
			token = BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN)+"&fee="+payMoney;
		}
		// The base address ends with the token parameter name, so the encoded token followed by
		// "&fee=" is appended directly to it in loadUrl.
		final String url = "https://pay.example/page/pay/show?payMethod=14&payType=4&selected=1&qqxb_token="; // 京东支付
		if (!TextUtils.isEmpty(url)) {
			webView.setVisibility(View.VISIBLE);
			DialogUtils.showDefaultLoadingDialog(context);
			WebSettings webSetting = webView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
			webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// Uses normal caching when online and falls back to cached content first when offline.
			if (HardwareStateCheck.isConnectInternet(context)) {
				webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webSetting.setDomStorageEnabled(true);
			webSetting.setDatabaseEnabled(true);
			webSetting.setDatabasePath(AppConstants.webCachePath);
			webSetting.setAppCachePath(AppConstants.webCachePath);
			webSetting.setAppCacheEnabled(true);
			
			webView.setWebChromeClient(new WebChromeClient());
			webView.loadUrl(url + token);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// 页面加载完成后关闭加载对话框
					DialogUtils.closeProgressDialog();
				}
				@Override
				public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
					handler.cancel();
					DialogUtils.closeProgressDialog();
					showShortToast("证书验证失败");
				}
			});
		} else {
			DialogUtils.closeProgressDialog();
			webView.setVisibility(View.GONE);
		}
		webView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 表示按返回键
						AccountJDPaymentActivity.this.finish();
						result = true;
					}
				}
				return result;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft: // 返回按钮
		case R.id.buttonReturn:
			finish();
			break;
		// The refresh button reloads the current page, including any page the payment flow
		// navigated to.
		case R.id.btnImageRight: // 刷新按钮
			webView.reload();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
