/*
 * Settles an employee application by binding the applicant to an employee record: either one found
 * by searching the applicant's name, or one newly created from the name and phone fields. initData
 * needs a company id and the "entityApplication" extra. It seeds groupList with the root group,
 * prefills the name and phone, and starts the name search when a name exists. Tapping a search
 * result, or creating an employee successfully, sets selectedEmployeeId and calls bindEmployee.
 * That call approves the application for that employee; on success it raises refresh flags and
 * shows a dialog that can't be cancelled. Each of the dialog's two buttons closes this screen, one
 * after first opening the bound employee's details.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.InsuredAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityApplicationList;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 描述:选择绑定的员工页面
 */

public class ChooseBindEmployeeActivity extends BaseActivity {

    @ViewInject(R.id.listViewInsured)
    MListView insuredListView;//员工列表
    @ViewInject(R.id.textChooseAInsured)
    TextView chooseInsuredText;//选择员工文本
    @ViewInject(R.id.textCreateAndBind)
    TextView createAndBindText;//创建并绑定文本
    @ViewInject(R.id.linearTest)
    LinearLayout testLayout;//测试布局
    //创建并绑定员工
    @ViewInject(R.id.editName)
    EditText nameInput;//名称
    @ViewInject(R.id.editPhone)
    EditText phoneInput;//手机
    @ViewInject(R.id.relativeCreateAndBind)
    RelativeLayout createAndBindLayout;//创建并绑定布局

    /**
     * The two expandable headers show the up arrow while their section is open and the down arrow
     * while it is closed.
     */
    private Drawable arrowDownDrawable;//箭头向下的
    private Drawable arrowUpDrawable;//箭头向上的
    /**
     * textColor marks an editable phone field; hintColor marks one locked to the applicant's
     * number.
     */
    private int textColor, hintColor;
    List<EntityInsured> insuredList = new ArrayList<>();
    /**
     * Department list sent when creating an employee; initData fills it with the root group only,
     * using an empty name.
     */
    List<EntityGroup> groupList = new ArrayList<>();

    private InsuredAdapter insuredAdapter;
    private int companyId;//所属公司id
    private EntityApplicationList application;//员工申请
    /**
     * Written by a list tap or by the create response, and read by bindEmployee and by the details
     * button; 0 until one of those happens.
     */
    private int selectedEmployeeId;//选择的员工id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bind_employee);
        subTag = "选择绑定的员工页面";
        init();
    }

    @Override
    protected void initView() {
        // Cached once so initData and the toggle handlers reuse these drawables and colors instead
        // of looking them up each time.
        arrowUpDrawable = ContextCompat.getDrawable(context, R.drawable.ic_next_all_normal_up);
        arrowDownDrawable = ContextCompat.getDrawable(context, R.drawable.ic_next_all_normal_down);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        companyId = BaseApplication.preferenceStore.getOrgId();
        application = (EntityApplicationList) intent.getSerializableExtra("entityApplication");
        // Both values are required; without them the screen closes and the adapter is never
        // created.
        if (companyId == 0 || application == null) {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        } else {
            groupList.clear();
            int rootGroupId = BaseApplication.preferenceStore.getRootGroupId();
            // The created employee is placed in the root group, whose id comes from preferences;
            // the name is left empty.
            EntityGroup entityGroup = new EntityGroup(rootGroupId,"");
            groupList.add(entityGroup);
            insuredAdapter = new InsuredAdapter(insuredListView, insuredList, R.layout.list_item_enterprise_insured);
            insuredListView.setAdapter(insuredAdapter);
            // Without an applicant name there is nothing to search, so the chooser section is
            // hidden. With one, the name field is prefilled and loadInsuredList later shows or
            // hides the section from its result.
            if (TextUtils.isEmpty(application.name)) {
                chooseInsuredText.setVisibility(View.GONE);
                insuredListView.setVisibility(View.GONE);
            } else {
                nameInput.setText(application.name);
                loadInsuredList();
            }
            // A mobile number on the application locks and greys the phone field, so a created
            // employee keeps the applicant's number; otherwise the field stays editable.
            if (!TextUtils.isEmpty(application.mobile)) {
                phoneInput.setText(application.mobile);
                phoneInput.setTextColor(hintColor);
                phoneInput.setEnabled(false);
            } else {
                phoneInput.setTextColor(textColor);
                phoneInput.setEnabled(true);
            }
        }
    }

    @Override
    protected void initListener() {
        insuredListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes insuredList directly, and employeeId is narrowed to
                // int. A tap binds at once, with no confirmation step.
                EntityInsured entityInsured = insuredList.get(position);
                MLog.i("ChooseBindEmployeeActivity", "onItemClick entityInsured.employeeId = " + entityInsured.employeeId);
                selectedEmployeeId = (int) entityInsured.employeeId;
                bindEmployee();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textChooseAInsured:
                // Toggles the search list: when it is GONE it becomes visible with the up arrow,
                // otherwise it hides with the down arrow. testLayout follows the list's
                // visibility.
                if (insuredListView.getVisibility() == View.GONE) {
                    chooseInsuredText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                    insuredListView.setVisibility(View.VISIBLE);
                    testLayout.setVisibility(View.VISIBLE);
                } else {
                    chooseInsuredText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                    insuredListView.setVisibility(View.GONE);
                    testLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.textCreateAndBind:
                if (createAndBindLayout.getVisibility() == View.GONE) {
                    createAndBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                    createAndBindLayout.setVisibility(View.VISIBLE);
                } else {
                    createAndBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                    createAndBindLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnCreateAndBind:
                // Only the name is validated. The phone is sent as entered, and the ID number and
                // position are sent as empty strings.
                String name = nameInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                if (FormValidator.validateRealName(context, false, name, "员工")) {
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    String userGroupIDs = gson.toJson(groupList);
                    EnterpriseApi.getInstance().addEmployee(name, phone, "", "", userGroupIDs, new ApiRequestCallback<DtoGeneral>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            // The new employee's id comes from the response body; if dataObject is
                            // null nothing is bound and no message is shown.
                            DtoGeneral dtoGeneral = (DtoGeneral) dtoResult.dataObject;
                            if (dtoGeneral != null) {
                                selectedEmployeeId = dtoGeneral.employeeId;
                                bindEmployee();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 绑定员工
     */
    private void bindEmployee() {
        // Binding is done by approving the application through examineApplication with the
        // applicant's usermemberID, the chosen employee and the company. Only on success are the
        // application flags raised and the dialog shown.
        EnterpriseApi.getInstance().examineApplication(application.usermemberID, selectedEmployeeId, companyId, 1, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                EnterpriseEmployeeManagementActivity.needRefreshApplications = true;
                EnterpriseEmployeeManagementFragment.needRefreshApplication = true;
                showBindDialog();
            }
        });
    }

    /**
     * 显示绑定窗口
     */
    private void showBindDialog() {
        // 显示信息.
        try {
            // Set before the dialog is built, so the application list refreshes even if building
            // the dialog throws. The dialog is kept in the shared static
            // DialogUtils.messageDialog, which the button handlers read back when clicked.
            EnterpriseApplicationListActivity.needRefreshList = true;
            LayoutInflater inflater = LayoutInflater.from(context);
            DialogUtils.messageDialog = new Dialog(context, R.style.full_screem_dialog3);
            View view = inflater.inflate(R.layout.dialog_bind_employee, null);
            Button buttonContinueHandleApplication = (Button) view.findViewById(R.id.buttonContinueHandleApplication);
            Button buttonCheckEmployeeInfo = (Button) view.findViewById(R.id.buttonCheckEmployeeInfo);
            buttonContinueHandleApplication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path cancels the dialog before finishing, like the other button.
                    DialogUtils.messageDialog.cancel();
                    finish();
                }
            });
            buttonCheckEmployeeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.messageDialog.cancel();
                    // Opens the details of whichever employee was just bound, whether chosen from
                    // the list or newly created.
                    startActivity(new Intent(context, EnterpriseEmployeeDetailsActivity.class)
                            .putExtra("employeeId", selectedEmployeeId));
                    finish();
                }
            });
            DialogUtils.messageDialog.setTitle(null);
            // 点击窗口区域外部不可关闭.
            DialogUtils.messageDialog.setCancelable(false);
            DialogUtils.messageDialog.setContentView(view);
            DialogUtils.messageDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    /**
     * 加载员工列表
     */
    private void loadInsuredList() {
        // Searches by the applicant's name. A non-empty result shows the chooser and replaces the
        // list. A missing or empty result is routed through onFailureResult, so both that case and
        // a real failure hide the chooser.
        EnterpriseApi.getInstance().getEmployeeList(application.name, 1, new ApiRequestCallback<DtoInsured>(context){
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoInsured dtoInsured = (DtoInsured) dtoResult.dataObject;
                if(null != dtoInsured && !ListUtils.isEmpty(dtoInsured.itemList)){
                    chooseInsuredText.setVisibility(View.VISIBLE);
                    insuredListView.setVisibility(View.VISIBLE);
                    insuredList.clear();
                    insuredList.addAll(dtoInsured.itemList);
                    insuredAdapter.refresh(insuredList);
                }else{
                    onFailureResult(dtoResult);
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                // Default failure handling from ApiRequestCallback runs first; then the chooser
                // section is hidden.
                super.onFailureResult(dtoResult);
                chooseInsuredText.setVisibility(View.GONE);
                insuredListView.setVisibility(View.GONE);
            }
        });
    }
}
