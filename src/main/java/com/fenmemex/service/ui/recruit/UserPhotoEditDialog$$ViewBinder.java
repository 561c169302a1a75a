/*
 * Connects UserPhotoEditDialog to its layout. The delete text, the divider line2, and the
 * take-photo and album texts are found by id. All three texts forward clicks to onViewClicked
 * through debouncing listeners. unbind clears only the two fields.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class UserPhotoEditDialog$$ViewBinder<T extends com.fenmemex.service.ui.recruit.UserPhotoEditDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the tvDelPhoto field and its click listener. That is why the
        // description names both uses in the error raised when the id is missing.
        view = (View) finder.findRequiredView(source, R.id.tv_del_photo, "field 'tvDelPhoto' and method " +
                                                                            "'onViewClicked'");
        target.tvDelPhoto = finder.castView(view, R.id.tv_del_photo, "field 'tvDelPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // line2 is a plain View, so it needs no cast.
        target.line2 = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        view = (View) finder.findRequiredView(source, R.id.tv_take_photo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_album, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvDelPhoto = null;
        target.line2 = null;
    }
}
