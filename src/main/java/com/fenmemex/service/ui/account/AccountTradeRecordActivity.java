/*
 * Paged transaction history screen with a type filter. initData wires the record list adapter and
 * fires two independent requests: one fills the filter grid, putting an "all" entry of type 0
 * first, and the other loads page pageIndex for selectedType. Pull-to-refresh and picking a filter
 * reset pageIndex to 1, so the next response replaces itemList; load-more increments it, so the
 * response is appended. The footer state and the no-data view follow each response, and the
 * title's right button toggles the filter panel, opening it only after types have loaded.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.MoneyAccountItemAdapter;
import com.fenmemex.service.adapter.list.MoneyAccountTypeAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoMoneyAccount;
import com.fenmemex.service.dto.DtoMoneyAccountType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMoneyAccountItem;
import com.fenmemex.service.entity.EntityMoneyAccountType;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 交易记录页
 */
public class AccountTradeRecordActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    /** 交易记录 */
    @ViewInject(R.id.listAccountRecord)
    AutoListView recordList;
    /** 无数据 */
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    /** 交易类型 */
    @ViewInject(R.id.gridType)
    GridView typeGrid;
    /** 类型选择 */
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout typeSelectLayout;

    /**
     * typeAdapter is created only when the type request succeeds; until then the grid has no
     * adapter or items, so its click handler, which uses typeAdapter, cannot run.
     */
    private MoneyAccountTypeAdapter typeAdapter;
    private MoneyAccountItemAdapter recordAdapter;
    private List<EntityMoneyAccountType> typeList = new ArrayList<EntityMoneyAccountType>();
    private List<EntityMoneyAccountItem> itemList = new ArrayList<EntityMoneyAccountItem>();
    
    //is this account is enterprise or personal
    private ConstantTokenType tokenType;
    //是否有交易类型数据
    private boolean hasTypes = false;
    /** 页码 */
    private int pageIndex = 1;
    /**
     * 0 matches the "全部" entry that loadTypes puts at the head of the grid.
     */
    private int selectedType = 0; // 筛选交易类型，默认为全部


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-enterprise token falls back to personal, and the chosen tokenType is
        // passed to both API calls, both adapters and the detail screen.
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        // 设置layout
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            this.setContentView(R.layout.activity_enterprise_account_money_record);
        }else{
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            this.setContentView(R.layout.activity_account_trade_record);
        }
        subTag = "交易记录页面";
        // 初始化界面
        init();
    }


    @Override
    protected void initData() {
        // Adapter初始化
        recordAdapter = new MoneyAccountItemAdapter(recordList, itemList, R.layout.list_item_account_record);
        recordAdapter.setTokenType(tokenType);
        recordList.setAdapter(recordAdapter);
        recordList.setOnLoadListener(this);
        recordList.setOnRefreshListener(this);

        // 数据请求
        loadTypes();
        loadRecords();
    }

    @Override
    protected void initListener() {
        // 交易类型监听
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 重新加载交易类型对应的交易记录
                pageIndex = 1;
                titleBar.setRightBtnText("筛选");
                EntityMoneyAccountType entity = typeList.get(position);
                selectedType = entity.accountType;
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                loadRecords();
                typeSelectLayout.setVisibility(View.GONE);
            }
        });
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header at position 0 and a footer after the items, so data rows
                // start at 1: position 1 maps to itemList[0].
                if (position == 0 || position == itemList.size() + 1) {
                    // 页眉和页脚
                    return;
                }
                EntityMoneyAccountItem entity = itemList.get(position - 1);
                Intent intent = new Intent(context, AccountCostDetailsActivity.class);
                intent.putExtra("entity1", entity);
                intent.putExtra("tokenType", tokenType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // 右侧按钮
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
                    if (hasTypes) {
                        titleBar.setRightBtnText("取消");
                        typeSelectLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    titleBar.setRightBtnText("筛选");
                    typeSelectLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 加载交易类型列表
     */
    private void loadTypes() {
        MoneyAccountApi.getInstance().getMoneyAccountTypes(tokenType, new ApiRequestCallback<DtoMoneyAccountType>(AccountTradeRecordActivity.this) {
            @Override
            public void onSuccessResult(DtoResult dRst) {
                typeAdapter = new MoneyAccountTypeAdapter(typeGrid, typeList, R.layout.grid_item_pay_type);
                typeGrid.setAdapter(typeAdapter);
                DtoMoneyAccountType dto = (DtoMoneyAccountType) dRst.dataObject;
                if (dto != null && dto.itemList != null && dto.itemList.size() > 0) {
                    typeList = dto.itemList;
                    hasTypes = true;
                    typeAdapter.setTokenType(tokenType);
                    // The "all" entry with type 0 is inserted at index 0, so choosing it sends
                    // selectedType 0 like the default.
                    typeList.add(0, new EntityMoneyAccountType(0, "全部"));
                    typeAdapter.refresh(typeList);
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 交易记录（请求列表）
     */
    private void loadRecords() {
        // The request pages by pageIndex and filters by selectedType, and its callback uses both
        // values as they are when the response arrives.
        MoneyAccountApi.getInstance().getMoneyAccountRecords(tokenType, 0, pageIndex, selectedType, new ApiRequestCallback<DtoMoneyAccount>(AccountTradeRecordActivity.this) {
            @Override
            public void onSuccessResult(DtoResult dRst) {
                DtoMoneyAccount dto = (DtoMoneyAccount) dRst.dataObject;
                // A null DTO or an empty page goes through the failure path. On load-more, an
                // empty page keeps the items already shown and just sets footer state 0.
                if (dto == null) {
                    this.onFailureResult(dRst);
                }else if(dto.itemList.size() == 0){
                    onFailureResult(dRst);
                }else {
                    if (pageIndex == 1) {
                        itemList.clear();
                        recordList.onRefreshComplete();
                    }else{
                        recordList.onLoadComplete();
                    }
                    itemList.addAll(dto.itemList);
                    // Footer state 2 is set while fewer than totalCount items are held, and 1 once
                    // all are loaded. Example: 20 of 45 gives 2; 45 of 45 gives 1.
                    if (itemList.size() < dto.totalCount) {
                        recordList.setFooterState(2);
                    }else{
                        recordList.setFooterState(1);
                    }
                    noDataLayout.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                    recordAdapter.refresh(itemList);
                }
            }
            @Override
            public void onFailureResult(DtoResult dRst) {
                super.onFailureResult(dRst);
                // A failed refresh (page 1) empties the list so the no-data view shows, while a
                // failed later page keeps the rows already loaded.
                if (pageIndex == 1) {
                    itemList.clear();
                    recordList.onRefreshComplete();
                }else{
                    recordList.onLoadComplete();
                }
                recordList.setFooterState(0);
                recordAdapter.notifyDataSetChanged();
                noDataLayout.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
                recordList.setVisibility(itemList.isEmpty() ? View.GONE : View.VISIBLE);
                recordAdapter.refresh(itemList);
            }
        });
    }

    @Override
    public void onLoad() {
        // 加载更多
        pageIndex++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // 开始刷新
        pageIndex = 1;
        loadRecords();
    }
}
