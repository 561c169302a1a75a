/*
 * Binds the likes the user has given into rows. Each row has a type label, the liked content
 * author's avatar and name or an anonymous placeholder, a context line, the liked text and how
 * long ago the like was made. item.type selects between the answer and comment layouts by
 * comparing it with two literal strings. A row whose liked content has status 0 is disabled; an
 * enabled row opens AnswerDesActivity for the related answer.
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

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.entity.question.MyPraiseBean;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.question.AnswerDesActivity;
import com.fenmemex.service.utils.SpannableUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class MyPraiseAdapter extends SimpleDataAdapter<MyPraiseBean.ListBean> {

    /**
     * Used for colour lookups, span colours and starting the detail activity.
     */
    private Context mContext;

    public MyPraiseAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final MyPraiseBean.ListBean item, int position) {

        RelativeLayout rl_answer = (RelativeLayout)holder.findViewById(R.id.rl_answer_praise);
        RelativeLayout rl = (RelativeLayout)holder.findViewById(R.id.rl_praise_item);

        TextView answer = (TextView)holder.findViewById(R.id.tv_answer);
        TextView question = (TextView)holder.findViewById(R.id.tv_question);
        TextView name = (TextView)holder.findViewById(R.id.tv_praise_type);
        ImageView img  = (ImageView)holder.findViewById(R.id.iv_photo);
        TextView time =  (TextView)holder.findViewById(R.id.tv_time);
        TextView title =  (TextView)holder.findViewById(R.id.tv_name);

        // Starts true and is cleared only when the liked answer or comment has status 0; it
        // becomes the row's enabled state.
        boolean isItemEnable = true;

        name.setText("点赞"+item.type);

        // type must be non-null. A value matching neither literal skips both branches, so the row
        // stays enabled with the reused views' old content.
        if(item.type.equals("回答")) {


                // The null check covers only the anonymity test; the answer branch later reads
                // item.answer, item.question and answerUserInfo directly, so those must be
                // present.
                if(item.answer != null && item.answer.anonymous == 1){
                    title.setText("匿名用户");
                    Picasso.get()
                            .load(R.drawable.ic_default_avar_bg)
                            .into(img);
                }else{
                    if(!TextUtils.isEmpty(item.answerUserInfo.photo)){
                        Picasso.get()
                                .load(item.answerUserInfo.photo)
                                .transform(new CircleTransform())
                                .placeholder(R.drawable.ic_default_avar_bg)
                                .into(img);
                    }else {

                        Picasso.get()
                                .load(R.drawable.icon_question_no_head)
                                .into(img);
                    }
                    title.setText(item.answerUserInfo.name);
                }

                // The question title is shown whole, neither trimmed nor shortened.
                question.setText("回答问题《" + item.question.text+"》");
                if(item.answer.answerStatus == 0) {
                    isItemEnable = false;
                    answer.setText(item.answer.answerText.toString().trim());
                    answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
                }else if(item.answer.answerStatus == 1){
                    answer.setText(item.answer.text.toString().trim());
                    answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
                }
        } else if(item.type.equals("评论")){
            // In the comment layout the avatar and name follow the comment's own anonymous flag,
            // while the context line below follows the answer's flag.
            if(item.comment != null && item.comment.anonymous == 1){
                title.setText("匿名用户");
                Picasso.get()
                        .load(R.drawable.ic_default_avar_bg)
                        .into(img);
            }else{
                if(!TextUtils.isEmpty(item.commentUserInfo.photo)){
                    Picasso.get()
                            .load(item.commentUserInfo.photo)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.ic_default_avar_bg)
                            .into(img);
                }else {

                    Picasso.get()
                            .load(R.drawable.icon_question_no_head)
                            .into(img);
                }
                title.setText(item.commentUserInfo.name);
            }

            if(item.answer != null && item.answer.anonymous == 1){
                question.setText("评论@匿名用户的回答");
            }else{
                // A name of "X" gives "评论@X的回答" with X highlighted in green. An empty name leaves
                // the context line untouched.
                String start = "评论@" + item.answerUserInfo.name+ "的回答";
                String color = item.answerUserInfo.name;
                if(!TextUtils.isEmpty(color)){
                    question.setText(SpannableUtils.highlightAllWithColor(mContext, start, color, R.color.green));
                }

            }

            if(item.comment.commentStatus == 0) {
                isItemEnable = false;
                answer.setText(item.comment.commentText.toString().trim());
                answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
            }else if(item.comment.commentStatus == 1){
                answer.setText(item.comment.text.toString().trim());
                answer.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
            }
        }

        // A disabled row does not deliver taps to the listener set below, so deleted content
        // cannot be opened.
        if(isItemEnable){
            rl.setEnabled(true);
        }else{
            rl.setEnabled(false);
        }
        // The time shown is when the like was made, from upvote.createdDate, not when the content
        // changed.
        Date date = DateUtils.strToDateLong(item.upvote.createdDate);
        String number = DateUtils.getTimeFormatText(date);

        time.setText(number);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both layouts open the answer screen with the answer's id and questionId, so for
                // a liked comment this opens the answer it belongs to, and item.answer must be
                // non-null.
                mContext.startActivity(new Intent(mContext, AnswerDesActivity.class).putExtra("answerId", item.answer.id).putExtra("questionId", item.answer.questionId));
            }
        });
    }
}
