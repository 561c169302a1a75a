/*
 * Shows a paged, pull-to-refresh list of account transaction records, filtered by a transaction
 * type that the user picks in TradingTypeDialog. initData creates the record list, the adapter and
 * the dialog, then requests the type list and the account info in parallel. Records are requested
 * only after the account info has arrived, because each request carries balance.id. Refresh and
 * type changes reset the lastId cursor to 0 so that the next page replaces the rows, while
 * load-more moves the cursor to the last row's ID and appends. A scroll listener keeps the
 * floating time label in step with the row at the top of the list.
 */
package com.fenmemex.service.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.NewMoneyRecordAdapter;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoMoneyAccountType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.account.DtoAccountRecord;
import com.fenmemex.service.entity.EntityMoneyAccountType;
import com.fenmemex.service.entity.account.EntityAccountRecordItem;
import com.fenmemex.service.entity.account.EntityBalance;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录页面
 */
public class NewMoneyRecordActivity extends BaseActivity implements TradingTypeDialog.OnTradingTypeSelectListener ,  OnRefreshListener, OnLoadmoreListener{

    /**
     * These fields are filled by NewMoneyRecordActivity$$ViewBinder during ButterKnife.bind in
     * onCreate, and are set back to null on unbind.
     */
    @Bind(R.id.rv_money_record)
    RecyclerView rvMoneyRecord;
    @Bind(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_item_time)
    TextView tvItemTime;

    /**
     * This same list instance is given to the adapter and is only cleared and appended to, never
     * reassigned, so notifyDataSetChanged is enough to show changes.
     */
    private List<EntityAccountRecordItem> recordList;
    private NewMoneyRecordAdapter adapter;
    private TradingTypeDialog accountTypeDialog;
    /**
     * The transaction type code sent with every record request. It is 0 until the user picks a
     * type in the dialog.
     */
    private int accountType;
    /**
     * The dialog row chosen last. It is handed back to the dialog each time the dialog opens, so
     * the current choice appears preselected.
     */
    private int selectedIndex;
    /**
     * Paging cursor. A value of 0 asks for the first page. Otherwise it holds the ID of the last
     * loaded row. showRecords reads this field, not the request parameter, to decide whether to
     * replace or append.
     */
    private long lastId=0;
    /**
     * Stays null until loadBalance succeeds. loadRecords cannot build a request without its id.
     */
    private EntityBalance balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        // Binding must happen before init, because initView uses the bound views.
        ButterKnife.bind(this);
        subTag="资金记录页面";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        rvMoneyRecord.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        initScrollListener();
    }

    /** 时间浮动 */
    private void initScrollListener() {
        // Probes the child view at the list's top-left corner on each scroll event. The row's
        // content description carries its time text, which is copied into tvItemTime only when it
        // differs.
        rvMoneyRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取列表顶部的item
                View view = recyclerView.findChildViewUnder(0, 0);
                if (view != null && view.getContentDescription() != null
                        && !TextUtils.equals(tvItemTime.getText(), view.getContentDescription())) {
                    tvItemTime.setText(view.getContentDescription());
                }
                // A second probe, one pixel below the label's height, finds the row that sits just
                // under the floating label.
                View viewThree = recyclerView.findChildViewUnder(0, tvItemTime.getHeight()+1);

                //根据悬浮时间下方item的tag和位置调整悬浮时间的偏移
                if (viewThree != null && viewThree.getTag() != null) {
                    // The row tag must be an Integer, or this cast throws. For tag 2 with a top of
                    // 30 and a label height of 40, the translation is 30 - 40 = -10, so the label
                    // is pushed up as that row reaches it. Tag 3 resets the translation. Other
                    // tags leave it as it is.
                    int tag = (int) viewThree.getTag();
                    int dealtaY = viewThree.getTop();
                    if (tag == 2) {
                        if (dealtaY > 0) {
                            int y = dealtaY - tvItemTime.getMeasuredHeight();
                            tvItemTime.setTranslationY(y);
                        } else {
                            tvItemTime.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        tvItemTime.setTranslationY(0);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list and the adapter are created before any request starts, so the callbacks always
        // find them ready.
        recordList=new ArrayList<>();
        selectedIndex=0;
        accountType=0;
        accountTypeDialog=new TradingTypeDialog(this);
        accountTypeDialog.setOnTypeSelectListener(this);
        initRecordAdapter();
        // The type list and the account info load at the same time. Records follow only from
        // loadBalance's success callback.
        loadAccountTypes();
        loadBalance();
    }


    @Override
    public void onClick(View v) {
        // The return button closes the page. The right image button opens the type dialog with the
        // current selection marked.
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                accountTypeDialog.setSelectedType(selectedIndex);
                accountTypeDialog.show();
                break;
        }
    }

    /**
     * 初始化资金记录列表适配器
     */
    private void initRecordAdapter() {
        adapter=new NewMoneyRecordAdapter(this,recordList);
        rvMoneyRecord.setAdapter(adapter);
    }

    /**
     * 查询账户信息
     */
    private void loadBalance(){
        // On success, the balance is cached in BaseApplication.accountBalance and the first
        // records request is made. A failure does nothing, so records are requested again only
        // through a later refresh, load-more or type change.
        AccountApi.getInstance().getAccountInfo(context, EntityBalance.class, 1, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if(result!=null&&result.dataObject!=null){
                    balance= (EntityBalance) result.dataObject;
                    BaseApplication.accountBalance=balance.balance;
                    loadRecords(lastId);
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
     * 获取资金账户交易类型
     */
    private void loadAccountTypes() {
        MoneyAccountApi.getInstance().getMoneyAccountTypes(ConstantTokenType.PERSONAL_TOKEN, new ApiRequestCallback<DtoMoneyAccountType>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoMoneyAccountType dataObject= (DtoMoneyAccountType) result.dataObject;
                if(dataObject!=null && !ListUtils.isEmpty(dataObject.itemList)){
                    accountTypeDialog.setTypeList(dataObject.itemList);
                }
            }
        });
    }

    /**
     * 查询资金记录
     */
    private void loadRecords(long lastId) {
        // Without account info, the spinners are stopped and the balance is requested again. Its
        // success callback calls loadRecords, which retries this request.
        if(balance==null){
            finishRefreshing();
            loadBalance();
            return;
        }
        // The request uses the cursor, the selected type and the account id.
        AccountApi.getInstance().getAccountRecord(context, DtoAccountRecord.class, lastId, accountType, balance.id, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The spinners are stopped before the result is checked, so a null result still
                // ends the refresh or load-more animation.
                finishRefreshing();
                if(result!=null&&result.dataObject!=null){
                    DtoAccountRecord dataObject= (DtoAccountRecord) result.dataObject;
                    showRecords(dataObject);
                }
            }

            @Override
            public void onFailureResult() {
                finishRefreshing();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Stops both indicators, because either a pull-down or a pull-up may have started the request.
     */
    private void finishRefreshing(){
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * An empty page leaves the current rows untouched. The no-data view appears only when lastId
     * is 0.
     */
    private void showRecords(DtoAccountRecord dataObject) {
        if(!ListUtils.isEmpty(dataObject.list)){
            rvMoneyRecord.setVisibility(View.VISIBLE);
            relativeNoData.setVisibility(View.GONE);
            // For example, after a refresh lastId is 0 and the rows are replaced. After a
            // load-more with lastId 57, the new rows are appended after row 57.
            if(lastId==0){
                recordList.clear();
            }
            recordList.addAll(dataObject.list);
            // A full rebind, because both clearing and appending can change the row count.
            adapter.notifyDataSetChanged();
        }else{
            if(lastId==0){
                rvMoneyRecord.setVisibility(View.GONE);
                relativeNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTypeSelected(int index, EntityMoneyAccountType type) {
        // Changing the type resets the cursor, so the first page of the new type replaces the old
        // rows.
        selectedIndex=index;
        accountType=type.accountType;
        lastId=0;
        loadRecords(lastId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With no rows loaded, lastId keeps its current value, which is 0 after a refresh, so
        // load-more fetches the first page again.
        if(recordList.size()>0){
            lastId=recordList.get(recordList.size()-1).ID;
        }
        loadRecords(lastId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets the cursor so that showRecords clears the list before adding the new first page.
        lastId=0;
        loadRecords(lastId);
    }
}
