/*
 * Connects NewInsuredDetailActivity to its layout through ButterKnife. bind looks up each id in
 * the given source, casts the result to the matching field's type and stores it on the activity;
 * unbind sets those same fields back to null. The class keeps no state of its own: everything
 * lives in the activity's fields, which are written directly and so must be visible to this class
 * from the same package. bind has to run before any code reads those fields, and after unbind
 * every one of them is null until the next bind.
 */
package com.fenmemex.service.ui.insured;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MGridView;
import com.fenmemex.service.R;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 * Binds every view field of NewInsuredDetailActivity from the layout identified by the
 * R.id constants, and clears them again in unbind. Every lookup uses findRequiredView, so
 * no view here is optional: if any listed id is missing from the layout passed as source, binding
 * stops at that view with an exception and the activity cannot be set up.
 */
public class NewInsuredDetailActivity$$ViewBinder<T extends NewInsuredDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups strictly top to bottom with no rollback. If one id is missing or its view
     * has the wrong class, the fields assigned above it stay set and the fields below keep
     * whatever they held before. How an id is resolved against source is up to the finder, and
     * source is passed unchanged to every call. The string in each call names the field, not the
     * id, so an error points at the field even where the two differ, as tv_city_tag does from
     * tvCityTag.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. It only carries the found view from
        // findRequiredView to castView and holds nothing between fields.
        View view;
        // Each pair works the same way. findRequiredView resolves the id or fails, then castView
        // converts the plain View to the field's declared type, which Java infers from the
        // assignment target. Changing a field's type in the activity therefore changes the cast
        // here with no edit, but the layout element must then be of that new type.
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        // The phone row binds its tag label, its value text and the enclosing container
        // separately. This gives the activity its own handle on each text and on the row as a
        // whole.
        view = finder.findRequiredView(source, R.id.textPhoneTag, "field 'textPhoneTag'");
        target.textPhoneTag = finder.castView(view, R.id.textPhoneTag, "field 'textPhoneTag'");
        view = finder.findRequiredView(source, R.id.textPhone, "field 'textPhone'");
        target.textPhone = finder.castView(view, R.id.textPhone, "field 'textPhone'");
        view = finder.findRequiredView(source, R.id.relativePhone, "field 'relativePhone'");
        target.relativePhone = finder.castView(view, R.id.relativePhone, "field 'relativePhone'");
        // In the insured-city row the value field is textRegisteredAddress, which is not named
        // like its tag and container. When renaming, treat these three lines as one group.
        view = finder.findRequiredView(source, R.id.textInsuredCityTag, "field 'textInsuredCityTag'");
        target.textInsuredCityTag = finder.castView(view, R.id.textInsuredCityTag, "field 'textInsuredCityTag'");
        view = finder.findRequiredView(source, R.id.textRegisteredAddress, "field 'textRegisteredAddress'");
        target.textRegisteredAddress = finder.castView(view, R.id.textRegisteredAddress, "field 'textRegisteredAddress'");
        view = finder.findRequiredView(source, R.id.relativeInsuredCity, "field 'relativeInsuredCity'");
        target.relativeInsuredCity = finder.castView(view, R.id.relativeInsuredCity, "field 'relativeInsuredCity'");
        // The bank row has the same shape as the rows above: tag, value textBankCardId, then the
        // container relativeBank.
        view = finder.findRequiredView(source, R.id.textBankTag, "field 'textBankTag'");
        target.textBankTag = finder.castView(view, R.id.textBankTag, "field 'textBankTag'");
        view = finder.findRequiredView(source, R.id.textBankCardId, "field 'textBankCardId'");
        target.textBankCardId = finder.castView(view, R.id.textBankCardId, "field 'textBankCardId'");
        view = finder.findRequiredView(source, R.id.relativeBank, "field 'relativeBank'");
        target.relativeBank = finder.castView(view, R.id.relativeBank, "field 'relativeBank'");
        // The base-info block binds avatar text, name and id number, then a divider and the
        // enclosing relativeBaseInfo container.
        view = finder.findRequiredView(source, R.id.textInsuredAvatar, "field 'textInsuredAvatar'");
        target.textInsuredAvatar = finder.castView(view, R.id.textInsuredAvatar, "field 'textInsuredAvatar'");
        view = finder.findRequiredView(source, R.id.textName, "field 'textName'");
        target.textName = finder.castView(view, R.id.textName, "field 'textName'");
        view = finder.findRequiredView(source, R.id.textIdNum, "field 'textIdNum'");
        target.textIdNum = finder.castView(view, R.id.textIdNum, "field 'textIdNum'");
        // viewDivider is stored as the found View with no castView, so its field accepts a plain
        // View as declared. Narrowing that field to a subclass would need a castView call here, as
        // the other fields have.
        view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.viewDivider = view;
        view = finder.findRequiredView(source, R.id.relativeBaseInfo, "field 'relativeBaseInfo'");
        target.relativeBaseInfo = finder.castView(view, R.id.relativeBaseInfo, "field 'relativeBaseInfo'");
        // relativeCounselor is bound alone, with no tag or value text of its own in this list.
        view = finder.findRequiredView(source, R.id.relativeCounselor, "field 'relativeCounselor'");
        target.relativeCounselor = finder.castView(view, R.id.relativeCounselor, "field 'relativeCounselor'");
        // From here the ids switch to snake_case while the field names stay camelCase. The mapping
        // is fixed line by line, for example R.id.tv_city to tvCity, so renaming a layout id means
        // editing both the id and the description string on its line.
        view = finder.findRequiredView(source, R.id.tv_city_tag, "field 'tvCityTag'");
        target.tvCityTag = finder.castView(view, R.id.tv_city_tag, "field 'tvCityTag'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        // tvSure and tvSureCity are two separate ids and fields. Each must exist in the layout on
        // its own.
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
        view = finder.findRequiredView(source, R.id.tv_sure_city, "field 'tvSureCity'");
        target.tvSureCity = finder.castView(view, R.id.tv_sure_city, "field 'tvSureCity'");
        // The two web views are found and cast like any other view. Any setup they need, such as
        // loading content, is not done here and is left to the activity.
        view = finder.findRequiredView(source, R.id.web_service_desc, "field 'webServiceDesc'");
        target.webServiceDesc = finder.castView(view, R.id.web_service_desc, "field 'webServiceDesc'");
        view = finder.findRequiredView(source, R.id.web_service_notice, "field 'webServiceNotice'");
        target.webServiceNotice = finder.castView(view, R.id.web_service_notice, "field 'webServiceNotice'");
        // tvNoCityServiceTip is required like every other field, so the layout has to contain it
        // whether or not the activity ever shows it.
        view = finder.findRequiredView(source, R.id.tv_no_city_service_tip, "field 'tvNoCityServiceTip'");
        target.tvNoCityServiceTip = finder.castView(view, R.id.tv_no_city_service_tip, "field 'tvNoCityServiceTip'");
        // rlNoContract here and rlHaveContract further down are both required. The layout must
        // hold both containers, whichever one the activity shows.
        view = finder.findRequiredView(source, R.id.rl_no_contract, "field 'rlNoContract'");
        target.rlNoContract = finder.castView(view, R.id.rl_no_contract, "field 'rlNoContract'");
        // The service-type, work-city and company rows each follow the tag-then-value pattern,
        // binding a tag text and a value text.
        view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
        target.tvServiceType = finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
        view = finder.findRequiredView(source, R.id.tv_work_city_tag, "field 'tvWorkCityTag'");
        target.tvWorkCityTag = finder.castView(view, R.id.tv_work_city_tag, "field 'tvWorkCityTag'");
        view = finder.findRequiredView(source, R.id.tv_work_city, "field 'tvWorkCity'");
        target.tvWorkCity = finder.castView(view, R.id.tv_work_city, "field 'tvWorkCity'");
        view = finder.findRequiredView(source, R.id.tv_company_tag, "field 'tvCompanyTag'");
        target.tvCompanyTag = finder.castView(view, R.id.tv_company_tag, "field 'tvCompanyTag'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        // The status text, a second divider and two status containers, rlStatue and
        // rlServiceStatue, are bound here as four independent fields.
        view = finder.findRequiredView(source, R.id.tv_statue, "field 'tvStatue'");
        target.tvStatue = finder.castView(view, R.id.tv_statue, "field 'tvStatue'");
        // Like viewDivider, viewDivider2 is assigned the found View directly with no cast.
        view = finder.findRequiredView(source, R.id.viewDivider2, "field 'viewDivider2'");
        target.viewDivider2 = view;
        view = finder.findRequiredView(source, R.id.rl_statue, "field 'rlStatue'");
        target.rlStatue = finder.castView(view, R.id.rl_statue, "field 'rlStatue'");
        view = finder.findRequiredView(source, R.id.rl_service_statue, "field 'rlServiceStatue'");
        target.rlServiceStatue = finder.castView(view, R.id.rl_service_statue, "field 'rlServiceStatue'");
        // Three payment blocks follow with the same shape, prefixed Si, Af and It: image, title
        // text, order-and-fee text, create text, tips text and the enclosing container. Only the
        // Af block adds textBJAfCounselor, between its create and tips views. Code that treats the
        // three blocks alike must not assume they have equal field counts.
        view = finder.findRequiredView(source, R.id.imageSi, "field 'imageSi'");
        target.imageSi = finder.castView(view, R.id.imageSi, "field 'imageSi'");
        view = finder.findRequiredView(source, R.id.textSi, "field 'textSi'");
        target.textSi = finder.castView(view, R.id.textSi, "field 'textSi'");
        view = finder.findRequiredView(source, R.id.textSiOrderAndFee, "field 'textSiOrderAndFee'");
        target.textSiOrderAndFee = finder.castView(view, R.id.textSiOrderAndFee, "field 'textSiOrderAndFee'");
        view = finder.findRequiredView(source, R.id.textSiCreate, "field 'textSiCreate'");
        target.textSiCreate = finder.castView(view, R.id.textSiCreate, "field 'textSiCreate'");
        view = finder.findRequiredView(source, R.id.textSiTips, "field 'textSiTips'");
        target.textSiTips = finder.castView(view, R.id.textSiTips, "field 'textSiTips'");
        view = finder.findRequiredView(source, R.id.relativeSiPayment, "field 'relativeSiPayment'");
        target.relativeSiPayment = finder.castView(view, R.id.relativeSiPayment, "field 'relativeSiPayment'");
        // The Af block starts here. Its order differs from the Si block only by the counselor text
        // inserted before its tips.
        view = finder.findRequiredView(source, R.id.imageAf, "field 'imageAf'");
        target.imageAf = finder.castView(view, R.id.imageAf, "field 'imageAf'");
        view = finder.findRequiredView(source, R.id.textAf, "field 'textAf'");
        target.textAf = finder.castView(view, R.id.textAf, "field 'textAf'");
        view = finder.findRequiredView(source, R.id.textAfOrderAndFee, "field 'textAfOrderAndFee'");
        target.textAfOrderAndFee = finder.castView(view, R.id.textAfOrderAndFee, "field 'textAfOrderAndFee'");
        view = finder.findRequiredView(source, R.id.textAfCreate, "field 'textAfCreate'");
        target.textAfCreate = finder.castView(view, R.id.textAfCreate, "field 'textAfCreate'");
        view = finder.findRequiredView(source, R.id.textBJAfCounselor, "field 'textBJAfCounselor'");
        target.textBJAfCounselor = finder.castView(view, R.id.textBJAfCounselor, "field 'textBJAfCounselor'");
        view = finder.findRequiredView(source, R.id.textAfTips, "field 'textAfTips'");
        target.textAfTips = finder.castView(view, R.id.textAfTips, "field 'textAfTips'");
        view = finder.findRequiredView(source, R.id.relativeAfPayment, "field 'relativeAfPayment'");
        target.relativeAfPayment = finder.castView(view, R.id.relativeAfPayment, "field 'relativeAfPayment'");
        // The It block repeats the Si block's six fields exactly.
        view = finder.findRequiredView(source, R.id.imageIt, "field 'imageIt'");
        target.imageIt = finder.castView(view, R.id.imageIt, "field 'imageIt'");
        view = finder.findRequiredView(source, R.id.textIt, "field 'textIt'");
        target.textIt = finder.castView(view, R.id.textIt, "field 'textIt'");
        view = finder.findRequiredView(source, R.id.textItOrderAndFee, "field 'textItOrderAndFee'");
        target.textItOrderAndFee = finder.castView(view, R.id.textItOrderAndFee, "field 'textItOrderAndFee'");
        view = finder.findRequiredView(source, R.id.textItCreate, "field 'textItCreate'");
        target.textItCreate = finder.castView(view, R.id.textItCreate, "field 'textItCreate'");
        view = finder.findRequiredView(source, R.id.textItTips, "field 'textItTips'");
        target.textItTips = finder.castView(view, R.id.textItTips, "field 'textItTips'");
        view = finder.findRequiredView(source, R.id.relativeItPayment, "field 'relativeItPayment'");
        target.relativeItPayment = finder.castView(view, R.id.relativeItPayment, "field 'relativeItPayment'");
        // The contract block binds image, title, description and the relativeContractManager
        // container. It has no order-and-fee or tips views.
        view = finder.findRequiredView(source, R.id.imageContract, "field 'imageContract'");
        target.imageContract = finder.castView(view, R.id.imageContract, "field 'imageContract'");
        view = finder.findRequiredView(source, R.id.textContract, "field 'textContract'");
        target.textContract = finder.castView(view, R.id.textContract, "field 'textContract'");
        view = finder.findRequiredView(source, R.id.textContractDes, "field 'textContractDes'");
        target.textContractDes = finder.castView(view, R.id.textContractDes, "field 'textContractDes'");
        view = finder.findRequiredView(source, R.id.relativeContractManager, "field 'relativeContractManager'");
        target.relativeContractManager = finder.castView(view, R.id.relativeContractManager, "field 'relativeContractManager'");
        // The fee block binds textFeeDetail before textFee. Since each lookup is independent,
        // their order does not affect the result unless one of them fails.
        view = finder.findRequiredView(source, R.id.imageFee, "field 'imageFee'");
        target.imageFee = finder.castView(view, R.id.imageFee, "field 'imageFee'");
        view = finder.findRequiredView(source, R.id.textFeeDetail, "field 'textFeeDetail'");
        target.textFeeDetail = finder.castView(view, R.id.textFeeDetail, "field 'textFeeDetail'");
        view = finder.findRequiredView(source, R.id.textFee, "field 'textFee'");
        target.textFee = finder.castView(view, R.id.textFee, "field 'textFee'");
        view = finder.findRequiredView(source, R.id.relativeFeeManager, "field 'relativeFeeManager'");
        target.relativeFeeManager = finder.castView(view, R.id.relativeFeeManager, "field 'relativeFeeManager'");
        // The other-services area binds a tag, the gridService grid and the linearOtherService
        // container. The element with the gridService id must be an instance of the field's
        // declared type, or castView fails.
        view = finder.findRequiredView(source, R.id.textOtherTag, "field 'textOtherTag'");
        target.textOtherTag = finder.castView(view, R.id.textOtherTag, "field 'textOtherTag'");
        view = finder.findRequiredView(source, R.id.gridService, "field 'gridService'");
        target.gridService = finder.castView(view, R.id.gridService, "field 'gridService'");
        view = finder.findRequiredView(source, R.id.linearOtherService, "field 'linearOtherService'");
        target.linearOtherService = finder.castView(view, R.id.linearOtherService, "field 'linearOtherService'");
        // rlHaveContract is the counterpart of rlNoContract above, and tvSeeOtherService is bound
        // right after it.
        view = finder.findRequiredView(source, R.id.rl_have_contract, "field 'rlHaveContract'");
        target.rlHaveContract = finder.castView(view, R.id.rl_have_contract, "field 'rlHaveContract'");
        view = finder.findRequiredView(source, R.id.tv_see_other_service, "field 'tvSeeOtherService'");
        target.tvSeeOtherService = finder.castView(view, R.id.tv_see_other_service, "field 'tvSeeOtherService'");
        // The account area binds four texts, textPay, textCheck, textShouldPay and textBalance,
        // and then the two containers relativeAccount and relativeShouldPay.
        view = finder.findRequiredView(source, R.id.textPay, "field 'textPay'");
        target.textPay = finder.castView(view, R.id.textPay, "field 'textPay'");
        view = finder.findRequiredView(source, R.id.textCheck, "field 'textCheck'");
        target.textCheck = finder.castView(view, R.id.textCheck, "field 'textCheck'");
        view = finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'");
        target.textShouldPay = finder.castView(view, R.id.textShouldPay, "field 'textShouldPay'");
        view = finder.findRequiredView(source, R.id.textBalance, "field 'textBalance'");
        target.textBalance = finder.castView(view, R.id.textBalance, "field 'textBalance'");
        view = finder.findRequiredView(source, R.id.relativeAccount, "field 'relativeAccount'");
        target.relativeAccount = finder.castView(view, R.id.relativeAccount, "field 'relativeAccount'");
        view = finder.findRequiredView(source, R.id.relativeShouldPay, "field 'relativeShouldPay'");
        target.relativeShouldPay = finder.castView(view, R.id.relativeShouldPay, "field 'relativeShouldPay'");
        // llQa follows the ll prefix used for a LinearLayout-style id. Its actual type is whatever
        // the field declares, and castView enforces it.
        view = finder.findRequiredView(source, R.id.ll_qa, "field 'llQa'");
        target.llQa = finder.castView(view, R.id.ll_qa, "field 'llQa'");
        // textDataNum is bound on its own, between the QA container and the stop-service views.
        view = finder.findRequiredView(source, R.id.textDataNum, "field 'textDataNum'");
        target.textDataNum = finder.castView(view, R.id.textDataNum, "field 'textDataNum'");
        // The stop-service tip and the handle-again text are bound as a pair of plain text fields.
        view = finder.findRequiredView(source, R.id.tv_stop_service_tip, "field 'tvStopServiceTip'");
        target.tvStopServiceTip = finder.castView(view, R.id.tv_stop_service_tip, "field 'tvStopServiceTip'");
        view = finder.findRequiredView(source, R.id.tv_handle_again, "field 'tvHandleAgain'");
        target.tvHandleAgain = finder.castView(view, R.id.tv_handle_again, "field 'tvHandleAgain'");
        // rlService and rlContent are two outer containers. Both are required even though they do
        // not sit next to each other in the field list of the activity.
        view = finder.findRequiredView(source, R.id.rl_service, "field 'rlService'");
        target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        // The salary and service-time rows follow the tag-then-value pattern again, two fields per
        // row.
        view = finder.findRequiredView(source, R.id.tv_salary_tag, "field 'tvSalaryTag'");
        target.tvSalaryTag = finder.castView(view, R.id.tv_salary_tag, "field 'tvSalaryTag'");
        view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
        target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
        view = finder.findRequiredView(source, R.id.tv_service_time_tag, "field 'tvServiceTimeTag'");
        target.tvServiceTimeTag = finder.castView(view, R.id.tv_service_time_tag, "field 'tvServiceTimeTag'");
        view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
        target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
        // These are the all-service text, its container rlAllService and finally rlServiceStation,
        // the last lookup. bind returns once this field is set.
        view = finder.findRequiredView(source, R.id.tv_all_service, "field 'tvAllService'");
        target.tvAllService = finder.castView(view, R.id.tv_all_service, "field 'tvAllService'");
        view = finder.findRequiredView(source, R.id.rl_all_service, "field 'rlAllService'");
        target.rlAllService = finder.castView(view, R.id.rl_all_service, "field 'rlAllService'");
        view = finder.findRequiredView(source, R.id.rl_service_station, "field 'rlServiceStation'");
        target.rlServiceStation = finder.castView(view, R.id.rl_service_station, "field 'rlServiceStation'");
    }

    /**
     * Clears the same 84 fields that bind sets, in the same order, one assignment each. There are
     * no lookups, so it cannot fail on a missing id. Only the activity's references change: the
     * views themselves are not detached or altered, and they become collectable once nothing else
     * refers to them. Code that reads these fields after this call sees null and must check for
     * it.
     */
    @Override public void unbind(T target) {
        // A field added to bind must be cleared here as well. Otherwise the activity keeps that
        // view reachable after unbind.
        target.relativeTitle = null;
        target.textPhoneTag = null;
        target.textPhone = null;
        target.relativePhone = null;
        target.textInsuredCityTag = null;
        target.textRegisteredAddress = null;
        target.relativeInsuredCity = null;
        target.textBankTag = null;
        target.textBankCardId = null;
        target.relativeBank = null;
        target.textInsuredAvatar = null;
        target.textName = null;
        target.textIdNum = null;
        // viewDivider is cleared like the others, although bind stored it without a cast.
        target.viewDivider = null;
        target.relativeBaseInfo = null;
        target.relativeCounselor = null;
        target.tvCityTag = null;
        target.tvCity = null;
        target.tvSure = null;
        target.tvSureCity = null;
        // The web view fields are only set to null here. Nothing in this method stops or destroys
        // the web views, so any such cleanup has to happen in the activity.
        target.webServiceDesc = null;
        target.webServiceNotice = null;
        target.tvNoCityServiceTip = null;
        target.rlNoContract = null;
        target.tvServiceType = null;
        target.tvWorkCityTag = null;
        target.tvWorkCity = null;
        target.tvCompanyTag = null;
        target.tvCompany = null;
        target.tvStatue = null;
        target.viewDivider2 = null;
        target.rlStatue = null;
        target.rlServiceStatue = null;
        // The three payment blocks are cleared in the same field order as bind, including the
        // extra Af counselor text at its place between create and tips.
        target.imageSi = null;
        target.textSi = null;
        target.textSiOrderAndFee = null;
        target.textSiCreate = null;
        target.textSiTips = null;
        target.relativeSiPayment = null;
        target.imageAf = null;
        target.textAf = null;
        target.textAfOrderAndFee = null;
        target.textAfCreate = null;
        target.textBJAfCounselor = null;
        target.textAfTips = null;
        target.relativeAfPayment = null;
        target.imageIt = null;
        target.textIt = null;
        target.textItOrderAndFee = null;
        target.textItCreate = null;
        target.textItTips = null;
        target.relativeItPayment = null;
        target.imageContract = null;
        target.textContract = null;
        target.textContractDes = null;
        target.relativeContractManager = null;
        target.imageFee = null;
        target.textFeeDetail = null;
        target.textFee = null;
        target.relativeFeeManager = null;
        target.textOtherTag = null;
        // gridService is cleared like any other field. Whatever adapter or listeners the activity
        // attached to it are not touched here.
        target.gridService = null;
        target.linearOtherService = null;
        target.rlHaveContract = null;
        target.tvSeeOtherService = null;
        target.textPay = null;
        target.textCheck = null;
        target.textShouldPay = null;
        target.textBalance = null;
        target.relativeAccount = null;
        target.relativeShouldPay = null;
        target.llQa = null;
        target.textDataNum = null;
        target.tvStopServiceTip = null;
        target.tvHandleAgain = null;
        target.rlService = null;
        target.rlContent = null;
        target.tvSalaryTag = null;
        target.tvSalary = null;
        target.tvServiceTimeTag = null;
        target.tvServiceTime = null;
        target.tvAllService = null;
        target.rlAllService = null;
        // This is the last field cleared. Both methods list the same fields one to one, so a
        // difference in count between them means one was missed.
        target.rlServiceStation = null;
    }
}
