/*
 * Lists questions awaiting answers with their reward points, follow icon and an add-answer button,
 * opening QuestionDesActivity on a row tap and AddAnswerActivity on the button. A follow tap,
 * after a login check, posts to the follow or unfollow URL for the question and, on success, flips
 * the item's followFlag and rebinds that row so the icon changes. In edit mode the same rows are
 * drawn as blank grey blocks with no actions.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.question.AddAnswerActivity;
import com.fenmemex.service.ui.question.QuestionDesActivity;
import com.fenmemex.service.utils.EventTracker;

import java.util.Map;

public class WaitAnswerAdapter extends SimpleDataAdapter<EntityHotItem> {
    private String requestUrl;
    /**
     * The params map and URL are shared by every row, so each follow tap overwrites the values
     * used by the one before it.
     */
    private RequestHelper request;
    private Map<String, Object> params;
    private Map<String, Object> extraParams;
    private Context mContext;
    /**
     * Read on each bind; setEditMode does not refresh the list, so the caller must notify the
     * adapter for the change to show.
     */
    private boolean editMode;

    public WaitAnswerAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
        this.mContext = context;
        request = new RequestHelper<>(context, ConstantsApiType.QUESTION_ANSWER, true);
        params = new ArrayMap<>();
        extraParams = new ArrayMap<>();


    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final EntityHotItem item, final int position) {
        LinearLayout itemLayout = (LinearLayout) holder.findViewById(R.id.ll_question_item);
        RelativeLayout followRl = (RelativeLayout) holder.findViewById(R.id.rl_follow);
        ImageView followIv = (ImageView) holder.findViewById(R.id.iv_follow);
        TextView titleTv = (TextView) holder.findViewById(R.id.tv_question_title);
        TextView bounsIntegralTv = (TextView) holder.findViewById(R.id.tv_point);
        TextView addAnswerTv = (TextView) holder.findViewById(R.id.tv_add_answer);

        // Title and points text are coloured the same as their background, so they show as grey
        // bars; the row is disabled and the follow and add-answer controls are hidden.
        if (editMode) {
            itemLayout.setEnabled(false);
            followRl.setVisibility(View.GONE);
            addAnswerTv.setVisibility(View.GONE);
            titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            titleTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            bounsIntegralTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            bounsIntegralTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
        } else {
            // Every property changed in edit mode is reset here, so a holder recycled out of edit
            // mode does not stay grey.
            itemLayout.setEnabled(true);
            followRl.setVisibility(View.VISIBLE);
            addAnswerTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
            titleTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
            bounsIntegralTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_fourth_color));
            bounsIntegralTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
        }
        titleTv.setText(item.title.trim());
        // For example a point of 50 gives 悬赏50积分.
        bounsIntegralTv.setText("悬赏" + item.point + "积分");

        if (item.followFlag == true) {
            followIv.setImageResource(R.drawable.icon_follow);
        } else if (item.followFlag == false) {
            followIv.setImageResource(R.drawable.icon_unfollow);
        }
        //添加答案
        addAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AddAnswerActivity.class).putExtra("questionTitle", item.title).putExtra("questionId", item.id));
            }
        });
        //详情
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, QuestionDesActivity.class).putExtra("questionId", item.id));
            }
        });
        //关注
        followRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RequestManager.getInstance().ensureLogin()) {
                    // Reached only when ensureLogin returns true, otherwise the tap does nothing;
                    // the shared map is cleared so only the current token is posted.
                    params.clear();
                    params.put("token", BaseApplication.getPersonalToken());
                    if (item.followFlag == true) {
                        // The current flag picks the URL: an already-followed item posts to the
                        // cancel URL plus its id, an unfollowed one to the follow URL plus its id.
                        requestUrl = UrlConstants.QUESTION_TOPIC_CANEL_FOLLOW + item.id;
                    } else {
                        requestUrl = UrlConstants.QUESTION_TOPIC_FOLLOW + item.id;
                    }
                    //关注或取消关注
                    RequestHelper rowRequest = new RequestHelper<>(mContext, ConstantsApiType.QUESTION_ANSWER, true);
                    // Each tap posts through its own helper built just above, unlike the shared
                    // params and URL, so each response reaches the callback for its own row.
                    rowRequest.postFormWithHeaders(params, requestUrl, extraParams);
                    rowRequest.setCallback(new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            // The flag is flipped only after the server succeeds, e.g. true
                            // becomes false and the row rebinds with the unfollow icon; only
                            // following, not unfollowing, is reported to EventTracker.
                            if (item.followFlag == true) {
                                item.followFlag = false;
                            } else {
                                //页面关注上报
                                EventTracker.trackEvent(mContext, "QA_focusOn", "");
                                item.followFlag = true;
                            }
                            // Uses the position captured at bind time to rebind just this row.
                            notifyItemChanged(position);
                        }

                        // On failure the flag and icon stay as they were.
                        @Override
                        public void onFailureResult() {
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }


            }
        });

    }

}
