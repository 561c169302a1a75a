/*
 * Shows a screen of order categories with counts, above a list of relation orders, refreshed by
 * pulling down. onCreate binds views. initData, once run, registers the refresh listener, attaches
 * the adapter and calls loadOrderCounts, which issues the relation-order request and then the
 * category-count request. Each response callback writes into the bound views, and the relation
 * response also refills relationOrders, which item clicks read by position. The general-order
 * title received from the server is kept in generalName and passed on when that row is tapped.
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

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.AllRelationOrderAdapter;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoAllOrders;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.business.DtoAllRelationOrder;
import com.fenmemex.service.entity.EntityAllOrders;
import com.fenmemex.service.entity.business.EntityAllRelationOrder;
import com.fenmemex.service.ui.business.deposit.CashDepositOrderListActivity;
import com.fenmemex.service.ui.business.order.DifferenceOrderListActivity;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeOrderListActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllOrderListActivity extends BaseActivity
    implements SuperSwipeRefreshLayout.OnPullRefreshListener {
  @Bind(R.id.listOrder)
  MListView listOrder;
  @Bind(R.id.textDifferenceOrderCount)
  TextView textDifferenceOrderCount;
  @Bind(R.id.relativeDifferenceOrder)
  RelativeLayout relativeDifferenceOrder;
  @Bind(R.id.relativeServiceFeeOrder)
  RelativeLayout relativeServiceFeeOrder;
  @Bind(R.id.textServiceFeeCount)
  TextView textServiceFeeCount;
  @Bind(R.id.textServiceFee)
  TextView textServiceFee;
  @Bind(R.id.swipeRefreshLayout)
  SuperSwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.relativeNoData)
  RelativeLayout relativeNoData;
  @Bind(R.id.textCashDeposit)
  TextView textCashDeposit;
  @Bind(R.id.textCashDepositCount)
  TextView textCashDepositCount;
  @Bind(R.id.relativeCashDeposit)
  RelativeLayout relativeCashDeposit;
  @Bind(R.id.textGeneralOrder)
  TextView textGeneralOrder;
  @Bind(R.id.textGeneralOrderCount)
  TextView textGeneralOrderCount;
  @Bind(R.id.relativeGeneralOrder)
  RelativeLayout relativeGeneralOrder;
  @Bind(R.id.textDifferenceOrder)
  TextView textDifferenceOrder;
  /**
   * The same list instance is handed to the adapter and read by onItemClick. It is cleared and
   * refilled in place, never reassigned, so a position maps to the rows loaded last.
   */
  private List<EntityAllRelationOrder> relationOrders = new ArrayList<>();
  private AllRelationOrderAdapter orderAdapter;
  /**
   * Stays null until a count response contains a BZ0051 entry. Tapping the general row earlier
   * sends a null "generalName" extra. With several BZ0051 entries, the last one wins.
   */
  private String generalName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_order_list);
    // Binding must come before init(), because code that touches the @Bind fields would otherwise
    // find them null.
    ButterKnife.bind(this);
    subTag = "全部订单列表页面";
    init();
  }

  @Override
  protected void initData() {
    subTag = "全部订单列表页面";
    swipeRefreshLayout.setOnPullRefreshListener(this);
    swipeRefreshLayout.setHeaderView();
    // The adapter must exist before loadOrderCounts runs, because the relation callback calls
    // orderAdapter.refresh. Without it, a response would dereference a null adapter.
    orderAdapter = new AllRelationOrderAdapter(listOrder, relationOrders, R.layout.list_item_all_order);
    listOrder.setAdapter(orderAdapter);
    loadOrderCounts();
  }

  @Override
  protected void initListener() {
    listOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes list positions line up one-to-one with relationOrders, which holds while the
        // adapter shows exactly that list.
        EntityAllRelationOrder order = relationOrders.get(position);
        NewInsuredDetailActivity.openInsuredDetailWithRelation(context, order.employeeId, order.relationId);
      }
    });
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.relativeDifferenceOrder:
        intent = new Intent(context, DifferenceOrderListActivity.class);
        startActivity(intent);
        break;
      case R.id.buttonReturn:
        finish();
        break;
      case R.id.relativeCashDeposit:
        intent = new Intent(context, CashDepositOrderListActivity.class);
        startActivity(intent);
        break;
      case R.id.relativeServiceFeeOrder:
        intent = new Intent(context, ServiceFeeOrderListActivity.class);
        startActivity(intent);
        break;
      case R.id.relativeGeneralOrder:
        // Only this destination receives data: the title taken from the server's BZ0051 entry. The
        // other rows open their screens with no extras.
        intent = new Intent(context, GeneralServiceRecordListActivity.class).putExtra("generalName", generalName);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * Issues both requests one after the other, relation orders first. Each callback updates only
   * its own views, so neither result waits for or depends on the other.
   */
  private void loadOrderCounts() {
    loadRelationOrders();
    NetworkServiceFee.getInstance().getAllOrders(new ApiRequestCallback<DtoAllOrders>(context) {
      @Override
      public void onSuccessResult(DtoResult dto) {
        DtoAllOrders dtoAllOrders = (DtoAllOrders) dto.dataObject;
        if (dtoAllOrders != null) {
          List<EntityAllOrders> data = dtoAllOrders.itemList;
          int size = data.size();
          for (int i = 0; i < size; i++) {
            EntityAllOrders orders = data.get(i);
            // Codes are matched against enum constant names without regard to case, so "bzj"
            // matches BZJ. Entries with any other code are skipped, and a repeated code overwrites
            // the earlier row's text.
            if (orders.bizCode
                .equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0050.name())) {
              textServiceFee.setText(orders.businessTitle);
              if (orders.businessCount != 0) {
                textServiceFeeCount.setText(String.valueOf(orders.businessCount));
                relativeServiceFeeOrder.setVisibility(View.VISIBLE);
              } else {
                // Unlike the general and deposit rows, the service fee row stays visible when its
                // count is 0; only the count text is blanked. For example, a count of 0 leaves the
                // row shown with an empty number, while 3 shows "3".
                textServiceFeeCount.setText(String.valueOf(""));
                relativeServiceFeeOrder.setVisibility(View.VISIBLE);
              }
            } else if (orders.bizCode
                .equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZ0051.name())) {
              generalName = orders.businessTitle;
              textGeneralOrder.setText(orders.businessTitle);
              if (orders.businessCount != 0) {
                relativeGeneralOrder.setVisibility(View.VISIBLE);
                textGeneralOrderCount.setText(String.valueOf(orders.businessCount));
              } else {
                relativeGeneralOrder.setVisibility(View.GONE);
                textGeneralOrderCount.setText(String.valueOf(""));
              }
            } else if (orders.bizCode
                .equalsIgnoreCase(ConstantsState.EnterpriseBusinessRecordType.BZJ.name())) {
              textCashDeposit.setText(orders.businessTitle);
              if (orders.businessCount != 0) {
                relativeCashDeposit.setVisibility(View.VISIBLE);
                textCashDepositCount.setText(String.valueOf(orders.businessCount));
              } else {
                relativeCashDeposit.setVisibility(View.GONE);
                textCashDepositCount.setText(String.valueOf(""));
              }
            }
          }
        }
      }

      @Override
      public void onFailureResult(DtoResult dto) {
        super.onFailureResult(dto);
      }
    });
  }

  private void loadRelationOrders(){
      NetworkServiceFee.getInstance().getOrdersForRelation(new ApiRequestCallback<DtoAllRelationOrder>(context) {
          @Override
          public void onSuccessResult(DtoResult dto) {
              // A null response or payload returns early and leaves the list as it was.
              if (dto==null||dto.dataObject==null){
                  return;
              }
              DtoAllRelationOrder dtoAllOrders = (DtoAllRelationOrder) dto.dataObject;
              // An empty or absent item list only hides the list view. relationOrders keeps its
              // earlier rows, and they show again if a later response is non-empty.
              if (ListUtils.isEmpty(dtoAllOrders.itemList)){
                  listOrder.setVisibility(View.GONE);
              }else{
                  listOrder.setVisibility(View.VISIBLE);
                  relationOrders.clear();
                  relationOrders.addAll(dtoAllOrders.itemList);
                  orderAdapter.refresh(relationOrders);
              }
          }

          @Override
          public void onFailureResult(DtoResult dto) {
              super.onFailureResult(dto);
          }
      });
  }

  private void finishRefresh() {
    swipeRefreshLayout.finishRefresh();
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onRefresh() {
    // The refresh indicator is stopped before the new requests are sent, so it does not wait for
    // the responses to arrive.
    finishRefresh();
    loadOrderCounts();
  }

  @Override
  public void onPullDistance(int distance) {

  }

  @Override
  public void onPullEnable(boolean enable) {

  }
}
