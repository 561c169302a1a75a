/*
 * Backs a RecyclerView of payments awaiting settlement. Adapter position 0 is a header showing the
 * title, a global tip and a button that reports to OnHeadClickListener. Each later position binds
 * items.get(position), so the element at index 0 sits under the header and is never drawn as a
 * row. Rows are grouped by the year-month of their due date. The first row of each group shows a
 * time header with its monthPayment, and the year is written out only when it differs from the
 * year of refDate. Tags on each row record whether it starts the first group, starts a later
 * group, or continues a group.
 */
package com.fenmemex.service.adapter.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.business.EntityNeedPay;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.SpannableUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用于"待付款"列表展示的适配器.
 */
public class PendingPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater; // 布局加载器.
    private final List<EntityNeedPay> items; //待付款数据集合.
    private Context context;
    /**
     * Reference date whose year decides whether group headers include the year. If it is null or
     * empty, getYear uses the current date.
     */
    private String refDate;
    private int thirdTextColor; //三级文本的字体颜色.
    private int noticeColor; //提示文字的字体颜色.
    private TagClickListener clickListener; //列表项点击监听.
    private OnHeadClickListener headClickListener; //全部待付金额头部点击监听.
    /**
     * Shown in the header's balance text on each bind; set it before the header is bound.
     */
    private String headTitle;


    /**
     * 构造.
     */
    public PendingPaymentAdapter(Context c, List<EntityNeedPay> items) {
        this.inflater = LayoutInflater.from(c);
        this.context = c;
        this.items = items;
        //初始化默认字体颜色.
        this.thirdTextColor = ContextCompat.getColor(context, R.color.text_third_color);
        this.noticeColor = ContextCompat.getColor(context, R.color.text_notice_orange);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // The parameter is the view type from getItemViewType, not a position: 1 builds the
        // header, anything else builds a payment row.
        RecyclerView.ViewHolder holder;
        if (pos == 1) {
            View view = inflater.inflate(R.layout.adapter_money_record_head, parent, false);
            holder = new HeadViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_pending_payment, parent, false);
            holder = new RecyclerViewHolder(view);
        }
        return holder;
    }

    /**
     * 设置暴露给外部的点击监听.
     *
     * @param listener 点击监听.
     */
    public void setClickListener(TagClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置参照时间, 用于判断是否需要显示年份.
     *
     * @param refTime 参照时间.
     */
    public void setReferenceDate(String refTime) {
        this.refDate = refTime;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. The item count equals items.size(), so the header takes
        // the slot of items[0].
        return position == 0 ? 1 : 2;
    }


    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            //全部待付金额头部.
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.balanceText.setText(headTitle);
            headViewHolder.typeText.setVisibility(View.GONE);
            headViewHolder.dividerView.setVisibility(View.VISIBLE);
            headViewHolder.typeNameText.setText("待付金额（元）");
            // A new listener is attached on every bind. isFastClick drops rapid repeat taps, and
            // nothing happens if no head listener has been set.
            headViewHolder.rechargeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseActivity.isFastClick()) {
                        return;
                    }
                    if (headClickListener != null) {
                        headClickListener.onHeadClick();
                    }
                }
            });
            //根据全局标志决定是否展示头部提示文字
            if (BaseApplication.isNeedConfirm) {
                // A static global flag read at bind time; changing it takes effect only after the
                // header is bound again.
                headViewHolder.tipsText.setVisibility(View.VISIBLE);
            } else {
                headViewHolder.tipsText.setVisibility(View.GONE);
            }
        } else {
            //判断是否展示月份title和分割线.
            EntityNeedPay item = items.get(position); //获取数据.
            RecyclerViewHolder myHolder = (RecyclerViewHolder) holder; //获取持有者.
            myHolder.nameText.setText(item.employeeName + "的" + item.bizCodeDesc); //显示姓名.
            // Slashes become dashes for the year and month parsing below, while formatDateString
            // is built from the raw dueDate.
            String date = item.dueDate; //日期处理.
            if (!TextUtils.isEmpty(date)) {
                date = date.replace("/", "-");
            }
            String formatDateString = DateUtils.formatStringDate2(item.dueDate);
            myHolder.paymentText.setText("￥" + NumberUtils.formatFloatNumber(item.payment));
            boolean haveDetail = false;//是否有明细
            //是否展示明细入口的箭头
            ConstantsState.BusinessCode[] businessCodes = ConstantsState.BusinessCode.values();
            // The arrow is shown only when bizCode exactly equals the name of a BusinessCode
            // constant; a null bizCode matches none.
            for (ConstantsState.BusinessCode code : businessCodes) {
                if (TextUtils.equals(code.name(), item.bizCode)) {
                    haveDetail = true;
                    break;
                }
            }
            if (haveDetail) {
                myHolder.paymentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            } else {
                myHolder.paymentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // If refDate cannot be parsed this is 0, which never equals a parsed year, so headers
            // then show the full year and month.
            int nowYear = getYear(refDate); //获取参照年份.
            // Position 1 is the first real row, so it always opens a group: header visible, no
            // divider above it, tag 1.
            if (position == 1) {//第一个月
                myHolder.itemView.setTag(1); //设置标签.
                myHolder.totalText.setText("待付金额：" + NumberUtils.formatFloatNumber(item.monthPayment)); //显示总支出金额.
                myHolder.timeContainer.setVisibility(View.VISIBLE); //显示时间容器.
                if (nowYear != getYear(date)) {
                    myHolder.timeText.setText(ServiceDateUtils.toChineseYearMonth(date)); //显示时间.
                } else {
                    myHolder.timeText.setText(getMonth(date) + "月"); //显示时间.
                }
                myHolder.divider.setVisibility(View.GONE); //隐藏下划线.
            } else {//非第一个月
                // Compares the year-month of this row with the row above. At position 2 the row
                // above is items[1].
                String lastDate = items.get(position - 1).dueDate; //获取上一条时间.
                if (!TextUtils.isEmpty(lastDate)) {
                    lastDate = lastDate.replace("/", "-");
                }
                //判断前后两条间隔内的月份是否有重复
                if (TextUtils.equals(ServiceDateUtils.getYearMonth(date), ServiceDateUtils.getYearMonth(lastDate))) {
                    // Same month as the previous row: the row continues the group, shows no
                    // header, and is tagged 3.
                    myHolder.timeContainer.setVisibility(View.GONE); //隐藏时间容器.
                    myHolder.divider.setVisibility(View.GONE); //隐藏下划线.
                    myHolder.itemView.setTag(3); //设置tag值.
                } else {
                    myHolder.timeContainer.setVisibility(View.VISIBLE); //显示时间容器.
                    myHolder.divider.setVisibility(View.VISIBLE); //显示下划线.
                    myHolder.itemView.setTag(2); //设置tag值.
                    // The group total comes from the monthPayment of the group's first row; later
                    // rows in the group do not show theirs.
                    myHolder.totalText.setText("待付金额：" + NumberUtils.formatFloatNumber(item.monthPayment)); //显示总支出金额.
                    if (nowYear != getYear(date)) {
                        myHolder.timeText.setText(ServiceDateUtils.toChineseYearMonth(date)); //显示时间.
                    } else {
                        myHolder.timeText.setText(getMonth(date) + "月"); //显示时间.
                    }
                }
            }
            //显示截至日期.
            if (item.isWillOverdue) {
                //将截止时间的部分设为高亮.
                myHolder.deadlineText.setText(SpannableUtils.highlightLastOccurrence("付费截止日期：" + formatDateString, formatDateString, noticeColor));
            } else {
                // Rows due soon get only the last occurrence of the date highlighted in
                // noticeColor by SpannableUtils. Other rows show plain text in the tertiary
                // colour.
                myHolder.deadlineText.setText("付费截止日期：" + formatDateString);
                myHolder.deadlineText.setTextColor(thirdTextColor);
            }
            // 设置列表项点击监听.
            if (clickListener != null) {
                // The listener is attached only if it was set before binding. The tag stores the
                // adapter position, which is also the index into items.
                myHolder.itemLayout.setOnClickListener(clickListener);
                myHolder.itemLayout.setTag(position);
            }
            //设置内容描述.
            String contentDescription = DateUtils.formatStringDateToSpecial(item.dueDate, "yyyy/MM/dd", "yyyy年MM月");
            // Converts the raw dueDate from the "yyyy/MM/dd" pattern to "yyyy年MM月" for
            // accessibility.
            myHolder.itemView.setContentDescription(contentDescription);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so neither the header nor any row is created.
        return items == null ? 0 : items.size();
    }

    /**
     * 待付金额头部持有者.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView balanceText;
        TextView tipsText;
        TextView rechargeText;
        TextView typeText;
        TextView typeNameText;
        View dividerView;

        HeadViewHolder(View itemView) {
            super(itemView);
            //初始化控件.
            balanceText = itemView.findViewById(R.id.tv_balance);
            // The view ids must exist in the header layout, otherwise these fields stay null and
            // binding fails.
            tipsText = itemView.findViewById(R.id.textTips);
            rechargeText = itemView.findViewById(R.id.tv_recharge);
            typeText = itemView.findViewById(R.id.tv_type);
            typeNameText = itemView.findViewById(R.id.tv_type_name);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * 列表持有者.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView nameText; //姓名文本.
        TextView paymentText; //金额文本.
        TextView deadlineText; //当月付款截止日期.
        TextView totalText; //总付款金额.
        TextView timeText; //时间.
        RelativeLayout timeContainer; //时间所在的容器布局.
        RelativeLayout itemLayout; //列表项所在的布局.
        View divider; //用于隔开时间的横线.
        /**
         * Looked up together with the other row views but not read in onBindViewHolder.
         */
        LinearLayout timeLayout;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            // 与布局绑定.
            timeLayout = itemView.findViewById(R.id.ll_time);
            nameText = itemView.findViewById(R.id.textName);
            paymentText = itemView.findViewById(R.id.textPayment);
            deadlineText = itemView.findViewById(R.id.textDeadline);
            timeContainer = itemView.findViewById(R.id.rl_time);
            timeText = itemView.findViewById(R.id.tv_item_time);
            totalText = itemView.findViewById(R.id.tv_all_money);
            itemLayout = itemView.findViewById(R.id.rl_item);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * 获取日期公历年份, 日期为空时取当前日期, 出错时返回0.
     */
    private int getYear(String date) {
        try {
            // strToDateLong parses the dash-form date. Any parse or other exception is caught,
            // logged, and turned into 0.
            Date nowDate = !TextUtils.isEmpty(date) ? DateUtils.strToDateLong(date) : DateUtils.getNowDate(); //解析日期, 为空时取当前日期.
            Calendar c = Calendar.getInstance();
            c.setTime(nowDate);
            return c.get(Calendar.YEAR); //获取公历年份.
        } catch (Exception e) {
            MLog.e("NeedPayNewAdapter", "getNowYear" + e.toString());
        }
        return 0;
    }

    /**
     * 获取月份, 出错时返回"0".
     */
    private String getMonth(String date) {
        try {
            // An empty date gives null, which makes Calendar.setTime throw; the catch then returns
            // "0".
            Date date1 = !TextUtils.isEmpty(date) ? DateUtils.strToDateLong(date) : null;
            Calendar c = Calendar.getInstance();
            c.setTime(date1);
            // Calendar months start at 0, so March is 2 and is returned as "3".
            return "" + (c.get(Calendar.MONTH) + 1); //获取公历月份.
        } catch (Exception e) {
            MLog.e("NeedPayNewAdapter", "getMonth" + e.toString());
        }
        return "0";
    }


    /**
     * 为全部待付金额设置点击事件
     *
     * @param headClickListener 头部点击监听.
     */
    public void setHeadClickListener(OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    /**
     * 待付金额头部点击监听.
     */
    public interface OnHeadClickListener {
        /**
         * Implementations must provide this as well as onHeadClick, although the header button
         * calls only onHeadClick.
         */
        void onClick();

        /**
         * 头部充值按钮点击事件.
         */
        void onHeadClick();
    }
}
