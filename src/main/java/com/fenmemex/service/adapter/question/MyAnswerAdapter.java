/*
 * Binds each of the user's own answers into a list row: the answer and question text, coloured by
 * their status, a comment and like count, a relative time and a click handler. A click on a row
 * whose answer or question has status 0 only shows a toast. Any other click first requests the
 * answer detail through the shared QuestionRequest, and the answer detail screen opens only from
 * that request's success callback.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityAnswerDetail;
import com.fenmemex.service.entity.question.MyAnswerBean;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.question.AnswerDesActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.util.Date;
import java.util.Map;

//我的回答
public class MyAnswerAdapter extends SimpleDataAdapter<MyAnswerBean.ListBean> {

    /**
     * Used for colour lookups, toasts and starting activities, so it must be a context that can
     * start an activity.
     */
    private Context mContext;
    private RequestHelper client;
    private Map<String, String> headers;
    private Map<String, String> params;

    public MyAnswerAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;

        params = new ArrayMap<>();
        headers = new ArrayMap<>();
        headers.put("accept", "application/json");
        headers.put("token", BaseApplication.getPersonalToken());
        client = new RequestHelper<>(mContext, ConstantsApiType.QUESTION_ANSWER, true);
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final MyAnswerBean.ListBean item, int position) {
        TextView answer = (TextView)holder.findViewById(R.id.tv_question_answer);
        TextView question = (TextView)holder.findViewById(R.id.tv_question);
        TextView commentNum = (TextView)holder.findViewById(R.id.tv_comment_num);
        TextView likeNum = (TextView)holder.findViewById(R.id.tv_like_num);
        TextView time = (TextView)holder.findViewById(R.id.tv_time);


        // Status 0 shows answerText in the tertiary colour and status 1 shows text in the normal
        // colour; any other status leaves the row's previous text and colour in place.
        if(item.answer.answerStatus == 0) {
            answer.setText(item.answer.answerText.toString().trim());
            answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
        }else if(item.answer.answerStatus == 1){
            answer.setText(item.answer.text.toString().trim());
            answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }

        // A question or answer status of 0 marks the row as deleted, so the click shows a toast
        // instead of opening the detail.
        boolean isDeleted = item.answer.answerStatus == 0;
        // Either deleted part marks the row deleted, so the flag set from the answer status can
        // only be turned on here, never off.
        if(item.question.questionStatus == 0) {
            isDeleted = true;
            question.setText(item.question.questionText.toString().trim());
            question.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
        }else if(item.question.questionStatus == 1){
            question.setText(item.question.text.toString().trim());
            question.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }

        // The comment count comes from the question's answerNum and the like count from the
        // answer's upvoteNum; answerNum 3 shows "3人评论".
        commentNum.setText(item.question.answerNum+"人评论");
        likeNum.setText(item.answer.upvoteNum+"人点赞");

        // updatedDate wins when set, and createdDate is used when it is null or empty, since
        // TextUtils.isEmpty is true for both.
        Date dateY = null;
        if(!TextUtils.isEmpty(item.answer.updatedDate)){
            dateY = DateUtils.strToDateLong(item.answer.updatedDate);
        }else {
            dateY = DateUtils.strToDateLong(item.answer.createdDate);
        }
        String txtContent = DateUtils.getTimeFormatText(dateY);
        time.setText(txtContent);

        // isDeleted is reassigned above, so the anonymous listener cannot capture it directly and
        // needs this final copy.
        final boolean finalIsDeleted = isDeleted;
        RelativeLayout rl = (RelativeLayout) holder.findViewById(R.id.rl_answer_item);
        // The listener is replaced on every bind, so a reused row always acts on its current item.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(finalIsDeleted){
                    DialogUtils.showToast(mContext, "问题或回答已被删除");
                }else {
                    openAnswerDetail(item.answer.id, item.question.id);
                }
            }
        });
    }

    /**
     * Builds the detail path from the answer id, so answerId "42" gives "/app/answer/42/detail".
     * The result is not inspected: any success starts AnswerDesActivity with both ids as extras,
     * and failure and completion do nothing, so the user stays on the list.
     */
    private void openAnswerDetail(final String answerId, final String questionId){
        RequestHelper requestTwo = QuestionRequest.getInstance().createRequest(mContext, true, true, String.format("/app/answer/%1$s/detail", answerId),new RequestHelper.RequestListener(){
            @Override
            public void onSuccessResult(DtoResult result) {
                mContext.startActivity(new Intent(mContext, AnswerDesActivity.class).putExtra("answerId", answerId).putExtra("questionId", questionId));

            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
        // Sets EntityAnswerDetail as the data class for the response before the request is sent.
        requestTwo.setDataClass(EntityAnswerDetail.class);
        QuestionRequest.getInstance().getAnswerDetail(answerId, requestTwo);
    }
}
