/*
 * Lets a user complete employee-based personal authentication against one of their bound
 * enterprises. initData reads the bound enterprise list and picks the first entry as the
 * selection. When there are several entries, it also builds a short-name array that feeds a picker
 * dialog. Every selection goes through loadEmployeeInfo, which fetches the employee record and
 * reveals the confirm button only when that record is usable. The confirm button leads to
 * submitAuthentication, which sends the displayed name and ID number with fields of
 * selectedBindInfo, then writes the result into the local user info and auth caches and closes the
 * authentication list.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.cache.UserAuthCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.EmployeeInfoApi;
import com.fenmemex.service.api.ApiClient;
import com.fenmemex.service.dto.DtoEmployeeInfoCanBusiness;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployeeInfoCanBusiness;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityUserAuth;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 个人认证页面（员工认证）
 */
public class AuthenticationMode3Activity extends BaseActivity {

    /**
     * 标记成员所属的公司
     */
    @ViewInject(R.id.textMode3CompanyName)
    private TextView textCompanyName;

    /**
     * 员工的名字
     */
    @ViewInject(R.id.textMode3Name)
    private TextView textName;

    /**
     * 身份证号
     */
    @ViewInject(R.id.textMode3CardNumber)
    private TextView textCardNumber;

    /**
     * 提示
     */
    @ViewInject(R.id.textTips)
    private TextView textTips;

    /**
     * 确定
     */
    @ViewInject(R.id.btnMode3Sure)
    private Button btnSure;

    /**
     * 绑定的企业列表
     */
    private List<EntityEnterpriseBindInfo> bindInfoList;

    /**
     * 当前选中的绑定企业
     */
    private EntityEnterpriseBindInfo selectedBindInfo;

    /**
     * 公司简称列表
     */
    String[] orgShortNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_authentication_mode3);
        subTag = "个人认证页面(员工认证)";
        init();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        bindInfoList = EnterpriseBindInfoManager.getInstance().getAll();
        // An empty list ends the page here, and the return matters because the get(0) below would
        // throw on an empty list.
        if (ListUtils.isEmpty(bindInfoList)) {
            showShortToast("请您先绑定企业再进行认证");
            finish();
            return;
        }
        int count = bindInfoList.size();
        // The first bound enterprise is the default selection, so with a single entry the page
        // works without any picker.
        selectedBindInfo = bindInfoList.get(0);
        if (count > 1) {
            textCompanyName.setClickable(true);
            textCompanyName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.arrow_down), null);
            // Short names are stored at the same indexes as bindInfoList, so a position picked in
            // the dialog can index bindInfoList directly; with a single entry this array stays
            // null.
            orgShortNames = new String[count];
            for (int i = 0; i < count; i++) {
                EntityEnterpriseBindInfo entityEnterpriseBindInfo = bindInfoList.get(i);
                orgShortNames[i] = entityEnterpriseBindInfo.orgShortName;
            }
        } else {
            textCompanyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textCompanyName.setClickable(false);
        }
        loadEmployeeInfo(selectedBindInfo);

    }

    /**
     * 加载员工基本信息
     */
    private void loadEmployeeInfo(EntityEnterpriseBindInfo tempBindInfo) {
        textCompanyName.setText(tempBindInfo.orgFullName);
        // The button is hidden and the tip shown before each request, so switching companies never
        // leaves the confirm button visible from the previous selection; only the success branch
        // below can show it again.
        btnSure.setVisibility(View.GONE);
        textTips.setVisibility(View.VISIBLE);
        EmployeeInfoApi.getInstance().getEmployeeInfoCanBusiness(tempBindInfo.ownerOrgId, new ApiRequestCallback<DtoEmployeeInfoCanBusiness>(context) {
            @Override
            public void onSuccessResult(DtoResult baseDto) {
                DtoEmployeeInfoCanBusiness data = (DtoEmployeeInfoCanBusiness) baseDto.dataObject;
                // If data or item is null, nothing below runs and the page stays in the
                // hidden-button state set above.
                if (data != null && data.item != null) {
                    EntityEmployeeInfoCanBusiness item = data.item;
                    textName.setText(item.name);
                    textCardNumber.setText(item.identityCard);
                    // Confirm is offered only when both name and ID number are non-empty and
                    // item.isBusiness is true; otherwise the tip text says which condition failed.
                    if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.identityCard)) {
                        if (item.isBusiness) {
                            btnSure.setVisibility(View.VISIBLE);
                            textTips.setVisibility(View.GONE);
                        } else {
                            textTips.setText("该企业未给您办理过业务,无法进行实名认证");
                        }
                    } else {
                        textTips.setText("您的信息不完善,无法进行实名认证");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {
                finish();
            }
            break;
            case R.id.textMode3CompanyName: {
                // orgShortNames is built only when more than one enterprise is bound, so with a
                // single one this shows the toast instead of a picker.
                if (ListUtils.isEmpty(orgShortNames)) {
                    showShortToast("请先绑定企业");
                } else {
                    DialogUtils.showItemDialog(context, "公司列表", orgShortNames, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DialogUtils.closeItemDialog();
                            // The position indexes bindInfoList because orgShortNames was filled
                            // in the same order.
                            selectedBindInfo = bindInfoList.get(position);
                            loadEmployeeInfo(selectedBindInfo);
                        }
                    });
                }
                break;
            }
            case R.id.btnMode3Sure: {
                submitAuthentication();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提交个人认证信息
     */
    private void submitAuthentication() {
        // Name and ID number are read back from the text views that loadEmployeeInfo filled, so
        // the submitted values belong to the currently selected enterprise's employee record.
        String name = textName.getText().toString().trim();
        String idCardNo = textCardNumber.getText().toString().trim();
        ApiClient.getInstance().authenticateEmployee(selectedBindInfo.orgShortName, selectedBindInfo.ownerEmployeeId, idCardNo, name, selectedBindInfo.ownerOrgId, new ApiRequestCallback<DtoResult>(this) {
            @Override
            public void onSuccessResult(DtoResult baseDto) {

                showShortToast("恭喜您，认证成功");
                EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
                EntityUserAuth userAuth = UserAuthCache.getInstance().getUserAuth();
                // Missing cached objects are replaced with fresh ones so the updates below can
                // always be saved.
                if (null == userAuth) {
                    userAuth = new EntityUserAuth();
                }
                if (null == entityUserInfo) {
                    entityUserInfo = new EntityUserInfo();
                }
                // Status 2 and mode 3 are written into the local auth object directly, without a
                // further request.
                userAuth.uthStatus = 2;
                userAuth.authMode = 3;
                entityUserInfo.personalName = name;
                userAuth.personalName = name;
                userAuth.personalIdCardNo = idCardNo;
                userAuth.orgShortCode = selectedBindInfo.orgShortName;
                PersonSettingActivity.needRefresh = true;
                try {
                    // Sex and birthday are derived only from an 18-character ID number;
                    // getBirthdayFromIdNum must return exactly two elements, the first parsed as
                    // an integer sex code and the second stored as the birthday string.
                    if (!TextUtils.isEmpty(idCardNo) && idCardNo.length() == 18) {
                        String[] birthData = StringUtils.getBirthdayFromIdNum(idCardNo);
                        if (null != birthData && 2 == birthData.length) {
                            entityUserInfo.personalSex = Integer.parseInt(birthData[0]);
                            entityUserInfo.personalBirthday = birthData[1];
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, so the user info and auth below are still
                    // saved, just without sex and birthday.
                    MLog.e("AuthenticationMode1Activity", "onSuccessResult" + e.toString());
                }
                UserInfoManager.getInstance().saveUserInfo(entityUserInfo);
                UserAuthCache.getInstance().saveUserAuth(userAuth);
                // AuthenticationInfoActivity is started only if ActivityStack does not already
                // hold one, which avoids a second instance.
                if (null == ActivityStack.getInstance().findActivity(AuthenticationInfoActivity.class)) {
                    startActivity(new Intent(context, AuthenticationInfoActivity.class));
                }
                // AuthenticationModeListActivity registers itself in ActivityStack, which lets it
                // be closed here by class before this page finishes.
                ActivityStack.getInstance().finishActivitiesByClass(AuthenticationModeListActivity.class);
                finish();
            }
        });
    }
}
