/*
 * Lists service fee rows, mixing per-person fee entries and other fee entries in one list. The row
 * layout comes from the item's class together with displayMode, giving four view types. setItems
 * and setDisplayMode only store values, and the list reflects them when it next builds rows.
 * getView inflates or reuses a holder for the row's type, then fills it from the item. On history
 * rows it colours the status text by status.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityServiceFeeOtherInfo;
import com.fenmemex.service.entity.EntityServiceFeeUserInfo;
import com.fenmemex.service.ui.enterprise.manifest.ManifestTypes;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceFeeDetailAdapter extends BaseAdapter {
    //当前收费数据
    private EntityServiceFeeUserInfo userInfo;
    //其他收费数据
    private EntityServiceFeeOtherInfo otherInfo;
    private LayoutInflater inflater;
    private Context context;
    //显示类型，区分是当期应缴和缴费历史
    private int displayMode = ManifestTypes.TYPE_HISTORY;
    //数据
    private List<Object> items = new ArrayList<Object>();
    //绿色
    private int greenColor;
    //蓝色
    private int blueColor;

    /**
     * Both colours are resolved once here and reused for every history status label.
     */
    public ServiceFeeDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        greenColor=ContextCompat.getColor(context, R.color.green);
        blueColor=ContextCompat.getColor(context,R.color.text_blue);
    }

    /**
     * Compared against ManifestTypes.TYPE_CURRENT; any other value, including the default
     * TYPE_HISTORY, selects the history layouts.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Replaces the list reference. In getView, any element that is not an EntityServiceFeeUserInfo
     * is cast to EntityServiceFeeOtherInfo.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 类型类型
     * 0：当期应缴
     * 1：当期其他费用
     * 2：历史缴费
     * 3：历史其他费用
     */
    @Override
    public int getItemViewType(int position) {
        // For example, a user info item gives 0 in current mode and 2 in history mode. Any other
        // item gives 1 or 3 the same way.
        int type;
        Object object = items.get(position);
        if (object instanceof EntityServiceFeeUserInfo) {
            //当期
            type = displayMode == ManifestTypes.TYPE_CURRENT ? 0 : 2;
        } else {
            type = displayMode == ManifestTypes.TYPE_CURRENT ? 1 : 3;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four values getItemViewType returns, so each layout has its own recycle
        // pool.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for viewType is filled; the rest stay null and are not read below.
        ShouldHolder shouldHolder = null;
        ShouldOtherHolder shouldOtherHolder = null;
        HistoryHolder historyHolder = null;
        HistoryOtherHolder historyOtherHolder = null;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            if (viewType == 0) {
                //当期应缴
                shouldHolder = new ShouldHolder();
                convertView = inflater.inflate(R.layout.list_item_service_fee_detail_should, null);
                shouldHolder.nameText = (TextView) convertView.findViewById(R.id.textName);
                shouldHolder.idCardText = (TextView) convertView.findViewById(R.id.textIDCard);
                shouldHolder.shouldPayText = (TextView) convertView.findViewById(R.id.textShouldPay);
                shouldHolder.payMonthText = (TextView) convertView.findViewById(R.id.textPayMonth);
                convertView.setTag(shouldHolder);
            } else if (viewType == 1) {
                //当期其他费用
                shouldOtherHolder = new ShouldOtherHolder();
                convertView = inflater.inflate(R.layout.list_item_service_fee_detail_should_other, null);
                shouldOtherHolder.paymentText = (TextView) convertView.findViewById(R.id.textPayment);
                shouldOtherHolder.remarkText = (TextView) convertView.findViewById(R.id.textRemark);
                convertView.setTag(shouldOtherHolder);
            } else if (viewType == 2) {
                //历史缴费
                historyHolder = new HistoryHolder();
                convertView = inflater.inflate(R.layout.list_item_service_fee_detail_history, null);
                historyHolder.nameText = (TextView) convertView.findViewById(R.id.textName);
                historyHolder.paymentText = (TextView) convertView.findViewById(R.id.textPayment);
                historyHolder.payMonthText = (TextView) convertView.findViewById(R.id.textPayMonth);
                historyHolder.statusText = (TextView) convertView.findViewById(R.id.textStatus);
                convertView.setTag(historyHolder);
            } else if (viewType == 3) {
                //历史其他费用
                historyOtherHolder = new HistoryOtherHolder();
                convertView = inflater.inflate(R.layout.list_item_service_fee_detail_history_other, null);
                historyOtherHolder.statusText = (TextView) convertView.findViewById(R.id.textStatus);
                historyOtherHolder.paymentText = (TextView) convertView.findViewById(R.id.textPayment);
                historyOtherHolder.remarkText = (TextView) convertView.findViewById(R.id.textRemark);
                convertView.setTag(historyOtherHolder);
            }
        } else {
            // A recycled view's tag is cast to the holder of the same type. This holds because the
            // list only passes back views from the matching type's pool.
            if (viewType == 0) {
                shouldHolder = (ShouldHolder) convertView.getTag();
            } else if (viewType == 1) {
                shouldOtherHolder = (ShouldOtherHolder) convertView.getTag();
            } else if (viewType == 2) {
                historyHolder = (HistoryHolder) convertView.getTag();
            } else if (viewType == 3) {
                historyOtherHolder = (HistoryOtherHolder) convertView.getTag();
            }
        }

        // The item is stored in the shared userInfo or otherInfo field, overwriting the value from
        // the previous call. The binding below reads the field that matches viewType, which
        // getItemViewType chose by the same instanceof test.
        Object object = items.get(position);
        if (object instanceof EntityServiceFeeUserInfo) {
            userInfo = (EntityServiceFeeUserInfo) object;
        } else {
            otherInfo = (EntityServiceFeeOtherInfo) object;
        }
        if (viewType == 0) {
            shouldHolder.nameText.setText(userInfo.name);
            shouldHolder.idCardText.setText(userInfo.idCard);
            // The amount is formatted and given the yuan suffix, and ServiceDateUtils turns
            // planMonth into year-month text.
            shouldHolder.shouldPayText.setText(NumberUtils.formatFloatNumber(userInfo.money) + "元");
            shouldHolder.payMonthText.setText(ServiceDateUtils.getYearMonth(userInfo.planMonth));
        } else if (viewType == 1) {
            shouldOtherHolder.paymentText.setText(NumberUtils.formatFloatNumber(otherInfo.money) + "元");
            shouldOtherHolder.remarkText.setText(otherInfo.remark);
        } else if (viewType == 2) {
            historyHolder.nameText.setText(userInfo.name);
            historyHolder.statusText.setText(userInfo.statusName);
            // Status 0 is shown in blue and every other status in green. The colour is set on
            // every bind, so a recycled row does not keep an old one.
            if (userInfo.status == 0) {
                historyHolder.statusText.setTextColor(blueColor);
            } else {
                historyHolder.statusText.setTextColor(greenColor);
            }
            historyHolder.paymentText.setText(NumberUtils.formatFloatNumber(userInfo.money) + "元");
            historyHolder.payMonthText.setText(ServiceDateUtils.getYearMonth(userInfo.planMonth));
        } else if (viewType == 3) {
            historyOtherHolder.statusText.setText(otherInfo.statusName);
            // Applies the same status colouring rule as the history fee row.
            if (otherInfo.status == 0) {
                historyOtherHolder.statusText.setTextColor(blueColor);
            } else {
                historyOtherHolder.statusText.setTextColor(greenColor);
            }
            historyOtherHolder.paymentText.setText(NumberUtils.formatFloatNumber(otherInfo.money) + "元");
            historyOtherHolder.remarkText.setText(otherInfo.remark);
        }
        return convertView;
    }

    //当期应缴
    private class ShouldHolder {
        /**
         * Views cached from list_item_service_fee_detail_should.
         */
        TextView nameText;
        TextView idCardText;
        TextView shouldPayText;
        TextView payMonthText;
    }

    //当期其他费用
    private class ShouldOtherHolder {
        /**
         * Views cached from list_item_service_fee_detail_should_other.
         */
        TextView paymentText;
        TextView remarkText;
    }

    //历史缴费
    public class HistoryHolder {
        /**
         * Views cached from list_item_service_fee_detail_history.
         */
        TextView nameText;
        TextView paymentText;
        TextView payMonthText;
        TextView statusText;
    }

    //历史其他费用
    public class HistoryOtherHolder {
        /**
         * Views cached from list_item_service_fee_detail_history_other.
         */
        TextView statusText;
        TextView paymentText;
        TextView remarkText;
    }
}
