/*
 * Shows one employee's details to an enterprise user and lets them act on that employee. initData
 * reads the employee ID and the org ID and starts two separate requests: one for the detail
 * record, which fills the profile, departments and menu entries through bindData, and one for the
 * latest orders, which fills the three status rows through bindStatusTexts. Clicks on the status
 * rows open an order list, create an order or open the terms page, depending on protocol agreement
 * and the has-order flags that the status request sets. Menu actions confirm in a dialog, call the
 * API, then reload the detail or close the screen after flagging the employee list for refresh.
 * Other screens can set the two static flags so that onResume reloads the matching part.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.ui.about.TermsOfServiceActivity;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.ui.enterprise.business.EnterpriseAgencyOrderListActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.callback.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业端 员工详情页
 */
public class EnterpriseEmployeeDetailsActivity extends BaseActivity {

    //刷新时,是否需要重新加载基本信息
    public static boolean needReloadInfo = false;
    //刷新时,是否需要重新加载状态信息,当员工的社保等状态发生变化,需要重新加载状态时,将needReloadStatus赋值为true即可
    public static boolean needReloadStatus = false;
    /**
     * Each view field below is bound to its layout view through the xUtils ViewInject annotation.
     */
    @ViewInject(R.id.textInsuredAvatar)
    TextView insuredAvatarText;                             //用户名的首字
    @ViewInject(R.id.textName)
    TextView nameText;
    @ViewInject(R.id.textPhone)
    TextView phoneText;
    @ViewInject(R.id.textIdCard)
    TextView idCardText;
    @ViewInject(R.id.textPosition)
    TextView positionText;
    @ViewInject(R.id.textSIStatus)
    TextView siStatusText;          //社保订单状态
    @ViewInject(R.id.textSILastRecordTime)
    TextView siLastRecordTimeText;    //社保最新参保月份
    @ViewInject(R.id.textAFStatus)
    TextView afStatusText;          //公积金订单状态
    @ViewInject(R.id.textAFLastRecordTime)
    TextView afLastRecordTimeText;    //公积金最新缴存月份
    @ViewInject(R.id.textITStatus)
    TextView itStatusText;          //一补订单状态
    @ViewInject(R.id.textITLastRecordTime)
    TextView itLastRecordTimeText;    //一补最新领补月份
    @ViewInject(R.id.relativeSetQuit)
    RelativeLayout setQuitLayout;
    @ViewInject(R.id.relativeRecover)
    RelativeLayout recoverLayout;
    @ViewInject(R.id.relativeUnbind)
    RelativeLayout unbindLayout;
    @ViewInject(R.id.relativeMenu)
    RelativeLayout menuLayout;
    @ViewInject(R.id.btnDelete)
    Button deleteButton;
    @ViewInject(R.id.textMoreDepartment)
    TextView moreDepartmentText;     //点开展示更多部门
    @ViewInject(R.id.textDepartment)
    TextView departmentText;
    @ViewInject(R.id.webView)
    BaseWebView webView;
    /**
     * The three has-order flags are set in bindStatusTexts from whether each status name is
     * non-empty. Until the status request succeeds they stay false, so a tap on the social
     * security or housing fund row takes the create-order path.
     */
    private boolean siHasOrder;                             //社保是否有订单
    private boolean afHasOrder;                             //公积金是否有订单
    private boolean itHasOrder;                             //一补是否有订单
    /**
     * Read from the "employeeId" intent extra; 0 is the getIntExtra default and makes initData
     * close the screen.
     */
    private int employeeId;                                 //员工ID
    /**
     * Org ID from the preference store; also used as the organisation argument when unbinding.
     */
    private int companyId;                                  //公司id
    private EntityUserInfo userInfo;                        //登录的用户信息
    private EntityInsured insured;                          //员工信息
    /**
     * Kept separate from insured because it comes from the latest-order request, not the detail
     * request, and either may arrive first.
     */
    private EntityInsured insuredStatus;                    //员工状态
    /**
     * Drives which menu entries bindData shows; while it is null the menu entries keep their
     * layout visibility.
     */
    private EntityInsuredAuthority authority;               //员工权限(展示按钮需要)
    private DtoInsured insuredDto;
    /**
     * Filled from insuredDto.groupList in bindData and read by refreshGroups and showAllGroups.
     */
    List<EntityGroup> groups = new ArrayList<>();     //多个部门的列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_employee_detail);
        subTag = "企业的员工详情页面";
        init();
    }

    @Override
    protected void initData() {
        // The flags are static and outlive earlier instances of this screen, so they are cleared
        // here; otherwise a leftover true value would trigger a duplicate reload on the first
        // onResume.
        needReloadInfo = false;
        needReloadStatus = false;
        Intent intent = getIntent();
        ActivityStack.getInstance().addActivity(this);
        employeeId = intent.getIntExtra("employeeId", 0);
        companyId = BaseApplication.preferenceStore.getOrgId();
        // Both IDs must be non-zero; a zero from either source means the data is missing, so a
        // toast is shown and the screen closes.
        if (employeeId != 0 && companyId != 0) {
            String acTag = intent.getStringExtra("acTag");
            userInfo = UserInfoManager.getInstance().getUserInfo();
            // The two loads run independently, and each callback binds only its own part of the
            // screen.
            loadInsuredDetail();
            loadInsuredStatus();
            //请求软文广告内容
            GeneralizeLoader.getInstance().loadGeneralize(context, "EmployeeDetails", 3, webView);
            // Only a launch whose acTag names the agency-order creation result page records that a
            // business order was created.
            if (TextUtils.equals(acTag, "企业代理订单创建结果页面")) {
                markCreateBusinessOrder(context);
            }
        } else {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnImageRight:
                // The right title button toggles the action menu between shown and hidden.
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.viewMenu:
            // A tap on the menu's backdrop or on the root layout closes the menu.
            case R.id.relativeRoot:
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.textShowMoreInfo:
                EmployeeDetailInfoActivity.start(context, employeeId, "企业的员工详情页面");
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textMoreDepartment:
                // The link stays hidden after expanding, and the text stays expanded until
                // refreshGroups runs again after a detail reload.
                moreDepartmentText.setVisibility(View.GONE);
                showAllGroups();
                break;
            case R.id.relativeSIContent:               //社保
                // insured is null until the detail request succeeds, so each status row checks it
                // before using the employee ID.
                if (insured == null) {
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                // Order actions need the logged-in user to have agreed to the agency protocol;
                // otherwise the terms page opens with the agency-order code and isAgree false. A
                // null userInfo also goes to the terms page.
                if (userInfo != null && userInfo.isAgreeProtocol) {
                    if (siHasOrder) {
                        EnterpriseAgencyOrderListActivity.start(context,
                                1,
                                insured);
                    } else {
                        // Type 1 is the social security code, the same value bindStatus receives
                        // for this row; the employee ID from the record is narrowed to int.
                        InsuredApi.getInstance().createEnterpriseOrder(this, (int) insured.employeeId, 1);
                    }
                } else {
                    startActivity(new Intent(context, TermsOfServiceActivity.class)
                            .putExtra("code", "P_AgentOrder001")
                            .putExtra("url", RequestManager.getInstance().getServiceUrl())
                            .putExtra("isAgree", false));
                }
                break;
            case R.id.relativeAFContent:              //公积金
                if (insured == null) {
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                // Same flow as the social security row, with type 2 for the housing fund.
                if (userInfo != null && userInfo.isAgreeProtocol) {
                    if (afHasOrder) {
                        EnterpriseAgencyOrderListActivity.start(context,
                                2,
                                insured);
                    } else {
                        InsuredApi.getInstance().createEnterpriseOrder(this, (int) insured.employeeId, 2);
                    }
                } else {
                    startActivity(new Intent(context, TermsOfServiceActivity.class).
                            putExtra("code", "P_AgentOrder001").
                            putExtra("url", RequestManager.getInstance().getServiceUrl()).
                            putExtra("isAgree", false));
                }
                break;
            // This row creates no order. With the protocol agreed but no existing order, a tap
            // does nothing, which matches the "no record" label bindStatus gives this row.
            case R.id.relativeITContent:              //一补
                if (insured == null) {
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                if (userInfo != null && userInfo.isAgreeProtocol) {
                    if (itHasOrder) {
                        EnterpriseAgencyOrderListActivity.start(context,
                                3,
                                insured);
                    }
                } else {
                    startActivity(new Intent(context, TermsOfServiceActivity.class).
                            putExtra("code", "P_AgentOrder001").
                            putExtra("url", RequestManager.getInstance().getServiceUrl()).
                            putExtra("isAgree", false));
                }
                break;
            case R.id.btnCheckInfo://查看上传资料
                menuLayout.setVisibility(View.GONE);
                // The int employee ID is widened to long for the preview screen, and the
                // enterprise token type is passed along with it.
                startActivity(new Intent(context, PreviewUploadFileActivity.class)
                        .putExtra("employeeId", NumberUtils.formatIntToLong(employeeId))
                        .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;
            case R.id.btnDelete://删除
                menuLayout.setVisibility(View.GONE);
                // Every menu action hides the menu first and then asks for confirmation before any
                // request is sent.
                deleteEmployee();
                break;
            case R.id.btnSetQuit://设置离职
                menuLayout.setVisibility(View.GONE);
                setQuitEmployee();
                break;
            case R.id.btnRecover://恢复在职
                menuLayout.setVisibility(View.GONE);
                recoverEmployee();
                break;
            case R.id.btnUnbind://解除绑定
                menuLayout.setVisibility(View.GONE);
                unbindEmployee();
                break;
        }
    }

    //获取员工详情
    private void loadInsuredDetail() {
        // On success the callback replaces insuredDto, insured and authority together and rebinds,
        // so bindData always sees a record and authority from the same response.
        EnterpriseApi.getInstance().getEmployeeDetail((long) employeeId, 0, new ApiRequestCallback<DtoInsured>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                insuredDto = (DtoInsured) result.dataObject;
                insured = insuredDto.item;
                authority = insuredDto.itemAuthority;
                bindData();
            }
        });
    }

    //获取员工状态
    private void loadInsuredStatus() {
        // Fetches the latest order per service type for this employee. A null payload leaves the
        // previous status and the has-order flags as they were.
        EnterpriseApi.getInstance().getLastOrderByEmployeeId((long) employeeId, new ApiRequestCallback<DtoInsured>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoInsured dto = (DtoInsured) result.dataObject;
                if (dto != null) {
                    insuredStatus = dto.item;
                    bindStatusTexts();
                }
            }
        });
    }

    //绑定数据
    public void bindData() {
        // Runs only from the detail callback, where insured and insuredDto have just been set.
        nameText.setText(insured.name);
        if (!TextUtils.isEmpty(insured.name)) {
            // The avatar shows the first character of the name, for example "张三" gives "张". An
            // empty or null name leaves the avatar text unchanged.
            insuredAvatarText.setText(insured.name.substring(0, 1));
        }
        phoneText.setText(insured.mobile);
        idCardText.setText(insured.identityCard);
        positionText.setText(insured.postioin);
        // The group list is replaced only when the response has groups. An empty list keeps the
        // previous groups and department text.
        if (!ListUtils.isEmpty(insuredDto.groupList)) {
            groups.clear();
            groups.addAll(insuredDto.groupList);
            refreshGroups();
        }
        // A null authority leaves every menu entry's visibility untouched.
        if (authority != null) {
            // infoStatus 7 is the resigned state: the recover entry is shown, quit is hidden, and
            // unbind and delete follow the authority.
            if (insured.infoStatus == 7) { //已经离职
                recoverLayout.setVisibility(View.VISIBLE);
                setQuitLayout.setVisibility(View.GONE);
                unbindLayout.setVisibility(authority.canUnbind ? View.VISIBLE : View.GONE);
                deleteButton.setVisibility(authority.canDel ? View.VISIBLE : View.GONE);
            } else { //未离职
                recoverLayout.setVisibility(View.GONE);
                // For an employee who has not resigned, each of quit, unbind and delete follows
                // its own authority flag, and recover is always hidden.
                if (authority.canSetQuit)
                    setQuitLayout.setVisibility(View.VISIBLE);
                else
                    setQuitLayout.setVisibility(View.GONE);

                if (authority.canUnbind)
                    unbindLayout.setVisibility(View.VISIBLE);
                else
                    unbindLayout.setVisibility(View.GONE);

                if (authority.canDel) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    //刷新所在的部门,只展示两个，多了展示"展示更多"
    private void refreshGroups() {
        int size = groups.size();
        // Only two departments are shown inline. For example, groups A, B, C show "A、B" with the
        // more link visible, and tapping the link shows all three, one per line.
        if (size > 2) {
            moreDepartmentText.setVisibility(View.VISIBLE);
            departmentText.setText(groups.get(0).groupName + "、" + groups.get(1).groupName);
        } else {
            moreDepartmentText.setVisibility(View.GONE);
            // Two or fewer groups are all joined with "、": A and B give "A、B", and A alone gives
            // "A". The more link is hidden.
            String departments = "";
            for (int i = 0; i < size; i++) {
                EntityGroup group = groups.get(i);
                if (TextUtils.isEmpty(departments)) {
                    departments = group.groupName;
                } else {
                    departments = departments + "、" + group.groupName;
                }
                departmentText.setText(departments);
            }
        }
    }

    //展示所有的部门
    private void showAllGroups() {
        // Joins every group name with a newline so each department sits on its own line. This is
        // used after the more link is tapped.
        String departments = "";
        for (EntityGroup group : groups) {
            if (TextUtils.isEmpty(departments)) {
                departments = group.groupName;
            } else {
                departments = departments + "\n" + group.groupName;
            }
            departmentText.setText(departments);
        }
    }


    //绑定状态
    private void bindStatusTexts() {
        if (insuredStatus != null) {
            setTextOrHide(insuredStatus.siData, siLastRecordTimeText);
            setTextOrHide(insuredStatus.afData, afLastRecordTimeText);
            setTextOrHide(insuredStatus.itData, itLastRecordTimeText);
            // Whether an order exists comes from the status name being non-empty, not from the
            // numeric status code.
            siHasOrder = !TextUtils.isEmpty(insuredStatus.siStatusName);
            afHasOrder = !TextUtils.isEmpty(insuredStatus.afStatusName);
            itHasOrder = !TextUtils.isEmpty(insuredStatus.itStatusName);
            // The last argument is the same type code, 1, 2 or 3, that onClick passes when opening
            // or creating orders for that row.
            bindStatus(insuredStatus.siStatus, insuredStatus.siStatusName, siStatusText, 1);
            bindStatus(insuredStatus.afStatus, insuredStatus.afStatusName, afStatusText, 2);
            bindStatus(insuredStatus.itStatus, insuredStatus.itStatusName, itStatusText, 3);
        }
    }

//设置textview文本显示或隐藏 （null、""文本显示为隐藏）

    private void setTextOrHide(String text, TextView textView) {
        // Both null and "" hide the view. Any other text is set and the view is made visible
        // again, so a later reload can show a row that was hidden before.
        if (TextUtils.isEmpty(text))
            textView.setVisibility(View.GONE);
        else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    //绑定状态
    private void bindStatus(int status, String statusName, TextView statusText, int type) {
        // The styler sets the background from the status code first. An empty status name then
        // overrides that background below.
        AgencyOrderStatusStyler.setAgencyOrderStatusBackground(status, statusText);
        // For type 3, an empty name shows a gray "暂无记录" ("no record") badge, because that row
        // cannot create an order. The other types show an orange "立即办理" ("handle now") badge,
        // whose tap creates an order.
        if (type == 3) {
            if (TextUtils.isEmpty(statusName)) {
                statusText.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
            }
            statusText.setText(TextUtils.isEmpty(statusName) ? "暂无记录" : statusName);
        } else {
            if (TextUtils.isEmpty(statusName)) {
                statusText.setBackgroundResource(R.drawable.ic_status_orange_rect);
            }
            statusText.setText(TextUtils.isEmpty(statusName) ? "立即办理" : statusName);
        }
    }

    private void deleteEmployee() {
        // The dialog is closed before the request starts. The cancel button only closes the
        // dialog.
        DialogUtils.showMessageDialog(context,
                "提示", "请确定您要删除该员工", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        EnterpriseApi.getInstance().deleteEmployee((long) employeeId, new ApiRequestCallback<DtoInsured>(BaseActivity.context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                showShortToast("删除成功");
                                // These static flags tell the management list screens to reload
                                // when shown again, since this employee no longer belongs in them.
                                // This screen then closes.
                                EnterpriseEmployeeManagementActivity.needRefreshList = true;
                                EnterpriseEmployeeManagementFragment.needRefresh = true;
                                finish();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
    }

    private void setQuitEmployee() {
        DialogUtils.showMessageDialog(context,
                "提示", "请确定您要给该员工设置离职", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        // On success the detail is reloaded, so the new infoStatus swaps the quit
                        // and recover entries in bindData.
                        EnterpriseApi.getInstance().sendEmployeeOffSite((long) employeeId, new ApiRequestCallback(BaseActivity.context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                showShortToast("设置成功");
                                loadInsuredDetail();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
    }

    private void recoverEmployee() {
        DialogUtils.showMessageDialog(context,
                "提示", "请确定您要给该员工恢复在职", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        // Mirrors setting quit: on success the detail reloads, infoStatus is no
                        // longer 7, and the recover entry is hidden again.
                        EnterpriseApi.getInstance().recallEmployeeOnSite((long) employeeId, new ApiRequestCallback(BaseActivity.context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                showShortToast("设置成功");
                                loadInsuredDetail();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
    }


    private void unbindEmployee() {
        DialogUtils.showMessageDialog(context,
                "提示", "请确定您要给该员工解除绑定", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        // Unlike the other actions, this call takes the company ID together with
                        // the int employee ID. On success it flags the lists for refresh and
                        // closes the screen, like delete.
                        EnterpriseApi.getInstance().leaveOrg(companyId, employeeId, new ApiRequestCallback(BaseActivity.context) {
                            @Override
                            public void onSuccessResult(DtoResult result) {
                                showShortToast("解除成功");
                                EnterpriseEmployeeManagementActivity.needRefreshList = true;
                                EnterpriseEmployeeManagementFragment.needRefresh = true;
                                finish();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before its reload, so one request from another screen causes
        // exactly one reload here.
        if (needReloadInfo) {
            needReloadInfo = false;
            loadInsuredDetail();
        }
        if (needReloadStatus) {
            needReloadStatus = false;
            loadInsuredStatus();
        }
    }

    /*
     * 标记为创建了代办订单
     * */
    public static void markCreateBusinessOrder(Context context) {
        // Read-modify-write on the cached record: a new record is created if none is stored, the
        // order-created flag is set, and the record is saved back. The other fields of an existing
        // record are carried over.
        EntityGiveStarCount entityGiveStarCount = GiveStarCountCache.getInstance().queryGiveStarCount();
        if (entityGiveStarCount == null) {
            entityGiveStarCount = new EntityGiveStarCount();
        }
        entityGiveStarCount.createBusinessOrder = true;
        GiveStarCountCache.getInstance().saveGiveStarCount(entityGiveStarCount);
    }
}
