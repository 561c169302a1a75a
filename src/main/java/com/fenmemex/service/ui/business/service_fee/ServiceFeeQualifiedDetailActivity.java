/*
 * Shows the details of one service-fee period and lets the user change or delete it while it has
 * not yet taken effect. Start-up reads the params and a coupon flag from the intent.
 * loadServicePeriodDetail then fetches the detail, and bindDetail fills the views and copies
 * fields into serviceFeeParams. loadOrderParams uses those copied fields to fetch the options the
 * change dialog shows. A change picked in the dialog comes back through onSelected, which saves it
 * and reloads the detail, while a delete raises refresh flags on other screens and closes this
 * one.
 */
package com.fenmemex.service.ui.business.service_fee;

import android.content.Intent;
import android.content.res.Resources;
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
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServicePeriodDetail;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.SelectServiceTimeDialogNew;
import com.fenmemex.service.ui.business.it.SettingItInfoResultActivity;
import com.fenmemex.service.ui.insured.InsuredDetailsAgencyRecordActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements the dialog's listener so that a chosen change arrives in onSelected.
 */
public class ServiceFeeQualifiedDetailActivity extends BaseActivity implements SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {

  @ViewInject(R.id.textStatus) TextView statusText;
  @ViewInject(R.id.textInsuredName) TextView insuredNameText;
  @ViewInject(R.id.textCity) TextView cityText;

  @ViewInject(R.id.textBusinessType) TextView businessTypeText;
  @ViewInject(R.id.textServiceDeadline) TextView deadlineText;
  @ViewInject(R.id.textStartMonth) TextView startMonthText;

  @ViewInject(R.id.textServiceFee) TextView feeText;
  @ViewInject(R.id.textAutoExtension) TextView autoExtensionText;
  @ViewInject(R.id.textTips) TextView tipsText;

  @ViewInject(R.id.btnModify) Button modifyButton;
  @ViewInject(R.id.btnDelete) Button deleteButton;

  /**
   * Period being shown; it comes from the intent, supplies servicePeriodId and schemeId, and is
   * filled in from the loaded detail before the order options are fetched.
   */
  private EntityServiceFeeParams serviceFeeParams;
  private String acTag;
  private Resources resources;
  /**
   * Built once in initData around serviceFeeParams and shown again on each modify tap.
   */
  private SelectServiceTimeDialogNew serviceTimeDialog;
  /**
   * Options handed to the change dialog; null until loadOrderParams succeeds, and fetched again
   * after every reload of the detail.
   */
  private DtoParameterForCreateServiceFeeOrder orderParams;
  private DtoServicePeriodDetail servicePeriodDetail;//详情
  /**
   * Set once a change is saved, so that onBackPressed returns RESULT_OK with the updated params.
   */
  private boolean needRefresh = false;
  //判断首月是否免费
    private boolean hasCoupon = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_service_fee_qualified_detail);
    subTag = "服务费资格详情页面";
    init();
  }

  @Override protected void initData() {
    resources = getResources();
    Intent intent = getIntent();
    serviceFeeParams = (EntityServiceFeeParams) intent.getSerializableExtra("entityServiceFeeParams");
    acTag = intent.getStringExtra("acTag");
    hasCoupon = intent.getBooleanExtra("ifHaveCoupon",false);
    // A missing extra ends the screen with a toast before the dialog or any request is set up.
    if (serviceFeeParams == null) {
      DialogUtils.showToast(context, "数据有误，请稍后重试");
      finish();
    } else {
      serviceTimeDialog = new SelectServiceTimeDialogNew(ServiceFeeQualifiedDetailActivity.this, R.style.full_screem_dialog3,serviceFeeParams);
      serviceTimeDialog.setOnServiceTimeSelectedListener(this);
      loadServicePeriodDetail();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.buttonReturn:
        onBackPressed();
        break;
      case R.id.btnDelete:
        DialogUtils.showMessageDialog(context, "", "您确定要删除该订单吗", "确定", "取消", new View.OnClickListener() {
          @Override public void onClick(View v) {
            DialogUtils.closeMessageDialog();
            // The confirm dialog is closed before the request. On success the static flags tell
            // other screens to reload, and this screen finishes without setting a result.
            NetworkServiceFee.getInstance().deleteServicePeriod(serviceFeeParams.servicePeriodId, new ApiRequestCallback(context) {
              @Override public void onSuccessResult(DtoResult result) {
                DialogUtils.showToast(context, "删除成功");
                MoneyAccountRefresher.getInstance().refreshMoney(context);
                AgencyCreateOrderResultActivity.needReloadServiceFee = true;
                AgencyOrderDetailsActivity.refreshServiceFee = true;
                InsuredDetailsAgencyRecordActivity.needRefreshOnResume = true;
                AgencyCreateOrderActivity.sNeedRefresh = true;
                SettingItInfoResultActivity.needRefreshOnResume = true;
                ServiceFeeQualifiedDetailActivity.this.finish();
              }
            });
          }
        }, new View.OnClickListener() {
          @Override public void onClick(View view) {
            DialogUtils.closeMessageDialog();
          }
        });
        break;
      case R.id.btnModify:
        if (serviceFeeParams != null) {
          // Hands the dialog the first-month-free flag from the intent and the latest order
          // options, which are still null if loadOrderParams has not yet succeeded.
          serviceTimeDialog.show();
            serviceTimeDialog.setFirstMonthFree(hasCoupon);
          serviceTimeDialog.showItems(orderParams);
        }
        break;
    }
  }

  private void loadServicePeriodDetail() {
    // Runs on start, after a saved change and after a child screen returns OK; a null dataObject
    // leaves the views as they were.
    NetworkServiceFee.getInstance().getServicePeriodDetail(serviceFeeParams.servicePeriodId,new ApiRequestCallback<DtoServicePeriodDetail>(this) {
      @Override public void onSuccessResult(DtoResult result) {
        servicePeriodDetail = (DtoServicePeriodDetail ) result.dataObject;

        if (servicePeriodDetail != null) {
          bindDetail();
        }
      }
    });
  }

  private void bindDetail() {
    insuredNameText.setText(servicePeriodDetail.employeeName);
    cityText.setText(servicePeriodDetail.insuredProvince + " " + servicePeriodDetail.insuredCity);
    if (servicePeriodDetail.businessType == 0) {
      businessTypeText.setText(servicePeriodDetail.typeName + "(常规)");
    } else {
      businessTypeText.setText(servicePeriodDetail.typeName + "(补缴)");
    }

    // A begin such as "2020-03" shows as 2020年03月; a value with fewer than two parts leaves the
    // start month unset.
    String[] begin = !TextUtils.isEmpty(servicePeriodDetail.begin) ? servicePeriodDetail.begin.split("-") : new String[0];
    if (begin.length >= 2) {
      startMonthText.setText(begin[0] + "年" + begin[1] + "月");
    }

    String servicePeriodBegin = !TextUtils.isEmpty(servicePeriodDetail.begin) ? servicePeriodDetail.begin.replace("-", ".") : "";
    String servicePeriodEnd = !TextUtils.isEmpty(servicePeriodDetail.end) ? servicePeriodDetail.end.replace("-", ".") : "";
    // Arguments go in as (end, begin), so begin 2020-03 and end 2020-08 display "2020.03 - 2020.08
    // 6个月".
    deadlineText.setText(servicePeriodBegin + " - " + servicePeriodEnd + " " + calcMonthCount(servicePeriodDetail.end, servicePeriodDetail.begin) + "个月");
    // State 0 is not yet effective, 1 effective and 2 expired; any other value leaves the status
    // and tips text unchanged.
    if (servicePeriodDetail.state == 0) {
      statusText.setText("未生效");
      tipsText.setText(resources.getString(R.string.text_service_fee_tips_ineffective));
    } else if (servicePeriodDetail.state == 1) {
      statusText.setText("已生效");

      tipsText.setText(resources.getString(R.string.text_service_fee_tips_effective));
    } else if (servicePeriodDetail.state == 2) {
      statusText.setText("已失效");
      tipsText.setText(resources.getString(R.string.text_service_fee_tips_ineffective));
    }

    //设置按钮显示和隐藏
    if (servicePeriodDetail.state == 0 && servicePeriodDetail.totalDeduction == 0) {
      modifyButton.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.VISIBLE);
    }else if (serviceFeeParams.state == 1){
      modifyButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
    }else{
      modifyButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
    }
    // The fee is deduction minus refund plus payment, e.g. 100 deducted, 20 refunded and 30 paid
    // give 110 before formatting.
    feeText.setText("￥" + NumberUtils.formatFloatNumber(servicePeriodDetail.totalDeduction-servicePeriodDetail.totalRefund+servicePeriodDetail.payment));

    if (servicePeriodDetail.isAutoCreate) {
      autoExtensionText.setText("到期后自动延期");
    } else {
      autoExtensionText.setText("到期后不自动延期");
    }


    // loadOrderParams reads insuredCityId, businessType and bizCode from serviceFeeParams, so
    // these copies must come before the call at the end.
    serviceFeeParams.employeeId = servicePeriodDetail.employeeId;
    serviceFeeParams.bizCode = servicePeriodDetail.bizCode;
    serviceFeeParams.employeeName = servicePeriodDetail.employeeName;
    serviceFeeParams.insuredCityId = servicePeriodDetail.insuredCityId;
    // Province and city are joined with a full-width space here, not the plain space used on
    // screen.
    serviceFeeParams.insuredCityName = servicePeriodDetail.insuredProvince + "　" + servicePeriodDetail.insuredCity;
    serviceFeeParams.businessType = servicePeriodDetail.businessType;
    serviceFeeParams.isAutoCreate = servicePeriodDetail.isAutoCreate;
    loadOrderParams();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any child screen that returns OK causes a reload, and its data is passed on as this screen's
    // result.
    if (resultCode == RESULT_OK) {
      loadServicePeriodDetail();
      setResult(RESULT_OK, data);
    }
  }

  /**
   * Counts months from end to start inclusive, both as yyyy-MM: start 2020-08 and end 2020-03 give
   * 0*12 + (7-2) + 1 = 6. Calendar months are zero-based, but only their difference is used. A
   * parse failure is logged and gives 0.
   */
  private int calcMonthCount(String start, String end) {
    int numYears = 0;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM");
      Calendar startTime = Calendar.getInstance();
      Calendar endTime = Calendar.getInstance();
      startTime.setTime(myFormat.parse(start));
      endTime.setTime(myFormat.parse(end));
      numYears = (startTime.get(Calendar.YEAR) - endTime.get(Calendar.YEAR)) * 12;// 得到年的差值
      numYears += (startTime.get(Calendar.MONTH) - endTime.get(Calendar.MONTH));
      numYears++;
    } catch (Exception e) {
      MLog.i("UIEntityAgencyOrderDetails", "calMonthException= " + e.toString());
    }
    return numYears;
  }

  /**
   * On success it marks needRefresh, tracks the new duration, refreshes the balance and reloads
   * the detail, which in turn fetches the order options again.
   */
  @Override public void onSelected(final EntityServiceFeeParams params) {
    NetworkServiceFee.getInstance().changeServicePeriod(params, new ApiRequestCallback(this) {
      @Override public void onSuccessResult(DtoResult result) {
        needRefresh = true;
        EventTracker.trackEvent(context, "servicePeriod_change", String.valueOf(params.duration));
        DialogUtils.showToast(context, "修改成功");
        MoneyAccountRefresher.getInstance().refreshMoney(context);
        loadServicePeriodDetail();
      }
    });
  }

  /**
   * Depends on the fields copied in bindDetail; schemeId comes from the params in the intent.
   */
  public void loadOrderParams() {
    NetworkServiceFee.getInstance().getParameterForCreateOrder(serviceFeeParams.insuredCityId, serviceFeeParams.businessType, serviceFeeParams.bizCode,serviceFeeParams.schemeId,new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(ServiceFeeQualifiedDetailActivity.this) {
      @Override public void onSuccessResult(DtoResult result) {
        orderParams = (DtoParameterForCreateServiceFeeOrder) result.dataObject;
      }
    });
  }

  /**
   * Only a saved change is reported back here; a delete finishes the screen directly instead.
   */
  @Override public void onBackPressed() {
    if (needRefresh) {
      setResult(RESULT_OK, new Intent().putExtra("needRefresh", true).putExtra("entityServiceFeeParams", serviceFeeParams));
    }
    super.onBackPressed();
  }
}
