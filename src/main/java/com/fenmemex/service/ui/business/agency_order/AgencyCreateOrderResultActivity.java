/*
 * Shows the result screen of an agency order for one insured person and lets the user review fees,
 * edit a remark, open detail screens and submit. initData reads the insured person and the order
 * info from the intent and hands them to a UIEntityCreateAgencyOrderResult, whose load and update
 * calls drive the screen and which holds the service-period, coupon and biz-code data read here.
 * For each of four fee kinds (Si and the Hr variants of Si, Af and It), the activity keeps an
 * EntityServiceFeeParams, a create-order parameter fetched through NetworkServiceFee, and a
 * SelectServiceTimeDialogNew. Tapping a fee row either opens the fee detail screen when a service
 * period is already set up, or opens that kind's dialog. Choices come back through onSelected or
 * onActivityResult and are routed by the params' type field to an update* method that redraws the
 * row and recalculates the total.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkServiceFee;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoParameterForCreateServiceFeeOrder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.entity.business.EntityCreateAllOrderInfo;
import com.fenmemex.service.entity.business.EntityServiceHandlingInstruction;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.insured.ServiceHandlingInstructionsActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.uientity.service.UIEntityCreateAgencyOrderResult;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.KeyboardUtil;
import com.fenmemex.service.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the service-time dialog listener, so every dialog built in the build* methods reports
 * its choice back through onSelected. The bound fields are public so that the binder in the same
 * package can assign them.
 */
public class AgencyCreateOrderResultActivity extends BaseActivity implements SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {

    @Bind(R.id.buttonConsult)
    public ImageView buttonConsult; //咨询
    @Bind(R.id.imageMessagePrompt)
    public ImageView imageMessagePrompt; //消息提醒
    @Bind(R.id.textUserName)
    public TextView textUserName;
    @Bind(R.id.textIdentityNum)
    public TextView textIdentityNum;
    @Bind(R.id.textRegisterCity)
    public TextView textRegisterCity;
    @Bind(R.id.textHandleUnit)
    public TextView textHandleUnit;
    @Bind(R.id.relativeHandleUnit)
    public RelativeLayout relativeHandleUnit;

    @Bind(R.id.textServiceType)
    public TextView textServiceType;
    @Bind(R.id.btnShowAllInfo)
    public TextView btnShowAllInfo; //显示所有信息
    @Bind(R.id.btnUploadFile)
    public TextView btnUploadFile; //上传文件
    @Bind(R.id.textRemark)
    public TextView textRemark;
    @Bind(R.id.btnSubmit)
    public TextView btnSubmit;

    @Bind(R.id.et_remark)
    public EditText etRemark;
    @Bind(R.id.rl_remark_input)
    public RelativeLayout rlRemarkInput;

    @Bind(R.id.textBank)
    public TextView textBank; //工资卡银行
    @Bind(R.id.textWorkCity)
    public TextView textWorkCity;  //工作城市
    @Bind(R.id.textSalaryStandard)
    public TextView textSalaryStandard;  //工资基数
    @Bind(R.id.textSalaryBelongMonth)
    public TextView textSalaryBelongMonth; //工资所属月份

    @Bind(R.id.textSiPayment)
    public TextView textSiPayment; //社保缴费
    @Bind(R.id.textSiCutOffTime)
    public TextView textSiCutOffTime; //社保缴费截止时间
    @Bind(R.id.textAfPayment)
    public TextView textAfPayment; //公积金缴费
    @Bind(R.id.textAfCutOffTime)
    public TextView textAfCutOffTime; //公积金截止时间
    @Bind(R.id.textItPayment)
    public TextView textItPayment; //薪酬个税缴费
    @Bind(R.id.textItCutOffTime)
    public TextView textItCutOffTime; //薪酬个税缴费截止时间
    @Bind(R.id.textServiceFeeDate)
    public TextView textServiceFeeDate;
    @Bind(R.id.textFreeDes)
    public TextView textFreeDes;
    @Bind(R.id.textServiceFeeMoneyTag)
    public TextView textServiceFeeMoneyTag; //服务费¥
    @Bind(R.id.textServiceFee)
    public TextView textServiceFee; //社保服务费
    @Bind(R.id.relativeSiOrderFee)
    public RelativeLayout relativeSiOrderFee;
    @Bind(R.id.relativeAfOrderFee)
    public RelativeLayout relativeAfOrderFee;

    @Bind(R.id.relativeItOrderFee)
    public RelativeLayout relativeItOrderFee;
    @Bind(R.id.relativeServiceFee)
    public RelativeLayout relativeServiceFee;
    @Bind(R.id.linearOrderFee)
    public LinearLayout linearOrderFee;


    @Bind(R.id.textHrSiPayment)
    public TextView textHrSiPayment; //社保缴费
    @Bind(R.id.textHrSiCutOffTime)
    public TextView textHrSiCutOffTime; //社保缴费截止时间
    @Bind(R.id.textHrSiServiceFeeDate)
    public TextView textHrSiServiceFeeDate;
    @Bind(R.id.textHrSiFreeDes)
    public TextView textHrSiFreeDes;
    @Bind(R.id.textHrSiServiceFeeMoneyTag)
    public TextView textHrSiServiceFeeMoneyTag; //服务费¥
    @Bind(R.id.textHrSiServiceFee)
    public TextView textHrSiServiceFee; //社保服务费
    @Bind(R.id.linearHrSiOrderFee)
    public LinearLayout linearHrSiOrderFee;
    @Bind(R.id.relativeHrSiServiceFee)
    public RelativeLayout relativeHrSiServiceFee;

    @Bind(R.id.textHrAfPayment)
    public TextView textHrAfPayment; //公积金缴费
    @Bind(R.id.textHrAfCutOffTime)
    public TextView textHrAfCutOffTime; //公积金截止时间
    @Bind(R.id.textHrAfServiceFeeDate)
    public TextView textHrAfServiceFeeDate;
    @Bind(R.id.textHrAfFreeDes)
    public TextView textHrAfFreeDes;
    @Bind(R.id.textHrAfServiceFeeMoneyTag)
    public TextView textHrAfServiceFeeMoneyTag; //服务费¥
    @Bind(R.id.textHrAfServiceFee)
    public TextView textHrAfServiceFee;
    @Bind(R.id.relativeHrAfServiceFee)
    public RelativeLayout relativeHrAfServiceFee;
    @Bind(R.id.linearHrAfOrderFee)
    public LinearLayout linearHrAfOrderFee;

    @Bind(R.id.textHrItPayment)
    public TextView textHrItPayment; //薪酬个税缴费
    @Bind(R.id.textHrItCutOffTime)
    public TextView textHrItCutOffTime; //薪酬个税缴费截止时间
    @Bind(R.id.textHrItServiceFeeDate)
    public TextView textHrItServiceFeeDate;
    @Bind(R.id.textHrItFreeDes)
    public TextView textHrItFreeDes;
    @Bind(R.id.textHrItServiceFeeMoneyTag)
    public TextView textHrItServiceFeeMoneyTag; //服务费¥
    @Bind(R.id.textHrItServiceFee)
    public TextView textHrItServiceFee;
    @Bind(R.id.relativeHrItServiceFee)
    public RelativeLayout relativeHrItServiceFee;
    @Bind(R.id.linearHrItOrderFee)
    public LinearLayout linearHrItOrderFee;

    @Bind(R.id.linearHrOrderFee)
    public LinearLayout linearHrOrderFee;

    @Bind(R.id.textTotalFee)
    public TextView textTotalFee; //总计
    @Bind(R.id.tv_service_notice)
    public TextView tvServiceNotice; //服务费备注

    /**
     * These colours are resolved once in initView through ContextCompat and stay 0 until then.
     */
    public int colorOrange;
    public int colorText;
    public int colorTextThird;
    public int colorRed;

    /**
     * There is one dialog per fee kind. Each is created anew by its build*ServiceFeeParams run,
     * with this activity as listener, and stays null until that build runs. While it is null, the
     * matching open* method does nothing in the not-yet-set-up case.
     */
    private SelectServiceTimeDialogNew siServiceTimeDialog;
    private SelectServiceTimeDialogNew siHrServiceTimeDialog;
    private SelectServiceTimeDialogNew afHrServiceTimeDialog;
    private SelectServiceTimeDialogNew itHrServiceTimeDialog;

    public boolean remarkEdited = false;
    /**
     * needRefresh starts true but is overwritten from the needRefresh extra whenever request 111
     * or 222 returns RESULT_OK with data.
     */
    public boolean needRefresh = true;


    /**
     * These create-order parameters are written only from the success callbacks of the
     * load*ServiceFeeOrder methods. Each stays null until its request succeeds and is passed as is
     * to the dialog's showItems.
     */
    private DtoParameterForCreateServiceFeeOrder siCreateOrderParam;
    private DtoParameterForCreateServiceFeeOrder siHrCreateOrderParam;
    private DtoParameterForCreateServiceFeeOrder afHrCreateOrderParam;
    private DtoParameterForCreateServiceFeeOrder itHrCreateOrderParam;


    /**
     * These are the current fee parameters for each kind. The build* methods fill them from the
     * helper's period data. onSelected and request 111 replace them wholesale with the returned
     * object, whose type field picks the slot.
     */
    public EntityServiceFeeParams siFeeParams;
    public EntityServiceFeeParams siHrFeeParams;
    public EntityServiceFeeParams afHrFeeParams;
    public EntityServiceFeeParams itHrFeeParams;

    /**
     * Each flag is set to true by its update* method when the fee is shown as not set up
     * (servicePeriodId 0 or state 2). It is set to false when a set-up fee or the no-fee (duration
     * 0) case is shown.
     */
    public boolean siFeeUnsubscribed = true; //社保是否尚未订制费用(true:尚未订制费用)
    public boolean siHrFeeUnsubscribed = true;
    public boolean afHrFeeUnsubscribed = true;
    public boolean itHrFeeUnsubscribed = true;
    public String siFriendlyTips;
    public String afFriendlyTips;
    public String itFriendlyTips;


    public String itExcuteYear;
    /**
     * The build* methods copy these year and month strings into the fee params and pass them
     * through Integer.parseInt after trim, so they must hold digit strings whenever a build runs.
     * The Si and Af detail clicks also write them into orderInfo.
     */
    public String siExcuteYear;
    public String siExcuteMonth;

    public String afExcuteYear;
    public String afExcuteMonth;


    public String remarkText;
    public String noticeText;

    /**
     * These flags are static, so they are shared by every instance and can be set without a
     * reference to this activity. initData resets both, and onResume clears each one before acting
     * on it, so one request causes one reload.
     */
    public static boolean needReloadServiceFee = false;
    public static boolean needReloadInsuredData = false;


    /**
     * The helper is built in initData from the two intent extras. Service periods, coupon flags,
     * biz codes, the destination city and the fee totals are read from it or written into it.
     */
    private UIEntityCreateAgencyOrderResult uiEntity;
    private EntityInsured insured;
    private EntityCreateAllOrderInfo orderInfo;
    private OutTimePopup popupWindow;

    /**
     * Used here only to choose the tracking event in onBackPressed; values other than 1 and 2 send
     * no event.
     */
    public int currentOrderType;//申报类型 1:社保;2:公积金

    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    /**
     * These fee-kind codes are carried in EntityServiceFeeParams.type. They are final and
     * initialised with constants, which lets them serve as case labels in onActivityResult,
     * onSelected and the show* switches. Each must stay distinct, or a result would be routed to
     * the wrong row.
     */
    public final int feeTypeSi = 0;
    public final int feeTypeSiHr = 1;
    public final int feeTypeAfHr = 2;
    public final int feeTypeItHr = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the binder looks up every field by
        // id in the layout just set and throws on any missing one. init runs after binding, so
        // anything it calls can use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create_result);
        ButterKnife.bind(this);
        subTag = "社保代理订单创建结果页面";
        init();
    }

    /**
     * Shows the unread marker when the first chat in BaseApplication.chatUserList whose
     * domain_type equals con_sbkf has a positive unread count. The loop stops at that first
     * matching chat, so a later chat of the same type is never checked. A list that ListUtils
     * reports as empty, or a list with no match, hides the marker. onResume calls this on every
     * resume.
     */
    protected void refreshMessagePrompt() {
        List<UserChat> userChatList = BaseApplication.chatUserList;
        boolean isSowPoint = false;
        if (!ListUtils.isEmpty(userChatList)) {
            for (UserChat userChat : userChatList) {
                String domainType = userChat.chat.domain_type;
                if (TextUtils.equals(domainType, "con_sbkf")) {
                    long unreadCount = userChat.unreadCount;
                    if (unreadCount > 0) {
                        isSowPoint = true;
                    }
                    break;
                }
            }
        }
        if (isSowPoint) {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            imageMessagePrompt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        colorOrange = ContextCompat.getColor(context, R.color.color_ff9100);
        colorText = ContextCompat.getColor(context, R.color.text_color);
        colorTextThird = ContextCompat.getColor(context, R.color.text_third_color);
        colorRed = ContextCompat.getColor(context, R.color.red_fc3e30);

    }

    @Override
    protected void initData() {
        // Registers the activity in both activity stacks and resets the shared static reload flags
        // for this instance.
        EventTracker.trackEvent(context, "3Order_step02_intoVc", "");
        Intent intent = getIntent();
        ActivityStack.getInstance().addActivity(this);
        needReloadServiceFee = false;
        needReloadInsuredData = false;
        BaseApplication.activityStack.add(this);
        // "entity1" is read as the insured person and "entity2" as the order info; an absent extra
        // yields null, which is passed on to the helper as is.
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        orderInfo = (EntityCreateAllOrderInfo) intent.getSerializableExtra("entity2");
        // The helper is then driven in three steps: load the insured data, update the UI, then
        // load fee info with true. onResume and request 222 repeat this last call with the same
        // argument.
        uiEntity = new UIEntityCreateAgencyOrderResult(this, insured, orderInfo);
        uiEntity.loadInsuredDataInfo();
        uiEntity.updateUI();
        uiEntity.loadServiceFeeInfo(true);
        popupWindow = new OutTimePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onClick(View v) {
        // One handler serves every clickable view and switches on its id; ids not listed here are
        // ignored.
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.buttonConsult://咨询
                EventTracker.trackEvent(context, "siAgent_step02_clickChatBtn", "");
                ChatEntryManager.getInstance().startChatForType(this, 1);
                break;
            case R.id.btnUploadFile: //上传文件
                EventTracker.trackEvent(context, "siAgent_step02_clickUpFilesBtn", "");
                // Upload opens only when the insured person is known, and it passes that person's
                // employeeId.
                if (insured != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity.class).putExtra("employeeId", insured.employeeId));
                }
                break;
            case R.id.btnSubmit://提交订单
                // Saving the order is left entirely to the helper.
                uiEntity.saveOrder();
                break;
            case R.id.btnShowAllInfo: //显示所有信息
                EventTracker.trackEvent(context, "siAgent_step02_clickSeeBusiTipsBtn");
                showServiceHandlingInstructions();
                break;
            case R.id.iv_help_tip: //显示帮助
                AgencyOrderDialogs.getInstance().showSiAfItDialog(context, insured.employmentType);
                break;

            case R.id.textRemark: //备注
                // The inline editor opens only when it is hidden. An empty remark leaves the edit
                // box as it is and sets a hint; otherwise the current remark is copied into the
                // box. The cursor then goes to the end of the copied text, or to 0 for an empty
                // remark. The local remarkText shadows the field of the same name.
                if (rlRemarkInput.getVisibility() == View.GONE) {
                    String remarkText = textRemark.getText().toString().trim();
                    if (TextUtils.isEmpty(remarkText)) {
                        etRemark.setHint("请输入备注信息");
                    } else {
                        etRemark.setText(remarkText);
                    }
                    etRemark.setSelection(remarkText.length());
                    rlRemarkInput.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_submit_remark:
                // Confirms the editor: the trimmed text replaces the remark label even if the
                // editor was already hidden, and the keyboard is dismissed. An empty entry clears
                // the label.
                String text = etRemark.getText().toString().trim();
                if (rlRemarkInput.getVisibility() == View.VISIBLE) {
                    rlRemarkInput.setVisibility(View.GONE);
                }
                KeyboardUtil.getInstance().hideSoftInput(this, etRemark);
                textRemark.setText(text);
                break;
            case R.id.rl_none:
                // Dismisses the editor without copying its text back, so the label keeps its
                // previous remark.
                if (rlRemarkInput.getVisibility() == View.VISIBLE) {
                    KeyboardUtil.getInstance().hideSoftInput(this, etRemark);
                    rlRemarkInput.setVisibility(View.GONE);
                }
                break;
            case R.id.relativeSiOrderFee:
            case R.id.relativeHrSiOrderFee:
                // Writes the Si year and month into the shared orderInfo before opening the
                // detail, and these values stay there afterwards. showServiceHandlingInstructions,
                // buildItHrServiceFeeParams and showCouponHint read orderInfo.excuteYear and
                // excuteMonth, so they see whatever this case or the Af case last wrote.
                orderInfo.excuteYear = siExcuteYear;
                orderInfo.excuteMonth = siExcuteMonth;
                SiOrderFeeDetailActivity.start(context, insured, orderInfo);
                break;
            case R.id.relativeAfOrderFee:
            case R.id.relativeHrAfOrderFee:
                orderInfo.excuteYear = afExcuteYear;
                orderInfo.excuteMonth = afExcuteMonth;
                AfOrderFeeDetailActivity.start(context, insured, orderInfo);
                break;
            case R.id.relativeItOrderFee:
            case R.id.relativeHrItOrderFee:
                // The It detail gets orderInfo unchanged, carrying whichever year and month the Si
                // or Af case last wrote, if any.
                ItOrderFeeDetailActivity.startWithInsured(context, insured, orderInfo);
                break;
            case R.id.relativeServiceFee:
                // Service-fee rows go through the open* methods, which either show the set-up fee
                // or offer the time dialog.
                openSiServiceFeeDetail();
                break;
            case R.id.relativeHrSiServiceFee:
                openSiHrServiceFeeDetail();
                break;
            case R.id.relativeHrAfServiceFee:
                openAfHrServiceFeeDetail();
                break;
            case R.id.relativeHrItServiceFee:
                openItHrServiceFeeDetail();
                break;
        }
    }

    private void showServiceHandlingInstructions() {
        // Builds three instruction entries in the fixed order Si, Af, It and hands the list to
        // ServiceHandlingInstructionsActivity. Identity and city fields are copied into all three
        // by chained assignment, which evaluates right to left, so each entry gets the same value
        // from insured or orderInfo. insured and orderInfo must be non-null here.
        List<EntityServiceHandlingInstruction> entities = new ArrayList<>();
        EntityServiceHandlingInstruction siInfo = new EntityServiceHandlingInstruction();
        EntityServiceHandlingInstruction afInfo = new EntityServiceHandlingInstruction();
        EntityServiceHandlingInstruction itInfo = new EntityServiceHandlingInstruction();

        itInfo.employeeId = afInfo.employeeId = siInfo.employeeId = insured.employeeId;
        itInfo.employeeName = afInfo.employeeName = siInfo.employeeName = insured.name;
        itInfo.toCityId = afInfo.toCityId = siInfo.toCityId = orderInfo.toCityId;
        itInfo.fromCityId = afInfo.fromCityId = siInfo.fromCityId = insured.fromCityId;
        itInfo.registeredResidenceId = afInfo.registeredResidenceId = siInfo.registeredResidenceId = insured.registeredResidenceId;
        itInfo.fromProvinceId = afInfo.fromProvinceId = siInfo.fromProvinceId = insured.fromProvinceId;

        siInfo.bizCode = uiEntity.siBizCode;
        // An order kind whose needCreate flag is false gets an empty deadline instead of its
        // stored one.
        siInfo.deadlineDate = orderInfo.needCreateSiOrder ? orderInfo.siDeadlineDate : "";
        // excuteYear receives the year and excuteMonth receives the month. The same mapping is
        // used for af and it.
        siInfo.excuteMonth = siExcuteMonth;
        siInfo.excuteYear = siExcuteYear;
        siInfo.schemeId = orderInfo.siSchemeId;

        entities.add(siInfo);

        afInfo.bizCode = uiEntity.afBizCode;
        afInfo.deadlineDate = orderInfo.needCreateAfOrder ? orderInfo.afDeadlineDate : "";
        afInfo.excuteMonth = afExcuteMonth;
        afInfo.excuteYear = afExcuteYear;
        afInfo.schemeId = orderInfo.afSchemeId;
        entities.add(afInfo);

        itInfo.bizCode = uiEntity.itBizCode;
        itInfo.deadlineDate = orderInfo.needCreateItOrder ? orderInfo.itDeadlineDate : "";
        // The It entry takes its year and month from orderInfo, which the Si and Af detail clicks
        // in onClick may have overwritten.
        itInfo.excuteMonth = orderInfo.excuteMonth;
        itInfo.excuteYear = orderInfo.excuteYear;
        itInfo.schemeId = orderInfo.itSchemeId;
        entities.add(itInfo);


        ServiceHandlingInstructionsActivity.launch(context, entities);
    }

    //打开社保服务费详情
    private void openSiServiceFeeDetail() {
        // Nothing happens until both the helper's Si period result and siFeeParams exist, that is,
        // until buildSiServiceFeeParams has run. A period counts as set up when isInServicePeriod
        // is true and state is not 2; state 2 is treated like no period, as in the build step.
        if (uiEntity.siDtoIsInServicePeriod == null || siFeeParams == null) return;
        if (uiEntity.siDtoIsInServicePeriod.isInServicePeriod && uiEntity.siDtoIsInServicePeriod.state != 2) { //已经订制了服务费
            Intent intent = new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                    .putExtra("entityServiceFeeParams", siFeeParams)
                    .putExtra("acTag", "社保代理订单创建结果页面")
                    .putExtra("businessTypeFlag", 1)
                    .putExtra("ifHaveCoupon", uiEntity.ifSiHaveCoupon);
            // Request code 222 brings back a needRefresh extra, and onActivityResult reloads all
            // fee info through the helper when it is true.
            startActivityForResult(intent, 222);
        } else {//没有订制服务费，需要创建订单
            if (siServiceTimeDialog != null) {

                // The dialog is configured around show(): the coupon flag and params are set
                // before it, and the default selection and the fetched create-order parameter
                // after it. That parameter is still null if loadSiServiceFeeOrder has not yet
                // succeeded.
                boolean haveCoupon = uiEntity.ifSiHaveCoupon;

                siServiceTimeDialog.setFirstMonthFree(haveCoupon);
                siServiceTimeDialog.setParams(siFeeParams);
                siServiceTimeDialog.show();
                siServiceTimeDialog.setNeedDefaultItem(true);
                siServiceTimeDialog.showItems(siCreateOrderParam);
            }
        }
    }

    //打开社保服务费详情
    private void openSiHrServiceFeeDetail() {
        // Same flow as the Si row, using the SiHr period, params, coupon flag and dialog. The
        // detail screen still gets businessTypeFlag 1, as for Si.
        if (uiEntity.siHrDtoIsInServicePeriod == null || siHrFeeParams == null) return;
        if (uiEntity.siHrDtoIsInServicePeriod.isInServicePeriod && uiEntity.siHrDtoIsInServicePeriod.state != 2) { //已经订制了服务费
            Intent intent = new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                    .putExtra("entityServiceFeeParams", siHrFeeParams)
                    .putExtra("acTag", "社保代理订单创建结果页面")
                    .putExtra("businessTypeFlag", 1)
                    .putExtra("ifHaveCoupon", uiEntity.ifSiHrHaveCoupon);
            startActivityForResult(intent, 222);
        } else {//没有订制服务费，需要创建订单
            if (siHrServiceTimeDialog != null) {

                boolean haveCoupon = uiEntity.ifSiHrHaveCoupon;

                siHrServiceTimeDialog.setFirstMonthFree(haveCoupon);
                siHrServiceTimeDialog.setParams(siHrFeeParams);
                siHrServiceTimeDialog.show();
                siHrServiceTimeDialog.setNeedDefaultItem(true);
                siHrServiceTimeDialog.showItems(siHrCreateOrderParam);
            }
        }
    }

    //打开公积金服务费详情
    private void openAfHrServiceFeeDetail() {
        // Same flow again with the Af data, except that no coupon extra is sent, the dialog always
        // gets setFirstMonthFree(false), and businessTypeFlag is 2.
        if (uiEntity.afHrDtoIsInServicePeriod == null || afHrFeeParams == null) return;
        if (uiEntity.afHrDtoIsInServicePeriod.isInServicePeriod && uiEntity.afHrDtoIsInServicePeriod.state != 2) { //已经订制了服务费
            Intent intent = new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                    .putExtra("entityServiceFeeParams", afHrFeeParams)
                    .putExtra("acTag", "社保代理订单创建结果页面")
                    .putExtra("businessTypeFlag", 2);
            startActivityForResult(intent, 222);
        } else {//没有订制服务费，需要创建订单
            if (afHrServiceTimeDialog != null) {
                afHrServiceTimeDialog.setFirstMonthFree(false);
                afHrServiceTimeDialog.setParams(afHrFeeParams);
                afHrServiceTimeDialog.show();
                afHrServiceTimeDialog.setNeedDefaultItem(true);
                afHrServiceTimeDialog.showItems(afHrCreateOrderParam);
            }
        }
    }

    //打开个税服务费详情
    private void openItHrServiceFeeDetail() {
        // It variant: businessTypeFlag is 3, no coupon extra is sent, and first-month-free is off.
        if (uiEntity.itHrDtoIsInServicePeriod == null || itHrFeeParams == null) return;
        if (uiEntity.itHrDtoIsInServicePeriod.isInServicePeriod && uiEntity.itHrDtoIsInServicePeriod.state != 2) { //已经订制了服务费
            Intent intent = new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                    .putExtra("entityServiceFeeParams", itHrFeeParams)
                    .putExtra("acTag", "社保代理订单创建结果页面")
                    .putExtra("businessTypeFlag", 3);
            startActivityForResult(intent, 222);
        } else {//没有订制服务费，需要创建订单
            if (itHrServiceTimeDialog != null) {
                itHrServiceTimeDialog.setFirstMonthFree(false);
                itHrServiceTimeDialog.setParams(itHrFeeParams);
                itHrServiceTimeDialog.show();
                itHrServiceTimeDialog.setNeedDefaultItem(true);
                itHrServiceTimeDialog.showItems(itHrCreateOrderParam);
            }
        }
    }

    /**
     * Fills siFeeParams from the insured person, orderInfo and the helper's Si period result. It
     * then requests the create-order parameter and builds a new time dialog around the params. It
     * returns without changes if the helper has no insured person or no Si period yet. An existing
     * params object is reused and overwritten field by field. siExcuteYear and siExcuteMonth must
     * be digit strings, or Integer.parseInt throws.
     */
    public void buildSiServiceFeeParams() {

        if (uiEntity.entityInsured == null || uiEntity.siDtoIsInServicePeriod == null) {
            return;
        }

        if (siFeeParams == null) {
            siFeeParams = new EntityServiceFeeParams();
        }


        siFeeParams.fromEmployment = insured.employmentType;
        siFeeParams.type = feeTypeSi;
        // employeeId comes from orderInfo, not from insured, and is stored as a string.
        siFeeParams.employeeId = String.valueOf(orderInfo.employeeId);
        siFeeParams.employeeName = uiEntity.entityInsured.name;
        siFeeParams.beginYear = siExcuteYear;
        siFeeParams.beginMonth = siExcuteMonth;
        siFeeParams.businessType = 0;
        siFeeParams.schemeId = orderInfo.siSchemeId;
        // The biz code here is a fixed literal, while loadSiServiceFeeOrder sends
        // uiEntity.siBizCode in its request.
        siFeeParams.bizCode = "BZ0001";

        siFeeParams.insuredCityId = orderInfo.toCityId;
        // Builds the full city name as the second-level name, a space, then the city name. For
        // example, SecondName "A" and Name "B" give "A B"; an empty SecondName gives "B"; both
        // empty give "". A non-empty SecondName with an empty Name gives "A " with a trailing
        // space. uiEntity.toEntityCity must not be null.
        String secondCityName = "";
        if (!TextUtils.isEmpty(uiEntity.toEntityCity.SecondName)) {
            secondCityName = uiEntity.toEntityCity.SecondName; //二级城市
        }
        String fullCity;

        if (TextUtils.isEmpty(secondCityName)) {
            fullCity = TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name;
        } else { //二级城市名称+城市名称
            fullCity = secondCityName + " " + (TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name);
        }

        siFeeParams.insuredCityName = fullCity;

        siFeeParams.servicePeriodId = uiEntity.siDtoIsInServicePeriod.servicePeriodId;
        siFeeParams.state = uiEntity.siDtoIsInServicePeriod.state;
        siFeeParams.isAutoCreate = true;

        // Computes the period length in months. Only a live set-up period (state not -1,
        // isInServicePeriod true, state not 2) is measured from its begin and end dates by
        // DateUtils.getTwoTimeMonth. Every other case, including no period (state -1) and state 2,
        // uses the length stored in the period result.
        int length;
        if (uiEntity.siDtoIsInServicePeriod.state != -1) { //已经订制过服务费
            if (uiEntity.siDtoIsInServicePeriod.isInServicePeriod && uiEntity.siDtoIsInServicePeriod.state != 2) { //在服务期内
                length = DateUtils.getTwoTimeMonth(uiEntity.siDtoIsInServicePeriod.end, uiEntity.siDtoIsInServicePeriod.begin);
            } else { //不在服务期内
                length = uiEntity.siDtoIsInServicePeriod.length;
            }
        } else { //没有订制过服务费
            length = uiEntity.siDtoIsInServicePeriod.length;
        }
        // With no usable period (state -1 or 2) and a first-month coupon, the params become a
        // one-month, zero-money placeholder whose deadline comes from DateUtils.calcDate with 1.
        // showCouponHint later recognises exactly this shape (duration 1, money 0). Otherwise,
        // duration and default months equal the computed length and money is the period's payment.
        if ((uiEntity.siDtoIsInServicePeriod.state == -1 || uiEntity.siDtoIsInServicePeriod.state == 2) && uiEntity.ifSiHaveCoupon) { //如果首月免服务费，需要构造一个假数据
            siFeeParams.duration = 1;
            siFeeParams.defaultMonths = 1;
            siFeeParams.money = 0;
            siFeeParams.deadline = DateUtils.calcDate(1, Integer.parseInt(siExcuteYear.trim()), Integer.parseInt(siExcuteMonth.trim()));
        } else {
            siFeeParams.duration = length;
            siFeeParams.defaultMonths = length;
            siFeeParams.money = uiEntity.siDtoIsInServicePeriod.payment;
            siFeeParams.deadline = DateUtils.calcDate(length, Integer.parseInt(siExcuteYear.trim()), Integer.parseInt(siExcuteMonth.trim()));
        }
        // The request stores its result in siCreateOrderParam only from its success callback, so
        // the dialog built next may be opened before that value is set.
        loadSiServiceFeeOrder();
        if (siFeeParams != null) {
            // A fresh dialog replaces the previous one on every build, with this activity as its
            // listener.
            siServiceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, siFeeParams);
            siServiceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }


    /**
     * Same as buildSiServiceFeeParams but for the SiHr slot. It reads siHrDtoIsInServicePeriod and
     * ifSiHrHaveCoupon, while still taking the Si year, month and scheme and the same fixed biz
     * code.
     */
    public void buildSiHrServiceFeeParams() {

        if (uiEntity.entityInsured == null || uiEntity.siHrDtoIsInServicePeriod == null) {
            return;
        }

        if (siHrFeeParams == null) {
            siHrFeeParams = new EntityServiceFeeParams();
        }


        siHrFeeParams.fromEmployment = insured.employmentType;
        siHrFeeParams.type = feeTypeSiHr;
        siHrFeeParams.employeeId = String.valueOf(orderInfo.employeeId);
        siHrFeeParams.employeeName = uiEntity.entityInsured.name;
        siHrFeeParams.beginYear = siExcuteYear;
        siHrFeeParams.beginMonth = siExcuteMonth;
        siHrFeeParams.businessType = 0;
        siHrFeeParams.schemeId = orderInfo.siSchemeId;
        siHrFeeParams.bizCode = "BZ0001";

        siHrFeeParams.insuredCityId = orderInfo.toCityId;
        String secondCityName = "";
        if (!TextUtils.isEmpty(uiEntity.toEntityCity.SecondName)) {
            secondCityName = uiEntity.toEntityCity.SecondName; //二级城市
        }
        String fullCity;

        if (TextUtils.isEmpty(secondCityName)) {
            fullCity = TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name;
        } else { //二级城市名称+城市名称
            fullCity = secondCityName + " " + (TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name);
        }

        siHrFeeParams.insuredCityName = fullCity;

        siHrFeeParams.servicePeriodId = uiEntity.siHrDtoIsInServicePeriod.servicePeriodId;
        siHrFeeParams.state = uiEntity.siHrDtoIsInServicePeriod.state;
        siHrFeeParams.isAutoCreate = true;

        int length;
        if (uiEntity.siHrDtoIsInServicePeriod.state != -1) { //已经订制过服务费
            if (uiEntity.siHrDtoIsInServicePeriod.isInServicePeriod && uiEntity.siHrDtoIsInServicePeriod.state != 2) { //在服务期内
                length = DateUtils.getTwoTimeMonth(uiEntity.siHrDtoIsInServicePeriod.end, uiEntity.siHrDtoIsInServicePeriod.begin);
            } else { //不在服务期内
                length = uiEntity.siHrDtoIsInServicePeriod.length;
            }
        } else { //没有订制过服务费
            length = uiEntity.siHrDtoIsInServicePeriod.length;
        }
        if ((uiEntity.siHrDtoIsInServicePeriod.state == -1 || uiEntity.siHrDtoIsInServicePeriod.state == 2) && uiEntity.ifSiHrHaveCoupon) { //如果首月免服务费，需要构造一个假数据
            siHrFeeParams.duration = 1;
            siHrFeeParams.defaultMonths = 1;
            siHrFeeParams.money = 0;
            siHrFeeParams.deadline = DateUtils.calcDate(1, Integer.parseInt(siExcuteYear.trim()), Integer.parseInt(siExcuteMonth.trim()));
        } else {
            siHrFeeParams.duration = length;
            siHrFeeParams.defaultMonths = length;
            siHrFeeParams.money = uiEntity.siHrDtoIsInServicePeriod.payment;
            siHrFeeParams.deadline = DateUtils.calcDate(length, Integer.parseInt(siExcuteYear.trim()), Integer.parseInt(siExcuteMonth.trim()));
        }
        loadSiHrServiceFeeOrder();
        if (siHrFeeParams != null) {
            siHrServiceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, siHrFeeParams);
            siHrServiceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }

    /**
     * Af variant: there is no coupon placeholder, so duration, default months and money always
     * come from the period. Year, month, scheme and biz code are the Af ones, and afExcuteYear and
     * afExcuteMonth must be digit strings.
     */
    public void buildAfHrServiceFeeParams() {

        if (uiEntity.entityInsured == null || uiEntity.afHrDtoIsInServicePeriod == null) {
            return;
        }

        if (afHrFeeParams == null) {
            afHrFeeParams = new EntityServiceFeeParams();
        }

        afHrFeeParams.fromEmployment = insured.employmentType;
        afHrFeeParams.type = feeTypeAfHr;
        afHrFeeParams.employeeId = String.valueOf(orderInfo.employeeId);
        afHrFeeParams.employeeName = uiEntity.entityInsured.name;
        afHrFeeParams.beginYear = afExcuteYear;
        afHrFeeParams.beginMonth = afExcuteMonth;
        afHrFeeParams.businessType = 0;
        afHrFeeParams.schemeId = orderInfo.afSchemeId;
        afHrFeeParams.bizCode = uiEntity.afBizCode;

        afHrFeeParams.insuredCityId = orderInfo.toCityId;
        String secondCityName = "";
        if (!TextUtils.isEmpty(uiEntity.toEntityCity.SecondName)) {
            secondCityName = uiEntity.toEntityCity.SecondName; //二级城市
        }
        String fullCity;

        if (TextUtils.isEmpty(secondCityName)) {
            fullCity = TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name;
        } else { //二级城市名称+城市名称
            fullCity = secondCityName + " " + (TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name);
        }

        afHrFeeParams.insuredCityName = fullCity;

        afHrFeeParams.servicePeriodId = uiEntity.afHrDtoIsInServicePeriod.servicePeriodId;
        afHrFeeParams.state = uiEntity.afHrDtoIsInServicePeriod.state;
        afHrFeeParams.isAutoCreate = true;
        int length;
        if (uiEntity.afHrDtoIsInServicePeriod.state != -1) { //已经订制过服务费
            if (uiEntity.afHrDtoIsInServicePeriod.isInServicePeriod && uiEntity.afHrDtoIsInServicePeriod.state != 2) { //在服务期内
                length = DateUtils.getTwoTimeMonth(uiEntity.afHrDtoIsInServicePeriod.end, uiEntity.afHrDtoIsInServicePeriod.begin);
            } else { //不在服务期内
                length = uiEntity.afHrDtoIsInServicePeriod.length;
            }
        } else {
            length = uiEntity.afHrDtoIsInServicePeriod.length;
        }

        afHrFeeParams.duration = length;
        afHrFeeParams.defaultMonths = length;
        afHrFeeParams.money = uiEntity.afHrDtoIsInServicePeriod.payment;
        afHrFeeParams.deadline = DateUtils.calcDate(length, Integer.parseInt(afExcuteYear.trim()), Integer.parseInt(afExcuteMonth.trim()));

        loadAfHrServiceFeeOrder();
        if (afHrFeeParams != null) {
            afHrServiceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, afHrFeeParams);
            afHrServiceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }

    /**
     * It variant: like Af, it has no coupon case, but its start year and month come from
     * orderInfo.excuteYear and excuteMonth, so an earlier Si or Af detail click in onClick changes
     * them.
     */
    public void buildItHrServiceFeeParams() {

        if (uiEntity.entityInsured == null || uiEntity.itHrDtoIsInServicePeriod == null) {
            return;
        }

        if (itHrFeeParams == null) {
            itHrFeeParams = new EntityServiceFeeParams();
        }

        itHrFeeParams.fromEmployment = insured.employmentType;
        itHrFeeParams.type = feeTypeItHr;
        itHrFeeParams.employeeId = String.valueOf(orderInfo.employeeId);
        itHrFeeParams.employeeName = uiEntity.entityInsured.name;
        itHrFeeParams.beginYear = orderInfo.excuteYear;
        itHrFeeParams.beginMonth = orderInfo.excuteMonth;
        itHrFeeParams.businessType = 0;
        itHrFeeParams.schemeId = orderInfo.itSchemeId;
        itHrFeeParams.bizCode = uiEntity.itBizCode;

        itHrFeeParams.insuredCityId = orderInfo.toCityId;
        String secondCityName = "";
        if (!TextUtils.isEmpty(uiEntity.toEntityCity.SecondName)) {
            secondCityName = uiEntity.toEntityCity.SecondName; //二级城市
        }
        String fullCity;

        if (TextUtils.isEmpty(secondCityName)) {
            fullCity = TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name;
        } else { //二级城市名称+城市名称
            fullCity = secondCityName + " " + (TextUtils.isEmpty(uiEntity.toEntityCity.Name) ? "" : uiEntity.toEntityCity.Name);
        }

        itHrFeeParams.insuredCityName = fullCity;

        itHrFeeParams.servicePeriodId = uiEntity.itHrDtoIsInServicePeriod.servicePeriodId;
        itHrFeeParams.state = uiEntity.itHrDtoIsInServicePeriod.state;
        itHrFeeParams.isAutoCreate = true;
        int length;
        if (uiEntity.itHrDtoIsInServicePeriod.state != -1) { //已经订制过服务费
            if (uiEntity.itHrDtoIsInServicePeriod.isInServicePeriod && uiEntity.itHrDtoIsInServicePeriod.state != 2) { //在服务期内
                length = DateUtils.getTwoTimeMonth(uiEntity.itHrDtoIsInServicePeriod.end, uiEntity.itHrDtoIsInServicePeriod.begin);
            } else { //不在服务期内
                length = uiEntity.itHrDtoIsInServicePeriod.length;
            }
        } else {
            length = uiEntity.itHrDtoIsInServicePeriod.length;
        }

        itHrFeeParams.duration = length;
        itHrFeeParams.defaultMonths = length;
        itHrFeeParams.money = uiEntity.itHrDtoIsInServicePeriod.payment;
        // orderInfo.excuteYear and excuteMonth must be digit strings here, or Integer.parseInt
        // throws.
        itHrFeeParams.deadline = DateUtils.calcDate(length, Integer.parseInt(orderInfo.excuteYear.trim()), Integer.parseInt(orderInfo.excuteMonth.trim()));

        loadItHrServiceFeeOrder();
        if (itHrFeeParams != null) {
            itHrServiceTimeDialog = new SelectServiceTimeDialogNew(this, R.style.full_screem_dialog3, itHrFeeParams);
            itHrServiceTimeDialog.setOnServiceTimeSelectedListener(this);
        }
    }


    @Override
    protected void onResume() {
        // Refreshes the unread marker on every resume, then acts on each static flag once. The
        // flag is cleared before its reload, so a second resume does not repeat it.
        super.onResume();
        refreshMessagePrompt();
        if (needReloadServiceFee) {
            needReloadServiceFee = false;
            uiEntity.loadServiceFeeInfo(true);
        }
        if (needReloadInsuredData) {
            needReloadInsuredData = false;
            uiEntity.loadInsuredDataInfo();
        }
    }


    @Override
    public void onBackPressed() {
        // Sends a tracking event chosen by currentOrderType, then closes the screen with no
        // confirmation step.
        if (currentOrderType == 1) {
            EventTracker.trackEvent(context, "siAgent_step02_clickBackBtn", "");
        } else if (currentOrderType == 2) {
            EventTracker.trackEvent(context, "afAgent_step02_clickBackBtn", "");
        }
        finish();
    }


    //页面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled, and any other is ignored after the base class call.
        // Each case acts only on RESULT_OK with a non-null Intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 39: //在编辑页面编辑完成信息后返回结果
                if (resultCode == RESULT_OK && data != null) {
                    // Case 39 replaces only uiEntity.entityInsured with the edited person and
                    // redraws; the insured field here keeps the object read from the intent.
                    EntityInsured returnInsured = (EntityInsured) data.getSerializableExtra("entity1");
                    if (returnInsured != null) {
                        uiEntity.entityInsured = returnInsured;
                        uiEntity.updateUI();
                    }
                }
                break;
            case 111:
                // Case 111 routes on the returned params' type exactly as onSelected does, but
                // only when the needRefresh extra is true, and it resets needRefresh to false
                // straight after.
                if (resultCode == RESULT_OK && data != null) {
                    needRefresh = data.getBooleanExtra("needRefresh", false);
                    EntityServiceFeeParams params = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
                    if (needRefresh) {
                        needRefresh = false;
                        switch (params.type) {
                            case feeTypeSi:
                                siFeeParams = params;
                                updateSiServiceFee(params.type);
                                break;
                            case feeTypeSiHr:
                                siHrFeeParams = params;
                                updateSiHrServiceFee(params.type);
                                break;
                            case feeTypeAfHr:
                                afHrFeeParams = params;
                                updateAfHrServiceFee(params.type);
                                break;
                            case feeTypeItHr:
                                itHrFeeParams = params;
                                updateItHrServiceFee(params.type);
                                break;
                        }
                    }
                }
                break;
            case 222: //服务费详情页返回结果
                // Case 222 does not use the returned params. It reloads all fee info through the
                // helper when needRefresh is true, and leaves needRefresh as returned.
                if (resultCode == RESULT_OK && data != null) {
                    needRefresh = data.getBooleanExtra("needRefresh", false);
                    EntityServiceFeeParams params = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
                    if (needRefresh) {
                        uiEntity.loadServiceFeeInfo(true);
                    }
                }
                break;
        }
    }

    /**
     * Redraws the Si fee row from siFeeParams and pushes its amount into the helper's total, after
     * first calling the helper's loadServiceFeeInfo with false. Duration 0 shows the
     * consult-service text, sets the fee to 0 and returns before the coupon hint and total run.
     * servicePeriodId 0 or state 2 shows the amount as unpaid. Otherwise state 0 shows unpaid,
     * state 1 shows paid, and any other state leaves the row as it was. The date text comes from
     * DateUtils.calcDateNoMonth over duration, begin year and begin month.
     */
    private void updateSiServiceFee(int type) {
        uiEntity.loadServiceFeeInfo(false);
        String beginDate;
        if (siFeeParams == null) {
            return;
        } else {
            if (siFeeParams.duration == 0) {//未选择服务费
                showConsultService(type);
                // The no-fee case is recorded as not unsubscribed, the same as a set-up fee.
                siFeeUnsubscribed = false;
                uiEntity.siServiceFee = 0;
                return;
            }
            if (siFeeParams.servicePeriodId == 0 || siFeeParams.state == 2) {//尚未订制服务费
                double feeMoney = siFeeParams.money;
                beginDate = DateUtils.calcDateNoMonth(siFeeParams.duration, siFeeParams.beginYear, siFeeParams.beginMonth);
                textServiceFee.setText(beginDate);
                String text = beginDate;
                showUnpaidServiceFee(type, feeMoney, text);
                siFeeUnsubscribed = true;  //尚未订制
            } else { //已经订制了服务费
                siFeeUnsubscribed = false;  //已经订制
                if (siFeeParams.state == 0) { //尚未支付
                    String text = DateUtils.calcDateNoMonth(siFeeParams.duration, siFeeParams.beginYear, siFeeParams.beginMonth);
                    showUnpaidServiceFee(type, siFeeParams.money, text);
                } else if (siFeeParams.state == 1) { //已经支付
                    beginDate = DateUtils.calcDateNoMonth(siFeeParams.duration, siFeeParams.beginYear, siFeeParams.beginMonth);
                    textServiceFee.setText(beginDate);
                    String text = beginDate;
                    showPaidServiceFee(type, siFeeParams.money, text);
                }
            }
        }
        // Runs after the paid or unpaid display so that the coupon text can overwrite it. The
        // total is then recalculated, with the boolean passed to the helper being whether
        // employmentType equals 3.
        showCouponHint(type);
        uiEntity.siServiceFee = siFeeParams.money;
        uiEntity.setTotalMoney(insured.employmentType == 3);
    }

    /**
     * Same branches as updateSiServiceFee for the SiHr row, after calling the helper's
     * loadSiHrServiceFeeInfo(false, false). Its date text carries no extra note, unlike the Si
     * row.
     */
    private void updateSiHrServiceFee(int type) {
        uiEntity.loadSiHrServiceFeeInfo(false, false);
        String beginDate;
        String text;
        if (siHrFeeParams == null) {
            return;
        } else {
            if (siHrFeeParams.duration == 0) {//未选择服务费
                showConsultService(type);
                siHrFeeUnsubscribed = false;
                uiEntity.siHrServiceFee = 0;
                return;
            }
            if (siHrFeeParams.servicePeriodId == 0 || siHrFeeParams.state == 2) {//尚未订制服务费
                double feeMoney = siHrFeeParams.money;
                beginDate = DateUtils.calcDateNoMonth(siHrFeeParams.duration, siHrFeeParams.beginYear, siHrFeeParams.beginMonth);
                textHrSiServiceFee.setText(beginDate);
                text = beginDate;
                showUnpaidServiceFee(type, feeMoney, text);
                siHrFeeUnsubscribed = true;  //尚未订制
            } else { //已经订制了服务费
                siHrFeeUnsubscribed = false;  //已经订制
                if (siHrFeeParams.state == 0) { //尚未支付
                    text = DateUtils.calcDateNoMonth(siHrFeeParams.duration, siHrFeeParams.beginYear, siHrFeeParams.beginMonth);
                    showUnpaidServiceFee(type, siHrFeeParams.money, text);
                } else if (siHrFeeParams.state == 1) { //已经支付
                    beginDate = DateUtils.calcDateNoMonth(siHrFeeParams.duration, siHrFeeParams.beginYear, siHrFeeParams.beginMonth);
                    text = beginDate;
                    textHrSiServiceFee.setText(beginDate);
                    showPaidServiceFee(type, siHrFeeParams.money, text);
                }
            }
        }
        showCouponHint(type);

        uiEntity.siHrServiceFee = siHrFeeParams.money;
        uiEntity.setTotalMoney(insured.employmentType == 3);
    }

    /**
     * Af row variant, after the helper's loadAfHrService(false, false). showCouponHint does
     * nothing for this type, so the paid or unpaid display stays.
     */
    private void updateAfHrServiceFee(int type) {
        uiEntity.loadAfHrService(false, false);
        String beginDate;
        String text;
        if (afHrFeeParams == null) {
            return;
        } else {
            if (afHrFeeParams.duration == 0) {//未选择服务费
                showConsultService(type);
                afHrFeeUnsubscribed = false;
                uiEntity.afHrServiceFee = 0;
                return;
            }
            if (afHrFeeParams.servicePeriodId == 0 || afHrFeeParams.state == 2) {//尚未订制服务费
                double feeMoney = afHrFeeParams.money;
                beginDate = DateUtils.calcDateNoMonth(afHrFeeParams.duration, afHrFeeParams.beginYear, afHrFeeParams.beginMonth);
                textHrAfServiceFee.setText(beginDate);
                text = beginDate;
                showUnpaidServiceFee(type, feeMoney, text);
                afHrFeeUnsubscribed = true;  //尚未订制
            } else { //已经订制了服务费
                afHrFeeUnsubscribed = false;  //已经订制
                if (afHrFeeParams.state == 0) { //尚未支付
                    text = DateUtils.calcDateNoMonth(afHrFeeParams.duration, afHrFeeParams.beginYear, afHrFeeParams.beginMonth);
                    showUnpaidServiceFee(type, afHrFeeParams.money, text);
                } else if (afHrFeeParams.state == 1) { //已经支付
                    beginDate = DateUtils.calcDateNoMonth(afHrFeeParams.duration, afHrFeeParams.beginYear, afHrFeeParams.beginMonth);
                    text = beginDate;
                    textHrAfServiceFee.setText(beginDate);
                    showPaidServiceFee(type, afHrFeeParams.money, text);
                }
            }
        }

        showCouponHint(type);

        uiEntity.afHrServiceFee = afHrFeeParams.money;
        uiEntity.setTotalMoney(insured.employmentType == 3);
    }

    /**
     * It row variant, after the helper's loadItHrService(false). As for Af, no coupon text can
     * replace the display.
     */
    private void updateItHrServiceFee(int type) {
        uiEntity.loadItHrService(false);
        String beginDate;
        String text;
        if (itHrFeeParams == null) {
            return;
        } else {
            if (itHrFeeParams.duration == 0) {//未选择服务费
                showConsultService(type);
                itHrFeeUnsubscribed = false;
                uiEntity.itHrServiceFee = 0;
                return;
            }
            if (itHrFeeParams.servicePeriodId == 0 || itHrFeeParams.state == 2) {//尚未订制服务费
                double feeMoney = itHrFeeParams.money;
                beginDate = DateUtils.calcDateNoMonth(itHrFeeParams.duration, itHrFeeParams.beginYear, itHrFeeParams.beginMonth);
                textHrItServiceFee.setText(beginDate);
                text = beginDate;
                showUnpaidServiceFee(type, feeMoney, text);
                itHrFeeUnsubscribed = true;  //尚未订制
            } else { //已经订制了服务费
                itHrFeeUnsubscribed = false;  //已经订制
                if (itHrFeeParams.state == 0) { //尚未支付
                    text = DateUtils.calcDateNoMonth(itHrFeeParams.duration, itHrFeeParams.beginYear, itHrFeeParams.beginMonth);
                    showUnpaidServiceFee(type, itHrFeeParams.money, text);
                } else if (itHrFeeParams.state == 1) { //已经支付
                    beginDate = DateUtils.calcDateNoMonth(itHrFeeParams.duration, itHrFeeParams.beginYear, itHrFeeParams.beginMonth);
                    text = beginDate;
                    textHrItServiceFee.setText(beginDate);
                    showPaidServiceFee(type, itHrFeeParams.money, text);
                }
            }
        }
        showCouponHint(type); //是否优惠
        uiEntity.itHrServiceFee = itHrFeeParams.money;
        uiEntity.setTotalMoney(insured.employmentType == 3);
    }

    /**
     * 显示需要咨询客服的UI
     */
    public void showConsultService(int type) {
        // The Si row keeps its date view visible with a fixed note, while the three Hr rows hide
        // both the money tag and the date view.
        switch (type) {
            case feeTypeSi:
                textServiceFee.setText("咨询客服");
                textServiceFeeMoneyTag.setVisibility(View.GONE);
                textServiceFeeDate.setVisibility(View.VISIBLE);
                textServiceFeeDate.setText("(含社保/公积金/薪酬个税)");
                break;
            case feeTypeSiHr:
                textHrSiServiceFee.setText("咨询客服");
                textHrSiServiceFeeMoneyTag.setVisibility(View.GONE);
                textHrSiServiceFeeDate.setVisibility(View.GONE);
                break;
            case feeTypeAfHr:
                textHrAfServiceFee.setText("咨询客服");
                textHrAfServiceFeeMoneyTag.setVisibility(View.GONE);
                textHrAfServiceFeeDate.setVisibility(View.GONE);
                break;
            case feeTypeItHr:
                textHrItServiceFee.setText("咨询客服");
                textHrItServiceFeeMoneyTag.setVisibility(View.GONE);
                textHrItServiceFeeDate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Switches a row to its coupon display, with text shown as the date. Si and SiHr keep the
     * amount view visible and write the coupon label into it. Af and It hide the amount view and
     * show only the date.
     */
    public void showFreeServiceFee(int type, String text) {
        switch (type) {
            case feeTypeSi:
                textServiceFee.setVisibility(View.VISIBLE);
                textServiceFeeMoneyTag.setVisibility(View.GONE); //¥
                textServiceFeeDate.setVisibility(View.VISIBLE);
                textServiceFeeDate.setText(text);
                textServiceFee.setText("已使用首月免服务费劵");
                break;
            case feeTypeSiHr:
                textHrSiServiceFee.setVisibility(View.VISIBLE);
                textHrSiServiceFeeMoneyTag.setVisibility(View.GONE); //¥
                textHrSiServiceFeeDate.setVisibility(View.VISIBLE); //日期
                textHrSiServiceFeeDate.setText(text);
                textHrSiServiceFee.setText("已使用首月免服务费劵");
                break;
            case feeTypeAfHr:
                textHrAfServiceFee.setVisibility(View.GONE); //服务费
                textHrAfServiceFeeMoneyTag.setVisibility(View.GONE); //¥
                textHrAfServiceFeeDate.setVisibility(View.VISIBLE); //日期
                textHrAfServiceFeeDate.setText(text);
                break;
            case feeTypeItHr:
                textHrItServiceFee.setVisibility(View.GONE); //服务费
                textHrItServiceFeeMoneyTag.setVisibility(View.GONE); //¥
                textHrItServiceFeeDate.setVisibility(View.VISIBLE); //日期
                textHrItServiceFeeDate.setText(text);
                break;
        }
    }

    /**
     * Shows the money tag and the amount formatted by NumberUtils.formatFloatNumber followed by a
     * paid label, and puts text in the date view. Only the Si row appends the fixed bracketed note
     * after the date.
     */
    public void showPaidServiceFee(int type, double money, String text) {
        switch (type) {
            case feeTypeSi:
                textServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textServiceFee.setText(NumberUtils.formatFloatNumber(money) + " 已付费");
                textServiceFeeDate.setVisibility(View.VISIBLE); //(含社保/公积金/薪酬个税)
                textServiceFeeDate.setText(text + " (含社保/公积金/薪酬个税)");
                break;
            case feeTypeSiHr:
                textHrSiServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textHrSiServiceFee.setText(NumberUtils.formatFloatNumber(money) + " 已付费");
                textHrSiServiceFeeDate.setVisibility(View.VISIBLE);
                textHrSiServiceFeeDate.setText(text);
                break;
            case feeTypeAfHr:
                textHrAfServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textHrAfServiceFee.setText(NumberUtils.formatFloatNumber(money) + " 已付费");
                textHrAfServiceFeeDate.setVisibility(View.VISIBLE);
                textHrAfServiceFeeDate.setText(text);
                break;
            case feeTypeItHr:
                textHrItServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textHrItServiceFee.setText(NumberUtils.formatFloatNumber(money) + " 已付费");
                textHrItServiceFeeDate.setVisibility(View.VISIBLE);
                textHrItServiceFeeDate.setText(text);
                break;
        }
    }

    /**
     * Same layout as the paid display without the paid label; the Si row again appends the
     * bracketed note after text.
     */
    public void showUnpaidServiceFee(int type, double feeMoney, String text) {
        switch (type) {
            case feeTypeSi:
                textServiceFeeMoneyTag.setVisibility(View.VISIBLE); //¥
                textServiceFee.setText(NumberUtils.formatFloatNumber(feeMoney));
                textServiceFeeDate.setVisibility(View.VISIBLE); //(含社保/公积金/薪酬个税)
                textServiceFeeDate.setText(text + " (含社保/公积金/薪酬个税)");
                break;
            case feeTypeSiHr:
                textHrSiServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textHrSiServiceFee.setText(NumberUtils.formatFloatNumber(feeMoney));
                textHrSiServiceFeeDate.setVisibility(View.VISIBLE);
                textHrSiServiceFeeDate.setText(text);
                break;
            case feeTypeAfHr:
                textHrAfServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textHrAfServiceFee.setText(NumberUtils.formatFloatNumber(feeMoney));
                textHrAfServiceFeeDate.setVisibility(View.VISIBLE);
                textHrAfServiceFeeDate.setText(text);
                break;
            case feeTypeItHr:
                textHrItServiceFeeMoneyTag.setVisibility(View.VISIBLE);
                textHrItServiceFee.setText(NumberUtils.formatFloatNumber(feeMoney));
                textHrItServiceFeeDate.setVisibility(View.VISIBLE);
                textHrItServiceFeeDate.setText(text);
                break;
        }
    }

    /**
     * Replaces a row with the coupon display only for Si and SiHr. This happens only when that fee
     * is not paid (state not 1), the matching coupon flag is set, and the params have the
     * placeholder shape of duration 1 and money 0 built by the build methods. The date comes from
     * uiEntity.calcDate with 1 and orderInfo's year and month. That line runs for every type, so
     * it throws NumberFormatException for Af and It too if either value is not a digit string. The
     * params of the chosen type must be non-null.
     */
    private void showCouponHint(int feeType) {
        String deadline = uiEntity.calcDate(1, Integer.parseInt(orderInfo.excuteYear.trim()), Integer.parseInt(orderInfo.excuteMonth.trim()));

        if (feeType == feeTypeSi) {
            if (siFeeParams.state != 1) {
                if (uiEntity.ifSiHaveCoupon && siFeeParams.duration == 1 && siFeeParams.money == 0) {
                    showFreeServiceFee(feeTypeSi, deadline);
                }
            }
        } else if (feeType == feeTypeSiHr) {
            if (siHrFeeParams.state != 1) {
                if (uiEntity.ifSiHrHaveCoupon && siHrFeeParams.duration == 1 && siHrFeeParams.money == 0) {
                    showFreeServiceFee(feeTypeSiHr, deadline);
                }
            }
        }
    }

    /**
     * Requests the Si create-order parameter using insured.cityId, the params' businessType, the
     * helper's Si biz code and the Si scheme. The result is cast from the DtoResult's dataObject
     * and stored only in onSuccessResult. The try block catches exceptions thrown while issuing
     * the call, such as from a null insured or siFeeParams, and only logs them. Failures reported
     * through the callback are left to ApiRequestCallback.
     */
    public void loadSiServiceFeeOrder() {
        try {
            NetworkServiceFee.getInstance().getParameterForCreateOrder(insured.cityId, siFeeParams.businessType, uiEntity.siBizCode,
                    orderInfo.siSchemeId,
                    new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                        @Override
                        public void onSuccessResult(DtoResult resultDto) {
                            siCreateOrderParam = (DtoParameterForCreateServiceFeeOrder) resultDto.dataObject;
                        }
                    });
        } catch (Exception ex) {
            MLog.e("社保代理订单创建结果页面", ex.toString());
        }
    }

    /**
     * SiHr variant: same request as Si, with the Si biz code and scheme, but using
     * siHrFeeParams.businessType and storing the result in siHrCreateOrderParam.
     */
    public void loadSiHrServiceFeeOrder() {
        try {
            NetworkServiceFee.getInstance().getParameterForCreateOrder(insured.cityId, siHrFeeParams.businessType, uiEntity.siBizCode,
                    orderInfo.siSchemeId,
                    new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                        @Override
                        public void onSuccessResult(DtoResult resultDto) {
                            siHrCreateOrderParam = (DtoParameterForCreateServiceFeeOrder) resultDto.dataObject;
                        }
                    });
        } catch (Exception ex) {
            MLog.e("社保代理订单创建结果页面", ex.toString());
        }
    }

    /**
     * Af variant, using the Af biz code and scheme.
     */
    public void loadAfHrServiceFeeOrder() {
        try {
            NetworkServiceFee.getInstance().getParameterForCreateOrder(insured.cityId, afHrFeeParams.businessType, uiEntity.afBizCode,
                    orderInfo.afSchemeId,
                    new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                        @Override
                        public void onSuccessResult(DtoResult resultDto) {
                            afHrCreateOrderParam = (DtoParameterForCreateServiceFeeOrder) resultDto.dataObject;
                        }
                    });
        } catch (Exception ex) {
            MLog.e("社保代理订单创建结果页面", ex.toString());
        }
    }

    /**
     * It variant, using the It biz code and scheme.
     */
    public void loadItHrServiceFeeOrder() {
        try {
            NetworkServiceFee.getInstance().getParameterForCreateOrder(insured.cityId, itHrFeeParams.businessType, uiEntity.itBizCode,
                    orderInfo.itSchemeId,
                    new ApiRequestCallback<DtoParameterForCreateServiceFeeOrder>(this) {
                        @Override
                        public void onSuccessResult(DtoResult resultDto) {
                            itHrCreateOrderParam = (DtoParameterForCreateServiceFeeOrder) resultDto.dataObject;
                        }
                    });
        } catch (Exception ex) {
            MLog.e("社保代理订单创建结果页面", ex.toString());
        }
    }

    @Override
    public void onSelected(EntityServiceFeeParams returnParams) {
        // For a dialog result, the returned params replace the slot chosen by their type and that
        // row is redrawn; a type outside the four codes is ignored.
        switch (returnParams.type) {
            case feeTypeSi:
                siFeeParams = returnParams;
                updateSiServiceFee(returnParams.type);
                break;
            case feeTypeSiHr:
                siHrFeeParams = returnParams;
                updateSiHrServiceFee(returnParams.type);
                break;
            case feeTypeAfHr:
                afHrFeeParams = returnParams;
                updateAfHrServiceFee(returnParams.type);
                break;
            case feeTypeItHr:
                itHrFeeParams = returnParams;
                updateItHrServiceFee(returnParams.type);
                break;
        }

    }

    @Override
    protected void setStatusBar() {
        // Sets the status bar to the green colour resource.
        StatusBarUtil.setStatusBarColor(AgencyCreateOrderResultActivity.this, ContextCompat.getColor(context, R.color.green));
    }
}
