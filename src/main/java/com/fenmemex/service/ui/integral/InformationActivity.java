/*
 * Hosts one InformationTabFragment in the main_content container. onCreate sets the layout, binds
 * the views with ButterKnife and then calls initData. initData reuses a fragment that the fragment
 * manager restored, or adds a new one. The return button closes the screen.
 */
package com.fenmemex.service.ui.integral;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragmentActivity;
import com.fenmemex.service.ui.information.InformationTabFragment;

/**
 * 积分所需资讯页面
 */
public class InformationActivity extends BaseFragmentActivity {

    private static final String TAG = "积分所需资讯页面";
    @Bind(R.id.main_content)
    FrameLayout mainContent;
    private InformationTabFragment informationTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Binding must come after setContentView so that main_content exists, and initData depends
        // on that container being in place.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * A new fragment is added only when the fragment manager has not restored one, so after a
     * configuration change a single copy stays in main_content. The tag is the fragment's
     * class name.
     */
    private void initData() {
        //重启activity时复用已恢复的fragment
        informationTabFragment = (InformationTabFragment) getSupportFragmentManager()
                .findFragmentByTag(InformationTabFragment.class.getName());
        if (informationTabFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            informationTabFragment = new InformationTabFragment();
            fragmentTransaction.add(R.id.main_content, informationTabFragment, informationTabFragment.getClass().getName());
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the add can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

}
