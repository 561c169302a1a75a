/*
 * Sets a TextView's background drawable, text colour and sometimes its text from status codes
 * defined in ConstantsState, so that each state shows a consistent coloured dot, icon or label.
 * Every method is static and keeps no state; callers pass the view, plus a Context for the colour
 * methods, which resolve colours through ContextCompat. The three AgencyOrderType styling methods
 * share one green/blue/orange/gray grouping in dot, icon and text-colour form, while the
 * payment-colour method and the two in-progress predicates use a different grouping. Several
 * int-based methods end in a fallback that also replaces the text with "暂无记录", whereas the three
 * string-code styling methods and the two level methods leave the view untouched for unmatched
 * values.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;

/**
 * Holds only static helpers, so it is used without creating an instance.
 */
public class AgencyOrderStatusStyler {

    /**
     * Tests the status against each group's ids in order, so if two constants ever shared an id
     * the earlier branch would win. For example, a status equal to 缴费成功.id gets the blue dot. An
     * unmatched status also overwrites the text, so a setText made after this call would replace
     * the fallback label.
     */
    public static void setAgencyOrderStatusBackground(int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencyOrderType.待扣费.id ||
                status == ConstantsState.AgencyOrderType.审核中.id ||
                status == ConstantsState.AgencyOrderType.已扣费.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_green_status);
        } else if (status == ConstantsState.AgencyOrderType.缴费办理中.id ||
                status == ConstantsState.AgencyOrderType.缴费成功.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_blue);
        } else if (status == ConstantsState.AgencyOrderType.停缴办理中.id ||
                status == ConstantsState.AgencyOrderType.退费处理中.id ||
                status == ConstantsState.AgencyOrderType.本月将停缴.id ||
                status == ConstantsState.AgencyOrderType.本月已停缴.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_orange);
        } else if (status == ConstantsState.AgencyOrderType.已关闭.id ||
                status == ConstantsState.AgencyOrderType.缴费失败.id ||
                status == ConstantsState.AgencyOrderType.已退费.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
        } else {
            // Uses the same drawable as the gray branch above; only the replaced text tells an
            // unknown status apart from a closed one.
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
            tvOrderTypeText.setText("暂无记录");
        }
    }

    /**
     * Uses the same status groups as setAgencyOrderStatusBackground, so a new status added there
     * should be added here too to keep dot and text colours matching. The fallback sets the text
     * before the colour; the two are independent, so their order does not matter.
     */
    public static void setAgencyOrderStatusTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencyOrderType.待扣费.id ||
                status == ConstantsState.AgencyOrderType.审核中.id ||
                status == ConstantsState.AgencyOrderType.已扣费.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.bg_green_status));
        } else if (status == ConstantsState.AgencyOrderType.缴费办理中.id ||
                status == ConstantsState.AgencyOrderType.缴费成功.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        } else if (status == ConstantsState.AgencyOrderType.停缴办理中.id ||
                status == ConstantsState.AgencyOrderType.退费处理中.id ||
                status == ConstantsState.AgencyOrderType.本月将停缴.id ||
                status == ConstantsState.AgencyOrderType.本月已停缴.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.bg_orange_status));
        } else if (status == ConstantsState.AgencyOrderType.已关闭.id ||
                status == ConstantsState.AgencyOrderType.缴费失败.id ||
                status == ConstantsState.AgencyOrderType.已退费.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.bg_gray_status));
        } else {
            tvOrderTypeText.setText("暂无记录");
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.bg_gray_status));
        }
    }

    /**
     * Repeats the same grouping with the ic_status icon drawables instead of dots, for example
     * 本月已停缴 gets the orange icon.
     */
    public static void setAgencyOrderStatusIconBackground(int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencyOrderType.待扣费.id ||
                status == ConstantsState.AgencyOrderType.审核中.id ||
                status == ConstantsState.AgencyOrderType.已扣费.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.ic_status_green);
        } else if (status == ConstantsState.AgencyOrderType.缴费办理中.id ||
                status == ConstantsState.AgencyOrderType.缴费成功.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.ic_status_blue);
        } else if (status == ConstantsState.AgencyOrderType.停缴办理中.id ||
                status == ConstantsState.AgencyOrderType.退费处理中.id ||
                status == ConstantsState.AgencyOrderType.本月将停缴.id ||
                status == ConstantsState.AgencyOrderType.本月已停缴.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.ic_status_orange);
        } else if (status == ConstantsState.AgencyOrderType.已关闭.id ||
                status == ConstantsState.AgencyOrderType.缴费失败.id ||
                status == ConstantsState.AgencyOrderType.已退费.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.ic_status_gray);
        } else {
            tvOrderTypeText.setBackgroundResource(R.drawable.ic_status_gray);
            tvOrderTypeText.setText("暂无记录");
        }
    }

    /**
     * Uses a different grouping from the three methods above: 已退费 is green here but gray there,
     * and 本月已停缴 is gray here but orange there. The orange branch holds exactly the seven ids for
     * which isAgencyOrderInProgress returns true, so the two must change together.
     */
    public static void setAgencyPaymentStatusTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencyOrderType.缴费成功.id ||
                status == ConstantsState.AgencyOrderType.已退费.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (status == ConstantsState.AgencyOrderType.审核中.id ||
                status == ConstantsState.AgencyOrderType.待扣费.id ||
                status == ConstantsState.AgencyOrderType.已扣费.id ||
                status == ConstantsState.AgencyOrderType.缴费办理中.id ||
                status == ConstantsState.AgencyOrderType.本月将停缴.id ||
                status == ConstantsState.AgencyOrderType.停缴办理中.id ||
                status == ConstantsState.AgencyOrderType.退费处理中.id) {
            // Any of these seven in-progress states gets the same orange colour.
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        } else if (status == ConstantsState.AgencyOrderType.缴费失败.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.red_fc3e30));
        } else if (status == ConstantsState.AgencyOrderType.已关闭.id ||
                status == ConstantsState.AgencyOrderType.本月已停缴.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
        } else {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
            tvOrderTypeText.setText("暂无记录");
        }
    }

    /**
     * Reads ids through getValue() on AgencyItOrderType rather than an id field. The orange branch
     * matches the four ids tested by isAgencyItOrderInProgress.
     */
    public static void setAgencyItOrderTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencyItOrderType.发放成功.getValue()) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (status == ConstantsState.AgencyItOrderType.审核中.getValue()
                || status == ConstantsState.AgencyItOrderType.待扣费.getValue()
                || status == ConstantsState.AgencyItOrderType.已扣费.getValue()
                || status == ConstantsState.AgencyItOrderType.发放中.getValue()) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        } else if (status == ConstantsState.AgencyItOrderType.已关闭.getValue()) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
        } else if (status == ConstantsState.AgencyItOrderType.发放失败.getValue()) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.red_fc3e30));
        } else {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
            tvOrderTypeText.setText("暂无记录");
        }
    }

    /**
     * Has no fallback text: only 申报完成 is green, and every other int, including values outside the
     * enum, is shown orange.
     */
    public static void setAgencyApplicationTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencyItApplicationType.申报完成.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        }
    }

    /**
     * Any status other than the three listed, including an unknown one, falls to orange with its
     * text left unchanged.
     */
    public static void setAgencySalaryItemTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.AgencySalaryItemType.已完成.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (status == ConstantsState.AgencySalaryItemType.已取消.id
                || status == ConstantsState.AgencySalaryItemType.已删除.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
        } else {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        }
    }

    /**
     * Maps contract states into four colour groups; an id outside all of them is grayed and its
     * text replaced.
     */
    public static void setContractStatusTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.ContractType.完成.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (status == ConstantsState.ContractType.待签署.id || status == ConstantsState.ContractType.签署中.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        } else if (status == ConstantsState.ContractType.已过期.id || status == ConstantsState.ContractType.已撤销.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
        } else if (status == ConstantsState.ContractType.拒签.id || status == ConstantsState.ContractType.失败.id) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.red_fc3e30));
        } else {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
            tvOrderTypeText.setText("暂无记录");
        }
    }

    /**
     * Uses its own TrusteeshipOrderType ids, so an AgencyOrderType id passed here is compared
     * against different constants.
     */
    public static void setTrusteeshipStatusBackground(int status, TextView tvOrderTypeText) {
        if (status == ConstantsState.TrusteeshipOrderType.正常缴纳.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_green_status);
        } else if (status == ConstantsState.TrusteeshipOrderType.办理中.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_blue);
        } else if (status == ConstantsState.TrusteeshipOrderType.本月将停缴.id ||
                status == ConstantsState.TrusteeshipOrderType.本月已停缴.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_orange);
        } else if (status == ConstantsState.TrusteeshipOrderType.已关闭.id) {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
        } else {
            tvOrderTypeText.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
            tvOrderTypeText.setText("暂无记录");
        }
    }

    /**
     * Compares string codes with TextUtils.equals, which treats a null status as matching none of
     * these literals. A code outside "1" to "5", or null, changes nothing, so a reused view keeps
     * whatever background it had before. For example "5" gives the gray icon and "6" leaves the
     * icon as it was.
     */
    public static void setStatusIconBackgroundByCode(String status, TextView textView) {
        if (TextUtils.equals(status, "1")) {
            textView.setBackgroundResource(R.drawable.ic_status_blue);
        } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3") || TextUtils.equals(status, "5")) {
            textView.setBackgroundResource(R.drawable.ic_status_gray);
        } else if (TextUtils.equals(status, "4")) {
            textView.setBackgroundResource(R.drawable.ic_status_green);
        }
    }

    /**
     * Applies the same code mapping as setStatusIconBackgroundByCode, with dot drawables in place
     * of icons.
     */
    public static void setStatusDotBackgroundByCode(String status, TextView textView) {
        if (TextUtils.equals(status, "1")) {
            textView.setBackgroundResource(R.drawable.dot_circle_background_blue);
        } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3") || TextUtils.equals(status, "5")) {
            textView.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
        } else if (TextUtils.equals(status, "4")) {
            textView.setBackgroundResource(R.drawable.dot_circle_background_green_status);
        }
    }

    /**
     * Applies the same code mapping to text colour, so "1" is blue text, "2", "3" and "5" are
     * gray, and "4" is green.
     */
    public static void setStatusTextColorByCode(Context context, String status, TextView textView) {
        if (TextUtils.equals(status, "1")) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3") || TextUtils.equals(status, "5")) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.bg_gray_status));
        } else if (TextUtils.equals(status, "4")) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.bg_green_status));
        }
    }

    /**
     * Only "2", "3" and "4" get fixed labels; "1", "5", null and any other code show defaultText.
     * Note that "5" shares the gray colour with "2" and "3" in the methods above but is not
     * labelled like them here.
     */
    public static void setStatusTextByCode(String status, TextView textView, String defaultText) {
        if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {
            textView.setText("已取消");
        } else if (TextUtils.equals(status, "4")) {
            textView.setText("办理完成");
        } else {
            textView.setText(defaultText);
        }
    }

    /**
     * Handles only levels 1 to 3; any other value leaves the existing background in place.
     */
    public static void setLevelDotBackground(int riskLevel, TextView riskIcon) {
        if (riskLevel == 1) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_orange);
        } else if (riskLevel == 2) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_green_status);
        } else if (riskLevel == 3) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
        }
    }

    /**
     * Maps levels 1 to 3 exactly as setLevelDotBackground does and adds 4 as blue and 5 as red;
     * any other value leaves the background unchanged.
     */
    public static void setFiveLevelDotBackground(int riskLevel, TextView riskIcon) {
        if (riskLevel == 1) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_orange);
        } else if (riskLevel == 2) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_green_status);
        } else if (riskLevel == 3) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
        } else if (riskLevel == 4) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_blue);
        } else if (riskLevel == 5) {
            riskIcon.setBackgroundResource(R.drawable.dot_circle_background_red);
        }
    }


    /**
     * Returns true for the same seven ids that setAgencyPaymentStatusTextColor colours orange.
     */
    public static boolean isAgencyOrderInProgress(int status) {
            return status == ConstantsState.AgencyOrderType.审核中.id ||
                    status == ConstantsState.AgencyOrderType.待扣费.id ||
                    status == ConstantsState.AgencyOrderType.已扣费.id ||
                    status == ConstantsState.AgencyOrderType.缴费办理中.id ||
                    status == ConstantsState.AgencyOrderType.本月将停缴.id ||
                    status == ConstantsState.AgencyOrderType.停缴办理中.id ||
                    status == ConstantsState.AgencyOrderType.退费处理中.id;
    }

    /**
     * Returns true for the same four ids that setAgencyItOrderTextColor colours orange; 发放成功, 已关闭
     * and 发放失败 return false.
     */
    public static boolean isAgencyItOrderInProgress(int status) {
        return status == ConstantsState.AgencyItOrderType.审核中.getValue() ||
                status == ConstantsState.AgencyItOrderType.待扣费.getValue() ||
                status == ConstantsState.AgencyItOrderType.已扣费.getValue() ||
                status == ConstantsState.AgencyItOrderType.发放中.getValue();
    }

    /**
     * Compares against the literal 3 rather than an enum constant; every other value, including 0
     * and negatives, gets orange.
     */
    public static void setGreenOrOrangeTextColor(Context context, int status, TextView tvOrderTypeText) {
        if (status == 3) {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            tvOrderTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
        }
    }
}
