/*
 * Binds RealNameAuthenticationActivity's views for ButterKnife. It finds both certification rows,
 * stores the face row in rlFaceCertification, and routes clicks on either row to onViewClicked
 * through DebouncingOnClickListener.
 */
package com.fenmemex.service.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent; the description string names the field and
        // method in that failure message.
        view = finder.findRequiredView(source, R.id.rl_face_certification, "field 'rlFaceCertification' and method 'onViewClicked'");
        target.rlFaceCertification = finder.castView(view, R.id.rl_face_certification, "field 'rlFaceCertification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bank-card row gets only a click listener and is not stored on the target.
        view = finder.findRequiredView(source, R.id.rl_bank_card_authentication, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the stored field; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.rlFaceCertification = null;
    }
}
