/*
 * Binds each of the user's own comments into a row: comment text, the answer author's avatar and
 * name or an anonymous placeholder, a shortened question title, the answer text, a like count and
 * a relative time. Parts with status 0 are shown in the tertiary colour and recorded in two flags
 * that the click handler reads. A click on a row whose answer is deleted only shows a toast.
 * Otherwise AnswerDesActivity opens directly, with no detail request first.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.entity.question.MyCommentBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.question.AnswerDesActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.Map;

public class MyCommentAdapter extends SimpleDataAdapter<MyCommentBean.ListBean> {
    /**
     * Used for colour lookups, toasts and starting the detail activity.
     */
    private Context mContext;
    private RequestHelper client;
    private Map<String, String> headers;
    private Map<String, String> params;

    public MyCommentAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;

        params = new ArrayMap<>();
        headers = new ArrayMap<>();
        headers.put("accept", "application/json");
        headers.put("token", BaseApplication.getPersonalToken());
        client = new RequestHelper<>(mContext, ConstantsApiType.QUESTION_ANSWER, true);
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final MyCommentBean.ListBean item, int position) {
        TextView comment = (TextView)holder.findViewById(R.id.tv_comment);
        ImageView photo = (ImageView)holder.findViewById(R.id.iv_photo);
        TextView answer = (TextView)holder.findViewById(R.id.tv_answer);
        TextView question = (TextView)holder.findViewById(R.id.tv_question);
        TextView name = (TextView)holder.findViewById(R.id.tv_name);
        TextView praise = (TextView)holder.findViewById(R.id.tv_praise_num);
        TextView time = (TextView)holder.findViewById(R.id.tv_time);
        RelativeLayout rl = (RelativeLayout)holder.findViewById(R.id.rl_comment_item);


        // Only status 0 counts as deleted here; every other comment status shows text in the
        // normal colour, whereas answers below handle only 0 and 1.
        boolean isCommentDelete = false;
        if(item.comment.commentStatus == 0) {
            comment.setText(item.comment.commentText.toString().trim());
            comment.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
            isCommentDelete =true;
        }else{
            comment.setText(item.comment.text.toString().trim());
            comment.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }

        // Anonymity is decided by the question's anonymous flag, while the name and photo shown
        // otherwise come from answerUserInfo.
        if(item.question.anonymous == 1){
            // Anonymous rows load the default avatar with no round crop.
            name.setText("匿名用户");
            Picasso.get()
                    .load(R.drawable.ic_default_avar_bg)
                    .into(photo);
        }else {
            // Remote photos are cropped round with the default avatar as placeholder; an empty URL
            // falls back to a local placeholder without the round crop.
            if(!TextUtils.isEmpty(item.answerUserInfo.photo)){
                Picasso.get()
                        .load(item.answerUserInfo.photo)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.ic_default_avar_bg)
                        .into(photo);
            }else {
                Picasso.get()
                        .load(R.drawable.icon_question_no_head)
                        .into(photo);
            }
            name.setText(item.answerUserInfo.name);
        }

        // Titles longer than 11 characters are cut to 11 plus an ellipsis. The length check runs
        // after trim, so only the trimmed title is measured.
        if(item.question.questionStatus == 0){
            if (item.question.questionText.toString().trim().length() > 11){
                question.setText(item.question.questionText.toString().trim().substring(0, 11)+"...");
            }else{
                question.setText(item.question.questionText.toString().trim());
            }
        }else if(item.question.questionStatus == 1){
            // The live title is not trimmed before measuring, so leading spaces count toward the
            // 11 characters. A 15-character title shows its first 11 characters as "回答问题《…... 》",
            // and a title of 11 characters or fewer is wrapped whole.
            if(item.question.text.length() > 11) {
                question.setText("回答问题《" + item.question.text.substring(0, 11) + "... 》");
            }else {
                question.setText("回答问题《" + item.question.text + "》");
            }
        }



        // Set only for answer status 0; it decides whether a click opens the detail screen at all.
        boolean isAnswerDelete = false;
        if(item.answer.answerStatus == 0) {
            answer.setText(item.answer.answerText.toString().trim());
            answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
            isAnswerDelete = true;
        }else if(item.answer.answerStatus == 1){
            answer.setText(item.answer.text.toString().trim());
            answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }


        Date dateY = null;
        // The comment's updatedDate is preferred, with createdDate used when it is null or empty.
        if(!TextUtils.isEmpty(item.comment.updatedDate)){
            dateY = DateUtils.strToDateLong(item.comment.updatedDate);
        }else {
            dateY = DateUtils.strToDateLong(item.comment.createdDate);
        }
        String txtContent = DateUtils.getTimeFormatText(dateY);
        time.setText(txtContent);
        // upvoteCount 5 shows "5人点赞".
        praise.setText(item.comment.upvoteCount+"人点赞");


        // Final copies let the anonymous listener read the flags computed for this bind.
        final boolean finalIsCommentDelete = isCommentDelete;
        final boolean finalIsAnswerDelete = isAnswerDelete;
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A deleted answer takes priority: the toast replaces navigation entirely.
                if(finalIsAnswerDelete){
                    DialogUtils.showToast(mContext, "该回答已被删除。");
                }else{

                    // With only the comment deleted, the toast is shown and the detail screen
                    // still opens after it.
                    if(finalIsCommentDelete){
                            DialogUtils.showToast(mContext, "该评论已被删除。");
                    }

                    mContext.startActivity(new Intent(mContext, AnswerDesActivity.class).putExtra("answerId", item.answer.id).putExtra("questionId", item.question.id));
                }
            }
        });

    }
}
