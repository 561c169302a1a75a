/*
 * Binds a topic's question list into rows showing the trimmed title, the answer text when there is
 * one, the asker's avatar with a participant count, and a solved marker, and opens
 * QuestionDesActivity with the question id on tap. Each optional view has its state set in every
 * branch, so recycled rows never keep values from an earlier item.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.question.QuestionDesActivity;
import com.squareup.picasso.Picasso;

public class TopicDetailAdapter extends SimpleDataAdapter<EntityHotItem> {
    private Context mContext;

    public TopicDetailAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
        this.mContext = context;
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final EntityHotItem item, int position) {
        RelativeLayout itemLayout = (RelativeLayout) holder.findViewById(R.id.ll_question_item);
        TextView titleTv = (TextView) holder.findViewById(R.id.tv_question_title);
        TextView answerTv = (TextView) holder.findViewById(R.id.tv_answer);
        ImageView photoIv = (ImageView) holder.findViewById(R.id.iv_photo);
        TextView participantsTv = (TextView) holder.findViewById(R.id.tv_participants_num);
        ImageView ivSolve = (ImageView) holder.findViewById(R.id.iv_solve);
        // Unlike answer and userInfo, title is read without a null check, so each item must have
        // one.
        titleTv.setText(item.title.toString().trim());

        if (item.answer != null) {
            // An answer whose text is empty after trimming is treated as no answer and hides the
            // view.
            if (!TextUtils.isEmpty(item.answer.text.toString().trim())) {
                answerTv.setVisibility(View.VISIBLE);
                answerTv.setText(item.answer.text.toString().trim());
            } else {
                answerTv.setVisibility(View.GONE);
            }
        } else {
            answerTv.setVisibility(View.GONE);
        }
        // With no userInfo the default avatar is shown and the participant count is cleared, so
        // recycled rows never keep an old asker.
        if (item.userInfo != null) {
            if (!TextUtils.isEmpty(item.userInfo.photo)) {
                // The remote photo is cropped by CircleTransform, with the default avatar drawable
                // shown until it loads.
                Picasso.get().load(item.userInfo.photo).transform(new CircleTransform()).placeholder(R.drawable.ic_default_avar_bg).into(photoIv);
            } else {
                //没有头像则显示默认图
                Picasso.get().load(R.drawable.icon_question_no_head).into(photoIv);

            }
            // For example a name of X and a peopleCount of 3 gives X等3人参与.
            participantsTv.setText(item.userInfo.name + "等" + item.peopleCount + "人参与");
        } else {
            Picasso.get().load(R.drawable.icon_question_no_head).into(photoIv);
            participantsTv.setText("");
        }

        //已解决的问题显示标记
        if (item.status == ConstantsState.QuestionAuditType.已解决.id) {
            ivSolve.setVisibility(View.VISIBLE);
        } else {
            ivSolve.setVisibility(View.GONE);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the own-questions list, no detail request is made first; the screen is
                // opened straight away.
                mContext.startActivity(new Intent(mContext, QuestionDesActivity.class).putExtra("questionId", item.id));
            }
        });
    }
}
