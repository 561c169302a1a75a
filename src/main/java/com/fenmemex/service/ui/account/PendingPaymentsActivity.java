/*
 * Lists pending payments under a header row that shows the total due, with pull-to-refresh,
 * page-by-page loading, and taps that open a screen chosen by each item's business code. payments
 * always starts with a blank EntityNeedPay at index 0, which is added again after every clear.
 * Real items therefore begin at index 1, and a size of 1 or less counts as empty. pageNo is the
 * page cursor: refresh sets it to 1, load-more raises it before requesting, and a failed later
 * page lowers it again. Scrolling switches the title bar between a green style and a white style,
 * and a refreshAccountMoney event on EventBus triggers a refresh.
 */
package com.fenmemex.service.ui.account;

import android.content.Intent;
import android.os.Bundle;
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
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.business.PendingPaymentAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.business.DtoNeedPay;
import com.fenmemex.service.entity.business.EntityNeedPay;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.deposit.CashDepositOrderListActivity;
import com.fenmemex.service.ui.business.it.AgencyItOrderDetailsNewActivity;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeOrderDetailActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待付金额
 */

public class PendingPaymentsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_payment)
    RecyclerView rvPayment;
    /**
     * Bound to the id NestedScrollView, even though the field is a SmartRefreshLayout.
     */
    @Bind(R.id.NestedScrollView)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_item_time)
    TextView tvItemTime;
    @Bind(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.myTitle)
    MyRelativeTitle myTitle;
    /**
     * For example, if the request for page 3 fails, pageNo drops back to 2, so the next load-more
     * asks for page 3 again.
     */
    private int pageNo = 1;
    /**
     * Kept as a field so the scroll listener can ask for the first visible position.
     */
    private LinearLayoutManager layoutManager;
    private PendingPaymentAdapter adapter;
    /**
     * Shared with the adapter. Index 0 always holds a blank placeholder entry.
     */
    private List<EntityNeedPay> payments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payments);
        ButterKnife.bind(this);
        subTag="待付金额页面";
        init();
    }

    /**
     * Starts green, which matches the title style used while the first row is visible.
     */
    @Override
    protected void setStatusBar() {

        setStatusBarColor(R.color.green);

    }

    private void setStatusBarColor(int colorRes) {

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, colorRes));

    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvPayment.setLayoutManager(layoutManager);
        initPaymentScrollListener();
    }

    /**
     * 时间浮动
     */
    private void initPaymentScrollListener() {
        rvPayment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取列表顶部的item
                View view = recyclerView.findChildViewUnder(0, 0);
                if (view != null && view.getContentDescription() != null
                        && !TextUtils.equals(tvItemTime.getText(), view.getContentDescription())) {
                    tvItemTime.setText(view.getContentDescription());
                }
                // The row just under the floating time label, used below to shift that label.
                View viewThree = recyclerView.findChildViewUnder(0, tvItemTime.getHeight() + 1);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                MLog.i("待付金额页面", "第第一条显示的角标：" + firstPosition);
                // Position 0 is the placeholder row. Once it scrolls out, the title turns white
                // and the time strip appears. Position 0, or -1 when no row is visible, gives the
                // green style. This runs on every scroll event, even when the style is unchanged.
                if (firstPosition > 0) {
                    updateTitleStyle(false);
                } else {
                    updateTitleStyle(true);
                }
                //根据悬浮时间下方item的tag和位置调整悬浮时间的偏移
                if (viewThree != null && viewThree.getTag() != null) {
                    // Same label shift as on the record page. With tag 2 and a top of 25 under a
                    // label 40 high, the label moves by -15. Tag 3 resets the shift to 0.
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

    /**
     * Both styles hide the right image. Only the green style also hides the time strip, and the
     * status bar color follows the title background.
     */
    private void updateTitleStyle(boolean isFirst) {
        if (isFirst) {
            llTime.setVisibility(View.GONE);
            myTitle.setTitleBackground(R.color.green);
            myTitle.setTitleTextColor(R.color.white);
            myTitle.setBackBackground(R.drawable.icon_back_white);
            myTitle.setImageRightVisible(View.GONE);
            setStatusBarColor(R.color.green);
        } else {
            llTime.setVisibility(View.VISIBLE);
            myTitle.setTitleBackground(R.color.white);
            myTitle.setTitleTextColor(R.color.text_color);
            myTitle.setBackBackground(R.drawable.ic_back);
            myTitle.setImageRightVisible(View.GONE);
            setStatusBarColor(R.color.white);
        }
    }


    @Override
    protected void initData() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // The placeholder must be in the list before the adapter is built, so that the adapter is
        // never shown a list without it.
        payments.add(new EntityNeedPay());
        adapter = new PendingPaymentAdapter(this, payments);
        // A header tap starts recharge through RechargeModeHelper. The second callback is left
        // empty.
        adapter.setHeadClickListener(new PendingPaymentAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick() {
                RechargeModeHelper.getInstance().launchRecharge(context);
            }

            @Override
            public void onClick() {

            }


        });
        rvPayment.setAdapter(adapter);
        adapter.setClickListener(itemClickListener);
        // Every call shown passes 0 as payNum. Only pageNo changes between requests.
        loadPendingPayments(0);
    }

    /**
     * 待付金额点击事件：根据业务编号来判断跳转到不同的页面
     */
    private TagClickListener itemClickListener = new TagClickListener() {
        @Override
        public void onTagClick(int position, View view) {
            // position is used directly as an index into payments, so index 0 is the placeholder.
            EntityNeedPay pay = payments.get(position);
            // BZ0001 and BZ0002 open the agency order detail with type 1 or type 2. BZ0003 opens
            // the IT order detail with the employee id. The _1 variants open the service fee
            // detail. The BZ0010 variants open the deposit order list. BZ0050 opens the general
            // service list. Any other code does nothing.
            if (TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0001.name())) {
                AgencyOrderDetailsActivity.launch(context, 1, pay.orderId);
            } else if (TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0002.name())) {
                AgencyOrderDetailsActivity.launch(context, 2, pay.orderId);
            } else if (TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0003.name())) {
                AgencyItOrderDetailsNewActivity.start(context, pay.employeeId, pay.orderId);


            } else if (TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0001_1.name()) ||
                    TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0002_1.name()) ||
                    TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0003_1.name())) {
                //代办服务费支付
                ServiceFeeOrderDetailActivity.start(context, String.valueOf(pay.orderId));

            } else if (TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0010_1.name()) ||
                    TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0010_2.name()) ||
                    TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0010_1.name()) ||
                    TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0010_3.name()) ||
                    TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0010_4.name())) {
                //保证金支付
                context.startActivity(new Intent(context, CashDepositOrderListActivity.class));

            } else if (TextUtils.equals(pay.bizCode, ConstantsState.BusinessCode.BZ0050.name())) {
                //其他服务
                context.startActivity(new Intent(context, GeneralServiceRecordListActivity.class)
                        .putExtra("generalName", "其他订单"));

            }

        }
    };

    /**
     * 从网络获取数据
     */
    private void loadPendingPayments(int payNum) {
        // Requests the current pageNo. Both callbacks run on context.
        MoneyAccountApi.getInstance().getNeedPayList(payNum, pageNo, new ApiRequestCallback<DtoNeedPay>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                finishRefreshing();
                if (result != null) {
                    DtoNeedPay list = (DtoNeedPay) result.dataObject;
                    // The summary is bound before the item list is checked, so a non-empty
                    // response updates the total and the reference date.
                    bindPaymentSummary(list);
                    // An empty first page resets the list to the placeholder alone and goes
                    // through onFailureResult. There, pageNo 1 is not lowered, the header is set
                    // to "0.00", and the no-data view appears.
                    if (pageNo == 1 && (ListUtils.isEmpty(list.itemList))) {
                        //加载首页，并且为空时，显示空页面
                        payments.clear();
                        payments.add(new EntityNeedPay());
                        onFailureResult(result);
                    } else {
                        // Page 1 replaces the list while keeping the placeholder. Later pages
                        // append. An empty later page adds nothing but still refreshes the view
                        // state.
                        if (pageNo == 1) {
                            payments.clear();
                            payments.add(new EntityNeedPay());
                        }
                        if (!ListUtils.isEmpty(list.itemList)) {
                            payments.addAll(list.itemList);
                        }
                        refreshEmptyState();
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                // Only later pages are rolled back, so pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                finishRefreshing();
                // Resets the header total to "0.00" on every failure, including a failed
                // load-more.
                bindPaymentSummary(null);
                refreshEmptyState();
            }
        });
    }

    /**
     * 初始化待付金
     */
    private void bindPaymentSummary(DtoNeedPay dataObject) {
        // A null response shows a zero total and leaves the reference date unchanged. Otherwise,
        // the response's date and its formatted payment amount are passed to the adapter.
        if (dataObject == null) {
            adapter.setHeadTitle("0.00");
        } else {
            adapter.setReferenceDate(dataObject.nowDate);
            adapter.setHeadTitle(NumberUtils.formatFloatNumber(dataObject.payment));
        }
    }

    /**
     * 刷新空页面
     */
    private void refreshEmptyState() {
        // A size of 1 or less means only the placeholder is left. Load-more is then disabled, so
        // the user cannot page past an empty first page.
        if (payments.size() <= 1) {
            //没有数据
            relativeNoData.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            relativeNoData.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadmore(true);
        }
        // Rebinds every row, because this runs after clears, appends and header changes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops both indicators, because either a pull-down or a pull-up may have started the request.
     */
    private void finishRefreshing() {
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
    }


    /**
     * Delivered on the main thread. Passing null to onRefresh is fine, because onRefresh does not
     * read its argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum msg) {

        if (msg == ConstantsState.EventBusMsgWhatEnum.refreshAccountMoney) {
            onRefresh(null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering a subscriber that was never registered, for
        // example if initData did not run.
        if (EventBus.getDefault().isRegistered(PendingPaymentsActivity.this)) {
            EventBus.getDefault().unregister(PendingPaymentsActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

        }

    }

    /**
     * 拉取更多数据
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request so that it targets the next page. onFailureResult undoes the
        // increase if that page fails.
        pageNo++;
        loadPendingPayments(0);
    }

    /**
     * 刷新页面
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes the success callback clear the list down to the placeholder
        // before adding the new items.
        pageNo = 1;
        loadPendingPayments(0);
    }
}
