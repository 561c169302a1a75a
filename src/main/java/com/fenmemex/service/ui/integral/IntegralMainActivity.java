/*
 * Shows the user's available points, level, points about to expire and two task lists, and reloads
 * them from the server. onCreate sets the layout, binds the views and calls init; initData then
 * builds the two adapters and fires the first loadData. loadData sends the request and passes a
 * successful result to showData, which updates only the sections the response contains. showData
 * can also post the level's rule; a qualifying reward shows a toast and calls loadData again. The
 * static needReload flag, checked in onResume, and the novice adapter's refresh callback are the
 * other two ways a reload starts.
 */
package com.fenmemex.service.ui.integral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.integral.IntegralTaskAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.integral.IntegralMainBean;
import com.fenmemex.service.entity.integral.IntegralTaskBean;
import com.fenmemex.service.entity.integral.ProduceOrConsumptionBean;
import com.fenmemex.service.entity.integral.UserIntegralBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

public class IntegralMainActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance; when it is true, the next onResume clears it and
     * reloads, and clearing it first means one request gives one reload.
     */
    public static boolean needReload = false;
    /**
     * Holds the last userIntegralModel received; it stays null until a response includes one, and
     * onClick passes it on as is.
     */
    private UserIntegralBean userIntegralBean;
    /**
     * The detail label's original end arrow, saved once so showData can put it back after level 5
     * has swapped in the white arrow.
     */
    private Drawable defaultDetailArrow;
    private IntegralTaskAdapter dailyTaskAdapter;
    private IntegralTaskAdapter noviceTaskAdapter;
    private int page;
    /**
     * Owned by this activity and handed to the adapters; showData clears and refills the same list
     * objects and never replaces them.
     */
    private List<IntegralTaskBean.ListBean> dailyTaskList;
    private List<IntegralTaskBean.ListBean> noviceTaskList;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.tv_available_integral)
    TextView tvAvailableIntegral;
    @Bind(R.id.iv_integral_level)
    ImageView ivIntegralLevel;
    @Bind(R.id.tv_integral_use)
    TextView tvIntegralUse;
    @Bind(R.id.tv_integral_detail)
    TextView tvIntegralDetail;
    @Bind(R.id.pb_integral)
    SeekBar pbIntegral;
    @Bind(R.id.tv_overdue_integral)
    TextView tvOverdueIntegral;
    @Bind(R.id.rv_daily_task)
    RecyclerView rvDailyTask;
    @Bind(R.id.rv_novice_task)
    RecyclerView rvNoviceTask;
    @Bind(R.id.iv_integral_level_icon)
    ImageView ivIntegralLevelIcon;
    @Bind(R.id.rl_integral_level)
    RelativeLayout rlIntegralLevel;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, and the binding before init, because
        // initData reads tvIntegralDetail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_main);
        ButterKnife.bind(this);
        subTag = "积分系统首页";
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        page = 1;
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // drawable; it is null if the layout gives none.
        defaultDetailArrow = tvIntegralDetail.getCompoundDrawables()[2];
        dailyTaskList = new ArrayList<>();
        noviceTaskList = new ArrayList<>();
        LinearLayoutManager dailyTaskManager = new LinearLayoutManager(this);
        LinearLayoutManager noviceTaskManager = new LinearLayoutManager(this);
        // Consume all touches so the user cannot drag the level progress bar
        pbIntegral.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two views.
        rvDailyTask.setLayoutManager(dailyTaskManager);
        rvNoviceTask.setLayoutManager(noviceTaskManager);
        // With nested scrolling off, both lists scroll as part of the outer NestedScrollView and
        // do not scroll on their own.
        rvDailyTask.setNestedScrollingEnabled(false);
        rvNoviceTask.setNestedScrollingEnabled(false);
        dailyTaskAdapter = new IntegralTaskAdapter(this, R.layout.layout_integral_task_item);
        noviceTaskAdapter = new IntegralTaskAdapter(this, R.layout.layout_integral_task_item);
        rvDailyTask.setAdapter(dailyTaskAdapter);
        rvNoviceTask.setAdapter(noviceTaskAdapter);
        // Only the novice list hides task descriptions and reloads the whole page when its adapter
        // asks for a refresh; the daily adapter has no refresh listener.
        noviceTaskAdapter.setShowDesc(false);
        noviceTaskAdapter.setRefreshListener(new IntegralTaskAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            loadData();
        }
    }

    private void loadData() {
        // The response is parsed as IntegralMainBean, which is why dataObject can be cast below;
        // the failure and completion callbacks are empty, so a failed load leaves every view as it
        // was.
        IntegralRequester.getInstance().loadIntegralMain(this, IntegralMainBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MLog.i("积分系统首页", result.toString());
                if (result.dataObject != null) {
                    IntegralMainBean integralMainBean = (IntegralMainBean) result.dataObject;
                    // The static flag is raised only on a successful load.
                    MyPageFragment.needRefresh = true;
                    showData(integralMainBean);
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void showData(IntegralMainBean integralMainBean) {
        // The content becomes visible only after data arrives; nothing here hides it again.
        scrollView.setVisibility(View.VISIBLE);

        // Each section below is applied only when present, so a missing section keeps whatever the
        // previous load showed.
        if (integralMainBean.userIntegralModel != null) {
            userIntegralBean = integralMainBean.userIntegralModel;
            tvAvailableIntegral.setText(String.valueOf(userIntegralBean.activeNumber));
        }

        if (integralMainBean.nearExpirationIntegralData != null) {
            if (integralMainBean.nearExpirationIntegralData.number > 0) {
                String overdueStr = "";
                // For example, number 30 with expirationDay 3 gives the "within 3 days" message
                // and expirationDay 0 gives the "today" message; a negative day count leaves
                // overdueStr empty, which clears the text.
                if (integralMainBean.nearExpirationIntegralData.expirationDay > 0) {
                    overdueStr = "当前积分中有" + integralMainBean.nearExpirationIntegralData.number + "分将在" +
                            integralMainBean.nearExpirationIntegralData.expirationDay + "天内过期，请及时使用。";
                } else if (integralMainBean.nearExpirationIntegralData.expirationDay == 0) {
                    overdueStr = "当前积分中有" + integralMainBean.nearExpirationIntegralData.number + "分将于今天过期，请及时使用。";
                }
                tvOverdueIntegral.setText(overdueStr);
            } else {
                tvOverdueIntegral.setText("完成任务可以获得更多积分！");
            }
        }

        if (integralMainBean.userIntegralLevelData != null) {
            // A nextLevelNumber of 0 shows a full bar by using totalNumber for both max and
            // progress; otherwise, for example, total 300 with next 500 fills 60%, and SeekBar
            // clamps progress to max if total is higher.
            if (integralMainBean.userIntegralLevelData.nextLevelNumber == 0) {
                pbIntegral.setMax(integralMainBean.userIntegralLevelData.totalNumber);
                pbIntegral.setProgress(integralMainBean.userIntegralLevelData.totalNumber);
            } else {
                pbIntegral.setMax(integralMainBean.userIntegralLevelData.nextLevelNumber);
                pbIntegral.setProgress(integralMainBean.userIntegralLevelData.totalNumber);
            }
            // Default colours and arrow are reset on every call before the switch, so a drop from
            // level 5 does not keep white text or the white arrow.
            tvAvailableIntegral.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            tvOverdueIntegral.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            tvIntegralUse.setTextColor(ContextCompat.getColor(this, R.color.text_second_color_60));
            tvIntegralDetail.setTextColor(ContextCompat.getColor(this, R.color.text_second_color_60));
            tvIntegralDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultDetailArrow, null);
            // Levels 1 to 5 choose the background, icon and label; any other value leaves the
            // drawables from the previous load in place.
            switch (integralMainBean.userIntegralLevelData.currentLevel) {
                case 1:
                    rlIntegralLevel.setBackgroundResource(R.drawable.integral_level_1);
                    ivIntegralLevelIcon.setImageResource(R.drawable.integral_level_icon_1);
                    ivIntegralLevel.setImageResource(R.drawable.label_level_1);
                    break;
                case 2:
                    rlIntegralLevel.setBackgroundResource(R.drawable.integral_level_2);
                    ivIntegralLevelIcon.setImageResource(R.drawable.integral_level_icon_2);
                    ivIntegralLevel.setImageResource(R.drawable.label_level_2);
                    break;
                case 3:
                    rlIntegralLevel.setBackgroundResource(R.drawable.integral_level_3);
                    ivIntegralLevelIcon.setImageResource(R.drawable.integral_level_icon_3);
                    ivIntegralLevel.setImageResource(R.drawable.label_level_3);
                    break;
                case 4:
                    rlIntegralLevel.setBackgroundResource(R.drawable.integral_level_4);
                    ivIntegralLevelIcon.setImageResource(R.drawable.integral_level_icon_4);
                    ivIntegralLevel.setImageResource(R.drawable.label_level_4);
                    break;
                case 5:
                    rlIntegralLevel.setBackgroundResource(R.drawable.integral_level_5);
                    ivIntegralLevelIcon.setImageResource(R.drawable.integral_level_icon_5);
                    ivIntegralLevel.setImageResource(R.drawable.label_level_5);
                    tvAvailableIntegral.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvOverdueIntegral.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvIntegralUse.setTextColor(ContextCompat.getColor(this, R.color.white_transparent5));
                    tvIntegralDetail.setTextColor(ContextCompat.getColor(this, R.color.white_transparent5));
                    // The white arrow is set only for level 5; the default arrow is restored
                    // before the switch if the level later drops.
                    tvIntegralDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_integral_right_white, 0);
                    break;
                default:
                    break;
            }


            // The rule is posted only for a positive level with a non-empty ruleCode, and
            // bonusNumber is sent along with it.
            if (integralMainBean.userIntegralLevelData.currentLevel > 0 && !TextUtils.isEmpty(integralMainBean.userIntegralLevelData.ruleCode)) {
                IntegralRequester.getInstance().postIntegralRule(this, integralMainBean.userIntegralLevelData.ruleCode, integralMainBean.userIntegralLevelData.bonusNumber, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result.dataObject != null) {
                            ProduceOrConsumptionBean produceOrConsumptionBean = (ProduceOrConsumptionBean) result.dataObject;
                            // A reward counts only when reachTotalTimes is a positive multiple of
                            // needReachTotalTimes: with 3 needed, totals 3 and 6 show the toast
                            // and reload, while 4 does nothing.
                            if (produceOrConsumptionBean.reachTotalTimes > 0 && produceOrConsumptionBean.reachTotalTimes % produceOrConsumptionBean.needReachTotalTimes == 0) {
                                DialogUtils.showToastWithIcon(context, "获得" + produceOrConsumptionBean.number + "积分", R.drawable.icon_get_integral);
                                loadData();
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }
        }

        // A task list is replaced only when the server sends a non-empty one, so an empty or
        // missing list keeps the previous rows on screen.
        if (integralMainBean.dailyRuleList != null && !ListUtils.isEmpty(integralMainBean.dailyRuleList.list)) {
            dailyTaskList.clear();
            dailyTaskList.addAll(integralMainBean.dailyRuleList.list);
            dailyTaskAdapter.setData(dailyTaskList);
        }

        if (integralMainBean.newbieRuleList != null && !ListUtils.isEmpty(integralMainBean.newbieRuleList.list)) {
            noviceTaskList.clear();
            noviceTaskList.addAll(integralMainBean.newbieRuleList.list);
            noviceTaskAdapter.setData(noviceTaskList);
        }
    }

    @Override
    public void onClick(View v) {
        // buttonReturn closes the screen; the detail label opens IntegralDetailActivity with
        // userIntegralBean under the same key, which is null if no load has delivered it yet.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_integral_detail:
                startActivity(new Intent(this, IntegralDetailActivity.class).putExtra("userIntegralBean", userIntegralBean));
                break;
        }
    }

    /**
     * Does nothing beyond the base class; the bound views are not released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
