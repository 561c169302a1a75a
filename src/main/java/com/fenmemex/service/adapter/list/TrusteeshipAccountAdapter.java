/*
 * Binds managed-account rows with the account name, three head counts suffixed with 人, a status
 * label and dot background chosen from accountStatus, and the social insurance and other fee
 * totals formatted with 元.
 */
package com.fenmemex.service.adapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.entity.EntityTrusteeshipAccount;

import java.util.Collection;

public class TrusteeshipAccountAdapter extends MAdapter<EntityTrusteeshipAccount> {

    private final Context context;

    public TrusteeshipAccountAdapter(AbsListView view, Collection<EntityTrusteeshipAccount> data, @LayoutRes int layoutResId) {
        super(view, data, layoutResId);
        context = view.getContext();
    }

    @Override
    public void convert(AdapterHolder adapterHolder, EntityTrusteeshipAccount data, boolean isScrolling, int position) {
        bind(adapterHolder, data, isScrolling, position);
    }

    public void bind(AdapterHolder holder, final EntityTrusteeshipAccount account, boolean isScrolling, int position) {
        holder.setText(id.textAccountName, account.accountName);
        holder.setText(id.textOrderCount, account.paymentRecordCnt + "人");
        holder.setText(id.textInCreaseCount, account.increaseCnt + "人");
        holder.setText(id.textDecreaseCount, account.attritionCnt + "人");

        // textStatus must be a TextView in the row layout for this cast. Its text and background
        // are then set directly rather than through the holder.
        TextView statusView = (TextView) holder.getView(id.textStatus);
        // Codes 1 to 4 each set both the label and its dot drawable; any other code leaves the
        // previous text and background in place.
        switch (account.accountStatus) {
            case 1:
                statusView.setText("生效中");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_green_status);
                break;
            case 2:
                statusView.setText("未生效");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_orange);
                break;
            case 3:
                statusView.setText("已过期");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_red);
                break;
            case 4:
                statusView.setText("已停用");
                statusView.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
                break;
        }

        // Both fee values go through NumberUtils.formatFloatNumber and are suffixed with 元.
        holder.setText(id.textSIPayment, NumberUtils.formatFloatNumber(account.paymentFee) + "元");
        holder.setText(id.textOtherPayment, NumberUtils.formatFloatNumber(account.otherFee) + "元");
    }
}
