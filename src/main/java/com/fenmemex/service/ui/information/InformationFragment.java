/*
 * Hosts two tabs, information and questions, switched by tapping two text labels. initData
 * resolves the selected and unselected colours and creates the two child fragments. onClick
 * recolours the labels, stores the new index in nowTab and passes the previous index to
 * showFragmentTab. That method adds the chosen fragment to the information_content container if
 * needed, pauses the tab being left, and shows only the entry of fragments at nowTab while hiding
 * the others.
 */
package com.fenmemex.service.ui.information;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 热门资讯
 */
@ContentView(R.layout.activity_main_information)
public class InformationFragment extends BaseFragment {

    public static final String TAG = "InformationFragment";

	@ViewInject(R.id.textInformation)
	TextView textInformation;

	@ViewInject(R.id.textQuestion)
	TextView textQuestion;

	private ArrayList<Fragment> fragments;
	/**
	 * Index into fragments of the visible tab: 0 for information, 1 for questions, as set in
	 * onClick.
	 */
	private int nowTab = 0;

	/**
	 * Selected label colour and unselected grey, resolved once in initData.
	 */
	private int textColor, gray;

	private InformationTabFragment informationTabFragment;
	private QuestionFragment questionFragment;


	@Override
	protected void initData() {

        subTag = TAG;

		textColor = ContextCompat.getColor(context,R.color.text_color);
		gray = ContextCompat.getColor(context, R.color.text_hint_color_deep);

		informationTabFragment = new InformationTabFragment();
		questionFragment = new QuestionFragment();

		initFragment();
	}


	@Override
	protected void initListener() {
		textInformation.setOnClickListener(this);
		textQuestion.setOnClickListener(this);

	}

	private void initFragment() {
	}

	@Override
	public void onClick(View v) {
		// Saves the old index before the switch so showFragmentTab can pause the tab being left;
		// tapping the current tab passes the same index, and the pause is skipped.
		int now = nowTab;
		switch (v.getId()) {
			case R.id.textQuestion:
					nowTab = 1;
					textInformation.setTextColor(gray);
					textQuestion.setTextColor(textColor);
					showFragmentTab(now);

				break;
			case R.id.textInformation:
				textInformation.setTextColor(textColor);
				textQuestion.setTextColor(gray);
				nowTab = 0;
				showFragmentTab(now);
				break;
		}
	}

	/**
	 * 显示当前选中的fragment
	 *
	 * @param index 切换前的标签
	 */
	private void showFragmentTab(int index) {
		Fragment newFragment = fragments.get(nowTab);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// An already added fragment has onResume called directly instead of being added a second
		// time.
		if (newFragment.isAdded()) {
			newFragment.onResume();
		} else {
			transaction.add(R.id.information_content, newFragment);
		}
		if (index != nowTab) {
			Fragment oldFragment = fragments.get(index);
			oldFragment.onPause();
		}
		// Each fragment gets its own transaction that shows it if it is the current tab and hides
		// it otherwise.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			if (nowTab == i) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.hide(fragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
		// The add transaction commits after the show and hide commits; commitAllowingStateLoss
		// lets it proceed even after the activity state has been saved.
		transaction.commitAllowingStateLoss();
	}

}
