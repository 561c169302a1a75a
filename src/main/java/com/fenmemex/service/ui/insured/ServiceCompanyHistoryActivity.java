/*
 * Shows an insured person's records with other service units in a pull-to-refresh RecyclerView,
 * with a text shown instead when there are none. initView sets up the refresh header and layout
 * manager. initData reads insuredId from the intent, builds the adapter, then requests the records
 * through SalaryApi. The request callback either hands the list to the adapter and shows it, or
 * hides the list and shows the empty text. Tapping a row opens NewInsuredDetailActivity for that
 * record, and pulling down repeats the same request.
 */
package com.fenmemex.service.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.ServiceCompanyBean;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他单位的参保记录列表
 */

public class ServiceCompanyHistoryActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.rv_list)
    RecyclerView rvList; //列表
    @Bind(R.id.tv_no_list)
    TextView tvNoList; //没有参保历史服务单位
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout; //下拉刷新控件

    private List<ServiceCompanyBean> companyList; //服务单位列表
    private SimpleDataAdapter<ServiceCompanyBean> adapter; //服务单位适配器
    /**
     * Read from the intent in initData. It is sent with the history request and passed on to the
     * detail screen.
     */
    private long insuredId; //参保人id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_company_history);
        ButterKnife.bind(this);
        subTag = "其他单位的参保记录";//页面标签
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(ServiceCompanyHistoryActivity.this)); //添加刷新头
        smartRefreshLayout.setEnableLoadmore(false); //关闭上拉加载
        smartRefreshLayout.setOnRefreshListener(this); //设置刷新监听
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // getLongExtra returns the -1 default when the extra is absent, which the check below
        // treats as invalid.
        insuredId = getIntent().getLongExtra("insuredId", -1); //参保人id

        if (insuredId == -1) { //默认id = -1，如果是默认值，说明参保人信息有误
            showShortToast("参保人有误，请重新选择或重新登录");
            finish();
            // Returning skips adapter creation and the request, so nothing is loaded for a screen
            // that is finishing.
            return;
        }

        companyList = new ArrayList<>();
        // The adapter must exist before loadHistory, because the success callback calls
        // adapter.setData.
        initAdapter();
        loadHistory();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new SimpleDataAdapter<ServiceCompanyBean>(this, R.layout.adapter_service_company_item) {

            @Override
            public void bindItem(SimpleRecyclerViewViewHolder viewHolder, final ServiceCompanyBean item, int position) {
                TextView tvName = (TextView) viewHolder.findViewById(R.id.tv_company_name); //服务单位名称
                TextView tvTypeAndDate = (TextView) viewHolder.findViewById(R.id.tv_type_and_date); //参保类型及日期
                TextView tvState = (TextView) viewHolder.findViewById(R.id.tv_statue); //参保状态
                // The second line reads the type, one space, the start date, the separator 一, then
                // the end date. When endDateStr is empty, 至今 is shown instead of an end date.
                tvName.setText(item.agentTrueName);
                //添加空格
                tvTypeAndDate.setText(
                        item.employmentTypeName + getResources().getString(R.string.one_space) + item.startDateStr +
                                "一" + (TextUtils.isEmpty(item.endDateStr) ? "至今" : item.endDateStr));
                tvState.setText(item.statusName);
                // Only the exact status name 进行中 is shown in green. Any other name, including
                // null, gets the fourth text color.
                if (TextUtils.equals("进行中", item.statusName)) { //进行中
                    tvState.setTextColor(ContextCompat.getColor(BaseActivity.context, R.color.green));
                } else { //其他状态
                    tvState.setTextColor(ContextCompat.getColor(BaseActivity.context, R.color.text_fourth_color));
                }
                // The listener captures this row's item, so a tap opens the record bound when the
                // row was last bound.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(item); //打开单位详情页面
                    }
                });
            }
        };
        rvList.setAdapter(adapter);
    }

    /**
     * 打开单位详情页面
     *
     * @param bean 选中的服务单位
     */
    private void openDetail(ServiceCompanyBean bean) {
        // status and serviceRelationId come from the tapped record, and insuredId comes from this
        // screen.
        startActivity(new Intent(this, NewInsuredDetailActivity.class).putExtra("status", bean.status) //参保状态
                .putExtra("insuredId", insuredId) //参保人id
                .putExtra("serviceRelationId", bean.id)); //服务关系id
    }


    /**
     * 加载其他单位参保历史
     */
    private void loadHistory() {
        SalaryApi.getInstance().getHistoryServiceCompanyList(this, ServiceCompanyBean.class, insuredId, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A null dataObject leaves the list and empty text as they were. A non-null but
                // empty list is handled like a failure.
                if (result.dataObject != null) {
                    companyList = (List<ServiceCompanyBean>) result.dataObject;
                    if (!ListUtils.isEmpty(companyList)) {
                        rvList.setVisibility(View.VISIBLE); //服务单位列表可见
                        tvNoList.setVisibility(View.GONE); //无记录提示不可见
                        adapter.setData(companyList);
                    } else {
                        // Reuses the failure branch to hide the list and show the no-records text.
                        onFailureResult(); //调用失败结果
                    }
                }
            }

            @Override
            public void onFailureResult() { //没有历史其他单位
                rvList.setVisibility(View.GONE);
                tvNoList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled here, and any other id does nothing.
        switch (v.getId()) { //点击事件
            case R.id.buttonReturn: //返回
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh header is closed at once, before the new request completes. The list is
        // updated later in the callback.
        smartRefreshLayout.finishRefresh(); //结束下拉刷新
        loadHistory(); //重新加载参保记录
    }
}
