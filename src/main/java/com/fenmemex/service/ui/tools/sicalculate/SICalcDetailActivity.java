/*
 * Shows the breakdown of a social-insurance, housing-fund and personal-tax calculation for the
 * city ids, household type and base amounts passed in the launching Intent. initView reads those
 * extras into fields, then initData sends them to OrderApiService.calcPayLine. The success
 * callback stores the DtoCalcPayLine, fills the summary totals and builds the EntityInsurance rows
 * shown through CalcDetailAdapter. fillSummary also fills sendMessage and shareText, which the
 * phone and share actions send; the email action sends the raw inputs to the server again. The
 * summary must be computed before the rows, because the total row reads the cached insurance
 * totals.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoCalcPayLine;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsurance;
import com.fenmemex.service.entity.EntityInsuranceSendToMessage;
import com.fenmemex.service.ui.dialog.SendToEmailDialog;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Reads its inputs once per creation, and all derived state comes from one calcPayLine response.
 */
public class SICalcDetailActivity extends BaseActivity {
    /**
     * insuredCity is shown as it is, while householdCity gets a household-type tag appended before
     * display.
     */
    String insuredCity, householdCity;
    /**
     * householdPropertyCount picks that tag: 1 and 2 select the two tags, and 0 together with an
     * empty householdCity hides the household row.
     */
    int toCityId, fromCityId, householdPropertyCount;
    /**
     * Each base is 0 when its extra is missing or empty, and a zero base drops that section from
     * the totals, the rows and the share text.
     */
    double insuranceBase, fundBase, personTaxBase;
    /**
     * Created fresh on each successful response and filled by fillSummary.
     */
    private EntityInsuranceSendToMessage sendMessage;

    @ViewInject(R.id.tvProvinceCity)
    private TextView provinceCityText;
    @ViewInject(R.id.tvHouseholdCity)
    private TextView householdCityText;
    @ViewInject(R.id.tvPaymentProject)
    private TextView paymentProjectText;
    @ViewInject(R.id.tvPaymentCount)
    private TextView paymentCountText;
    @ViewInject(R.id.tvPersonCountNum)
    private TextView personCountText;
    @ViewInject(R.id.tvCompanyCountNum)
    private TextView companyCountText;
    @ViewInject(R.id.tvInsuranceTotal)
    private TextView insuranceTotalText;
    @ViewInject(R.id.tvFundTotal)
    private TextView fundTotalText;
    @ViewInject(R.id.tvPersonTaxTotal)
    private TextView personTaxTotalText;
    @ViewInject(R.id.lvInfo)
    private ListView infoListView;
    @ViewInject(R.id.relativeRegisterCity)
    private RelativeLayout registerCityLayout;

    /**
     * Null until calcPayLine succeeds, and every method that reads it runs from the success
     * callback.
     */
    private DtoCalcPayLine calcPayLine;
    /**
     * Cached by fillSummary so that buildItemList can append them as the total row; both are 0
     * when insuranceBase is 0.
     */
    private double personInsuranceTotal;//个人社保合计
    private double enterpriseInsuranceTotal;//企业合计
    /**
     * Null until the response arrives, and the phone and share actions pass it on as it is.
     */
    private String shareText;

    /**
     * Taken from the acTag extra with a default of 1. It only picks the project label, and values
     * outside 1 to 3 leave that label unchanged.
     */
    private int actionTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calc_detail);
        subTag = "社保计算器详情页面";
        init();
    }

    @Override
    protected void initView() {
        // Must run first, because initData and the adapter read the fields it fills.
        readIntent();
        switch (actionTag) {
            case 1://社保
                paymentProjectText.setText("社保");
                break;
            case 2://公积金
                paymentProjectText.setText("公积金");
                break;
            case 3://个税
                paymentProjectText.setText("个税");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        provinceCityText.setText(insuredCity);
        // The household row is hidden only when the city is empty and the type is also 0. A city
        // with type 0 shows the row but leaves its text unset.
        if (TextUtils.isEmpty(householdCity) && householdPropertyCount == 0) {
            registerCityLayout.setVisibility(View.GONE);
        } else {
            registerCityLayout.setVisibility(View.VISIBLE);
            if (householdPropertyCount == 1) {
                householdCityText.setText(householdCity + "[城镇]");
            } else if (householdPropertyCount == 2) {
                householdCityText.setText(householdCity + "[农村]");
            }
        }
        // sendToEmail sends the same six inputs again, so both requests describe one calculation.
        OrderApiService.getInstance().calcPayLine(toCityId, householdPropertyCount, fromCityId, insuranceBase, fundBase, personTaxBase, new ApiRequestCallback<DtoCalcPayLine>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                calcPayLine = (DtoCalcPayLine) dtoResult.dataObject;
                sendMessage = new EntityInsuranceSendToMessage();
                // Order matters: fillSummary sets personInsuranceTotal and
                // enterpriseInsuranceTotal, which buildItemList copies into the total row.
                fillSummary();
                List<EntityInsurance> entityInsurances = buildItemList(insuranceBase, fundBase, personTaxBase);
                CalcDetailAdapter adapter = new CalcDetailAdapter(infoListView, entityInsurances, R.layout.list_item_agency_order_details);
                // The header is added before setAdapter, which ListView requires on older Android
                // releases.
                infoListView.addHeaderView(View.inflate(context, R.layout.list_item_calculate_order_details_header, null));
                infoListView.setAdapter(adapter);
                // When all three bases are zero the list is empty and is hidden.
                if (ListUtils.isEmpty(entityInsurances)) {
                    infoListView.setVisibility(View.GONE);
                } else {
                    infoListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the rows in display order: the social-insurance items and their total row, then the
     * fund items, then one tax row. The parameters shadow the fields of the same names.
     */
    private ArrayList<EntityInsurance> buildItemList(final double insuranceBase, final double fundBase, final double personTaxBase) {
        ArrayList<EntityInsurance> entityInsurances = new ArrayList<>();
        if (insuranceBase != 0) {
            List<EntityInsurance> siList = calcPayLine.siList;
            if (!ListUtils.isEmpty(siList)) {
                // Swaps the second and third server items inside the response list itself, so
                // siList keeps the swapped order afterwards. siList needs at least three entries
                // here. For items A, B, C, D the rows read A, C, B, D.
                EntityInsurance insurance1 = siList.get(1);
                EntityInsurance insurance2 = siList.get(2);
                siList.set(1, insurance2);
                siList.set(2, insurance1);
                entityInsurances.addAll(siList);
                // The total row reuses the cached sums. bindRow matches its category name to style
                // it and forces its base column to "--".
                EntityInsurance item = new EntityInsurance();
                item.categoryName = "合计";
                item.personPayment = personInsuranceTotal;
                item.enterprisePayment = enterpriseInsuranceTotal;
                entityInsurances.add(item);
            }
        }
        // Every fund item becomes a row, while the summary reads only the first fund item.
        if (fundBase != 0 && !ListUtils.isEmpty(calcPayLine.afList)) {
            entityInsurances.addAll(calcPayLine.afList);
        }
        if (personTaxBase != 0) {
            // The tax base goes in the enterprise-base field so that it shows in the base column.
            // Only the personal column gets the amount, and bindRow later forces the company
            // column to "--".
            EntityInsurance item = new EntityInsurance();
            item.categoryName = "个税";
            item.enterpriseBase = personTaxBase;
            item.personPayment = calcPayLine.itPayment;
            entityInsurances.add(item);
        }
        return entityInsurances;
    }

    /**
     * Computes the headline totals and the per-section totals, writes them to the text views and
     * copies them into sendMessage. A section adds 0 when its base is 0.
     */
    private void fillSummary() {
        double socialTotal = 0, fundTotal = 0;
        if (insuranceBase != 0) {
            personInsuranceTotal = personTotal(calcPayLine);
            enterpriseInsuranceTotal = enterpriseTotal(calcPayLine);
            socialTotal = personInsuranceTotal + enterpriseInsuranceTotal;
        } else {
            personInsuranceTotal = 0;
            enterpriseInsuranceTotal = 0;
        }
        double personFundTotal = 0, enterpriseFundTotal = 0;
        // Only the first fund item is summed, even when afList holds more.
        if (fundBase != 0 && !ListUtils.isEmpty(calcPayLine.afList)) {
            personFundTotal = calcPayLine.afList.get(0).personPayment;
            enterpriseFundTotal = calcPayLine.afList.get(0).enterprisePayment;
            fundTotal = personFundTotal + enterpriseFundTotal;
        }
        double itPayment = 0;
        if (personTaxBase != 0) {
            itPayment = calcPayLine.itPayment;
        }
        // Tax counts toward the overall and personal totals but never the company total. Example:
        // social 300 personal plus 700 company, fund 200 plus 200, and tax 50 give overall 1450,
        // personal 550 and company 900.
        paymentCountText.setText(String.valueOf(NumberUtils.formatFloatNumber(socialTotal + fundTotal + itPayment)));
        personCountText.setText(String.valueOf(NumberUtils.formatFloatNumber(personInsuranceTotal + personFundTotal + itPayment)));
        companyCountText.setText(String.valueOf(NumberUtils.formatFloatNumber(enterpriseInsuranceTotal + enterpriseFundTotal)));

        // A section total of exactly 0 shows "-", including when its base was non-zero but the
        // server returned zero payments.
        insuranceTotalText.setText(socialTotal == 0 ? "-" : String.valueOf(NumberUtils.formatFloatNumber(socialTotal)));
        fundTotalText.setText(fundTotal == 0 ? "-" : String.valueOf(NumberUtils.formatFloatNumber(fundTotal)));
        personTaxTotalText.setText(itPayment == 0 ? "-" : String.valueOf(NumberUtils.formatFloatNumber(itPayment)));

        sendMessage.insuredCity = insuredCity;
        // Any type other than 1, including 0, gets the second tag here, unlike the on-screen row.
        sendMessage.householdCity = householdPropertyCount == 1 ? householdCity + "[城镇]" : householdCity + "[农村]";
        sendMessage.insuranceBase = insuranceBase;
        sendMessage.fundBase = fundBase;
        sendMessage.personTaxBase = personTaxBase;

        // The message totals go through omit2DotAfterNumber, while the screen uses
        // formatFloatNumber.
        sendMessage.totalPayment = NumberUtils.omit2DotAfterNumber(socialTotal + fundTotal + itPayment);
        sendMessage.totalPersonPayment = NumberUtils.omit2DotAfterNumber(personInsuranceTotal + personFundTotal + itPayment);
        sendMessage.totalEnterprisePayment = NumberUtils.omit2DotAfterNumber(enterpriseInsuranceTotal + enterpriseFundTotal);

        sendMessage.totalInsurancePayment = NumberUtils.omit2DotAfterNumber(socialTotal);
        sendMessage.totalInsurancePersonPayment = NumberUtils.omit2DotAfterNumber(personInsuranceTotal);
        sendMessage.totalInsuranceEnterprisePayment = NumberUtils.omit2DotAfterNumber(enterpriseInsuranceTotal);

        sendMessage.totalFundPayment = NumberUtils.omit2DotAfterNumber(fundTotal);
        sendMessage.totalFundPersonPayment = NumberUtils.omit2DotAfterNumber(personFundTotal);
        sendMessage.totalFundEnterprisePayment = NumberUtils.omit2DotAfterNumber(enterpriseFundTotal);

        sendMessage.itPayment = NumberUtils.omit2DotAfterNumber(itPayment);
        // Must come after the sendMessage assignments, since the text is built only from them.
        shareText = buildShareText();
    }

    /**
     * Builds the sharing text: a line naming the city and the sections paid, then each section's
     * base and, when non-zero, its total, then a closing download prompt. A section is included
     * only when its base is non-zero.
     */
    private String buildShareText() {
        String payText = "我在" + sendMessage.insuredCity + "缴纳";
        if (sendMessage.insuranceBase != 0) {
            payText = payText + "社保";
        }
        if (sendMessage.fundBase != 0) {
            payText = payText + "、公积金";
        }
        if (sendMessage.personTaxBase != 0) {
            payText = payText + "、个税";
        }
        if (sendMessage.insuranceBase != 0) {
            payText = payText + "\n\n社保基数：" + sendMessage.insuranceBase + "元";
            if (sendMessage.totalInsurancePayment != 0) {
                payText = payText + "\n共缴费：" + sendMessage.totalInsurancePayment + "元";
            }
        }
        if (sendMessage.fundBase != 0) {
            payText = payText + "\n\n公积金基数：" + sendMessage.fundBase + "元";
            if (sendMessage.totalFundPayment != 0) {
                payText = payText + "\n共缴费：" + sendMessage.totalFundPayment + "元";
            }
        }
        if (sendMessage.personTaxBase != 0) {
            payText = payText + "\n\n个税基数：" + sendMessage.personTaxBase + "元";
            if (sendMessage.itPayment != 0) {
                payText = payText + "\n共缴费：" + sendMessage.itPayment + "元";
            }
        }
        payText = payText + "\n\n你也快去下载“乐算通”算算吧~";
        return payText;
    }

    /**
     * 企业合计
     */
    private double enterpriseTotal(DtoCalcPayLine calculateOrder) {
        // Sums the company share of every social-insurance item, and a null list yields 0.
        double total = 0;
        for (int i = 0; calculateOrder.siList != null && i < calculateOrder.siList.size(); i++) {
            total += calculateOrder.siList.get(i).enterprisePayment;
        }
        return NumberUtils.omit2DotAfterNumber(total);
    }

    /**
     * 个人合计
     */
    private double personTotal(DtoCalcPayLine calculateOrder) {
        // Sums the personal share the same way, but returns 0 for an empty or null list without
        // calling the rounding helper.
        double total = 0;
        if (!ListUtils.isEmpty(calculateOrder.siList)) {
            for (int i = 0; i < calculateOrder.siList.size(); i++) {
                total += calculateOrder.siList.get(i).personPayment;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * Reads all inputs from the launching Intent. The amounts arrive as strings, and the city ids
     * and type are ints that default to 0.
     */
    private void readIntent() {
        Intent intent = getIntent();
        actionTag = intent.getIntExtra("acTag", 1);
        Bundle extras = intent.getExtras();
        insuredCity = extras.getString("provinceCity");
        householdCity = extras.getString("householdCity");
        toCityId = extras.getInt("toCityId", 0);
        fromCityId = extras.getInt("fromCityId", 0);
        householdPropertyCount = extras.getInt("householdPropertyCount", 0);
        // A non-numeric string makes Double.valueOf throw NumberFormatException, which parseAmount
        // does not catch.
        insuranceBase = parseAmount(extras.getString("baseInsurance"));
        fundBase = parseAmount(extras.getString("baseFund"));
        personTaxBase = parseAmount(extras.getString("basePersonTax"));
    }

    /**
     * Null or empty text counts as 0, so that section is treated as not selected; "1200" gives
     * 1200.0.
     */
    private double parseAmount(String value) {
        return TextUtils.isEmpty(value) ? 0 : Double.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tvSendToPhone:
                // Passes the prepared share text to the contacts screen under the "message" key.
                startActivity(new Intent(context, ContactsListActivity.class).putExtra("message", shareText));
                break;
            case R.id.tvSendToEmail:
                sendToEmail();
                break;
            case R.id.btnImageRight:
                // Shares the same text with a fixed title and the share URL from AppConstants.
                ShareUtils.showShare(context, "乐算通 - 您的专属社保顾问", shareText, AppConstants.shareUrl, "");
                break;
        }
    }

    /**
     * Opens the email dialog, and the confirm handler reads the address from the dialog's static
     * email field.
     */
    private void sendToEmail() {
        SendToEmailDialog.show(context, "发送结果到邮箱", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid address only shows a toast and keeps the dialog open, and no request
                // is sent.
                if (StringUtils.isEmail(SendToEmailDialog.email)) {
                    // The server rebuilds the result from the same inputs; sendMessage is not
                    // sent.
                    OrderApiService.getInstance().sendPayLineEmail(toCityId, householdPropertyCount, fromCityId,
                            insuranceBase, fundBase, personTaxBase, SendToEmailDialog.email, new ApiRequestCallback<DtoResult>(SICalcDetailActivity.this) {
                                @Override
                                public void onSuccessResult(DtoResult dtoResult) {
                                    // The dialog is dismissed only on success, so a failed request
                                    // leaves it open for another try.
                                    SendToEmailDialog.dialog.dismiss();
                                    showShortToast("发送成功!");
                                }
                            });
                } else {
                    DialogUtils.showToast(SICalcDetailActivity.this, "请输入正确的邮箱");
                }
            }
        });

    }

    /**
     * Binds one row per EntityInsurance with base, company payment and personal payment columns,
     * and styles it by category name.
     */
    class CalcDetailAdapter extends MAdapter {

        /**
         * The colours are resolved once per adapter from the activity context.
         */
        int textColorDetail = ContextCompat.getColor(context, R.color.text_color_detail);
        int highlightColor = ContextCompat.getColor(context, R.color.bg_orange_status);

        @Override
        public void convert(AdapterHolder holder, Object itemData, boolean isSelected, int position) {
            // The list only holds EntityInsurance items built by buildItemList.
            EntityInsurance item = (EntityInsurance) itemData;
            bindRow(holder, item, isSelected, position);
        }

        CalcDetailAdapter(AbsListView listView, Collection<EntityInsurance> list, int layoutId) {
            super(listView, list, layoutId);
        }

        /**
         * Fills the three value columns, then restyles the row by category. Because rows are
         * recycled, every branch sets colour and text size explicitly; otherwise a reused
         * total-row view would keep its highlight.
         */
        public void bindRow(AdapterHolder holder, EntityInsurance entityInsurance, boolean isSelected, int position) {
            holder.setText(R.id.textType, entityInsurance.categoryName);
            // A zero base shows "--".
            String enterpriseBaseText = entityInsurance.enterpriseBase == 0 ? "--" : String.valueOf(entityInsurance.enterpriseBase);
            holder.setText(R.id.textBaseNumber, enterpriseBaseText);
            String enterPayment = "";
            // A zero payment shows "--". Otherwise the text is the payment followed, in brackets,
            // by the ratio as a percent and any fixed variable amount. For example, ratio 0.08
            // with variable 3 reads like payment(8%+3), ratio 0 with variable 3 reads like
            // payment(3), and with neither only the payment shows.
            if (entityInsurance.enterprisePayment != 0) {
                if (entityInsurance.enterpriseRatio != 0) {
                    enterPayment = NumberUtils.omit2DotAfterNumber(entityInsurance.enterprisePayment) + "(" + NumberUtils.omit2DotAfterNumber(entityInsurance.enterpriseRatio * 100) + "%";
                    if (entityInsurance.enterpriseVariable != 0) {
                        enterPayment = enterPayment + "+" + NumberUtils.omit2DotAfterNumber(entityInsurance.enterpriseVariable);
                    }
                    enterPayment = enterPayment + ")";
                } else if (entityInsurance.enterpriseVariable != 0) {
                    enterPayment = NumberUtils.omit2DotAfterNumber(entityInsurance.enterprisePayment) + "(";
                    enterPayment = enterPayment + NumberUtils.omit2DotAfterNumber(entityInsurance.enterpriseVariable);
                    enterPayment = enterPayment + ")";
                } else {
                    enterPayment = enterPayment + NumberUtils.omit2DotAfterNumber(entityInsurance.enterprisePayment);
                }
            } else {
                enterPayment = "--";
            }

            holder.setText(R.id.textCompany, enterPayment);
            String persPayment = "";
            // The personal column follows the same rules, using personalRatio and
            // personalVariable.
            if (entityInsurance.personPayment != 0) {
                if (entityInsurance.personalRatio != 0) {
                    persPayment = NumberUtils.omit2DotAfterNumber(entityInsurance.personPayment) + "(" + NumberUtils.omit2DotAfterNumber(entityInsurance.personalRatio * 100) + "%";
                    if (entityInsurance.personalVariable != 0) {
                        persPayment = persPayment + "+" + NumberUtils.omit2DotAfterNumber(entityInsurance.personalVariable);
                    }
                    persPayment = persPayment + ")";
                } else if (entityInsurance.personalVariable != 0) {
                    persPayment = NumberUtils.omit2DotAfterNumber(entityInsurance.personPayment) + "(";
                    persPayment = persPayment + NumberUtils.omit2DotAfterNumber(entityInsurance.personalVariable);
                    persPayment = persPayment + ")";
                } else {
                    persPayment = persPayment + NumberUtils.omit2DotAfterNumber(entityInsurance.personPayment);
                }
            } else {
                persPayment = "--";
            }
            holder.setText(R.id.textPerson, persPayment);

            // The total row overrides its base text with "--" and is highlighted at 14sp.
            // categoryName must be non-null here.
            if (entityInsurance.categoryName.equals("合计")) {
                holder.setText(R.id.textBaseNumber, "--");
                holder.setTextColor(R.id.textPerson, highlightColor);
                holder.setTextColor(R.id.textCompany, highlightColor);
                holder.setTextColor(R.id.textType, highlightColor);
                holder.setTextColor(R.id.textBaseNumber, highlightColor);

                ((TextView) holder.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) holder.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) holder.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) holder.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (entityInsurance.categoryName.equals("个税")) {
                // The tax row has no company share, so its company column is forced to "--".
                holder.setText(R.id.textCompany, "--");
                holder.setTextColor(R.id.textPerson, textColorDetail);
                holder.setTextColor(R.id.textCompany, textColorDetail);
                holder.setTextColor(R.id.textBaseNumber, textColorDetail);
                holder.setTextColor(R.id.textType, textColorDetail);
                ((TextView) holder.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ((TextView) holder.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ((TextView) holder.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ((TextView) holder.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                // All other rows use the detail colour at 12sp.
                holder.setTextColor(R.id.textPerson, textColorDetail);
                holder.setTextColor(R.id.textCompany, textColorDetail);
                holder.setTextColor(R.id.textBaseNumber, textColorDetail);
                holder.setTextColor(R.id.textType, textColorDetail);
                ((TextView) holder.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ((TextView) holder.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ((TextView) holder.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ((TextView) holder.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
    }
}
