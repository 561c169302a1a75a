/*
 * Collects the inputs for an enterprise-agency social insurance order as a chain of dependent
 * steps: the insured person, a city, a payment scheme, whether the person is a new joiner, a
 * payment month, a base number and a remark. Each choice clears every step after it. The reset
 * helpers blank the matching screen fields and null or clear the matching data on uiEntity, and
 * uiEntity is then asked to load what the next step needs. uiEntity is the shared model: it holds
 * the loaded month, scheme and base-number data and the order being built, while the handlers here
 * read its arrays and write the order's fields. Results from the city picker and the
 * insured-detail screen come back through onActivityResult, keyed by layout ids used as request
 * codes.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.enterprise.employee.EmployeeDetailInfoActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.MyEditText;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业代理社保订单创建
 */
public class EnterpriseAgencyCreateOrderActivity extends BaseActivity {


    /**
     * Screen model built in initData; it holds monthArray, schemeArray, numbers, descriptions and
     * entityAgencyOrder, which the reset helpers below null or clear piece by piece.
     */
    public UIEntityCreateEnterpriseAgencyOrder uiEntity;

    @ViewInject(R.id.imageMessagePrompt)
    private ImageView messagePromptImage;
    /**
     * Hint text read in initView and put back by resetBaseNumber after the field is emptied.
     */
    private String baseNumberHint;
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
    @ViewInject(R.id.textCity)
    public TextView cityText;
    @ViewInject(R.id.editBaseNumber)
    public EditText baseNumberEdit;
    @ViewInject(R.id.editRemark)
    public MyEditText remarkEdit;
    @ViewInject(R.id.textTitle)
    public TextView titleText;

    @ViewInject(R.id.relativeFirstPay)
    public RelativeLayout firstPayLayout;
    @ViewInject(R.id.buttonCalculate)
    public Button calculateButton;

    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout idNumLayout;
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout insuredCityLayout;
    @ViewInject(R.id.buttonTips)
    public Button tipsButton;


    @ViewInject(R.id.textPaymentMonth)
    public TextView paymentMonthText;
    @ViewInject(R.id.textBaseNumberTag)
    public TextView baseNumberTagText;
    @ViewInject(R.id.textLowBaseNumber)
    public TextView lowBaseNumberText;
    @ViewInject(R.id.textRemarkTag)
    public TextView remarkTagText;


    @ViewInject(R.id.radioNewJoin)
    public RadioGroup newJoinGroup;
    @ViewInject(R.id.radioAllNo)
    public RadioButton allNoRadio;

    @ViewInject(R.id.relativeScheme)
    public RelativeLayout schemeLayout;
    @ViewInject(R.id.btnSelectPayScheme)
    public Button selectSchemeButton;

    //首次缴纳社保
    @ViewInject(R.id.relativeFirstPay)
    public RelativeLayout firstPayContainer;

    //缴费月份
    @ViewInject(R.id.relativePayMonth)
    public RelativeLayout payMonthLayout;

    //基数
    @ViewInject(R.id.relativeBaseNumber)
    public RelativeLayout baseNumberLayout;

    //备注
    @ViewInject(R.id.relativeRemark)
    public RelativeLayout remarkLayout;

    @ViewInject(R.id.textItTips)
    public TextView itTipsText;


    public String selectedMonth;
    public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;

    public int employeeId;
    /**
     * Text for the tips dialog; the dialog opens only when this is non-empty, and nothing in this
     * class assigns it.
     */
    public String tips;

    /**
     * Public and static, so it can be written without an instance; this class only sets it to
     * false in initData.
     */
    public static boolean needRefresh = false;

    /**
     * Business type from the launch extra; 0 is the default when the extra is missing and makes
     * initData show a toast and call finish.
     */
    public int businessType = 0;

    public String[] joinOptions = {"否", "是", "不清楚"};

    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_order_create);
        subTag = "企业代理社保订单创建页面";
        init();
    }

    /**
     * Launches the screen with the employee id and business type; initData treats 0 in either
     * extra as bad input.
     */
    public static void start(Context context, int id, int businessTypeFlag) {
        Intent intent = new Intent(context, EnterpriseAgencyCreateOrderActivity.class);
        intent.putExtra("employeeId", id);
        intent.putExtra("businessTypeFlag", businessTypeFlag);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        baseNumberHint = getResources().getString(R.string.text_hint_please_input_base_number);
    }

    @Override
    protected void initListener() {
        baseNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke is passed to FormValidator.limitDecimalInput together with the
                // field itself.
                FormValidator.limitDecimalInput(s, baseNumberEdit);
            }

            // This runs on every change, including programmatic setText calls, so the
            // low-base-number tap must set its selected icon after filling the field, or this
            // callback would clear it straight away.
            @Override
            public void afterTextChanged(Editable s) {
                //当用户输入新的基数后清除之前填写的下限基数的选中样式
                lowBaseNumberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_weixuan_nor, 0, 0, 0);
            }
        });

        newJoinGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to entityAgencyOrder.isNew: yes gives 1, no gives 0 and
                // not sure gives 2; radioAllNo matches no case, so checking it leaves isNew at the
                // -1 that resetNewJoinChoice set.
                switch (checkedId) {
                    case R.id.radioYes:
                        uiEntity.entityAgencyOrder.isNew = 1;
                        break;

                    case R.id.radioNo:
                        uiEntity.entityAgencyOrder.isNew = 0;
                        break;

                    case R.id.radioNotKnow:
                        uiEntity.entityAgencyOrder.isNew = 2;
                        break;
                }

                //当选中了是否新参之后清除已经填写的缴费月份、基数&费率、企业备注
                if (!allNoRadio.isChecked()) {
                    // The guard skips this cascade when radioAllNo gets checked, so
                    // resetNewJoinChoice can clear the choice without wiping the later steps a
                    // second time.
                    clearPaymentMonth();
                    resetBaseNumber();
                    resetRadioRates();
                    remarkEdit.setText("");
                    // calcMonth is handed the new isNew value after clearPaymentMonth has nulled
                    // monthArray; the month picker stays blocked until monthArray is non-empty
                    // again.
                    uiEntity.calcMonth(uiEntity.entityAgencyOrder.isNew);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 0);

        if (businessType == 0) {
            showLongToast("请选择您要缴纳的业务");
            finish();
        }

        employeeId = intent.getIntExtra("employeeId", 0);
        if (employeeId == 0) {
            showLongToast("数据有误,请稍后重试");
            finish();
        }

        needRefresh = false;
        ActivityStack.getInstance().addActivity(this);

        // Every click and result handler below dereferences uiEntity.
        uiEntity = new UIEntityCreateEnterpriseAgencyOrder(this, businessType);

        //1.加载被保人信息
        uiEntity.loadInsuredData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.textCity://请选择参保地/转入地
                Intent intent = new Intent(context, CityChooseActivity.class);
                intent.putExtra("isShow", false);
                intent.putExtra("CityType", 1);
                intent.putExtra("businessTypeFlag", businessType);
                // The layout id doubles as the request code; onActivityResult matches the same id
                // to reset every later step and reload the city data.
                startActivityForResult(intent, R.layout.activity_city_choose);
                break;

            case R.id.textPaymentMonth: //缴纳月份

                // A null or empty monthArray means no new-join choice has produced months yet, or
                // a later reset has cleared them.
                if (ListUtils.isEmpty(uiEntity.monthArray)) {
                    showShortToast("请选择是否新参");
                    return;
                }

                DialogUtils.showItemDialogWithButton(context, "请选择缴费月份", uiEntity.monthArray, "更多月份", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeItemDialog();
                        //更多月份
                        DialogUtils.showMessageDialog(context, "提示", "如果您需要办理其他月份的业务，请您联系客服。", "确定", null, null, null);
                    }
                }, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        paymentMonthText.setText(uiEntity.monthArray[position]);
                        selectedMonth = uiEntity.monthArray[position];
                        // monthArray, executeYearList and executeMonthList are read at the same
                        // position, so they must be parallel; for example, picking position 1
                        // stores the label, year and month found at index 1 of each.
                        uiEntity.entityAgencyOrder.excuteYear = uiEntity.executeYearList[position];
                        uiEntity.entityAgencyOrder.excuteMonth = uiEntity.executeMonthList[position];

                        //月份改变后清空基数、费率和备注
                        resetBaseNumber();
                        resetRadioRates();
                        remarkEdit.setText("");
                        DialogUtils.closeItemDialog();

                        //加载基数调整说明
                        uiEntity.loadBaseNumberAndDescribe();
                    }
                });
                break;

            case R.id.buttonSelectJoinTips:
                // 是否首次在该城市缴纳社保
                DialogUtils.showMessageDialog(context, "小提示", "是否首次在该城市缴纳社保", "确定", null, null, null);
                break;

            case R.id.textLowBaseNumber:
                // numbers is null until base-number data exists for the chosen month, and
                // resetBaseNumber nulls it again; a minNumber of 0 is read as the city not
                // supporting payment.
                if (uiEntity.numbers != null) {
                    if (uiEntity.numbers.minNumber == 0) {
                        showShortToast("该城市暂不支持缴纳");
                    } else {
                        baseNumberEdit.setText(String.valueOf(uiEntity.numbers.minNumber));
                        // Set after setText, because the watcher's afterTextChanged resets this
                        // icon to unselected on every change.
                        lowBaseNumberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_choice_sel, 0, 0, 0);
                    }
                } else {
                    showShortToast("请选择是否新参");
                }
                break;

            case R.id.buttonTips:
                if (!TextUtils.isEmpty(tips)) {
                    DialogUtils.showMessageDialog(context, "小提示", tips, "确定", null, null, null);
                }
                break;

            case R.id.buttonModifyInsured:
                if (uiEntity.entityInsured != null) {
                    Intent intent2 = new Intent(context, EmployeeDetailInfoActivity.class);
                    // The request code is this screen's own layout id, which onActivityResult
                    // matches to take back the edited insured person.
                    intent2.putExtra("employeeId", (int) uiEntity.entityInsured.employeeId);
                    intent2.putExtra("acTag", "企业代理社保订单创建页面");
                    startActivityForResult(intent2, R.layout.activity_enterprise_order_create);
                }
                break;

            case R.id.btnSelectPayScheme://选择缴纳方案
                if (!ListUtils.isEmpty(uiEntity.schemeArray)) {
                    DialogUtils.showItemDialogWithHeader(context, "请选择缴费方案", uiEntity.schemeArray, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //position==0 是顶部预留的虚位，方案下标需减一
                            if (position != 0) {
                                DialogUtils.closeItemDialog();
                                // Example: tapping position 2 picks schemeArray[1] and
                                // schemeIdArray[1], so the two arrays must line up index by index.
                                selectSchemeButton.setText(uiEntity.schemeArray[position - 1]);
                                uiEntity.chooseSchemeId = uiEntity.schemeIdArray[position - 1];
                                uiEntity.entityAgencyOrder.schemeName = uiEntity.schemeArray[position - 1];

                                //方案改变后重置新参、缴费月份、基数和备注
                                resetNewJoinChoice();
                                // resetNewJoinChoice ran first; checking radioAllNo fires the
                                // radio listener, whose guard skips its own clearing, so the
                                // clearing happens only once, here.
                                clearPaymentMonth();
                                resetBaseNumber();
                                resetRadioRates();
                                remarkEdit.setText("");

                                //重新加载所选方案的服务配置
                                uiEntity.loadNewServiceConfig(uiEntity.chooseSchemeId);
                            }
                        }
                    });
                } else {
                    // A null or empty schemeArray, as left by clearScheme, blocks the dialog.
                    showShortToast("该城市暂不支持缴纳!");
                }
                break;

            case R.id.buttonCalculate://计算缴费金额
                uiEntity.newCalculation();
                break;
        }
    }

    /**
     * Shows the message dot only when a cached count exists and its socialmsgcount is non-zero;
     * onResume calls this so the count is read again each time the screen comes back.
     */
    protected void updateMessageBadge() {
        EntityMessageCount entityMessageCount = MessageCountCache.getInstance().queryMessageCount();
        if (entityMessageCount != null && entityMessageCount.socialmsgcount != 0) {
            messagePromptImage.setVisibility(View.VISIBLE);
        } else {
            messagePromptImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that is not RESULT_OK, or that carries no data, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case R.layout.activity_city_choose://参保城市/转入地城市回传
                    //标记城市已变更
                    EnterpriseOrderListIntroduceActivity.cityChanged = true;
                    //若选择的城市发生变化，元数据清除重置
                    resetNewJoinChoice();
                    // A new city invalidates every later step, the scheme list included, so all of
                    // them are cleared before loadDefaultCityPaymentInfo reloads the city's
                    // payment data.
                    clearScheme();
                    clearPaymentMonth();
                    resetBaseNumber();
                    resetRadioRates();
                    remarkEdit.setText("");
                    uiEntity.loadDefaultCityPaymentInfo();//重新加载城市缴费信息
                    break;

                case R.layout.activity_enterprise_order_create://被保人详情修改回传
                    // The detail screen returns the edited person under entity1; if that extra is
                    // null, the current insured data is kept.
                    EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                    if (entityInsured != null) {
                        uiEntity.entityInsured = entityInsured;
                        uiEntity.setInsuredInfo(entityInsured);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateMessageBadge();
    }

    //重置个人与企业比例
    private void resetRadioRates() {
        // Zeroes both rates on uiEntity; every path that resets the base number also calls this.
        uiEntity.personRadio = 0;
        uiEntity.companyRadio = 0;
    }

    //重置缴费基数面板
    private void resetBaseNumber() {
        // Nulling numbers makes the low-base-number tap fall back to its prompt, and setText fires
        // the watcher, which also clears that option's selected icon.
        uiEntity.numbers = null;
        baseNumberEdit.setText("");
        baseNumberEdit.setHint(baseNumberHint);
    }

    //清除缴费月份
    private void clearPaymentMonth() {
        // descriptions is emptied in place rather than replaced, so any other holder of the same
        // list sees it emptied too.
        if (!ListUtils.isEmpty(uiEntity.descriptions)) {
            uiEntity.descriptions.clear();
        }
        paymentMonthText.setText("");
        // A null monthArray makes the month picker ask for the new-join choice again.
        uiEntity.monthArray = null;
    }

    //清除方案
    private void clearScheme() {
        // Also drops the chosen scheme id and the loaded service configuration, and a null
        // schemeArray makes the scheme button report that the city is unsupported.
        selectSchemeButton.setText("");
        uiEntity.schemeArray = null;
        uiEntity.chooseSchemeId = 0;
        uiEntity.entityServiceConfiguration = null;
    }

    //重置新参面板
    private void resetNewJoinChoice() {
        // -1 marks that no choice was made; checking radioAllNo fires the radio listener, which
        // matches no case and skips its clearing because allNoRadio is now checked.
        uiEntity.entityAgencyOrder.isNew = -1;
        allNoRadio.setChecked(true);
    }
}
