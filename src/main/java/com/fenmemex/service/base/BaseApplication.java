/*
 * Holds process-wide state for the app in static fields and starts its libraries once per process
 * in onCreate. Tokens, session values and base URLs are cached in static fields and refilled from
 * the AppPreferences store when empty. Their setters write both copies, so preferenceStore must
 * exist before any getter runs. A lifecycle callback counts started activities; when the count
 * rises to one while chat is logged in, it checks service status, then loads app info, refreshes
 * the personal token when due and reloads recruit switches. A chat cooking stream hands media
 * messages to an upload call, resolves text after a delay and resolves all other types at once. A
 * location listener copies each fix into static fields, and logout clears stored and cached user
 * data before opening the main or login screen.
 */
package com.fenmemex.service.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.XUtilsImageLoader;
import com.facebook.react.ReactPackage;
import com.github.welveria.rn.xrpc.JsonArguments;
import com.facebook.react.bridge.WritableMap;
import com.github.welveria.fastjson.FastJsonCodec;
import com.github.welveria.converter.Msg;
import com.github.welveria.rn.helper.HelperConfig;
import com.github.welveria.rn.helper.ReactHelper;
import com.github.welveria.rn.xrpc.XrpcPackage;
import com.github.welveria.xchat.CookingPromise;
import com.github.welveria.xchat.message.AudioMsg;
import com.github.welveria.xchat.message.FileMsg;
import com.github.welveria.xchat.message.ImageMsg;
import com.github.welveria.xchat.message.TextMsg;
import com.github.welveria.xchat.message.codec.MessageDecoder;
import com.github.welveria.xchat.model.UserChat;
import com.github.welveria.xchat.model.msg.ChatRxMsg;
import com.github.welveria.xchat.codec.StringMsg;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.NetworkStatus;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.AppPreferences;
import com.fenmemex.service.manager.ApplyCompanyManager;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.OpenIdInfoCache;
import com.fenmemex.service.manager.QuestionCityCache;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.manager.VersionManager;
import com.fenmemex.service.manager.XChatInfoManager;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoAppBaseInfo;
import com.fenmemex.service.dto.DtoCounselorInfo;
import com.fenmemex.service.dto.DtoEmployeeInvitationInfo;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployeeEnterpriseInfo;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityShareInfo;
import com.fenmemex.service.entity.EntityUserProtocol;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.entity.login.EntityToken;
import com.fenmemex.service.entity.recruit.RecruitSwitchBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.counselor.message.MessageTypes;
import com.fenmemex.service.ui.base.ActivityCleaner;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.base.LoginActivity;
import com.fenmemex.service.ui.base.UserLoginApi;
import com.fenmemex.service.ui.account.AccountNumManager;
import com.fenmemex.service.ui.counselor.DynamicListManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.VersionUpdater;
import com.qq.gdt.action.GDTAction;
import com.sensetime.liveness.motion.util.PreferenceUtil;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.realm.react.RealmReactPackage;

import org.xutils.x;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseApplication extends MultiDexApplication {
    /**
     * Activities tracked by hand through addActivity and removeActivity; finishAllActivities
     * finishes every entry and empties the list. It is a plain LinkedList with no locking, so it
     * is meant to be touched from the main thread only.
     */
    public static List<Activity> activityStack = new LinkedList<>();
    public static boolean isRefreshing = false;
    public static double amountDue;
    public static DtoCounselorInfo counselorInfo;
    public static EntityNewCity newCity;
    public static EntityNewCity selectedCity;
    public static BaseApplication instance;
    public static DtoEnterpriseSpace enterpriseSpace;
    public static DtoEmployeeInvitationInfo enterpriseInvitationInfo;
    public static DtoEnterpriseShowItem enterpriseShowItem;
    public static DtoEnterpriseHomeInfo enterpriseHomeInfo;
    public static int selectedIndex;
    public static String latitude = null;
    public static String longitude = null;
    public static String addressStr = null;
    public static float radius = 0;
    public static String locatedProvince; // 定位得到的省份
    public static String servicePhone;
    public static String city, district;
    public static double accountBalance;
    public static double homeLongitude;
    public static double searchLatitude;
    public static double enterprisePayment;
    public static boolean isNeedConfirm;
    public static boolean isLaunchImageLoaded;
    public static boolean isChatLoggedIn;
    public static boolean isLoggedOut;
    public static boolean isChatConnected;
    public static boolean isFaceInitialized;
    /**
     * Started minus stopped activities, kept by the lifecycle callback. A value of 1 right after a
     * start means the app has just come to the foreground.
     */
    public static long activityStartCount;
    public static boolean isMainProcess = false;
    public static boolean isInBackground = false;
    public static ChatRxMsg lastChatMsg;
    public static long sendLimit = 300;
    public static boolean isPushEventPending = false;
    public static boolean isPushPending = false;
    public static EntityShareInfo shareInfo; //分享的内容
    public static EntityEmployeeEnterpriseInfo employeeEnterpriseInfo;
    public static XUtilsImageLoader imageLoader;
    public static Context appContext;
    public static List<UserChat> chatUserList;
    public static AppPreferences preferenceStore;
    public static List<EntityUserProtocol> userProtocols;
    public static String sessionKey;
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<>();
    public static boolean livenessRandom = false;
    public static boolean faceSoundEnabled = true;
    public static EntityXGReceiveMessage pushMessage = null;
    public static String topUpSuccessUrl = "";
    /**
     * Set to the most recently started activity and never cleared when that activity stops or is
     * destroyed.
     */
    public Activity currentActivity;
    /**
     * Created at field initialisation so that initLocationOption, which runs before
     * super.onCreate, can register it as the location listener.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Built with this Application as its context during construction. It is only configured in
     * initLocationOption; nothing in this class starts it, and restartLocation only calls restart
     * on it.
     */
    public LocationClient locationClient = new LocationClient(this);
    /**
     * Cached copies of stored values. Each getter below reloads its value from preferenceStore
     * whenever the cached copy is empty, so a process restart or a cleared field falls back to
     * disk.
     */
    private static String personalToken;
    private static String employeeToken;
    private static String tokenRefreshTime; //上次刷新token时间
    /**
     * Base prefixed to relative paths by getApiUrl. It is loaded from the preference read by
     * getImageUrl() and written by setImageUrl(), names that differ from this field's.
     */
    private static String apiBaseUrl;
    /**
     * Base prefixed by getImageUrl and getImageUrlForPath. It is loaded from and saved to the
     * getImageCmsUrl/setImageCmsUrl preference.
     */
    private static String imageBaseUrl;
    private static String sessionId;
    private static boolean isHaveResume;
    private static boolean isUseTool;
    private static String giveIntegralTime;
    private static String showNoticeTipTime;
    public static String enterpriseToken;
    public static EntityNewCity insuranceCity; // 社保服务页当前参保城市
    public static EntityNewCity lastInsuranceCity; // 切换前的参保城市
    public static EntityNewCity currentCity;
    public static EntityNewCity pendingCity; // 切换流程中选中的城市
    public static double enterpriseBalance; // 企业钱包余额
    public static double monthlyFee;
    public static int accountNum;
    public static int accountNumThreshold;
    public static int personnelCount;
    public static int groupMemberCount;
    public static long sessionStartTime;
    public static boolean moreToolsLoaded;
    // 启动时由 base_GetAppInfo 写入
    public static boolean appLaunched;
    public static boolean specialSwitch;
    public static boolean androidInReview;
    public static String checkCodePhone;

    public static void setMoreToolsLoaded(boolean loaded) {
        moreToolsLoaded = loaded;
    }

    /**
     * URL-encodes a token as UTF-8 for use in a query string. Any exception, including a null
     * token reaching URLEncoder.encode, is logged and turned into an empty string. A token type
     * matching no case also yields an empty string.
     */
    public static String tokenWithUrlEncode(ConstantTokenType tokenType) {
        String result = "";
        try {
            switch (tokenType) {
                case PERSONAL_TOKEN:
                // PERSONAL_TOKEN and EMPLOYEE_TOKEN fall through to the same branch, which encodes
                // getPersonalToken().
                case EMPLOYEE_TOKEN:
                    result = URLEncoder.encode(getPersonalToken(), "UTF-8");
                    break;
                case ENTERPRISE_TOKEN:
                    result = URLEncoder.encode(getEnterpriseToken(), "UTF-8");
                    break;
            }
        } catch (Exception e) {
            MLog.e("BaseApplication", "tokenWithUrlEncode" + e.toString());
            result = "";
        }
        return result;
    }

    /**
     * Encodes getEmployeeToken() as UTF-8; on any exception the empty initial value is returned.
     */
    public static String getEmployeeTokenEncoded() {
        String result = "";
        try {
            result = URLEncoder.encode(getEmployeeToken(), "UTF-8");
        } catch (Exception e) {
            MLog.e("BaseApplication", "tokenWithUrlEncode" + e.toString());
        }
        return result;
    }

    /**
     * Lazy read: an empty cached token is replaced by the stored one, so after logout nulls the
     * field the next call goes back to preferences.
     */
    public static String getEnterpriseToken() {
        if (TextUtils.isEmpty(enterpriseToken)) {
            enterpriseToken = preferenceStore.getEnterpriseToken();
        }
        return enterpriseToken;
    }

    /**
     * Updates the memory copy and the stored copy together so the lazy getter and later process
     * starts agree.
     */
    public static void setEnterpriseToken(String enterpriseToken) {
        BaseApplication.enterpriseToken = enterpriseToken;
        preferenceStore.setEnterpriseToken(enterpriseToken);
    }

    /**
     * Reads the stored token only when the cached one is null or empty; a non-empty cached value
     * is returned without checking disk.
     */
    public static String getPersonalToken() {
        // 不缓存的值或者缓存的值丢失
        if (TextUtils.isEmpty(personalToken)) {
            personalToken = preferenceStore.getToken();
        }
        return personalToken;
    }

    /**
     * Same lazy pattern, backed by the getTeammixToken/setTeammixToken preference.
     */
    public static String getEmployeeToken() {
        // 不缓存的值或者缓存的值丢失
        if (TextUtils.isEmpty(employeeToken)) {
            employeeToken = preferenceStore.getTeammixToken();
        }
        return employeeToken;
    }

    public static void setPersonalToken(String token) {
        personalToken = token;
        preferenceStore.setToken(token);
    }

    public static void setEmployeeToken(String employeeToken) {
        BaseApplication.employeeToken = employeeToken;
        preferenceStore.setTeammixToken(employeeToken);
    }

    /**
     * Time of the last successful refresh, as the string produced by DateUtils.getNowStringDate().
     * shouldRefreshToken compares it with the current time.
     */
    public static String getTokenRefreshTime() {
        // 不缓存的值或者缓存的值丢失
        if (TextUtils.isEmpty(tokenRefreshTime)) {
            tokenRefreshTime = preferenceStore.getSaveTokenTime();
        }
        return tokenRefreshTime;
    }

    public static void setTokenRefreshTime(String tokenRefreshTime) {
        BaseApplication.tokenRefreshTime = tokenRefreshTime;
        preferenceStore.setSaveTokenTime(tokenRefreshTime);
    }

    /**
     * Backed by the getJwt/setJwt preference and cached under the same lazy rule.
     */
    public static String getSessionId() {
        // 不缓存的值或者缓存的值丢失
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = preferenceStore.getJwt();
        }
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        BaseApplication.sessionId = sessionId;
        preferenceStore.setJwt(sessionId);
    }

    public static String getGiveIntegralTime() {
        // 不缓存的值或者缓存的值丢失
        if (TextUtils.isEmpty(giveIntegralTime)) {
            giveIntegralTime = preferenceStore.getGiveIntegralTime();
        }
        return giveIntegralTime;
    }

    public static void setGiveIntegralTime(String giveIntegralTime) {
        BaseApplication.giveIntegralTime = giveIntegralTime;
        preferenceStore.setGiveIntegralTime(giveIntegralTime);
    }

    /**
     * Unlike the string getters, this reads preferences on every call and overwrites the cached
     * flag, so the static copy is only a mirror of the last read.
     */
    public static boolean isHaveResume() {
        isHaveResume = preferenceStore.isHaveResume();
        return isHaveResume;
    }

    public static void setHaveResume(boolean isHaveResume) {
        BaseApplication.isHaveResume = isHaveResume;
        preferenceStore.setHaveResume(isHaveResume);
    }

    /**
     * This always re-reads from preferences, the same as isHaveResume.
     */
    public static boolean isUseTool() {
        isUseTool = preferenceStore.isUseTool();
        return isUseTool;
    }

    public static void setUseTool(boolean useTool) {
        isUseTool = useTool;
        preferenceStore.setUseTool(useTool);
    }

    /**
     * Resolves a possibly relative URL. For a base "B", the path "/api/x" becomes "B/api/x", while
     * a value starting with "http" is returned unchanged.
     */
    public static String getApiUrl(String url) {
        if (TextUtils.isEmpty(apiBaseUrl)) {
            apiBaseUrl = preferenceStore.getImageUrl();
        }

        // An empty or null url also takes this branch and gets the base prefixed.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            String newUrl = apiBaseUrl + url;
            // String concatenation never yields null, so this check only turns a result that is
            // empty into "".
            return TextUtils.isEmpty(newUrl) ? "" : newUrl;
        }
        return url;
    }

    /**
     * Same rule as getApiUrl but with the image base and without the empty-result check. For a
     * base "B", "/img/a.png" becomes "B/img/a.png".
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = preferenceStore.getImageCmsUrl();
        }

        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return imageBaseUrl + url;
        }
        return url;
    }

    public static void setApiUrl(String url) {
        apiBaseUrl = url;
        preferenceStore.setImageUrl(url);
    }

    public static void setImageUrl(String url) {
        imageBaseUrl = url;
        preferenceStore.setImageCmsUrl(url);
    }

    /**
     * Prefixes the image base without the "http" test, so a URL that is already absolute still
     * gets the base in front of it.
     */
    public static String getImageUrlForPath(String url) {
        if (TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = preferenceStore.getImageCmsUrl();
        }
        return imageBaseUrl + url;
    }

    public static String getShowNoticeTipTime() {
        // 不缓存的值或者缓存的值丢失
        if (TextUtils.isEmpty(showNoticeTipTime)) {
            showNoticeTipTime = preferenceStore.getSaveShowNoticeTipTime();
        }
        return showNoticeTipTime;
    }

    public static void setShowNoticeTipTime(String showNoticeTipTime) {
        BaseApplication.showNoticeTipTime = showNoticeTipTime;
        preferenceStore.setSaveShowNoticeTipTime(showNoticeTipTime);
    }

    /**
     * Finishes tracked activities from the newest to the oldest and returns how many were
     * finished. For example, three entries with one null finish two and return 2.
     */
    public static int finishAllActivities() {
        int count = 0;
        try {
            // Null entries are skipped and left out of the count, but the whole list is still
            // cleared afterwards.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                    count += 1;
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            Log.e("BaseApplication", e.toString());
        }
        return count;
    }

    /**
     * Returns the list size after adding; duplicates are not checked, so adding the same activity
     * twice makes two entries.
     */
    public static int addActivity(Activity paramActivity) {
        activityStack.add(paramActivity);
        return activityStack.size();
    }

    /**
     * List.remove drops only the first matching entry.
     */
    public static void removeActivity(Activity paramActivity) {
        if (paramActivity != null) {
            activityStack.remove(paramActivity);
        }
    }

    /**
     * Order matters here: the instance, then preferenceStore, then location setup run before
     * super.onCreate, so static getters and listeners have their dependencies before any library
     * starts.
     */
    @Override
    public void onCreate() {
        instance = this;
        // 尽快初始化存储
        preferenceStore = new AppPreferences(instance);
        initLocationOption();
        super.onCreate();
        MobSDK.init(instance);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        GDTAction.init(this, "YOUR_GDT_APP_ID", "YOUR_GDT_SECRET_KEY");
        x.Ext.init(this);
        ToastUtils.init(this);
        imageLoader = new XUtilsImageLoader(this);
        // Push registration runs only when isMainProcess() is true, so extra processes of the app
        // do not register again.
        initPush();
        // appContext must be set before initFaceSdk, which passes it to the face SDK.
        appContext = getApplicationContext();
        initFaceSdk();
        PreferenceUtil.init(this);
        // React Native comes before chat because initChat takes its RPC object from
        // ReactHelper.getXrpc(). A failure here is logged so that the lifecycle callbacks below
        // are still registered.
        try {
            initReactNative();
            initChat();
            HelperConfig.setDebug(false);
            ReactHelper.start();
        } catch (Exception e) {
            MLog.e("BaseApplication", "chat_Exception" + e.toString());
        }
        registerActivityCallbacks();
        // Runs last, and all its failures are swallowed, so it can never stop start-up.
        fixDaemonFinalizeBug();
    }

    /**
     * Instance-side push registration for onCreate; registerPush below lets other code register
     * with any Context, always through the application context and without the process check.
     */
    public void initPush() {
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    public static void registerPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    /**
     * True only when a running process entry has this process's pid and the application's main
     * process name.
     */
    private boolean isMainProcess() {
        try {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            // The default process name from the manifest; secondary processes carry a different
            // name and so fail the equals test.
            String mainProcess = getApplicationInfo().processName;
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcess.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            MLog.e("shouldInit", e.toString());
        }
        // Reached when no entry matches or when any exception is thrown, such as a null process
        // list; either case counts as not the main process.
        return false;
    }

    /**
     * Uses reflection to set the static MAX_FINALIZE_NANOS field of the runtime's
     * java.lang.Daemons class to Long.MAX_VALUE, the timeout for a finalizer.
     */
    private void fixDaemonFinalizeBug(){
        try {
            Class clazz = Class.forName("java.lang.Daemons");
            Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            // A null target is passed because the field is static. Where the class or field does
            // not exist, the catches below only log at info level.
            field.set((Object)null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e) {
            MLog.i("BaseApplication", "fixOppoBug e = " + e);
        } catch (NoSuchFieldException e) {
            MLog.i("BaseApplication", "fixOppoBug e = " + e);
        } catch (IllegalAccessException e) {
            MLog.i("BaseApplication", "fixOppoBug e = " + e);
        } catch (Exception e) {
            MLog.i("BaseApplication", "fixOppoBug e = " + e);
        }
    }

    /**
     * Registers the lifecycle listener that drives the foreground check. Only start and stop
     * events carry logic.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // Start and stop events arrive in pairs, so when the counter below reaches 1 no
                // other activity is started, which is the return from the background or the first
                // launch.
                currentActivity = activity;
                activityStartCount = activityStartCount + 1;
                Log.e("onActivityStarted", "" + activityStartCount);
                // 从后台回到前台时检测服务状态
                if (activityStartCount == 1 && isChatLoggedIn) {
                    Log.e("onActivityStarted2", "" + activityStartCount + isChatLoggedIn);
                    checkServiceStatus(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means no started activities remain; here that is only logged.
                activityStartCount = activityStartCount - 1;
                Log.i("onActivityStopped", "" + activityStartCount);
                if (activityStartCount == 0) { // 前台进入后台
                    MLog.i("BaseApplication", "onActivityStopped 前台回到后台 ");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Asks NetworkStatus whether the service is available. On success it continues with
     * loadAppInfo; on failure it replaces every screen with a maintenance page.
     */
    private void checkServiceStatus(final Activity activity) {
        NetworkStatus.getInstance().checkServiceStatus(activity, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult data) {
                loadAppInfo(activity);
            }

            @Override
            public void onFailureResult() {
                // Screens registered with ActivityStack are finished first so the maintenance page
                // becomes the only visible screen.
                ActivityStack.getInstance().finishAll();
                try {
                    // startActivity is called on the Application, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to launch from a non-activity context. The back and close controls
                    // are hidden so the page cannot be left.
                    startActivity(new Intent(activity, BaseWebViewActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("url", UrlConstants.SERVICE_MAINTENANCE_URL)
                            .putExtra("isShowBack", false)
                            .putExtra("isShowClose", false));
                } catch (Exception e) {
                    MLog.e("BaseApplication", "onFailureResult" + e.toString());
                }
                // The passed activity is finished outside the try, so it closes even when
                // launching the page throws.
                activity.finish();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Starts the async app-info request, then at once, without waiting for it, checks the token
     * and loads recruit switches.
     */
    private void loadAppInfo(final Activity activity) {
        //版本检测
        GeneralNetworkApi.getInstance().getAppInfo(new ApiRequestCallback<DtoAppBaseInfo>(instance) {
            @Override
            public void onSuccessResult(DtoResult data) {
                DtoAppBaseInfo appBaseInfo = (DtoAppBaseInfo) data.dataObject;
                if (appBaseInfo != null && appBaseInfo.version != null) {
                    VersionManager.getInstance().saveVersion(appBaseInfo.version);

                    VersionUpdater versionUpdater = new VersionUpdater(activity, appBaseInfo.version);
                    versionUpdater.checkForceUpdate();
                }
            }

            @Override
            public void onFailureResult(DtoResult data) {

            }

            @Override
            public void onStarted() {

            }
        });
        Log.e("BaseApplication", "onActivityStarted后台回到前台");
        // Runs in parallel with the app-info request above, not after it.
        if (shouldRefreshToken()) {
            refreshToken();
        }
        loadRecruitSwitch();
    }

    /**
     * Skipped when no personal token is stored, since the request belongs to a logged-in user.
     */
    private void loadRecruitSwitch() {
        if (!TextUtils.isEmpty(getPersonalToken())) {
            new UserLoginApi<RecruitSwitchBean>(instance, ConstantsApiType.DOT_NET_API, false)
                    .requestSwitchConfig(RecruitSwitchBean.class, "", "", "", new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult data) {
                            if (data.dataObject != null) {
                                RecruitSwitchBean rsb = (RecruitSwitchBean) data.dataObject;
                                // A null or empty item list leaves the previously cached switch
                                // items as they were instead of clearing them.
                                if (rsb.itemList != null && rsb.itemList.size() > 0) {
                                    RecruitSwitchItemCache.getInstance().saveSwitchItems(rsb.itemList);
                                }
                            }
                        }

                        @Override
                        public void onFailureResult() {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * True only when a refresh time is stored, the DateUtils comparison with now exceeds 1, and a
     * personal token exists. For example, a difference of 1.5 gives true, 1.0 gives false, and an
     * empty stored time keeps the difference at 0 and gives false.
     */
    public boolean shouldRefreshToken() {
        boolean isTimeover = false;
        String lastTokenRefreshTime = getTokenRefreshTime();
        float hourDiff = 0;
        if (!TextUtils.isEmpty(lastTokenRefreshTime)) {
            hourDiff = DateUtils.compareTimeHalfHour(lastTokenRefreshTime,
                    DateUtils.getNowStringDate());
        }
        if (hourDiff > 1) {
            isTimeover = true;
        }
        // Checked last so that a logged-out user is never refreshed, whatever the time says.
        if (TextUtils.isEmpty(getPersonalToken())) {
            isTimeover = false;
        }
        return isTimeover;
    }

    /**
     * Requests new tokens from the DOT_NET_API; a failure or a null payload changes nothing.
     */
    public void refreshToken() {
        new UserLoginApi<EntityToken>(instance, ConstantsApiType.DOT_NET_API,
                false).requestRefreshToken(EntityToken.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult data) {
                if (data.dataObject != null) {
                    EntityToken token = (EntityToken) data.dataObject;
                    setPersonalToken(token.token);
                    setEmployeeToken(token.teammixtoken);
                    // Recording the time resets the clock that shouldRefreshToken compares
                    // against.
                    setTokenRefreshTime(DateUtils.getNowStringDate());
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Starts React Native with a Realm package and the Xrpc package; the connector bundle map
     * starts empty. A failure is logged and sent to EventTracker.
     */
    private void initReactNative() {
        try {
            Map<String, Bundle> connectorInitBundles = new HashMap<>();
            ReactHelper.init(this, false, Arrays.<ReactPackage>asList(
                    new RealmReactPackage(),
                    new XrpcPackage(connectorInitBundles)
            ));
        } catch (Exception e) {
            MLog.i("BaseApplication", "setupXrpc e = " + e);
            EventTracker.trackEvent(instance, "XrpcSetError" + e.toString());
        }
    }

    /**
     * Connects the chat manager to the RPC from React Native, installs message decoders, and
     * subscribes to the stream of outgoing messages that still need preparing. Each CookingPromise
     * is handled on an io thread.
     */
    private void initChat() {
        // Requires initReactNative to have run first. If ReactHelper was not set up, this line is
        // where the chat setup fails.
        ChatHolder.chatManager.setRpc(ReactHelper.getXrpc());

        final FastJsonCodec jsonParser = new FastJsonCodec();
        // The same decoder type is registered for chat messages and chat notifications under the
        // empty key, with one shared parser and the type table from MessageTypes.
        ChatHolder.chatManager.setChatFormatter("", new MessageDecoder(jsonParser, MessageTypes.typeClasses));
        ChatHolder.chatManager.setChatNotifyFormatter("", new MessageDecoder(jsonParser, MessageTypes.typeClasses));
        ChatHolder.chatManager.cookingStream()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<CookingPromise>() {
                    @Override
                    public void onCompleted() {
                        Log.i("xchat.h.m.cooking", "completed");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("xchat.h.m.cooking", throwable.toString());
                    }

                    @Override
                    public void onNext(CookingPromise promise) {
                        handleCooking(promise);
                    }

                    // One if-chain handles every type. An ImageMsg, AudioMsg or FileMsg only
                    // uploads, a TextMsg is resolved later, and all other types resolve immediately.
                    public void handleCooking(final CookingPromise promise) {
                        Msg msg = promise.msg;

                        if (msg instanceof ImageMsg) {
                            String p = ((ImageMsg) promise.msg).url;
                            XChatManager.uploadAndSendMessage(promise, p);
                        } else if (msg instanceof AudioMsg) {
                            String p = ((AudioMsg) promise.msg).url;
                            XChatManager.uploadAndSendMessage(promise, p);
                        } else if (msg instanceof FileMsg) {
                            String p = ((FileMsg) promise.msg).url;
                            XChatManager.uploadAndSendMessage(promise, p);
                        } else if (msg instanceof TextMsg) {
                            // 延迟3秒后发送
                            Observable.just(((TextMsg) msg).text)
                                    .delay(3, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                createTextMsg(s);
                                            }

                                            public void createTextMsg(String text) {
                                                StringMsg msg = new StringMsg();
                                                // Text is wrapped in hash marks before sending, so
                                                // "hi" is resolved as "#hi#".
                                                msg.text = String.format("#%s#", text);
                                                WritableMap extra = JsonArguments.createMap();
                                                // The extra map carries a single boolean flag "test"
                                                // set to true and goes to the promise with the
                                                // message.
                                                extra.putBoolean("test", true);
                                                promise.resolveMsgWithMap(msg, extra);
                                            }
                                    });
                        } else {
                            // Any other type is resolved unchanged and without a delay.
                            promise.resolveMsg(msg);
                        }
                    }
                });
    }

    /**
     * Configures the location client without starting it. It runs from onCreate before
     * super.onCreate, using the client built at field initialisation.
     */
    private void initLocationOption() {
        LocationClient locationClient = this.locationClient;
        // 注册监听函数
        locationClient.registerLocationListener(locationReceiver);

        LocationClientOption mOption = new LocationClientOption();
        // 不开启GPS定位
        mOption.setOpenGps(false);
        // 经纬度坐标类型为百度经纬度坐标
        mOption.setCoorType("bd09ll");
        // 设置每60S发起一次定位请求。
        mOption.setScanSpan(60000);
        // 设置是否需要地址信息。
        mOption.setIsNeedAddress(true);

        locationClient.setLocOption(mOption);
    }

    /**
     * Restarts the client held by the static instance, not by this object; any exception,
     * including one from a null instance, is only logged.
     */
    public void restartLocation() {
        try {
            instance.locationClient.restart();
        } catch (Exception e) {
            MLog.e("MainActivity", "initLocation" + e.toString());
        }
    }

    /**
     * Stops location updates only when the client reports it has started.
     */
    @Override
    public void onTerminate() {
        if (locationClient != null) {
            if (locationClient.isStarted()) { // 如果定位启动了就停止
                locationClient.stop();
            }
        }
        super.onTerminate();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The version is read before the caches are cleared, because the choice between the main
        // and login screens at the end depends on it.
        EntityVersion entityVersion = VersionManager.getInstance().queryVersion();
        // 清除保存的数据
        preferenceStore.setJwtToken(null);
        preferenceStore.setUsername(null);
        preferenceStore.setNickname(null);
        preferenceStore.setPhoneNumber(null);
        preferenceStore.setEmail(null);
        preferenceStore.setEmailState(0);
        preferenceStore.setLoginPwd(null);
        preferenceStore.setToken(null);
        preferenceStore.setTeammixToken(null);
        preferenceStore.setEnterpriseToken(null);
        preferenceStore.setOpenid(null);
        preferenceStore.setUnionid(null);
        preferenceStore.setThirdType(0);
        preferenceStore.setOrgId(0);
        preferenceStore.setOrgName(null);
        preferenceStore.setGroupId(0);
        preferenceStore.setGroupName(null);

        preferenceStore.setChatOpenState(false);

        // xchat
        RYTokenCache.getInstance().clear();
        AuthInfoManager.getInstance().clearAuthInfo();
        chatUserList = null;
        DynamicListManager.getInstance().updateChatList(chatUserList);

        UserInfoManager.getInstance().clear();
        ApplyCompanyManager.getInstance().clear();
        GiveStarCountCache.getInstance().clear();
        QuestionCityCache.getInstance().clear();
        LoginAccountManager.getInstance().deleteAll();
        XChatInfoManager.getInstance().clearXChatInfo();
        AccountNumManager.getInstance().deleteAll();
        RecruitSwitchItemCache.getInstance().clear();
        EmployeeRelationManager.getInstance().clear();
        ImportantTipCache.getInstance().clear();
        enterpriseInvitationInfo = null;
        BaseApplication.enterpriseSpace = null;
        BaseApplication.lastChatMsg = null;
        EnterpriseBindInfoManager.getInstance().clear();
        EnterpriseManager.getInstance().clear();
        BaseApplication.shareInfo = null;
        MessageCountCache.getInstance().clear();
        employeeEnterpriseInfo = null;
        newCity = null;
        selectedCity = null;
        counselorInfo = null;
        BaseApplication.enterpriseHomeInfo = null;
        OpenIdInfoCache.getInstance().clear();
        accountBalance = 0;
        amountDue = 0;

        // The in-memory copies are nulled after the preferences, so the lazy getters reload from
        // the now cleared store instead of returning stale tokens.
        personalToken = null;
        employeeToken = null;
        enterpriseToken = null;
        // Marked logged out only after all user data is gone, then chat is closed and the tracked
        // activities are finished before the next screen opens.
        preferenceStore.setLogin(false);
        XChatManager.getInstance().closeXChat();
        finishAllActivities();
        ActivityCleaner.resetSocialMsgCount();
        // 判断进入登录页面还是进入主页面,如果版本控制不需要登录，则进入主页面
        if (entityVersion != null && !entityVersion.isNeedLogin) {
            startActivity(new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent(this, LoginActivity.class).putExtra("needJump", true)
                    .putExtra("isAutoLogin", false)
                    .putExtra("acTag", "开始页面")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 人脸识别初始化
     */
    private void initFaceSdk() {
        // SDK初始化，授权
        FaceSDKManager.getInstance().initialize(appContext, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                MLog.i("FaceSDKManager", "人脸识别初始化成功");
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                MLog.i("FaceSDKManager", "人脸识别初始化失败" + errMsg);
            }
        });
        // The config is fetched and applied right after initialize returns, without waiting for
        // the result callback, so it is set even when the licence check fails.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 模糊度阈值
        config.setBlurnessValue(0.3f);
        // 光照阈值
        config.setBrightnessValue(82f);
        // 遮挡阈值
        config.setOcclusionValue(0.5f);
        //人脸检测阈值
        config.setNotFaceValue(0.6f);
        // 俯仰角度阈值
        config.setHeadPitchValue(8);
        // 左右偏转角度阈值
        config.setHeadYawValue(8);
        // 可检测的人脸大小
        config.setMinFaceSize(200);
        // 闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 图片缓存数量
        config.setCacheImageNum(3);
        // 设置活体动作
        config.setLivenessTypeList(livenessTypes);
        // 设置动作活体是否随机
        config.setLivenessRandom(livenessRandom);
        // 设置开启提示音(活体动作中提示音)
        config.setSound(faceSoundEnabled);
        // 原图缩放系数
        config.setScale(1);
        // 抠图高度
        config.setCropHeight(640);
        // The liveness list, random flag and sound flag above take the static fields' values at
        // this moment in onCreate; livenessTypes starts as an empty list.
        config.setSecType(0);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * Copies each non-null fix into the static location fields; latitude and longitude are stored
     * as strings.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                BaseApplication.longitude = String.valueOf(location.getLongitude());
                BaseApplication.latitude = String.valueOf(location.getLatitude());
                BaseApplication.addressStr = location.getAddrStr();
                BaseApplication.radius = location.getRadius();
                BaseApplication.locatedProvince = location.getProvince();
                BaseApplication.city = location.getCity();
                BaseApplication.district = location.getDistrict();
                // The refresh event is posted only when a city name was resolved, so listeners are
                // not told about fixes that lack address data.
                if (BaseApplication.city != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshLocationCity);
                }
            }
        }
    }
}
