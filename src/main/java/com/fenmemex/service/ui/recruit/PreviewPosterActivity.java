/*
 * Shows one job poster's details and lets the viewer follow it, call or chat with its contact,
 * deliver a resume, or share it as a mini program card. Startup reads poster_id from the intent
 * and starts two independent requests, one for the viewer's resume and one for the poster detail.
 * The detail fills the screen and stores ids and names in fields, then starts the company manager
 * request and builds the off-screen share view once. Click handlers later read those fields, so
 * chat and delivery use whatever has arrived by then. Both go through startConsult, which opens a
 * chat session and, when deliverResume is set, delivers the resume before opening the
 * conversation.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.github.welveria.xchat.Status;
import com.fenmemex.service.R;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.manager.XChatInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityXChatInfo;
import com.fenmemex.service.entity.recruit.BusinessDataBean;
import com.fenmemex.service.entity.recruit.CustomerBean;
import com.fenmemex.service.entity.recruit.EntityCompanyInfo;
import com.fenmemex.service.entity.recruit.EntityPosterDetail;
import com.fenmemex.service.entity.recruit.EntityPosterInfo;
import com.fenmemex.service.entity.recruit.ParameterEntity;
import com.fenmemex.service.entity.recruit.PosterChatBean;
import com.fenmemex.service.entity.recruit.PosterManagerBean;
import com.fenmemex.service.entity.recruit.ResumeDetailBean;
import com.fenmemex.service.entity.recruit.SendMsgParamsBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.counselor.ConversationActivity;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.BitmapUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报详情-预览界面
 */

public class PreviewPosterActivity extends BaseActivity {

    @Bind(R.id.tv_company_name) //企业名称
            TextView tvCompanyName;
    @Bind(R.id.tv_company_desc) //企业描述
            TextView tvCompanyDesc;
    @Bind(R.id.tv_position_name) //企业职位名称
            TextView tvPositionName;
    @Bind(R.id.tv_welfare_info) //福利信息
            TextView tvWelfareInfo;
    @Bind(R.id.tv_company_address) //公司地址
            TextView tvCompanyAddress;
    @Bind(R.id.tv_position_desc) //职位描述
            TextView tvPositionDesc;
    @Bind(R.id.tv_connect_user_name) // 联系人名称
            TextView tvConnectUserName;
    @Bind(R.id.tv_connect_user_phone) //联系人电话
            TextView tvConnectUserPhone;
    @Bind(R.id.iv_authentication) //认证标识
            ImageView ivAuthentication;
    @Bind(R.id.iv_see_more_desc) //查看更多
            ImageView ivSeeMoreDesc;
    @Bind(R.id.relativeTitle) //标题栏
            MyRelativeTitle relativeTitle;
    @Bind(R.id.tv_top_tip) //顶部主要提示文字
            TextView tvTopTip;
    @Bind(R.id.rl_top_tip) //顶部提示布局
            RelativeLayout rlTopTip;
    @Bind(R.id.tv_identity) //身份
            TextView tvIdentity;
    @Bind(R.id.rl_layout) //主布局
            RelativeLayout rlLayout;
    @Bind(R.id.rl_no_poster) //无海报布局
            RelativeLayout noPoster;


    /**
     * Off-screen view filled by buildShareView and turned into a bitmap by sharePoster; it is
     * inflated without a parent and never added to this screen.
     */
    private View shareView;
    /**
     * Read from the poster_id extra; -1 means the extra was absent, and the screen then closes at
     * startup.
     */
    private int posterId;
    /**
     * posterName, companyName and brightPoints come from the poster detail and feed the chat
     * labels, the resume delivery and the share card; they stay null until fillPosterDetail runs.
     */
    private String posterName;
    private String posterArea;
    private String posterDesc;
    private String companyName;
    /**
     * Set from the company info in the detail. loadPosterManagers, the consult parameters and the
     * other-positions screen all use it, so they see 0 until the detail arrives.
     */
    private int companyId;
    /**
     * Resolved in initView and used by setTextOrDefault: titleColor for real text without an
     * explicit color, subTitleColor for placeholders.
     */
    private int titleColor;
    private int subTitleColor;
    @Bind(R.id.tv_follow_poster) TextView tvFollowPoster;
    private String shareUrl;
    private String brightPoints;
    private String resumeName;
    /**
     * Copied from the resume response and passed to the company screen and to deliverResume.
     */
    private int resumeId;

    /**
     * posterApi serves the detail, follow and delivery calls, resumeApi the resume, and dotNetApi
     * the manager list and chat session.
     */
    private RecruitRequest posterApi;
    private RecruitRequest resumeApi;
    private RecruitRequest dotNetApi;

    /**
     * Mirrors the icon on tvFollowPoster. It is set from the detail and flipped only after a
     * successful toggle request.
     */
    private boolean followed; //关注职位


    /**
     * Set true in initData and cleared on the first fillPosterDetail, so the share view is built
     * only once even if the detail is filled again.
     */
    private boolean needShareView; //需要绘制分享的界面
    /**
     * Chooses what happens after startConsult succeeds: true delivers the resume and then opens
     * the chat, false opens the chat directly. Each click path sets it just before calling
     * startConsult.
     */
    private boolean deliverResume; //默认不投递简历
    /**
     * Company managers collected by loadPosterManagers; startConsult turns each one into a chat
     * participant.
     */
    private List<PosterManagerBean.ItemListBean> posterManagers;
    /**
     * Stays 0 until the detail arrives; then 1 when the company's authStatus is 2, and 2 for any
     * other status. Sent as isAuth in the consult parameters.
     */
    private int authState; //认证状态，1：已认证，2：没认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must be set before ButterKnife.bind, because bind looks
        // up the annotated ids in the inflated layout and fails on any that are absent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_poster);
        ButterKnife.bind(this);
        subTag = "海报预览界面";
        init();
    }

    @Override
    protected void initView() {
        // Colors are resolved once here, so setTextOrDefault can apply them without a lookup on
        // every call.
        titleColor = ContextCompat.getColor(context, R.color.text_color);
        subTitleColor = ContextCompat.getColor(context, R.color.text_third_color);
    }

    @Override
    protected void initData() {
        // Registering here lets ActivityStack.finishAll, used by the create-resume dialog, close
        // this screen too.
        ActivityStack.getInstance().addActivity(this);
        needShareView = true;
        Intent intent = getIntent();
        posterManagers = new ArrayList<>();
        authState = 0;
        // resumeVisible starts true, so the visibility check does not block delivery until the
        // resume response says otherwise; delivery still requires resumeLoaded.
        resumeVisible = true;
        posterApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        resumeApi = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        dotNetApi = new RecruitRequest(this, ConstantsApiType.DOT_NET_API, true);
        if (intent != null) {
            // getIntExtra returns -1 when poster_id is absent, and the next check treats that as
            // bad input.
            posterId = intent.getIntExtra("poster_id", -1);
        }
        if (posterId == -1) {
            showShortToast("数据有误，请重新尝试~");
            finish();
        } else {
            // Both requests start together and may complete in either order; neither waits for the
            // other.
            loadResumeDetail();
            loadPosterDetail();
        }
    }

    /*检查简历是否存在以及相关信息*/
    private void loadResumeDetail() {
        // On success with a data object, marks the resume as loaded and copies its state. A uid of
        // 0 means no resume, hradmin_control_visible decides whether delivery is allowed, and the
        // name and id are kept for delivery. A null data object clears resumeLoaded; a failure
        // changes nothing, so resumeLoaded stays false.
        resumeApi.getUnactivatedResumeDetail(ResumeDetailBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult data) {
                MLog.i("海报预览界面", data.toString());
                if (data.dataObject != null) {
                    resumeLoaded = true;
                    ResumeDetailBean bean = (ResumeDetailBean) data.dataObject;
                    ResumeDetailBean.ResumeBean resumeBean = bean.resume;
                    // If the resume part is null, resumeLoaded is still true while hasResume stays
                    // false, so a delivery tap shows the create-resume dialog.
                    if (resumeBean != null) {
                        if (resumeBean.uid == 0) {
                            hasResume = false;
                        } else {
                            hasResume = true;
                        }
                        if (resumeBean.hradmin_control_visible) {
                            resumeVisible = true;
                        } else {
                            resumeVisible = false;
                        }
                        resumeName = resumeBean.name;
                        resumeId = resumeBean.id;
                    }
                } else {
                    resumeLoaded = false;
                }
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    //是否有简历
    private boolean hasResume;
    //简历是否审核通过可见
    private boolean resumeVisible;
    private boolean resumeLoaded; //是否加载到了简历

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_close_tip: //关闭顶部提示框。
                rlTopTip.setVisibility(View.GONE);
                break;
            case R.id.tv_connect_user_phone:
                // A valid phone number opens the dialer. Any other text, for example the
                // placeholder 未填写, falls back to a chat with the HR side.
                String phone = tvConnectUserPhone.getText().toString().trim();
                if (StringUtils.isPhoneNumber(phone)) {
                    callPhone(phone);
                } else {
                    EventTracker.trackEvent(context, "job_resume_clickBtnChatToHr", "");
                    deliverResume = false;
                    startConsult();
                }
                break;
            case R.id.tv_connect:
                deliverResume = false;
                startConsult();
                break;
            case R.id.tv_see_other_position:
                // The company screen receives whatever resume id and name are stored so far: 0 and
                // null if the resume request has not succeeded.
                intent = new Intent(this, CompanyInfoActivity.class)
                        .putExtra("companyId", companyId)
                        .putExtra("resumeId", resumeId)
                        .putExtra("resumeUserName", resumeName);
                startActivity(intent);
                break;
            case R.id.ll_talk_with_hr:
                EventTracker.trackEvent(context, "job_resume_clickBtnChatToHr", "");
                deliverResume = false;
                startConsult();
                break;
            case R.id.ll_follow_poster: //关注职位
                toggleFollow();
                break;
            case R.id.ll_delivery_resume:
                EventTracker.trackEvent(context, "job_resume_clickBtnSendResume", "");
                // Delivery path: resume not loaded shows the create-resume dialog; loaded but not
                // visible shows a toast; visible with a resume delivers through startConsult;
                // visible without a resume shows the same dialog.
                if (resumeLoaded) {
                    if (!resumeVisible) {
                        showShortToast("您的简历未审核通过，不能投递。");
                    } else {
                        if (hasResume) {
                            deliverResume = true;
                            startConsult();
                        } else {
                            DialogUtils.showCenteredMessageDialog(this,
                                    "提示",
                                    "您还没有简历，赶紧去创建吧！",
                                    "确定", "取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming opens the recruit main screen with showMe
                                            // set, then finishes every activity registered in
                                            // ActivityStack, including this one.
                                            startActivity(new Intent(PreviewPosterActivity.this,
                                                    RecruitMainActivity.class).putExtra("showMe", true));
                                            ActivityStack.getInstance().finishAll();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.closeMessageDialog();
                                        }
                                    });
                        }
                    }
                } else {
                    DialogUtils.showCenteredMessageDialog(this,
                            "提示",
                            "您还没有简历，赶紧去创建吧！",
                            "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(PreviewPosterActivity.this,
                                            RecruitMainActivity.class).putExtra("showMe", true));
                                    ActivityStack.getInstance().finishAll();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            });
                }

                break;
            case R.id.btnImageRight:
                sharePoster();
                break;
        }
    }

    /*关注职位信息,已经关注后能取消关注*/
    private void toggleFollow() {
        // The current followed value goes with the request so the server knows which way to
        // toggle. The local flag and icon flip only on success, and
        // RecruitMainActivity.needRefresh is set so that screen can notice the change.
        posterApi.toggleInteractiveFocus(posterId, followed,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult data) {
                        if (followed) {
                            followed = false;
                            tvFollowPoster.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_poster_off,
                                    0, 0, 0);
                        } else {
                            followed = true;
                            tvFollowPoster.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_poster_on,
                                    0, 0, 0);
                        }
                        RecruitMainActivity.needRefresh = true;
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }

    public void callPhone(String numberInfo) {  //直接拨打电话（仅拨打号码）
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. Empty or null numbers do nothing.
        if (!TextUtils.isEmpty(numberInfo)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + numberInfo);
            intent.setData(data);
            startActivity(intent);
        }
    }


    /*获取企业管理者，拼接与之单独聊天的信息*/
    private void loadPosterManagers() {
        // Relies on companyId being set already, which holds because fillPosterDetail assigns it
        // before calling this. A non-empty item list is appended to posterManagers; an empty or
        // missing list leaves it unchanged.
        dotNetApi.getPersonnelEnterpriseAdministratorList(PosterManagerBean.class, companyId,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult data) {
                        MLog.i("海报预览界面", data.toString());
                        if (data.dataObject != null) {
                            PosterManagerBean bean = (PosterManagerBean) data.dataObject;
                            if ((bean.itemList != null) && bean.itemList.size() > 0) {
                                posterManagers.addAll(bean.itemList);
                            }
                        }

                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }


    /*选择与企业HR聊天和投递简历*/
    private void startConsult() {
        // Builds the chat session request. Each company manager becomes a customer labelled
        // posterName-companyName with identity hrs100. The current user comes last, labelled with
        // posterName plus the resume name, else the account name, else the mobile phone. If the
        // manager list has not arrived yet, only the current user is included. Example: poster
        // name Sales and resume name A give the label Sales-A.
        ParameterEntity parameter = new ParameterEntity();
        List<CustomerBean> customers = new ArrayList<>();
        CustomerBean bean;
        for (int i = 0; i < posterManagers.size(); i++) {
            bean = new CustomerBean();
            bean.usermemberId = posterManagers.get(i).fetterID;
            bean.label = posterName + "-" + companyName;
            bean.identity = "hrs100";
            customers.add(bean);
        }
        bean = new CustomerBean();
        bean.usermemberId = UserInfoManager.getInstance().getUserMemberId();
        if (!TextUtils.isEmpty(resumeName)){
            bean.label = posterName + "-" + resumeName;
        }else if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().accountName)){
            bean.label = posterName + "-" + UserInfoManager.getInstance().getUserInfo().accountName;
        }else{
            bean.label = posterName + "-" + UserInfoManager.getInstance().getUserInfo().mobilePhone;
        }
        bean.identity = "qqxb";
        customers.add(bean);
        parameter.customer = customers;
        parameter.app = "qqxb";
        parameter.domain = "qqxb_hrs100_jobHelper";
        parameter.type = "con_qzxcx";
        parameter.orgId = companyId;
        // business_data ties the session to the company, poster and user; sendMsgParams carries
        // the poster id, highlights, job name and authState.
        parameter.sendMsgType = 2;
        BusinessDataBean data = new BusinessDataBean();
        SendMsgParamsBean params = new SendMsgParamsBean();
        data.identity = 1;
        data.orgId = companyId;
        data.sence = "";
        data.orderId = 0;
        data.posterId = posterId;
        data.usermemberId = UserInfoManager.getInstance().getUserMemberId();
        parameter.business_data = data;
        params.jdId = posterId;
        params.jobHighlights = brightPoints;
        params.jobName = posterName;
        params.isAuth = authState;
        parameter.sendMsgParams = params;
        dotNetApi.updateOnlineConsult(PosterChatBean.class, parameter, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult data) {
                MLog.i("海报预览界面", data.toString());
                // A null data object ends the flow with no message. Otherwise bizId is needed for
                // delivery and chatId for the conversation. deliverResume is read here, when the
                // response arrives, so it reflects the most recent click that set it.
                PosterChatBean bean = (PosterChatBean) data.dataObject;
                if (bean == null) {
                    return;
                }
                if (deliverResume) {
                    sendResume(bean.bizId, bean.chatId);
                } else {
                    openConversation(bean.chatId);
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /*投递简历*/
    private void sendResume(String bizId, String chatId) {
        // The conversation opens only after delivery succeeds; on failure the user stays on this
        // screen and no message is shown.
        posterApi.deliverResume(resumeId, resumeName, posterName, bizId,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult data) {
                        MLog.i("海报预览界面", data.toString());
                        openConversation(chatId);
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }


    /*进入聊天界面*/
    public void openConversation(String chatId) {
        // Opening a chat needs, in order: user info, a cached IM token with a positive member id,
        // an XChat state of CONNECTED, and stored XChat info. A missing token or id calls
        // refreshImToken and asks the user to retry. Every other failure shows a toast and opens
        // nothing.
        EntityUserInfo info = UserInfoManager.getInstance().getUserInfo();
        DtoRYToken dtoRYToken = RYTokenCache.getInstance().queryRYToken();
        if (info == null) {
            DialogUtils.showToast(context, "数据加载失败,请重新登录获取正确信息");
        } else {
            long userMemberId = info.userMemberId;
            // codeType and roleID are looked up before the token check because refreshImToken
            // needs them.
            int codeType = LoginAccountManager.getInstance().getLoginCodeType(userMemberId);
            int roleID = LoginAccountManager.getInstance().getLoginOrgId(userMemberId);

            if (dtoRYToken == null || info.userMemberId <= 0) {
                LoginAccountManager.getInstance().refreshImToken(info.userMemberId, codeType, roleID);
                DialogUtils.showToast(context, "数据加载中,请稍后重试");
            } else {
                EntityXChatInfo xChatInfo = XChatInfoManager.getInstance().queryXChatInfo();
                Status.State state = XChatManager.getInstance().state;
                if (state != null && state == Status.State.CONNECTED) {
                    if (xChatInfo != null) {
                        startActivity(new Intent(context,
                                ConversationActivity.class).
                                putExtra("user", xChatInfo.username).putExtra("chatId", chatId)
                        );
                    } else {
                        DialogUtils.showToast(context, "数据加载失败,请重新登录获取正确信息");
                    }
                } else {
                    DialogUtils.showToast(context, "正在连接，请稍后重试");
                }
            }
        }
    }


    private void loadPosterDetail() {
        // posterId is sent as a string. A success with data shows the main layout and hides the
        // empty one, a failure does the reverse, and a success without data changes neither.
        // Exceptions while filling are only logged, so a partly filled screen stays up.
        posterApi.getPosterDetail(EntityPosterDetail.class, posterId + "",
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult data) {
                        EntityPosterDetail dataObject = (EntityPosterDetail) data.dataObject;
                        if (dataObject != null) {
                            rlLayout.setVisibility(View.VISIBLE);
                            noPoster.setVisibility(View.GONE);
                            try {
                                fillPosterDetail(dataObject);
                            } catch (Exception e) {
                                MLog.e("海报预览界面", e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        rlLayout.setVisibility(View.GONE);
                        noPoster.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }

    /*填充部分数据*/
    private void fillPosterDetail(EntityPosterDetail info) {
        // Copies poster fields into state and views, then company fields; either part may be null
        // and is then skipped. companyId is stored before loadPosterManagers runs at the end, so
        // the manager request uses the right company.
        EntityPosterInfo posterInfo = info.poster;
        EntityCompanyInfo companyInfo = info.company_info_data;
        // Example: authStatus 2 gives authState 1; authStatus 0 or 1 gives 2; no company info
        // leaves authState unchanged.
        if (companyInfo != null && companyInfo.authStatus == 2) { //2是已经认证。
            authState = 1;
        } else if (companyInfo != null) {
            authState = 2;
        }
        if (posterInfo != null) {
            posterName = posterInfo.name;
            companyName = posterInfo.company_name;
            brightPoints = posterInfo.bright_points;
            setTextOrDefault(posterInfo.name, tvPositionName, "未填写职位", -1);
            setTextOrDefault(posterInfo.bright_points, tvWelfareInfo, "未填写", R.color.green);
            setTextOrDefault(posterInfo.desc, tvPositionDesc, "未填写", -1);
            setTextOrDefault(posterInfo.linkman, tvConnectUserName, "未填写", -1);
            setTextOrDefault(posterInfo.mobile, tvConnectUserPhone, "未填写", R.color.text_third_color);
            posterArea = posterInfo.area;
            // Area and address are joined with a space. If either is null, the joined text
            // contains null, so setTextOrDefault shows the placeholder instead.
            setTextOrDefault(posterInfo.area + " " + posterInfo.address, tvCompanyAddress, "未填写",
                    R.color.text_third_color);
            posterDesc = posterInfo.desc;
            shareUrl = posterInfo.share_url;
            // A focus record with id 0 means not followed and any other id means followed. Without
            // a record, the flag and icon keep their current state.
            if (posterInfo.focusrecord_data != null) {
                if (posterInfo.focusrecord_data.id == 0) {
                    followed = false;
                    tvFollowPoster.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_poster_off,
                            0, 0, 0);
                } else {
                    followed = true;
                    tvFollowPoster.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_poster_on,
                            0, 0, 0);
                }
            }
        }
        if (companyInfo != null) {
            companyId = companyInfo.id;
            setTextOrDefault(companyInfo.orgFullName, tvCompanyName, "未填写企业名称", -1);
            setTextOrDefault(companyInfo.desc, tvCompanyDesc, "未填写", R.color.text_third_color);
            // The identity picks the top tip: 代理 and 猎头 each show their own tip text, 企业 hides the
            // tip, and any other value leaves the tip as it was.
            String identity = posterInfo != null ? posterInfo.identity : null;
            if (TextUtils.equals("代理", identity)) { //代理
                rlTopTip.setVisibility(View.VISIBLE);
                tvTopTip.setText(R.string.preview_poster_tip_1);
            } else if (TextUtils.equals("猎头", identity)) { //猎头
                rlTopTip.setVisibility(View.VISIBLE);
                tvTopTip.setText(R.string.preview_poster_tip_2);
            } else if (TextUtils.equals("企业", identity)) { //企业
                rlTopTip.setVisibility(View.GONE);
            }
            if (companyInfo.authStatus == 2) { //2是已经认证。
                tvIdentity.setVisibility(View.GONE);
                ivAuthentication.setVisibility(View.VISIBLE);
            } else {
                ivAuthentication.setVisibility(View.GONE);
                // Only status 0 gets the gray 未认证 label; other statuses besides 2 leave tvIdentity
                // as it was.
                if (companyInfo.authStatus == 0) {
                    tvIdentity.setVisibility(View.VISIBLE);
                    tvIdentity.setText("未认证");
                    tvIdentity.setBackgroundResource(R.drawable.shape_gray_circle_solid);
                }

            }
        }
        // The line count is known only after layout, so the check runs before drawing. The
        // listener removes itself first, so it fires once for each fill. More than two lines
        // clamps the text to two and shows the expand icon; returning true lets the frame draw.
        tvCompanyDesc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvCompanyDesc.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = tvCompanyDesc.getLineCount();
                if (lineCount > 2) {
                    tvCompanyDesc.setMaxLines(2);
                    ivSeeMoreDesc.setVisibility(View.VISIBLE);
                } else {
                    ivSeeMoreDesc.setVisibility(View.GONE);
                }
                return true;
            }
        });
        ivSeeMoreDesc.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Integer.MAX_VALUE lifts the line limit so the whole description shows;
                        // the icon is then hidden.
                        tvCompanyDesc.setMaxLines(Integer.MAX_VALUE);
                        ivSeeMoreDesc.setVisibility(View.GONE);
                    }
                }
        );
        loadPosterManagers(); //加载联系信息
        // The share view reads fields set above, so it must be built after them; the flag stops
        // later fills from rebuilding it.
        if (needShareView) {
            needShareView = false;
            buildShareView(); //生成分享视图。
        }
    }


    /*参数化填充信息*/
    private void setTextOrDefault(String content, TextView textView, String defaultout, int
            colorResID) {
        // Text counts as empty when it is null, blank after trimming, or contains null anywhere,
        // as in "Beijing null" from a missing address. Placeholders always use subTitleColor; real
        // text uses colorResID, or titleColor when colorResID is -1.
        if (content == null || TextUtils.isEmpty(content.trim()) || content.contains("null")) {
            textView.setText(defaultout);
            textView.setTextColor(subTitleColor);
        } else {
            textView.setText(content);
            if (colorResID != -1) {
                textView.setTextColor(ContextCompat.getColor(context, colorResID));
            } else {
                textView.setTextColor(titleColor);
            }
        }
    }

    /*生成分享视图*/
    private void buildShareView() {
        // Inflates the share layout without a parent and fills it from the stored fields. An empty
        // posterArea returns after the position name only, leaving the address, description and
        // welfare texts unset.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        shareView = View.inflate(this, R.layout.layout_share_poster_mini_program, null);
        shareView.setLayoutParams(params);
        TextView posterName = (TextView) shareView.findViewById(R.id.tv_position_name);
        TextView posterAddress = (TextView) shareView.findViewById(R.id.tv_poster_address);
        TextView posterDesc = (TextView) shareView.findViewById(R.id.tv_position_desc);
        TextView welfareInfo = (TextView) shareView.findViewById(R.id.tv_welfare_info);
        posterName.setText(this.posterName);
        try {
            if (TextUtils.isEmpty(posterArea)) {
                return; //保护不读取数据，直接返回
            }
            // With a dash, the part after the first dash is shown: "Guangdong-Shenzhen" shows
            // "Shenzhen". "Guangdong-" splits into one element, so index 1 throws and the catch
            // shows the whole area.
            if (posterArea.contains("-")) {
                posterAddress.setText(posterArea.split("-")[1]);
            } else {
                posterAddress.setText(posterArea);
            }
        } catch (Exception e) {
            posterAddress.setText(posterArea);
        }
        posterDesc.setText(this.posterDesc);
        welfareInfo.setText(brightPoints);
    }

    //分享小程序
    private void sharePoster() {
        // Renders the prebuilt share view as the card image. The mini program path carries
        // posterId, and the title uses companyName from the detail.
        Bitmap captureView = BitmapUtils.viewToBitmap(shareView);
        ShareUtils.shareMiniProgram(this, "pages/job/detail/detail?id=" + posterId, "YOUR_MINI_PROGRAM_ID",
                "https://www.recruit.example", companyName + "·人才直聘", "", captureView);
    }


}
