/*
 * Builds the personal "my page" screen. It fills the name, avatar, balance and amount-due labels
 * from locally cached data. For a logged-in user it also sends asynchronous requests for binding
 * state, points, bonus, red packets, coupons and banners, and each callback writes its result
 * straight into a view. initData runs the first load and registers on EventBus; onResume re-reads
 * the cached labels, runs a pending refresh when the static needRefresh flag is set, and may show
 * a rating prompt. Pull-to-refresh and the refreshLoginInfo event repeat most of the network
 * loads, while onClick routes each tappable row to another activity or web page.
 */
package com.fenmemex.service.ui.mypage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MViewPager;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.manager.LoginInfoCache;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.dto.DtoWithdrawDeposit;
import com.fenmemex.service.dto.activity.DtoActivityBanner;
import com.fenmemex.service.dto.activity.DtoCouponInfo;
import com.fenmemex.service.dto.activity.EntityActivityBanner;
import com.fenmemex.service.entity.EntityEmployeeEnterpriseInfo;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.account.EntityBalance;
import com.fenmemex.service.entity.integral.IntegralMainBean;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.entity.salary.EntitySalaryBankInfo;
import com.fenmemex.service.entity.salary.EntitySalaryBankList;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.ui.account.AccountRedPackageActivity;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.account.PendingPaymentsActivity;
import com.fenmemex.service.ui.activity.ActivityBonusRecord;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.ui.business.agency_order.CouponHelper;
import com.fenmemex.service.ui.integral.IntegralMainActivity;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.message.MyDatabaseActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.PersonSettingActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.ui.recruit.RecruitMainActivity;
import com.fenmemex.service.ui.salary.SalaryApi;
import com.fenmemex.service.ui.service.AllOrderListActivity;
import com.fenmemex.service.ui.service.BannerManager;
import com.fenmemex.service.ui.service.MainDialogManager;
import com.fenmemex.service.ui.service.PagerClickListener;
import com.fenmemex.service.ui.service.ServiceMenuHelper;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.view.MyViewPagerIndicator;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected through the xUtils ContentView and ViewInject annotations. The fragment
 * is its own Handler.Callback, so the banner pager's messages come back to handleMessage, and its
 * own pull listener, so a swipe calls onRefresh.
 */
@ContentView(R.layout.activity_main_my_page)
public class MyPageFragment extends BaseFragment implements Handler.Callback, SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * Used as the log tag in getUserIntegral and copied into subTag in initData.
     */
    public static final String TAG = "我的首页";
    /**
     * Shown only while HardwareStateCheck reports no connection; tapping it re-checks the
     * connection and re-reads the cached labels.
     */
    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.textLoginName)
    private TextView textLoginName;
    @ViewInject(R.id.textNotLoginTips)
    private TextView textNotLoginTips;
    @ViewInject(R.id.textMoney)
    private TextView textMoney;
    @ViewInject(R.id.textShouldPay)
    TextView textShouldPay;
    @ViewInject(R.id.relativeRecruit)
    private RelativeLayout relativeRecruit;
    @ViewInject(R.id.relativeMySalary)
    private RelativeLayout relativeMySalary;
    @ViewInject(R.id.rl_query)
    RelativeLayout rlQuery;
    @ViewInject(R.id.imageSetting)
    private ImageView imageSetting;
    @ViewInject(R.id.imageUserHead)
    private ImageView imageUserHead;
    @ViewInject(R.id.imageNeedPay)
    private ImageView imageNeedPay;
    @ViewInject(R.id.relativeMyBalance)
    private RelativeLayout relativeMyBalance;
    @ViewInject(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @ViewInject(R.id.relativeAppliedEnterprise)
    private RelativeLayout relativeAppliedEnterprise;
    @ViewInject(R.id.relativeShare)
    private RelativeLayout relativeShare;
    @ViewInject(R.id.viewPagerBanner)
    private MViewPager viewPagerBanner;
    @ViewInject(R.id.myIndicator)
    private MyViewPagerIndicator myIndicator;
    @ViewInject(R.id.relativeImage)
    private RelativeLayout relativeImage;
    @ViewInject(R.id.relativeBindOfficialAccount)
    private RelativeLayout relativeBindOfficialAccount;
    @ViewInject(R.id.relativeMyOrder)
    private RelativeLayout relativeMyOrder;
    @ViewInject(R.id.relativeMyDatabase)
    private RelativeLayout relativeMyDatabase;
    @ViewInject(R.id.textBindOfficialAccount)
    TextView textBindOfficialAccount;
    @ViewInject(R.id.textIntegralCount)
    TextView textIntegralCount;
    @ViewInject(R.id.imageIntegralLevel)
    ImageView imageIntegralLevel;
    @ViewInject(R.id.relativeIntegralCount)
    RelativeLayout relativeIntegralCount;
    @ViewInject(R.id.relativeMyIntegral)
    private RelativeLayout relativeMyIntegral;
    @ViewInject(R.id.relativeMyIntegralTag)
    private RelativeLayout relativeMyIntegralTag;
    @ViewInject(R.id.relativeBonus)
    RelativeLayout relativeBonus;
    @ViewInject(R.id.textBonus)
    TextView textBonus;
    @ViewInject(R.id.relativeMyRedPackage)
    RelativeLayout relativeMyRedPackage;
    @ViewInject(R.id.textRedPackage)
    TextView textRedPackage;
    @ViewInject(R.id.textCouponCount)
    TextView textCouponCount;
    @ViewInject(R.id.relativeMyCoupon)
    RelativeLayout relativeMyCoupon;

    /**
     * Built in initBanner and handed to both setupMidPager and loadMidBanners, so both receive the
     * same click handler.
     */
    private PagerClickListener bannerClicklistener;
    /**
     * Set only by getUserInfoInfo. getBankCardStatue reads the ID card number from it; setUserInfo
     * uses its own local variable and never touches this field.
     */
    private EntityUserInfo userInfo;
    /**
     * True only when the cached auth info exists and has citizen_verified set. goToSalaryWeb uses
     * it to choose between real-name authentication and the bank card check.
     */
    private boolean isCertification;
    /**
     * Created in initData with this fragment as callback, before initBanner passes it to
     * BannerManager.
     */
    private Handler handler;
    /**
     * Holds the dialog most recently built by showBindDialog, so that its close and open handlers
     * can cancel it.
     */
    private Dialog messageDialog;
    private boolean isLogin = false;
    /**
     * Starts false and changes only when a loadIsBind response arrives; it is passed as an extra
     * each time BindOfficialAccountActivity is opened.
     */
    private boolean isBindOfficialAccount = false; // 标示是否绑定了公众号
    /**
     * insuredCount is assigned only when the cached plan count is non-zero, so otherwise it keeps
     * its earlier value (null until first set); balanceCount holds the formatted balance shown in
     * textMoney.
     */
    String insuredCount, balanceCount;
    /**
     * Static, so code outside any one instance can set it; the next onResume clears it and then
     * calls onRefresh once.
     */
    public static boolean needRefresh = false;
    private boolean isShowSiAfIt = false;
    @ViewInject(R.id.viewDividerData)
    View viewDividerData;
    private EntityEmployeeEnterpriseInfo entityEmployeeEnterpriseInfo;

    /**
     * Runs the first full load: it registers on EventBus (undone in onDestroy), sets up the
     * refresh layout and fills the cached labels. Network loads run only when preferenceStore
     * reports a login; otherwise the points row is hidden and the login tip is shown.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        subTag = TAG;
        // Picks the retry button's visibility once here; onResume repeats the same check every
        // time the fragment resumes.
        if (HardwareStateCheck.isConnectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }
        // 初始化广告条
        handler = new Handler(this);
        // Clears any refresh request made earlier, since a full load follows right here.
        needRefresh = false;
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        // Resets the layout's scroll so the refresh header starts out of view.
        swipeRefreshLayout.scrollTo(0, 0);

        // While isAndroidInReview is true, the salary and recruit rows are hidden; the same flag
        // also blocks loadActivityBanner.
        if (!ServiceMenuHelper.getInstance().isAndroidInReview()) {
            relativeMySalary.setVisibility(View.VISIBLE);
            relativeRecruit.setVisibility(View.VISIBLE);
        } else {
            relativeMySalary.setVisibility(View.GONE);
            relativeRecruit.setVisibility(View.GONE);
        }

        // Dismisses any refresh indicator at once; the loads below do not wait for it.
        refreshComplete();

        // Both of these read only local caches and BaseApplication values, so they run whether or
        // not the user is logged in.
        setUserInfo();
        setMessageInfo();
        if (BaseApplication.preferenceStore.isLogin()) {
            loadIsBind();
            getUserIntegral();
            // initBanner runs before loadActivityBanner so that the click listener exists when the
            // banners are loaded.
            initBanner();
            loadActivityBanner();
            //load coupon
            loadCoupon();
            //load red package
            loadRedPackage();
            //load user info(real name)
            getUserInfoInfo();
            MoneyAccountRefresher.getInstance().refreshMoney(context);

        } else {
            // Logged out: the points tag stays hidden and the tip that leads to login is shown.
            relativeMyIntegralTag.setVisibility(View.GONE);
            textNotLoginTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests the bonus first and then page 1 of red packets. The two requests are independent,
     * so either label may update first. A null data object is sent to onFailureResult, so the red
     * packet label shows 0.00 on both null and failed responses.
     */
    private void loadRedPackage() {
        //bonus
        loadBonus();
        //red package
        MoneyAccountApi.getInstance().getRedPacketsList(1, new ApiRequestCallback<DtoMoneyAccountRedPackage>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The cast trusts the callback's generic type; a null value is handled just below.
                DtoMoneyAccountRedPackage dto = (DtoMoneyAccountRedPackage) result.dataObject;
                if (dto == null) {
                    onFailureResult(result);
                } else {
                    textRedPackage.setText(NumberUtils.formatFloatNumber(dto.vouchersMoney));
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                // The base callback's failure handling runs before the label is reset to 0.00.
                super.onFailureResult(result);
                textRedPackage.setText("0.00");
            }
        });

    }
    /**
     * The switch item "Recharge_Api_IsUseNew" picks the source of the bonus amount. If the item is
     * present and open, the balance comes from getAccountInfo; if it is missing or closed,
     * canWithdraw comes from getBonusList. For example, a null item from the cache takes the
     * getBonusList branch. In both branches a failure leaves the label unchanged.
     */
    private void loadBonus() {
        RecruitSwitchItemBean isNewApi = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
        if (isNewApi != null && isNewApi.openStatus){
            AccountApi.getInstance().getAccountInfo(context, EntityBalance.class, 15, new RequestHelper.RequestListener() {

                @Override
                public void onSuccessResult(DtoResult result) {
                    // Both result and its data object are null-checked here before the cast, so an
                    // empty response changes nothing.
                    if (result != null && result.dataObject != null){
                        EntityBalance balance = (EntityBalance) result.dataObject;
                        textBonus.setText(NumberUtils.formatFloatNumber(balance.balance));
                    }
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
        }else {
            ActivityApi.getInstance().getBonusList(1, new ApiRequestCallback<DtoWithdrawDeposit>(context) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoWithdrawDeposit withdrawDeposit = (DtoWithdrawDeposit) result.dataObject;
                    // A null data object leaves the bonus label at its previous text.
                    if (withdrawDeposit != null) {
                        textBonus.setText(NumberUtils.formatFloatNumber(withdrawDeposit.canWithdraw));
                    }
                }

                @Override
                public void onFailureResult(DtoResult result) {
                    super.onFailureResult(result);
                }
            });
        }
    }

    /**
     * The click handler reads BannerManager's midActivityBanners at the pager's current item and
     * passes its urlForApp to DeepLinkHandler. For example, a tap while page 2 is shown opens the
     * link of banner index 2. If either the page views or the banner list is null or empty, the
     * tap is ignored.
     */
    private void initBanner() {
        bannerClicklistener = new PagerClickListener(viewPagerBanner, new PagerClickListener.PagerClickHandler() {
            @Override
            public void onPagerClick(View view, MViewPager viewPager) {
                if (BannerManager.getInstance().midPageViews == null ||
                        BannerManager.getInstance().midPageViews.isEmpty() ||
                        BannerManager.getInstance().midActivityBanners == null ||
                        BannerManager.getInstance().midActivityBanners.isEmpty()) {
                    return;
                }
                // This relies on the pager's page index matching the index in midActivityBanners.
                EntityActivityBanner podcast = BannerManager.getInstance().midActivityBanners.get(viewPagerBanner.getCurrentItem());
                DeepLinkHandler.getInstance().handleUri(context, Uri.parse(podcast.urlForApp));
            }
        });
        // The handler passed here is how pager scroll messages reach handleMessage.
        BannerManager.getInstance().setupMidPager(viewPagerBanner, bannerClicklistener, handler);
    }

    /**
     * Left empty, so this fragment makes no status bar change of its own.
     */
    @Override
    protected void setStatusBar() {
    }

    /**
     * The self-search row is visible only when the switch item
     * "EmploeeService_ServiceHome_SelfSearch" exists and is open. It runs on every onResume and on
     * refreshLoginInfo, so a change to the switch shows up without rebuilding the screen.
     */
    private void setDefaultLayout() {
        RecruitSwitchItemBean query = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("EmploeeService_ServiceHome_SelfSearch");
        if (query != null && query.openStatus){
            rlQuery.setVisibility(View.VISIBLE);
        }else {
            rlQuery.setVisibility(View.GONE);
        }
    }

    /**
     * Reads only the user info and auth info caches and sends no request. It must run before the
     * salary entry, because that path reads userInfo and isCertification.
     */
    private void getUserInfoInfo(){
        userInfo = UserInfoManager.getInstance().queryUserInfo();
        EntityTmAuthInfo authInfo = AuthInfoManager.getInstance().queryAuthInfo();
        if (authInfo != null && authInfo.citizen_verified){
            isCertification = true;
        }else {
            isCertification = false;
        }
    }

    /**
     * Routes every tappable view to this fragment's onClick, which tells them apart by view id.
     */
    @Override
    protected void initListener() {
        imageUserHead.setOnClickListener(this);
        textLoginName.setOnClickListener(this);
        textNotLoginTips.setOnClickListener(this);
        relativeMyIntegral.setOnClickListener(this);
        relativeIntegralCount.setOnClickListener(this);
        relativeBonus.setOnClickListener(this);
        relativeShouldPay.setOnClickListener(this);
        relativeMyRedPackage.setOnClickListener(this);
        relativeShare.setOnClickListener(this);
        relativeImage.setOnClickListener(this);
        relativeMyBalance.setOnClickListener(this);
        relativeMyOrder.setOnClickListener(this);
        relativeAppliedEnterprise.setOnClickListener(this);
        relativeMyDatabase.setOnClickListener(this);
        btnNetworkFail.setOnClickListener(this);
        imageSetting.setOnClickListener(this);
        relativeBindOfficialAccount.setOnClickListener(this);
        rlQuery.setOnClickListener(this);
        relativeRecruit.setOnClickListener(this);
        relativeMyCoupon.setOnClickListener(this);
        relativeMySalary.setOnClickListener(this);
    }

    /**
     * isFastClick drops taps that come too close together. Most cases go through
     * requireLogin(null) and do nothing more when it returns false; only share and the retry
     * button skip that check.
     */
    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.relativeShouldPay:
                //应缴年限
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, PendingPaymentsActivity.class));
                }
                break;
            case R.id.btnNetworkFail:
                // Retry re-reads only the cached labels; it starts no network load.
                if (HardwareStateCheck.isConnectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                    setUserInfo();
                    setMessageInfo();
                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            // The name, the avatar, the settings icon and the login tip all open the same settings
            // screen.
            case R.id.textLoginName:
            case R.id.imageUserHead:
            case R.id.imageSetting:
            case R.id.textNotLoginTips:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, PersonSettingActivity.class));
                }
                break;
            case R.id.relativeMyBalance:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, MyBalanceActivity.class));
                }
                break;
            case R.id.relativeMyDatabase:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, MyDatabaseActivity.class));
                }
                break;
            case R.id.relativeShare:
                // Shares a fixed title and text together with AppConstants.shareUrl, passing an
                // empty string as the last argument.
                ShareUtils.shareWithParams(context,"示例应用 - 您的专属社保顾问", "示例应用，手机就能缴纳社保、公积金、个税，快来试试吧！~", AppConstants.shareUrl,"");
                break;
            case R.id.relativeMyIntegral:
            case R.id.relativeIntegralCount:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, IntegralMainActivity.class));
                }
                break;
            case R.id.relativeBonus:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, ActivityBonusRecord.class));
                }
                break;
            case R.id.relativeMyRedPackage:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, AccountRedPackageActivity.class));
                }
                break;
            case R.id.relativeMyCoupon:
                if (RequestManager.getInstance().requireLogin(null)) {
                    // The coupon and self-search pages pass needAuthCode true; the salary and
                    // enterprise pages do not set this extra.
                    startActivity(new Intent(context, BaseWebViewActivity.class)
                            .putExtra("url", UrlConstants.couponUrl).putExtra("needAuthCode",true));
                }
                break;
            case R.id.relativeMyOrder:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, AllOrderListActivity.class));
                }
                break;
            case R.id.relativeMySalary:
                if (RequestManager.getInstance().requireLogin(null)) {
                    // The salary entry first checks real-name status and then the bank cards
                    // before any page opens.
                    goToSalaryWeb();
                }
                break;
            case R.id.rl_query:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, BaseWebViewActivity.class)
                            .putExtra("url", UrlConstants.queryUrl).putExtra("needAuthCode",true));
                }
                break;
            case R.id.relativeRecruit:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, RecruitMainActivity.class));
                }
                break;
            case R.id.relativeAppliedEnterprise:
                if (RequestManager.getInstance().requireLogin(null)) {
                    // Leaving for the enterprise page clears the stored tokens first; see
                    // goToEnterprise.
                    goToEnterprise();
                }
                break;
            case R.id.relativeBindOfficialAccount:
                if (RequestManager.getInstance().requireLogin(null)) {
                    // Passes the binding flag as the last loadIsBind response left it, or false if
                    // no response has arrived yet.
                    startActivity(new Intent(context, BindOfficialAccountActivity.class).putExtra("isBindOfficialAccount", isBindOfficialAccount));
                }
                break;
        }
    }

    /**
     * Uses isCertification as it stood at the last getUserInfoInfo call. An unverified user is
     * sent to RealNameAuthenticationActivity with true; a verified user goes on to the bank card
     * query.
     */
    private void goToSalaryWeb() {
        if (isCertification){
            getBankCardStatue();
        }else {
            RealNameAuthenticationActivity.start(context,true);
        }
    }

    /**
     * Queries the card list by the ID card number in userInfo. On success it scans bind_card for
     * an entry of type "eaccount" and stops at the first match. For example, [bank, eaccount]
     * gives true and opens the eaccount page, while an empty list gives false and opens the bank
     * card page. A null data object or a failure opens nothing.
     */
    private void getBankCardStatue(){
        //银行卡列表请求
        SalaryApi.getInstance().getCardList(context,userInfo.personalIdCardNo, EntitySalaryBankList.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result.dataObject == null){
                    onFailureResult();
                }else {
                    EntitySalaryBankList bankList = (EntitySalaryBankList) result.dataObject;
                    boolean isHaveeAccount = false;
                    // ListUtils.isEmpty guards the loop, so a missing list counts as having no
                    // eaccount.
                    if (!ListUtils.isEmpty(bankList.bind_card)) {
                        for (EntitySalaryBankInfo bankInfo : bankList.bind_card) {
                            // TextUtils.equals accepts null, so an entry with no type simply does
                            // not match.
                            if (TextUtils.equals("eaccount", bankInfo.type)) {
                                isHaveeAccount = true;
                                break;
                            }
                        }
                    }
                    goToWeb(isHaveeAccount);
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
     * Chooses one of two URLs from the flag and opens the page with no needAuthCode extra.
     */
    private void goToWeb(boolean hasEAccount){
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", hasEAccount ? UrlConstants.eaccountWebUrl :UrlConstants.bankCardWebUrl);
        startActivity(intent);
    }

    // 获取用户的积分
    private void getUserIntegral() {
        // Runs only when a personal token is present. The points row is made visible before the
        // request, so it shows the earlier count until the response arrives.
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {

            relativeMyIntegralTag.setVisibility(View.VISIBLE);
            IntegralRequester.getInstance().loadIntegralMain(context, IntegralMainBean.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    // Logs the whole result under TAG before the null check.
                    MLog.i(TAG, result.toString());
                    IntegralMainBean bean = (IntegralMainBean) result.dataObject;
                    if (bean == null) {
                        return;
                    }
                    // Shows activeNumber as a plain integer string.
                    textIntegralCount.setText(String.valueOf(bean.userIntegralModel.activeNumber));

                    // Levels 1 to 5 each map to their own drawable; for example level 3 shows
                    // ic_level_3, while level 0 or 6 leaves the previous image in place.
                    switch (bean.userIntegralLevelData.currentLevel) {
                        case 1:
                            imageIntegralLevel.setImageResource(R.drawable.ic_level_1);
                            break;
                        case 2:
                            imageIntegralLevel.setImageResource(R.drawable.ic_level_2);
                            break;
                        case 3:
                            imageIntegralLevel.setImageResource(R.drawable.ic_level_3);
                            break;
                        case 4:
                            imageIntegralLevel.setImageResource(R.drawable.ic_level_4);
                            break;
                        case 5:
                            imageIntegralLevel.setImageResource(R.drawable.ic_level_5);
                            break;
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

    // 进入企业版
    private void goToEnterprise() {
        // Both the personal token and the enterprise token are set to empty strings before the
        // page opens, so neither stored token survives the switch to the enterprise page.
        BaseApplication.preferenceStore.setToken("");
        BaseApplication.preferenceStore.setEnterpriseToken("");
        startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.enterpriseUrl));
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {

        // This local variable shadows the userInfo field, so this method never changes the value
        // that the salary path reads.
        EntityUserInfo userInfo = UserInfoManager.getInstance().queryUserInfo();
        if (userInfo != null) {
            // A stored portrait path is turned into a full URL and loaded with the circle option;
            // an empty path falls back to the default drawable.
            if (!TextUtils.isEmpty(userInfo.headPortrait02)) {
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getApiUrl(userInfo.headPortrait02), BaseApplication.imageLoader.getCircleOption());
            } else {
                // 需要置一个默认头像
                Picasso.get().load(R.drawable.user_avatar_default).into(imageUserHead);
            }
            // Picks the shown name in this order: personalName, then accountName, then the masked
            // phone number, then an empty string. The phone number only appears when neither name
            // is set.
            String showName = "";
            if (!TextUtils.isEmpty(userInfo.mobilePhone)) {
                showName = userInfo.mobilePhone;
                // Only a value of exactly 11 characters is masked: 13812345678 becomes
                // 138****5678, keeping the first three and the last four. A value of any other
                // length is shown unchanged.
                if (userInfo.mobilePhone.length() == 11) {
                    // 隐藏手机号中间四位
                    showName = userInfo.mobilePhone.substring(0, 3) + "****" + userInfo.mobilePhone.substring(7, 11);
                }
            }
            if (!TextUtils.isEmpty(userInfo.personalName)) {
                showName = userInfo.personalName;
            } else {
                if (!TextUtils.isEmpty(userInfo.accountName)) {
                    showName = userInfo.accountName;
                }
            }
            textLoginName.setText(showName);
            textNotLoginTips.setVisibility(View.GONE);
        } else {
            // Logged in but with no cached profile: shows the latest user name from the login
            // cache, or the server-busy string if that is empty.
            if (BaseApplication.preferenceStore.isLogin()) {
                String userName = LoginInfoCache.getInstance().queryLatestUserName();
                if (!TextUtils.isEmpty(userName)) {
                    textLoginName.setText(userName);
                } else {
                    textLoginName.setText(getText(R.string.server_busy_retry));
                }
                textNotLoginTips.setVisibility(View.GONE);
            } else {
                // Logged out: shows "点击登录" and the login tip, both of which open settings through
                // requireLogin.
                textLoginName.setText("点击登录");
                textNotLoginTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置未读信息提示
     */
    private void setMessageInfo() {

        // A null cache entry or a plan count of zero leaves insuredCount unchanged.
        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
        if (messageCount != null && messageCount.planCount != 0) {
            insuredCount = messageCount.planCount + "人";
        }
        // Both labels come from values held on BaseApplication, with no request. The warning icon
        // shows only while the balance (accountBalance) is less than the amount due (amountDue).
        balanceCount = NumberUtils.formatFloatNumber(BaseApplication.accountBalance);

        //设置账户余额
        textMoney.setText(balanceCount);
        //待缴金额
        textShouldPay.setText(NumberUtils.formatFloatNumber(BaseApplication.amountDue));
        //判断待缴金额是否超出
        if (BaseApplication.accountBalance < BaseApplication.amountDue) {
            // The comparison is strict, so with a balance of 100 and a due amount of 100 the icon
            // stays hidden.
            imageNeedPay.setVisibility(View.VISIBLE);
        } else {
            imageNeedPay.setVisibility(View.GONE);
        }
    }

    /**
     * 加载是否绑定
     */
    private void loadIsBind() {
        // On success, a bound result sets the flag and the "已绑定" label. A null or unbound result
        // first calls showBind, which may open the dialog once per day, and then clears the flag
        // and sets the prompt label. No failure override is given, so a failed request leaves the
        // label and the flag as they were.
        NetworkWeChatBind.getInstance().checkWeChatBound(2, new ApiRequestCallback<DtoWXIsBind>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoWXIsBind dto = (DtoWXIsBind) result.dataObject;
                if (dto != null && dto.isBind) {
                    isBindOfficialAccount = true;
                    textBindOfficialAccount.setText("已绑定");
                } else {
                    showBind();
                    isBindOfficialAccount = false;
                    textBindOfficialAccount.setText("订单反馈更及时");
                }
            }
        });
    }

    // 每次界面刷新状态
    @Override
    public void onResume() {
        // Re-reads the cached labels when a connection is present and runs a pending refresh. It
        // then reapplies the self-search switch and checks the rating prompt, so all of this
        // repeats on every resume.
        super.onResume();

        if (HardwareStateCheck.isConnectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            setUserInfo();
            setMessageInfo();
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }
        if (needRefresh) {
            // The flag is cleared before onRefresh because onRefresh calls onResume again; with
            // the flag already false, that nested call does not refresh a second time.
            needRefresh = false;
            onRefresh();
        }
        setDefaultLayout();
        goToScore();  //引导用户评分

    }

    /**
     * Compares today's date string in the DateUtils.ymd format with the stored one. If they
     * differ, the dialog is shown and today is stored. For example, a stored date from yesterday
     * shows the dialog once, and a second call on the same day does nothing.
     */
    private void showBind() {
        String localTime = BaseApplication.preferenceStore.getWechatDate();
        String orderTime = DateUtils.getUserDate(DateUtils.ymd);

        if (!TextUtils.equals(orderTime, localTime)) {
            showBindDialog();
            BaseApplication.preferenceStore.setWechatDate(orderTime);
        }
    }
    /**
     * With no stored record, a default record is saved and no dialog is shown. Otherwise the
     * dialog needs at least 20 days since lastDate (or an empty lastDate) plus one trigger.
     * Triggers are checked in this order: 5 or more shares, a created order, 10 or more reads,
     * then a search. For example, 25 days since lastDate with 12 reads shows the prompt with "3"
     * and saves today as lastDate.
     */
    private void goToScore() {
        EntityGiveStarCount countDatabase = GiveStarCountCache.getInstance().queryGiveStarCount();
        String orderTime = DateUtils.getUserDate(DateUtils.ymd);
        if (countDatabase != null) {
            boolean bDialog = true;   //是否打开评分弹窗

            //判断距离上次拉起是否满20天
            if (!TextUtils.isEmpty(countDatabase.lastDate)) {
                // This is the day count from lastDate to today; values under 20 block the dialog.
                long day = DateUtils.dateDiffDay(countDatabase.lastDate, orderTime, DateUtils.ymd);
                if (day < 20) {
                    bDialog = false;
                }
            }
            boolean bShardway = countDatabase.shareSuccessCount >= 5; //判断分享是否满5次
            boolean bOrder = countDatabase.createBusinessOrder;
            boolean bResed = countDatabase.readInformationCount >= 10;
            boolean bSearch = countDatabase.searchSiAf;

            if (bDialog && (bShardway || bOrder || bResed || bSearch)) {  //间隔满足且分享、订单、阅读、查询社保任一事件满足时打开评分弹窗

                if (bShardway) {
                    MainDialogManager.getInstance().showRateDialog(context, "grade_passive","1");
                } else if (bOrder) {
                    // Only the order and search flags are reset. The share and read counters keep
                    // their values, so they can trigger again once 20 more days have passed.
                    countDatabase.createBusinessOrder = false;
                    MainDialogManager.getInstance().showRateDialog(context, "grade_passive","2");
                } else if (bResed) {
                    MainDialogManager.getInstance().showRateDialog(context, "grade_passive","3");
                } else {
                    countDatabase.searchSiAf = false;
                    MainDialogManager.getInstance().showRateDialog(context, "grade_passive","0");
                }

                // The record is saved only when a dialog was shown, which is also when the cleared
                // flags and the new lastDate are stored.
                countDatabase.lastDate = orderTime;
                GiveStarCountCache.getInstance().saveGiveStarCount(countDatabase);
            }
        } else {
            EntityGiveStarCount giveStarCount = new EntityGiveStarCount();
            GiveStarCountCache.getInstance().saveGiveStarCount(giveStarCount);
        }
    }

    /**
     * Only message 3 is acted on and scrolls the banner pager; other values are ignored. It
     * returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                BannerManager.getInstance().scrollMidPage(viewPagerBanner);
                break;
        }

        return false;
    }

    /**
     * 显示绑定
     */
    private void showBindDialog() {
        // Builds the dialog from its own layout; the close icon and the open text both cancel it,
        // and the open text then starts the binding screen. The back key can cancel it but a touch
        // outside cannot. Any exception is logged and no dialog appears.
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            messageDialog = new Dialog(context, R.style.full_screem_dialog3);
            View layoutView = layoutInflater.inflate(R.layout.dialog_bind_official_account, null);
            TextView textOpen = (TextView) layoutView.findViewById(R.id.textOpen);
            ImageView imageClose = (ImageView) layoutView.findViewById(R.id.imageClose);
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.cancel();
                }
            });
            textOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.cancel();
                    // Reads isBindOfficialAccount at the time of the click, not when the dialog
                    // was built.
                    startActivity(new Intent(context, BindOfficialAccountActivity.class).putExtra("isBindOfficialAccount", isBindOfficialAccount));
                }
            });

            messageDialog.setTitle(null);
            messageDialog.setContentView(layoutView);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(true);
            messageDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    /**
     * Delivered on the main thread because the handler updates views directly. refreshLoginInfo
     * repeats the initData loads except initBanner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum eventBusMsgWhatEnum) {
        switch (eventBusMsgWhatEnum) {
            // Unlike initData, this case also reapplies the self-search switch but does not call
            // initBanner, so it uses whatever listener is already set.
            case refreshLoginInfo:
                setUserInfo();
                setMessageInfo();
                setDefaultLayout();
                if (BaseApplication.preferenceStore.isLogin()) {
                    loadIsBind();
                    getUserIntegral();
                    loadActivityBanner();
                    loadRedPackage();
                    loadCoupon();
                    getUserInfoInfo();
                    MoneyAccountRefresher.getInstance().refreshMoney(context);
                }
                break;
            // Only re-reads the balance and amount due from BaseApplication and sends no request.
            case refreshAccountMoney:
                setMessageInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the register call in initData.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        refreshComplete();
        // 首先判断是否登录了
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken()) && UserInfoManager.getInstance().queryUserInfo() == null) {
            // 刷新用户数据
            LoginManager.getInstance(context).fetchLoginInfo(context, null, false);
        }
        if (BaseApplication.preferenceStore.isLogin()) {
            loadIsBind();
            getUserIntegral();
            loadRedPackage();
            loadCoupon();
            MoneyAccountRefresher.getInstance().refreshMoney(context);
        }
        // If needRefresh was set, onResume clears it before its nested onRefresh call, so the
        // nesting stops after one extra level.
        onResume();
    }

    /**
     * Left empty: this screen does nothing with the pull distance.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * Left empty: this screen does nothing when the pull is enabled or disabled.
     */
    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Called at the start of initData and onRefresh, so the indicator is reset before any request
     * is sent.
     */
    private void refreshComplete() {
        // 重置状态
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    //查询coupon列表
    private void loadCoupon() {
        // Shows the number of unused coupons when it is above zero; for example 3 shows "3". A
        // count of zero clears the label to an empty string rather than showing "0".
        CouponHelper.getInstance().loadCoupons(context, new CouponHelper.CouponCallback() {

            @Override
            public void onCouponInfo(DtoCouponInfo dto) {
                int countUnusedCoupons = CouponHelper.getInstance().countUnusedCoupons(dto);
                if (countUnusedCoupons > 0) {
                    textCouponCount.setText(countUnusedCoupons + "");
                } else {
                    textCouponCount.setText("");
                }

            }
        });
    }

    /**
     * Skipped while isAndroidInReview is true. The callback here does nothing, so showing the
     * banners is left to loadMidBanners, which is given the pager, the indicator and the listener.
     */
    private void loadActivityBanner() {
        if (!ServiceMenuHelper.getInstance().isAndroidInReview()) {
            BannerManager.getInstance().loadMidBanners(context, viewPagerBanner, myIndicator, bannerClicklistener,
                    new BannerManager.BannerLoadCallback() {
                        @Override
                        public void onBannersLoaded(DtoActivityBanner midBanners) {
                        }
                    });
        }
    }
}
