/*
 * Shows each question's name as a single text line; convert casts every item to
 * EntityQuestionList, so the collection must hold only that type.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityQuestionList;

import java.util.Collection;

public class QuestionAdapter extends MAdapter {
    public QuestionAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindQuestion(holder, (EntityQuestionList) t, scrolling, position);
    }
    public void bindQuestion(AdapterHolder holder, EntityQuestionList data, boolean scrolling, int position) {
        holder.setText(R.id.tvQuestion, data.name);
    }
}
