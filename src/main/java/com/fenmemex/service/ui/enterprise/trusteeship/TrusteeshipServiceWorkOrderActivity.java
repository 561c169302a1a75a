/*
 * Hosts four work-order tabs (increase, decrease, pay past, change base number) under a service
 * fee header, with one fragment per tab in the order_content container. initData reads fee,
 * account id, business type flag and start date from the intent, fills the header, derives nowID
 * for the current tab and rebuilds the fragment list; onNewIntent repeats the same setup for the
 * new intent. Each tab button recolours the four buttons, moves the underline, swaps fragments
 * through showFragmentTab and then updates nowTab and nowID, in that order. accountId, startDate
 * and nowID are public static, shared by every instance and readable from outside the class. The
 * create button opens WorkOrderApplicationActivity with a product id chosen from the picked type
 * and the business flag.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseFragmentActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.ui.enterprise.WorkOrderApplicationActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 代理服务工单页面
 */

public class TrusteeshipServiceWorkOrderActivity extends BaseFragmentActivity implements View.OnClickListener  {
    public static final String TAG = "服务工单页面";
    //代理的服务
    @ViewInject(R.id.btnIncrease)
    Button btnIncrease; //增员
    @ViewInject(R.id.btnDecrease)
    Button btnDecrease;  //减员
    @ViewInject(R.id.btnPayPast)
    Button btnPayPast;
    @ViewInject(R.id.btnChangeBaseNumber)
    Button btnChangeBaseNumber;

    //代理服务的标志
    @ViewInject(R.id.viewIncrease)
    View viewIncrease;
    @ViewInject(R.id.viewDecrease)
    View viewDecrease;
    @ViewInject(R.id.viewPayPast)
    View viewPayPast;
    @ViewInject(R.id.viewChangeBaseNumber)
    View viewChangeBaseNumber;

    @ViewInject(R.id.textServiceFee)
    TextView textServiceFee;  //服务费
    @ViewInject(R.id.textServiceFeeTag)
    TextView textServiceFeeTag;  //服务费是几月的标识

    private String businessTag;
    /**
     * Resolved colour values, not resource ids; set in initView and used for selected and
     * unselected button text.
     */
    private int textChoose,textNotChoose;
    /**
     * The same object as this, used inside anonymous listeners where this would mean the listener.
     */
    private TrusteeshipServiceWorkOrderActivity activity;
    /**
     * Static, so readers see the value from the latest initData, and it outlives this activity.
     */
    public static int accountId;
    public static String startDate;
    /**
     * Product id string for the current tab and business type; stays at its earlier value when the
     * flag is neither BZ0008 nor BZ0009.
     */
    public static String nowID; //现在的类型ID
    /**
     * Indexed by tab number 0 to 3, in the order of the four tab buttons.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Not reset in onNewIntent, so the rebuilt fragments start on the tab last selected.
     */
    private int nowTab = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_service_work_order);
        activity = this;
        // Injection must come before initData, which writes to textServiceFee and
        // textServiceFeeTag.
        x.view().inject(this);
        // Must precede any tab switch, since the switch methods read the two colours it resolves.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in initData would keep returning the intent that first
        // started the activity.
        setIntent(intent);
        initView();
        initData();
        initListener();
    }
    private void initView() {
        textNotChoose = ContextCompat.getColor(activity,R.color.text_color);
        textChoose = ContextCompat.getColor(activity,R.color.text_line_blue);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing fee reads as 0.0 and a missing account id as 0.
        double serviceFee = intent.getDoubleExtra("serviceFee",0.0);
        accountId = intent.getIntExtra("accountId",0);
        businessTag = intent.getStringExtra("businessTypeFlag");
        startDate = intent.getStringExtra("startDate");
        // startDate must be non-null and hold at least two dash-separated parts; the first two
        // parts become the year and month of the fee label, so year-month-day gives
        // year年month月代办服务费.
        String[] date = startDate.split("-");
        textServiceFee.setText(NumberUtils.formatFloatNumber(serviceFee) + "元");
        textServiceFeeTag.setText(date[0] + "年"+ date[1] + "月代办服务费");
        // Uses the businessTag just read together with the current nowTab.
        setBusinessId();
        // Needs nowTab, which picks the fragment added first.
        initFragment();
    }

    /**
     * Each registration points at this activity's onClick, which switches on the view id.
     */
    private void initListener() {
        btnIncrease.setOnClickListener(this);
        btnDecrease.setOnClickListener(this);
        btnPayPast.setOnClickListener(this);
        btnChangeBaseNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnIncrease:
                showIncrease();
                break;
            case R.id.btnDecrease:
                showDecrease();
                break;
            case R.id.btnPayPast:
                showPayPast();
                break;
            case R.id.btnChangeBaseNumber:
                showChangeBaseNumber();
                break;
            case R.id.btnCreateWorkOrder:
                // Item positions 0 to 3 follow the tab order and the same id table as
                // setBusinessId: BZ0008 gives 121, 122, 123, 125 and BZ0009 gives 126, 127, 128,
                // 129; any other flag starts nothing.
                DialogUtils.showItemDialog(this, "选择工单类型", new String[]{"增员", "减员", "补缴", "改基数"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        switch (position) {
                            case 0:
                                // 点击增员
                                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                                    // The intent carries product id, display name, enterprise
                                    // token type and the static accountId from the latest
                                    // initData.
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "121").putExtra("productName", "增员").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "126").putExtra("productName", "增员").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }
                                break;
                            case 1:
                                // 点击减员
                                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "122").putExtra("productName", "减员").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "127").putExtra("productName", "减员").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }
                                break;
                            case 2:
                                // 点击补缴
                                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "123").putExtra("productName", "补缴").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "128").putExtra("productName", "补缴").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }
                                break;
                            case 3:
                                // 点击改基数
                                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "125").putExtra("productName", "改基数").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                                    startActivity(new Intent(activity, WorkOrderApplicationActivity.class).putExtra("productId", "129").putExtra("productName", "改基数").
                                            putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN).putExtra("accountId", accountId));
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    //设置现在代理服务类型的id
    private void setBusinessId() {
        // Each tab maps to a product ID string, chosen by businessTag: BZ0008 or BZ0009.
        switch (nowTab) {
            // A nowTab outside 0 to 3 matches no case and leaves nowID unchanged.
            case 0:
                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                    nowID = "121";
                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                    nowID = "126";
                }
                break;
            case 1:
                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                    nowID = "122";
                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                    nowID = "127";
                }
                break;
            case 2:
                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                    nowID = "123";
                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                    nowID = "128";
                }
                break;
            case 3:
                if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                    nowID = "125";
                }else if(TextUtils.equals(businessTag,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                    nowID = "129";
                }
                break;
        }
    }

    private void showIncrease() {
        // Marks tab 0 as selected with the blue text and visible underline, resetting the other
        // three.
        btnIncrease.setTextColor(textChoose);
        viewIncrease.setVisibility(View.VISIBLE);
        btnDecrease.setTextColor(textNotChoose);
        viewDecrease.setVisibility(View.GONE);
        btnPayPast.setTextColor(textNotChoose);
        viewPayPast.setVisibility(View.GONE);
        btnChangeBaseNumber.setTextColor(textNotChoose);
        viewChangeBaseNumber.setVisibility(View.GONE);
        // Gets the old nowTab before it is overwritten, so the previous fragment can be paused;
        // swapping these two lines would pause the new one instead.
        showFragmentTab(nowTab, 0);
        nowTab = 0;
        // Runs after nowTab changes, so nowID follows the new tab.
        setBusinessId();
    }

    /**
     * Same steps as showIncrease, for tab 1.
     */
    private void showDecrease() {
        btnIncrease.setTextColor(textNotChoose);
        viewIncrease.setVisibility(View.GONE);
        btnDecrease.setTextColor(textChoose);
        viewDecrease.setVisibility(View.VISIBLE);
        btnPayPast.setTextColor(textNotChoose);
        viewPayPast.setVisibility(View.GONE);
        btnChangeBaseNumber.setTextColor(textNotChoose);
        viewChangeBaseNumber.setVisibility(View.GONE);
        showFragmentTab(nowTab, 1);
        nowTab = 1;
        setBusinessId();
    }

    /**
     * Same steps as showIncrease, for tab 2.
     */
    private void showPayPast() {
        btnIncrease.setTextColor(textNotChoose);
        viewIncrease.setVisibility(View.GONE);
        btnDecrease.setTextColor(textNotChoose);
        viewDecrease.setVisibility(View.GONE);
        btnPayPast.setTextColor(textChoose);
        viewPayPast.setVisibility(View.VISIBLE);
        btnChangeBaseNumber.setTextColor(textNotChoose);
        viewChangeBaseNumber.setVisibility(View.GONE);
        showFragmentTab(nowTab, 2);
        nowTab = 2;
        setBusinessId();
    }

    /**
     * Same steps as showIncrease, for tab 3.
     */
    private void showChangeBaseNumber() {
        btnIncrease.setTextColor(textNotChoose);
        viewIncrease.setVisibility(View.GONE);
        btnDecrease.setTextColor(textNotChoose);
        viewDecrease.setVisibility(View.GONE);
        btnPayPast.setTextColor(textNotChoose);
        viewPayPast.setVisibility(View.GONE);
        btnChangeBaseNumber.setTextColor(textChoose);
        viewChangeBaseNumber.setVisibility(View.VISIBLE);
        showFragmentTab(nowTab, 3);
        nowTab = 3;
        setBusinessId();
    }

    //初始化Fragment
    private void initFragment() {
        // Only the fragment of the current tab (at start the increase one) is added. The others are
        // added on their first tab switch in showFragmentTab.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new intent builds the fragments again: the earlier ones are removed first.
        if (fragments != null) {
            // Removal goes into the same transaction as the new add, so both take effect in one
            // commit.
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
        }
        // A fresh list of four fragments; showFragmentTab later indexes into it by tab number.
        fragments = new ArrayList<>();
        IncreaseOrderFragment increaseOrderFragment = new IncreaseOrderFragment();
        DecreaseOrderFragment decreaseOrderFragment = new DecreaseOrderFragment();
        PayPastOrderFragment payPastOrderFragment = new PayPastOrderFragment();
        UpdateBaseNumberOrderFragment updateBaseNumberOrderFragment = new UpdateBaseNumberOrderFragment();
        fragments.add(increaseOrderFragment);
        fragments.add(decreaseOrderFragment);
        fragments.add(payPastOrderFragment);
        fragments.add(updateBaseNumberOrderFragment);
        // nowTab picks the fragment added first, so after a new intent the tab last selected is
        // the one shown.
        fragmentTransaction.add(R.id.order_content,fragments.get(nowTab));
        // Commits even if the activity state was already saved, in which case the change is not
        // kept if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //切换Tab
    private void showFragmentTab(int firstTag, int nextTag) {
        // fragments must be built and nextTag must lie in 0 to 3, or get throws.
        Fragment nextFragment = fragments.get(nextTag);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // An already added fragment gets a direct onResume call; one not yet added is queued in
        // beginTransaction, which commits at the end.
        if (nextFragment.isAdded()) {
            nextFragment.onResume();
        } else {
            beginTransaction.add(R.id.order_content, nextFragment);
        }
        // The shown callers always pass nowTab, which is only ever set to 0 to 3; a negative value
        // would skip the pause.
        if (firstTag >= 0) {
            fragments.get(firstTag).onPause();
        }
        // Each fragment gets its own transaction that shows the next tab and hides every other;
        // switching from tab 0 to 2 shows fragment 2 and hides 0, 1 and 3.
        for (int tag = 0; tag < fragments.size(); tag++) {
            Fragment fragment = fragments.get(tag);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (nextTag == tag) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        // Commits the queued add, or an empty transaction when the fragment was already added.
        beginTransaction.commitAllowingStateLoss();
    }
}
