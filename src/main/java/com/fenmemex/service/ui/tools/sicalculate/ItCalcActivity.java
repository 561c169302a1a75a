/*
 * Collects the inputs for a salary income-tax calculation, including city, pre-tax income,
 * household nature, social-insurance and housing-fund bases and a special deduction figure, into
 * one shared calcInfo object, then posts it to a monthly or yearly tax API and opens a detail
 * screen with the result. Picking a city (request 18) and picking a household nature both lead to
 * loadBaseNumber, which runs only once both are set. The base-number ranges it returns become
 * hints and default values for the two base inputs. The deduction screen (request 19) hands back a
 * replacement calcInfo. The radio group sets calcMode, which switches labels and decides which API
 * calculate calls.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoQueryBaseNumber;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.it.DtoItConfig;
import com.fenmemex.service.dto.it.DtoItPaymentDetail;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.utils.StatusBarUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 工资个税计算器首页
 */
public class ItCalcActivity extends BaseActivity {

    @ViewInject(R.id.textChooseCity)
    TextView chooseCityText;

    @ViewInject(R.id.textMonthPreTaxTag)
    TextView preTaxTagText;

    @ViewInject(R.id.editMonthPreTax)
    EditText monthPreTaxInput;

    @ViewInject(R.id.textHousehold)
    TextView householdText;

    @ViewInject(R.id.cbSiNumber)
    CheckBox siNumberCheck;

    @ViewInject(R.id.etSiNumber)
    EditText siNumberInput;

    @ViewInject(R.id.cbAfNumber)
    CheckBox afNumberCheck;

    @ViewInject(R.id.etAfNumber)
    EditText afNumberInput;

    @ViewInject(R.id.textItFee)
    TextView itFeeText;

    @ViewInject(R.id.linearIt)
    LinearLayout itLayout;

    @ViewInject(R.id.radioGroup)
    RadioGroup modeGroup;

    /**
     * natureNames and natureIds are parallel arrays from resources, and the dialog position
     * indexes both, so the two arrays must keep the same length and order.
     */
    String[] natureNames;
    int[] natureIds;

    /**
     * cityId stays 0 until a city comes back from request 18; calculate and the household handler
     * treat a value of 0 or less as no city chosen.
     */
    private int cityId;
    private String cityName;

    /**
     * Set from the returned city: the first level when FirstName is non-empty, otherwise the
     * second level.
     */
    private int areaId;
    private String areaName;

    private DtoItConfig itConfig;
    /**
     * Carries every input to the tax API and to the deduction screen; it is replaced by the object
     * returned for request 19, so the deduction details survive each round trip.
     */
    private EntityItCalcInfo calcInfo;
    /**
     * Null until loadBaseNumber succeeds, and reset to null on each new city; every listener
     * checks it before filling in a default value or a range hint.
     */
    private DtoQueryBaseNumber baseNumber;

    private String monthPreTaxLabel;
    private String yearPreTaxLabel;

    private String monthPreTaxHint;
    private String yearPreTaxHint;

    private String afNotPayHint;
    private String siNotPayHint;

    /**
     * 0 means monthly and 1 means yearly; the radio listener copies it into calcInfo.monthOrYear.
     */
    int calcMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_calc);

        subTag = "工资个税计算器首页";
        init();
    }

    @Override
    protected void initData() {
        Resources resources = getResources();
        monthPreTaxLabel = resources.getString(R.string.text_month_pre_tax_income);
        yearPreTaxLabel = resources.getString(R.string.text_year_pre_tax_income);

        monthPreTaxHint = resources.getString(R.string.hint_month_pre_tax_income);
        yearPreTaxHint = resources.getString(R.string.hint_year_pre_tax_income);

        afNotPayHint = resources.getString(R.string.hint_not_pay_af);
        siNotPayHint = resources.getString(R.string.hint_not_pay_si);

        natureNames = resources.getStringArray(R.array.registered_nature);
        natureIds = resources.getIntArray(R.array.registered_nature_id);

        // calculate and the city result treat residenceProperty of 0 or less as no household
        // nature chosen yet.
        calcInfo = new EntityItCalcInfo();

        // Asynchronous; itConfig is only filled once the callback runs.
        loadConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.textChooseCity:
                // 跳转到城市选择界面
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), 18);
                break;

            case R.id.rlHousehold:
                DialogUtils.showItemDialog(context, "请选择户口性质", natureNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        householdText.setText(natureNames[position]);
                        // 户口性质对应id
                        calcInfo.residenceProperty = natureIds[position];

                        // Base numbers depend on both city and household nature, so they are
                        // fetched here only if a city is already set; otherwise the city result
                        // triggers the fetch.
                        if (cityId > 0) {
                            loadBaseNumber();
                        }

                        DialogUtils.closeItemDialog();
                    }
                });
                break;

            case R.id.rlItFee:
                // Request code 19: the deduction screen gets the current calcInfo and returns an
                // updated one under the same key, which replaces calcInfo here.
                startActivityForResult(new Intent(context, ItPayItemActivity.class).putExtra("entity1", calcInfo), 19);
                break;

            case R.id.btnCalculate:
                calculate();
                break;
        }
    }

    /**
     * 执行税款计算
     */
    private void calculate() {
        // Checks run in order city, income, household nature; the first failure shows a toast and
        // stops before anything is written to calcInfo or sent.
        if (cityId <= 0) {
            showShortToast("请选择城市！");
            return;
        }

        // Any text that parses to 0 or less is rejected by the next check.
        double prePax = NumberUtils.formatStringToDouble(monthPreTaxInput.getText().toString().trim());

        if (prePax <= 0) {
            showShortToast("请输入税前收入");
            return;
        }

        if (calcInfo.residenceProperty <= 0) {
            showShortToast("请选择户口性质！");
            return;
        }

        // The same field takes the entered figure in both modes; only the label and hint change
        // between monthly and yearly.
        calcInfo.wageBase = prePax;

        double si = NumberUtils.formatStringToDouble(siNumberInput.getText().toString().trim());
        double af = NumberUtils.formatStringToDouble(afNumberInput.getText().toString().trim());
        double figure = NumberUtils.formatStringToDouble(itFeeText.getText().toString().trim());

        // An unchecked base box leaves its input empty, since the check listeners clear it.
        calcInfo.siSecurityNumber = si;
        calcInfo.afSecurityNumber = af;
        calcInfo.specialDeduction = figure;

        // calcMode, set by the radio listener, picks which API receives calcInfo.
        if (calcMode == 0) {
            // 提交月度计算
            submitMonthly();
        } else {
            // 提交年度统算
            submitYearly();
        }
    }

    @Override
    protected void initListener() {
        // 选择按月或按年计算
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching mode rewrites the label, the hint and the deduction line from the
                // matching figure in calcInfo; for example, a specialDeduction_month of 1000 shows
                // as "月度:1000.0元/月".
                switch (i) {
                    case R.id.rbMonth:
                        calcMode = 0;
                        preTaxTagText.setText(monthPreTaxLabel);
                        monthPreTaxInput.setHint(monthPreTaxHint);
                        itFeeText.setText("月度:" + calcInfo.specialDeduction_month + "元/月");
                        break;
                    case R.id.rbYear:
                        calcMode = 1;
                        preTaxTagText.setText(yearPreTaxLabel);
                        monthPreTaxInput.setHint(yearPreTaxHint);
                        itFeeText.setText("年度:" + calcInfo.specialDeduction_year + "元/年");
                        break;
                }

                // Copied after the switch so the deduction screen, and the request 19 result, know
                // which figure to display.
                calcInfo.monthOrYear = calcMode;
            }
        });

        siNumberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears and disables the input so no social-insurance base is sent;
                // checking re-enables it and pre-fills the minimum base when base numbers are
                // loaded.
                calcInfo.iscalcSi = isChecked;
                if (!isChecked) {
                    siNumberInput.setText("");
                    siNumberInput.setEnabled(false);
                } else {
                    siNumberInput.setEnabled(true);

                    if (baseNumber != null) {
                        siNumberInput.setText(String.valueOf(baseNumber.si_MinSecurityNumber));
                    }
                }
            }
        });

        afNumberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as the social-insurance box: unchecking clears and disables, checking
                // restores and pre-fills the housing-fund minimum when known.
                calcInfo.iscalcAf = isChecked;
                if (!isChecked) {
                    afNumberInput.setText("");
                    afNumberInput.setEnabled(false);
                } else {
                    afNumberInput.setEnabled(true);

                    if (baseNumber != null) {
                        afNumberInput.setText(String.valueOf(baseNumber.af_MinSecurityNumber));
                    }
                }
            }
        });

        siNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field shows the allowed range, for example "min元 ~ max元"; typed text
                // goes through FormValidator.limitDecimalInput instead.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (baseNumber != null) {
                        siNumberInput.setHint(baseNumber.si_MinSecurityNumber + "元 ~ " + baseNumber.si_MaxSecurityNumber + "元");
                    }
                } else {
                    FormValidator.limitDecimalInput(s, siNumberInput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        afNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the social-insurance watcher for the housing-fund range.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (baseNumber != null) {
                        afNumberInput.setHint(baseNumber.af_MinSecurityNumber + "元 ~ " + baseNumber.af_MaxSecurityNumber + "元");
                    }
                } else {
                    FormValidator.limitDecimalInput(s, afNumberInput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 税前收入输入监听器
        monthPreTaxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The deduction section itLayout is visible only while the income field has
                // non-blank text.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    itLayout.setVisibility(View.GONE);
                } else {
                    itLayout.setVisibility(View.VISIBLE);

                    FormValidator.limitDecimalInput(charSequence, monthPreTaxInput);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 获取月度的个税计算器的计算结果
     */
    private void submitMonthly() {
        // Runs asynchronously; the detail screen opens only when the response carries a detail
        // object.
        OrderApiService.getInstance().calcMonthlyIncomeTax(calcInfo, new ApiRequestCallback<DtoItPaymentDetail>(context) {
            @Override
            public void onSuccessResult(DtoResult data) {
                DtoItPaymentDetail detail = (DtoItPaymentDetail) data.dataObject;
                if (detail != null) {
                    // The monthly detail screen also gets the entered figures (its pre-tax income)
                    // as "entity2"; the yearly screen gets only the detail.
                    startActivity(new Intent(context, ITCalcMonthDetailActivity.class).putExtra("entity1", detail).putExtra("entity2", calcInfo));
                }
            }
        });
    }

    /**
     * 获取年度的个税计算器的计算结果
     */
    private void submitYearly() {
        // Like the monthly call, but the yearly detail screen is opened with the result only.
        OrderApiService.getInstance().calcYearlyIncomeTax(calcInfo, new ApiRequestCallback<DtoItPaymentDetail>(context) {
            @Override
            public void onSuccessResult(DtoResult data) {
                DtoItPaymentDetail detail = (DtoItPaymentDetail) data.dataObject;
                if (detail != null) {
                    startActivity(new Intent(context, ITCalcYearDetailActivity.class).putExtra("entity1", detail));
                }
            }
        });
    }

    /**
     * 加载个税计算配置项
     */
    private void loadConfig() {
        OrderApiService.getInstance().getIncomeTaxDeductibleConfig(new ApiRequestCallback<DtoItConfig>(context) {
            @Override
            public void onSuccessResult(DtoResult data) {
                itConfig = (DtoItConfig) data.dataObject;
                if (itConfig != null) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour is reapplied on every resume.
        setStatusBar();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    /**
     * 加载基数数据表
     */
    private void loadBaseNumber() {
        // Sends the city and household nature with a fixed third argument of 0; the hints then
        // depend on each box: a range when it is checked, the not-paying text when it is not.
        OrderApiService.getInstance().getSecurityNumberConfig(cityId, calcInfo.residenceProperty, 0, new ApiRequestCallback<DtoQueryBaseNumber>(this) {
            @Override
            public void onSuccessResult(DtoResult data) {
                baseNumber = (DtoQueryBaseNumber) data.dataObject;
                if (baseNumber != null) {
                    if (afNumberCheck.isChecked()) {
                        afNumberInput.setHint(baseNumber.af_MinSecurityNumber + "元 ~ " + baseNumber.af_MaxSecurityNumber + "元");
                    } else {
                        afNumberInput.setHint(afNotPayHint);
                    }

                    if (siNumberCheck.isChecked()) {
                        siNumberInput.setHint(baseNumber.si_MinSecurityNumber + "元 ~ " + baseNumber.si_MaxSecurityNumber + "元");
                    } else {
                        siNumberInput.setHint(siNotPayHint);
                    }
                } else {
                    // A response without data is routed to the failure path so that unchecked
                    // boxes still get their not-paying hints.
                    onFailureResult(data);
                }

            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                // Checked boxes keep whatever hint they had, which is empty right after a city
                // change.
                if (!afNumberCheck.isChecked()) {
                    afNumberInput.setHint(afNotPayHint);
                }
                if (!siNumberCheck.isChecked()) {
                    siNumberInput.setHint(siNotPayHint);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for both request codes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 18:
                    EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                    // This local shadows the cityName field: the text view shows this extra, while
                    // the field is set from city.Name below.
                    String cityName = data.getStringExtra("cityName");

                    if (city != null) {
                        // A new city makes the old base numbers stale, so they are dropped and
                        // both inputs and hints are cleared before any refetch.
                        baseNumber = null;

                        siNumberInput.setText("");
                        siNumberInput.setHint("");
                        afNumberInput.setText("");
                        afNumberInput.setHint("");

                        // 填充地址信息
                        chooseCityText.setText(cityName);

                        if (TextUtils.isEmpty(city.FirstName)) {
                            areaId = city.SecondId;
                            areaName = city.SecondName;
                        } else {
                            areaId = city.FirstId;
                            areaName = city.FirstName;
                        }

                        cityId = city.ID;
                        calcInfo.cityId = city.ID;
                        this.cityName = city.Name;

                        // The fetch needs both values; if no household nature is chosen yet, the
                        // household dialog triggers it later.
                        if (calcInfo.residenceProperty > 0) {
                            // 加载基数数据表
                            loadBaseNumber();
                        }
                    }
                    break;


                case 19: // 专项附加扣除
                    // monthOrYear of the returned object decides whether the monthly or yearly
                    // figure is shown.
                    calcInfo = (EntityItCalcInfo) data.getSerializableExtra("entity1");
                    if (calcInfo.monthOrYear == 0) {
                        itFeeText.setText("月度:" + calcInfo.specialDeduction_month + "元/月");
                    } else {
                        itFeeText.setText("年度:" + calcInfo.specialDeduction_year + "元/年");
                    }
                    break;
            }
        }
    }
}
