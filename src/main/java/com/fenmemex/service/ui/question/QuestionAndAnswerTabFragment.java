/*
 * Hosts three question pages in a swipeable pager with a tab strip above it. initData builds the
 * pages and gives them to FragmentAdapter, links the tabs to the pager, and gives each tab a
 * custom text view from getTabView. It then styles the tabs through updateTabTextView as selection
 * moves. Page order in the fragments list and the titles in getTabView and getPageTitle must stay
 * in step, since all three are matched by position 0 to 2.
 */
package com.fenmemex.service.ui.question;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionAndAnswerTabFragment extends BaseFragment {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.content_viewPager)
    ViewPager mContentViewPager;

    private List<Fragment> fragments;
    private HotFragment hotFragment;
    private FollowFragment followFragment;
    private WaitAnswerFragment waitAnswerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_and_answer_new,null);
        ButterKnife.bind(this, view);
        context = getActivity();
        init();
        return view;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        hotFragment = new HotFragment();
        waitAnswerFragment = new WaitAnswerFragment();
        followFragment = new FollowFragment();

        // Position in this list is the page index; getTabView and getPageTitle give positions 0, 1
        // and 2 the titles 热门, 待回答 and 关注.
        fragments.add(hotFragment);
        fragments.add(waitAnswerFragment);
        fragments.add(followFragment);

        // With three pages, no page has more than two others, and the limit of 3 covers them, so
        // all pages stay alive while swiping.
        mContentViewPager.setOffscreenPageLimit(3);
        mContentViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, "view_pager"));//给ViewPager设置适配器
        // setupWithViewPager creates one tab per page, titled from getPageTitle. The loop then
        // swaps in custom views, which updateTabTextView needs, since it reads tab_item_textview
        // from getCustomView.
        mTabLayout.setupWithViewPager(mContentViewPager);//将TabLayout和ViewPager关联起来。
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {//设置tab
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The listener is added only after this call, so the initially selected tab gets its style
        // here rather than through onTabSelected.
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 改变tab的文字样式
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        // Selected tabs use 24sp text in text_color, and unselected ones use 16sp in
        // text_third_color; both are bold. The text is set again from tab.getText(), the page
        // title.
        if (selected) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTextSize(24f);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
        } else {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTextSize(16f);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third_color));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
        }
    }

    /**
     * 设置Tab标签内容
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
        String title = "";
        // Any position past 2 keeps the empty title.
        switch (position) {
            case 0:
                title = "热门";
                break;
            case 1:
                title = "待回答";
                break;
            case 2:
                title = "关注";
                break;
        }
        textView.setText(title);
        return view;
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> mFragmentList;
        private String tag;

        public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String tag) {
            super(fragmentManager);
            this.tag = tag;
            mFragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList != null ? mFragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            // Titles are given only for the "view_pager" tag, which initData passes; any other
            // tag, or a position past 2, yields null.
            if ("view_pager".equals(tag)) {
                switch (position) {
                    case 0:
                        title = "热门";
                        break;
                    case 1:
                        title = "待回答";
                        break;
                    case 2:
                        title = "关注";
                        break;
                }
            }
            return title;
        }
    }
}
