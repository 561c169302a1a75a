/*
 * Binds hot question items into rows of the layout given to the constructor, through
 * SimpleDataAdapter's bindItem hook. Two flags set by the caller shape every bind. disabled greys
 * the row out and changes the avatar and solved details. clickable decides whether a row opens the
 * question's detail screen and shows its divider. Each bind sets the affected views on both
 * branches, because rows are recycled between items.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.question.EntityHotAnswer;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.question.QuestionDesActivity;
import com.squareup.picasso.Picasso;

/**
 * @desc 热点列表适配器
 */

public class HotListAdapter extends SimpleDataAdapter<EntityHotItem> {
    private Context mContext;
    /**
     * Defaults to false. It only affects rows bound after it is set, since the setter does not
     * refresh the list.
     */
    private boolean disabled;//是否禁用点击跳转
    /**
     * The constructor sets it to true, so rows open the detail screen unless the caller turns this
     * off. Like disabled, it only takes effect at the next bind.
     */
    private boolean clickable;

    public HotListAdapter(Context context, int layout) {
        super(context, layout);
        this.mContext = context;

        clickable=true;

    }

    /**
     * 是否禁用
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * 是否可点击跳转
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final EntityHotItem item, int position) {
        RelativeLayout mQuestion= (RelativeLayout) holder.findViewById(R.id.ll_question_item);
        TextView mQuestionTitle= (TextView) holder.findViewById(R.id.tv_question_title);
        TextView mAnswer= (TextView) holder.findViewById(R.id.tv_answer);
        ImageView mPhoto= (ImageView) holder.findViewById(R.id.iv_photo);
        TextView mParticipants= (TextView) holder.findViewById(R.id.tv_participants_num);
        ImageView mSolved= (ImageView) holder.findViewById(R.id.iv_solve);
        View mDivider=holder.findViewById(R.id.view_divider);

        final EntityHotAnswer answer = item.answer;
        // Disabled rows use color_f0f2f5 for both the text and the background of the title, answer
        // and participant line, so the text blends into its background. Disabling the row also
        // stops it from reacting to clicks, even when a listener is set.
        if (disabled){
            mQuestion.setEnabled(false);
            mQuestionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            mQuestionTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            mAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            mAnswer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            mParticipants.setTextColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
            mParticipants.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f0f2f5));
        }else {
            mQuestion.setEnabled(true);
            mQuestionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
            mQuestionTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
            mAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
            mAnswer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
            mParticipants.setTextColor(ContextCompat.getColor(mContext, R.color.text_fourth_color));
            mParticipants.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
        }

        // The title must be non-null, as must an answer's text below, because both are trimmed.
        mQuestionTitle.setText(item.title.trim());

        // With no answer the text is cleared, so a recycled row does not show the previous item's
        // answer.
        if (answer != null) {
            mAnswer.setText(answer.text.trim());
        } else {
            mAnswer.setText("");
        }

        // When clickable is false the listener is cleared and the row made unclickable again, so a
        // recycled row does not keep the previous one and touches still reach the list.
        if (clickable){
            //点击跳转
            mQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's id is passed under the questionId extra key.
                    mContext.startActivity(new Intent(mContext, QuestionDesActivity.class)
                            .putExtra("questionId",item.id));
                }
            });
            mDivider.setVisibility(View.VISIBLE);
        }else {
            mQuestion.setOnClickListener(null);
            mQuestion.setClickable(false);
            mDivider.setVisibility(View.GONE);
        }




        // When there is a user, a non-empty photo URL is loaded through Picasso as a circle with a
        // placeholder, and a missing photo gets the no-head drawable. The participant line then
        // joins the user's name with peopleCount. Without a user only the count is shown, and the
        // avatar is the default background image when disabled, or the no-head drawable otherwise.
        if (item.userInfo != null) {
            if (!TextUtils.isEmpty(item.userInfo.photo)) {
                Picasso.get().load(item.userInfo.photo).transform(new CircleTransform())
                        .placeholder(R.drawable.ic_default_avar_bg).into(mPhoto);
            } else {
                Picasso.get().load(R.drawable.icon_question_no_head).into(mPhoto);
            }
            mParticipants.setText(item.userInfo.name + "等" + item.peopleCount + "人参与");
        } else {
            if (disabled) {
                Picasso.get().load(R.drawable.ic_default_avar_bg).into(mPhoto);
            }else {
                Picasso.get().load(R.drawable.icon_question_no_head).into(mPhoto);
            }
            mParticipants.setText(item.peopleCount + "人参与");
        }

        // In disabled mode a solved item's mark is hidden, so a recycled view does not keep the
        // mark.
        if (item.status == ConstantsState.QuestionAuditType.已解决.id) {
            if (!disabled) {
                mSolved.setVisibility(View.VISIBLE);
            } else {
                mSolved.setVisibility(View.GONE);
            }
        } else {
            // Items whose status is anything other than the 已解决 entry's id never show the mark.
            mSolved.setVisibility(View.GONE);
        }
    }
}
