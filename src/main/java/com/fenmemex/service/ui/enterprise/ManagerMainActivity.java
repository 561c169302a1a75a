package com.fenmemex.service.ui.enterprise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.callback.DownloadCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.contacts.UpdateInfoService;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoStartImage;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityStartImage;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.StartImageCache;
import com.fenmemex.service.manager.VersionManager;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.observer.UnreadMessageListener;
import com.fenmemex.service.receive.PushJumpHandler;
import com.fenmemex.service.ui.enterprise.counselor.EnterpriseCounselorRecordFragment;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeManagementFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.VersionUpdater;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Enterprise manager home screen: hosts four tab fragments, shows an unread-message dot, routes
 * push messages and offers a confirm-to-exit dialog on back.
 */
public class ManagerMainActivity extends FragmentActivity implements View.OnClickListener, UnreadMessageListener {

    public static final String TAG = "企业管理服务首页";

    @ViewInject(R.id.main_tab_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.imageMessagePrompt)
    private ImageView imageMessagePrompt;
    private boolean isBindContactService = false;

    public static final int REQUEST_CODE_READ_CONTACT = 25; //申请读取手机通信录权限
    public static final int REQUEST_CODE_READ_SD = 39;

    /**
     * Static, so the selected tab index outlives this instance; it is reset to 0 on every create
     * and new intent. Values 0 to 3 index into fragments.
     */
    private static int nowTab = 0; //白定义的当前是显示的
    private List<Fragment> fragments;

    private ChatMessageObserverManager chatMessageObserverManager;
    /**
     * Static handle to the latest instance, set in onCreate and again in onResume so push handling
     * and screen-size lookups use the visible one.
     */
    public static ManagerMainActivity managerMainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        managerMainActivity = this;
        // Registered here and unregistered in onDestroy only if still registered, so a second
        // unregister cannot happen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_manager_main);
        x.view().inject(this);
        initData();
        initListener();
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        chatMessageObserverManager.addListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the whole fragment list and reruns the startup loads, and the tab
        // index goes back to 0.
        initData();
        initListener();
    }

    private void initData() {
        nowTab = 0;
        BaseApplication.preferenceStore.getOrgId();

        setFragmentData(); //设置显示的  fragment 显示

        loadContactByXD(); //判断并导入手机通讯录
        loadRemoteImagePath(); //加载 启动图片
        loadCounselorInfo(); //加载顾问的信息
    }

    ////设置Fragment 导航栏设置
    private void setFragmentData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The list order sets the tab index: home 0, employee 1, counselor 2, setting 3. Only home
        // is added now; the others are added the first time their tab is chosen.
        fragments = new ArrayList<Fragment>();
        EnterpriseServiceWebFragment home = new EnterpriseServiceWebFragment();
        EnterpriseEmployeeManagementFragment employee = new EnterpriseEmployeeManagementFragment();
        EnterpriseCounselorRecordFragment counselor = new EnterpriseCounselorRecordFragment();
        EnterpriseSettingFragment setting = new EnterpriseSettingFragment();
        fragments.add(home);
        fragments.add(employee);
        fragments.add(counselor);
        fragments.add(setting);
        fragmentTransaction.add(R.id.main_content, home);
        // Allows state loss so the commit does not throw when this runs after the state was saved,
        // such as from onNewIntent.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Keeps the previous index so the old fragment can be paused after the new one
                // resumes. A checked id outside the four cases leaves nowTab unchanged, and the
                // same tab is shown again.
                int nowTabs = nowTab;
                switch (arg1) {
                    case R.id.main_tab_home://首页
                        nowTab = 0;
                        break;
                    case R.id.main_tab_employee://雇员管理
                        nowTab = 1;
                        break;
                    case R.id.main_tab_counselor://顾问记录
                        nowTab = 2;
                        break;
                    case R.id.main_tab_setting://系统设置
                        nowTab = 3;
                        break;
                }
                showFragmentTab(nowTabs, nowTab);
            }
        });
    }

    private void showFragmentTab(int old, int index) {
        Fragment indexFragment = fragments.get(index);
        FragmentTransaction transaction = obtainFragmentTransaction(index);
        if (indexFragment.isAdded()) {
            // Calls the fragment lifecycle methods directly, because hide and show do not resume
            // or pause a fragment.
            indexFragment.onResume();
        } else {
            transaction.add(R.id.main_content, indexFragment);
        }
        // old is always 0 to 3 here, so this check never fails.
        if (old >= 0) {
            fragments.get(old).onPause();
        }
        // Each show or hide goes in its own transaction, committed before the one that adds the
        // new fragment. executePendingTransactions then runs them all at once, so the tab is
        // visible when this returns.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction1 = obtainFragmentTransaction(index);
            if (index == i) {
                transaction1.show(fragment);
            } else {
                transaction1.hide(fragment);
            }
            transaction1.commitAllowingStateLoss();
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    ///通过获取FragmentTransaction
    @SuppressLint("CommitTransaction")
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // index is unused; every call returns a fresh transaction.
        return getSupportFragmentManager().beginTransaction();
    }

    private void checkVersion() {
        EntityVersion versionInfo = VersionManager.getInstance().queryVersion();
        if (versionInfo != null) {
            VersionUpdater updater = new VersionUpdater(this, versionInfo);
            updater.checkNeedUpdate();
        }
    }

    @Override
    protected void onResume() {
        managerMainActivity = this;
        super.onResume();
        StatService.onResume(this);
        initMsgData();
        // The flag is cleared before prompting, so the identity-mismatch prompt appears only once
        // per flagged push message.
        if (BaseApplication.isPushPending) {
            BaseApplication.isPushPending = false;
            if (BaseApplication.pushMessage != null) {
                PushJumpHandler.getInstance().promptIdentityMismatch(managerMainActivity, BaseApplication.pushMessage);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(final Object message) {
        if (message instanceof ConstantsState.EventBusMsgWhatEnum) {
            ConstantsState.EventBusMsgWhatEnum whatEnum = (ConstantsState.EventBusMsgWhatEnum) message;
            switch (whatEnum) {
                case updateRongYunUnreadMsgCount:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMsgData();
                        }
                    });
                    break;
            }
        } else if (message instanceof EntityXGReceiveMessage) {
            final EntityXGReceiveMessage xgReceiveMessage = (EntityXGReceiveMessage) message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a permission denial the message is checked first: a matching identity
                    // is dispatched, otherwise the user is prompted. The flag is cleared so later
                    // messages go straight to dispatch.
                    if (BaseApplication.isPushEventPending) {
                        BaseApplication.isPushEventPending = false;
                        if (!PushJumpHandler.getInstance().isIdentityMismatch(xgReceiveMessage, false)) {
                            PushJumpHandler.getInstance().dispatchMessage(managerMainActivity, xgReceiveMessage);
                        } else {
                            PushJumpHandler.getInstance().promptIdentityMismatch(managerMainActivity, xgReceiveMessage);
                        }
                    } else {
                        PushJumpHandler.getInstance().dispatchMessage(managerMainActivity, xgReceiveMessage);
                    }
                }
            });
        }
    }

    protected void initMsgData() {
        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
        // A missing cache entry or a zero count hides the dot.
        if (messageCount != null && messageCount.socialmsgcount > 0) {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            imageMessagePrompt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onClick(View view) {

    }

    private void loadRemoteImagePath() {
        // Launch images are fetched only until one request succeeds in this process; isLaunchImageLoaded is
        // set only on success, so a failed request is retried on the next initData.
        if (BaseApplication.isLaunchImageLoaded) {
            return;
        }

        MLog.i("MainActivity", "loadRemoteImagePath i = " + DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(managerMainActivity)));
        EntityStartImage image = StartImageCache.getInstance().queryStartImage();
        // An empty update time is sent when no start image is cached.
        String updateTime = image != null ? image.updateTime : "";
        GeneralNetworkApi.getInstance().getLaunchImages(updateTime, DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(managerMainActivity)), new ApiRequestCallback<DtoStartImage>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // Set before the payload is checked, so an empty or null list still counts as a
                // successful load.
                BaseApplication.isLaunchImageLoaded = true;
                DtoStartImage dtoStartImage = (DtoStartImage) result.dataObject;
                if (dtoStartImage != null) {
                    List<EntityStartImage> list = dtoStartImage.itemList;
                    if (!ListUtils.isEmpty(list)) { //下载图片
                        EntityStartImage image;
                        for (int i = 0; i < list.size(); i++) {
                            image = list.get(i);
                            saveImage(image);
                        }
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                if (result != null) {

                    MLog.e("MainActivity", "onFailureResult" + result.errmsg);
                }
            }
        });
    }

    public void saveImage(final EntityStartImage image) {
        // If storage permission is missing, the image is skipped for this round; the request code
        // ties any permission result to READ_SD.
        if (PermissionUtils.havePermission(managerMainActivity, REQUEST_CODE_READ_SD, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String url = image.imageUrl;
            url = BaseApplication.getApiUrl(url);

            final String localpath; //保存至本的图片路径
            String fileName = "StartImage.png";
            // The file name is the MD5 of the raw image URL followed by "StartImage.png", so each
            // distinct URL is downloaded once and an existing file is never fetched again.
            String path = AppConstants.IMAGE_CACHE_DIR + MD5Utils.getInstance().getStringHash(image.imageUrl) + fileName;

            if (!FileUtils2.fileExists(path)) {
                localpath = path;
                FileDownloader.download(url, path, fileName, new DownloadCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // The cache is updated only after a successful download, so a stored image
                        // always has a local path.
                        image.localpath = localpath;
                        StartImageCache.getInstance().saveStartImage(image);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        MLog.i("MainActivity", "onError ex =我图片下载出错了 " + ex.toString());
                    }
                });
            }

        }
    }

    //导入手机联系人通讯录操作
    private void loadContactByXD() {
        // The contact import starts only on Wi-Fi and only if contact permission is already
        // granted; no permission request is made here.
        if (HardwareStateCheck.checkWIFI(managerMainActivity)) { //判断网络条件
            if (PermissionUtils.havePermissionNoRequest(managerMainActivity, Manifest.permission.READ_CONTACTS)) { //检查读取通讯录权限是否开启
                bindService(); //开始获取通讯录 服务
            }
        }
    }

    private ServiceConnection myConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    };

    private void bindService() {
        Intent intent = new Intent(getApplicationContext(), UpdateInfoService.class);
        bindService(intent, myConn, BIND_AUTO_CREATE);
        // Set after every bind call, so onDestroy unbinds once. A second call from a new intent or
        // a permission result rebinds the same connection.
        isBindContactService = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The flag makes sure unbindService runs only after a bind; calling it unbound would
        // throw.
        if (isBindContactService) { //网络不好 绑定服务失败后就不在解绑定服务
            isBindContactService = false;
            unbindService(myConn);
        }

        if (chatMessageObserverManager != null) {
            chatMessageObserverManager.removeListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_CONTACT:
                // An empty grantResults means the request was cancelled and is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindService();
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Every back key-up is consumed to show the exit dialog, so back never just finishes this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            flag = true;
        }
        return flag;
    }

    /**
     * 退出整个程序的对话框
     */
    private void showExitDialog() {
        DialogUtils.showMessageDialog(this, "提示", "您确定要退出吗", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        BaseApplication.finishAllActivities(); //退出所有Activity
                        finish();
                        // Closes all activities and then kills the process, so nothing in the app
                        // keeps running after the user confirms.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                }
        );
    }

    /**
     * 加载顾问的信息
     */
    private void loadCounselorInfo() {
    }

    @Override
    public void updateMassage() {
        initMsgData();
    }
}
