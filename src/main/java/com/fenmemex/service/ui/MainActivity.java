/*
 * Runs the app's bottom-tab home screen: five tab fragments are built once and switched by show
 * and hide transactions when the radio group changes, while the activity also drives login
 * refresh, counselor info, splash-image downloads, unread badges and incoming push, notice and
 * deep-link events. onCreate registers with EventBus and the chat observer, creates the Handler,
 * then runs initData and initListener; onDestroy undoes these registrations. The Handler routes
 * messages by their what code either to another login-info fetch or to loginByType. The static
 * nowTab and mainActivity are shared across instances, and mainActivity is used as the Context for
 * most network and login calls.
 */
package com.fenmemex.service.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.city.ContactsDatabase;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.StartImageCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragmentActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.callback.DownloadCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.contacts.UpdateInfoService;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.NetworkCounselor;
import com.fenmemex.service.dto.DtoCounselorInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoStartImage;
import com.fenmemex.service.observer.UnreadMessageListener;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityStartImage;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.entity.ImportantNotictEntity;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.ui.counselor.SICounselorFragment;
import com.fenmemex.service.ui.counselor.CounselorInfoDefaults;
import com.fenmemex.service.ui.counselor.DynamicListManager;
import com.fenmemex.service.ui.information.InformationTabFragment;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.question.QuestionMainFragment;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.utils.FileDownloader;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.view.ImportantNoticeDialog;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.receive.PushJumpHandler;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人主页
 */
public class MainActivity extends BaseFragmentActivity implements Handler.Callback, View.OnClickListener ,UnreadMessageListener{

    public static final String TAG = "个人主页面";

    // 推送相关权限请求码
    public static final int REQUEST_CODE_PUSH_PERMISSION = 23;
    //读取通讯录
    public static final int REQUEST_CODE_READ_CONTACT = 25;
    //读取sd卡
    public static final int REQUEST_CODE_READ_SD = 39;

    //存储当前Fragment选中的tabFragment
    private static int nowTab = 0;

    /**
     * Its five buttons map to fragment indexes 0 to 4 in initListener, so a new button needs both
     * a case there and an entry in setFragmentData.
     */
    @ViewInject(R.id.main_tab_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.main_tab_service)
    private RadioButton radioService;
    /**
     * Visible only while BaseApplication.accountBalance is below amountDue, as re-checked by every
     * initMsgData call.
     */
    @ViewInject(R.id.imageNeedPay)
    private ImageView imageNeedPay;
    /**
     * initMsgData hides this badge whenever a cached message count exists and never makes it
     * visible.
     */
    @ViewInject(R.id.imageToDoMessagePrompt)
    private TextView imageToDoMessagePrompt;
    /**
     * Shows the social message count, with any count above 9 written as "9+".
     */
    @ViewInject(R.id.imageCounselorMessagePrompt)
    private TextView imageCounselorMessagePrompt;
    @ViewInject(R.id.imageActivityMessagePrompt)
    private TextView imageActivityMessagePrompt;

    //获取页面的高度用
    public double radioGroupHeight;
    /**
     * Set by bindService and read by onDestroy, so unbindService runs only for a connection this
     * instance bound; Android throws IllegalArgumentException when unbinding a connection that is
     * not bound.
     */
    private boolean isBindContactService = false;
    // 退出时的时间
    private long mPressedTime = 0;
    /**
     * Built in onCreate with this activity as its Callback, so its messages reach handleMessage;
     * it is passed to fetchLoginInfo, and its queue is emptied in onDestroy.
     */
    private Handler handler;
    private AnimationDrawable animation;

    /**
     * The list index equals the tab number stored in nowTab. setFragmentData fills it once, and
     * later initData calls leave it untouched.
     */
    private List<Fragment> fragments;
    private QuestionMainFragment questionMainFragment;
    private SICounselorFragment siCounselorFragment;
    private MyPageFragment myPageFragment;
    private ServiceFragment serviceFragment;
    private InformationTabFragment informationTabFragment;
    private ChatMessageObserverManager chatMessageObserverManager;
    private Gson gson;
    private ContactsDatabase contactsDatabase;
    /**
     * Static reference to the live instance, reassigned in onCreate and onResume. It is used as
     * the Context for login, permission and network calls and is cleared in onDestroy when it
     * still points at the instance being destroyed.
     */
    public static MainActivity mainActivity;

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initData because goToLogin, loadCounselorInfo and loadRemoteImagePath
        // pass mainActivity as their Context.
        mainActivity = this;
		// Registering also delivers any sticky Uri to onOutsideLink. Because that subscriber is
		// MAIN_ORDERED, the delivery is queued and runs after onCreate returns, once views are
		// injected.
		EventBus.getDefault().register(this);
        // 设置界面
        setContentView(R.layout.activity_main);
        // 初始化
        x.view().inject(this);
        //适配标题栏全屏模式
        StatusBarUtil.makeStatusBarTransparent(MainActivity.this);
        StatusBarUtil.setStatusBarDarkMode(MainActivity.this, true);
        // Must exist before initData, since goToLogin hands this handler to fetchLoginInfo.
        handler = new Handler(this);
        // One dialog instance is reused for every ImportantNotictEntity event: shown with a new id
        // or dismissed.
        importantNoticeDialog = new ImportantNoticeDialog(this);
        // 初始化数据
        initData();
        // 初始化
        initListener();
        // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_PUSH_PERMISSION,
        // where a grant of any one of these three permissions registers push.
        PermissionUtils.havePermission(this, REQUEST_CODE_PUSH_PERMISSION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        // Makes updateMassage redraw the badges when chat counts change; onDestroy removes the
        // listener again.
        chatMessageObserverManager.addListener(this);
        // The URL request runs when either base URL is still empty. If both are set, nothing is
        // requested.
        if (TextUtils.isEmpty(AppConstants.baseUrl) || TextUtils.isEmpty((AppConstants.webBaseUrl)))
        {
            UrlUtils.requestUrls(mainActivity);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads data: the existing fragment list is kept, and login, splash and
        // counselor requests are sent again. initListener also adds another layout listener.
        this.initData();
        initListener();
    }

    /**
     * @param
     * @return void
     * @throws @describe 初始化数据
     */
    private void initData() {
        //登录
        goToLogin();

        // Before any login the user info is null, so the IM token refresh is skipped.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo != null)
        {
            LoginAccountManager.getInstance().refreshImToken(userInfo.userMemberId, 2, 0);
        }

        gson = new Gson();
        contactsDatabase = new ContactsDatabase(this);
        // setFragmentData returns at once when the list exists, so a repeated initData from
        // onNewIntent keeps the current tabs and their state.
        setFragmentData();
        loadContactByXD();
        loadRemoteImagePath();
        // Counselor details are fetched at start-up only for counselor accounts. The
        // refreshLoginInfo event fetches them without this check.
        if(BaseApplication.preferenceStore.isCounselor())
        {
            loadCounselorInfo();
        }
    }
    /**
     *登录
     */
    private void goToLogin(){
        String personalToken = BaseApplication.getPersonalToken();
        // Without a stored personal token no login fetch starts, and the handler gets no messages
        // from this path.
        if(!TextUtils.isEmpty(personalToken))
        {
            LoginManager.getInstance(mainActivity).fetchLoginInfo(mainActivity, handler, false);
        }

    }

    /**
     * 根据登录类型，自动登录
     */
    private void loginByType()
    {
        String token = BaseApplication.preferenceStore.getToken();
        String employeeToken = BaseApplication.preferenceStore.getTeammixToken();
        String identifier  = BaseApplication.preferenceStore.getUsername();
        String credential  = BaseApplication.preferenceStore.getLoginPwd();
        int loginType = BaseApplication.preferenceStore.getThirdType();
        // Order of preference: a stored token pair wins; otherwise an identifier with a non-zero
        // third-party type is used. Both branches need an internet connection, and when neither
        // matches no login is attempted.
        if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(employeeToken)
                && HardwareStateCheck.isConnectInternet(mainActivity))
        {
            LoginManager.getInstance(mainActivity).login(
                    token, employeeToken, mainActivity, null);
        }else if(!TextUtils.isEmpty(identifier) && loginType != 0
                && HardwareStateCheck.isConnectInternet(mainActivity))
        {
            // The stored credential is passed as read, even if it is empty.
            LoginManager.getInstance(mainActivity).loginWithIdentifier(
                    identifier, credential, loginType, mainActivity, null,false);
        }
    }


    /**
     * @param
     * @return void
     * @throws @describe Fragment的的数据填充
     */
    private void setFragmentData() {
        // Guard that keeps the five fragments from being created and added twice.
        if (fragments != null) {
            return;
        }
        // Only ServiceFragment is added here. The other four join the container the first time
        // their tab is chosen in showFragmentTab.
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>();
        serviceFragment = new ServiceFragment();
        questionMainFragment = new QuestionMainFragment();
        siCounselorFragment = new SICounselorFragment();
        informationTabFragment = new InformationTabFragment();
        myPageFragment = new MyPageFragment();
        // Insertion order fixes the indexes: 0 service, 1 question, 2 counselor, 3 information
        // (the activity tab), 4 my page.
        fragments.add(serviceFragment);
        fragments.add(questionMainFragment);
        fragments.add(siCounselorFragment);
        fragments.add(informationTabFragment);
        fragments.add(myPageFragment);
        fts.add(R.id.main_content, serviceFragment, serviceFragment
                .getClass().getName());
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, as can happen when onNewIntent runs.
        fts.commitAllowingStateLoss();

    }

    /**
     * @param
     * @return void
     * @throws @describe 初始化
     */
    private void initListener() {
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // The old tab is captured before nowTab is overwritten, so showFragmentTab
                        // can pause the fragment being left.
                        int previousTab = 0;
                        previousTab = nowTab;
                        switch (checkedId) {
                            case R.id.main_tab_service:
                                nowTab = 0;
                                break;
                            case R.id.main_tab_question_and_answer:
                                nowTab = 1;
                                break;
                            case R.id.main_tab_counselor:
                                nowTab = 2;
                                break;
                            case R.id.main_tab_activity:
                                nowTab = 3;
                                break;
                            case R.id.main_tab_my:
                                nowTab = 4;
                                break;
                            // An unknown id leaves nowTab unchanged, so the previous and next
                            // positions are equal and the same tab is shown again.
                            default:
                                break;
                        }
                        showFragmentTab(previousTab, nowTab);
                    }
                });

        /*** 监听底部选项卡的高度 */
        final ViewTreeObserver viewTreeObserver = radioGroup.getViewTreeObserver();
        // The listener records the bar height once layout gives it a non-zero value. Every
        // initListener call, including those from onNewIntent, adds one listener, and each removes
        // itself after the height is known.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is captured only once. Later layouts do not change radioGroupHeight
                // even if the bar resizes.
                if (radioGroupHeight == 0) {
                    radioGroupHeight = radioGroup.getHeight();
                }
                // isAlive is checked because removing a listener from a dead ViewTreeObserver
                // throws IllegalStateException.
                if (radioGroupHeight != 0 && viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * @param
     * @return void
     * @throws @describe 切换底部的TanBar
     */
    private void showFragmentTab(int nowTabPostion, int nexTabPostion) {
        // nexTabPostion must be 0 to 4, matching the order in setFragmentData.
        Fragment nextTab = fragments.get(nexTabPostion);
        FragmentTransaction fts = obtainFragmentTransaction(nexTabPostion);
        // An already added fragment gets a direct onResume call to refresh it. A new one is added
        // under its class name as tag.
        if (nextTab.isAdded()) {
            nextTab.onResume();
        } else {
            // 如果没有被添加，则将其添加对应选项卡所属的内容容器中
            fts.add(R.id.main_content, nextTab, nextTab.getClass()
                    .getName());
        }
        // 让当前选项卡进入后台
        if (nowTabPostion >= 0) {
            // 进入后台代表无法交互，所以不可以调用onResume()
            Fragment nowTab = fragments.get(nowTabPostion);
            // onPause is called directly on the fragment being left, outside the FragmentManager
            // lifecycle.
            nowTab.onPause();
        }
        // Every fragment gets its own short transaction. For a switch from tab 0 to tab 2, index 2
        // is shown and indexes 0, 1, 3 and 4 are hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment allBar = fragments.get(i);
            //这个transaction不能重复使用
            FragmentTransaction fts2 = obtainFragmentTransaction(nexTabPostion);
            // 选中的选项卡，进行显示内容
            if (nexTabPostion == i) {
                fts2.show(allBar);
            } else {
                fts2.hide(allBar);
            }
            // These show and hide transactions are committed before fts, which carries any add for
            // the next tab.
            fts2.commitAllowingStateLoss();
        }
        // 刷新选项卡界面
        fts.commitAllowingStateLoss();
        // 立即执行所有挂起的事务
        getSupportFragmentManager().executePendingTransactions();
    }
    /**
     * @param
     * @return FragmentTransaction
     * @throws @describe 这个transaction不能重复使用，新建一个
     */
    @SuppressLint("CommitTransaction")
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // The lint rule flags beginTransaction without commit in the same method; every caller
        // commits the returned transaction itself.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        return fragmentTransaction;
    }


    /**
     * @param
     * @return void
     * @throws @describe 获取顾问信息
     */
    private void loadCounselorInfo() {
        // Failures are left to the default handling of ApiRequestCallback.
        NetworkCounselor.getInstance().getCounselorInfo(new ApiRequestCallback<DtoCounselorInfo>(mainActivity){
            @Override
            public void onSuccessResult(DtoResult result) {
                // counselorInfo is set before sendLimit is read from it, and before
                // fillCounselorDefaults runs, so both see the fresh object.
                BaseApplication.counselorInfo = (DtoCounselorInfo) result.dataObject;
                BaseApplication.sendLimit = BaseApplication.counselorInfo.sendLimit;
                CounselorInfoDefaults.fillCounselorDefaults();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reassigned on each resume so the instance now in front is the Context used by later
        // calls.
        mainActivity = this;
        super.onResume();
        StatService.onResume(this);
        // Badges are recomputed from cached counts on every return to this screen.
        initMsgData();
        if (BaseApplication.isPushPending) {
            // The pending flag is cleared before dispatch so the push is handled once. It is
            // cleared even when pushMessage is null, and then nothing is dispatched.
            BaseApplication.isPushPending = false;
            if(BaseApplication.pushMessage != null)
            {
                PushJumpHandler.getInstance().dispatchMessage(mainActivity, BaseApplication.pushMessage);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.isBindContactService) {
            this.isBindContactService = false;
            // myConn is the same ServiceConnection passed in bindService, which Android requires
            // for unbinding.
            this.unbindService(this.myConn);
        }
        if(chatMessageObserverManager != null)
        {
            chatMessageObserverManager.removeListener(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
        }
        // Empties the shared dynamic list held by DynamicListManager when this screen is
        // destroyed.
        DynamicListManager.getInstance().entityDynamicLists.clear();
        // Dropping queued messages stops handleMessage from starting logins after destroy.
        handler.removeCallbacksAndMessages(null);
        // Cleared only when it still points here, because a newer MainActivity may already have
        // set itself in onCreate or onResume.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    /***
     * EventBus发送信息用
     *
     * @param obj
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        // @Subscribe without a threadMode delivers on the posting thread, so the badge updates
        // below are wrapped in runOnUiThread. Every posted object reaches this method, and types
        // not matched here are ignored.
        if (obj instanceof ConstantsState.EventBusMsgWhatEnum) {
            ConstantsState.EventBusMsgWhatEnum msg = (ConstantsState.EventBusMsgWhatEnum) obj;
            switch (msg) {
                case updateRongYunUnreadMsgCount:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMsgData();
                        }
                    });
                    break;
                case refreshLoginInfo:
                    EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    if(userInfo != null)
                    {
                        LoginAccountManager.getInstance().refreshImToken(userInfo.userMemberId, 2, 0);
                    }
                    MoneyAccountRefresher.getInstance().refreshMoney(this);
                    // Unlike initData, this path requests counselor info without checking
                    // isCounselor.
                    loadCounselorInfo();
                    break;
                case refreshAccountMoney:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMsgData();
                        }
                    });

                    break;
            }
        } else if (obj instanceof EntityXGReceiveMessage) {
            final EntityXGReceiveMessage message = (EntityXGReceiveMessage) obj;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PushJumpHandler.getInstance().dispatchMessage(mainActivity, message);
                }
            });
        } else if (obj instanceof ImportantNotictEntity) {
            ImportantNotictEntity entity = (ImportantNotictEntity) obj;
            // show false closes the notice. Otherwise the dialog gets the insured id before it is
            // shown.
            if(!entity.show)
            {
                importantNoticeDialog.dismiss();
            } else{
                long insuredId = entity.insuredId;
                importantNoticeDialog.setEmployeeId(insuredId);
                importantNoticeDialog.show();
            }
        }
    }

    /**
     * 外部链接：StartActivity 在本页面打开前发出（sticky），本页面打开后交给 DeepLinkHandler
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onOutsideLink(Uri uri) {
        // Removing the sticky event keeps a later registration, such as another MainActivity, from
        // handling the same link again.
        EventBus.getDefault().removeStickyEvent(uri);
        DeepLinkHandler.getInstance().handleUri(this, uri);
    }

    /**
     * @param
     * @return void
     * @throws @describe 显示消息数量
     */
    protected void initMsgData() {

        // With no cached count the badges keep their current state, but the pay indicator below is
        // still re-evaluated.
        EntityMessageCount  entityMessageCount = MessageCountCache.getInstance().queryMessageCount();
        if(entityMessageCount != null)
        {
            imageToDoMessagePrompt.setVisibility(View.GONE);
            if(entityMessageCount.socialmsgcount > 0)
            {
                imageCounselorMessagePrompt.setVisibility(View.VISIBLE);
                // Example: a count of 12 shows "9+", and a count of 5 shows "5".
                if(entityMessageCount.socialmsgcount > 9)
                {
                    imageCounselorMessagePrompt.setText("9+");
                } else {
                    imageCounselorMessagePrompt.setText(""+entityMessageCount.socialmsgcount);
                }
            } else {
                imageCounselorMessagePrompt.setVisibility(View.GONE);
            }
        }
        // Example: a balance of 50 with 80 due shows the indicator. A balance of 80 with 80 due
        // hides it.
        if(BaseApplication.accountBalance < BaseApplication.amountDue){
            imageNeedPay.setVisibility(View.VISIBLE);
        }else{
            imageNeedPay.setVisibility(View.GONE);
        }
    }

    /**
     * @param
     * @return void
     * @throws @describe 监听控制
     */
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        // Gives callers access to the default key handling of the base activity. The boolean that
        // super.onKeyUp returns is dropped.
        super.onKeyUp(keyCode, event);
    }


    /**
     * @param
     * @return void
     * @throws @describe 监听一些点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


    /**
     * @param
     * @return void
     * @throws @describe 融云消息实现接口的回调
     */
    @Override
    public void updateMassage() {
        // Callback from ChatMessageObserverManager; it redraws the badges from the message-count
        // cache.
        initMsgData();
    }

    /**
     * 获取闪屏图片
     * @return void
     * @throws
     */
    private void loadRemoteImagePath() {
        // Splash images are requested once per process; isLaunchImageLoaded turns true on the first
        // success, so a failure lets the next MainActivity try again.
        if(!BaseApplication.isLaunchImageLoaded)
        {
            // The screen-height bucket logged here is the same value sent with the request below.
            MLog.i("MainActivity", "loadRemoteImagePath i = " + DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(mainActivity)));
            final EntityStartImage image = StartImageCache.getInstance().queryStartImage();
            // Sends the cached image's updateTime, or an empty string when nothing is cached.
            String updateTime = image != null ? image.updateTime:"";
            GeneralNetworkApi.getInstance().getLaunchImages(updateTime,
                            DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(mainActivity)),
                            new ApiRequestCallback<DtoStartImage>(this) {
                                @Override
                                public void onSuccessResult(DtoResult result) {
                                    // The flag is set before the payload is checked, so a success
                                    // with an empty list also counts as loaded.
                                    BaseApplication.isLaunchImageLoaded = true;
                                    DtoStartImage dto = (DtoStartImage)result.dataObject;
                                    if (dto != null && !ListUtils.isEmpty(dto.itemList)) {
                                        List<EntityStartImage> list = dto.itemList;
                                        for (int i = 0; i < list.size(); i++) {
                                            EntityStartImage startImage = list.get(i);
                                            // Each image is handled on its own, and each needs the
                                            // storage permission check in saveImage.
                                            saveImage(startImage);
                                        }
                                    }
                                }

                                @Override
                                public void onFailureResult(DtoResult result) {
                                    // The failure result may be null, and then nothing is logged.
                                    if(result != null)
                                    {
                                        MLog.e("MainActivity", "onFailureResult"+result.errmsg);
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * 下载闪屏图片并保存到本地
     *
     * @param startImage 闪屏图片信息
     */
    public void saveImage(final EntityStartImage startImage) {
        // Without storage permission this image is skipped. REQUEST_CODE_READ_SD has no case in
        // onRequestPermissionsResult, so a grant here does not retry the download; it is tried
        // again only when loadRemoteImagePath runs again.
        if (PermissionUtils.havePermission(mainActivity, REQUEST_CODE_READ_SD,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String imageUrl = BaseApplication.getApiUrl(startImage.imageUrl);
            // The file name is the MD5 of the raw image URL plus a fixed suffix, so the same URL
            // always maps to the same file and is not downloaded twice.
            final String localPath = ChannelUtils.getStoragePath() + MD5Utils.getInstance().getStringHash(startImage.imageUrl) + "StartImage.png";
            if(!FileUtils2.fileExists(localPath)) {
                //本地不存在时才下载
                FileDownloader.download(imageUrl, localPath, "StartImage.png",
                        new DownloadCallback<File>() {
                            @Override
                            public void onSuccess(File result) {
                                // localpath is filled only after a successful download, so the
                                // cache never records a path for a missing file.
                                startImage.localpath = localPath;
                                StartImageCache.getInstance().saveStartImage(startImage);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                MLog.i("MainActivity", "onError ex =我图片下载出错了 " + ex.toString());
                            }
                        }
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PUSH_PERMISSION:
                boolean isPermitted = false;
                // Any single grant counts. Example: storage denied but phone state granted still
                // registers push.
                for (int x = 0; x < grantResults.length; x++) {
                    if (grantResults[x] == PackageManager.PERMISSION_GRANTED) {
                        isPermitted = true;
                    }
                }
                if (isPermitted) {
                    //注册推送
                    BaseApplication.registerPush(BaseApplication.instance);
                }
                break;
            case REQUEST_CODE_READ_CONTACT:
                // Only the first result is checked, since the contacts request carries one
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindService();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取当前按键时间
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (gap
        // 1500) exits; a press at 12500 ms (gap 2500) would show the toast again. Because
        // mPressedTime starts at 0, the first press always shows the toast.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            DialogUtils.showToast(this, "再按一次退出亲亲小保");
            mPressedTime = mNowTime;
        } else {//退出程序
            BaseApplication.finishAllActivities();
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * @param
     * @return void
     * @throws @describe 是否退出APP的提示
     */
    private void showExitDialog() {
        DialogUtils.showCenteredMessageDialog(this, "提示", "您确定要退出吗", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        BaseApplication.finishAllActivities();
                        MainActivity.this.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
    }

    /**
     * Created in onCreate and used only by the ImportantNotictEntity branch of onEventMainThread.
     */
    private ImportantNoticeDialog importantNoticeDialog;

    private void loadContactByXD() {
    }

    private void bindService() {
        // 跳到服务上
        Intent intent = new Intent(getApplicationContext(), UpdateInfoService.class);
        bindService(intent, this.myConn, Context.BIND_AUTO_CREATE);
        // This flag lets onDestroy know it must unbind myConn.
        this.isBindContactService = true;
    }
    /**
     * Kept in a field so the same instance can be passed to both bindService and unbindService.
     */
    private ServiceConnection myConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with other what values fall through and are ignored here.
        switch (msg.what){
            case 51:
                // 重新获取登录信息
                LoginManager.getInstance(mainActivity).fetchLoginInfo(mainActivity, handler, false);
                break;
            case 53:
                // 按登录类型自动登录
                loginByType();
                break;
        }
        // Returning false tells Handler the message is not consumed, so Handler's own
        // handleMessage also runs.
        return false;
    }

}
