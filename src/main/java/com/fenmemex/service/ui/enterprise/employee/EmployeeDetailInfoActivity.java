/*
 * Fetches one employee's details from EnterpriseApi by id and fills a base section, a department
 * list and three optional sections: register, bank and contact. Each optional section shows either
 * its filled layout or a placeholder, chosen by whether all its source fields are empty. Edit
 * buttons and placeholders open the matching update screens with the loaded entities. The public
 * static needReload flag makes onResume fetch again. When started with the source tag
 * "企业代理社保订单创建页面", leaving returns the loaded insured object as result extra "entity1".
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EmployeeDetailInfoActivity extends BaseActivity {

    /**
     * Read from the intent; 0 means none was passed, and the screen closes.
     */
    private int employeeId;

    @ViewInject(R.id.textName)
    TextView textName;
    @ViewInject(R.id.textPhone)
    TextView textPhone;
    @ViewInject(R.id.textIdCard)
    TextView textIdCard;
    @ViewInject(R.id.textPosition)
    TextView textPosition;
    @ViewInject(R.id.textRegisterCity)
    TextView textRegisterCity;
    @ViewInject(R.id.textRegisterProperties)
    TextView textRegisterProperties;
    @ViewInject(R.id.relativeRegisterInfo)
    RelativeLayout relativeRegisterInfo;
    @ViewInject(R.id.textAccount)
    TextView textAccount;
    @ViewInject(R.id.textBelongBank)
    TextView textBelongBank;
    @ViewInject(R.id.textBankCardNum)
    TextView textBankCardNum;
    @ViewInject(R.id.relativeBankInfo)
    RelativeLayout relativeBankInfo;
    @ViewInject(R.id.textEmail)
    TextView textEmail;
    @ViewInject(R.id.textQQ)
    TextView textQQ;
    @ViewInject(R.id.textWeChat)
    TextView textWeChat;
    @ViewInject(R.id.textTel)
    TextView textTel;
    @ViewInject(R.id.textAddress)
    TextView textAddress;
    @ViewInject(R.id.relativeContactInfo)
    RelativeLayout relativeContactInfo;
    @ViewInject(R.id.relativeNoRegisterInfo)
    RelativeLayout relativeNoRegisterInfo;
    @ViewInject(R.id.relativeNoBankInfo)
    RelativeLayout relativeNoBankInfo;
    @ViewInject(R.id.relativeNoContactInfo)
    RelativeLayout relativeNoContactInfo;
    @ViewInject(R.id.textDepartment)
    TextView textDepartment;
    /**
     * The whole response; insured and insuredAuthority are its parts, handed to the edit screens,
     * and stay null until a load succeeds.
     */
    private DtoInsured insuredData;
    private EntityInsured insured;
    private EntityInsuredAuthority insuredAuthority;
    /**
     * Refilled in place on each refresh, so the list passed to the base-info editor holds the
     * names shown.
     */
    List<EntityGroup> groupList = new ArrayList<>();

    /**
     * 回到本页面时是否需要重新加载数据
     */
    public static boolean needReload;
    /**
     * 进入该Activity时原来的页面标识(由此页面跳转而来的还需要返回)
     */
    private String sourceTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_detail_info);
        subTag = "员工详细信息页面";
        init();
    }

    /**
     * acTag becomes sourceTag, which decides whether leaving returns a result.
     */
    public static void start(Context context, int employeeId, String acTag) {
        context.startActivity(new Intent(context, EmployeeDetailInfoActivity.class).putExtra("acTag", acTag).putExtra("employeeId", employeeId));
    }

    //初始化相关数据
    @Override
    protected void initData() {

        Intent intent = getIntent();
        employeeId = intent.getIntExtra("employeeId", 0);
        sourceTag = intent.getStringExtra("acTag");

        if (employeeId == 0) {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        } else {
            // Reset before the first load so a leftover true does not make the following onResume
            // fetch a second time.
            needReload = false;
            loadData();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            //回退
            case R.id.buttonReturn:
                if (TextUtils.equals(sourceTag, "企业代理社保订单创建页面")) {//回退到 由此页面跳转过来的页面
                    // Returns the last loaded insured, or a null extra if no load has finished
                    // yet.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", insured));
                }
                finish();
                break;

            //基本信息修改
            case R.id.imageBtnEditBaseInfo:
                // groupList is an ArrayList, so the cast to Serializable lets it travel as one
                // intent extra.
                startActivity(new Intent(context, UpdateBaseInfoActivity.class)
                        .putExtra("employeeId", employeeId)
                        .putExtra("entityInsured", insured)
                        .putExtra("entityInsuredAuthority", insuredAuthority)
                        .putExtra("entityGroupList", ((Serializable) groupList)));
                break;

            //登记信息提示
            case R.id.imageBtnRegisterTips:
                // Info dialog with a single confirm button that just closes it.
                DialogUtils.showMessageDialog(context, "提示", "用于社保缴纳等业务",
                        "确定", null, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                break;

            //登记信息修改
            case R.id.imageBtnEditRegisterInfo:
            // Tapping the empty-section placeholder opens the same editor as the edit button.
            case R.id.relativeNoRegisterInfo:
                startActivity(new Intent(context, UpdateRegisterInfoActivity.class)
                        .putExtra("employeeId", employeeId)
                        .putExtra("entityInsured", insured)
                        .putExtra("entityInsuredAuthority", insuredAuthority));
                break;

            //银行信息提示
            case R.id.imageBtnBankTips:
                DialogUtils.showMessageDialog(context, "提示", "用于工资代发等业务",
                        "确定", null, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                break;

            //银行信息修改
            case R.id.imageBtnEditBankInfo:
            case R.id.relativeNoBankInfo:
                startActivity(new Intent(context, UpdateBankInfoActivity.class)
                        .putExtra("employeeId", employeeId)
                        .putExtra("entityInsured", insured)
                        .putExtra("entityInsuredAuthority", insuredAuthority));
                break;

            //联系信息提示
            case R.id.imageBtnContactTips:
                DialogUtils.showMessageDialog(context, "提示", "用于企业通讯录",
                        "确定", null, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                break;

            //联系信息修改
            case R.id.imageBtnEditContactInfo:
            case R.id.relativeNoContactInfo:
                // The contact editor gets the insured entity but no authority object.
                startActivity(new Intent(context, UpdateContactInfoActivity.class)
                        .putExtra("employeeId", employeeId)
                        .putExtra("entityInsured", insured));
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // employeeId is widened to long for the API call; the result is handled only on success.
        EnterpriseApi.getInstance().getEmployeeDetail((long) employeeId, 0, new ApiRequestCallback<DtoInsured>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                insuredData = (DtoInsured) result.dataObject;
                insured = insuredData.item;
                insuredAuthority = insuredData.itemAuthority;
                refreshView();
            }
        });
    }

    /**
     * Fields are rewritten on every call, including after a reload triggered by needReload.
     */
    public void refreshView() {

        // Empty values clear the previous text, so a reload that clears a field shows it empty.
        setTextIfNotEmpty(textName, insured.name);
        setTextIfNotEmpty(textPhone, insured.mobile);
        setTextIfNotEmpty(textIdCard, insured.identityCard);
        setTextIfNotEmpty(textPosition, insured.postioin);

        // 如果有部门信息,刷新视图
        groupList.clear();
        // An empty or null group list leaves groupList empty, and the department text shows blank.
        if (!ListUtils.isEmpty(insuredData.groupList)) {
            groupList.addAll(insuredData.groupList);
        }
        showDepartments();

        // 没有登记信息
        if (TextUtils.isEmpty(insured.fromProvinceName) && TextUtils.isEmpty(insured.fromCityName)
                && TextUtils.isEmpty(insured.fromCountryName) && insured.registeredResidenceId == 0) {
            // The placeholder shows only when province, city and country names are all empty and
            // registeredResidenceId is 0.
            relativeNoRegisterInfo.setVisibility(View.VISIBLE);
            relativeRegisterInfo.setVisibility(View.GONE);
        } else {// 显示登记信息
            relativeNoRegisterInfo.setVisibility(View.GONE);
            relativeRegisterInfo.setVisibility(View.VISIBLE);

            // City text needs both names, e.g. province "A" and city "B" give "A B"; with only a
            // country name the section shows but the city line is blank.
            if (!TextUtils.isEmpty(insured.fromProvinceName) && !TextUtils.isEmpty(insured.fromCityName))
                textRegisterCity.setText(insured.fromProvinceName + " " + insured.fromCityName);
            else
                textRegisterCity.setText("");
            // 1 and 2 map to their labels and 0 blanks the text; any other value leaves the
            // previous text, since case 0 falls into default, which only breaks.
            switch (insured.registeredResidenceId) {
                case 1://城镇户口
                    textRegisterProperties.setText("城镇户口");
                    break;
                case 2://农村户口
                    textRegisterProperties.setText("农村户口");
                    break;
                case 0:
                    textRegisterProperties.setText("");
                default:
                    break;
            }
        }

        // 没有银行信息
        if (TextUtils.isEmpty(insured.bankAccountName) && TextUtils.isEmpty(insured.bankCardNo)
                && TextUtils.isEmpty(insured.bankCode) && TextUtils.isEmpty(insured.bankFullname)) {
            // bankCode counts toward having bank info, though it is not displayed.
            relativeNoBankInfo.setVisibility(View.VISIBLE);
            relativeBankInfo.setVisibility(View.GONE);
        } else {// 显示银行信息
            relativeNoBankInfo.setVisibility(View.GONE);
            relativeBankInfo.setVisibility(View.VISIBLE);

            setTextIfNotEmpty(textAccount, insured.bankAccountName);
            setTextIfNotEmpty(textBankCardNum, insured.bankCardNo);
            setTextIfNotEmpty(textBelongBank, insured.bankFullname);
        }

        // 没有联系方式
        if (TextUtils.isEmpty(insured.email) && TextUtils.isEmpty(insured.qqNo)
                && TextUtils.isEmpty(insured.wechatNo) && TextUtils.isEmpty(insured.telephoneNo) && TextUtils.isEmpty(insured.address)) {
            // The placeholder shows only when all five contact fields are empty.
            relativeNoContactInfo.setVisibility(View.VISIBLE);
            relativeContactInfo.setVisibility(View.GONE);
        } else {// 显示联系方式
            relativeNoContactInfo.setVisibility(View.GONE);
            relativeContactInfo.setVisibility(View.VISIBLE);

            setTextIfNotEmpty(textEmail, insured.email);
            setTextIfNotEmpty(textQQ, insured.qqNo);
            setTextIfNotEmpty(textWeChat, insured.wechatNo);
            setTextIfNotEmpty(textTel, insured.telephoneNo);
            setTextIfNotEmpty(textAddress, insured.address);
        }


    }

    /**
     * Empty or null input still overwrites the view with "", so values from an earlier load do not
     * linger.
     */
    private void setTextIfNotEmpty(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        } else {
            textView.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // Cleared before loading, so one set flag causes exactly one reload.
            needReload = false;
            loadData();
        }
    }

    private void showDepartments() {
        // Joins names with line breaks, e.g. ["A", "B"] gives "A\nB". While the text built so far
        // is empty, the next name starts over without a separator, so ["", "B"] gives "B".
        String departments = "";
        for (EntityGroup entityDepartment : groupList) {
            if (TextUtils.isEmpty(departments)) {
                departments = entityDepartment.groupName;
            } else {
                departments += "\n" + entityDepartment.groupName;
            }
        }
        textDepartment.setText(departments);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the return button for the tagged source; any other source gets the default back
        // behavior.
        if (TextUtils.equals(sourceTag, "企业代理社保订单创建页面")) {//回退到 由此页面跳转过来的页面
            setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", insured));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
