/*
 * Shows a paged list of insured people for agency business, with a pull-to-refresh header, a
 * load-more footer and a bar for account balance and amount due. Pages come from
 * InsuredApi.getEmployeeList, keyed by pageIndex. onRefresh resets to page 1, onLoad advances one
 * page, and the callback replaces or appends to insuredList, which the adapter renders. A row tap
 * either starts order creation, whose result returns through onActivityResult, or opens the
 * person's detail. Account figures are redrawn on EventBus messages, so registration in initData
 * and unregistration in onDestroy bracket the screen's life.
 */
package com.fenmemex.service.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.InsuredAdapter;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.account.PendingPaymentsActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgencySelectInsuredActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @Bind(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    @Bind(R.id.autoListView)
    AutoListView autoListView;

    private InsuredAdapter adapter;
    /**
     * The 1-based page last requested. onLoad advances it, onRefresh resets it, and a failed later
     * page steps it back.
     */
    private int pageIndex = 1;
    /**
     * Rows held on screen. The list is given to the adapter at creation and passed again on every
     * refresh.
     */
    private List<EntityInsured> insuredList = new ArrayList<EntityInsured>();

    /**
     * Read from the intent. True, the default, makes a row tap start order creation; false opens
     * the detail screen instead.
     */
    private boolean needForResult;
    /**
     * Business type passed through to order creation. It defaults to 1 when the intent carries
     * none.
     */
    private int businessTypeFlag;

    /**
     * Static so other screens can ask for a reload. onResume consumes it by resetting it to false
     * before refreshing.
     */
    public static boolean needRefresh = false;

    @Bind(R.id.relativeAccount)
    RelativeLayout relativeAccount;
    @Bind(R.id.textBalance)
    TextView textBalance;
    @Bind(R.id.textShouldPay)
    TextView textShouldPay;
    @Bind(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @Bind(R.id.textPay)
    TextView textPay;
    @Bind(R.id.textCheck)
    TextView textCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create_select_insured);
        // Views are bound before init() so that the bound fields are already set when later setup
        // code uses them.
        ButterKnife.bind(this);
        subTag = "代理业务选择参保人页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intentTemp = getIntent();
        businessTypeFlag = intentTemp.getIntExtra("businessTypeFlag", 1);
        needForResult = intentTemp.getBooleanExtra("needForResult", true);
        BaseApplication.activityStack.add(this);
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        // Clears any request left by an earlier instance, because the list is loaded fresh just
        // below.
        needRefresh = false;

        // The adapter and listeners are set up before the first load, so the callback always has
        // an adapter to refresh.
        adapter = new InsuredAdapter(autoListView, insuredList, R.layout.list_item_select_insured);
        autoListView.setAdapter(adapter);
        autoListView.setOnLoadListener(this);
        autoListView.setOnRefreshListener(this);
        loadListData();

        // Requests fresh account figures. The account bar itself is redrawn only in
        // onMessageReceiver, on a refreshAccountMoney event.
        MoneyAccountRefresher.getInstance().refreshMoney(context);
    }

    @Override
    protected void initListener() {
        autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position size+1 are the header and footer slots, so row i sits at
                // position i+1. With 3 rows, positions 1 to 3 map to indexes 0 to 2, and position
                // 4 is the footer.
                if (position == 0 || position == insuredList.size() + 1) {
                    return;
                }
                EntityInsured entityInsured = insuredList.get(position - 1);
                if (needForResult) {
                    // The layout id doubles as the request code that onActivityResult checks for.
                    InsuredApi.getInstance().startCreateOrder(AgencySelectInsuredActivity.this, entityInsured, businessTypeFlag, R.layout.activity_order_create_select_insured);
                } else {
                    NewInsuredDetailActivity.openInsuredDetail(BaseActivity.context, entityInsured.employeeId);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both prompts open the balance screen. Only one of them is visible at a time, as
            // chosen in updateAccountView.
            case R.id.textPay:
            case R.id.textCheck:
                startActivity(new Intent(context, MyBalanceActivity.class));
                break;
            case R.id.textShouldPay:
                startActivity(new Intent(context, PendingPaymentsActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void loadListData() {
        InsuredApi.getInstance().getEmployeeList(pageIndex, new ApiRequestCallback<DtoInsured>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoInsured dto = (DtoInsured) result.dataObject;
                // An empty page goes down the failure path. The no-data view is shown only when
                // no rows are loaded at all.
                if (dto == null || dto.itemList.size() == 0) {
                    onFailureResult(result);
                } else {
                    relativeNoData.setVisibility(View.GONE);
                    autoListView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list and ends the pull-to-refresh. Later pages append
                    // and end the load-more.
                    if (pageIndex == 1) {
                        insuredList.clear();
                        autoListView.onRefreshComplete();
                    } else {
                        autoListView.onLoadComplete();
                    }
                    insuredList.addAll(dto.itemList);
                    // Footer state 1 is set once the rows held reach totalCount, and 2 while fewer
                    // are held. With totalCount 25, holding 20 rows gives 2, and holding 25 gives
                    // 1.
                    if (insuredList.size() >= dto.totalCount) {
                        autoListView.setFooterState(1);
                    } else {
                        autoListView.setFooterState(2);
                    }
                    adapter.refresh(insuredList);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                MLog.i("AgencySelectInsuredActivity", " loadListData end failure = " + System.currentTimeMillis());
                // Failure on page 1 clears the list. On a later page, the rows already loaded are
                // kept and stay on screen, and pageIndex is rolled back so the next onLoad asks
                // for the same page again.
                if (pageIndex == 1) {
                    insuredList.clear();
                    autoListView.onRefreshComplete();
                } else {
                    pageIndex--;
                    autoListView.onLoadComplete();
                }
                // State 0 is used on every failure, including an empty page routed here from
                // onSuccessResult.
                autoListView.setFooterState(0);
                adapter.refresh(insuredList);
                if (insuredList.isEmpty()) {
                    relativeNoData.setVisibility(View.VISIBLE);
                    autoListView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateAccountView() {
        double balance = BaseApplication.accountBalance;
        double shouldPay = BaseApplication.amountDue;
        textBalance.setText(NumberUtils.formatFloatNumber(balance));
        textShouldPay.setText(NumberUtils.formatFloatNumber(shouldPay));
        relativeAccount.setVisibility(View.VISIBLE);
        // The bar is shown only when something is due. With zero or less owed it is hidden.
        if (shouldPay > 0) {
            relativeAccount.setVisibility(View.VISIBLE);
        } else {
            relativeAccount.setVisibility(View.GONE);
        }
        // With a balance of 50 and 80 due, the pay prompt shows. With 80 and 80 due, the check
        // prompt shows instead.
        if (balance < shouldPay) {
            textPay.setVisibility(View.VISIBLE);
            textCheck.setVisibility(View.GONE);
        } else {
            textPay.setVisibility(View.GONE);
            textCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dateIntent) {
        super.onActivityResult(requestCode, resultCode, dateIntent);
        MLog.i("AgencySelectInsuredActivity", " onActivityResult requestCode = " + requestCode);
        // Only RESULT_OK results from order creation started on this screen are handled. The list
        // and money are reloaded first. Then, if an insured person with a nonzero employeeId came
        // back, order creation starts again for that person.
        if (resultCode == RESULT_OK && requestCode == R.layout.activity_order_create_select_insured) {
            onRefresh();
            EntityInsured entityInsured = (EntityInsured) dateIntent.getSerializableExtra("entity1");
            MLog.i("AgencySelectInsuredActivity", " onActivityResult entityInsured = " + entityInsured);
            if (entityInsured != null && entityInsured.employeeId != 0) {
                InsuredApi.getInstance().startCreateOrder(this, entityInsured, businessTypeFlag, R.layout.activity_order_create_select_insured);
            }
        }
    }

    @Override
    public void onLoad() {
        // If this page fails, the failure callback undoes this increment, so the same page is
        // asked for next time.
        pageIndex++;
        loadListData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the callback clear the list rather than append to it.
        pageIndex = 1;
        loadListData();
        MoneyAccountRefresher.getInstance().refreshMoney(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件接收
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum msg) {
        switch (msg) {
            // Re-renders the current rows without a network call.
            case refreshImportantTips: {
                if (adapter != null) {
                    adapter.refresh(insuredList);
                }
            }
            break;
            case refreshAccountMoney: {
                // Balance and amount due are read from BaseApplication's fields, not from the
                // message.
                updateAccountView();
            }
            break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initData, so events stop reaching this finished
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }


}
