/*
 * Shows a three-level job category picker and hands the chosen name back to the calling screen.
 * loadJobs fills the first list from the server. Tapping a top item slides in a second list built
 * from that item's children. Picking a second-level item that has children reveals a third list.
 * Each pick writes into the selectedLevel fields, and returnJobName joins them with "-" into a
 * "JobName" result with RESULT_OK. The level lists are single objects that are cleared, refilled
 * and handed back to the adapters on each selection. initData depends on the adapters that
 * initView creates.
 */
package com.fenmemex.service.ui.recruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recruit.JobSelectAdapter;
import com.fenmemex.service.adapter.recruit.JobSelectOneAdapter;
import com.fenmemex.service.adapter.recruit.JobSelectTwoAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.JobBean;
import com.fenmemex.service.entity.recruit.PositionShowBean;
import com.fenmemex.service.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择期望职位的界面
 */

public class JobSelectActivity extends BaseActivity implements JobSelectAdapter.OnItemSelectListener {

    private RecruitRequest recruitRequest;
    private Map<String, Object> queryParams;

    @Bind(R.id.rv_job_list)
    RecyclerView rvJobList;
    @Bind(R.id.rv_job_list_one)
    RecyclerView rvJobListOne;
    @Bind(R.id.rv_job_list_two)
    RecyclerView rvJobListTwo;
    @Bind(R.id.ll_more_job)
    LinearLayout llMoreJob;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    private JobSelectAdapter jobAdapter;
    private JobSelectOneAdapter oneLevelAdapter;
    private JobSelectTwoAdapter twoLevelAdapter;

    /**
     * topJobs is filled once, by loadJobs. The other two lists are cleared and rebuilt on every
     * selection, each with a synthetic first entry named 全部.
     */
    private List<PositionShowBean.ChildrenBeanXX> topJobs;
    private List<PositionShowBean.ChildrenBeanXX.ChildrenBeanX> levelTwoItems;
    private List<PositionShowBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> levelThreeItems;

    /**
     * selectedJobName holds what the confirm button returns. It is reset to selectedLevelOne on
     * every first- or second-level tap.
     */
    private String selectedLevelOne;
    private String selectedLevelTwo;
    private String selectedLevelThree;
    private String selectedJobName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_select);
        // Must run before init(), because initView dereferences the bound RecyclerViews straight
        // away.
        ButterKnife.bind(this);
        subTag = "职位选择界面";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        topJobs = new ArrayList<>();
        queryParams = new ArrayMap<>();
        levelTwoItems = new ArrayList<>();
        levelThreeItems = new ArrayList<>();
        initSlideAnimation();
        rvJobList.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        rvJobListOne.setLayoutManager(layoutManager);
        rvJobListTwo.setLayoutManager(layoutManager2);

        jobAdapter = new JobSelectAdapter(rvJobList);
        oneLevelAdapter = new JobSelectOneAdapter(rvJobListOne);
        twoLevelAdapter = new JobSelectTwoAdapter(rvJobListTwo);


        rvJobList.setAdapter(jobAdapter);
        rvJobListOne.setAdapter(oneLevelAdapter);
        rvJobListTwo.setAdapter(twoLevelAdapter);
    }

    @Override
    protected void initData() {
        recruitRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        jobAdapter.setOnItemSelectListener(this);
        // Routes the confirm button into this activity's onClick, where the tv_sure case returns
        // the current selection.
        tvSure.setOnClickListener(this);
        loadJobs();
    }

    /**
     * Called only from initData, so topJobs is appended to once. An empty or missing children list
     * leaves the first list unset. The failure and completion callbacks do nothing.
     */
    private void loadJobs() {
        recruitRequest.fetchConstantList(JobBean.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result.dataObject != null) {
                    JobBean dataObject = (JobBean) result.dataObject;
                    if (dataObject.positions != null && dataObject.positions.children != null && dataObject.positions.children.size() > 0) {
                        topJobs.addAll(dataObject.positions.children);
                        jobAdapter.setItems(topJobs);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_sure:
                // May be null if no item was ever tapped, since only the selection listeners
                // assign selectedJobName.
                returnJobName(selectedJobName);
                break;
            // Opens the search screen and finishes this one, so this path sets no result here.
            case R.id.btnImageRight:
                startActivity(new Intent(context, JobSearchActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One TranslateAnimation is shared by both sliding panels. Its duration is set just before
     * each use: 200 ms for the second list and 500 ms for the third.
     */
    private TranslateAnimation slideAnimation;

    @Override
    public void onJobSelected(final int position, String jobName) {
        // Animates only the first reveal. Later top-level taps just refresh the lists.
        if (llMoreJob.getVisibility() != View.VISIBLE) {
            slideAnimation.setDuration(200);
            llMoreJob.setAnimation(slideAnimation);
            llMoreJob.setVisibility(View.VISIBLE);
        }

        // Resets the deeper levels: enables the second list, empties both child lists and hides
        // the third list before any new children are added.
        selectedLevelOne = jobName;
        selectedJobName = selectedLevelOne;
        jobAdapter.setSelectedPosition(position);
        oneLevelAdapter.setEnabled(true);
        levelTwoItems.clear();
        levelThreeItems.clear();
        oneLevelAdapter.setItems(levelTwoItems);
        rvJobListTwo.setVisibility(View.GONE);

        // A top item with no children leaves the second list empty, since the cleared list is
        // passed back to the adapter above.
        if (topJobs.get(position).children != null && topJobs.get(position).children.size() > 0) {
            // The synthetic entry at index 0 shifts the real children up by one. So position 0 in
            // the second list means "the top item itself" and position n means children[n-1].
            PositionShowBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX1 = new PositionShowBean.ChildrenBeanXX.ChildrenBeanX();
            childrenBeanX1.name = "全部";
            levelTwoItems.add(childrenBeanX1);
            levelTwoItems.addAll(topJobs.get(position).children);
            oneLevelAdapter.setItems(levelTwoItems);
            oneLevelAdapter.setSelectedPosition(-1);
            // Defaults the second level to the synthetic entry's name until a real child is
            // picked.
            selectedLevelTwo = levelTwoItems.get(0).name;
            // Replaced on every top-level tap, so the listener always reads the levelTwoItems
            // built for the current top item.
            oneLevelAdapter.setOnItemSelectListener(new JobSelectAdapter.OnItemSelectListener() {
                @Override
                public void onJobSelected(int position, String jobNameTwo) {
                    selectedJobName = selectedLevelOne;
                    // Picking the synthetic entry returns only the top-level name, for example
                    // "A".
                    if (position == 0) {
                        returnJobName(selectedJobName);
                    } else {
                        selectedLevelTwo = jobNameTwo;
                        twoLevelAdapter.setEnabled(true);
                        // The second list is disabled once a real child is picked, so the third
                        // list becomes the active one.
                        oneLevelAdapter.setEnabled(false);
                        oneLevelAdapter.setSelectedPosition(position);
                        if (levelTwoItems.get(position).children != null && levelTwoItems.get(position).children.size() > 0) {
                            if (rvJobListTwo.getVisibility() != View.VISIBLE) {
                                slideAnimation.setDuration(500);
                                rvJobListTwo.setAnimation(slideAnimation);
                                rvJobListTwo.setVisibility(View.VISIBLE);
                            }
                            levelThreeItems.clear();
                            // The same index-0 offset applies here: position 0 stands for the
                            // second-level item as a whole.
                            PositionShowBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean1 = new PositionShowBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                            childrenBean1.name = "全部";
                            levelThreeItems.add(childrenBean1);
                            levelThreeItems.addAll(levelTwoItems.get(position).children);
                            twoLevelAdapter.setItems(levelThreeItems);
                            twoLevelAdapter.setSelectedPosition(-1);
                            twoLevelAdapter.setOnItemSelectListener(new JobSelectAdapter.OnItemSelectListener() {
                                @Override
                                public void onJobSelected(int position, String jobNameThree) {
                                    // Worked example: top "A" and second "B". Position 0 returns
                                    // "A-B". Picking "C" at a later position returns "A-B-C".
                                    if (position == 0) {
                                        selectedJobName = selectedLevelOne + "-" + selectedLevelTwo;
                                    } else {
                                        selectedLevelThree = jobNameThree;
                                        twoLevelAdapter.setEnabled(false);
                                        twoLevelAdapter.setSelectedPosition(position);
                                        selectedJobName = selectedLevelOne + "-" + selectedLevelTwo + "-" + selectedLevelThree;
                                    }
                                    returnJobName(selectedJobName);
                                }
                            });
                        } else {
                            // A second-level item with no children ends the selection at once, for
                            // example with "A-B".
                            rvJobListTwo.setVisibility(View.GONE);
                            selectedJobName = selectedLevelOne + "-" + selectedLevelTwo;
                            returnJobName(selectedJobName);
                        }
                    }
                }
            });
        }

    }

    /**
     * Finishes with RESULT_OK and the name under the "JobName" extra. When called from tv_sure
     * before any tap, the extra is null.
     */
    private void returnJobName(String jobName) {
        Intent intent = new Intent();
        intent.putExtra("JobName", jobName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initSlideAnimation() {
        // Moves from one full own-width to the right back to the view's own position with no
        // vertical change, so the view slides in from the right.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
    }
}
