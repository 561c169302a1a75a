/*
 * Hosts an order list and an insured-person list in one container and switches between them by
 * hiding and showing fragments rather than replacing them. The starting tab comes from the
 * "showTab" intent extra. initFragment adds or shows that tab's fragment, and showDefaultTab
 * colours the two tab labels to match. On each click the old nowTab is recorded, showOrder or
 * showInsured moves nowTab and recolours the labels, and showFragmentTab then pauses the old
 * fragment and shows the new one. Fragments are looked up by tag first, so instances the fragment
 * manager already holds are reused instead of duplicated.
 */
package com.fenmemex.service.ui.mypage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragmentActivity;
import com.fenmemex.service.ui.insured.InsuredListFragment;
import com.fenmemex.service.ui.service.AllOrderListFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单和参保人页面
 */
public class OrderAndInsuredActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used as the Context for the colour lookups.
     */
    public OrderAndInsuredActivity activity;
    public static final String TAG = "订单和参保人页面";


    @ViewInject(R.id.textOrder)
    TextView textOrder;
    @ViewInject(R.id.textInsured)
    TextView textInsured;


    private int nowTab;              //当前显示的tab index
    private ArrayList<Fragment> fragments;    //tab对应的Fragment对象集合
    private int textColor, gray;         //颜色值
    /**
     * Tags under which the two fragments are added, so findFragmentByTag can find them again when
     * the activity is recreated.
     */
    private static final String TAG_ORDER = "tab_order";
    private static final String TAG_INSURED = "tab_insured";


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_and_insured);
        activity = this;
        // Injection must run after setContentView, so the label fields exist before showDefaultTab
        // colours them.
        x.view().inject(this); // 注入view和事件

        initView();
        initData();
    }

    /**
     * 初始化控件布局
     */
    private void initView() {
        // Colour for the selected tab label; gray is used for the unselected one.
        textColor = ContextCompat.getColor(activity, R.color.text_color);
        gray = ContextCompat.getColor(activity, R.color.text_hint_color_deep);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //上个页面传过来的tab: 0/订单, 1/参保人
        nowTab = getIntent().getIntExtra("showTab",0);
        // initFragment relies on nowTab from the extra. Any value other than 0 or 1 falls back to
        // the order fragment there, but showDefaultTab then leaves nowTab and the label colours
        // unchanged.
        initFragment();
        showDefaultTab();
    }

    @Override
    public void onClick(View view) {

        int temp = nowTab;                //先记录点击前的index
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textOrder:
                showOrder();
                break;
            case R.id.textInsured:
                showInsured();
                break;
        }
        // Runs after every click that reaches it. When the already selected tab is clicked again,
        // temp and nowTab are equal.
        showFragmentTab(temp,nowTab);
    }


    /**
     * 初始化Fragment对象
     */
    private void initFragment() {
        // A single transaction holds the add or show for the starting tab plus hides for the other
        // fragment, and it is committed once at the end.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        //添加tab对应的Fragment对象
        fragments = new ArrayList<>();

        // Reuses fragments the fragment manager already holds under these tags, so a second copy
        // is not added to order_content.
        AllOrderListFragment allOrderListFragment = (AllOrderListFragment) getSupportFragmentManager().findFragmentByTag(TAG_ORDER);
        if (allOrderListFragment == null)
            allOrderListFragment = new AllOrderListFragment();//订单列表
        InsuredListFragment insuredListFragment = (InsuredListFragment) getSupportFragmentManager().findFragmentByTag(TAG_INSURED);
        if (insuredListFragment == null)
            insuredListFragment = new InsuredListFragment();//参保人列表

        // The list order fixes the index mapping: 0 is orders and 1 is insured. This matches
        // nowTab and fragments.get(nowTab) in showFragmentTab.
        fragments.add(allOrderListFragment);
        fragments.add(insuredListFragment);

        switch (nowTab) {
            case 0:
                addOrShow(t, allOrderListFragment, TAG_ORDER);
                break;
            case 1:
                addOrShow(t, insuredListFragment, TAG_INSURED);
                break;
            default:
                addOrShow(t, allOrderListFragment, TAG_ORDER);
                break;
        }
        // commitAllowingStateLoss lets the commit go through even after state was saved, but that
        // change is then not kept on restore.
        t.commitAllowingStateLoss();
    }

    /**
     * Adds shown to the container only once, with its tag, and otherwise just shows it. Every
     * other added fragment in the list is hidden in the same transaction, and the caller commits
     * t.
     */
    private void addOrShow(FragmentTransaction t, Fragment shown, String tag) {
        if (shown.isAdded()) {
            t.show(shown);
        } else {
            t.add(R.id.order_content, shown, tag);
        }
        for (Fragment f : fragments) {
            if (f != shown && f.isAdded()) {
                t.hide(f);
            }
        }
    }

    /**
     * 初始页面显示的tab
     */
    private void showDefaultTab() {
        // Only sets nowTab and the label colours; the fragment itself was already placed by
        // initFragment.
        switch (nowTab) {
            case 0:
                showOrder();
                break;
            case 1:
                showInsured();
                break;
        }
    }

    /**
     * Updates only state and label colours; onClick performs the fragment swap afterwards through
     * showFragmentTab.
     */
    private void showInsured() {
        nowTab = 1;
        textOrder.setTextColor(gray);
        textInsured.setTextColor(textColor);
    }

    /**
     * Same as showInsured, but for index 0.
     */
    private void showOrder() {
        nowTab = 0;
        textOrder.setTextColor(textColor);
        textInsured.setTextColor(gray);
    }

    /**
     * 根据点击事件替换Fragment内容
     *
     * @param temp   点击前的index
     * @param nowTab 当前的index
     */
    private void showFragmentTab(int temp,int nowTab) {
        // The parameter nowTab shadows the field and must be 0 or 1 to index fragments.
        Fragment fragment = fragments.get(nowTab);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (fragment.isAdded()) {
            fragment.onResume();//如果被add过的话，就只执行这个方法
        } else {
            // The tag is picked from the index so initFragment can find this fragment again later.
            ft.add(R.id.order_content, fragment, nowTab == 0 ? TAG_ORDER : TAG_INSURED);
        }

        //先暂停原来的
        if (temp >= 0)
            fragments.get(temp).onPause();

        //再显示当前的
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own show or hide transaction, committed immediately. ft,
            // which may carry the add, is committed only after this loop.
            Fragment tabFragment = fragments.get(i);
            FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();

            if (nowTab == i) {
                ftx.show(tabFragment);
            } else {
                ftx.hide(tabFragment);
            }
            ftx.commitAllowingStateLoss();
        }
        ft.commitAllowingStateLoss();
    }

}
