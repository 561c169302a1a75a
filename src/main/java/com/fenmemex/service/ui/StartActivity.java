/*
 * Runs the launch screen: it shows a splash background with a skip countdown, checks that the
 * service is up, loads app configuration from the server, and then routes to the guide, login or
 * main screen. Work starts in initData and runs through InitTask, whose main-thread completion
 * sets the splash image and starts the service check. That check leads to the configuration
 * request. startUpdateVersion runs once both the configuration response and the countdown are
 * done, whichever arrives second. Countdown ticks and the messages with codes 51, 53, 98 and 99
 * arrive on a Handler whose callback is this activity, so that state changes on the main thread.
 */
package com.fenmemex.service.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.NetworkStatus;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.AppPreferences;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoAppBaseInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityStartImage;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.manager.StartImageCache;
import com.fenmemex.service.manager.VersionManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.base.PromptNetworkFailActivity;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.other.CityVersionUpdater;
import com.fenmemex.service.ui.other.WebDataCleaner;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.StringUtils2;
import com.fenmemex.service.utils.VersionUpdater;
import com.qq.gdt.action.GDTAction;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class StartActivity extends BaseActivity implements Handler.Callback, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent extra key for PromptNetworkFailActivity: 1 means no connection, 3 means the request
     * timed out, 2 covers other failures after three attempts.
     */
    private final static String FAIL_TYPE = "error_type";
    public static final int REQUEST_ALL_PERMISSION = 25;
    /**
     * 获取imei的权限
     */
    public static final int REQUEST_READ_PHONE_STATE = R.layout.activity_start;
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 33;
    /**
     * Message code posted once per second by the countdown executor and handled in handleMessage.
     */
    public static final int TIME_DOWN = 49;


	/**
	 * 启动时请求网络失败次数，三次以后放弃请求
	 */
	private int failureTimes = 0;

	/**
	 * 是否第一次打开程序
	 */
	private boolean isFirstOpenApp = false;
	/**
	 * 利用SharedPreferences保存应用程序的设置
	 */
	private AppPreferences sharedPreferences = null;
	private ScheduledThreadPoolExecutor scheduled;
	/**
	 * Written by the configuration callback and read by the countdown end and the skip button;
	 * whichever of those runs later uses it to continue startup.
	 */
	private DtoAppBaseInfo dtoAppBaseInfo;
	//是否必须更新
	private boolean isMustUpdate;

	/**
	 * Set when the countdown reaches zero; a configuration response that arrives afterwards then
	 * continues startup on its own.
	 */
	private boolean timerFinish = false;
	/**
	 * Counts down to zero in handleMessage; it is never reset, so a later onResume continues from
	 * the current value.
	 */
	private int timerSecond = 3;
	public static final String TAG = "开始页面";

	@ViewInject(R.id.relativeStartBg)
	private RelativeLayout relativeStartBg;

	@ViewInject(R.id.btnJump)
	private Button btnJump;
	private String xgDeviceToken;
	private CountDownTimer timer;
	private int needRequestPermissionCount;
	/**
	 * 需要登录
	 */
	private boolean needLogin;
	/**
	 * Created with this activity as its callback, so every message sent to it ends up in
	 * handleMessage on the main thread.
	 */
	private Handler handler;
	private CityDao operateCitiesDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Android 8.0 透明或浮动主题时先重置屏幕方向
		if (Build.VERSION.SDK_INT== Build.VERSION_CODES.O&&isTranslucentOrFloating()){
            fixOrientation();
        }
		// The orientation reset has to happen before super.onCreate, since on Android 8.0 the base
		// Activity rejects a fixed orientation for translucent or floating activities during its
		// onCreate.
		super.onCreate(savedInstanceState);
		// When another activity already lies below this one in its task, the app is already
		// running: only the deep link is handled and the screen closes without repeating startup.
		if (!isTaskRoot()){
			fromURL();
			finish();
		}else {
			// A fresh start clears the in-memory login and chat flags and cached tips before
			// anything reads them.
			BaseApplication.preferenceStore.setLogin(false);
			BaseApplication.preferenceStore.setChatOpenState(false);
			ImportantTipCache.getInstance().clear();
			setContentView(R.layout.activity_start);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			subTag = TAG;
			fromURL();
			init();
		}
	}

	/**
	 * 通过反射把当前Activity的屏幕方向重置为未指定
	 */
	private boolean fixOrientation() {
		try {
			// Reads the platform's private ActivityInfo field by reflection; any failure is caught
			// and the orientation stays as declared.
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo activityInfo = (ActivityInfo) field.get(this);
			activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 用来判断当前activity的主题是不是透明或浮动主题
	 */
	private boolean isTranslucentOrFloating(){
		boolean isTranslucentOrFloating = false;
		try{
			// Looks up the internal Window styleable array and calls the hidden static
			// ActivityInfo check on the theme's attributes; if any reflection step throws, the
			// method reports false and onCreate skips the reset.
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean)m.invoke(null, ta);
			ta.recycle();
			m.setAccessible(false);
		}catch (Exception e){
			e.printStackTrace();
		}
		return isTranslucentOrFloating;
	}

	/**
	 * Only ACTION_VIEW intents that carry a data URI are handled; any other launch intent leaves
	 * this method without effect.
	 */
	private void fromURL() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)){
			Uri uri = intent.getData();
			if (uri!=null){
				// When the user is logged in, the link is handled right away. Otherwise it is
				// posted sticky on the EventBus: the main screen picks it up once it is open.
				if (BaseApplication.preferenceStore.isLogin()){
					DeepLinkHandler.getInstance().handleUri(context,uri);
				}else{
					EventBus.getDefault().postSticky(uri);
				}
			}
		}
	}

	@Override
	protected void initData() {
		WebDataCleaner.clearWebData(context);
		EventTracker.trackEvent(context,"basic_appStart","");
		// The handler must exist before onResume starts the countdown, because the countdown's
		// runnable sends messages to it.
		handler = new Handler(this);
		sharedPreferences = new AppPreferences(context);
		operateCitiesDatabase = new CityDao(context);
		startInitData();
		btnJump.setText("3s跳过");
	}

	public void timerDown() {
		stopTimer();
		// Runs on a two-thread executor. With a first delay of 2 s and a period of 1 s,
		// timerSecond goes 3→2 at 2 s, 2→1 at 3 s and 1→0 at 4 s, when the countdown ends.
		scheduled = new ScheduledThreadPoolExecutor(2);
		scheduled.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(TIME_DOWN);
			}
		}, 2, 1, TimeUnit.SECONDS);
	}

	private void stopTimer() {
		if (scheduled != null) {
			// shutdownNow stops further ticks; the field is cleared so timerDown can make a new
			// executor, and calling stopTimer first there keeps two executors from ticking at
			// once.
			scheduled.shutdownNow();
			scheduled = null;
		}
	}

	/**
	 * 开始
	 */
	private void startInitData() {
		UMConfigure.setLogEnabled(false);
		UMConfigure.setEncryptEnabled(true);
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		//非调试阶段使用
		initMTAConfig(false);
		// The background task only returns true; its real use is that onPostExecute then runs
		// onInitFinished on the main thread.
		new InitTask().execute();
	}

	/**
	 * 获取手机客户端中与app的一些基本配置
	 */
	private void getAppBaseInfo() {
		if (HardwareStateCheck.isConnectInternet(context)) {
			// Every retry calls this method again with a new callback, while failureTimes is a
			// field shared across those calls.
			GeneralNetworkApi.getInstance().getAppInfo(new ApiRequestCallback<DtoAppBaseInfo>(context) {
				@Override
				public void onStarted() {

				}

				@Override
				public void onSuccessResult(DtoResult result) {
					// Stored before the null check, so the countdown end and the skip button can
					// see it as soon as it arrives.
					dtoAppBaseInfo = (DtoAppBaseInfo) result.dataObject;
					if (dtoAppBaseInfo != null) {
						BaseApplication.specialSwitch = dtoAppBaseInfo.specialSwitch;
						BaseApplication.checkCodePhone = dtoAppBaseInfo.getCheckCodePhone;
						AppConstants.checkCodePhone = dtoAppBaseInfo.getCheckCodePhone;
						// nullToEmpty makes sure only non-null strings are written to the
						// preference store, even when the server omits a contact.
						BaseApplication.preferenceStore.setKefuEmail(StringUtils2.nullToEmpty(dtoAppBaseInfo.kefuEmail));
						BaseApplication.preferenceStore.setKefuPhone(StringUtils2.nullToEmpty(dtoAppBaseInfo.telphone));
						BaseApplication.preferenceStore.setKefuQq(StringUtils2.nullToEmpty(dtoAppBaseInfo.serviceQQ));
						BaseApplication.preferenceStore.setKefuWeixin(StringUtils2.nullToEmpty(dtoAppBaseInfo.serviceWeiXin));
						BaseApplication.setApiUrl(StringUtils2.nullToEmpty(dtoAppBaseInfo.imgUrl));
						BaseApplication.setImageUrl(StringUtils2.nullToEmpty(dtoAppBaseInfo.cmsImageUrl));
						CityVersionUpdater.getInstance().checkCityVersion(dtoAppBaseInfo.cityDBVersion, operateCitiesDatabase, context);
						if (dtoAppBaseInfo.version != null) {
							BaseApplication.androidInReview = dtoAppBaseInfo.version.androidInReview;
							VersionManager.getInstance().saveVersion(dtoAppBaseInfo.version);
							// Before the countdown ends, the version is only saved here, and
							// handleMessage starts the update check when the countdown reaches
							// zero.
							if (timerFinish) {//倒计时已经跑完
								MLog.i("StartActivity", "onSuccessResult 我是接口先搞定 ");
								startUpdateVersion(dtoAppBaseInfo.version);
							}
						} else {
							MobclickAgent.reportError(context, "version 为空");
							// A response without version data is counted as a failed attempt and
							// can trigger a retry.
							onFailureResult(result);
						}
					} else {
						onFailureResult(result);
					}
				}

				@Override
				public void onFailureResult(DtoResult result) {
					// Attempts run 1, 2, 3: after the first and second failures the request is
					// repeated, and after the third the failure page opens.
					failureTimes++;
					if (failureTimes < 3) {//小于3次继续请求
						getAppBaseInfo();
					} else {
						super.onFailureResult(result);
						int type;
						// The failure type is 3 only when the error message contains "timed out";
						// a null result or any other message gives type 2.
						if (result!=null&&!TextUtils.isEmpty(result.errmsg)&&result.errmsg.contains("timed out")){
							type=3;
						}else{
							type=2;
						}
						startActivityToIntent(new Intent(context, PromptNetworkFailActivity.class).putExtra("acTag", TAG).putExtra(FAIL_TYPE, type));
					}
				}

			});
		} else {
			startActivityToIntent(new Intent(context, PromptNetworkFailActivity.class).putExtra("acTag", TAG).putExtra(FAIL_TYPE, 1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnJump:
				// Skip does nothing until the configuration has arrived with version data, or
				// while a forced update is pending.
				if (dtoAppBaseInfo != null && dtoAppBaseInfo.version != null && isMustUpdate==false) {
					if (timer!=null) {
						timer.cancel();
					}
					// The countdown is stopped so that its end does not call startUpdateVersion a
					// second time.
					stopTimer();
					startUpdateVersion(dtoAppBaseInfo.version);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * @param alwaysShowRunningLog 调试阶段开启显示数据接口请求状况、打印中间建和错误信息<br/>
	 *                             非调试阶段关闭显示数据接口请求状况
	 */
	private void initMTAConfig(boolean alwaysShowRunningLog) {
		if (alwaysShowRunningLog) {// 调试阶段开启显示数据接口请求状况
			StatConfig.setDebugEnable(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);// 调试阶段的发送策略，参数为发送策略类型
		} else {// 非调试阶段关闭显示数据接口请求状况
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);// 发送策略改为INSTANT
		}
	}

	/**
	 * update version

	 */
	private void startUpdateVersion(EntityVersion version) {
		//获取是否需要登录
		needLogin=version.isNeedLogin;
		VersionUpdater updater = new VersionUpdater(this, version);
		if (!updater.dialogShowing) {
			// If the updater's dialog is already showing, the check is not run and isMustUpdate
			// keeps its previous value.
			isMustUpdate = updater.checkForceUpdate();//需要强制更新
		}
		// On a forced update the screen stays open, and the skip button stays inactive because
		// isMustUpdate is true.
		if (!isMustUpdate) {
			doStartActivity();
		}
	}

	private void doStartActivity() {
		startActivityJudge();
	}

	private void startActivityJudge() {
		if (isFirstOpenApp) {//首次进入引导页
			// The upload's outcome is ignored: all three callbacks are empty, and the guide screen
			// opens right away.
			GeneralNetworkApi.getInstance().uploadImei(new ApiRequestCallback(context) {
				@Override
				public void onStarted() {

				}

				@Override
				public void onSuccessResult(DtoResult result) {

				}

				@Override
				public void onFailureResult(DtoResult result) {

				}
			});
			startActivityToIntent(new Intent(context, GuideActivity.class)
					.putExtra("needLogin", needLogin));
		} else {
			// Without a stored token, needLogin from the version data decides between login and
			// the main screen.
			if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
				MLog.i("token流程", "我没有token进入登录页面");
				if (needLogin) {
					startActivityToIntent(new Intent(context, LoginActivity.class)
							.putExtra("needJump", true)
							.putExtra("acTag", TAG));
				} else {
					MLog.i("token流程", "我不需要登录");
					BaseApplication.appLaunched = true;
					startActivityToIntent(new Intent(context, MainActivity.class));
				}
			} else {//有token去刷新token
				MLog.i("token流程", "我有token需要刷新token");
				// This activity's handler is passed along, so any message sent to it arrives in
				// handleMessage, cases 51 and 53.
				LoginManager.getInstance(context).refreshLogin(context, handler);
			}
		}
	}

	private void startActivityToIntent(final Intent intent) {
		// Each route out of startup goes through here: it marks the app as launched, fades to the
		// target and finishes this screen so it leaves the back stack.
		BaseApplication.appLaunched = true;
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	/**
	 * Empty on purpose: back is ignored while startup is running.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onResume() {
		super.onResume();

		Properties prop = new Properties();
		prop.setProperty("open_time", DateUtils.getNowStringDate());
		StatService.trackCustomKVEvent(this, "open_app", prop);
		sendToTencent();
		// Restarts the countdown on every resume, because timerDown first stops any executor that
		// is still running.
		timerDown();//开始倒计时
	}

	/***
	 * 上报启动事件
	 */
	private void sendToTencent() {
		try {
			String channel = ChannelUtils.getChannel(context);
			JSONObject object = new JSONObject();
			object.put("channel", channel);
			GDTAction.logAction("START_APP",object);
		} catch (Exception e) {
			MLog.e("WeChatBindOrRegisterActivity", "sendToTencent" + e.toString());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case TIME_DOWN://广告倒计时
				// Ticks before zero only update the skip label; from zero down, the countdown
				// ends.
				timerSecond--;
				if (timerSecond > 0) {
					btnJump.setText(timerSecond + "s跳过");
				} else {
					timerFinish = true;
					btnJump.setText("跳过");
					stopTimer();
					// The configuration arrived first, so continuing startup is left to the
					// countdown end.
					if (dtoAppBaseInfo != null && dtoAppBaseInfo.version != null) {//倒计时结束时接口已返回，启动更新版本弹框
						MLog.i("StartActivity", "onFinish 我是计时后搞定 ");
						startUpdateVersion(dtoAppBaseInfo.version);
					}
				}
				break;
			case 51://刷新token成功
				MLog.i("token流程", "刷新token成功进入主页面");
				// MainActivity is opened only when its static reference is null.
				if (MainActivity.mainActivity==null) {
					startActivityToIntent(new Intent(context, MainActivity.class));
				}
				break;
			case 53://刷新token失败
				MLog.i("token流程", "我刷新token失败进入登录页面");
				// The token is cleared before the same login or main branching that is used when
				// there is no token.
				BaseApplication.preferenceStore.setToken(null);
				if (needLogin) {
					startActivityToIntent(new Intent(context, LoginActivity.class)
							.putExtra("needJump", true)
							.putExtra("acTag", TAG));
				}else{
					MLog.i("token流程", "我不需要登录");
					BaseApplication.appLaunched = true;
					startActivityToIntent(new Intent(context, MainActivity.class));
				}
				break;
			case 98://需要跳转到登录页

				// A MainActivity intent is stored in LoginActivity.nextIntent before login opens.
				LoginActivity.nextIntent = new Intent(StartActivity.this, MainActivity.class);
				startActivityToIntent(new Intent(context, LoginActivity.class)
						.putExtra("needJump", true)
						.putExtra("acTag", TAG));
				break;
			case 99:
				startActivityToIntent(new Intent(context, MainActivity.class));
				break;
			default:
				break;
		}
		// Returning false means the Handler's own handleMessage also runs after this callback.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the executor so no further tick is posted after the activity is destroyed.
		stopTimer();
	}

	/** 检查服务状态，正常时获取基本配置 */
	private void getIfUpgrade() {
		if (HardwareStateCheck.isConnectInternet(context)) {
			// Only a successful status check leads to the configuration request; otherwise the
			// app's activities are closed and a notice page opens in a new task, with its back and
			// close controls hidden.
			NetworkStatus.getInstance().checkServiceStatus(context, new RequestHelper.RequestListener() {
				@Override
				public void onSuccessResult(DtoResult dtoResult) {
					getAppBaseInfo();
				}

				@Override
				public void onFailureResult() {
					ActivityStack.getInstance().finishAll();
					startActivity(new Intent(context,BaseWebViewActivity.class).putExtra("url", UrlConstants.serviceNoticeUrl).putExtra("isShowBack",false).putExtra("isShowClose",false).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				}

				@Override
				public void onCompleted() {

				}
			});
		} else {
			startActivityToIntent(new Intent(context, PromptNetworkFailActivity.class).putExtra("acTag", TAG).putExtra(FAIL_TYPE, 1));
		}
	}

	private class InitTask extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return prepare(params);
		}

		protected Boolean prepare(Void... arg0) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onInitFinished(result);
		}

		protected void onInitFinished(Boolean result) {
			int appOpenTime = sharedPreferences.getAppOpenTime();
			// An open count of zero marks the first launch, which is tracked here and routes to
			// the guide screen later.
			isFirstOpenApp = appOpenTime == 0;//是否第一次打开app
			if (isFirstOpenApp) {
				EventTracker.trackEvent(context,"basic_appAct","");
			}
			setStartBg();//设置启动画面
			// The network chain starts only after the splash background is set.
			getIfUpgrade();
		}
	}

	/***
	 * 设置开屏背景图
	 */
	private void setStartBg() {
		try {
			// The splash image is looked up by today's date and used only if its local file
			// exists.
			EntityStartImage entityStartImage = StartImageCache.getInstance().queryStartImageByDate(DateUtils.getUserDate(DateUtils.ymd));
			if (entityStartImage != null && FileUtils2.fileExists(entityStartImage.localpath)) {
				// Without read-storage permission the default drawable is used; setBackground
				// needs API 16, so on older systems the layout's own background stays.
				if (PermissionUtils.havePermission(this,Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE)){
					if (Build.VERSION.SDK_INT >= 16) {
						relativeStartBg.setBackground(Drawable.createFromPath(entityStartImage.localpath));
					}
				} else {
					relativeStartBg.setBackgroundResource(R.drawable.ic_start_loading);
				}
			} else {
				relativeStartBg.setBackgroundResource(R.drawable.ic_start_loading);
			}
		} catch (Exception e) {
			MLog.e("StartActivity", "setStartBg" + e.toString());
			// Any error while loading the image falls back to the default drawable, so the screen
			// always has a background.
			relativeStartBg.setBackgroundResource(R.drawable.ic_start_loading);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_ALL_PERMISSION:
				// Startup is re-run whatever the grant results are, which reapplies the analytics
				// settings and starts a new InitTask.
				startInitData();
				break;
		}
	}
}
