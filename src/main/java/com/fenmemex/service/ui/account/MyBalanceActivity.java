/*
 * Shows the user's balance and a list of money records, with pull to refresh, load more and a
 * dialog that filters records by type. The cached switch "Recharge_Api_IsUseNew" is read once in
 * initData and picks one of two modes for every later load. When it is open, MyBalancePresenter
 * fills the list, paged by the ID of the last record. Otherwise the activity pages through
 * MoneyAccountApi itself, 15 records per page. A scroll listener swaps the title style and moves a
 * sticky time bar, and two static flags make onResume reload the records or show a recharge
 * dialog.
 */
package com.fenmemex.service.ui.account;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.MoneyRecordAdapter;
import com.fenmemex.service.adapter.account.NewMoneyRecordAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoMoneyAccount;
import com.fenmemex.service.dto.DtoMoneyAccountType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityMoneyAccountItem;
import com.fenmemex.service.entity.EntityMoneyAccountType;
import com.fenmemex.service.entity.account.EntityAccountRecordItem;
import com.fenmemex.service.entity.account.EntityBalance;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.ui.dialog.PayOrderDialog;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends BaseActivity implements TradingTypeDialog.OnTradingTypeSelectListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    @Bind(R.id.rv_balance)
    public RecyclerView rvBalance;
    @Bind(R.id.relativeNoData)
    public RelativeLayout relativeNoData;
    @Bind(R.id.NestedScrollView)
    public SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_item_time)
    public TextView tvItemTime;
    @Bind(R.id.ll_time)
    public LinearLayout llTime;
    @Bind(R.id.myTitle)
    public MyRelativeTitle myTitle;

    /**
     * Backs MoneyRecordAdapter in the old mode. Index 0 is always a blank item that occupies the
     * header row, so the real records start at index 1.
     */
    private List<EntityMoneyAccountItem> moneyItems;
    private MoneyRecordAdapter recordAdapter;

    /**
     * A 1-based page number for the old mode. It is reset to 1 on refresh, type change and resume,
     * incremented on load more, and stepped back when a load fails.
     */
    private int pageNumber;
    /**
     * The position of the chosen type in the dialog's list, handed back to the dialog so it can
     * mark the current choice.
     */
    public int selectedTypeIndex;
    private double currentExtMoney;
    public int accountType;
    public String formattedBalance;
    private double balanceAmount;
    public TradingTypeDialog accountTypeDialog;
    private LinearLayoutManager layoutManager;
    public NewMoneyRecordAdapter newRecordAdapter;
    public EntityBalance balance;
    public List<EntityAccountRecordItem> recordItems=new ArrayList<>();
    /**
     * The paging cursor for the new mode: 0 asks for the first records, and otherwise it holds the
     * ID of the last record in recordItems.
     */
    public long lastRecordId=0;
    /**
     * The header label. Selecting the type named "全部" resets it to this default.
     */
    public String recordTypeName="资金记录";

    /**
     * Both flags are static so that other screens can set them; onResume reads each one and clears
     * it.
     */
    public static boolean balanceNeedsRefresh=false;
    public static boolean rechargeSucceeded=false;
    private MyBalancePresenter recordPresenter;
    /**
     * If the cache has no such key this stays null, which selects the old mode just as a closed
     * switch does.
     */
    private RecruitSwitchItemBean rechargeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        subTag = "我的余额页面";
        init();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        super.initView();
        layoutManager = new LinearLayoutManager(this);
        rvBalance.setLayoutManager(layoutManager);
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        addScrollListener();
    }

    /**
     * Runs on every scroll event. It copies the time text of the top row into the sticky bar, sets
     * the title style from the first visible position, and slides the bar as the next section's
     * row reaches it.
     */
    private void addScrollListener() {
        rvBalance.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The row under the top-left corner carries its time text as its content
                // description. The text is only set when it differs, which avoids redundant
                // updates during a scroll.
                View childView = recyclerView.findChildViewUnder(0, 0f);
                if (null != childView && null != childView.getContentDescription() && !TextUtils.equals(tvItemTime.getText(), childView.getContentDescription())) {
                    tvItemTime.setText(childView.getContentDescription());
                }
                int tempPosition = tvItemTime.getHeight() + 1;// 悬停栏距顶部高度
                // Probes one pixel below the bar to find the row that is about to push into it.
                View view = recyclerView.findChildViewUnder(0, tempPosition);
                int position = layoutManager.findFirstVisibleItemPosition();// 第一个可见view
                MLog.i("我的余额页面", "第第一条显示的角标：" + position);
                // Position 0 is the header row. Once it has scrolled out of view, the title
                // switches to the white record-list style.
                if (position > 0) {
                    updateTitleStyle(false);
                } else {
                    updateTitleStyle(true);
                }
                // view may be null when no row lies below the bar; the tag holds the row's data position as an int.
                if (null != view && null != view.getTag()) {
                    int dataPosition = (int) view.getTag();
                    int viewTop = view.getTop();
                    if (dataPosition == 2) {
                        if (viewTop > 0) {// 不断上移，产生悬停效果
                            // While row 2 is still below the top, the bar is pushed up by that
                            // row. For example, a top of 30 and a bar height of 40 give a shift of
                            // -10, so the bar rides 10 pixels up.
                            int dealtY = viewTop - tvItemTime.getMeasuredHeight();// getMeasuredHeight 真实高度
                            tvItemTime.setTranslationY(dealtY);
                        } else {// 悬停栏回到顶部位置
                            tvItemTime.setTranslationY(0); // Y方向的平移
                        }
                    } else if (dataPosition == 3) {
                        // Once row 3 is under the bar, the bar returns to its normal place.
                        tvItemTime.setTranslationY(0); // Y方向的平移
                    }
                }
            }
        });
    }

    /**
     * true restores the green balance header with no right icon. false shows the time bar, the
     * record-list title and the filter icon in a white style. The method is called on every scroll
     * event, so it reapplies the style even when nothing has changed.
     */
    private void updateTitleStyle(boolean isTop) {
        if (isTop) {
            llTime.setVisibility(View.GONE);
            myTitle.setTitleBackground(R.color.green);
            myTitle.setTitleText("我的余额");
            myTitle.setTitleTextColor(R.color.white);
            myTitle.setBackBackground(R.drawable.icon_back_white);
            myTitle.setImageRightVisible(View.GONE);
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
        } else {
            llTime.setVisibility(View.VISIBLE);
            myTitle.setTitleBackground(R.color.white);
            myTitle.setTitleText("资金记录");
            myTitle.setTitleTextColor(R.color.text_color);
            myTitle.setBackBackground(R.drawable.ic_back);
            myTitle.setImageRightVisible(View.VISIBLE);
            myTitle.setRightImageIcon(R.drawable.icon_money_type_select);
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * The lists and the dialog are created before either load starts, because the load callbacks
     * and the header listener use them.
     */
    @Override
    protected void initData() {
        moneyItems = new ArrayList<>();
        selectedTypeIndex = 0;
        accountType = 0;
        pageNumber = 1;
        // Each list starts with one blank item for the header row. updateNoDataView therefore
        // treats a size of 1 as an empty list.
        moneyItems.add(new EntityMoneyAccountItem());
        recordItems.add(new EntityAccountRecordItem());
        accountTypeDialog = new TradingTypeDialog(this);
        accountTypeDialog.setOnTypeSelectListener(this);
        rechargeSwitch = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
        recordPresenter=new MyBalancePresenter(this);
        loadAccountTypes();
        loadRecordsByMode();
    }

    /**
     * In the new mode the presenter sets up its adapter and loads the balance. In the old mode the
     * activity builds MoneyRecordAdapter and requests page 1.
     */
    private void loadRecordsByMode() {
        if(rechargeSwitch!=null && rechargeSwitch.openStatus==true){
            recordPresenter.setupAdapter();
            recordPresenter.loadBalance();
        }else{
            initRecordAdapter();
            loadMoneyAccount();
        }
    }
    private void initRecordAdapter() {
        recordAdapter = new MoneyRecordAdapter(this, moneyItems);
        // These callbacks come from the header row: one opens the type dialog with the current
        // choice marked, the other starts the recharge flow.
        recordAdapter.setListener(new MoneyRecordAdapter.MoneyRecordListener() {
            @Override
            public void onClick() {
                accountTypeDialog.setSelectedType(selectedTypeIndex);
                accountTypeDialog.show();
            }

            @Override
            public void onRechargeClick() {
                RechargeModeHelper.getInstance().launchRecharge(context);
            }
        });
        rvBalance.setAdapter(recordAdapter);
    }

    @Override
    public void onClick(View view) {
        // isFastClick drops rapid repeated taps, so the dialog is not opened twice.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                accountTypeDialog.setSelectedType(selectedTypeIndex);
                accountTypeDialog.show();
                break;
            default:
                break;
        }
    }

    //加载资金类型
    private void loadAccountTypes() {
        // The dialog's type list is replaced only when the response holds a non-empty list.
        // Otherwise the dialog keeps whatever list it already had.
        MoneyAccountApi.getInstance().getMoneyAccountTypes(ConstantTokenType.PERSONAL_TOKEN,
                new ApiRequestCallback<DtoMoneyAccountType>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoMoneyAccountType dto=(DtoMoneyAccountType)result.dataObject;
                        if(dto!=null && !ListUtils.isEmpty(dto.itemList)){
                            accountTypeDialog.setTypeList(dto.itemList);
                        }
                    }
                });
    }

    //加载资金记录
    private void loadMoneyAccount() {
        // Requests one page of 15 records for the current page number and account type filter.
        MoneyAccountApi.getInstance().getMoneyAccountRecords(ConstantTokenType.PERSONAL_TOKEN,
                15, pageNumber, accountType,
                new ApiRequestCallback<DtoMoneyAccount>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // Refreshing is ended before the response is read, so the spinners stop
                        // even when the data object is null.
                        finishRefreshing();
                        DtoMoneyAccount dto = (DtoMoneyAccount) result.dataObject;
                        if (dto != null) {
                            // Reuses the cached message count, or a new one if none is cached, so
                            // that only its balance changes before it is saved again. The balance,
                            // the amount due and the confirm flag are also published to
                            // BaseApplication.
                            EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                            if (messageCount == null)
                                messageCount = new EntityMessageCount();
                            currentExtMoney = dto.currorcextMoney;
                            balanceAmount = dto.balance;
                            messageCount.balance = dto.balance;
                            BaseApplication.accountBalance = dto.balance;
                            BaseApplication.amountDue = dto.currorcextMoney;
                            BaseApplication.isNeedConfirm = dto.isNeedConfirm;
                            MessageCountCache.getInstance().saveMessageCount(messageCount);
                            showMoneyAccount(dto);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        super.onFailureResult(result);
                        // Undoes the increment made by load more, so the next load more asks for
                        // the same page again. For example, a failed request for page 3 leaves
                        // pageNumber at 2, and the next attempt requests 3. Page 1 is never
                        // decremented.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        finishRefreshing();
                        updateNoDataView();
                    }
                });
    }

    /**
     * Ends both the load-more and the refresh animations, whichever one is running.
     */
    public void finishRefreshing() {
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Page 1 replaces the list but keeps the blank header item, and later pages append to it. For
     * example, 15 records on page 1 give a size of 16, and 15 more on page 2 give 31.
     */
    private void showMoneyAccount(DtoMoneyAccount dto) {
        formattedBalance=""+ NumberUtils.formatFloatNumber(dto.balance);
        recordAdapter.setHeadText(formattedBalance,recordTypeName);
        if (pageNumber == 1) {
            moneyItems.clear();
            moneyItems.add(new EntityMoneyAccountItem());
        }
        if (!ListUtils.isEmpty(dto.itemList)){
            moneyItems.addAll(dto.itemList);
        }
        updateNoDataView();
        recordAdapter.notifyDataSetChanged();
    }

    private void updateNoDataView() {
        // A size of 1 or less means only the header item is present. Load more is also disabled
        // then, so an empty list cannot start paging.
        if (moneyItems.size() <= 1) {
            relativeNoData.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            relativeNoData.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onTypeSelected(int index, EntityMoneyAccountType type) {
        selectedTypeIndex = index;
        recordTypeName=type.accountTypeName;
        if(TextUtils.equals("全部",recordTypeName)){
            recordTypeName="资金记录";
        }
        accountType = type.accountType;
        if(rechargeSwitch!=null && rechargeSwitch.openStatus==true){
            lastRecordId=0;
            newRecordAdapter.setHeadText(formattedBalance,recordTypeName);
            recordPresenter.loadRecords(lastRecordId);
        }else{
            recordAdapter.setHeadText(formattedBalance,recordTypeName);
            pageNumber = 1;
            loadMoneyAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from another screen that set the flag. Both modes reload from
        // the first page.
        if(balanceNeedsRefresh==true){
            balanceNeedsRefresh=false;
            if(rechargeSwitch!=null && rechargeSwitch.openStatus==true){
                lastRecordId=0;
                recordPresenter.loadRecords(lastRecordId);
            }else{
                pageNumber = 1;
                loadMoneyAccount();
            }
        }
        // Shows the recharge-success dialog once, then clears the flag.
        if(rechargeSucceeded==true){
            rechargeSucceeded=false;
            PayOrderDialog.checkBindAndShow(context,"充值成功",false);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The cursor becomes the ID of the last loaded record. If recordItems is empty, the
        // previous cursor is sent again.
        if(rechargeSwitch!=null && rechargeSwitch.openStatus==true){
            if(recordItems.size()>0){
                lastRecordId=recordItems.get(recordItems.size()-1).ID;
            }
            recordPresenter.loadRecords(lastRecordId);
        }else{
            pageNumber++;
            loadMoneyAccount();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from the first records, in either mode.
        if(rechargeSwitch!=null && rechargeSwitch.openStatus==true){
            lastRecordId=0;
            recordPresenter.loadRecords(lastRecordId);
        }else{
            pageNumber = 1;
            loadMoneyAccount();
        }

    }
}
