/*
 * Hosts the withdrawal screen, whose content is one of several withdrawal fragments shown in a
 * single frame. On creation it reads colors, a tip string and the withdrawable amount, then
 * requests the withdrawal service fee. The fragment list is built only when that request finishes,
 * whether it succeeded or failed. The list holds the account and bank fragments, plus a WeChat
 * fragment when a cached switch is open, and showFragment hides the current fragment and adds or
 * shows the chosen one. Results from activities started here are forwarded to every fragment in
 * the list.
 */
package com.fenmemex.service.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.base.BaseFragmentActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWithdrawServiceFee;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationWithdrawDepositActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "申请提现页面";

    /**
     * Fragment now shown in frame_content; showFragment compares the requested fragment against it
     * to skip a redundant transaction.
     */
    private Fragment currentFragment;
    private Context context;
    public String notEnoughTips;
    public int textColor;
    private int grayColor;
    public int goldColor;
    public int fourthColor;
    public double canWithdraw;
    /**
     * Stays null when the fee request fails, because the tabs are built in that case too.
     */
    public DtoWithdrawServiceFee dtoWithdrawServiceFee;

    /**
     * Built by initTab: account at index 0, bank at 1 and, only when the WeChat switch is open,
     * WeChat at 2; null until the fee request finishes.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView because the color lookups there read it.
        context = this;
        setContentView(R.layout.activity_application_withdraw_deposit);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        textColor = ContextCompat.getColor(context, R.color.text_color);
        grayColor = ContextCompat.getColor(context, R.color.text_third_color);
        fourthColor = ContextCompat.getColor(context, R.color.text_fourth_color);
        goldColor = ContextCompat.getColor(context, R.color.color_gold_bonus);
        notEnoughTips = getText(R.string.text_withdrawal_not_enough_tips).toString();
    }

    public void initData() {
        // Withdrawable amount passed in by the caller; 0 when the extra is absent.
        canWithdraw = getIntent().getDoubleExtra("canWithdraw", 0);
        loadFee();
    }

    /**
     * 获取提现手续费
     */
    private void loadFee() {
        ActivityApi.getInstance().getWithdrawServiceFee(new ApiRequestCallback<DtoWithdrawServiceFee>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                dtoWithdrawServiceFee = (DtoWithdrawServiceFee) result.dataObject;
                initTab();
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                // Building the tabs here as well means a failed fee request still shows the
                // withdrawal fragments, with dtoWithdrawServiceFee left unset.
                initTab();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.WITHDRAW_HELP_URL));
                break;
        }
    }

    /**
     * Each switch method needs initTab to have run first; switchToWechat also needs index 2, which
     * exists only when the WeChat switch was open.
     */
    public void switchToAccount() {
        showFragment(fragments.get(0));
    }

    public void switchToBank() {
        showFragment(fragments.get(1));
    }

    public void switchToWechat() {
        showFragment(fragments.get(2));
    }


    private void initTab() {
        fragments = new ArrayList<>();
        WithdrawToAccountFragment fragmentItem1 = new WithdrawToAccountFragment();
        fragments.add(restoredOrNew(fragmentItem1));

        WithdrawToBankFragment fragmentItem2 = new WithdrawToBankFragment();
        fragments.add(restoredOrNew(fragmentItem2));
        //按开关决定是否显示微信提现
        RecruitSwitchItemBean switchItemBean = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Recharge_Withdraw_IsShowWeiXinMethod");
        if (switchItemBean != null && switchItemBean.openStatus) {
            WithdrawToWeChatFragment fragmentItem3 = new WithdrawToWeChatFragment();
            fragments.add(restoredOrNew(fragmentItem3));
            // With the switch open the WeChat tab is shown first; otherwise the account tab is.
            showFragment(fragments.get(2));
        } else {
            showFragment(fragments.get(0));
        }
    }

    /**
     * Reuses a fragment the manager already holds under this class-name tag, as after the activity
     * is recreated, and hides it so only showFragment decides what is visible. Otherwise it
     * returns the new instance, which showFragment adds later. Without this, a restored fragment
     * and a new copy could both sit in the frame.
     */
    private Fragment restoredOrNew(Fragment created) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(created.getClass().getName());
        if (restored == null) {
            return created;
        }
        getSupportFragmentManager().beginTransaction().hide(restored).commitAllowingStateLoss();
        return restored;
    }

    public void showFragment(Fragment fragment) {

        // Asking for the fragment already shown does nothing.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            currentFragment = fragment;

            if (!fragment.isAdded()) {
                // The tag is the class name, the same key restoredOrNew looks up.
                transaction.add(R.id.frame_content, fragment, fragment.getClass()
                        .getName());
            } else {
                transaction.show(fragment);
            }
            // Allows the commit even after instance state is saved, as when the fee callback
            // arrives late, at the cost that this change may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 将结果转发给所有Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is null until the fee request finishes, so a result arriving before that
        // is not forwarded here.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // No filtering by requestCode happens here; each fragment receives every result.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
