/*
 * Lists service-fee orders page by page, filtered by business type, and opens the detail screen
 * for a tapped row. Pull-to-refresh and the type grid both go through onRefresh, which resets page
 * to 1, while the list's load listener calls onLoad, which advances page. Either way, loadOrders
 * sends the current bizCode and page. The reply lands in showOrders or showEmpty, which read page
 * to choose between replacing and appending rows and to set the footer. The detail screen asks for
 * a reload by setting the static needRefresh flag, which onResume consumes.
 */
package com.fenmemex.service.ui.business.service_fee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.ServiceFeeOrdersAdapter;
import com.fenmemex.service.adapter.account.PayTypeAdapter;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceFeeOrders;
import com.fenmemex.service.entity.EntityServiceFeeOrders;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费用订单页面
 */
public class ServiceFeeOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;
    /**
     * 数据显示列表
     */
    @ViewInject(R.id.listViewExecuteRecord)
    public AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    /**
     * 数据列表适配器
     */
    private ServiceFeeOrdersAdapter adapter;
    /**
     * 当前查询页数
     */
    private int page = 1;
    /**
     * 从网络获取的数据
     */
    private DtoServiceFeeOrders ordersDto;
    /**
     * 从网络获取并显示在UI上的数据
     */
    public List<EntityServiceFeeOrders> orders = new ArrayList<>();
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout typeSelectLayout;
    @ViewInject(R.id.gridType)
    GridView typeGrid;
    private PayTypeAdapter typeAdapter;
    /**
     * Business-code filter sent with every request, where an empty string means all types. It
     * starts as the bizCode intent extra, which is null when the extra is absent, and is replaced
     * whenever a grid type is picked.
     */
    private String bizCode = "";
    /**
     * Index 0 is the all-types entry, and indexes 1 to 3 line up with BZ0001 to BZ0003 in both
     * initData and the grid listener. Reordering this array therefore means changing both places.
     */
    String[] typeNames = {"全部", "社保服务费", "公积金服务费", "个税服务费"};
    /**
     * Static flag that the detail screen sets after a delete; onResume reloads page 1 when it is
     * set. It is cleared in initData and when onResume handles it.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_order);
        subTag = "服务费订单列表页面";
        init();
    }

    @Override
    protected void initData() {
        bizCode = getIntent().getStringExtra("bizCode");
        typeAdapter = new PayTypeAdapter(context, typeNames);
        typeGrid.setAdapter(typeAdapter);

        // A known incoming code preselects its grid cell and titles the screen with that name.
        // Anything else, including a missing extra, selects the all-types cell with the generic
        // title, while bizCode keeps its incoming value.
        if (TextUtils.equals(bizCode, ConstantsState.BusinessCode.BZ0001.name())) {
            //社保
            typeAdapter.setSelectedIndex(1);
            titleBar.setTitleText(typeNames[1]);

        } else if (TextUtils.equals(bizCode, ConstantsState.BusinessCode.BZ0002.name())) {
            //公积金
            typeAdapter.setSelectedIndex(2);
            titleBar.setTitleText(typeNames[2]);

        } else if (TextUtils.equals(bizCode, ConstantsState.BusinessCode.BZ0003.name())) {
            //个税
            typeAdapter.setSelectedIndex(3);
            titleBar.setTitleText(typeNames[3]);

        } else {
            typeAdapter.setSelectedIndex(0);
            titleBar.setTitleText("服务费");
        }
        // Clears any flag left over from an earlier delete, since loadOrders below already fetches
        // page 1.
        needRefresh = false;
        //初始化数据适配器
        adapter = new ServiceFeeOrdersAdapter(listView, orders, R.layout.list_item_service_fee_order);
        //设置数据获取监听
        listView.setOnLoadListener(this);
        //设置下拉刷新监听
        listView.setOnRefreshListener(this);
        //设置数据适配器
        listView.setAdapter(adapter);

        //开始加载第一页
        loadOrders();
    }


    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and n + 1 are the header and footer rows. With 3 orders, taps at
                // positions 1 to 3 open orders 0 to 2, and taps at 0 or 4 are ignored.
                int n = orders.size();
                //因为Adapter添加头View和底部View，所以要-1
                if (position == 0 || position == n + 1) {
                } else {
                    EntityServiceFeeOrders order = orders.get(position - 1);
                    // The extra key matches the one the detail screen reads in initData.
                    startActivity(new Intent(context, ServiceFeeOrderDetailActivity.class)
                    .putExtra("serviceFeeOrderId",order.serviceFeeOrderId));
                }

            }
        });

        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type closes the panel and resets the right button to its closed label,
                // keeping it in step with the toggle in onClick.
                titleBar.setRightBtnText("筛选");
                typeSelectLayout.setVisibility(View.GONE);
                typeAdapter.setSelectedIndex(position);
                typeAdapter.notifyDataSetChanged();
                // Each case sets bizCode and the title, then onRefresh restarts from page 1 so
                // rows from the previous filter are replaced.
                switch (position) {
                    case 0://全部
                        bizCode = "";
                        titleBar.setTitleText("服务费");
                        onRefresh();
                        break;

                    case 1://社保
                        titleBar.setTitleText(typeNames[1]);
                        bizCode = ConstantsState.BusinessCode.BZ0001.name();
                        onRefresh();
                        break;

                    case 2://公积金
                        titleBar.setTitleText(typeNames[2]);
                        bizCode = ConstantsState.BusinessCode.BZ0002.name();
                        onRefresh();
                        break;

                    case 3://个税
                        titleBar.setTitleText(typeNames[3]);
                        bizCode = ConstantsState.BusinessCode.BZ0003.name();
                        onRefresh();
                        break;

                }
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
                // Panel state is kept only in the right button's text: the filter label means the
                // panel is closed, and any other text means it is open.
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
                    titleBar.setRightBtnText("取消");
                    typeSelectLayout.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setRightBtnText("筛选");
                    typeSelectLayout.setVisibility(View.GONE);
                }
                break;
        }
    }



    /**
     * 网络获取数据
     */
    private void loadOrders() {
        // The reply is handled against the page and bizCode values current when it arrives,
        // because showOrders and showEmpty read the fields rather than values captured at send
        // time.
        NetworkServiceFee.getInstance().getServiceFeeOrders(0, bizCode, page, new ApiRequestCallback<DtoServiceFeeOrders>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                ordersDto = (DtoServiceFeeOrders) result.dataObject;
                if (ordersDto != null && !ListUtils.isEmpty(ordersDto.itemList)) {
                    showOrders();
                } else {
                    // An empty or missing list is handled the same as a failure, so on page 1 the
                    // no-data view and footer state 0 show.
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                // showEmpty runs after the base failure handling, both on real failures and on the
                // empty replies forwarded from onSuccessResult.
                showEmpty();
            }
        });
    }


    /**
     * 在UI上显示数据
     */
    private void showOrders() {
        // The footer shows state 1 once the rows held reach totalCount, and 2 otherwise. With
        // totalCount 25 and 10 rows a page, pages 1 and 2 leave 10 and 20 rows with state 2, and
        // page 3 brings 25 rows and state 1.
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Page 1 replaces the rows and ends the pull-to-refresh; later pages append and end the
        // load-more.
        if (page == 1) {
            //刷新完成
            orders.clear();
            listView.onRefreshComplete();
        } else {
            //加载完成
            listView.onLoadComplete();
        }

        //保存当前页面数据
        orders.addAll(ordersDto.itemList);
        //判断是否还有下一页
        if (orders.size() >= ordersDto.totalCount) {
            //没有了
            //设置footer状态
            listView.setFooterState(1);
        } else {
            //有下一页
            //设置footer状态
            listView.setFooterState(2);
        }

        //刷新界面
        adapter.refresh(orders);
    }

    /**
     * Ends whichever loading action is running. The footer becomes 0 when no rows remain, or 2
     * when earlier rows are still shown, so loading the next page is still offered.
     */
    private void showEmpty() {
        noDataLayout.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        // If a later page comes back empty, the earlier rows stay and the no-data layout stays
        // hidden.
        if (page == 1) {
            //刷新完成
            orders.clear();
            listView.onRefreshComplete();
        } else {
            //加载完成
            page--;
            listView.onLoadComplete();
        }
        //设置footer状态
        listView.setFooterState(orders.isEmpty() ? 0 : 2);
        //刷新界面
        adapter.refresh(orders);
    }

   @Override
   protected void onResume() {
       super.onResume();
       // The flag is cleared before reloading, so one delete causes only one reload.
       if(needRefresh){
           needRefresh = false;
           onRefresh();
       }
   }

    @Override
    public void onLoad() {
        // The page grows before the request; showEmpty steps it back if that later page fails.
        page++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes showOrders or showEmpty replace the rows rather than append to
        // them.
        page = 1;
        loadOrders();
    }

}
