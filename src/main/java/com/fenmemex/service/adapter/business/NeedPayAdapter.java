/*
 * Lists pending payments grouped by month. Each row shows an employee's business item, its amount
 * and its due date, and a month header with that month's total opens each new year-month. bindPay
 * compares a row's due date with the previous item's, so items must be ordered by due date for
 * each month to get one header. It also checks years against the date given through
 * setCurrentDate. A TagClickListener, when set, receives clicks on the row content, with the row
 * position stored as the tag.
 */
package com.fenmemex.service.adapter.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.business.EntityNeedPay;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.SpannableUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class NeedPayAdapter extends MAdapter {
    private TagClickListener clickListener;

    public NeedPayAdapter(AbsListView gv, Collection items, int layoutId) {
        super(gv, items, layoutId);
        this.items = items;
        context = gv.getContext();
        normalColor = ContextCompat.getColor(context, R.color.text_third_color);
        overdueColor = ContextCompat.getColor(context, R.color.text_notice_orange);
    }

    private Context context;
    private String currentDate;
    Collection<EntityNeedPay> items;

    public void setClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * currentDate decides whether a month header shows only the month or the year and month. When
     * it is empty, getYear falls back to the current date.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindPay(holder, (EntityNeedPay) item, selected, position);
    }

    private int normalColor;
    private int overdueColor;

    public void bindPay(AdapterHolder holder, EntityNeedPay entity, boolean selected, int position) {
        //设置名字
        holder.setText(R.id.textName, entity.employeeName + "的" + entity.bizCodeDesc);
        //设置收款截止日期
        String normalizedDueDate = entity.dueDate;
        if (!TextUtils.isEmpty(normalizedDueDate)) {
            // Slashes become dashes, so yyyy/MM/dd turns into yyyy-MM-dd before it reaches
            // getYear, getMonth and ServiceDateUtils. The deadline text still comes from the
            // unmodified dueDate.
            normalizedDueDate = normalizedDueDate.replace("/", "-");
        }
        String dueDate = DateUtils.formatStringDate2(entity.dueDate);
        //设置收款金额
        holder.setText(R.id.textPayment, "￥" + NumberUtils.formatFloatNumber(entity.payment));
        TextView textDue = (TextView) holder.getView(R.id.textDeadline);
        TextView textPayment = (TextView) holder.getView(R.id.textPayment);
        View viewBottom = holder.getView(R.id.viewBottom);
        TextView textOverdue = (TextView) holder.getView(R.id.textOverdue);
        RelativeLayout relativeContent = (RelativeLayout) holder.getView(R.id.relativeContent);
        RelativeLayout relativeMonth = (RelativeLayout) holder.getView(R.id.relativeMonth);
        TextView textMonth = (TextView) holder.getView(R.id.textMonth);
        TextView textShouldPay = (TextView) holder.getView(R.id.textShouldPay);
        //显示箭头的判断
        boolean isInEnum = false;
        //获取枚举中所有的值，然后循环，并判断是否是枚举类中的内容
        for (ConstantsState.BusinessCode businessCode : ConstantsState.BusinessCode.values()) {
            if (TextUtils.equals(businessCode.name(), entity.bizCode)) {
                isInEnum = true;
                break;
            }
        }
        if (isInEnum) {
            textPayment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else {
            textPayment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //显示月份
        int nowYear = getYear(currentDate);
        if (position == 0) {
            textShouldPay.setText("待付金额：" + NumberUtils.formatFloatNumber(entity.monthPayment) + "元");
            relativeMonth.setVisibility(View.VISIBLE);
            // When the due year differs from currentDate's year, the header shows year and month
            // through toChineseYearMonth. In the same year it shows only the month number with the
            // month suffix.
            if (nowYear != getYear(normalizedDueDate)) {
                textMonth.setText(ServiceDateUtils.toChineseYearMonth(normalizedDueDate));
            } else {
                textMonth.setText(getMonth(normalizedDueDate) + "月");
            }
        } else {
            // Later rows show a header only when their year-month differs from the previous
            // item's, so rows due in the same month share the header drawn on the first of them.
            String previousDueDate = ((EntityNeedPay) getItem(position - 1)).dueDate;
            if (!TextUtils.isEmpty(previousDueDate)) {
                previousDueDate = previousDueDate.replace("/", "-");
            }
            if (TextUtils.equals(ServiceDateUtils.getYearMonth(normalizedDueDate), ServiceDateUtils.getYearMonth(previousDueDate))) {
                relativeMonth.setVisibility(View.GONE);
            } else {
                textShouldPay.setText("待付金额：" + NumberUtils.formatFloatNumber(entity.monthPayment) + "元");
                relativeMonth.setVisibility(View.VISIBLE);
                if (nowYear != getYear(normalizedDueDate)) {
                    textMonth.setText(ServiceDateUtils.toChineseYearMonth(normalizedDueDate));
                } else {
                    textMonth.setText(getMonth(normalizedDueDate) + "月");
                }
            }

        }
        //判断是否即将过期
        if (entity.isWillOverdue) {
            String monthStr = "付费截止日期：" + dueDate;
            CharSequence ss = SpannableUtils.highlightLastOccurrence(monthStr, dueDate, overdueColor);
            textDue.setText(ss);
        } else {
            holder.setText(R.id.textDeadline, "付费截止日期：" + dueDate);
            textDue.setTextColor(normalColor);
        }
        // The position tag lets the shared listener tell which row was tapped. Without a listener,
        // neither the click handler nor the tag is set.
        if (clickListener != null) {
            relativeContent.setOnClickListener(clickListener);
            relativeContent.setTag(Integer.valueOf(position));
        }
        // The bottom divider is hidden only for the last item.
        if (position == getCount() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An empty string stands for now. A parse failure is logged and returns 0, which differs from
     * any parsed year, so the header then takes the year-and-month form.
     */
    private int getYear(String pubDate) {
        int nowYear = 0;
        try {
            Date date = TextUtils.isEmpty(pubDate) ? DateUtils.getNowDate() : DateUtils.strToDateLong(pubDate);
            Calendar dateTime = Calendar.getInstance();// 获得一个日历
            dateTime.setTime(date);
            nowYear = dateTime.get(Calendar.YEAR);
        } catch (Exception e) {
            MLog.e("NeedPayNewAdapter", "getNowYear" + e.toString());
        }
        return nowYear;
    }

    //获取月
    private String getMonth(String pubDate) {
        // Calendar.MONTH counts from 0, so one is added and March gives "3". An empty date passes
        // null to setTime, which throws, and the catch leaves "0".
        String nowMonth = "0";
        try {
            Date date = TextUtils.isEmpty(pubDate) ? null : DateUtils.strToDateLong(pubDate);
            Calendar dateTime = Calendar.getInstance();// 获得一个日历
            dateTime.setTime(date);
            nowMonth = dateTime.get(Calendar.MONTH) + 1 + "";

        } catch (Exception e) {
            MLog.e("NeedPayNewAdapter", "getMonth" + e.toString());
        }
        return nowMonth;
    }


}
