/*
 * Binds the fee detail screen's layout views into fields of AfOrderFeeDetailActivity by id, and
 * clears them again. bind looks up each id in the source, casts the view to the field's declared
 * type and assigns it, while unbind sets the same fifteen fields back to null. The two methods
 * must stay in step: a field added to bind also belongs in unbind. Every id must exist in the
 * layout, because each lookup uses findRequiredView.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 *    描述: Build文件自动生成
 */

public class AfOrderFeeDetailActivity$$ViewBinder<T extends AfOrderFeeDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs when ButterKnife.bind(this) is called from onCreate, after setContentView, so source is
     * the activity whose content view holds these ids. If an id is not found, findRequiredView
     * fails, and the quoted field name in the description identifies which binding broke.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, and each value is consumed by the
        // cast on the next line.
        View view;
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        view = finder.findRequiredView(source, R.id.textScheme, "field 'textScheme'");
        target.textScheme = finder.castView(view, R.id.textScheme, "field 'textScheme'");
        view = finder.findRequiredView(source, R.id.textNewJoin, "field 'textNewJoin'");
        target.textNewJoin = finder.castView(view, R.id.textNewJoin, "field 'textNewJoin'");
        view = finder.findRequiredView(source, R.id.textPaymentMonth, "field 'textPaymentMonth'");
        target.textPaymentMonth = finder.castView(view, R.id.textPaymentMonth, "field 'textPaymentMonth'");
        view = finder.findRequiredView(source, R.id.textBaseNumber, "field 'textBaseNumber'");
        target.textBaseNumber = finder.castView(view, R.id.textBaseNumber, "field 'textBaseNumber'");
        view = finder.findRequiredView(source, R.id.textSpecialTip, "field 'textSpecialTip'");
        target.textSpecialTip = finder.castView(view, R.id.textSpecialTip, "field 'textSpecialTip'");
        view = finder.findRequiredView(source, R.id.textPayment, "field 'textPayment'");
        target.textPayment = finder.castView(view, R.id.textPayment, "field 'textPayment'");
        view = finder.findRequiredView(source, R.id.textDeadline, "field 'textDeadline'");
        target.textDeadline = finder.castView(view, R.id.textDeadline, "field 'textDeadline'");
        view = finder.findRequiredView(source, R.id.textCompany, "field 'textCompany'");
        target.textCompany = finder.castView(view, R.id.textCompany, "field 'textCompany'");
        view = finder.findRequiredView(source, R.id.textPerson, "field 'textPerson'");
        target.textPerson = finder.castView(view, R.id.textPerson, "field 'textPerson'");
        view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        // viewLine is declared as a plain View, so the found view is assigned directly without
        // castView.
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.textPaymentTag, "field 'textPaymentTag'");
        target.textPaymentTag = finder.castView(view, R.id.textPaymentTag, "field 'textPaymentTag'");
        view = finder.findRequiredView(source, R.id.relativeRedPackageFee, "field 'relativeRedPackageFee'");
        target.relativeRedPackageFee = finder.castView(view, R.id.relativeRedPackageFee, "field 'relativeRedPackageFee'");
        view = finder.findRequiredView(source, R.id.textAfRealFee, "field 'textAfRealFee'");
        target.textAfRealFee = finder.castView(view, R.id.textAfRealFee, "field 'textAfRealFee'");
        view = finder.findRequiredView(source, R.id.textRedPackageFee, "field 'textRedPackageFee'");
        target.textRedPackageFee = finder.castView(view, R.id.textRedPackageFee, "field 'textRedPackageFee'");
    }

    /**
     * Reverses bind field by field, so the activity stops holding references to its views.
     * Touching any of these fields after this and before another bind gives null.
     */
    @Override
    public void unbind(T target) {
        target.relativeTitle = null;
        target.textScheme = null;
        target.textNewJoin = null;
        target.textPaymentMonth = null;
        target.textBaseNumber = null;
        target.textSpecialTip = null;
        target.textPayment = null;
        target.textDeadline = null;
        target.textCompany = null;
        target.textPerson = null;
        target.viewLine = null;
        target.textPaymentTag = null;
        target.relativeRedPackageFee = null;
        target.textAfRealFee = null;
        target.textRedPackageFee = null;
    }
}
