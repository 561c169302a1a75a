/*
 * Connects BaseInfoActivity's annotated fields to the views of its layout and sends clicks from
 * twelve views to its single onViewClicked handler. bind is called once with the layout source.
 * For each id it looks up a required view, casts it into the matching target field where one
 * exists, and installs a debouncing click listener. unbind later nulls the eleven view fields so
 * the target stops holding views, but the click listeners stay installed on the views themselves.
 */
package com.fenmemex.service.ui.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmemex.service.R;

public class BaseInfoActivity$$ViewBinder<T extends BaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides how views are found in source. findRequiredView fails with an error quoting the
   * description string when an id is absent, so every id below must exist in the layout given as
   * source, or binding stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name input is both bound as a field and given a click listener. onViewClicked has an
    // empty case for this id, so the click reaches the activity and is dropped there.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending, and all such listeners share that state. Quick double taps on save or a
    // picker trigger therefore run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_native_place, "field 'tvNativePlace' and method 'onViewClicked'");
    target.tvNativePlace = finder.castView(view, R.id.tv_native_place, "field 'tvNativePlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_eduction, "field 'tvEduction' and method 'onViewClicked'");
    target.tvEduction = finder.castView(view, R.id.tv_eduction, "field 'tvEduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_work_time, "field 'tvStartWorkTime' and method 'onViewClicked'");
    target.tvStartWorkTime = finder.castView(view, R.id.tv_start_work_time, "field 'tvStartWorkTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum' and method 'onViewClicked'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The top container is bound only as a field and gets no click listener, unlike every other
    // view here.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title area and the state label get listeners but no fields, which is why unbind has
    // nothing to clear for them. onViewClicked has no case for either id, so their clicks fall
    // through without effect.
    view = finder.findRequiredView(source, R.id.relativeTitle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the eleven fields assigned in bind, in the same order, so the activity must not touch
   * them afterwards. The listeners still reach target through their anonymous classes.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvNativePlace = null;
    target.tvEduction = null;
    target.tvStartWorkTime = null;
    target.tvPhoneNum = null;
    target.tvEmail = null;
    target.tvIdentity = null;
    target.llTop = null;
    target.btnSave = null;
  }
}
