/*
 * Shows the preview screen for a resume attachment, with the file name and the refresh, download,
 * edit and delete rows bound by its generated binder. Only layout inflation, view binding and the
 * subTag label happen here, and onClick and initData do nothing yet.
 */
package com.fenmemex.service.ui.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

public class PreViewResumeEnclosureActivity extends BaseActivity {

    @Bind(R.id.tv_file)
    TextView tvFile;
    @Bind(R.id.ll_refresh_resume)
    LinearLayout llRefreshResume;
    @Bind(R.id.ll_down_resume)
    LinearLayout llDownResume;
    @Bind(R.id.ll_edit_resume)
    LinearLayout llEditResume;
    @Bind(R.id.ll_delete_resume)
    LinearLayout llDeleteResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure_resume_preview);
        // Must follow setContentView, because the binder finds the views in the layout that call
        // inflates.
        ButterKnife.bind(this);

        subTag = "简历附件预览界面";
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initData() {

    }
}
