/*
 * Shows one summary row per order category with its title and count, and opens the matching order
 * list when a row is tapped. loadList fetches all categories in one request and hands each
 * returned item to its row by business code. initData runs it once, and onRefresh runs it again on
 * each pull-to-refresh. The general-order title is kept in generalName between a response and a
 * later tap, because the general record list receives it as an extra. The general-order and
 * deposit rows are hidden when their count is zero.
 */
package com.fenmemex.service.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.dto.DtoAllOrders;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAllOrders;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.business.deposit.CashDepositOrderListActivity;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeOrderListActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 全部订单列表界面
 */
@ContentView(R.layout.activity_all_order_list)
public class AllOrderListFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * Also used as subTag in initData.
     */
    public static final String TAG = "全部订单列表页面";

    /**
     * BZ0001 业务订单的跳转布局
     */
    @ViewInject(R.id.relativeSIOrder)
    RelativeLayout relativeSIOrder;

    /**
     * BZ0002 业务订单的跳转布局
     */
    @ViewInject(R.id.relativeAFOrder)
    RelativeLayout relativeAFOrder;

    /**
     * BZ0003 业务订单的跳转布局
     */
    @ViewInject(R.id.relativeITOrder)
    RelativeLayout relativeITOrder;

    /**
     * 服务费订单的跳转布局
     */
    @ViewInject(R.id.relativeServiceFeeOrder)
    RelativeLayout relativeServiceFeeOrder;

    /**
     * 通用型订单的跳转布局
     */
    @ViewInject(R.id.relativeGeneralOrder)
    RelativeLayout relativeGeneralOrder;

    /**
     * 保证金的跳转布局
     */
    @ViewInject(R.id.relativeCashDeposit)
    RelativeLayout relativeCashDeposit;

    /**
     * 下拉刷新
     */
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * BZ0001 业务的订单类型
     */
    @ViewInject(R.id.textRecordTypeSI)
    TextView textRecordTypeSI;

    /**
     * BZ0001 业务的订单数量
     */
    @ViewInject(R.id.textCountSI)
    TextView textCountSI;

    /**
     * BZ0002 业务的订单类型
     */
    @ViewInject(R.id.textRecordTypeAF)
    TextView textRecordTypeAF;

    /**
     * BZ0002 业务的订单数量
     */
    @ViewInject(R.id.textCountAF)
    TextView textCountAF;

    /**
     * BZ0003 业务的订单类型
     */
    @ViewInject(R.id.textRecordTypeIT)
    TextView textRecordTypeIT;

    /**
     * BZ0003 业务的订单数量
     */
    @ViewInject(R.id.textCountIT)
    TextView textCountIT;

    /**
     * 服务费的订单类型
     */
    @ViewInject(R.id.textRecordTypeSF)
    TextView textRecordTypeSF;

    /**
     * 服务费的订单数量
     */
    @ViewInject(R.id.textCountSF)
    TextView textCountSF;

    /**
     * 通用型订单数量
     */
    @ViewInject(R.id.textCountGO)
    TextView textCountGO;

    /**
     * 通用型订单类型
     */
    @ViewInject(R.id.textRecordTypeGO)
    TextView textRecordTypeGO;

    /**
     * 保证金的订单类型
     */
    @ViewInject(R.id.textRecordTypeCD)
    TextView textRecordTypeCD;

    /**
     * 保证金的订单数量
     */
    @ViewInject(R.id.textCountCD)
    TextView textCountCD;

    /**
     * Replaced wholesale by each successful response, and bizCodes is rebuilt alongside it with
     * one code per item in the same order.
     */
    private List<EntityAllOrders> entityAllOrdersList = new ArrayList<>();
    private String[] bizCodes;

    /**
     * 通用型订单（订单类型的名字）
     */
    private String generalName = "";


    /**
     * Registers this fragment for pull events before the first load, so later pulls also reach
     * loadList through onRefresh.
     */
    @Override
    protected void initData() {
        subTag = TAG;
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        loadList();
    }

    @Override
    protected void initListener() {
        // All six rows share this fragment's onClick, which dispatches on the view id.
        relativeSIOrder.setOnClickListener(this);
        relativeAFOrder.setOnClickListener(this);
        relativeITOrder.setOnClickListener(this);
        relativeServiceFeeOrder.setOnClickListener(this);
        relativeGeneralOrder.setOnClickListener(this);
        relativeCashDeposit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.relativeCashDeposit://保证金的跳转

                startActivity(new Intent(context, CashDepositOrderListActivity.class));
                break;

            case R.id.relativeSIOrder:

                // The three agency rows open the same list activity and are told apart only by
                // businessTypeFlag: 1 for the BZ0001 row, 2 for BZ0002 and 3 for BZ0003.
                startActivity(new Intent(context, AgencyOrderListActivity.class).putExtra("businessTypeFlag", 1));
                break;

            case R.id.relativeAFOrder:

                startActivity(new Intent(context, AgencyOrderListActivity.class).putExtra("businessTypeFlag", 2));
                break;

            case R.id.relativeITOrder:

                startActivity(new Intent(context, AgencyOrderListActivity.class).putExtra("businessTypeFlag", 3));
                break;

            case R.id.relativeServiceFeeOrder://服务费订单

                startActivity(new Intent(context, ServiceFeeOrderListActivity.class));
                break;

            case R.id.relativeGeneralOrder://通用型订单

                // generalName stays empty until a response has contained a BZ0051 item, so a tap
                // before that passes an empty title.
                startActivity(new Intent(context, GeneralServiceRecordListActivity.class).putExtra("generalName", generalName));
                break;

            default:
                break;
        }
    }


    /**
     * 加载所有订单列表
     */
    private void loadList() {

        // The refresh indicator is stopped before the request is sent, not when the response
        // arrives, so it disappears while the data is still loading.
        refreshComplete();
        NetworkServiceFee.getInstance().getAllOrders(new ApiRequestCallback<DtoAllOrders>(context) {

            @Override
            public void onSuccessResult(DtoResult baseDto) {

                DtoAllOrders data = (DtoAllOrders) baseDto.dataObject;
                // A null payload leaves every row, the list and generalName as they were.
                if (null != data) {

                    // Clearing empties the previous list object before the field is pointed at the
                    // new itemList.
                    entityAllOrdersList.clear();
                    entityAllOrdersList = data.itemList;

                    int size = entityAllOrdersList.size();
                    bizCodes = new String[size];

                    for (int i = 0; i < size; i++) {

                        EntityAllOrders entityData = entityAllOrdersList.get(i);
                        // Unknown codes are still recorded in bizCodes but match none of the
                        // branches below, so no row changes for them.
                        bizCodes[i] = entityData.bizCode;

                        // Codes are compared case-insensitively with the enum constant names, so a
                        // server code such as bz0001 still matches BZ0001.
                        if (entityData.bizCode.equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())) {

                            textRecordTypeSI.setText(entityData.businessTitle);
                            // A zero count shows an empty string rather than 0 while this row
                            // stays visible; for example, businessCount 5 shows "5" and 0 shows
                            // nothing.
                            if (0 != entityData.businessCount) {
                                textCountSI.setText(String.valueOf(entityData.businessCount));
                            } else {
                                textCountSI.setText("");
                            }

                        }
                        else  if (entityData.bizCode.equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())) {

                            textRecordTypeAF.setText(entityData.businessTitle);
                            if (0 != entityData.businessCount) {
                                textCountAF.setText(String.valueOf(entityData.businessCount));
                            } else {
                                textCountAF.setText("");
                            }

                        }
                        else if  (entityData.bizCode.equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {

                            textRecordTypeIT.setText(entityData.businessTitle);
                            if (0 != entityData.businessCount) {
                                textCountIT.setText(String.valueOf(entityData.businessCount));
                            } else {
                                textCountIT.setText(String.valueOf(""));
                            }

                        }
                        // 服务费
                        else if (entityData.bizCode.equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0050.name())) {

                            textRecordTypeSF.setText(entityData.businessTitle);
                            if (0 != entityData.businessCount) {
                                textCountSF.setText(String.valueOf(entityData.businessCount));
                            } else {
                                textCountSF.setText(String.valueOf(""));
                            }

                        }
                        // 通用型订单
                        else if (entityData.bizCode.equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0051.name())) {
                            // generalName is stored before the count check, so it is kept even
                            // when the row is hidden.
                            generalName = entityData.businessTitle;
                            textRecordTypeGO.setText(entityData.businessTitle);
                            if (0 != entityData.businessCount) {
                                // Unlike the rows above, this row and the deposit row are hidden
                                // entirely on a zero count. For example, an item with bizCode
                                // "bz0051" and businessCount 0 sets the title, clears the count
                                // and hides relativeGeneralOrder. A later response with count 3
                                // shows the row again with "3".
                                relativeGeneralOrder.setVisibility(View.VISIBLE);
                                textCountGO.setText(String.valueOf(entityData.businessCount));
                            } else {
                                relativeGeneralOrder.setVisibility(View.GONE);
                                textCountGO.setText(String.valueOf(""));
                            }

                        }
                        // 保证金
                        else if (entityData.bizCode.equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZJ.name())) {

                            textRecordTypeCD.setText(entityData.businessTitle);
                            if (0 != entityData.businessCount) {
                                // Same visibility rule as the general-order row: a zero deposit
                                // count hides relativeCashDeposit.
                                relativeCashDeposit.setVisibility(View.VISIBLE);
                                textCountCD.setText(String.valueOf(entityData.businessCount));
                            } else {
                                relativeCashDeposit.setVisibility(View.GONE);
                                textCountCD.setText(String.valueOf(""));
                            }
                        }
                    }
                }
            }

        });
    }


    private void refreshComplete() {
        // Stops the pull-to-refresh state through both calls the layout offers.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Each pull reloads every category through the same path as the first load.
        loadList();
    }

    @Override
    public void onPullDistance(int distance) {
        // The pull distance is only logged and does not affect loading.
        MLog.i("AllOrderListFragment", " onPullDistance distance = " + distance);
    }

    @Override
    public void onPullEnable(boolean isEnable) {

    }
}
