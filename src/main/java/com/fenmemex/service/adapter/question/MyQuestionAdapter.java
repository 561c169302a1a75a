/*
 * Binds each of the user's own questions into a list row, picking the title field, colour and
 * status label from the item's visibility, review and resolution fields. A tap does not navigate
 * at once: openQuestionDetail fetches the question through the QuestionRequest singleton, and the
 * status in that response, not the list item's, decides between the waiting-review screen and the
 * normal detail screen.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityQuestionDetail;
import com.fenmemex.service.entity.question.MyQuestionBean;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.question.QuestionDesActivity;
import com.fenmemex.service.ui.question.WaitReviewQuestionDesActivity;

public class MyQuestionAdapter extends SimpleDataAdapter<MyQuestionBean.ListBean> {
    private Context mContext;

    public MyQuestionAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
        this.mContext = context;
    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final MyQuestionBean.ListBean item, int position) {
        LinearLayout itemLayout = (LinearLayout) holder.findViewById(R.id.ll_question_item);
        TextView titleTv = (TextView) holder.findViewById(R.id.tv_question_title);
        TextView peopleNumTv = (TextView) holder.findViewById(R.id.tv_question_answer_num);
        TextView followTv = (TextView) holder.findViewById(R.id.tv_question_follow_num);
        TextView statusTv = (TextView) holder.findViewById(R.id.tv_statue);
        // The follow-count view is hidden and the answer-count view is reused to show the creation
        // date.
        followTv.setVisibility(View.GONE);
        // Today's date in DateUtils.ymd form, read only by the expiry check below against
        // auditDate.
        String date = DateUtils.getUserDate(DateUtils.ymd);
        peopleNumTv.setText("创建时间：" + DateUtils.strToDateShort2(item.createdDate));


        //visibleStatus 为 0 时置灰且不可点击
        if (item.visibleStatus == 0) {
            // Hidden questions show questionText while visible ones show text; disabling the
            // layout is what keeps the click listener attached below from firing for them.
            titleTv.setText(item.questionText);
            itemLayout.setEnabled(false);
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_third_color));
            statusTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(item.text);
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            itemLayout.setEnabled(true);

            // First match wins: status 10 shows 审核中 only when questionStatus is non-zero, status
            // 20 shows 审核未通过 only when it is zero, and other pairs fall through to the later
            // checks. Each branch sets the label's visibility, so a recycled row never keeps an
            // old label.
            if (item.status == 10 && item.questionStatus != 0) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("审核中");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_service));
            } else if (item.status == 20 && item.questionStatus == 0) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("审核未通过");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_notice_orange));
            } else if (item.status == ConstantsState.QuestionAuditType.已解决.id) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("已解决");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            } else if (item.status == ConstantsState.QuestionAuditType.未解决.id) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("未解决");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else if (DateUtils.dateDiffDay(item.auditDate, date, DateUtils.ymd) > item.overDate) {
                // Reached only when no status label above matched; for example a dateDiffDay
                // result of 8 against an overDate of 7 shows 已过期, while 7 against 7 hides the
                // label.
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("已过期");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_third_color));
            } else {
                statusTv.setVisibility(View.GONE);
            }

        }
        //点击事件
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuestionDetail(item.id);
            }
        });


    }

    private void openQuestionDetail(final String questionId) {
        RequestHelper request = QuestionRequest.getInstance().createRequest(mContext, true, true, "/app/question/detail", new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // A missing result or payload ends silently, and with the empty callbacks below a
                // failed lookup leaves the list unchanged with no message.
                if(dtoResult==null || dtoResult.dataObject==null){
                    return;
                }
                final EntityQuestionDetail questionDetail = (EntityQuestionDetail) dtoResult.dataObject;
                //审核中和未通过的问题进入待审核详情页
                if (questionDetail.status == 10 || questionDetail.status == 20) {
                    mContext.startActivity(new Intent(mContext, WaitReviewQuestionDesActivity.class).putExtra("questionId", questionId));
                }else {
                    mContext.startActivity(new Intent(mContext, QuestionDesActivity.class).putExtra("questionId", questionId));
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
        // Set before the request is sent because the success callback casts dataObject to this
        // class.
        request.setDataClass(EntityQuestionDetail.class);
        QuestionRequest.getInstance().getQuestionDetail(questionId, request);
    }
}
