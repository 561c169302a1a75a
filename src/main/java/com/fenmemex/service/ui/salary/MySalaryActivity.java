/*
 * Shows a member's salary screen: the latest salary tax order, payslip totals, salary-card binding
 * state and an unread-chat badge, each filled in by its own request or cache lookup. start packs
 * the insured entity and order context into the intent. initData reads them back, finishes at once
 * if the entity is missing, and otherwise fires the first loads. onResume re-checks the card and
 * badge while a personal token exists, and reloads the order and payslips when the static
 * needReload flag is set; pull-to-refresh reloads all three. Tapping the order row either opens
 * its records or first checks the insured's data and may offer a completion dialog.
 */
package com.fenmemex.service.ui.salary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.CheckInsuredInfoBean;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.new_agency.EntityItOrderList;
import com.fenmemex.service.entity.salary.EntitySalaryBankList;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.insured.AgencyITRecordActivity;
import com.fenmemex.service.ui.insured.AgencySalaryRecordActivity;
import com.fenmemex.service.ui.insured.CreateAndEditBankCardActivity;
import com.fenmemex.service.ui.insured.InsuredUpdateInfoActivity;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.CheckInsuredInfoDialog;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the pull-refresh listener of its own swipe layout, which initData registers; only
 * onRefresh does any work.
 */
public class MySalaryActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;//下拉刷新

    @Bind(R.id.buttonConsult)
    ImageView buttonConsult;

    @Bind(R.id.imageMessagePrompt)
    ImageView imageMessagePrompt;

    @Bind(R.id.textItOrder)
    TextView textItOrder;
    @Bind(R.id.textSalaryRecord)
    TextView textSalaryRecord;

    @Bind(R.id.textMySalaryCardDes)
    TextView textMySalaryCardDes;
    @Bind(R.id.textApplicationAndCheck)
    TextView textApplicationAndCheck;

    @Bind(R.id.ll_bank_card)
    LinearLayout llBankCard;//设置背景消息 所用


    /**
     * Card-description and action-button texts are read from resources in initView, and
     * loadBankCardStatus swaps them according to whether a card is bound.
     */
    private String bindCardDesc;
    private String unbindCardDesc;
    private String checkNowText;
    private String submitText;

    /**
     * Set from the intent by initData; a null value makes initData finish the activity without
     * loading anything.
     */
    private EntityInsured insured;
    private boolean isProcessing;//是否在当前公司处于在职生效或者已离职员工
    /**
     * Copied from insured in initData, and used as the key for the order and payslip requests.
     */
    private long employeeId;

    private EntityUserInfo userInfo;//用户信息
    private EntityTmAuthInfo tmAuthInfo;//实名信息
    /**
     * Snapshot taken once by loadRealNameInfo in initData, together with citizenNo. onResume and
     * onRefresh reuse it, so a verification completed later is not seen until the activity is
     * recreated.
     */
    private boolean realNameVerified;//是否实名认证
    private String citizenNo;

    /**
     * Stays false until loadItOrder succeeds with a non-zero order id and status. While it is
     * false and isProcessing is true, tapping the order row runs checkInsuredInfo instead of
     * opening the records.
     */
    private boolean hasItOrder;
    /**
     * Public and static, so any code can set it. onResume reloads the order and payslip totals
     * once when it is true, then clears it. initData clears it too, so a value left from before
     * creation does not cause an extra reload on the first resume.
     */
    public static boolean needReload = false;//是否重新查询工资个税

    private double aveIncome;
    /**
     * Created once in initData and reused for every completion prompt.
     */
    private CheckInsuredInfoDialog dialog;
    private int employmentType;
    /**
     * Both come from the intent: relationId keys the order and insured-info checks, and
     * employmentType selects the branch in checkInsuredInfo.
     */
    private long relationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_salary);
        // Binding must come before init(), because the annotated view fields stay null until it
        // runs and the load callbacks write to them.
        ButterKnife.bind(this);
        this.subTag = "我的工资页面";
        init();
    }

    @Override
    protected void initView() {
        bindCardDesc = getText(R.string.text_salary_card_bind_des).toString();
        unbindCardDesc = getText(R.string.text_salary_card_unbind_des).toString();

        checkNowText = getText(R.string.text_immediately_check).toString();
        submitText = getText(R.string.button_submit).toString();
    }

    /**
     * The extra keys here must match those read in initData. A key that is absent falls back to
     * its default there (false, 0.0 or 0).
     */
    public static void start(Context context, EntityInsured insured, boolean isProcessing, double aveIncome, long relationId, int employmentType) {
        Intent intent = new Intent(context, MySalaryActivity.class);
        intent.putExtra("entity1", insured);
        intent.putExtra("aveIncome", aveIncome);
        intent.putExtra("isProcessing", isProcessing);
        intent.putExtra("relationId", relationId);
        intent.putExtra("employmentType", employmentType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Registration happens before the null check, so even an instance that finishes at once
        // stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        insured = (EntityInsured) getIntent().getSerializableExtra("entity1");
        isProcessing = getIntent().getBooleanExtra("isProcessing", false);
        aveIncome = getIntent().getDoubleExtra("aveIncome", 0.0);
        relationId = getIntent().getLongExtra("relationId", 0);
        employmentType = getIntent().getIntExtra("employmentType", 0);
        if (insured == null) {
            finish();
        } else {
            dialog = new CheckInsuredInfoDialog(this, R.style.DialogStyle);
            swipeRefreshLayout.setOnPullRefreshListener(this);
            swipeRefreshLayout.setHeaderView();
            swipeRefreshLayout.scrollTo(0, 0);

            needReload = false;

            employeeId = insured.employeeId;

            // Real-name state is read first, but it only feeds the card check that onResume runs
            // later; the order and payslip requests do not depend on it.
            loadRealNameInfo();
            loadItOrder();//工资个税
            loadSalaryRecord();//工资记录

        }
    }

    private void loadSalaryRecord() {
        // Uses the api package's SalaryApi, not the same-named class in this package, to fetch
        // this employee's payslip items.
        com.fenmemex.service.api.SalaryApi.getInstance().getSalaryItemList(context, EntityItOrderList.class, employeeId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                // A null dto leaves the text untouched. A null entity or an empty item list shows
                // the no-payslip text. Otherwise the totals are concatenated as they are: totals
                // of 5000 and 30 give a line containing ￥5000 and ￥30.
                if (dto != null) {
                    EntityItOrderList itOrderList = (EntityItOrderList) dto.dataObject;
                    if (itOrderList == null || ListUtils.isEmpty(itOrderList.itemList)) {
                        textSalaryRecord.setText("暂无工资条");
                    } else {
                        textSalaryRecord.setText("累计工资 ￥" + itOrderList.totalSalary + " 累计个税 ￥" + itOrderList.totalIncomeTax);
                    }
                }
            }

            @Override
            public void onFailureResult() {
                // Failure shows the same empty-state text as an empty list.
                textSalaryRecord.setText("暂无工资条");
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void loadRealNameInfo() {
        // Verification needs both cached objects, the verified flag, a non-empty real name and a
        // non-empty citizen number; if any one is missing, the flag is false.
        tmAuthInfo = AuthInfoManager.getInstance().queryAuthInfo();
        userInfo = UserInfoManager.getInstance().queryUserInfo();

        // citizenNo is kept even when verification fails, but refreshBankCard ignores it unless
        // realNameVerified is also true.
        if (tmAuthInfo != null) citizenNo = tmAuthInfo.citizen_no;

        if (tmAuthInfo != null && userInfo != null &&
                tmAuthInfo.citizen_verified && !TextUtils.isEmpty(tmAuthInfo.realname)
                && !TextUtils.isEmpty(tmAuthInfo.citizen_no)) {//已实名
            realNameVerified = true;
        } else {//未实名认证
            realNameVerified = false;
        }
    }

    private void refreshBankCard() {
        // For an unverified user the card request is skipped entirely, so the card texts stay as
        // the layout or an earlier result set them.
        if (!TextUtils.isEmpty(citizenNo) && realNameVerified) {
            loadBankCardStatus();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Handles the return, consult, order, payslip-record and financial views; clicks on any
        // other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.buttonReturn://返回
                finish();
                break;
            case R.id.buttonConsult://咨询
                // The chat opens only if requireLogin reports a logged-in user.
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 3);
                }
                break;
            case R.id.relativeItOrder://工资个税
                // The records screen opens when an order exists or the member is not processing.
                // Only a processing member without an order goes to checkInsuredInfo: for example,
                // hasItOrder false with isProcessing true leads to the check.
                if (hasItOrder || !isProcessing) {
                    AgencyITRecordActivity.start(context, insured, isProcessing, aveIncome, relationId, employmentType);
                } else {
                    checkInsuredInfo();
                }
                break;
            case R.id.relativeSalaryRecord:
                AgencySalaryRecordActivity.start(context, insured);
                break;
            case R.id.linearFinancial:

                // After ensureLogin passes, SalaryCardLauncher opens the card page itself or asks
                // for real-name verification first.
                if (RequestManager.getInstance().ensureLogin())
                    SalaryCardLauncher.getInstance().createCard(context);
                break;
        }
    }

    private void checkInsuredInfo() {
        // Asks the server whether base info and bank card are complete for this employee and
        // relation. Failure is silent, so a failed check leaves the user on this screen with no
        // message.
        com.fenmemex.service.api.SalaryApi.getInstance().detectInsuredInfo(MySalaryActivity.this, CheckInsuredInfoBean.class, insured.employeeId, relationId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                if (dto.dataObject != null) {
                    CheckInsuredInfoBean object = (CheckInsuredInfoBean) dto.dataObject;
                    // With employmentType 1 and complete data, the server's isSupportIt sets both
                    // create-order flags, giving false,false or true,true. Any other type with
                    // complete data always passes true,true. Incomplete data in either branch
                    // shows the completion dialog.
                    if (employmentType == 1) {
                        if (object.isBaseInfoOK && object.isBankCardOK) {//当前被保人信息及银行卡都没有问题，判断是否支持工资个税

                            if (!object.isSupportIt) {
                                startCreateOrder(false, false);
                            } else {
                                startCreateOrder(true, true);
                            }

                        } else {
                            showPerfectInfoDialog(object);
                        }
                    } else {
                        if (object.isBankCardOK && object.isBaseInfoOK) {
                            startCreateOrder(true, true);
                        } else {
                            showPerfectInfoDialog(object);
                        }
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

    private void startCreateOrder(boolean isSupportIt, boolean isSupportAf) {
        // Both flags go to the create-order screen, together with the stored income, the insured
        // entity and the relation.
        AgencyCreateOrderActivity.startWithRelation(context, aveIncome, insured, isSupportIt, isSupportAf, relationId);
    }

    private void showPerfectInfoDialog(final CheckInsuredInfoBean checkInsuredInfoBean) {

        // The dialog is filled with the latest check result before it shows. The listener is
        // replaced on each call, so its callbacks always see the newest result.
        dialog.setInsuredInfo(checkInsuredInfoBean);
        dialog.show();
        dialog.setListener(new CheckInsuredInfoDialog.CheckInsuredListener() {//完善资料
            @Override
            public void onBaseInfoClick() {
                // Each button opens its own editor and tells it whether the other part is also
                // incomplete; for example, a missing bank card makes needPerfectBankCardInfo true
                // here.
                MySalaryActivity.this.startActivity(new Intent(MySalaryActivity.this, InsuredUpdateInfoActivity.class).putExtra("entity1", insured).putExtra("needPerfectBankCardInfo", !checkInsuredInfoBean.isBankCardOK));
            }

            @Override
            public void onBankCardClick() {
                CreateAndEditBankCardActivity.start(context, insured, !checkInsuredInfoBean.isBaseInfoOK);
            }
        });
    }

    private void loadItOrder() {

        // Fetches the latest order for this employee and relation, which sets hasItOrder and the
        // order row text.
        EnterpriseApi.getInstance().getLastOrderByRelationId(employeeId, relationId, new ApiRequestCallback<DtoInsured>(context) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                DtoInsured dtoInsured = (DtoInsured) dto.dataObject;
                if (dtoInsured != null) {
                    // This local insured shadows the field, so the entity passed in by start is
                    // not replaced by the server's one.
                    EntityInsured insured = dtoInsured.item;
                    if (insured != null) {
                        // An id or a status of 0 means there is no order; hasItOrder becomes true
                        // only when both are non-zero.
                        if (insured.itOrderId == 0 || insured.itStatus == 0) {//无个税
                            hasItOrder = false;
                        } else {
                            hasItOrder = true;
                        }
                        // With a status name, the row shows the order's year and month (converted
                        // by ServiceDateUtils) plus that name. Without one, or with a null item,
                        // it shows the no-order text. A null data object changes neither the flag
                        // nor the text.
                        if (!TextUtils.isEmpty(insured.itStatusName)) {
                            textItOrder.setText(ServiceDateUtils.toChineseYearMonth(insured.itData) + " " + insured.itStatusName);
                        } else {
                            textItOrder.setText("暂无工资个税订单");
                        }
                    } else {
                        textItOrder.setText("暂无工资个税订单");
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult dto) {
                // The base callback runs first, then the row falls back to the no-order text;
                // hasItOrder keeps its previous value.
                super.onFailureResult(dto);
                textItOrder.setText("暂无工资个税订单");
            }
        });
    }

    /**
     * 绑卡状态查询
     */
    private void loadBankCardStatus() {
        // Repeats refreshBankCard's guard, so a direct call still skips unverified users.
        if (!TextUtils.isEmpty(citizenNo) && realNameVerified) {
            // The unqualified SalaryApi here is this package's class. It also does nothing, and
            // never calls back, when no session id is stored.
            SalaryApi.getInstance().getCardList(context, citizenNo, EntitySalaryBankList.class, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult dto) {
                    // A null payload takes the same path as a failed request.
                    if (dto.dataObject == null) {
                        onFailureResult();
                    } else {
                        EntitySalaryBankList bankList = (EntitySalaryBankList) dto.dataObject;
                        // An empty bound-card list shows the unbound description, the submit text
                        // and one background. Any bound card shows the bound description, the
                        // check-now text and the other background.
                        if (ListUtils.isEmpty(bankList.bind_card)) {
                            textMySalaryCardDes.setText(unbindCardDesc);
                            textApplicationAndCheck.setText(submitText);
                            llBankCard.setBackgroundResource(R.drawable.ic_salary_bank_card_bg);
                        } else {
                            textMySalaryCardDes.setText(bindCardDesc);
                            textApplicationAndCheck.setText(checkNowText);
                            llBankCard.setBackgroundResource(R.drawable.ic_salary_banks_card_bg);

                        }
                    }
                }

                @Override
                public void onFailureResult() {
                    // Failure resets the texts to the unbound state but leaves the background as
                    // it was.
                    textMySalaryCardDes.setText(unbindCardDesc);
                    textApplicationAndCheck.setText(submitText);
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * 更新会话消息状态
     */
    private void updateMessagePrompt() {
        // Shows the badge only when the first chat with the matching domain type has unread
        // messages. A null or empty list, no match, or a match with zero unread all hide it.
        List<UserChat> userChatList = BaseApplication.chatUserList;
        boolean flag = false;
        if (!ListUtils.isEmpty(userChatList)) {
            for (UserChat userChat : userChatList) {
                if (TextUtils.equals(userChat.chat.domain_type, "con_xcgskf")) {
                    String chatID = userChat.chatID;
                    if (userChat.unreadCount > 0) {
                        flag = true;
                        imageMessagePrompt.setVisibility(View.VISIBLE);
                    }
                    // only the first matching chat is checked
                    break;
                }
            }
        }
        if (!flag) {
            imageMessagePrompt.setVisibility(View.GONE);
        }

    }

    /**
     * With no thread mode given, the subscriber runs on the posting thread, so the view change is
     * posted to the UI thread. Event values other than updateChatList are ignored.
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case updateChatList://更新聊天列表
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMessagePrompt();//刷新当前页面的消息气泡状态
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card state and badge refresh only while a personal token is stored; the reload flag
        // below is handled either way.
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            refreshBankCard();//检查银行卡状态
            updateMessagePrompt();//刷新当前页面的消息气泡状态
        }
        if (needReload) {
            needReload = false;

            loadItOrder();
            loadSalaryRecord();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops unregister from running on an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // The indicator stops at once rather than after the requests finish, and the reloads then
        // update the page as their replies arrive.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
        refreshBankCard();
        loadItOrder();
        loadSalaryRecord();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
}
