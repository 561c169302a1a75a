/*
 * Shows three question lists as pages of a ViewPager, with a row of three text tabs that select
 * them and a close button. onCreate binds the views and then runs initData, which fills
 * fragmentList before the adapter is attached; the inner adapter reads pages straight from that
 * list, so positions 0, 1 and 2 map to the hot, waiting-for-answer and follow fragments. Exactly
 * one tab is shown bold in text_color and the others are normal in text_third_color: page changes
 * reset all three and then highlight one, and tab clicks both change the page and highlight the
 * tab. Closing and back both finish with the same slide-out animation.
 */
package com.fenmemex.service.ui.question;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionMainActivity extends BaseFragmentActivity {
    private static final String TAG = "问答首页Act";
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_no_answer)
    TextView tvNoAnswer;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Each fragment is created once per initData and held both here and in fragmentList.
     */
    private HotFragment hotFragment;
    private WaitAnswerFragment waitAnswerFragment;
    private FollowFragment followFragment;

    private QuestionPagerAdapter mPagerAdapter;
    /**
     * Read by QuestionPagerAdapter by position, so its order is the tab order.
     */
    private List<BaseFragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_main);
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        fragmentList = new ArrayList<>();
        mPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        hotFragment = new HotFragment();
        waitAnswerFragment = new WaitAnswerFragment();
        followFragment = new FollowFragment();
        fragmentList.add(hotFragment);
        fragmentList.add(waitAnswerFragment);
        fragmentList.add(followFragment);
        // The adapter is attached only after the three fragments are added, so its first getCount
        // already returns 3.
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 3 is more than the two pages beside the current one, so all three fragments
        // stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // All tabs are reset first so the previously selected one loses its highlight
                // before the new one is set.
                setTitleDefaultStatue();
                switch (position) {
                    case 0:
                        tvAll.setTextColor(ContextCompat.getColor(QuestionMainActivity.this, R.color.text_color));
                        tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    case 1:
                        tvNoAnswer.setTextColor(ContextCompat.getColor(QuestionMainActivity.this, R.color.text_color));
                        tvNoAnswer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    case 2:
                        tvFollow.setTextColor(ContextCompat.getColor(QuestionMainActivity.this, R.color.text_color));
                        tvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager already shows page 0, so this call does not fire onPageSelected; the first tab
        // is therefore styled by hand on the next two lines.
        viewPager.setCurrentItem(0);
        tvAll.setTextColor(ContextCompat.getColor(QuestionMainActivity.this, R.color.text_color));
        tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Puts all three tabs into the unselected style: text_third_color and a normal typeface.
     */
    private void setTitleDefaultStatue() {
        tvAll.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvNoAnswer.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        tvNoAnswer.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvFollow.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        tvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * One handler serves the close icon and all three tabs, branching on the clicked view's id.
     */
    @OnClick({R.id.tv_all, R.id.tv_no_answer, R.id.tv_follow, R.id.iv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                // Applied right after finish: the screen underneath gets no enter animation and
                // this one leaves with anim_top_out.
                overridePendingTransition(0, R.anim.anim_top_out);
                break;
            case R.id.tv_all:
                // When page 0 is not current, setCurrentItem fires onPageSelected, which resets
                // all tabs and highlights this one; when it is already current, no callback fires
                // and only the styling below runs, so a tab stays highlighted either way.
                viewPager.setCurrentItem(0);
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.tv_no_answer:
                viewPager.setCurrentItem(1);
                tvNoAnswer.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvNoAnswer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.tv_follow:
                viewPager.setCurrentItem(2);
                tvFollow.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * Replaces the default back handling so back leaves with the same animation as the close icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.anim_top_out);
    }

    /**
     * Inner class so it can read the activity's fragmentList; a page's position is its index in
     * that list.
     */
    class QuestionPagerAdapter extends FragmentPagerAdapter {

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The ViewPager asks only for positions from 0 to getCount() - 1, so the index stays
            // in range.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
