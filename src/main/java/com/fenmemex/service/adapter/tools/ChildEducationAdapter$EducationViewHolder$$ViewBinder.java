/*
 * Assigns and clears the view fields of ChildEducationAdapter.EducationViewHolder. bind looks up
 * each of eleven views by resource id in the source and casts it to the field's type, and unbind
 * sets the same eleven fields back to null. ButterKnife.bind in the holder's constructor uses this
 * class, so the fields must stay non-private and both methods must cover the same set of @Bind
 * fields.
 */
package com.fenmemex.service.adapter.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ChildEducationAdapter$EducationViewHolder$$ViewBinder<T extends ChildEducationAdapter.EducationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textChild, "field 'textChild'");
        target.textChild = (TextView) finder.castView(view, R.id.textChild, "field 'textChild'");
        view = finder.findRequiredView(source, R.id.textPrePrimaryEducation, "field 'textPrePrimaryEducation'");
        target.textPrePrimaryEducation = (TextView) finder.castView(view, R.id.textPrePrimaryEducation, "field 'textPrePrimaryEducation'");
        view = finder.findRequiredView(source, R.id.textAcademicEducation, "field 'textAcademicEducation'");
        target.textAcademicEducation = (TextView) finder.castView(view, R.id.textAcademicEducation, "field 'textAcademicEducation'");
        view = finder.findRequiredView(source, R.id.textYear, "field 'textYear'");
        target.textYear = (TextView) finder.castView(view, R.id.textYear, "field 'textYear'");
        view = finder.findRequiredView(source, R.id.textMonth, "field 'textMonth'");
        target.textMonth = (TextView) finder.castView(view, R.id.textMonth, "field 'textMonth'");
        view = finder.findRequiredView(source, R.id.textSelf, "field 'textSelf'");
        target.textSelf = (TextView) finder.castView(view, R.id.textSelf, "field 'textSelf'");
        view = finder.findRequiredView(source, R.id.textSpouse, "field 'textSpouse'");
        target.textSpouse = (TextView) finder.castView(view, R.id.textSpouse, "field 'textSpouse'");
        view = finder.findRequiredView(source, R.id.textAllHalf, "field 'textAllHalf'");
        target.textAllHalf = (TextView) finder.castView(view, R.id.textAllHalf, "field 'textAllHalf'");
        view = finder.findRequiredView(source, R.id.imageEdit, "field 'imageEdit'");
        target.imageEdit = (ImageView) finder.castView(view, R.id.imageEdit, "field 'imageEdit'");
        view = finder.findRequiredView(source, R.id.imageRemove, "field 'imageRemove'");
        target.imageRemove = (ImageView) finder.castView(view, R.id.imageRemove, "field 'imageRemove'");
        view = finder.findRequiredView(source, R.id.imageCenterLine, "field 'imageCenterLine'");
        target.imageCenterLine = (ImageView) finder.castView(view, R.id.imageCenterLine, "field 'imageCenterLine'");
    }

    @Override
    public void unbind(T target) {
        target.textChild = null;
        target.textPrePrimaryEducation = null;
        target.textAcademicEducation = null;
        target.textYear = null;
        target.textMonth = null;
        target.textSelf = null;
        target.textSpouse = null;
        target.textAllHalf = null;
        target.imageEdit = null;
        target.imageRemove = null;
        target.imageCenterLine = null;
    }
}
