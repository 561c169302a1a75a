/*
 * Shows one service-fee order fetched by id and lets the user delete it while its charge is still
 * pending. The id arrives as the serviceFeeOrderId intent extra, set either by start or by the
 * list screen. initData checks the id and calls loadOrderDetail, whose success callback stores the
 * response in orderDetail and hands it to showDetail to fill the bound views. A confirmed delete
 * reuses the same id, then sets the list screen's static needRefresh flag before closing, so that
 * screen reloads the next time it resumes.
 */
package com.fenmemex.service.ui.business.service_fee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceFeeOrderDetail;
import com.fenmemex.service.entity.EntityServiceFeeOrderDetail;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

public class ServiceFeeOrderDetailActivity extends BaseActivity {
    /**
     * Read once from the intent in initData and reused as the key for both the detail request and
     * the delete request.
     */
    private String orderId;
    private DtoServiceFeeOrderDetail orderDetail;

    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textInsuredName)
    TextView insuredNameText;
    @ViewInject(R.id.textCity)
    TextView cityText;
    @ViewInject(R.id.textBusinessType)
    TextView businessTypeText;
    @ViewInject(R.id.textStartMonth)
    TextView startMonthText;
    @ViewInject(R.id.textServiceDeadlineTag)
    TextView serviceDeadlineTagText;
    @ViewInject(R.id.textServiceDeadline)
    TextView serviceDeadlineText;
    @ViewInject(R.id.textServiceFeeTag)
    TextView serviceFeeTagText;
    @ViewInject(R.id.textChangeReasonTag)
    TextView changeReasonTagText;
    @ViewInject(R.id.textServiceFee)
    TextView serviceFeeText;
    @ViewInject(R.id.textChangeReason)
    TextView changeReasonText;
    @ViewInject(R.id.btnDelete)
    Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_order_detail);
        subTag = "服务费订单详情页面";
        init();
    }

    /**
     * Static launcher whose extra key must match the one initData reads; the list screen builds
     * its own intent with the same key.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ServiceFeeOrderDetailActivity.class);
        intent.putExtra("serviceFeeOrderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("serviceFeeOrderId");
        // A missing or empty id shows a toast and closes the screen without sending any request,
        // since both the detail load and the delete need it.
        if (TextUtils.isEmpty(orderId)) {
            DialogUtils.showToast(context, "数据有误，请刷新列表并重试");
            finish();
        } else {
            loadOrderDetail();
        }
    }

    private void loadOrderDetail() {
        // Only the success path is overridden here, so nothing in this class fills the views when
        // the request fails.
        NetworkServiceFee.getInstance().getServiceFeeOrderDetail(orderId, new ApiRequestCallback<DtoServiceFeeOrderDetail>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                orderDetail = (DtoServiceFeeOrderDetail) result.dataObject;
                // A null data object leaves every field at its layout default.
                if (orderDetail != null) {
                    showDetail();
                }
            }
        });
    }

    private void showDetail() {
        EntityServiceFeeOrderDetail detail = orderDetail.item;
        insuredNameText.setText(detail.employeeName);
        cityText.setText(detail.insuredProvince + "　" + detail.insuredCity);
        // A businessType of 0 is labelled as regular; any other value is labelled as back payment.
        if (detail.businessType == 0) {
            businessTypeText.setText(detail.typeName + "(常规)");
        } else {
            businessTypeText.setText(detail.typeName + "(补缴)");
        }
        // begin is expected as year and month joined by a hyphen, and its first two parts become
        // the year and month labels. A value with no hyphen is shown unchanged, and an empty begin
        // leaves the start-month view untouched.
        if (!TextUtils.isEmpty(detail.begin)) {
            String[] s = detail.begin.split("-");
            if (s.length >= 2) {
                startMonthText.setText(s[0] + "年" + s[1] + "月");
            } else {
                startMonthText.setText(detail.begin);
            }
        }
        // isImplemented 0 or 1 reads transactionType 1 as a charge and any other value as a
        // refund. The delete button becomes visible only for a pending charge (0 and 1). An
        // isImplemented value outside 0 to 2 changes neither the status text nor the button.
        if (detail.isImplemented == 0) {
            if (detail.transactionType == 1) {
                statusText.setText("待扣费");
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                statusText.setText("待退费");
                deleteButton.setVisibility(View.GONE);
            }
        } else if (detail.isImplemented == 1) {
            if (detail.transactionType == 1) {
                statusText.setText("已扣费");
                deleteButton.setVisibility(View.GONE);
            } else {
                statusText.setText("已退费");
                deleteButton.setVisibility(View.GONE);
            }
        } else if (detail.isImplemented == 2) {
            statusText.setText("已删除");
            deleteButton.setVisibility(View.GONE);
        }
        // createReason 1 labels the period as the applied-for term; every other reason labels it
        // as a changed term.
        if (detail.createReason == 1) {
            serviceDeadlineTagText.setText("申请期限");
        } else {
            serviceDeadlineTagText.setText("更变期限");
        }
        // The month count takes end before begin and is inclusive; if either side fails to parse,
        // the text shows 0 months.
        serviceDeadlineText.setText(detail.begin + " - " + detail.end + " " + calcMonthCount(detail.end, detail.begin) + "个月");

        // The fee label depends on both createReason and transactionType; combinations not handled
        // here keep whatever label the view already had.
        if (detail.createReason == 1) {
            if (detail.transactionType == 1) {
                serviceFeeTagText.setText("服务费用");
            }
        } else if (detail.createReason == 2 || detail.createReason == 3) {
            if (detail.transactionType == 1) {
                serviceFeeTagText.setText("加收费用");
            } else {
                serviceFeeTagText.setText("退还费用");
            }
        }
        // The amount is formatted by NumberUtils and prefixed with a full-width yuan sign.
        serviceFeeText.setText("￥" + NumberUtils.formatFloatNumber(detail.money));
        // The change-reason label and value appear together, and only when a reason is present.
        if (TextUtils.isEmpty(detail.changeReason)) {
            changeReasonTagText.setVisibility(View.GONE);
            changeReasonText.setVisibility(View.GONE);
        } else {
            changeReasonTagText.setVisibility(View.VISIBLE);
            changeReasonText.setVisibility(View.VISIBLE);
            changeReasonText.setText(detail.changeReason);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnDelete:
                // The confirm listener closes the dialog before sending the delete; the cancel
                // listener only closes it.
                DialogUtils.showMessageDialog(context, "", "您确定要删除该订单吗", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        NetworkServiceFee.getInstance().deleteServiceFeeOrder(orderId, new ApiRequestCallback(context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                DialogUtils.showToast(context, "删除成功");
                                // After a successful delete the balance is refreshed and the list
                                // flag is set before finish, so the list screen reloads page 1 the
                                // next time it resumes.
                                MoneyAccountRefresher.getInstance().refreshMoney(context);
                                ServiceFeeOrderListActivity.needRefresh = true;
                                ServiceFeeOrderDetailActivity.this.finish();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
        }
    }


    /**
     * Counts months from begin to end using only the year and month fields. For begin in November
     * of year Y and end in February of Y+1, Calendar.MONTH gives 10 and 1, so 1 * 12 + 1 - 10 + 1
     * = 4.
     */
    private int calcMonthCount(String end, String begin) {
        int monthCount = 0;
        try {
            end = end.trim();
            begin = begin.trim();
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM");
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            // 解析起止月份
            c1.setTime(mDateFormat.parse(end));
            c2.setTime(mDateFormat.parse(begin));
            // The trailing + 1 counts both endpoint months, so equal begin and end give 1, and an
            // end one month before begin gives 0.
            monthCount = (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            MLog.i("UIEntityAgencyOrderDetails", "calMonthException= " + e.toString());
        }
        // Any exception, including one from a null or unparsable argument, is logged and leaves
        // the count at 0.
        return monthCount;
    }

}
