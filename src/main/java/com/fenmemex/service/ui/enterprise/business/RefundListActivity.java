/*
 * Lists refund records passed in the launching intent and opens the detail screen for a tapped
 * row. Nothing is requested here. initData chooses between the list and the empty-state layout,
 * and the click handler looks up the tapped record in the same list.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.OrderRefundAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityOrderRefund;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RefundListActivity extends BaseActivity {
    @ViewInject(R.id.listViewRefund)
    ListView refundListView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataView;
    /**
     * The same list the adapter shows, so a click position indexes it directly. It is null or
     * empty when the intent carried no records, and then the list view is hidden and receives no
     * clicks.
     */
    private List<EntityOrderRefund> refunds;
    private int businessTypeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        subTag = "补差退费列表页面";
        init();
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        businessTypeFlag = intent.getIntExtra("businessTypeFlag", 1);
        // Unchecked cast: the extra must hold a list of EntityOrderRefund for the adapter and the
        // click lookup to work.
        refunds = (List<EntityOrderRefund>) intent.getSerializableExtra("entity1");
        if (!ListUtils.isEmpty(refunds)) {
            refundListView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            OrderRefundAdapter orderRefundAdapter = new OrderRefundAdapter(refundListView, refunds, R.layout.list_item_refund);
            refundListView.setAdapter(orderRefundAdapter);
        } else {
            refundListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        refundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityOrderRefund refund = refunds.get(position);
                // The detail screen needs the record id and the same business type flag to request
                // the matching record.
                startActivity(new Intent(context, ReFundDetailActivity.class).putExtra("id", refund.id).
                        putExtra("businessTypeFlag", businessTypeFlag));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
