/*
 * Shows a read-only summary of an agency order built on the previous screen and lets the user
 * submit it. The launch extras carry the insured person, the order, the payment detail, the
 * description and file lists, an end day and a deduction type. initData unpacks these into
 * uiModel, then has it load the scheme list and the insured data and fill the views. Clicks toggle
 * extra insured rows on this screen, open dialogs or screens using data held by uiModel, or ask
 * uiModel to save the order. The static needRefresh flag makes the insured data reload once when
 * the screen resumes.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.business.agency_order.BusinessDescriptionActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业代理订单创建结果
 */
public class EnterpriseAgencyCreateOrderResultActivity extends BaseActivity {


    /**
     * Screen model holding the order, lists, tips and bizCode that the click handlers pass on to
     * other screens.
     */
    private UIEntityCreateEnterpriseAgencyOrderResult uiModel;
    /**
     * Insured person from the entity1 extra; the null checks below guard the expand and upload
     * actions against it being absent.
     */
    private EntityInsured insured;
    /**
     * Payment detail from the entity3 extra; its depositDes decides whether the deposit dialog can
     * open.
     */
    private DtoBaseNumberPaymentDetail paymentDetail;

    //被保人信息
    @ViewInject(R.id.textInsuredAvatar)
    public TextView insuredAvatarText;
    @ViewInject(R.id.textInsuredName)
    public TextView insuredNameText;
    @ViewInject(R.id.textInsuredPhone)
    public TextView insuredPhoneText;
    @ViewInject(R.id.textInsuredIdNum)
    public TextView insuredIdNumText;
    @ViewInject(R.id.textInsuredCity)
    public TextView insuredCityText;

    //请选择参保地/转入地
    @ViewInject(R.id.textCity)
    public TextView cityText;

    //执行月份
    @ViewInject(R.id.textExecuteMonth)
    public TextView executeMonthText;

    //基数
    @ViewInject(R.id.textBaseNumber)
    public TextView baseNumberText;

    //备注
    @ViewInject(R.id.textRemark)
    public TextView remarkText;

    //缴费金额详情
    @ViewInject(R.id.textPayment)
    public TextView paymentText;
    @ViewInject(R.id.textTotalMoney)
    public TextView totalMoneyText;

    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;

    @ViewInject(R.id.btnExpand)
    public Button expandButton;


    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout idNumLayout;
    @ViewInject(R.id.viewDivider)
    public View dividerView;
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout insuredCityLayout;


    @ViewInject(R.id.textInsuredInfo)
    public TextView insuredInfoText;
    @ViewInject(R.id.textTips)
    public TextView tipsText;

    @ViewInject(R.id.btnShowAllInfo)
    public Button showAllInfoButton;


    //缴纳方案
    @ViewInject(R.id.textScheme)
    public TextView schemeText;
    @ViewInject(R.id.relativeScheme)
    public RelativeLayout schemeLayout;


    @ViewInject(R.id.relativeCashDeposit)
    public RelativeLayout cashDepositLayout;
    @ViewInject(R.id.textCashDeposit)
    public TextView cashDepositText;

    @ViewInject(R.id.textMoreInfo)
    public TextView moreInfoText;
    @ViewInject(R.id.textRelativeInfo)
    public TextView relativeInfoText;

    /**
     * Tracks whether the extra insured rows are showing; the more-info text flips it on each tap.
     */
    public boolean expanded = false;
    public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;

    /**
     * onResume checks and clears this flag, so each time it is set the insured data reloads once;
     * initData clears it, so a value set before this screen opened has no effect.
     */
    public static boolean needRefresh = false;
    public int endDay;
    public int deductionType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_order_create_result);
        subTag = "企业代理订单创建结果页面";
        init();
    }

    /**
     * Both lists are cast to Serializable for putExtra, so their runtime types must be
     * serializable or the cast throws ClassCastException; initData reads each extra back under the
     * same key.
     */
    public static void start(Context context, int businessType, EntityInsured insured, EntityAgencyOrder entityAgencyOrder, DtoBaseNumberPaymentDetail paymentDetail, List<EntityDescription> descriptionList, List<EntityFileDescription> fileList, int endDay, int deductionType) {
        Intent intent = new Intent(context, EnterpriseAgencyCreateOrderResultActivity.class);
        intent.putExtra("businessTypeFlag", businessType);
        intent.putExtra("entity1", insured);
        intent.putExtra("entity2", entityAgencyOrder);
        intent.putExtra("entity3", paymentDetail);
        intent.putExtra("descriptionsList", (Serializable) descriptionList);
        intent.putExtra("fileList", (Serializable) fileList);
        intent.putExtra("endDay", endDay);
        intent.putExtra("deductionType", deductionType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // 0 is the default when the extra is missing and is treated as no business being chosen.
        int businessType = intent.getIntExtra("businessTypeFlag", 0);
        if (businessType == 0) {
            showLongToast("请选择您要缴纳的业务");
            finish();
        }

        needRefresh = false;
        ActivityStack.getInstance().addActivity(this);

        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder) intent.getSerializableExtra("entity2");
        paymentDetail = (DtoBaseNumberPaymentDetail) intent.getSerializableExtra("entity3");

        // The model gets the unpacked extras; the two lists are set on it directly after
        // construction.
        uiModel = new UIEntityCreateEnterpriseAgencyOrderResult(this, insured, entityAgencyOrder, paymentDetail, businessType);

        // These casts are unchecked: the extras must hold lists of these element types, as start
        // puts them.
        uiModel.descriptionsList = (List<EntityDescription>) intent.getSerializableExtra("descriptionsList");
        uiModel.fileList = (List<EntityFileDescription>) intent.getSerializableExtra("fileList");
        endDay = intent.getIntExtra("endDay", 0);
        deductionType = intent.getIntExtra("deductionType", 0);

        //加载缴费方案
        uiModel.loadSchemeListByCityId(entityAgencyOrder.toCityId);

        //加载被保人信息
        uiModel.loadInsuredDataInfo();

        // Runs after both load calls to fill the views from the model.
        uiModel.updateUI();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnSubmit:
                //保存订单
                uiModel.saveOrder();
                break;

            case R.id.textMoreInfo:
                //更多信息
                if (expanded) {
                    // Collapsing hides the ID and city rows whatever they hold, while expanding
                    // shows each one only when its data is present.
                    expanded = false;

                    moreInfoText.setText("更多");
                    moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_down_blue_nor, 0);

                    dividerView.setVisibility(View.GONE);
                    idNumLayout.setVisibility(View.GONE);
                    insuredCityLayout.setVisibility(View.GONE);
                } else {
                    expanded = true;

                    dividerView.setVisibility(View.VISIBLE);
                    moreInfoText.setText("收起");
                    moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_up_blue_nor, 0);

                    // Example: an insured person with an ID number but no from-city name gets only
                    // the ID row on expand, and a null insured shows neither row.
                    if (insured != null && !TextUtils.isEmpty(insured.identityCard)) {
                        idNumLayout.setVisibility(View.VISIBLE);
                    }

                    if (insured != null && (!TextUtils.isEmpty(insured.fromProvinceName) && !TextUtils.isEmpty(insured.fromCityName))) {
                        insuredCityLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Both the expand button and the payment text open the same payment detail.
            case R.id.btnExpand:
            case R.id.textPayment:
                //预估缴费金额详情
                uiModel.preparePaymentDetailInfo();
                break;


            case R.id.btnShowAllInfo:
                // The description screen opens only when uiModel.tips is non-null; it receives the
                // lists, the order, bizCode and tips.
                if (uiModel.tips != null) {
                    startActivity(new Intent(context, BusinessDescriptionActivity.class)
                            .putExtra("fileList", (Serializable) uiModel.fileList)
                            .putExtra("descriptions", (Serializable) uiModel.descriptionsList)
                            .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN)
                            .putExtra("entity1", uiModel.entityAgencyOrder)
                            .putExtra("bizCode", uiModel.bizCode)
                            .putExtra("tips", uiModel.tips));
                }
                break;


            case R.id.relativeCashDeposit:
                //保证金说明
                if (paymentDetail != null && !TextUtils.isEmpty(paymentDetail.depositDes)) {
                    DialogUtils.showMessageDialog(context, "保证金说明", paymentDetail.depositDes, "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    }, null);
                }
                break;


            case R.id.btnUploadFile:

                // Uploading needs the insured person for employeeId; tokenType starts as the
                // enterprise token.
                if (insured != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity.class)
                            .putExtra("employeeId", insured.employeeId)
                            .putExtra("tokenType", tokenType));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag before reloading makes each set trigger exactly one reload.
        if (needRefresh) {
            needRefresh = false;
            uiModel.loadInsuredDataInfo();
        }
    }
}
