/*
 * Lists service-duration options with their fees in a dialog, tracks which row is chosen, and on
 * confirm writes the chosen duration, fee and shown fee text into the params object before passing
 * it to the listener. The dialog must be shown before showItems, because onCreate creates the
 * adapter; before that the adapter field is null and showItems ends in the error toast and
 * dismiss. The fee and fee text are not set on click but while the selected row is bound, through
 * updatePrice, so they follow whichever row the adapter last drew as selected.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.entity.EntityParameterForCreateServiceFeeOrder;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务时长对话框
 */
public class SelectServiceTimeDialogNew extends Dialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.rv_service_time)
    RecyclerView rvServiceTime;
    private OnServiceTimeSelectedListener listener;
    private int duration;//所选时长（月数）
    private Context context;
    private List<EntityParameterForCreateServiceFeeOrder> items;
    private ServiceTimeAdapter serviceTimeAdapter;
    private double selectedFee;//所选中的费用
    private String deadline;//所选项显示的费用文本
    /**
     * initView sets needDefaultItem to false, so setNeedDefaultItem only takes effect when called
     * after the dialog is shown and before showItems; firstMonthFree is read by updatePrice at
     * bind time.
     */
    private boolean needDefaultItem, firstMonthFree;
    private EntityServiceFeeParams params;
    private String beginYear;
    private String beginMonth;


    /**
     * A non-null params must carry non-null beginYear and beginMonth, which are trimmed here and
     * kept for the dialog's life; the starting duration is read later, in initView.
     */
    public SelectServiceTimeDialogNew(@NonNull Context context, int themeResId, EntityServiceFeeParams params) {
        super(context, themeResId);
        this.params = params;
        this.context = context;
        items = new ArrayList<>();
        if (params != null) {
            beginYear = params.beginYear.trim();
            beginMonth = params.beginMonth.trim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_term_new);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        needDefaultItem = false;//默认不添加0月的选项
        rvServiceTime.setLayoutManager(new LinearLayoutManager(context));
        serviceTimeAdapter = new ServiceTimeAdapter(context, R.layout.adapter_select_service_time_new);
        if (params != null) {
            // Taking duration here rather than in the constructor lets setParams, called before
            // the dialog is shown, choose the preselected duration.
            duration = params.duration;
        }
        rvServiceTime.setAdapter(serviceTimeAdapter);
    }


    public interface OnServiceTimeSelectedListener {
        void onSelected(EntityServiceFeeParams entityServiceFeeParams);
    }

    public void setOnServiceTimeSelectedListener(OnServiceTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setNeedDefaultItem(boolean needDefaultItem) {
        this.needDefaultItem = needDefaultItem;
    }

    public void setFirstMonthFree(boolean firstMonthFree) {
        this.firstMonthFree = firstMonthFree;
    }

    /**
     * Replaces the object that receives the selection on confirm; beginYear and beginMonth keep
     * the values taken from the constructor's params.
     */
    public void setParams(EntityServiceFeeParams entityServiceFeeParams){
        this.params = entityServiceFeeParams;
    }

    public void showItems(DtoParameterForCreateServiceFeeOrder dtoParameterForCreateServiceFeeOrder) {
        // A null answer or an empty item list closes the dialog with an error toast instead of
        // showing an empty list.
        if (dtoParameterForCreateServiceFeeOrder == null || ListUtils.isEmpty(dtoParameterForCreateServiceFeeOrder.itemList)) {
            dismiss();
            DialogUtils.showToast(context, "数据加载有误,请稍后重试");
            return;
        }

        try {
            items.clear();
            items.addAll(dtoParameterForCreateServiceFeeOrder.itemList);
            // The zero-month row goes after the fetched items, so it is always the last row.
            if (needDefaultItem) {
                addDefaultItem();
            }
            serviceTimeAdapter.setData(items);
            selectCurrentDuration();
        } catch (Exception e) {
            DialogUtils.showToast(context, "数据加载有误,请稍后重试");
            dismiss();
            MLog.e("ServiceFeeOrderCreateActivity", "onSuccessResult" + e.toString());
        }
    }

    private void addDefaultItem() {
        EntityParameterForCreateServiceFeeOrder entityParameterForCreateServiceFeeOrder=new EntityParameterForCreateServiceFeeOrder();
        entityParameterForCreateServiceFeeOrder.duration = 0;
        entityParameterForCreateServiceFeeOrder.serviceFee = 0.0;
        items.add(entityParameterForCreateServiceFeeOrder);
    }


    /**
     * selectedPosition starts at 0, so the first row is highlighted until selectCurrentDuration or
     * a click moves it; if no row matches the current duration the first row stays highlighted.
     */
    class ServiceTimeAdapter extends SimpleDataAdapter<EntityParameterForCreateServiceFeeOrder> {

        /*选中位置*/
        private int selectedPosition;

        public ServiceTimeAdapter(Context context, int itemRes) {
            super(context, itemRes);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Rebinding every row clears the old highlight and runs updatePrice for the new
            // selected row, which refreshes selectedFee and deadline.
            notifyDataSetChanged();
        }

        @Override
        public void bindItem(SimpleRecyclerViewViewHolder holder, final EntityParameterForCreateServiceFeeOrder item, final int position) {
            TextView tvServiceType = (TextView) holder.findViewById(R.id.tv_service_type);
            TextView tvServiceTime = (TextView) holder.findViewById(R.id.tv_service_time);
            TextView tvServiceCost = (TextView) holder.findViewById(R.id.tv_service_cost);
            TextView tvServiceCostTip = (TextView) holder.findViewById(R.id.tv_service_cost_tip);
            TextView tvServiceAdvisory = (TextView) holder.findViewById(R.id.tv_service_advisory);
            TextView tvIsSpecial = (TextView) holder.findViewById(R.id.tv_is_special);
            RelativeLayout rlNormalItem = (RelativeLayout) holder.findViewById(R.id.rl_normal_item);
            // Both visibilities are reset on each bind because holders are reused, and a holder
            // last used for the zero-month row would otherwise keep its normal layout hidden and
            // show the advisory view.
            tvServiceAdvisory.setVisibility(View.GONE);
            rlNormalItem.setVisibility(View.VISIBLE);

            tvServiceTime.setText(DateUtils.calcDate2(item.duration, beginYear, beginMonth));


            // Only 1, 3, 6 and 12 get a type label. Other durations show an empty label.
            switch (item.duration) {
                case 0:
                    tvServiceAdvisory.setVisibility(View.VISIBLE);
                    rlNormalItem.setVisibility(View.GONE);
                    break;
                case 1:
                    tvServiceType.setText("月度服务");
                    break;
                case 3:
                    tvServiceType.setText("季度服务");
                    break;
                case 6:
                    tvServiceType.setText("半年服务");
                    break;
                case 12:
                    tvServiceType.setText("年度服务");
                    break;
                default:
                    tvServiceType.setText("");
                    break;
            }
            // The fee is concatenated as a double, so a fee of 300 shows as 300.0元.
            tvServiceCost.setText(item.serviceFee + "元");
            if (!TextUtils.isEmpty(item.label)) {
                tvIsSpecial.setVisibility(View.VISIBLE);
                tvIsSpecial.setText(item.label);
            } else {
                tvIsSpecial.setVisibility(View.GONE);
            }
            tvServiceCostTip.setText(item.desc);
            // Only the selected row calls updatePrice, so selectedFee and deadline are set as a
            // side effect of drawing that row.
            if (selectedPosition == position) {
                holder.itemView.setBackgroundResource(R.drawable.shape_corner_4_22bd7a_stroke);
                updatePrice(item, tvServiceCost, tvServiceCostTip);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_corner_4_gray_stroke);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click stores the row's duration at once, while the fee and fee text wait
                    // for the rebind that setSelectedPosition triggers.
                    duration = item.duration;
                    setSelectedPosition(position);
                }
            });
        }

    }

    /**
     * Confirm needs params and the listener to be set; it writes duration to both duration and
     * defaultMonths and sets isAutoCreate before dismissing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                params.beginYear=String.valueOf(beginYear);
                params.beginMonth=String.valueOf(beginMonth);
                params.duration=duration;
                params.defaultMonths=duration;
                params.isAutoCreate=true;
                params.money=selectedFee;
                params.deadline=deadline;
                listener.onSelected(params);
                dismiss();
                break;
        }
    }

    /**
     * 选中当前服务时长
     */
    private void selectCurrentDuration() {
        // The first row whose duration matches wins, so a later duplicate duration is never
        // preselected.
        for (int i = 0; i < items.size(); i++) {
            if (duration == items.get(i).duration) {
                serviceTimeAdapter.setSelectedPosition(i);
                break;
            }
        }
    }


    /*选中某一选项时更新价格*/
    private void updatePrice(EntityParameterForCreateServiceFeeOrder currentServiceTime, TextView cost, TextView costTip) {
        // A zero-month row takes its own fee and shown fee text, without updating the views.
        if (currentServiceTime.duration == 0) {
            selectedFee = currentServiceTime.serviceFee;
            deadline = cost.getText().toString();
            return;
        }
        // Looks up the first item with the selected duration and takes its fee; for example a
        // three-month row with fee 450.0 gives selectedFee 450.0 and deadline 450.0元.
        for (EntityParameterForCreateServiceFeeOrder item : items) {
            if (item.duration == currentServiceTime.duration) {
                selectedFee = item.serviceFee;
                // With firstMonthFree set, the one-month row is priced at 0 and its tip replaced;
                // otherwise the row's own fee and description are written to the views.
                if (firstMonthFree && currentServiceTime.duration == 1) {
                    selectedFee = 0;
                    cost.setText(0 + "元");
                    costTip.setText("已使用首月免服务费券");
                } else {
                    cost.setText(currentServiceTime.serviceFee + "元");
                    costTip.setText(currentServiceTime.desc);
                }
                // deadline is read from the view after any override, so it holds the text actually
                // shown, such as 0元 for a free first month.
                deadline = cost.getText().toString();
                break;
            }
        }
    }

}
