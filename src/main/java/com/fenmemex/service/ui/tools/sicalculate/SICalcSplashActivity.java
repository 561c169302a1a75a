package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 五险一金、个税计算器首页. The int extra "acTag" picks the calculator: 1 社保, 2 公积金, 3 个税.
 * The user picks the city of payment (for 社保 also the household city and its type) and enters the
 * base; SICalcDetailActivity then shows the pay line. For 个税 the detailed calculator with the
 * special deductions is ItCalcActivity.
 */
public class SICalcSplashActivity extends BaseActivity {

    private static final int REQUEST_CITY = 18;
    private static final int REQUEST_HOUSEHOLD_CITY = 19;

    /** Household types as SICalcDetailActivity reads householdPropertyCount: 1 城镇, 2 农村. */
    private static final String[] HOUSEHOLD_NAMES = {"城镇", "农村"};

    @ViewInject(R.id.textTitle)
    TextView titleText;

    @ViewInject(R.id.textChooseCity)
    TextView chooseCityText;

    @ViewInject(R.id.linearHousehold)
    LinearLayout householdLayout;

    @ViewInject(R.id.textHouseholdCity)
    TextView householdCityText;

    @ViewInject(R.id.textHousehold)
    TextView householdText;

    @ViewInject(R.id.textBaseTag)
    TextView baseTagText;

    @ViewInject(R.id.editBase)
    EditText baseInput;

    @ViewInject(R.id.textItCalc)
    TextView itCalcText;

    private int actionTag;
    private String provinceCity;
    private String householdCity;
    private int toCityId;
    private int fromCityId;
    private int householdPropertyCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calc_splash);
        subTag = "社保计算器首页";
        init();
    }

    @Override
    protected void initView() {
        actionTag = getIntent().getIntExtra("acTag", 1);
        switch (actionTag) {
            case 2:
                titleText.setText("公积金计算器");
                baseTagText.setText("公积金缴费基数");
                householdLayout.setVisibility(View.GONE);
                itCalcText.setVisibility(View.GONE);
                break;
            case 3:
                titleText.setText("个税计算器");
                baseTagText.setText("个税基数(税前工资)");
                householdLayout.setVisibility(View.GONE);
                itCalcText.setVisibility(View.VISIBLE);
                break;
            default:
                actionTag = 1;
                titleText.setText("社保计算器");
                baseTagText.setText("社保缴费基数");
                householdLayout.setVisibility(View.VISIBLE);
                itCalcText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textChooseCity:
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), REQUEST_CITY);
                break;
            case R.id.textHouseholdCity:
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), REQUEST_HOUSEHOLD_CITY);
                break;
            case R.id.textHousehold:
                DialogUtils.showItemDialog(context, "请选择户口性质", HOUSEHOLD_NAMES, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        householdText.setText(HOUSEHOLD_NAMES[position]);
                        householdPropertyCount = position + 1;
                        DialogUtils.closeItemDialog();
                    }
                });
                break;
            case R.id.textItCalc:
                startActivity(new Intent(context, ItCalcActivity.class));
                break;
            case R.id.btnCalculate:
                calculate();
                break;
        }
    }

    private void calculate() {
        if (toCityId <= 0) {
            showShortToast("请选择城市！");
            return;
        }
        String base = baseInput.getText().toString().trim();
        if (NumberUtils.formatStringToDouble(base) <= 0) {
            showShortToast("请输入基数！");
            return;
        }
        Intent intent = new Intent(context, SICalcDetailActivity.class)
                .putExtra("acTag", actionTag)
                .putExtra("provinceCity", provinceCity)
                .putExtra("toCityId", toCityId);
        if (actionTag == 1) {
            intent.putExtra("householdCity", householdCity)
                    .putExtra("fromCityId", fromCityId)
                    .putExtra("householdPropertyCount", householdPropertyCount)
                    .putExtra("baseInsurance", base);
        } else if (actionTag == 2) {
            intent.putExtra("baseFund", base);
        } else {
            intent.putExtra("basePersonTax", base);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
        String cityName = data.getStringExtra("cityName");
        if (city == null) {
            return;
        }
        if (requestCode == REQUEST_CITY) {
            toCityId = city.ID;
            provinceCity = TextUtils.isEmpty(cityName) ? city.Name : cityName;
            chooseCityText.setText(provinceCity);
        } else if (requestCode == REQUEST_HOUSEHOLD_CITY) {
            fromCityId = city.ID;
            householdCity = TextUtils.isEmpty(cityName) ? city.Name : cityName;
            householdCityText.setText(householdCity);
        }
    }
}
