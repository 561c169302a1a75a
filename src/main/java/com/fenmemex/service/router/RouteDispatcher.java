/*
 * Maps a route string to a screen launch or an in-app action and reports whether the string was
 * recognised. handleRoute is one string switch: most cases start an activity with the given
 * context, some add an extra that selects a mode, the consultant cases check login before opening
 * a chat, and a few post EventBus messages or close activities instead. The insurance-agency
 * routes all go to openInsuredOrVerify. It fetches the insured list and opens one person's detail
 * or the selection list. If the list is empty and the real-name info is verified,
 * registerInsuredFromAuth creates an insured from that info and then calls openInsuredOrVerify
 * again. Network results arrive in callbacks after handleRoute has already returned, so its return
 * value never reflects them.
 */
package com.fenmemex.service.router;

import android.content.Context;
import android.content.Intent;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.api.ApiFetcher;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.ImportantNotictEntity;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.account.AccountRedPackageActivity;
import com.fenmemex.service.ui.account.AccountTradeRecordActivity;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.activity.ActivityBonusRecord;
import com.fenmemex.service.ui.activity.ActivityCenterActivity;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.employee.EmployeeServiceJudger;
import com.fenmemex.service.ui.enterprise.EnterpriseCreateActivity;
import com.fenmemex.service.ui.enterprise.EnterpriseManageActivity;
import com.fenmemex.service.ui.enterprise.SeniorVipEnterpriseActivity;
import com.fenmemex.service.ui.enterprise.account.EnterpriseAccountActivity;
import com.fenmemex.service.ui.enterprise.business.EnterpriseOrderListIntroduceActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseApplicationListActivity;
import com.fenmemex.service.ui.enterprise.employee.EnterpriseEmployeeManagementActivity;
import com.fenmemex.service.ui.enterprise.message.EnterpriseMessageActivity;
import com.fenmemex.service.ui.enterprise.trusteeship.TrusteeshipAccountActivity;
import com.fenmemex.service.ui.generalorder.PaymentRecordActivity;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.integral.IntegralMainActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.person.AuthenticationInfoActivity;
import com.fenmemex.service.ui.person.MessageListActivity;
import com.fenmemex.service.ui.person.PersonBindPhoneActivity;
import com.fenmemex.service.ui.person.PersonSetEmailActivity;
import com.fenmemex.service.ui.person.PersonSettingActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.ui.person.TodoActivity;
import com.fenmemex.service.ui.question.MyAnswerActivity;
import com.fenmemex.service.ui.question.MyCommentActivity;
import com.fenmemex.service.ui.question.MyQuestionActivity;
import com.fenmemex.service.ui.recruit.EditResumeActivity;
import com.fenmemex.service.ui.recruit.PreviewResumeActivity;
import com.fenmemex.service.ui.recruit.RecruitMainActivity;
import com.fenmemex.service.ui.recruit.UploadResumeActivity;
import com.fenmemex.service.ui.salary.SalaryCardLauncher;
import com.fenmemex.service.ui.service.AgencySelectInsuredActivity;
import com.fenmemex.service.ui.service.AllOrderListActivity;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideActivity;
import com.fenmemex.service.ui.tools.sicalculate.ItCalcActivity;
import com.fenmemex.service.ui.tools.sicalculate.SICalcSplashActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;

/**
 * 路由指向
 */
public class RouteDispatcher {

    /**
     * 跳转指定页面
     *
     * @return false 没有对应的Route
     */
    public static boolean handleRoute(Context context, String control) {
        // result starts true and only the default branch clears it, so true means the string
        // matched a case, not that a screen opened; personAuth/details, for example, returns true
        // even if the later auth request fails and nothing is shown.
        boolean result = true;
        // control must not be null, since a switch on a null String throws NullPointerException
        // before any case is tested. Matching is exact and case-sensitive, so "allorderlist" falls
        // to default and returns false. Stacked cases let several spellings, such as
        // "RedPocketList" and "redPacket/list/all", reach the same screen.
        switch (control) {
            case "MyJoinEnterpriseList": //我加入的企业
                // The page address goes in the "url" extra as-is; unlike the enterprise web pages
                // further down, no token is appended.
                context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.MY_JOIN_ENTERPRISE_URL));
                break;
            case "InsuredList": //我的参保人
                // The event carries insuredId 0 and show false and is posted to the default
                // EventBus before the selection screen starts, so subscribers using the default
                // posting thread mode receive it before startActivity runs.
                ImportantNotictEntity insuredId = new ImportantNotictEntity();
                insuredId.insuredId = 0L;
                insuredId.show = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(insuredId);
                // openInsuredOrVerify opens this same screen with the same needForResult=false
                // extra when more than one insured exists.
                context.startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("needForResult", false));
                break;
            case "AllOrderList": //全部订单
                context.startActivity(new Intent(context, AllOrderListActivity.class));
                break;
            case "WeiXinBind": //微信绑定
                // The WeChat bind route opens the general personal settings screen, not a separate
                // bind screen.
                context.startActivity(new Intent(context, PersonSettingActivity.class));
                break;
            case "MobilePhoneBind": //手机绑定
                context.startActivity(new Intent(context, PersonBindPhoneActivity.class));
                break;
            case "EmailBind": //邮箱绑定
                context.startActivity(new Intent(context, PersonSetEmailActivity.class));
                break;
            case "PaymentRecords": //支付记录
                context.startActivity(new Intent(context, PaymentRecordActivity.class));
                break;
            case "CvCreate": //创建简历
                context.startActivity(new Intent(context, UploadResumeActivity.class));
                break;
            case "CvDetails": //完善简历-->(编辑简历)
                context.startActivity(new Intent(context, EditResumeActivity.class));
                break;
            case "CvPreview": //预览简历
                context.startActivity(new Intent(context, PreviewResumeActivity.class));
                break;
            case "MySysMsgList": //系统消息
                context.startActivity(new Intent(context, MessageListActivity.class));
                break;
            case "MyToDoList":  //待阅事项
                context.startActivity(new Intent(context, TodoActivity.class));
                break;
            case "ApplyCreateEnterprise": //创建企业
                context.startActivity(new Intent(context, EnterpriseCreateActivity.class));
                break;
            case "InputEnterpriseInfo": //完善或申请加入企业
                // This case ignores the passed context and hands the static
                // MainActivity.mainActivity reference to the judger with both flags true, so it
                // acts on whatever that field currently holds.
                EmployeeServiceJudger.getInstance().judgeAndRefresh(MainActivity.mainActivity, true, true);
                break;
            case "RedPocketList": // 我的红包
            case "redPacket/list/all": //我的红包
                context.startActivity(new Intent(context, AccountRedPackageActivity.class));
                break;
            case "AccountRecord": // 我的余额
            case "account/balance": //我的余额
            case "recharge": //我的余额
                context.startActivity(new Intent(context, MyBalanceActivity.class));
                break;

            case "UTILS_SALARY": //薪酬计算器
                // The salary calculator is its own screen with no extra, while the three routes
                // below share one splash screen.
                context.startActivity(new Intent(context, ItCalcActivity.class));
                break;
            case "UTILS_SI": //五险一金计算器
                // acTag picks the splash variant: 1 here, 2 for UTILS_AF and 3 for UTILS_IT.
                context.startActivity(new Intent(context, SICalcSplashActivity.class).putExtra("acTag", 1));
                break;
            case "UTILS_AF": //五险一金计算器
                context.startActivity(new Intent(context, SICalcSplashActivity.class).putExtra("acTag", 2));
                break;
            case "UTILS_IT": //五险一金计算器
                context.startActivity(new Intent(context, SICalcSplashActivity.class).putExtra("acTag", 3));
                break;
            case "SI_Agent_Details": //社保代理详情
                // These five agency routes and the si/af/it order routes further down all call
                // openInsuredOrVerify, so they land on the same insured screen whichever business
                // type the route names.
                openInsuredOrVerify(context);
                break;
            case "AF_Agent_Details": //公积金代理详情
                openInsuredOrVerify(context);
                break;
            case "Main_SI": //社保代理
                openInsuredOrVerify(context);
                break;
            case "Main_AF": //公积金代理
                openInsuredOrVerify(context);
                break;
            case "Main_IT": //商保代理
                openInsuredOrVerify(context);
                break;

            case "Personal_CheckSI": //查询社保网址
            case "si/search/details":
                // businessTypeFlag is 1 for social security, 2 for housing fund and 3 for
                // commercial insurance, as the route comments say; si/search/accounts and
                // af/search/accounts below send the same values to this same screen.
                context.startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
                break;
            case "Personal_CheckAF": //查询公积金网址
            case "af/search/details":
                context.startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
                break;
            case "Personal_CheckIT": //查询商保网址
                context.startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 3));
                break;

            case "OnlineCounselor": //专属顾问
                // requireLogin(null) is checked first and the chat starts only when it returns
                // true; otherwise the case does nothing more but handleRoute still returns true.
                // All three general counselor routes use chat type 1.
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 1);
                }
                break;
            case "GeneralBusinessCounselor": //专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 1);
                }
                break;

            case "Enterprise-Counselor": //专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 1);
                }
                break;
            case "Enterprise-SystemMsg": //系统消息
                context.startActivity(new Intent(context, EnterpriseManageActivity.class));
                break;
            case "Enterprise-ApplicationsForJoin": //快速申请
                context.startActivity(new Intent(context, EnterpriseApplicationListActivity.class));
                break;
            case "Enterprise-HistoryBusiness": //历史业务
                // The URL-encoded enterprise token is joined to the base address by plain
                // concatenation with no separator added here, so any separator has to be part of
                // the constant already.
                context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.ENTERPRISE_HISTORY_BUSINESS_URL + BaseApplication.tokenWithUrlEncode(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;
            case "Main_CreateCompany": //创建企业
                context.startActivity(new Intent(context, EnterpriseCreateActivity.class));
                break;
            case "BindWeChatPublicNumber": //绑定微信公众号
                context.startActivity(new Intent(context, BindOfficialAccountActivity.class));
                break;

            case "Enterprise-SI": //社保
                // This screen takes an int businessTypeFlag: 1 for social security, 2 for housing
                // fund.
                context.startActivity(new Intent(context, EnterpriseOrderListIntroduceActivity.class).putExtra("businessTypeFlag", 1));
                break;
            case "Enterprise-AF": //公积金
                context.startActivity(new Intent(context, EnterpriseOrderListIntroduceActivity.class).putExtra("businessTypeFlag", 2));
                break;
            case "Enterprise-ApplyVip": // 高级VIP
                context.startActivity(new Intent(context, SeniorVipEnterpriseActivity.class));
                break;
            case "Enterprise-EmployeeManager": // 员工管理
                context.startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class));
                break;
            case "Enterprise-BusinessInventory": //业务存量
                // Enterprise-BusinessInventory and account/shouldPay build the identical
                // token-suffixed address.
                context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.ENTERPRISE_BUSINESS_INVENTORY_URL + BaseApplication.tokenWithUrlEncode(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;

            case "Enterprise-MoneyAccount": //资金帐户
                context.startActivity(new Intent(context, EnterpriseAccountActivity.class));
                break;
            case "Enterprise-MsgList":  //信息中心
                context.startActivity(new Intent(context, EnterpriseMessageActivity.class));
                break;
            case "Enterprise-SI-TG": //社保托管账户
                // Unlike the int businessTypeFlag extras elsewhere, this one is a String, the enum
                // constant's name: "BZ0008" here and "BZ0009" for the housing-fund account. The
                // si/af trusteeship/account routes below pass the same two values.
                context.startActivity(new Intent(context, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag",
                        ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()));
                break;
            case "Enterprise-AF-TG": //公积金托管账户
                context.startActivity(new Intent(context, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag",
                        ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()));
                break;

            case "personAuth/details": //查看身份认证
                //判断是否已实名认证,没有去实名认证,有则查看身份认证
                ApiFetcher.getInstance().getAuthInfo(context, EntityTmAuthInfo.class, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // A null result or null dataObject leaves the user where they are.
                        // Otherwise dataObject is cast to EntityTmAuthInfo, the class passed to
                        // the request, and citizen_verified chooses between the authentication
                        // details screen and real-name verification started with flag true.
                        if (result != null && result.dataObject != null) {
                            if (((EntityTmAuthInfo) result.dataObject).citizen_verified) {
                                context.startActivity(new Intent(context, AuthenticationInfoActivity.class));
                            } else {
                                RealNameAuthenticationActivity.start(context, true);
                            }
                        }
                    }

                    // Failure and completion are both empty, so a failed request shows nothing
                    // from this class.
                    @Override
                    public void onFailureResult() {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
                break;
            case "QA/my/question":
                //我的提问
                context.startActivity(new Intent(context, MyQuestionActivity.class));
                break;
            case "QA/my/answer":
                //我的回答
                context.startActivity(new Intent(context, MyAnswerActivity.class));
                break;
            case "QA/my/comment":
                //我的回复
                context.startActivity(new Intent(context, MyCommentActivity.class));
                break;
            case "account/moneyRecord":
            // Both names open the trade record screen.
            case "capital/list/all":
                //交易记录
                context.startActivity(new Intent(context, AccountTradeRecordActivity.class));
                break;
            case "si/search/accounts":
                //查询社保帐号
                context.startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
                break;
            case "af/search/accounts":
                //查询公积金帐号
                context.startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
                break;
            case "si/agent/orders":
                //查看社保代缴业务
                openInsuredOrVerify(context);
                break;
            case "af/agent/orders":
                //查看公积金代缴业务
                openInsuredOrVerify(context);
                break;

            case "IT_Agent_Details":
            case "it/agent/orders":
                //查看商保代缴业务
                openInsuredOrVerify(context);
                break;

            case "si/agent/consultant":
                //连接社保专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 1);
                }
                break;
            case "af/agent/consultant":
                //连接公积金专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    // Consultant chat type follows the business here: 1 for social security, 2 for
                    // housing fund, 3 for commercial insurance, each only after requireLogin
                    // returns true.
                    ChatEntryManager.getInstance().startChatForType(context, 2);
                }
                break;
            case "it/agent/consultant":
                //连接商保专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 3);
                }
                break;
            case "si/trusteeship/account":
                //查看社保托管账户
                context.startActivity(new Intent(context, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag",
                        ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()));
                break;
            case "af/trusteeship/account":
                //查看公积金托管账户
                context.startActivity(new Intent(context, TrusteeshipAccountActivity.class).putExtra("businessTypeFlag",
                        ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()));
                break;
            case "si/trusteeship/consultant":
                //连接社保托管专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    // The trusteeship consultants reuse the same chat types as the agency
                    // consultants, 1 and 2.
                    ChatEntryManager.getInstance().startChatForType(context, 1);
                }
                break;
            case "af/trusteeship/consultant":
                //连接公积金的托管专属顾问
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 2);
                }
                break;
            case "bonus/list/all":
                //我人到账记录
                context.startActivity(new Intent(context, ActivityBonusRecord.class));
                break;
            case "account/shouldPay":
                //查看企业的业务提醒
                context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.ENTERPRISE_BUSINESS_INVENTORY_URL + BaseApplication.tokenWithUrlEncode(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;
            case "job/home":
                //求职主页
                context.startActivity(new Intent(context, RecruitMainActivity.class));
                break;
            case "activity/home":
                //活动中心
                context.startActivity(new Intent(context, ActivityCenterActivity.class));
                break;
            case "score/home":
                //积分主页
                context.startActivity(new Intent(context, IntegralMainActivity.class));
                break;
            case "action/refreshEmployeeDetails":
                //更新参保人信息
                org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshInsuredInfo);
                break;
            case "action/closeWebView":
                //关闭所有webView
                ActivityStack.getInstance().finishActivitiesByClass(BaseWebViewActivity.class);
                break;
            case "account/icbc":  //工行薪福卡
                // Card creation is handed to SalaryCardLauncher with the caller's context.
                SalaryCardLauncher.getInstance().createCard(context);
                break;
            case "activity/bountyList":  // 悬赏列表
                context.startActivity(new Intent(context, ActivityBonusRecord.class));
                break;


            //************************ 异常判断 **********************//
            default:
                // Unknown strings start nothing and return false, leaving the caller to decide
                // what to do with an unmatched route.
                result = false;
                break;
        }
        return result;
    }

    // 查看社保公积金商保服务处路由,什么参保人都没有,根据 参保人列表我的参保人, 实名认证的名字+身份证,新建一个参保人
    public static void openInsuredOrVerify(Context context) {
        // Nothing happens synchronously: the list is requested with argument 1 and every decision
        // is made in onSuccessResult. Only the success path is overridden, so failures get
        // ApiRequestCallback's default handling.
        InsuredApi.getInstance().getEmployeeList(1, new ApiRequestCallback<DtoInsured>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A null result ends the flow silently, with no screen and no toast.
                if (result != null) {
                    DtoInsured dtoInsured = (DtoInsured) result.dataObject;
                    // A null dto and an empty itemList, as judged by ListUtils.isEmpty, are both
                    // treated as having no insured.
                    if (dtoInsured != null && !ListUtils.isEmpty(dtoInsured.itemList)) {
                        //只有一个参保人
                        if (dtoInsured.itemList.size() == 1) {
                            EntityInsured entityInsured = dtoInsured.itemList.get(0);
                            NewInsuredDetailActivity.openInsuredDetail(context, entityInsured.employeeId);
                        } else {
                            context.startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("needForResult", false));
                        }
                    } else {
                        // With no insured, the stored real-name info decides: if verified, an
                        // insured is created from it; if null or not verified, a toast asks the
                        // user to verify first.
                        EntityTmAuthInfo entity = AuthInfoManager.getInstance().queryAuthInfo();
                        if (entity != null && entity.citizen_verified) {
                            registerInsuredFromAuth(context, entity);
                        } else {
                            DialogUtils.showToast(context, "请您先去实名认证");
                        }
                    }
                }
            }
        });
    }

    // 根据实名认证信息添加参保人
    private static void registerInsuredFromAuth(Context context, EntityTmAuthInfo entity) {
        // The new insured is built only from the real name, the citizen ID number and the mobile
        // number of the verified identity.
        EntityInsured insured = new EntityInsured();
        insured.name = entity.realname;
        insured.identityCard = entity.citizen_no;
        insured.mobile = entity.mobile;
        InsuredApi.getInstance().addEmployee(insured, new ApiRequestCallback<DtoGeneral>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // On success the whole lookup runs again; in the normal case the list now holds
                // the one new insured, so the second pass opens that insured's detail screen
                // directly.
                openInsuredOrVerify(context);
            }

            @Override
            public void onFailureResult(DtoResult obj) {
                // super runs first so the base callback's own failure handling still happens, then
                // a toast asks the user to retry or contact support to create the insured.
                super.onFailureResult(obj);
                DialogUtils.showToast(context, "请稍后重试,或者联系客服帮你创建参保人");
            }
        });
    }
}
