/*
 * Screen that edits one group of an insured employee's details, picked by the integer updateType
 * that start passes in. initData reads the type, the EntityInsured and the EntityInsuredAuthority
 * from the intent. It shows only the matching layout and fills it from the insured entity; type 4
 * also loads the bank list. The city, household type and bank are chosen through a city chooser or
 * item dialogs that write straight into the insured entity. saveChanges copies the text fields in,
 * validates them and calls submitUpdate. An update that returns no error descriptions flags other
 * employee screens for reload and closes this one.
 */
package com.fenmemex.service.ui.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoBankList;
import com.fenmemex.service.dto.DtoInsuredUpdateResult;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBank;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityInsuredUpdateResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改员工的个人信息页面
 */
public class UpdateEmployeeMyInfoActivity extends BaseActivity {

    /** 修改的信息类型 */
    private int updateType;
    /** 参保人信息实体 */
    private EntityInsured insured;
    /** 参保人修改权限实体 */
    private EntityInsuredAuthority authority;
    /** 所有银行名称列表 */
    private String[] bankNames;
    /** 所有银行代码列表 */
    private String[] bankCodes;
    /** 户口性质列表 */
    private String[] registeredNatures;
    /** 户口性质id（0为没有类型，1为城镇户口，2为农村户口） */
    private int registeredNatureId;
    /** 资源对象 */
    private Resources resources;
    /**
     * Organisation id read from preferences in initData and sent with every update.
     */
    private int enterpriseId;

    /**
     * Name field. Its layout is shown only for updateType 1.
     */
    @ViewInject(R.id.editEmployeeName)
    EditText employeeNameEdit;
    @ViewInject(R.id.relativeUpdateName)       // 修改姓名视图布局
    RelativeLayout updateNameLayout;

    /**
     * Identity card field. Its layout is shown only for updateType 2.
     */
    @ViewInject(R.id.editEmployeeId)
    EditText employeeIdEdit;
    @ViewInject(R.id.relativeUpdateId)         // 修改身份证号码视图布局
    RelativeLayout updateIdLayout;

    @ViewInject(R.id.textCity)                 // 户口所在城市文字
    TextView cityText;
    @ViewInject(R.id.textRegisteredType)       // 户口性质文字
    TextView registeredTypeText;
    @ViewInject(R.id.relativeUpdateHouse)      // 修改户口信息视图布局
    RelativeLayout updateHouseLayout;

    @ViewInject(R.id.relativeBankInfo)         // 修改银行信息视图布局
    RelativeLayout bankInfoLayout;
    @ViewInject(R.id.editBankAccountName)      // 账户名称编辑框
    EditText bankAccountNameEdit;
    @ViewInject(R.id.textBelongBank)           // 所属银行文字
    TextView belongBankText;
    @ViewInject(R.id.editBankCardNum)          // 银行卡号编辑框
    EditText bankCardNumEdit;

    @ViewInject(R.id.editEmail)                 // 邮箱编辑框
    EditText emailEdit;
    @ViewInject(R.id.editQQ)                    // QQ编辑框
    EditText qqEdit;
    @ViewInject(R.id.editWeChat)                // 微信编辑框
    EditText wechatEdit;
    @ViewInject(R.id.editTelephone)             // 电话编辑框
    EditText telephoneEdit;
    @ViewInject(R.id.editAddress)               // 地址编辑框
    EditText addressEdit;
    @ViewInject(R.id.relativeUpdateContact)     // 修改联系方式视图布局
    RelativeLayout updateContactLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_employee_my_info);
        subTag = "修改员工的个人信息页面";
        // The layout is set before init runs, so the injected views have a layout to bind to.
        init();
    }

    /**
     * 启动该Activity页面
     * @param context       上下文
     * @param updateType    修改类型
     * @param insured       参保人信息实体
     * @param authority     参保人修改权限实体
     */
    public static void start(Context context, int updateType, EntityInsured insured,
                             EntityInsuredAuthority authority) {

        // The insured and authority entities go in under entity1 and entity2. initData reads them
        // back with getSerializableExtra under the same keys, so the keys must stay in step.
        context.startActivity(new Intent(context, UpdateEmployeeMyInfoActivity.class)
                .putExtra("updateType", updateType)
                .putExtra("entity1", insured)
                .putExtra("entity2", authority));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Resources are cached here for the household type dialog, which reads from them later.
        resources = getResources();
        registeredNatures = resources.getStringArray(R.array.registered_nature);
        // A missing type defaults to 0. That value matches no case below, so no edit layout is
        // shown and saveChanges submits the insured entity unchanged.
        updateType = intent.getIntExtra("updateType", 0);
        enterpriseId = BaseApplication.preferenceStore.getOrgId();
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        authority = (EntityInsuredAuthority) intent.getSerializableExtra("entity2");
        // A missing insured is replaced by an empty entity, so later field writes and reads do not
        // hit null. authority may stay null; the pickers then either do nothing or show a toast.
        if (insured == null) {
            insured = new EntityInsured();
        }

        showInsuredInfo();
        switch (updateType) {
            case 1:
                updateNameLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                updateIdLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                updateHouseLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                bankInfoLayout.setVisibility(View.VISIBLE);
                // Bank names load asynchronously. Until the response arrives, bankNames is empty
                // and tapping the bank field opens no dialog.
                loadBankList();
                break;
            case 5:
                updateContactLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:     // 保存
                saveChanges();
                break;
            case R.id.buttonReturn:  // 返回按钮
                finish();
                break;
            case R.id.textCity:        // 户口所在城市
                if (authority != null) {
                    if (authority.canEditCity) {
                        // The layout id doubles as the request code, and onActivityResult matches
                        // on the same value. The chooser gets a fixed CityType of 3 and the
                        // enterprise token type.
                        startActivityForResult(new Intent(context, CityChooseActivity.class)
                                .putExtra("isShow", true)
                                .putExtra("CityType", 3)
                                .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN),
                                R.layout.activity_update_employee_my_info);
                    } else {
                        showShortToast("该员工暂时不支持修改户口城市");
                    }
                }

                break;
            case R.id.textBelongBank:      // 所属银行
                if (authority != null) {
                    if (authority.canEditBankCode) {
                        if (!ListUtils.isEmpty(bankNames)) {
                            DialogUtils.showItemDialogWithHeader(context, "请选择银行", bankNames,
                                    new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long id) {
                                    // Position 0 is ignored and the dialog stays open. Any other
                                    // position p maps to entry p-1 of both arrays; for example,
                                    // tapping position 1 picks bankNames[0] and bankCodes[0].
                                    // Names and codes share indexes because loadBankList fills
                                    // them in one loop.
                                    if (position != 0) {
                                        DialogUtils.closeItemDialog();
                                        belongBankText.setText(bankNames[position - 1]);
                                        insured.bankCode = bankCodes[position - 1];
                                    }
                                }
                            });
                        }
                    } else {
                        showShortToast("该员工暂不支持修改所属银行信息");
                    }
                } else {
                    showShortToast("该员工暂不支持修改所属银行信息");
                }
                break;
            case R.id.textRegisteredType:       // 户口性质
                if (authority != null) {
                    if (authority.canEditHKXZ) {
                        /*显示选择户口性质列表对话框*/
                        DialogUtils.showItemDialog(this, "选择户口性质", registeredNatures,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        DialogUtils.closeItemDialog();
                                        // The id and label come from two resource arrays at the
                                        // same position, so registered_nature and
                                        // registered_nature_id must keep the same length and
                                        // order. The id is stored on insured, where saveChanges
                                        // checks it for type 3.
                                        registeredNatureId = resources.getIntArray(R.array.registered_nature_id)[position];
                                        registeredTypeText.setText(resources.getStringArray(R
                                                .array.registered_nature)[position]);
                                        insured.registeredResidenceId = registeredNatureId;
                                    }
                                });
                    } else {
                        showShortToast("该员工暂时不支持修改户口性质");
                    }
                }
                break;
        }
    }

    /** 保存编辑的信息 */
    private void saveChanges() {
        String content;
        // Each case validates its own fields and copies them into insured. Any failed check
        // returns before submitUpdate, so nothing is sent. A type outside 1 to 5 goes straight to
        // the submit.
        switch (updateType) {
            case 1: // 修改姓名
                content = employeeNameEdit.getText().toString().trim();
                if (FormValidator.validateRealName(context, false, content, "")) {
                    insured.name = content;
                } else {
                    return;
                }
                break;
            case 2: // 修改身份证号码
                content = employeeIdEdit.getText().toString().trim();
                if (FormValidator.validateIdCard(context, true, content)) {
                    insured.identityCard = content;
                } else {
                    return;
                }
                break;
            case 3: // 修改户口信息
                // The shown city text alone is not enough. fromCityId is also required, and
                // outside the loaded profile it is set only from the chooser result.
                if (TextUtils.isEmpty(cityText.getText().toString().trim())
                        || insured.fromCityId == 0) {
                    showShortToast("请选择户口城市");
                    return;
                }
                // An id of 0 means no household type was picked, so it blocks the save.
                if (insured.registeredResidenceId == 0) {
                    showShortToast("请选择户口性质");
                    return;
                }
                break;
            case 4: // 所属银行
                content = bankAccountNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请填写账户名称");
                    return;
                } else {
                    insured.bankAccountName = content;
                }
                String bankName = belongBankText.getText().toString().trim();
                // bankCode comes either from the bank dialog or from the loaded insured entity.
                // The displayed bank name must also be non-empty.
                if (TextUtils.isEmpty(insured.bankCode)
                        || TextUtils.isEmpty(bankName)) {
                    showShortToast("请选择所属银行");
                    return;
                }
                content = bankCardNumEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请填写银行卡号");
                    return;
                } else {
                    insured.bankCardNo = content;
                }
                break;
            case 5: // 修改联系方式
                content = emailEdit.getText().toString().trim();
                // Only the email is validated. QQ, WeChat, telephone and address are copied as
                // typed, empty values included, and only when the email passes.
                if (FormValidator.validateEmail(context, true, content)) {
                    insured.email = content;
                    insured.qqNo = qqEdit.getText().toString().trim();
                    insured.wechatNo = wechatEdit.getText().toString().trim();
                    insured.telephoneNo = telephoneEdit.getText().toString().trim();
                    insured.address = addressEdit.getText().toString().trim();
                } else {
                    return;
                }
                break;
        }
        submitUpdate();
    }

    /** 显示参保人信息 */
    private void showInsuredInfo() {
        if (insured != null) {
            switch (updateType) {
                case 1:
                    employeeNameEdit.setText(insured.name);
                    break;
                case 2:
                    employeeIdEdit.setText(insured.identityCard);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(insured.fromProvinceName)
                            && !TextUtils.isEmpty(insured.fromCityName)) {
                        // The city label is set only when both the province and city names exist,
                        // joined by one space; for example, province "A" and city "B" show as "A
                        // B".
                        cityText.setText(insured.fromProvinceName + " " + insured.fromCityName);
                    }
                    // Ids other than 0, 1 or 2 leave the label as the layout set it.
                    switch (insured.registeredResidenceId) {
                        case 0:
                            registeredTypeText.setText("");
                            break;
                        case 1:
                            registeredTypeText.setText("城镇户口");
                            break;
                        case 2:
                            registeredTypeText.setText("农村户口");
                            break;
                    }
                    break;
                case 4:
                    bankAccountNameEdit.setText(insured.bankAccountName);
                    // This shows bankFullname, but saveChanges checks bankCode. The existing bank
                    // passes validation only if insured already carries a bankCode.
                    belongBankText.setText(insured.bankFullname);
                    bankCardNumEdit.setText(insured.bankCardNo);
                    break;
                case 5:
                    emailEdit.setText(insured.email);
                    qqEdit.setText(insured.qqNo);
                    wechatEdit.setText(insured.wechatNo);
                    telephoneEdit.setText(insured.telephoneNo);
                    addressEdit.setText(insured.address);
                    break;
            }
        }

        if (authority != null) {
            switch (updateType) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
        }
    }

    /**
     * 获取银行列表
     */
    private void loadBankList() {
        // Only a response with totalCount above 0 rebuilds the arrays. An empty or failed response
        // leaves the previous arrays in place, which are null on first load.
        EnterpriseApi.getInstance().getBankList("", new ApiRequestCallback<DtoBankList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoBankList dataObject = (DtoBankList) result.dataObject;
                if (dataObject != null && dataObject.totalCount > 0) {
                    List<EntityBank> itemList = dataObject.itemList;
                    // Both arrays are sized from itemList rather than totalCount, so they stay
                    // index-aligned with the list.
                    int listSize = itemList.size();
                    bankNames = new String[listSize];
                    bankCodes = new String[listSize];
                    for (int i = 0; i < listSize; i++) {
                        bankNames[i] = itemList.get(i).bankName;
                        bankCodes[i] = itemList.get(i).bankId;
                    }
                }
            }
        });
    }

    /** 提交个人信息修改 */
    private void submitUpdate() {
        // Sends the whole insured entity together with the update type and enterprise id. The
        // server answers with per-item results.
        EnterpriseNetwork.getInstance().updateInsuredInfo(
                updateType, enterpriseId,
                insured, new ApiRequestCallback<DtoInsuredUpdateResult>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                DtoInsuredUpdateResult dataObject = (DtoInsuredUpdateResult) result.dataObject;
                if (dataObject != null) {
                    List<EntityInsuredUpdateResult> itemList = dataObject.itemList;
                    String resultText = "";
                    // Non-empty descriptions are joined with no separator; for example, "A" and
                    // "B" give "AB". Any description at all is treated as an error.
                    if (!ListUtils.isEmpty(itemList)) {
                        for (EntityInsuredUpdateResult itemResult : itemList) {
                            if (!TextUtils.isEmpty(itemResult.description)) {
                                if (TextUtils.isEmpty(resultText)) {
                                    resultText = itemResult.description;
                                } else {
                                    resultText += itemResult.description;
                                }
                            }
                        }
                    }

                    // Only an empty combined text counts as success. The other screens' static
                    // reload flags are set before finish. A null payload shows nothing and keeps
                    // this screen open.
                    if (TextUtils.isEmpty(resultText)) {
                        showShortToast("修改成功");
                        EmployeeMyInfoActivity.needReload = true;
                        EmployeeServiceActivity.needsReload = true;
                        EnterpriseEmployeeListActivity.needRefresh = true;
                        finish();
                    } else {
                        DialogUtils.showMessageDialog(context, "错误提示", resultText, "确定", null,
                                null, null);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent leaves the city unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case R.layout.activity_update_employee_my_info:
                    String city = data.getStringExtra("cityName");
                    EntityNewCity cityEntity = (EntityNewCity) data.getSerializableExtra("city");
                    // fromCityId changes only when a city entity comes back, but the label is set
                    // from cityName either way. The label can therefore change while fromCityId
                    // keeps its old value.
                    if (cityEntity != null) {
                        insured.fromCityId = cityEntity.ID;
                    }
                    cityText.setText(city);
                    break;
                default:
                    break;
            }
        }
    }

}
