/*
 * Shows the details of one managed enterprise, identified by the integer "orgID" extra, and lets
 * the user delete a failed application or apply again. initData checks the id and calls
 * loadDetails. The loadDetails callback fills the text fields, chooses which sections to show from
 * the status code and builds the address from the local city table. The static needRefresh flag
 * makes onResume reload the details when it is true. A successful delete sets the needRefresh
 * flags of ServiceFragment and MyPageFragment and then closes this screen.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoMyManageEnterpriseDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseDetailsActivity extends BaseActivity {
    @ViewInject(R.id.textEnterpriseFullName)
    TextView enterpriseFullNameText;
    @ViewInject(R.id.textEnterpriseShortName)
    TextView shortNameText;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textUserNameName)
    TextView userNameText;
    @ViewInject(R.id.textContact)
    TextView contactText;
    @ViewInject(R.id.textAddress)
    TextView addressText;
    @ViewInject(R.id.textEmail)
    TextView emailText;
    @ViewInject(R.id.rlAuditingResult)
    RelativeLayout auditingResultLayout;
    @ViewInject(R.id.textResultTips)
    TextView resultTipsText;
    @ViewInject(R.id.relativeAddTips)
    RelativeLayout addTipsLayout;
    @ViewInject(R.id.linearDeleteOrUpdate)
    LinearLayout deleteOrUpdateLayout;
    @ViewInject(R.id.relativeDeleteEnterpriseInfo)
    RelativeLayout deleteEnterpriseLayout;
    @ViewInject(R.id.relativeInvitation)
    RelativeLayout invitationLayout;
    /**
     * Static, so other classes can set it without a reference to this activity. It is cleared in
     * initData and again whenever onResume acts on it, so one set causes at most one reload.
     */
    public static boolean needRefresh = false;
    private int orgId;
    private CityDao cityRepository;
    /**
     * Null until a response arrives, and set to null again if a response carries no data; the
     * apply-again click checks it so nothing starts without loaded data.
     */
    private DtoMyManageEnterpriseDetail enterpriseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_list_detail);
        subTag = "管理的企业列表详情页面";
        init();
    }

    @Override
    protected void initData() {
        orgId = getIntent().getIntExtra("orgID", 0);
        // finish() does not return from this method, so it is followed by an explicit return and
        // no details request is sent with the invalid id.
        if (orgId <= 0) {
            showLongToast("信息加载错误，请稍后重试！");
            finish();
            return;
        }
        // Clearing the flag before the first load stops the onResume that follows onCreate from
        // sending a second request for the same data.
        needRefresh = false;
        cityRepository = new CityDao(context);
        loadDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeDeleteEnterpriseInfo:
                // The delete request is sent only from the confirm button; both buttons close the
                // dialog first.
                DialogUtils.showMessageDialog(context, "", "您确定要删除该企业信息吗", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        deleteEnterprise();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
            case R.id.relativeApplyAgain:
                if (enterpriseDetail != null) {
                    // Hands the last loaded detail object and the same id to
                    // EnterpriseServiceActivity.
                    startActivity(new Intent(context, EnterpriseServiceActivity.class)
                            .putExtra("dtoMyManageEnterpriseDetail", enterpriseDetail).putExtra("orgID", orgId));
                }
                break;
        }
    }

    private void loadDetails() {
        EnterpriseNetwork.getInstance().getManagedEnterpriseDetail(orgId, new ApiRequestCallback<DtoMyManageEnterpriseDetail>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                enterpriseDetail = (DtoMyManageEnterpriseDetail) result.dataObject;
                if (enterpriseDetail != null) {
                    enterpriseFullNameText.setText(enterpriseDetail.orgFullName);
                    shortNameText.setText(enterpriseDetail.orgShortName);
                    contactText.setText(enterpriseDetail.contactTel);
                    userNameText.setText(enterpriseDetail.contactPerson);
                    emailText.setText(enterpriseDetail.email);
                    statusText.setVisibility(View.VISIBLE);
                    // Only codes 1, 3 and 4 change the sections. For any other code the status
                    // label is made visible with the text and background it already had, and no
                    // section changes. Code 1 shows the add-tips and invitation sections. Code 3
                    // shows the delete-or-update area but hides the delete row. Code 4 shows the
                    // auditing result with the server's remark, plus the delete-or-update area and
                    // the delete row.
                    switch (enterpriseDetail.currentStates) {
                        case 1:
                            statusText.setText("已加入");
                            statusText.setBackgroundResource(R.drawable.ic_status_green);
                            auditingResultLayout.setVisibility(View.GONE);
                            addTipsLayout.setVisibility(View.VISIBLE);
                            deleteOrUpdateLayout.setVisibility(View.GONE);
                            invitationLayout.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            statusText.setText("申请中");
                            statusText.setBackgroundResource(R.drawable.ic_status_blue);
                            auditingResultLayout.setVisibility(View.GONE);
                            addTipsLayout.setVisibility(View.GONE);
                            deleteOrUpdateLayout.setVisibility(View.VISIBLE);
                            deleteEnterpriseLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            statusText.setText("申请失败");
                            statusText.setVisibility(View.GONE);
                            statusText.setBackgroundResource(R.drawable.ic_status_red);
                            auditingResultLayout.setVisibility(View.VISIBLE);
                            addTipsLayout.setVisibility(View.GONE);
                            resultTipsText.setText(enterpriseDetail.remark);
                            deleteOrUpdateLayout.setVisibility(View.VISIBLE);
                            deleteEnterpriseLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                    String address;
                    // With a positive town id, the street address is prefixed with city names from
                    // the local table, joined by spaces. The first-level name is left out when
                    // empty, so second name A, name B and street C give "A B C". With townID 0 or
                    // below only the street address is shown.
                    if (enterpriseDetail.townID > 0) {
                        EntityNewCity city = cityRepository.queryCity(enterpriseDetail.townID, "");

                        if (TextUtils.isEmpty(city.FirstName)) {
                            address = city.SecondName + " " + city.Name + " " + enterpriseDetail.companyAddress;
                        } else {
                            address = city.FirstName + " " + city.SecondName + " " + city.Name + " " + enterpriseDetail.companyAddress;
                        }
                    } else {
                        address = enterpriseDetail.companyAddress;
                    }
                    addressText.setText(address);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request so another resume does not start a second reload.
        if (needRefresh) {
            needRefresh = false;
            loadDetails();
        }
    }

    private void deleteEnterprise() {
        // The refresh flags are set and the screen closed only on success; if the request fails
        // this screen stays open.
        EnterpriseNetwork.getInstance().cancelSocialPlanApply(orgId, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                ServiceFragment.needRefresh = true;
                MyPageFragment.needRefresh = true;
                EnterpriseDetailsActivity.this.finish();
            }
        });
    }
}
