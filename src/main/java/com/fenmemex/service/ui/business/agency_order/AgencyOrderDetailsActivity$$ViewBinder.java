/*
 * Wires the agency order details screen's layout views into the activity's public view fields, and
 * clears them again. ButterKnife calls bind with a finder and a source. For each field, bind looks
 * up the view by its layout id, casts it to the field's declared type, and assigns it straight to
 * the field, which is why the fields cannot be private. unbind sets the same fields to null. A
 * field added to one method must be added to the other, and it must also exist in the layout.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.BaseWebView;

/**
 * The type parameter is bounded by the activity rather than fixed to it, so a subclass of the
 * activity can still be bound by this binder. The binder only writes the activity's fields; it
 * attaches no listeners.
 */
public class AgencyOrderDetailsActivity$$ViewBinder<T extends AgencyOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is an Object because the finder decides how to search it. When the activity calls
     * ButterKnife.bind(this), the activity itself is the source and the lookups search its content
     * view. That view only exists after setContentView, so binding must come after it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup. Each view is held only long enough to be cast
        // and stored.
        View view;
        // viewBg is declared as a plain View, so the found view is stored without a castView step.
        // Every other field goes through castView.
        view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
        target.viewBg = view;
        // This two-line pattern repeats for every field. findRequiredView fails with an error
        // naming the quoted field if the id is absent from the layout. castView then fails if the
        // view is not an instance of the field's type.
        view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.btnAttention, "field 'btnAttention'");
        target.btnAttention = finder.castView(view, R.id.btnAttention, "field 'btnAttention'");
        view = finder.findRequiredView(source, R.id.imageClose, "field 'imageClose'");
        target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
        view = finder.findRequiredView(source, R.id.relativeOfficialAccount, "field 'relativeOfficialAccount'");
        target.relativeOfficialAccount = finder.castView(view, R.id.relativeOfficialAccount, "field 'relativeOfficialAccount'");
        // The layout id uses underscores while the field is camel case. The description string
        // names the field, so a lookup error points at tvIsPayBack rather than the id.
        view = finder.findRequiredView(source, R.id.tv_is_pay_back, "field 'tvIsPayBack'");
        target.tvIsPayBack = finder.castView(view, R.id.tv_is_pay_back, "field 'tvIsPayBack'");
        view = finder.findRequiredView(source, R.id.textOrderId, "field 'textOrderId'");
        target.textOrderId = finder.castView(view, R.id.textOrderId, "field 'textOrderId'");
        view = finder.findRequiredView(source, R.id.btnCopy, "field 'btnCopy'");
        target.btnCopy = finder.castView(view, R.id.btnCopy, "field 'btnCopy'");
        view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
        target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
        view = finder.findRequiredView(source, R.id.textIdentityNum, "field 'textIdentityNum'");
        target.textIdentityNum = finder.castView(view, R.id.textIdentityNum, "field 'textIdentityNum'");
        view = finder.findRequiredView(source, R.id.textRegisterCity, "field 'textRegisterCity'");
        target.textRegisterCity = finder.castView(view, R.id.textRegisterCity, "field 'textRegisterCity'");
        view = finder.findRequiredView(source, R.id.imageSuccess, "field 'imageSuccess'");
        target.imageSuccess = finder.castView(view, R.id.imageSuccess, "field 'imageSuccess'");
        view = finder.findRequiredView(source, R.id.textOrderStatus, "field 'textOrderStatus'");
        target.textOrderStatus = finder.castView(view, R.id.textOrderStatus, "field 'textOrderStatus'");
        view = finder.findRequiredView(source, R.id.textHandleUnit, "field 'textHandleUnit'");
        target.textHandleUnit = finder.castView(view, R.id.textHandleUnit, "field 'textHandleUnit'");
        view = finder.findRequiredView(source, R.id.textServiceType, "field 'textServiceType'");
        target.textServiceType = finder.castView(view, R.id.textServiceType, "field 'textServiceType'");
        view = finder.findRequiredView(source, R.id.textInsuredCity, "field 'textInsuredCity'");
        target.textInsuredCity = finder.castView(view, R.id.textInsuredCity, "field 'textInsuredCity'");
        view = finder.findRequiredView(source, R.id.textNewJoin, "field 'textNewJoin'");
        target.textNewJoin = finder.castView(view, R.id.textNewJoin, "field 'textNewJoin'");
        // The relative* fields are RelativeLayout containers. If the layout changes such a
        // container to another ViewGroup type, this cast fails at bind time instead of when the
        // screen is later shown or hidden.
        view = finder.findRequiredView(source, R.id.relativeFirstPay, "field 'relativeFirstPay'");
        target.relativeFirstPay = finder.castView(view, R.id.relativeFirstPay, "field 'relativeFirstPay'");
        view = finder.findRequiredView(source, R.id.textPaymentMonth, "field 'textPaymentMonth'");
        target.textPaymentMonth = finder.castView(view, R.id.textPaymentMonth, "field 'textPaymentMonth'");
        view = finder.findRequiredView(source, R.id.textBaseNumber, "field 'textBaseNumber'");
        target.textBaseNumber = finder.castView(view, R.id.textBaseNumber, "field 'textBaseNumber'");
        view = finder.findRequiredView(source, R.id.textSpecialTip, "field 'textSpecialTip'");
        target.textSpecialTip = finder.castView(view, R.id.textSpecialTip, "field 'textSpecialTip'");
        view = finder.findRequiredView(source, R.id.textExpireTip, "field 'textExpireTip'");
        target.textExpireTip = finder.castView(view, R.id.textExpireTip, "field 'textExpireTip'");
        view = finder.findRequiredView(source, R.id.relativeExpire, "field 'relativeExpire'");
        target.relativeExpire = finder.castView(view, R.id.relativeExpire, "field 'relativeExpire'");
        view = finder.findRequiredView(source, R.id.textOrderType, "field 'textOrderType'");
        target.textOrderType = finder.castView(view, R.id.textOrderType, "field 'textOrderType'");
        view = finder.findRequiredView(source, R.id.textPayment, "field 'textPayment'");
        target.textPayment = finder.castView(view, R.id.textPayment, "field 'textPayment'");
        view = finder.findRequiredView(source, R.id.textCutOffTime, "field 'textCutOffTime'");
        target.textCutOffTime = finder.castView(view, R.id.textCutOffTime, "field 'textCutOffTime'");
        view = finder.findRequiredView(source, R.id.relativeOrderFee, "field 'relativeOrderFee'");
        target.relativeOrderFee = finder.castView(view, R.id.relativeOrderFee, "field 'relativeOrderFee'");
        view = finder.findRequiredView(source, R.id.textServiceFeeTag, "field 'textServiceFeeTag'");
        target.textServiceFeeTag = finder.castView(view, R.id.textServiceFeeTag, "field 'textServiceFeeTag'");
        view = finder.findRequiredView(source, R.id.textServiceFeeDate, "field 'textServiceFeeDate'");
        target.textServiceFeeDate = finder.castView(view, R.id.textServiceFeeDate, "field 'textServiceFeeDate'");
        view = finder.findRequiredView(source, R.id.textFreeDes, "field 'textFreeDes'");
        target.textFreeDes = finder.castView(view, R.id.textFreeDes, "field 'textFreeDes'");
        view = finder.findRequiredView(source, R.id.textServiceFeeMoneyTag, "field 'textServiceFeeMoneyTag'");
        target.textServiceFeeMoneyTag = finder.castView(view, R.id.textServiceFeeMoneyTag, "field 'textServiceFeeMoneyTag'");
        view = finder.findRequiredView(source, R.id.textServiceFee, "field 'textServiceFee'");
        target.textServiceFee = finder.castView(view, R.id.textServiceFee, "field 'textServiceFee'");
        view = finder.findRequiredView(source, R.id.relativeServiceFee, "field 'relativeServiceFee'");
        target.relativeServiceFee = finder.castView(view, R.id.relativeServiceFee, "field 'relativeServiceFee'");
        view = finder.findRequiredView(source, R.id.textCashDeposit, "field 'textCashDeposit'");
        target.textCashDeposit = finder.castView(view, R.id.textCashDeposit, "field 'textCashDeposit'");
        view = finder.findRequiredView(source, R.id.relativeCashDeposit, "field 'relativeCashDeposit'");
        target.relativeCashDeposit = finder.castView(view, R.id.relativeCashDeposit, "field 'relativeCashDeposit'");
        view = finder.findRequiredView(source, R.id.textRefund, "field 'textRefund'");
        target.textRefund = finder.castView(view, R.id.textRefund, "field 'textRefund'");
        view = finder.findRequiredView(source, R.id.relativeRefund, "field 'relativeRefund'");
        target.relativeRefund = finder.castView(view, R.id.relativeRefund, "field 'relativeRefund'");
        // btnUploadFile and btnShowAllInfo are declared as TextView, so the cast succeeds whether
        // the layout uses a TextView or a Button, since Button extends TextView.
        view = finder.findRequiredView(source, R.id.btnUploadFile, "field 'btnUploadFile'");
        target.btnUploadFile = finder.castView(view, R.id.btnUploadFile, "field 'btnUploadFile'");
        view = finder.findRequiredView(source, R.id.btnShowAllInfo, "field 'btnShowAllInfo'");
        target.btnShowAllInfo = finder.castView(view, R.id.btnShowAllInfo, "field 'btnShowAllInfo'");
        view = finder.findRequiredView(source, R.id.textRemark, "field 'textRemark'");
        target.textRemark = finder.castView(view, R.id.textRemark, "field 'textRemark'");
        view = finder.findRequiredView(source, R.id.relativeRemark, "field 'relativeRemark'");
        target.relativeRemark = finder.castView(view, R.id.relativeRemark, "field 'relativeRemark'");
        // btnCounselor, btnCancel and btnStop are declared as Button, so here the layout view must
        // really be a Button or a subclass of it.
        view = finder.findRequiredView(source, R.id.btnCounselor, "field 'btnCounselor'");
        target.btnCounselor = finder.castView(view, R.id.btnCounselor, "field 'btnCounselor'");
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.btnStop, "field 'btnStop'");
        target.btnStop = finder.castView(view, R.id.btnStop, "field 'btnStop'");
        // webView is cast to the app's own BaseWebView. The layout must declare that class, not a
        // plain WebView, or this step fails.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.textBalance, "field 'textBalance'");
        target.textBalance = finder.castView(view, R.id.textBalance, "field 'textBalance'");
        view = finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'");
        target.textShouldPay = finder.castView(view, R.id.textShouldPay, "field 'textShouldPay'");
        view = finder.findRequiredView(source, R.id.relativeShouldPay, "field 'relativeShouldPay'");
        target.relativeShouldPay = finder.castView(view, R.id.relativeShouldPay, "field 'relativeShouldPay'");
        view = finder.findRequiredView(source, R.id.textPay, "field 'textPay'");
        target.textPay = finder.castView(view, R.id.textPay, "field 'textPay'");
        view = finder.findRequiredView(source, R.id.textCheck, "field 'textCheck'");
        target.textCheck = finder.castView(view, R.id.textCheck, "field 'textCheck'");
        view = finder.findRequiredView(source, R.id.relativeAccount, "field 'relativeAccount'");
        target.relativeAccount = finder.castView(view, R.id.relativeAccount, "field 'relativeAccount'");
        view = finder.findRequiredView(source, R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
        target.relativeOrderInfo = finder.castView(view, R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        // textScheme is the last lookup. Any failure above stops bind at that point, leaving the
        // fields after it unassigned.
        view = finder.findRequiredView(source, R.id.textScheme, "field 'textScheme'");
        target.textScheme = finder.castView(view, R.id.textScheme, "field 'textScheme'");
    }

    /**
     * Drops every reference that bind assigned, in the same order. After this the activity's view
     * fields are null, so code that runs later must not dereference them.
     */
    @Override public void unbind(T target) {
        // Fields are cleared one by one rather than through the finder, because unbinding only
        // needs the target, not the source.
        target.viewBg = null;
        target.textTitle = null;
        target.btnAttention = null;
        target.imageClose = null;
        target.relativeOfficialAccount = null;
        target.tvIsPayBack = null;
        target.textOrderId = null;
        target.btnCopy = null;
        target.textUserName = null;
        target.textIdentityNum = null;
        target.textRegisterCity = null;
        target.imageSuccess = null;
        target.textOrderStatus = null;
        target.textHandleUnit = null;
        target.textServiceType = null;
        target.textInsuredCity = null;
        target.textNewJoin = null;
        target.relativeFirstPay = null;
        target.textPaymentMonth = null;
        target.textBaseNumber = null;
        target.textSpecialTip = null;
        target.textExpireTip = null;
        target.relativeExpire = null;
        target.textOrderType = null;
        target.textPayment = null;
        target.textCutOffTime = null;
        target.relativeOrderFee = null;
        target.textServiceFeeTag = null;
        target.textServiceFeeDate = null;
        target.textFreeDes = null;
        target.textServiceFeeMoneyTag = null;
        target.textServiceFee = null;
        target.relativeServiceFee = null;
        target.textCashDeposit = null;
        target.relativeCashDeposit = null;
        target.textRefund = null;
        target.relativeRefund = null;
        target.btnUploadFile = null;
        target.btnShowAllInfo = null;
        target.textRemark = null;
        target.relativeRemark = null;
        target.btnCounselor = null;
        target.btnCancel = null;
        target.btnStop = null;
        target.webView = null;
        target.textBalance = null;
        target.textShouldPay = null;
        target.relativeShouldPay = null;
        target.textPay = null;
        target.textCheck = null;
        target.relativeAccount = null;
        target.relativeOrderInfo = null;
        target.relativeTitle = null;
        target.textScheme = null;
    }
}
