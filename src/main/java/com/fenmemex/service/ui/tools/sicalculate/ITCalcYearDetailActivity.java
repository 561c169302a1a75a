package com.fenmemex.service.ui.tools.sicalculate;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

/**
 * Annual income detail screen. It inflates the monthly detail layout, and its only handled click
 * is the return button.
 */
public class ITCalcYearDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_calc_month_detail);
        ButterKnife.bind(this);

        subTag = "个税计算年度工资详情页面";
        init();
    }

    /**
     * No extras are read, so whatever a caller sends under "entity1" is ignored.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
