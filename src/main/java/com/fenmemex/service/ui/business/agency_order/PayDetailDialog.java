package com.fenmemex.service.ui.business.agency_order;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenmemex.service.adapter.business.NeedPayDetailAdapter;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.account.EntityNeedPayDetail;

import java.util.List;

public class PayDetailDialog extends Dialog {

    private TextView totalText;
    private NeedPayDetailAdapter adapter;

    public void refreshPayDetails(List<EntityNeedPayDetail> details) {
        // The total shows BaseApplication.amountDue, not a sum of the details.
        totalText.setText("￥" + BaseApplication.amountDue);
        adapter.refresh(details);
    }

    /**
     * The super call passes the caller's Context; totalText and adapter are never assigned here.
     */
    protected PayDetailDialog(Context context) {
        super(context);
    }

}
