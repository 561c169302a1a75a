/*
 * Binds questions the user follows: the title coloured by status, a solved badge, the asker's
 * avatar, a participant line and an answer preview. The question, asker and answer blocks are each
 * null-checked, so a missing block just skips its views. A row whose question has status 0 is
 * disabled. Any other row requests the question detail on click and opens the question screen only
 * when the response carries a dataObject.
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
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.entity.question.MyFollowQuestionBean;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.question.QuestionDesActivity;
import com.squareup.picasso.Picasso;

public class MyFollowQuestionAdapter extends SimpleDataAdapter<MyFollowQuestionBean.ListBean> {
    private Context mContext;

    public MyFollowQuestionAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;

    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final MyFollowQuestionBean.ListBean item, int position) {
        RelativeLayout ll = (RelativeLayout)holder.findViewById(R.id.ll_question_item);
        TextView title = (TextView)holder.findViewById(R.id.tv_question_title);
        TextView answer = (TextView)holder.findViewById(R.id.tv_answer);
        ImageView photo = (ImageView)holder.findViewById(R.id.iv_photo);
        TextView number = (TextView)holder.findViewById(R.id.tv_participants_num);
        ImageView solve = (ImageView)holder.findViewById(R.id.iv_solve);

        // Defaults to 0, so with no question the participant line reads "…等0人参与".
        int peopleCount = 0;
        if(item.question != null){
                // Disabling the row stops the click listener set below from firing, so a status-0
                // question cannot be opened. A status other than 0 or 1 keeps the enabled state
                // and text the reused row had before.
                if(item.question.questionStatus == 0){
                    title.setText(item.question.questionText.toString().trim());
                    ll.setEnabled(false);
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
                }else if (item.question.questionStatus == 1){
                    title.setText(item.question.text.toString().trim());
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
                    ll.setEnabled(true);
                }

                // The badge shows only when the question's status equals the id of
                // QuestionAuditType.已解决, and is hidden for every other status.
                if(item.question.status == ConstantsState.QuestionAuditType.已解决.id){
                    solve.setVisibility(View.VISIBLE);
                }else{
                    solve.setVisibility(View.GONE);
                }
                peopleCount = item.question.peopleCount;
        }

        if(item.questionUserInfo != null){

            if(!TextUtils.isEmpty(item.questionUserInfo.photo)){
                Picasso.get()
                        .load(item.questionUserInfo.photo)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.ic_default_avar_bg)
                        .into(photo);
            }else {
                Picasso.get()
                        .load(R.drawable.icon_question_no_head)
                        .into(photo);
            }
            // A name of "X" with peopleCount 4 gives "X等4人参与". peopleCount comes from the question
            // block above, so it is 0 when the question is absent.
            number.setText(item.questionUserInfo.name+"等"+ peopleCount+"人参与");
        }

        // The preview is visible whenever an answer exists. Empty text for its status keeps the
        // reused view's previous text and enabled state.
        if(item.answer != null){
            answer.setVisibility(View.VISIBLE);
                if(item.answer.answerStatus == 0){
                    if(!TextUtils.isEmpty(item.answer.answerText)){
                        answer.setText(item.answer.answerText.toString().trim());
                        answer.setEnabled(false);
                    }
                }else if(item.answer.answerStatus == 1){
                    if(!TextUtils.isEmpty(item.answer.text)) {
                        answer.setText(item.answer.text.toString().trim());
                        answer.setEnabled(true);
                    }
                }
        }else{
            answer.setVisibility(View.GONE);
        }


        // The listener is set on every row; whether it runs depends on the enabled state chosen
        // above.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openQuestionDetail(item);
            }
        });

    }

    /**
     * Reads item.question.id, so the question must be non-null; disabled rows never reach this.
     * QuestionDesActivity starts only when the result and its dataObject are non-null, and failure
     * and completion do nothing.
     */
    private void openQuestionDetail(final MyFollowQuestionBean.ListBean item){
            RequestHelper requestTwo = QuestionRequest.getInstance().createRequest(mContext, true, true, "/app/question/detail",new RequestHelper.RequestListener(){
                @Override
                public void onSuccessResult(DtoResult result) {
                    if (result != null && result.dataObject != null) {
                        mContext.startActivity(new Intent(mContext, QuestionDesActivity.class).putExtra("questionId", item.question.id));
                    }
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {

                }
            });
            // EntityQuestionDetail is set as the response data class before getQuestionDetail
            // sends the request with the question id.
            requestTwo.setDataClass(EntityQuestionDetail.class);
            QuestionRequest.getInstance().getQuestionDetail(item.question.id, requestTwo);
    }


}
