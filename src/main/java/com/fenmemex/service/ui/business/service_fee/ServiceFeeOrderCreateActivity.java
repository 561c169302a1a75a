/*
 * Shows one employee's service-period settings and lets the user pick a start month and a period
 * option before submitting. The list of period options comes from NetworkServiceFee in loadParams.
 * Its success callback parses the server month, sizes the label array and calls fillForm. fillForm
 * restores the earlier choice from the EntityServiceFeeParams passed in the Intent, builds the
 * month picker and fills the option list through refreshDurations. The fields selectedIndex,
 * beginYear and beginMonth are shared by the list click handler, the date picker callback and
 * submit, and they must be set before any of these run. On submit, pageMode decides whether the
 * period is changed on the server, created on the server, or only returned to the caller as a
 * result.
 */
package com.fenmemex.service.ui.business.service_fee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoCreateServicePeriod;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityParameterForCreateServiceFeeOrder;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.TimeSelector;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费订单创建提交页面<br/>
 * 这里只有3种模式：<br/>
 * 1.修改服务期限，2.进入该页面创建订单，然后支付，3.仅在列表页选择服务期限
 */
public class ServiceFeeOrderCreateActivity extends BaseActivity {

    /**
     * Each view field is bound by the ViewInject annotation to the layout id it names, so it only
     * holds a view once the layout from onCreate has been set.
     */
    @ViewInject(R.id.textInsuredName)
    TextView insuredNameView;

    @ViewInject(R.id.textCity)
    TextView cityView;

    @ViewInject(R.id.textBusinessType)
    TextView businessTypeView;

    @ViewInject(R.id.textStartTimeChoose)
    TextView startTimeView;

    @ViewInject(R.id.textServiceDeadline)
    TextView deadlineView;

    @ViewInject(R.id.textMoney)
    TextView moneyView;

    @ViewInject(R.id.cbIsExtension)
    CheckBox extensionCheckBox;

    @ViewInject(R.id.viewDividerFee)
    View feeDividerView;

    @ViewInject(R.id.relativeServiceFee)
    RelativeLayout feeLayout;

    @ViewInject(R.id.listServiceFeeAndDate)
    MListView serviceFeeList;

    @ViewInject(R.id.viewDividerList)
    View listDividerView;

    // 服务期限,价格 适配器数据
    private String[] durationTexts;
    /**
     * The period options returned by the server. durationTexts runs parallel to this list, with
     * one extra trailing slot for the consult label when pageMode is 137.
     */
    private List<EntityParameterForCreateServiceFeeOrder> feeItems;
    // 当前最大可选时间
    private Date maxDate;
    // 当前系统所在时间
    private String beginDate;
    /**
     * Created once, on the first refreshDurations call that has fee items. Later calls only swap
     * its labels.
     */
    private FeeOptionAdapter adapter;
    /**
     * Stays null until fee items have loaded, because its callback reads feeItems and
     * durationTexts.
     */
    private TimeSelector timeSelector;

    /**
     * Holds -1 when no option is chosen. It equals feeItems.size() when the trailing consult row
     * is chosen. Otherwise it is an index into feeItems.
     */
    private int selectedIndex = 0;
    private String selectedStartTime;

    /**
     * The current server year and month, parsed from beginDate. A start month earlier than this is
     * always replaced by it.
     */
    private int currentYear;
    private int currentMonth;

    /**
     * The chosen start year and month as strings. They are trimmed and parsed each time a label is
     * computed, so they must hold digits before refreshDurations runs.
     */
    private String beginYear;
    private String beginMonth;

    // 列表页点击带过来的需要修改的员工服务期参数
    private EntityServiceFeeParams params;

    /**
     * Selects the submit path: 135 changes the period on the server, 136 creates it there, and 137
     * only returns params to the caller. 137 also adds the consult row.
     */
    private int pageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_fee_order_create);
        subTag = "服务费订单创建页面";

        init();
    }

    @Override
    protected void initData() {
        // 统计当前在哪个界面
        EventTracker.trackEvent(context, "servicePeriod_see", "");

        Intent intent = getIntent();
        params = (EntityServiceFeeParams) intent.getSerializableExtra("entityServiceFeeParams");
        // When the extra is missing, the mode falls back to 137, so the consult row is shown and
        // submit only returns a result.
        pageMode = intent.getIntExtra("pageMode", 137);

        // Without params the page closes and loadParams never runs, so feeItems and durationTexts
        // stay null.
        if (params == null) {
            DialogUtils.showToast(context, "数据加载有误,请稍后重试");
            finish();
        } else {
            loadParams();
        }
    }// initData

    @Override
    protected void initListener() {
        serviceFeeList.setOnItemClickListener(new MListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选择后更新该TextView
                deadlineView.setText(durationTexts[position]);
                selectedIndex = position;

                // Only the consult row has position == feeItems.size(). It carries no fee, so the
                // fee row is hidden for it.
                if (selectedIndex < feeItems.size()) {
                    moneyView.setText(NumberUtils.formatFloatNumber(feeItems.get(selectedIndex).serviceFee) + "元");
                    feeLayout.setVisibility(View.VISIBLE);
                    feeDividerView.setVisibility(View.VISIBLE);
                } else {
                    moneyView.setText("");
                    feeLayout.setVisibility(View.GONE);
                    feeDividerView.setVisibility(View.GONE);
                }

                // 所有情况下都需要界面刷新
                adapter.setSelectedIndex(position);
                // The adapter keeps its own copy of the selected index for the radio icons. It
                // must be updated here, or the old row stays marked.
                adapter.notifyDataSetChanged();
            }// onItemClick
        });

    }

    private void initTimeSelector() {
        // 最大可选时间为十年后
        maxDate = new Date();
        // Moves the upper bound ten years ahead. onClick formats this as yyyy-MM and passes it as
        // the latest month the picker may offer.
        maxDate.setYear(maxDate.getYear() + 10);

        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // The picker returns yyyy-MM text, so part 0 is the year and part 1 is the month.
                String[] temYears = time.split("-");
                int years = Integer.parseInt(temYears[0]);
                int months = Integer.parseInt(temYears[1]);
                // 能选当前的月的，不能选之前已经过去的月
                if (years < currentYear) {
                    //设置当前月
                    beginYear = String.valueOf(currentYear);
                    beginMonth = String.valueOf(currentMonth);
                    startTimeView.setText(beginYear + "-" + beginMonth);
                    DialogUtils.showToast(BaseActivity.context, "开始时间不能早于当前月份");
                } else if (years == currentYear) {
                    // Within the current year, a month earlier than currentMonth is clamped back
                    // to currentMonth and a toast is shown. Any later year is accepted as picked.
                    if (months >= currentMonth) {
                        beginYear = String.valueOf(years);
                        beginMonth = String.valueOf(months);
                        startTimeView.setText(time);
                    } else {
                        //设置当前月
                        beginYear = String.valueOf(currentYear);
                        beginMonth = String.valueOf(currentMonth);
                        startTimeView.setText(beginYear + "-" + beginMonth);
                        DialogUtils.showToast(BaseActivity.context, "开始时间不能早于当前月份");
                    }
                } else {
                    beginYear = String.valueOf(years);
                    beginMonth = String.valueOf(months);
                    startTimeView.setText(time);
                }

                // With no option chosen there is no period label to recompute for the new start
                // month.
                if (selectedIndex != -1) {
                    // An index past the fee items is the consult option in every mode; otherwise
                    // the label text is compared.
                    if (selectedIndex >= feeItems.size()
                            || TextUtils.equals(durationTexts[selectedIndex], "咨询人事顾问后再设置")) {
                        deadlineView.setText("咨询人事顾问后再设置");
                    } else
                        deadlineView.setText(DateUtils.calcDate(feeItems.get(selectedIndex).duration,
                                Integer.parseInt(beginYear.trim()), Integer.parseInt(beginMonth.trim())));
                    // Rebuilds every option label from the new start month, so the open list
                    // matches the deadline text.
                    refreshDurations();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.buttonReturn:
                finish();
                break;

            // 创建订单或变更服务期申请
            case R.id.btnConfirm:
                submit();
                break;

            // 选择开始时间
            case R.id.textStartTimeChoose:
                // The displayed start month becomes the picker's initial value, so reopening the
                // picker starts from the last choice.
                String currentTime = startTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(currentTime))
                    selectedStartTime = currentTime;

                String endTimeStr = DateUtils.format(maxDate, "yyyy-MM");
                // 加载参数之后才会初始化
                if (timeSelector == null) {
                    // 如果下拉列表中没有listitem则说明后台没有返回数据
                    if (ListUtils.isEmpty(feeItems)) {
                        // With no fee items the picker is never created and the click does
                        // nothing.
                        break;
                    } else {
                        initTimeSelector();
                    }
                }
                timeSelector.setTime(selectedStartTime, endTimeStr, "yyyy-MM");
                timeSelector.setMode(TimeSelector.MODE.YM);
                timeSelector.show();
                break;

            // 选择服务期限
            case R.id.textServiceDeadline:
                // Toggles the option list. Labels are only recomputed when the list is shown.
                if (serviceFeeList.getVisibility() == View.VISIBLE) {
                    serviceFeeList.setVisibility(View.GONE);
                    listDividerView.setVisibility(View.GONE);
                } else {
                    listDividerView.setVisibility(View.VISIBLE);
                    serviceFeeList.setVisibility(View.VISIBLE);
                    refreshDurations();
                }// end if
                break;

        }// 结束
    }// end onClick(View v)

    // =========================逻辑运算=========================================

    // 加载参数
    private void loadParams() {
        // Fetches the period options for this employee's city, business type, business code and
        // scheme.
        NetworkServiceFee.getInstance().getParameterForCreateOrder(params.insuredCityId, params.businessType,
                params.bizCode, params.schemeId, new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        DtoParameterForCreateServiceFeeOrder dataObject = (DtoParameterForCreateServiceFeeOrder) dtoResult.dataObject;
                        if (dataObject != null && !ListUtils.isEmpty(dataObject.itemList)) {

                            // 当前服务器日期，类似于2016-9
                            beginDate = dataObject.beginDate;
                            try {
                                // beginDate is expected as year-month text. A missing part or a
                                // non-numeric value throws inside this try. The same catch also
                                // covers any parse failure inside fillForm, and then the form is
                                // left partly filled.
                                String[] temYears = beginDate.split("-");
                                currentYear = Integer.parseInt(temYears[0]);
                                currentMonth = Integer.parseInt(temYears[1]);

                                // In mode 137 the array gets one more slot than feeItems, which
                                // refreshDurations fills with the consult label.
                                feeItems = dataObject.itemList;
                                // 模式137时多一个“咨询人事顾问后再设置”选项
                                if (pageMode == 137)
                                    durationTexts = new String[feeItems.size() + 1];
                                else
                                    durationTexts = new String[feeItems.size()];
                                fillForm();

                            } catch (Exception e) {
                                DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                                MLog.e("ServiceFeeOrderCreateActivity", "onSuccessResult" + e.toString());
                            }

                        } else {
                            DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                        }
                    }

                });
    }// loadParams

    private void fillForm() {
        insuredNameView.setText(params.employeeName);
        cityView.setText(params.insuredCityName);
        // String类型业务类型 BZ0001 BZ0002 BZ0003
        if (params.bizCode.equals("BZ0001")) {
            businessTypeView.setText("社保代理服务");
        } else if (params.bizCode.equals("BZ0002")) {
            businessTypeView.setText("公积金代理服务");
        } else if (params.bizCode.equals("BZ0003")) {
            businessTypeView.setText("个税代理服务");
        }
        // The saved start is compared with the server month by counting months as year*12+month.
        // For example, saved month 3 of the next year gives 12 more than month 3 this year. That
        // is greater than month 9 this year, so the saved start is kept.
        String years = params.beginYear;
        String months = params.beginMonth;
        EntityParameterForCreateServiceFeeOrder addrItem = feeItems.get(0);

        // The auto-renew box is restored from params in every branch.
        extensionCheckBox.setChecked(params.isAutoCreate);

        // 如果后台返回的时间大于当前时间
        if (Integer.parseInt(years.trim()) * 12 + Integer.parseInt(months.trim()) >= currentYear * 12 + currentMonth) {// 会返回例如2016-9
            beginYear = years;
            beginMonth = months;
            String startTime = years + "-" + months;

            startTimeView.setText(startTime);

            // A saved consult deadline selects the trailing consult row by using index
            // feeItems.size().
            if (TextUtils.equals("咨询人事顾问后再设置", params.deadline)) {
                deadlineView.setText("咨询人事顾问后再设置");
                selectedIndex = feeItems.size();
                feeLayout.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(params.deadline)) {
                // 选择（默认）的服务期限
                boolean hasSelect = false;
                // The saved choice is matched by duration, not by label. The first item with an
                // equal duration wins.
                for (int i = 0; i < feeItems.size(); i++) {
                    EntityParameterForCreateServiceFeeOrder singeFeeItem = feeItems.get(i);
                    if (singeFeeItem.duration == params.duration) {
                        selectedIndex = i;
                        feeLayout.setVisibility(View.VISIBLE);
                        moneyView.setText(NumberUtils.formatFloatNumber(singeFeeItem.serviceFee) + "元");
                        deadlineView.setText(DateUtils.calcDate(singeFeeItem.duration, Integer.parseInt(years.trim()),
                                Integer.parseInt(months.trim())));
                        hasSelect = true;
                        break;
                    }
                }
                // 没有找到存着条件的选项，则默认不选择，用户手动点
                if (!hasSelect) {
                    // When no duration matches, nothing stays selected, so the user must pick an
                    // option before submit does anything.
                    selectedIndex = -1;
                    feeLayout.setVisibility(View.GONE);
                    deadlineView.setText("");
                }

            } else {
                selectedIndex = -1;
                deadlineView.setText("");
                feeLayout.setVisibility(View.GONE);
            }

        } else {// 如果是过去月份,则全部设置未当前月
            // A saved start in a past month is replaced by the current month, and the earlier
            // period choice is dropped.
            beginYear = String.valueOf(currentYear);
            beginMonth = String.valueOf(currentMonth);
            String startTime = currentYear + "-" + currentMonth;
            startTimeView.setText(startTime);
            deadlineView.setText("");
            selectedIndex = -1;
        }

        if (!ListUtils.isEmpty(feeItems)) {
            initTimeSelector();
        }
        // Runs last, because labels depend on the beginYear and beginMonth set above.
        refreshDurations();
    }// end fillForm

    // 刷新服务期链表
    private void refreshDurations() {
        // Does nothing until fee items exist, so an early click on the deadline view only toggles
        // an empty list.
        if (!ListUtils.isEmpty(feeItems)) {
            int size = feeItems.size();
            for (int i = 0; i < size; i++) {
                EntityParameterForCreateServiceFeeOrder singeFeeItem = feeItems.get(i);
                // Each label is computed by DateUtils.calcDate from the item's duration and the
                // chosen start year and month.
                durationTexts[i] = DateUtils.calcDate(singeFeeItem.duration, Integer.parseInt(beginYear.trim()),
                        Integer.parseInt(beginMonth.trim()));
            }
            // 最后加上“咨询人事顾问后再设置”选项
            if (pageMode == 137) {
                // Slot size only exists because loadParams sized the array one larger in this
                // mode.
                durationTexts[size] = "咨询人事顾问后再设置";
            }
            // The initial selectedIndex is passed to the adapter only here, when the adapter is
            // first created.
            if (adapter == null) {
                adapter = new FeeOptionAdapter();
                adapter.setLabels(durationTexts);
                adapter.setSelectedIndex(selectedIndex);
                serviceFeeList.setAdapter(adapter);
            }
            adapter.setLabels(durationTexts);
            adapter.notifyDataSetChanged();
        }

    }

    // 检查选择并提交
    private void submit() {
        // Nothing is submitted while no option is chosen or before the options have loaded.
        if (selectedIndex != -1 && !ListUtils.isEmpty(feeItems)) {
            // 将选中的item的信息添加到全局的params中
            int months = 0;
            double money = 0.0;
            // The consult row has no fee item, so months and money stay 0 for it.
            if (selectedIndex < feeItems.size()) {
                months = feeItems.get(selectedIndex).duration;
                money = feeItems.get(selectedIndex).serviceFee;
            }
            // The deadline is copied from the visible text. This is either a computed period label
            // or the consult label.
            params.deadline = deadlineView.getText().toString().trim();
            boolean isExtension = extensionCheckBox.isChecked();

            // params is filled in place. The same object is sent to the server or returned in the
            // result Intent.
            params.beginYear = beginYear;
            params.beginMonth = beginMonth;

            params.duration = months;
            params.defaultMonths = months;
            params.isAutoCreate = isExtension;
            params.money = money;

            // 入口有3个:修改,新的,选择
            switch (pageMode) {
                // 修改服务期
                case 135:
                    modifyServicePeriod();
                    break;
                case 136:
                    createServicePeriod();
                    break;
                case 137:
                    // Nothing is sent to the server in this mode. The caller gets the updated
                    // params with needRefresh set.
                    setResult(Activity.RESULT_OK,
                            new Intent().putExtra("needRefresh", true).putExtra("entityServiceFeeParams", params));
                    finish();
                    break;
            }
        }
    }// submit

    /**
     * @Title modifyServicePeriod
     * @Description 修改服务期
     */
    private void modifyServicePeriod() {
        // On success the change is tracked, the account balance is refreshed, and params is
        // returned with needRefresh before the page closes.
        NetworkServiceFee.getInstance().changeServicePeriod(params, new ApiRequestCallback(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // 统计改变了服务期
                EventTracker.trackEvent(context, "servicePeriod_change", String.valueOf(params.duration));

                DialogUtils.showToast(context, "修改成功");
              //刷新账户余额
                MoneyAccountRefresher.getInstance().refreshMoney(context);
                setResult(Activity.RESULT_OK,
                        new Intent().putExtra("needRefresh", true).putExtra("entityServiceFeeParams", params));

                finish();
            }// onSuccessResult
        });
    }// modifyServicePeriod

    /**
     * @Title createServicePeriod
     * @Description 新建服务期
     */
    private void createServicePeriod() {
        // Follows the same success path as modifyServicePeriod, but calls the create request
        // instead.
        NetworkServiceFee.getInstance().createServicePeriod(params, 0, 0L, new ApiRequestCallback<DtoCreateServicePeriod>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
              //统计改变了服务期
                EventTracker.trackEvent(context, "servicePeriod_change", String.valueOf(params.duration));

                DialogUtils.showToast(context, "设置成功");
              //刷新账户余额
                MoneyAccountRefresher.getInstance().refreshMoney(context);
                
                setResult(Activity.RESULT_OK,
                        new Intent().putExtra("needRefresh", true).putExtra("entityServiceFeeParams", params));

                finish();
            }// onSuccessResult
        });
    }// createServicePeriod

    /**
     * Renders durationTexts as a list with radio icons. Each row within feeItems also shows that
     * item's fee.
     */
    private class FeeOptionAdapter extends BaseAdapter {
        public String[] labels;
        public int selectedIndex = 0;

        public void setLabels(String[] labels) {
            this.labels = labels;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public int getCount() {
            // labels must be set before the list first asks for the count. refreshDurations sets
            // it before attaching the adapter.
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, so the views are only looked up
            // once per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_dialog_service_fee_select, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.text_item);
                holder.feeView = (TextView) convertView.findViewById(R.id.textView_item2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(labels[position]);

            // Only the row at selectedIndex shows the checked radio icon. A value of -1 leaves
            // every row unchecked.
            if (selectedIndex == position)
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
            else
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);

            // A fee of zero is shown as blank. The consult row lies past feeItems and also shows
            // no fee.
            if (feeItems != null && feeItems.size() > position) {
                double value = feeItems.get(position).serviceFee;
                if (value != 0) {
                    holder.feeView.setText(NumberUtils.formatFloatNumber(value) + "元");
                } else {
                    holder.feeView.setText("");
                }
            } else {
                holder.feeView.setText("");
            }

            return convertView;
        }

        /**
         * Keeps the row's label view and fee view found at inflation, so recycled rows can be
         * refilled without lookups.
         */
        class ViewHolder {
            TextView titleView;
            TextView feeView;
        }
    }

}
