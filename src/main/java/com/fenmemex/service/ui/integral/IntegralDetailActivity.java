/*
 * Shows a user's point totals and a paged list of point records with pull-to-refresh. The totals
 * come from a UserIntegralBean passed in the starting Intent. The list is fetched through
 * IntegralRequester one page at a time, and pageIndex is shared by onRefresh, onLoadmore and the
 * request callbacks. A refresh resets to page 1 so that the success handler replaces the list, a
 * load-more appends the next page, and a failed later page steps the index back.
 */
package com.fenmemex.service.ui.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.integral.IntegralDetailListBean;
import com.fenmemex.service.entity.integral.UserIntegralBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as both listeners of the SmartRefreshLayout, which initData registers.
 */
public class IntegralDetailActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, OnRefreshListener {

    @Bind(R.id.tv_available_integral)
    TextView tvAvailableIntegral;
    @Bind(R.id.tv_cumulative_integral)
    TextView tvCumulativeIntegral;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.rv_integral)
    RecyclerView rvIntegral;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private UserIntegralBean userIntegralBean;
    private SimpleDataAdapter<IntegralDetailListBean.IntegralDetailBean> integralDetailAdapter;
    /**
     * Accumulates every record loaded so far, and the adapter is handed this same list after each
     * successful page.
     */
    private List<IntegralDetailListBean.IntegralDetailBean> integralDetailList;
    /**
     * One-based page number of the most recent request; 1 means the list is being rebuilt from
     * scratch.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        subTag = "积分明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is optional, and without it the two total fields keep whatever the layout
            // shows.
            userIntegralBean = (UserIntegralBean) intent.getSerializableExtra("userIntegralBean");
        }
        if (userIntegralBean != null) {
            tvAvailableIntegral.setText(String.valueOf(userIntegralBean.activeNumber));
            tvCumulativeIntegral.setText(String.valueOf(userIntegralBean.totalNumber));
        }
        integralDetailList = new ArrayList<>();
        tvDescText.setText("暂无积分明细");
        // Starting at page 1 makes the first response clear the list and, if that response is
        // empty, show the no-data view.
        pageIndex = 1;
        rvIntegral.setLayoutManager(new LinearLayoutManager(this));
        rvIntegral.setFocusable(false);
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        // The adapter must exist before setAdapter and before the first load, because
        // onSuccessResult calls setData on it.
        initAdapter();
        rvIntegral.setAdapter(integralDetailAdapter);
        loadIntegralDetails();
    }

    private void initAdapter() {
        integralDetailAdapter = new SimpleDataAdapter<IntegralDetailListBean.IntegralDetailBean>(this
                , R.layout.layout_integral_detail_item) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final IntegralDetailListBean.IntegralDetailBean data, int position) {
                // Both timestamps go through Date's long constructor, so they are read as
                // milliseconds since the epoch.
                String createTime = DateUtils.dateToStr(new Date(data.createTime));
                String overTime = DateUtils.dateToStr(new Date(data.expirationTime));
                holder.setText(R.id.tv_create_time, "发放日期 " + createTime);
                holder.setText(R.id.tv_over_time, "有效期 " + overTime);
                TextView tvIntegralDetail = (TextView) holder.findViewById(R.id.tv_integral_detail);
                // The RecyclerView reuses rows, so the name and amount are blanked first;
                // otherwise a record with no rule or no type would show the previous record's
                // values.
                holder.setText(R.id.tv_come_name, "");
                tvIntegralDetail.setText("");
                if (data.rule != null) {
                    if (!TextUtils.isEmpty(data.rule.name)) {
                        holder.setText(R.id.tv_come_name, data.rule.name);
                    }
                    if (data.rule.type != null) {
                        if (!TextUtils.isEmpty(data.rule.type.color)) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, and this color is replaced when the mode is add or
                            // minus.
                            tvIntegralDetail.setTextColor(Color.parseColor(data.rule.type.color));
                        }
                        // Example: mode add with number 5 shows +5 in orange, and mode minus with
                        // number 5 shows -5 in green.
                        if (TextUtils.equals(data.rule.type.mode, "add")) {
                            tvIntegralDetail.setTextColor(ContextCompat.getColor(IntegralDetailActivity.this,R.color.text_notice_orange));
                            // Only "add" and "minus" set the amount text. Another mode leaves
                            // it empty.
                            tvIntegralDetail.setText("+" + data.number);
                        } else if (TextUtils.equals(data.rule.type.mode, "minus")) {
                            tvIntegralDetail.setTextColor(ContextCompat.getColor(IntegralDetailActivity.this, R.color.green));
                            tvIntegralDetail.setText("-" + data.number);

                        }
                    }
                }
            }
        };
    }

    /**
     * 获取积分明细
     */
    public void loadIntegralDetails() {
        // The request sends the current pageIndex, so callers set the page number before they call
        // this method.
        IntegralRequester.getInstance().loadTurnover(this, IntegralDetailListBean.class, pageIndex, new RequestHelper.RequestListener() {

            @Override
            public void onCompleted() {
                // Both spinners are stopped, whichever gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("积分明细页面", dtoResult.toString());
                IntegralDetailListBean integralDetailListBean = (IntegralDetailListBean) dtoResult.dataObject;
                if (integralDetailListBean != null) {
                    // Page 1 means a refresh or the first load, so the old records are dropped
                    // before the new ones are added.
                    if (pageIndex == 1) {
                        integralDetailList.clear();
                    }
                    if (!ListUtils.isEmpty(integralDetailListBean.list)) {
                        rlNoQuestion.setVisibility(View.GONE);
                        rvIntegral.setVisibility(View.VISIBLE);
                        integralDetailList.addAll(integralDetailListBean.list);
                    } else {
                        // An empty later page leaves the records and views already shown
                        // unchanged.
                        if (pageIndex == 1) {
                            rlNoQuestion.setVisibility(View.VISIBLE);
                            rvIntegral.setVisibility(View.GONE);
                        }
                    }
                    integralDetailAdapter.setData(integralDetailList);
                }

                // The check counts the whole accumulated list, not only the page just received.
                // With 4 records after page 1, load-more turns off, while 10 or more records in
                // total keep it on. The check also runs when the response holds no data object.
                if (integralDetailList.size() < 10) {
                    //加载更多功能的代码
                    smartRefreshLayout.setEnableLoadmore(false);
                } else {
                    smartRefreshLayout.setEnableLoadmore(true);
                }
            }

            @Override
            public void onFailureResult() {
                // Failures on later pages leave the list as is and step pageIndex back, so the
                // next load-more retries the failed page.
                if (pageIndex == 1) {
                    // A failed first page shows the empty-state view and turns load-more off, but
                    // records from before the refresh stay in the list.
                    rlNoQuestion.setVisibility(View.VISIBLE);
                    rvIntegral.setVisibility(View.GONE);
                    smartRefreshLayout.setEnableLoadmore(false);
                } else {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Handles the rule link, which opens IntegralExplainActivity, and the return button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_integral_rule:
                startActivity(new Intent(this, IntegralExplainActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * The page number is advanced before the request, and onFailureResult undoes this for pages
     * after the first.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //加载更多功能的代码
        pageIndex++;
        loadIntegralDetails();
    }

    /**
     * Resetting to page 1 makes onSuccessResult clear the list instead of appending to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新加载功能的代码
        pageIndex = 1;
        loadIntegralDetails();
    }
}
