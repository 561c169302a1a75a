/*
 * Builds three Android dialogs for order fees from one lazily created instance: two centered fee
 * breakdowns and a bottom panel with si, af and it tabs. Each method inflates its own layout and
 * fills TextViews with amounts that get a "￥" prefix and are formatted by NumberUtils. It then
 * wires click listeners that capture the dialog and views as finals, and shows the dialog. The
 * show methods write no fields, so every call creates a fresh Dialog bound to the Context it was
 * given. Any exception during setup is caught and logged, and then no dialog appears.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.SpannableUtils;

public class AgencyOrderDialogs {
    private static AgencyOrderDialogs instance;
    public PayDetailDialog helper;

    /**
     * Creates the instance on the first call. The second null check runs inside the class lock, so
     * only the first thread to take the lock constructs it, and later calls skip the lock once the
     * field is set.
     */
    public static AgencyOrderDialogs getInstance() {
        if (instance == null) {
            synchronized (AgencyOrderDialogs.class) {
                if (instance == null) {
                    instance = new AgencyOrderDialogs();
                }
            }
        }
        return instance;
    }

    /****
     * 实付金额提示弹框
     */
    public void showItFeeDialog(final Context context, double payment,double shouldPay, double realWages, double otherFee) {
        try {
            // Each call builds a new Dialog with its own inflated view, and nothing is reused from
            // earlier calls.
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_it_fee_detial, null);
            ImageView imageClose = (ImageView) view.findViewById(R.id.imageClose);
            TextView textShouldPay = (TextView) view.findViewById(R.id.textShouldPay);
            TextView textOtherFee = (TextView) view.findViewById(R.id.textOtherFee);
            TextView textRealWages = (TextView) view.findViewById(R.id.textRealWages);
            TextView textPayment = (TextView) view.findViewById(R.id.textPayment);

            // The four amounts are shown exactly as passed in. This dialog computes nothing,
            // unlike showItFeeDetailDialog, which derives its should-pay figure.
            textRealWages.setText("￥" + NumberUtils.formatFloatNumber(realWages));
            textPayment.setText("￥" + NumberUtils.formatFloatNumber(payment));
            textShouldPay.setText("￥" + NumberUtils.formatFloatNumber(shouldPay));
            textOtherFee.setText("￥" + NumberUtils.formatFloatNumber(otherFee));
            // Taps outside are ignored because of setCanceledOnTouchOutside(false) below, so this
            // image and the back key, which stays enabled by Dialog default, are the ways to close
            // it.
            imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setTitle(null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showItemDialog" + e.toString());
        }
    }


    /**
     * Shows the it fee breakdown. The should-pay line is derived as nowSalary - siPay - afPay, for
     * example 10000 - 1000 - 500 = 8500. itPay and specialDeduct are only displayed and take no
     * part in that difference.
     */
    public void showItFeeDetailDialog(final Context context, double itPay, double nowSalary, double siPay, double afPay, double specialDeduct) {
        try {
            final Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_it_fee_detail, null);
            ImageView imageClose = (ImageView) view.findViewById(R.id.imageClose);
            TextView textItPay = (TextView) view.findViewById(R.id.textItPay);
            TextView textNowSalary = (TextView) view.findViewById(R.id.textNowSalary);
            TextView textSiPay = (TextView) view.findViewById(R.id.textSiPay);
            TextView textAfPay = (TextView) view.findViewById(R.id.textAfPay);
            ImageView imageTips = (ImageView) view.findViewById(R.id.imageTips);
            TextView textSpecialDeduct = (TextView) view.findViewById(R.id.textSpecialDeduct);
            TextView textShouldPay = (TextView) view.findViewById(R.id.textShouldPay);

            textItPay.setText("￥" + NumberUtils.formatFloatNumber(itPay));
            textNowSalary.setText("￥" + NumberUtils.formatFloatNumber(nowSalary));
            textSiPay.setText("￥" + NumberUtils.formatFloatNumber(siPay));
            textAfPay.setText("￥" + NumberUtils.formatFloatNumber(afPay));
            textShouldPay.setText("￥" + NumberUtils.formatFloatNumber(nowSalary-siPay-afPay));
            textSpecialDeduct.setText("￥" + NumberUtils.formatFloatNumber(specialDeduct));
            imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // The tips icon opens a second message dialog with the text of
            // R.string.text_special_deduct_des. This breakdown dialog is not cancelled here, so it
            // remains underneath.
            imageTips.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String message = context.getResources().getString(R.string.text_special_deduct_des);
                    DialogUtils.showMessageDialog(context, "专项附加扣除", message,
                            "确定", null, null, null);

                }
            });
            dialog.setTitle(null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showItemDialog" + e.toString());
        }
    }

    /**
     * Bottom panel with three tabs. The type argument only decides which closing hotline tip
     * appears in the it section.
     */
    public void showSiAfItDialog(final Context context, int type) {
        try {
            final Dialog dialog = new Dialog(context, R.style.DialogStyle); // 创建自定义样式dialog
            // Both colors are resolved once here and captured by all three tab listeners below.
            final int greenColor = ContextCompat.getColor(context, R.color.green);
            final int grayColor = ContextCompat.getColor(context, R.color.text_third_color);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_si_af_it_des, null);
            // The hotline read from preferences is appended to the si, af, Bj and Hr texts and is
            // then passed as the highlight target, so the appended number is what gets colored
            // green.
            final String hotline = BaseApplication.preferenceStore.getKefuPhone();

            final String siTips = "按照各地社保局政策，每年均会调整各地社保缴费基数。星河将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电星河客服：" + hotline;
            final String afTips = "按照各地公积金中心政策，每年均会调整各地公积金缴费基数。星河将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电星河客服：" + hotline;
            final String shouldPayTip = context.getString(R.string.it_tips_should_pay);
            final String taxTip = context.getString(R.string.it_tips_should_tax);
            final String siTip = context.getString(R.string.it_tips_si);
            final String afTip = context.getString(R.string.it_tips_af);
            final String specialTip = context.getString(R.string.it_tips_special);
            final String bjTips = context.getString(R.string.it_bj_tips) + hotline;
            final String hrTips = context.getString(R.string.it_hr_tips) + hotline;

            RelativeLayout siTagLayout = (RelativeLayout) view.findViewById(R.id.relativeSiTag);
            final RelativeLayout afTagLayout = (RelativeLayout) view.findViewById(R.id.relativeAfTag);
            final RelativeLayout itTagLayout = (RelativeLayout) view.findViewById(R.id.relativeItTag);

            final View siView = view.findViewById(R.id.viewSi);
            final View afView = view.findViewById(R.id.viewAf);
            final View itView = view.findViewById(R.id.viewIt);

            final TextView siTagText = (TextView) view.findViewById(R.id.textSiTag);
            final TextView afTagText = (TextView) view.findViewById(R.id.textAfTag);
            final TextView itTagText = (TextView) view.findViewById(R.id.textItTag);

            final TextView siTipsText = (TextView) view.findViewById(R.id.textSiTips);
            final TextView afTipsText = (TextView) view.findViewById(R.id.textAfTips);
            final LinearLayout itTipsLayout = (LinearLayout) view.findViewById(R.id.linearItTips);

            TextView itTipsText1 = (TextView) view.findViewById(R.id.textItTips1);
            TextView itTipsText2 = (TextView) view.findViewById(R.id.textItTips2);
            TextView itTipsText3 = (TextView) view.findViewById(R.id.textItTips3);
            TextView itTipsText4 = (TextView) view.findViewById(R.id.textItTips4);
            TextView itTipsText5 = (TextView) view.findViewById(R.id.textItTips5);

            TextView itBjTipsText = (TextView) view.findViewById(R.id.textItBjTips);
            TextView itHrTipsText = (TextView) view.findViewById(R.id.textItHrTips);

            // Type 3 shows the Bj tip and hides the Hr tip. Every other value, including 0 or
            // negatives, shows Hr instead, so exactly one of the two is visible.
            if (type == 3) {
                itBjTipsText.setVisibility(View.VISIBLE);
                itHrTipsText.setVisibility(View.GONE);
            } else {
                itBjTipsText.setVisibility(View.GONE);
                itHrTipsText.setVisibility(View.VISIBLE);
            }

            siTipsText.setText(SpannableUtils.highlightAllWithColor(context, siTips, hotline, R.color.green));
            afTipsText.setText(SpannableUtils.highlightAllWithColor(context, afTips, hotline, R.color.green));

            // Each it tip has its label literal bolded through SpannableUtils.boldAllOccurrences.
            // If a label is changed in the string resources, the matching literal here has to
            // change with it.
            itTipsText1.setText(SpannableUtils.boldAllOccurrences(context, shouldPayTip, "应缴税额："));
            itTipsText2.setText(SpannableUtils.boldAllOccurrences(context, taxTip, "应纳税收入"));
            itTipsText3.setText(SpannableUtils.boldAllOccurrences(context, siTip, "社保扣除个人部分："));
            itTipsText4.setText(SpannableUtils.boldAllOccurrences(context, afTip, "公积金扣除个人部分："));
            itTipsText5.setText(SpannableUtils.boldAllOccurrences(context, specialTip, "专项附加扣除："));
            itBjTipsText.setText(SpannableUtils.highlightAllWithColor(context, bjTips, hotline, R.color.green));
            itHrTipsText.setText(SpannableUtils.highlightAllWithColor(context, hrTips, hotline, R.color.green));

            // The three tab listeners mirror each other. Each turns its own tag green and the
            // other two gray, shows only its own marker view and tips block, and hides the other
            // two. Adding a tab means touching all three. Which tab shows first comes from the
            // layout's initial visibilities, since no listener runs before a tap.
            siTagLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    siTagText.setTextColor(greenColor);
                    afTagText.setTextColor(grayColor);
                    itTagText.setTextColor(grayColor);

                    siView.setVisibility(View.VISIBLE);
                    afView.setVisibility(View.GONE);
                    itView.setVisibility(View.GONE);

                    siTipsText.setVisibility(View.VISIBLE);
                    afTipsText.setVisibility(View.GONE);
                    itTipsLayout.setVisibility(View.GONE);
                }
            });

            afTagLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    siTagText.setTextColor(grayColor);
                    afTagText.setTextColor(greenColor);
                    itTagText.setTextColor(grayColor);

                    siView.setVisibility(View.GONE);
                    afView.setVisibility(View.VISIBLE);
                    itView.setVisibility(View.GONE);

                    siTipsText.setVisibility(View.GONE);
                    afTipsText.setVisibility(View.VISIBLE);
                    itTipsLayout.setVisibility(View.GONE);
                }
            });

            itTagLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    siTagText.setTextColor(grayColor);
                    afTagText.setTextColor(grayColor);
                    itTagText.setTextColor(greenColor);

                    siView.setVisibility(View.GONE);
                    afView.setVisibility(View.GONE);
                    itView.setVisibility(View.VISIBLE);

                    siTipsText.setVisibility(View.GONE);
                    afTipsText.setVisibility(View.GONE);
                    itTipsLayout.setVisibility(View.VISIBLE);
                }
            });

            // getWindow can return null, and then the placement step is skipped and the style's
            // default placement stays.
            Window mWindow = dialog.getWindow();
            if (mWindow != null) {
                // Zero decor padding, full width, wrap-content height and bottom gravity place the
                // panel flush along the bottom edge of the screen.
                mWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attrs = mWindow.getAttributes();
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrs.gravity = Gravity.BOTTOM;
            }
            dialog.setTitle(null);
            dialog.setContentView(view);
            // Unlike the two fee dialogs, this panel closes both on back and on a tap outside.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showItemDialog" + e.toString());
        }
    }
}
