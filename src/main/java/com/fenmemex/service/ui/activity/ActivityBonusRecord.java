/*
 * Shows the user's bonus balance and a paged list of bonus entries, and leads to withdrawal,
 * withdrawal records and each entry's web page. Every onResume and header pull resets pageIndex to
 * 1 and calls loadData, while a footer pull increments it first. The list request's callbacks then
 * choose showList or showEmpty, which end both pull spinners and merge the page into depositList.
 * The cached switch "Recharge_Api_IsUseNew" decides whether the shown balance and
 * canWithdrawAmount come from a separate account request or from the list response.
 * checkIdentityAndWithdraw opens the withdrawal screen only after the auth info request reports
 * the user as verified.
 */
package com.fenmemex.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.WithdrawDepositAdapter;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWithdrawDeposit;
import com.fenmemex.service.entity.EntityWithdrawDeposit;
import com.fenmemex.service.entity.account.EntityBalance;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 奖金
 */
public class ActivityBonusRecord extends BaseActivity implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    @ViewInject(R.id.pullToRefreshLayout)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.listCanWithdrawDeposit)
    MListView listDeposit;
    @ViewInject(R.id.textBonus)
    TextView bonusText;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    /**
     * Last page response; onFooterLoad compares its totalCount with the rows loaded so far, and
     * showList reads its itemList.
     */
    private DtoWithdrawDeposit depositData;
    private WithdrawDepositAdapter adapter;
    /**
     * Rows shared with the adapter and indexed by the item click listener; page 1 replaces them
     * and later pages append.
     */
    List<EntityWithdrawDeposit> depositList = new ArrayList<EntityWithdrawDeposit>();
    /**
     * 1-based page to request; loadData reads it when the request is sent, and its callbacks read
     * it again to decide between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Amount handed to the withdrawal screen; it is set by whichever balance source the switch
     * selects, so it stays 0 until that response arrives.
     */
    private double canWithdrawAmount; // 可提现金额

    /**
     * Static, so every instance of this page shares it; initData resets it to false.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        subTag = "奖金页面";
        init();
    }

    @Override
    protected void initData() {
        needRefresh = false;
        // The adapter gets the same list object that showList and showEmpty change, so
        // refresh(depositList) is enough to redraw.
        adapter = new WithdrawDepositAdapter(listDeposit, depositList, R.layout.list_item_can_withdraw_deposit);
        pullToRefreshView.setOnFooterLoadListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        listDeposit.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listDeposit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityWithdrawDeposit t = depositList.get(position);
                // Appends the personal token as a query parameter, with UrlUtils.getQuerySeparator
                // choosing the separator from the entry's existing url.
                String newUrl = t.url + UrlUtils.getQuerySeparator(t.url) + "token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN);
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("title", t.title)
                        .putExtra("url", newUrl));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.imageRecord:
                // Same switch that loadData reads; when it is absent or off, the older record
                // screen opens.
                RecruitSwitchItemBean switchItem = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
                if (switchItem != null && switchItem.openStatus) {
                    startActivity(new Intent(context, NewWithdrawDepositRecordActivity.class));
                } else {
                    startActivity(new Intent(context, WithdrawDepositRecordActivity.class));
                }
                break;
            case R.id.textWithdrawal:
                // 判断用户是否已经实名认证
                checkIdentityAndWithdraw();
                break;
        }
    }

    /**
     * 判断实名认证信息
     * 已认证则进入提现申请，否则提示去认证
     */
    private void checkIdentityAndWithdraw() {
        // The withdrawal screen opens only when the response carries auth info with
        // citizen_verified set; otherwise a dialog leads to real-name verification.
        ApiFetcher.getInstance().getAuthInfo(context, EntityTmAuthInfo.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null && result.dataObject != null) {
                    if (((EntityTmAuthInfo) result.dataObject).citizen_verified) {
                        startActivity(new Intent(context, ApplicationWithdrawDepositActivity.class)
                                .putExtra("canWithdraw", canWithdrawAmount));
                    } else {
                        BankDialogHelper.getInstance().showMessageDialog(context,
                                "身份认证",
                                "应国家监管要求，并保障您账户和交易安全，请尽快完成身份认证。",
                                "立即认证",
                                null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is closed before verification starts, so it
                                        // is not still showing when the user comes back.
                                        BankDialogHelper.getInstance().dismissDialogs();
                                        RealNameAuthenticationActivity.start(context, true);
                                    }
                                }, null, true);
                    }
                }
            }

            // A failed auth request shows nothing more, so the user stays on this page.
            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void loadData() {
        // Read once per load and kept final, so the list callback applies the same choice as the
        // balance request.
        final RecruitSwitchItemBean switchItem = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Api_IsUseNew");
        if (switchItem != null && switchItem.openStatus) {
            // 实时获取可提现金额
            AccountApi.getInstance().getAccountInfo(context, EntityBalance.class, 15, new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result != null && result.dataObject != null) {
                        EntityBalance t = (EntityBalance) result.dataObject;
                        bonusText.setText(NumberUtils.formatFloatNumber(t.balance));
                        canWithdrawAmount = t.balance;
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

        ActivityApi.getInstance().getBonusList(pageIndex, new ApiRequestCallback<DtoWithdrawDeposit>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A null dataObject skips both the balance text and the list update.
                depositData = (DtoWithdrawDeposit) result.dataObject;
                if (depositData != null) {

                    // The list response supplies the balance only when the switch is off, so
                    // within one load the two sources never both write it.
                    if (switchItem == null || !switchItem.openStatus) {
                        // 可提现金额
                        canWithdrawAmount = depositData.canWithdraw;
                        bonusText.setText(NumberUtils.formatFloatNumber(depositData.canWithdraw));
                    }

                    // An empty page 1 shows the no-data layout; an empty later page goes to
                    // showList, which appends nothing and keeps the rows already shown.
                    if (ListUtils.isEmpty(depositData.itemList) && pageIndex == 1) {
                        showEmpty();
                    } else {
                        showList();
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                // A failed later page keeps the loaded rows and steps the page number back. A
                // failed page 1 switches to the no-data layout and clears the rows.
                if (pageIndex > 1) {
                    // The next footer pull then asks for the same page again; for example, a
                    // failed page 3 leaves pageIndex at 2, and the next pull requests 3 again.
                    pageIndex--;
                    pullToRefreshView.onFooterLoadComplete();
                    pullToRefreshView.onHeaderRefreshComplete();
                    return;
                }
                showEmpty();
            }
        });
    }

    /**
     * Both spinners are ended here because the request may have come from either a header refresh
     * or a footer load.
     */
    private void showEmpty() {
        pullToRefreshView.onFooterLoadComplete();
        pullToRefreshView.onHeaderRefreshComplete();

        noDataLayout.setVisibility(View.VISIBLE);
        listDeposit.setVisibility(View.GONE);
        if (pageIndex == 1) {
            depositList.clear();
        }
        // The adapter is refreshed even when rows were kept, so it stays in step with depositList.
        adapter.refresh(depositList);
    }

    private void showList() {
        pullToRefreshView.onFooterLoadComplete();
        pullToRefreshView.onHeaderRefreshComplete();

        noDataLayout.setVisibility(View.GONE);
        listDeposit.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            depositList.clear();
        }
        // Page 1 replaces the rows and later pages append; for example, 10 loaded rows plus a
        // page-2 response of 10 items makes 20.
        depositList.addAll(depositData.itemList);
        adapter.refresh(depositList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads the balance after returning from withdrawal
        // and drops any later pages loaded before.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Closes the verification dialog so it does not outlive this page.
        BankDialogHelper.getInstance().dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Pages only while fewer rows are loaded than totalCount: 20 of 25 requests the next page
        // and 25 of 25 does not. A pull before any response has arrived finds no depositData and
        // just stops.
        if (depositList != null && depositData != null && depositList.size() < depositData.totalCount) {
            pageIndex++;
            loadData();
        } else {
            // No request is sent on this path, so the spinners are ended here instead of by a
            // callback.
            pullToRefreshView.onFooterLoadComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Same reset as onResume, so the balance and page 1 both reload.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.color_gold_bonus));
    }
}
