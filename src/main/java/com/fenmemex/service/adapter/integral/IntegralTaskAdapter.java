/*
 * Renders points-task rows in a RecyclerView and turns a tap into the matching action. bindItem
 * shows the task name with progress, the reward or an earned label, an optional description, an
 * icon and a divider, then attaches a click listener. Taps on codes missing from TaskCode only
 * show an upgrade toast. For known codes, if the task is already satisfied, the adapter awards
 * points through IntegralRequester and calls the RefreshListener; otherwise it opens the screen
 * where the task is done. The question, answer and WeChat checks complete in asynchronous
 * callbacks, while the profile, resume and tool checks read local state.
 */
package com.fenmemex.service.adapter.integral;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.integral.IntegralTaskBean;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.OpenIdInfoCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.integral.InformationActivity;
import com.fenmemex.service.ui.integral.IntegralMainActivity;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.integral.QuestionListActivity;
import com.fenmemex.service.ui.integral.TaskCode;
import com.fenmemex.service.ui.person.PersonSettingActivity;
import com.fenmemex.service.ui.question.CreateQuestionActivity;
import com.fenmemex.service.ui.recruit.UploadResumeActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IntegralTaskAdapter extends SimpleDataAdapter<IntegralTaskBean.ListBean> {
    /**
     * Must be set through setRefreshListener before a task that awards points is tapped, because
     * every award path calls onRefresh on it directly.
     */
    private RefreshListener refreshListener;
    /**
     * Filled in the constructor with the string form of every TaskCode constant. A task whose code
     * is not in this list is treated as unsupported by this app version.
     */
    private List<String> supportedTaskCodes;
    /**
     * Starts as true. When false, the description view is hidden on every row whatever the task
     * holds.
     */
    private boolean showDesc;

    private Context mContext ;
    public IntegralTaskAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context ;

        supportedTaskCodes = new ArrayList<>();
        showDesc = true;
        TaskCode[] taskCodes = TaskCode.values();
        for (TaskCode taskCode : taskCodes) {
            supportedTaskCodes.add(String.valueOf(taskCode));
        }
    }


    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final IntegralTaskBean.ListBean item, int position){
        RelativeLayout itemLayout = (RelativeLayout) holder.findViewById(R.id.rl_task_item);
        TextView name = (TextView) holder.findViewById(R.id.tv_task_name);
        TextView desc = (TextView) holder.findViewById(R.id.tv_task_desc);
        ImageView photo = (ImageView) holder.findViewById(R.id.iv_task_photo);
        TextView integral = (TextView) holder.findViewById(R.id.tv_task_integral);
        View divider = holder.findViewById(R.id.divider);

        // A task with an empty name leaves the name and points views untouched, so a recycled row
        // keeps the previous task's text there.
        if (!TextUtils.isEmpty(item.name)) {
            String frequencyDesc = "";
            // The progress suffix is added only when frequencyOfDay is positive; 1 of 3 finished
            // gives "(1/3)" after the name.
            if (item.frequencyOfDay > 0) {
                frequencyDesc = "(" + item.taskFinishTimes + "/" + item.taskFrequencyTotalTimes + ")";
            }

            // While the finished count is below the total, the reward shows as "+number" in
            // orange. Once it reaches the total, as with 3/3, the label reads 已获得 (earned) in the
            // fourth text colour.
            if (item.taskFinishTimes < item.taskFrequencyTotalTimes) {
                integral.setText("+" + item.number);
                integral.setTextColor(ContextCompat.getColor(mContext, R.color.text_notice_orange));
            } else {
                integral.setText("已获得");
                integral.setTextColor(ContextCompat.getColor(mContext, R.color.text_fourth_color));
            }
            name.setText(item.name + frequencyDesc);
        }

        if (showDesc) {
            if (!TextUtils.isEmpty(item.descForUser)) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(item.descForUser);
            } else {
                desc.setVisibility(View.GONE);
            }
        } else {
            desc.setVisibility(View.GONE);
        }

        // With no icon URL, the default drawable is loaded with CircleTransform. A failed URL load
        // falls back to the same drawable without that transform.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            Picasso.get().load(item.iconUrl).error(R.drawable.bg_default_null).into(photo);
        } else {
            Picasso.get().load(R.drawable.bg_default_null).transform(new CircleTransform()).into(photo);
        }

        // dataList comes from SimpleDataAdapter. The divider is set both ways for recycled holders
        // and is hidden only on the last row.
        if (position < dataList.size() - 1) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // setOnClickListener replaces the listener from the holder's previous item, so the closure
        // always acts on the item currently shown.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch only runs for supported codes. A supported code with no case here
                // does nothing beyond setting needReload.
                if (!supportedTaskCodes.contains(item.code)) {
                    DialogUtils.showToast(mContext, "当前版本过低，请您先升级安心助手APP");
                } else {
                    switch (item.code) {
                        case "QA_FirstQuestion":
                            checkFirstQuestion();
                            break;
                        case "QA_QuestionFocused":
                        case "QA_Comment":
                        case "QA_PraiseAnswerAndComment":
                        case "QA_BrowerAnswerAndQuestion":
                        case "QA_ShareQuestion":
                            mContext.startActivity(new Intent(mContext, QuestionListActivity.class).putExtra("questionType", 0));
                            break;
                        case "QA_FirstAnswer":
                            checkFirstAnswer();
                            break;
                        case "Other_ImportPerInformation":
                            checkProfileComplete();
                            break;
                        case "Other_BindingWeChat":
                            checkWeChatBinding();
                            break;
                        case "Other_BrowerMessageAndPolicy":
                            mContext.startActivity(new Intent(mContext, InformationActivity.class));
                            break;
                        case "Post_FirstReleased":
                            // These two tasks decide from BaseApplication flags at tap time, with
                            // no request. The tool task does nothing when its flag is false.
                            if (BaseApplication.isHaveResume()) {
                                reportTaskProgress("Post_FirstReleased", 20);
                                refreshListener.onRefresh();
                            } else {
                                mContext.startActivity(new Intent(mContext, UploadResumeActivity.class));
                            }
                            break;
                        case "Tool_FirstSpecifiedTool":
                            if (BaseApplication.isUseTool()) {
                                reportTaskProgress("Tool_FirstSpecifiedTool", 20);
                                refreshListener.onRefresh();
                            }
                            break;
                    }

                    // Set after the switch for any supported code, even when the tap only opened
                    // another screen or did nothing.
                    IntegralMainActivity.needReload = true;
                }
            }
        });

    }

    /* 检查首次提问的逻辑 */
    private void checkFirstQuestion() {
        // The count arrives in dataObject and must be a Double for the cast. A positive count
        // awards 10 points and refreshes, while zero opens the question editor. A null dataObject,
        // or a failure, leaves everything unchanged.
        IntegralRequester.getInstance().loadQuestionCount(mContext, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                if (dto.dataObject != null) {
                    double questionCount = (double) dto.dataObject;
                    if (questionCount > 0) {
                        reportTaskProgress("QA_FirstQuestion", 10);
                        refreshListener.onRefresh();
                    } else {
                        mContext.startActivity(new Intent(mContext, CreateQuestionActivity.class));
                    }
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

    /* 检查首次回答的逻辑 */
    private void checkFirstAnswer() {
        // Follows the same path as the question check. A positive answer count awards 10 points;
        // otherwise the question list opens with questionType 0 so the user can answer.
        IntegralRequester.getInstance().loadAnswerCount(mContext, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dto) {
                if (dto.dataObject != null) {
                    double questionCount = (double) dto.dataObject;
                    if (questionCount > 0) {
                        reportTaskProgress("QA_FirstAnswer", 10);
                        refreshListener.onRefresh();
                    } else {
                        mContext.startActivity(new Intent(mContext, QuestionListActivity.class).putExtra("questionType", 0));
                    }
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

    /* 检查完善资料的逻辑 */
    private void checkProfileComplete() {
        // Both the user record and the auth record must exist; if either is null the tap does
        // nothing.
        EntityUserInfo loginUser = UserInfoManager.getInstance().queryUserInfo();
        EntityTmAuthInfo authInfo = AuthInfoManager.getInstance().queryAuthInfo();
        if (loginUser != null && authInfo != null) {
            // The profile counts as complete only when avatar, name, birthday, emergency contact
            // and real name are all non-empty and sex and residence county are both non-zero. That
            // earns 10 points; any gap opens the settings screen instead.
            if (!TextUtils.isEmpty(loginUser.headPortrait01)
                    && !TextUtils.isEmpty(loginUser.personalName)
                    && !TextUtils.isEmpty(loginUser.personalBirthday)
                    && !TextUtils.isEmpty(loginUser.emergencyLinkman)
                    && !TextUtils.isEmpty(authInfo.realname)
                    && loginUser.personalSex != 0
                    && loginUser.residenceCountyId != 0) {
                reportTaskProgress("Other_ImportPerInformation", 10);
                refreshListener.onRefresh();
            } else {
                mContext.startActivity(new Intent(mContext, PersonSettingActivity.class));
            }
        }
    }

    /* 检查绑定微信公众号的逻辑 */
    private void checkWeChatBinding() {
        // The server is asked first, with argument 1, and a true isBind awards 10 points.
        NetworkWeChatBind.getInstance().checkWeChatBound(1, new ApiRequestCallback<DtoWXIsBind>(mContext) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                DtoWXIsBind dtoWXIsBind = (DtoWXIsBind) dto.dataObject;

                if (dtoWXIsBind != null && dtoWXIsBind.isBind) {
                    reportTaskProgress("Other_BindingWeChat", 10);
                    refreshListener.onRefresh();
                } else {
                    // Otherwise the cached open-id list is scanned, and an entry with opentype 0
                    // also counts as bound. An empty list or no match opens
                    // BindOfficialAccountActivity.
                    List<EntityOpenIdInfo> infoList = OpenIdInfoCache.getInstance().queryOpenIdInfoList();
                    if (!ListUtils.isEmpty(infoList)) {
                        boolean isBindWeChat = false;
                        for (EntityOpenIdInfo info : infoList) {
                            if (info.opentype == 0) {
                                isBindWeChat = true;
                                break;
                            }
                        }

                        if (isBindWeChat) {
                            reportTaskProgress("Other_BindingWeChat", 10);
                            refreshListener.onRefresh();
                        } else {
                            mContext.startActivity(new Intent(mContext, BindOfficialAccountActivity.class));
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, BindOfficialAccountActivity.class));
                    }
                }
            }
        });
    }

    /* 上报已完成任务的进度 */
    private void reportTaskProgress(String taskCode, int taskIntegral) {
        // Passes the task code and point amount (10 or 20 in the calls here) to IntegralRequester.
        // Each caller invokes onRefresh right after this returns.
        IntegralRequester.getInstance().awardIntegral(mContext, taskCode, taskIntegral);
    }

    /**
     * Set through setRefreshListener and invoked right after each points award.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
