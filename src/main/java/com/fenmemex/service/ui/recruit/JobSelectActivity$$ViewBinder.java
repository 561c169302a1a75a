/*
 * Binds the five views that JobSelectActivity uses. bind looks each one up by id in source;
 * findRequiredView fails with the quoted field description when the id is absent, and castView
 * converts the view to the field's type. unbind sets the same five fields back to null, so the
 * activity no longer holds those views once its layout is gone.
 */
package com.fenmemex.service.ui.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class JobSelectActivity$$ViewBinder<T extends JobSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_job_list, "field 'rvJobList'");
    target.rvJobList = finder.castView(view, R.id.rv_job_list, "field 'rvJobList'");
    view = finder.findRequiredView(source, R.id.rv_job_list_one, "field 'rvJobListOne'");
    target.rvJobListOne = finder.castView(view, R.id.rv_job_list_one, "field 'rvJobListOne'");
    view = finder.findRequiredView(source, R.id.rv_job_list_two, "field 'rvJobListTwo'");
    target.rvJobListTwo = finder.castView(view, R.id.rv_job_list_two, "field 'rvJobListTwo'");
    view = finder.findRequiredView(source, R.id.ll_more_job, "field 'llMoreJob'");
    target.llMoreJob = finder.castView(view, R.id.ll_more_job, "field 'llMoreJob'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.rvJobList = null;
    target.rvJobListOne = null;
    target.rvJobListTwo = null;
    target.llMoreJob = null;
    target.tvSure = null;
  }
}
