/*
 * Shows one enterprise, identified by the intent extra orgID, in one of two modes. If
 * ApplyCompanyManager holds a local apply record for it, the applied panel is shown, with an
 * invite button whose invitation is fetched from the server. Otherwise the join detail is loaded
 * from the server and the edit panel is shown, with a button that texts the HR contact. When
 * opened with acTag "查询可加入企业页面", the local apply records are first refreshed from the server
 * before the mode is chosen. onClick handles return, the edit/join-other menu, withdrawing the
 * application, sharing the invite and the SMS.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoAddEnterpriseDetail;
import com.fenmemex.service.dto.DtoEmployeeApplyCompany;
import com.fenmemex.service.dto.DtoEmployeeInvitationInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEmployeeApplyCompany;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.manager.ApplyCompanyManager;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.utils.UrlUtils;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ViewInject;

/**
 * 加入的企业详情界面
 */
public class AddToEnterpriseDetailActivity extends BaseActivity {

    /**
     * All views below are bound through xUtils ViewInject to ids in
     * activity_add_to_enterprise_detail.
     */
    @ViewInject(R.id.textCompanyName)
    TextView textCompanyName;
    @ViewInject(R.id.textName)
    TextView textName;
    @ViewInject(R.id.textSubjectJob)
    TextView textSubjectJob;
    @ViewInject(R.id.textHRName)
    TextView textHRName;
    @ViewInject(R.id.textContactNumber)
    TextView textContactNumber;
    @ViewInject(R.id.textCompanyAddress)
    TextView textCompanyAddress;
    /**
     * Visible only in join-detail mode.
     */
    @ViewInject(R.id.relativeEditInfo)
    RelativeLayout relativeEditInfo;

    @ViewInject(R.id.textShortName)
    TextView textShortName;
    @ViewInject(R.id.imageLogo)
    ImageView imageLogo;
    @ViewInject(R.id.textApplicationHRName)
    TextView textApplicationHRName;

    @ViewInject(R.id.textFullName)
    TextView textFullName;
    @ViewInject(R.id.textApplicationCompanyAddress)
    TextView textApplicationCompanyAddress;

    /**
     * Visible only in applied mode.
     */
    @ViewInject(R.id.relativeApplicationEnterpriseInfo)
    RelativeLayout relativeApplicationEnterpriseInfo;

    @ViewInject(R.id.btnInvite)
    Button btnInvite;
    @ViewInject(R.id.btnSendMessage)
    Button btnSendMessage;

    //传过来的企业ID
    private int orgId;
    //加入的企业详情
    private DtoAddEnterpriseDetail enterpriseDetail;

    /**
     * Turns a town or city id into a region prefix for addresses.
     */
    private CityDao cityManager;

    /**
     * A non-null record selects applied mode.
     */
    private EntityEmployeeApplyCompany applyCompany;
    /**
     * Decides whether the apply records are refreshed from the server before use.
     */
    private String acTag;

    /**
     * 获取的邀请信息
     */
    private DtoEmployeeInvitationInfo invitationInfo;
    /**
     * 邀请的内容
     */
    private String inviteContent;
    /**
     * Built together with inviteContent by buildInviteContent; null until an invitation arrives.
     */
    private String inviteUrl;
    private String orgFullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_enterprise_detail);
        subTag = "加入的企业详情界面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Registering here lets the withdraw path's finishAll close this page along with the rest
        // of the stack.
        ActivityStack.getInstance().addActivity(this);
        acTag = intent.getStringExtra("acTag");
        orgId = intent.getIntExtra("orgID", 0);
        // A missing extra defaults to 0 and ends up here.
        if (orgId <= 0) {
            DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
        }
        cityManager = new CityDao(context);
        applyCompany = ApplyCompanyManager.getInstance().getById(orgId);
        // Only this entry point refreshes the cache first. If the response payload is null,
        // neither panel is filled.
        if (TextUtils.equals(acTag, "查询可加入企业页面")) {
            EnterpriseNetwork.getInstance().getApplyingEnterprises(new ApiRequestCallback<DtoEmployeeApplyCompany>(context) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoEmployeeApplyCompany dtoEmployeeApplyCompany = (DtoEmployeeApplyCompany) result.dataObject;
                    if (dtoEmployeeApplyCompany != null) {
                        // The fresh list is saved and the record is looked up again, so a newly
                        // applied company is found.
                        ApplyCompanyManager.getInstance().saveAll(dtoEmployeeApplyCompany.itemList);
                        applyCompany = ApplyCompanyManager.getInstance().getById(orgId);
                        if (applyCompany != null) {
                            showAppliedEnterprise();
                        } else {
                            loadEnterpriseDetail();
                        }
                    }
                }
            });
        } else {
            if (this.applyCompany != null) {
                showAppliedEnterprise();
            } else {
                loadEnterpriseDetail();
            }
        }
    }

    /*更多选项*/
    String[] actionItems = new String[]{
            "编辑已有信息",
            "加入其它企业"
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnUpdateEnterpriseInfo:
                DialogUtils.showItemDialog(context, "", actionItems, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        DialogUtils.closeItemDialog();
                        //点击了编辑
                        if (i == 0) {
                            startActivity(new Intent(context, FillEnterpriseInformationActivity.class).putExtra("orgID", orgId));
                        } else {
                            startActivity(new Intent(context, SearchCanAddEnterpriseActivity.class)
                                    .putExtra("orgID", orgId)
                                    .putExtra("vocationalType", 1));
                        }
                    }
                });
                break;
            case R.id.btnCancelApplication:
                // Confirming closes the prompt and asks the server to discharge this orgId;
                // cancelling only closes it.
                DialogUtils.showMessageDialog(context, "提示", "确定您要撤销申请吗？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                        EnterpriseNetwork.getInstance().discharge(orgId, new ApiRequestCallback(context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                // On success, MyPageFragment is flagged for refresh and apply
                                // company data is refreshed. Every activity in ActivityStack is
                                // then finished, including this one.
                                MyPageFragment.needRefresh = true;
                                EmployeeServiceJudger.getInstance().refreshApplyCompany(AddToEnterpriseDetailActivity.this);
                                ActivityStack.getInstance().finishAll();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.closeMessageDialog();
                    }
                });
                break;
            case R.id.btnInvite:
                // Sharing needs the key from loadInvitation. Until it arrives, or if it failed,
                // only the toast appears.
                if (invitationInfo == null || TextUtils.isEmpty(invitationInfo.key)) {
                    DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
                    return;
                }
                //发起企业邀请分享
                ShareUtils.showShareWithImage(context, "易福宝企业邀请", inviteContent,
                        AppConstants.DEFAULT_SHARE_IMAGE, inviteUrl, "", R.layout.activity_add_to_enterprise_detail);
                break;
            case R.id.btnSendMessage:
                //发送短信给hr告知信息
                try {
                    // Opens a compose intent addressed to hrTel with a prefilled message.
                    // Exceptions, such as enterpriseDetail still being null or no app handling the
                    // intent, are logged instead of crashing.
                    startActivity(IntentUtils.getSendToIntent(enterpriseDetail.hrTel, getResources().getString(R.string.text_inform_company_join_xb_message)));
                } catch (Exception e) {
                    MLog.e("AddToEnterpriseDetailActivity","onClick"+e.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载加入的企业详情
     */
    private void loadEnterpriseDetail() {
        // Fetches the join detail for orgId; a null payload leaves every view as it was.
        EnterpriseNetwork.getInstance().getEnterpriseAddDetail(orgId, new ApiRequestCallback<DtoAddEnterpriseDetail>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                enterpriseDetail = (DtoAddEnterpriseDetail) result.dataObject;
                if (enterpriseDetail != null) {
                    // Switches the page to join-detail mode: edit panel and SMS button shown,
                    // applied panel and invite button hidden.
                    relativeApplicationEnterpriseInfo.setVisibility(View.GONE);
                    btnSendMessage.setVisibility(View.VISIBLE);
                    btnInvite.setVisibility(View.GONE);
                    relativeEditInfo.setVisibility(View.VISIBLE);
                    orgFullName = enterpriseDetail.orgFullName;
                    textCompanyName.setText(orgFullName);
                    String address;
                    // A townID of 0 means no region lookup, so the address is just companyAddress;
                    // the same happens when the lookup finds no city.
                    if (enterpriseDetail.townID != 0) {
                        EntityNewCity city = cityManager.queryCity(enterpriseDetail.townID, "");
                        if (city == null) {
                            address = enterpriseDetail.companyAddress;
                        } else if (TextUtils.isEmpty(city.FirstName)) {
                            address = city.SecondName + " " + city.Name + " " + enterpriseDetail.companyAddress;
                        } else {
                            address = city.FirstName + " " + city.SecondName + " " + city.Name + " " + enterpriseDetail.companyAddress;
                        }
                    } else {
                        address = enterpriseDetail.companyAddress;
                    }
                    textCompanyAddress.setText(address);
                    textName.setText(enterpriseDetail.name);
                    textSubjectJob.setText(enterpriseDetail.position);
                    textHRName.setText(enterpriseDetail.hrName);
                    textContactNumber.setText(enterpriseDetail.hrTel);
                }
            }
        });
    }

    /**
     * 展示已经申请过的公司的信息
     */
    private void showAppliedEnterprise() {
        //隐藏 编辑按钮
        relativeEditInfo.setVisibility(View.GONE);
        // Applied mode is the mirror of join-detail mode: applied panel and invite button shown,
        // edit panel and SMS button hidden.
        relativeApplicationEnterpriseInfo.setVisibility(View.VISIBLE);
        btnInvite.setVisibility(View.VISIBLE);
        btnSendMessage.setVisibility(View.GONE);
        /*邀请信息*/
        loadInvitation(applyCompany.orgId);
        textShortName.setText(applyCompany.shorterName);
        String address = "";
        // Applied mode looks up cityId, whereas join-detail mode uses townID.
        EntityNewCity city = cityManager.queryCity(applyCompany.cityId, "");
        // A missing city gives an empty region and address rather than a
        // crash.
        if (city != null) {
            if (TextUtils.isEmpty(city.FirstName)) {
                address = city.SecondName + " " + city.Name + " " + applyCompany.address;
            } else {
                address = city.FirstName + " " + city.SecondName + " " + city.Name + " " + applyCompany.address;
            }
        }
        textFullName.setText(UrlUtils.emptyIfNull(applyCompany.companyName));
        textApplicationCompanyAddress.setText(UrlUtils.emptyIfNull(address));
        // Picasso loads the logo from the URL resolved by getApiUrl and falls back to
        // ic_default_70_non on error.
        Picasso.get().load(BaseApplication.getApiUrl(applyCompany.orgSourceLogoUrl)).error(R.drawable.ic_default_70_non).into(imageLogo);
        textApplicationHRName.setText(UrlUtils.emptyIfNull(applyCompany.name));
    }

    private void loadInvitation(int orgId) {
        // The server reply supplies the key, url and names used to build the share text.
        EnterpriseNetwork.getInstance().sendInvite(orgId, new ApiRequestCallback<DtoEmployeeInvitationInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                invitationInfo = (DtoEmployeeInvitationInfo) result.dataObject;
                if (invitationInfo != null) {
                    buildInviteContent();
                } else {
                    // A null payload leaves invitationInfo null, so btnInvite keeps showing its
                    // reload toast.
                    DialogUtils.showToast(context, "网络慢,请稍后重试");
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                //什么都不显示
            }
        });
    }

    private void buildInviteContent() {
        // Empty names become "" and an empty companyName becomes "未知企业". The link is the url with
        // the key appended: url "U" and key "K" give "U?key=K".
        String name = TextUtils.isEmpty(invitationInfo.name) ? "" : invitationInfo.name;
        inviteContent = "您好，您在『" + (TextUtils.isEmpty(invitationInfo.companyName) ? "未知企业" : invitationInfo.companyName) + "』的同事" + name + "邀请您使用易福宝的员工社保服务。";
        inviteUrl = invitationInfo.url + "?key=" + invitationInfo.key;
    }
}
