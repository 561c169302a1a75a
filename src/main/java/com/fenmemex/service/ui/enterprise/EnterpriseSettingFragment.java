/*
 * Shows the enterprise settings tab by copying the home info cached on
 * BaseApplication.enterpriseHomeInfo into the header labels, and sends each settings row to its
 * own screen. That cache is filled by the service tab. This tab makes no network request of its
 * own: the network-fail button and the static needRefresh flag both just re-render from the cached
 * object. The labels therefore change only after other code replaces that object. Several rows
 * pass ConstantTokenType.ENTERPRISE_TOKEN, either as a "tokenType" extra or as an encoded token
 * appended to a web URL.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.entity.EntityEnterprise;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.ui.base.IdentityChooseActivity;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseAuthoritySettingActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeManagementActivity;
import com.fenmemex.service.ui.message.MyDatabaseActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.PersonSettingActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业版的设置页面
 */
@ContentView(R.layout.activity_enterprise_setting)
public class EnterpriseSettingFragment extends BaseFragment {

    public final static String TAG = "企业设置页面";

    @ViewInject(R.id.btnNetworkFail)
    Button btnNetworkFail;//无网络的时候显示
    @ViewInject(R.id.imageUserHead)
    ImageView imageUserHead;//头像
    @ViewInject(R.id.textIdentity)
    TextView textIdentity;//公司全称
    @ViewInject(R.id.textShortName)
    TextView  textShortName;//公司简称
    @ViewInject(R.id.textAuthenticationStatus)
    TextView  textAuthenticationStatus;//认证状态
    @ViewInject(R.id.textEmployeeCount)
    TextView textEmployeeCount;//员工数量
    @ViewInject(R.id.textMoney)
    TextView textMoney;//资金账户里面的钱
    @ViewInject(R.id.relativeIdentityExchange)
    RelativeLayout relativeIdentityExchange;//身份切换
    @ViewInject(R.id.relativeEnterpriseInfo)
    RelativeLayout relativeEnterpriseInfo;//企业档案
    @ViewInject(R.id.relativeInfoSetting)
    RelativeLayout relativeInfoSetting;//信息设置
    @ViewInject(R.id.relativeEnterpriseApplication)
    RelativeLayout relativeEnterpriseApplication;//应用中心
    @ViewInject(R.id.relativeEnterpriseVip)
    RelativeLayout relativeEnterpriseVip;//企业VIP
    @ViewInject(R.id.relativeEnterprise)
    RelativeLayout relativeEnterprise;//企业管理
    @ViewInject(R.id.relativeEmployeeManagement)
    RelativeLayout relativeEmployeeManagement;//员工管理
    @ViewInject(R.id.relativeMoneyAccount)
    RelativeLayout relativeMoneyAccount;//资金账户
    @ViewInject(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;//应付款
    @ViewInject(R.id.relativeHistoryBusiness)
    RelativeLayout relativeHistoryBusiness;//历史业务
    @ViewInject(R.id.relativeEnterpriseAuthentication)
    RelativeLayout relativeEnterpriseAuthentication;//企业实名认证
    @ViewInject(R.id.relativeBusinessAnnouncement)
    RelativeLayout relativeBusinessAnnouncement;//业务公告
    @ViewInject(R.id.textVipApplication)
    TextView textVipApplication;
    @ViewInject(R.id.textVipCheck)
    TextView textVipCheck;
    /**
     * True only when EnterpriseManager holds more than one enterprise; an empty list or a single
     * entry gives false. It is recomputed only in initData.
     */
    private boolean needDialog;// 判断企业身份列表是否有多个

    /**
     * setDefaultInfo colors the four authentication states with these values, which are resolved
     * in initView. Until that runs they are 0.
     */
    private int colorGray,colorOrange,colorGreen,colorRed;

    @Override
    protected void initView() {
        subTag = TAG;

        colorGray = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        colorOrange = ContextCompat.getColor(context, R.color.text_orange_light);
        colorGreen = ContextCompat.getColor(context, R.color.text_green);
        colorRed = ContextCompat.getColor(context, R.color.red_xigua);
    }

    @Override
    protected void initData() {
        // Cleared here so that a refresh request made before this fragment existed is dropped; the
        // render below already reads the current cache.
        needRefresh = false;
        setDefaultInfo();
        List<EntityEnterprise> enterprises = EnterpriseManager.getInstance().getAll();
        if (!ListUtils.isEmpty(enterprises) && enterprises.size() > 1) {
            needDialog = true;
        } else {
            needDialog = false;
        }
    }

    @Override
    protected void initListener() {
        btnNetworkFail.setOnClickListener(this);
        relativeIdentityExchange.setOnClickListener(this);
        relativeEnterprise.setOnClickListener(this);
        relativeEnterpriseAuthentication.setOnClickListener(this);
        relativeBusinessAnnouncement.setOnClickListener(this);
        relativeEnterpriseInfo.setOnClickListener(this);
        relativeInfoSetting.setOnClickListener(this);
        relativeEnterpriseApplication.setOnClickListener(this);
        relativeEnterpriseVip.setOnClickListener(this);
        relativeEmployeeManagement.setOnClickListener(this);
        relativeMoneyAccount.setOnClickListener(this);
        relativeShouldPay.setOnClickListener(this);
        relativeHistoryBusiness.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeShouldPay://应付款
                // The encoded enterprise token is appended to the base URL with no separator added
                // here. The web screen receives the combined string as its "url" extra. The
                // history-business row builds its URL the same way.
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url",
                                UrlConstants.shouldPayUrl + BaseApplication.tokenWithUrlEncode(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;
            case R.id.relativeEnterpriseInfo://企业档案
                startActivity(new Intent(context, MyDatabaseActivity.class)
                        .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;
            case R.id.btnNetworkFail://网络异常
                // Once the device is online again, this only re-renders from the cached home info
                // and does not fetch fresh data. While offline it just shows a toast.
                if (HardwareStateCheck.isConnectInternet(context)){
                    btnNetworkFail.setVisibility(View.GONE);
                    setDefaultInfo();
                }else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.relativeIdentityExchange://身份切换
                startActivity(new Intent(context, IdentityChooseActivity.class));
                break;
            case R.id.relativeInfoSetting://信息设置
                startActivity(new Intent(context, PersonSettingActivity.class)
                        .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;
            case R.id.relativeEnterprise://企业管理
                startActivity(new Intent(context, EnterpriseManageActivity.class));
                break;
            case R.id.relativeEmployeeManagement://员工管理
                startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class));
                break;
            case R.id.relativeMoneyAccount://资金账户
                startActivity(new Intent(context, EnterpriseAccountActivity.class));
                break;
            case R.id.relativeHistoryBusiness://历史业务
                context.startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url",
                                UrlConstants.historyBusinessUrl + BaseApplication.tokenWithUrlEncode(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;
            case R.id.relativeEnterpriseAuthentication://企业认证
                // With no cached home info the click does nothing. Status 0 opens the business
                // licence screen. Every other status, including codes outside 0 to 3, opens the
                // enterprise authentication screen.
                if (BaseApplication.enterpriseHomeInfo != null) {
                    if (BaseApplication.enterpriseHomeInfo.uthStatus == 0) {
                        startActivity(new Intent(context, AuthenticationBusinessLicenseActivity.class));
                    } else {
                        startActivity(new Intent(context, EnterpriseAuthenticationActivity.class));
                    }
                }
                break;
            case R.id.relativeBusinessAnnouncement://业务公告
                startActivity(new Intent(context, EnterpriseNoticeListActivity.class));
                break;
            case R.id.relativeEnterpriseApplication://应用中心
                startActivity(new Intent(context, EnterpriseAuthoritySettingActivity.class));
                break;
            case R.id.relativeEnterpriseVip://企业VIP
                startActivity(new Intent(context, SeniorVipEnterpriseActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认的界面内容
     */
    private void setDefaultInfo() {
        // Returns without touching any view when nothing is cached, so the layout's own content
        // stays. Missing values don't clear views either: an empty logo URL keeps the current
        // image.
        DtoEnterpriseHomeInfo enterpriseHomeInfo = BaseApplication.enterpriseHomeInfo;
        if (enterpriseHomeInfo != null){
            //头像
            if (!TextUtils.isEmpty(enterpriseHomeInfo.logoUrl)){
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getApiUrl(enterpriseHomeInfo.logoUrl));
            }
            //身份名称
            textIdentity.setText(enterpriseHomeInfo.orgFullName);
            textShortName.setText(enterpriseHomeInfo.orgShortName);
            //vip情况
            if (enterpriseHomeInfo.isVIP){
                textVipApplication.setVisibility(View.GONE);
                textVipCheck.setVisibility(View.VISIBLE);
            } else{
                textVipApplication.setVisibility(View.VISIBLE);
                textVipCheck.setVisibility(View.GONE);
            }
            //认证情况
            switch (enterpriseHomeInfo.uthStatus){
                case 0:
                    textAuthenticationStatus.setText("未认证");
                    textAuthenticationStatus.setTextColor(colorGray);
                    break;
                case 1:
                    textAuthenticationStatus.setText("审核中");
                    textAuthenticationStatus.setTextColor(colorOrange);
                    break;
                case 2:
                    textAuthenticationStatus.setText("已认证");
                    textAuthenticationStatus.setTextColor(colorGreen);
                    break;
                case 3:
                    textAuthenticationStatus.setText("认证失败");
                    textAuthenticationStatus.setTextColor(colorRed);
                    break;
                default:
                    break;
            }
            //钱数
            textMoney.setText(NumberUtils.formatFloatNumber(enterpriseHomeInfo.balance) + "元");
            //员工数
            if (enterpriseHomeInfo.totalEmployee > 0){
                textEmployeeCount.setText(enterpriseHomeInfo.totalEmployee + "人");
            }

        }
    }


    /**
     * Static flag that other code can set so that the next onResume re-renders from the cached
     * home info. It is cleared before rendering, so one set gives one re-render.
     */
    public static boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            needRefresh = false;
            //刷新页面
            setDefaultInfo();
        }
    }
}
