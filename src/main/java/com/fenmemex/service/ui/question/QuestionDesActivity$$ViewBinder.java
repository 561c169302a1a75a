/*
 * Binds seven views of QuestionDesActivity to its fields through ButterKnife and clears them
 * again, so the activity can reach them after setContentView.
 */
package com.fenmemex.service.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class QuestionDesActivity$$ViewBinder<T extends QuestionDesActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is looked up by id with findRequiredView, which fails with the quoted field
     * description if the layout lacks that id; castView then checks the view's type before the
     * assignment.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTopic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_topic, "field \'ivTopic\'"), R.id.iv_topic, "field \'ivTopic\'");
        target.ivMore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field \'ivMore\'"), R.id.iv_more, "field \'ivMore\'");
        target.rlQuestionDes = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_question_des, "field \'rlQuestionDes\'"), R.id.rl_question_des, "field \'rlQuestionDes\'");
        target.addAnswer = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_add_answer, "field \'addAnswer\'"), R.id.iv_add_answer, "field \'addAnswer\'");
        target.tvPerfectQuestion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_perfect_question, "field \'tvPerfectQuestion\'"), R.id.tv_perfect_question, "field \'tvPerfectQuestion\'");
        target.officialAnswer = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_official_answer, "field \'officialAnswer\'"), R.id.iv_official_answer, "field \'officialAnswer\'");
        // No castView here because the field is typed as plain View, so any view type is accepted.
        target.otherAnswerDivider = (View) finder.findRequiredView(source, R.id.other_answer_divider, "field \'otherAnswerDivider\'");
    }

    /**
     * Nulls the same seven fields so the target stops holding the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivTopic = null;
        target.ivMore = null;
        target.rlQuestionDes = null;
        target.addAnswer = null;
        target.tvPerfectQuestion = null;
        target.officialAnswer = null;
        target.otherAnswerDivider = null;
    }
}
