/*
 * Shows the organization's announcements as a paged list, using AutoListView's pull-to-refresh and
 * load-more. pageIndex is the state every step shares: onRefresh resets it to 1, onLoad advances
 * it, and loadAnnouncements requests that page. The result either appends through
 * showAnnouncements or goes to showEmptyState, which shows the no-data view on page 1 or steps
 * pageIndex back. The announcements list is shared with the adapter, so it is cleared and refilled
 * rather than replaced. Item taps open the detail screen, the release row opens the editor with id
 * 0, and the static needRefresh flag triggers a refresh on resume.
 */
package com.fenmemex.service.ui.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.AnnouncementAdapter;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoEnterpriseAnnouncement;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEnterpriseAnnouncement;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseNoticeListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listAnnouncement)
    AutoListView announcementList;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    private AnnouncementAdapter adapter;
    private int enterpriseId;
    /**
     * Holds the most recent page response; showAnnouncements reads its itemList and totalCount.
     */
    private DtoEnterpriseAnnouncement announcementPage;
    private List<EntityEnterpriseAnnouncement> announcements = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_list);
        subTag = "企业公告页面";
        init();
    }

    @Override
    protected void initData() {
        enterpriseId = BaseApplication.preferenceStore.getOrgId();
        // finish() does not return, so return here to skip setup and the first request.
        if (enterpriseId <= 0) {
            DialogUtils.showToast(EnterpriseNoticeListActivity.this, "信息加载出错,请稍后重试");
            finish();
            return;
        }
        // Cleared so a stale flag does not make onResume start a second first-page load alongside
        // the one below.
        EnterpriseNoticeListActivity.needRefresh = false;
        adapter = new AnnouncementAdapter(announcementList, announcements, R.layout.list_enterprise_announcement);
        announcementList.setAdapter(adapter);
        announcementList.setOnLoadListener(this);
        announcementList.setOnRefreshListener(this);
        loadAnnouncements();
    }

    @Override
    protected void initListener() {
        announcementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and size + 1 are skipped and the rest are shifted down by one. With
                // 3 items, positions 1 to 3 open items 0 to 2, while positions 0 and 4 do nothing.
                if (position == 0
                        || position == announcements.size() + 1) {
                    return;
                }
                EntityEnterpriseAnnouncement announcement = announcements
                        .get(position - 1);
                EnterpriseNoticeDetailActivity.start(context, announcement.id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeReleaseNotice:
                // Id 0 with an empty title and content, unlike the detail screen, which passes a
                // loaded announcement.
                ReleaseOrUpdateNoticeActivity.start(context, 0, "", "");
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
                break;
        }
    }

    private void loadAnnouncements() {
        EnterpriseNetwork.getInstance().getEnterpriseAnnouncements(
                ConstantTokenType.ENTERPRISE_TOKEN,
                enterpriseId, pageIndex,
                new ApiRequestCallback<DtoEnterpriseAnnouncement>(
                        EnterpriseNoticeListActivity.this) {
                    @Override
                    public void onSuccessResult(DtoResult dto) {
                        announcementPage = (DtoEnterpriseAnnouncement) dto.dataObject;
                        // An empty or missing first page is routed to the failure path so the
                        // no-data view appears; an empty later page still goes through
                        // showAnnouncements and adds nothing.
                        if (announcementPage != null
                                && (pageIndex != 1 || !ListUtils
                                .isEmpty(announcementPage.itemList))) {
                            showAnnouncements();
                        } else {
                            // Calling onFailureResult directly makes both paths run the base class
                            // handling and then showEmptyState.
                            onFailureResult(dto);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dto) {
                        super.onFailureResult(dto);
                        showEmptyState();
                    }
                });
    }

    private void showEmptyState() {
        // On page 1 the list is cleared and the refresh ends; on later pages the load ends and
        // pageIndex steps back.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            announcements.clear();
            announcementList.onRefreshComplete();
        } else {
            pageIndex--;
            announcementList.onLoadComplete();
        }
        // Footer state 0 is set after every failure, whatever the page.
        announcementList.setFooterState(0);
        adapter.refresh(announcements);
    }

    private void showAnnouncements() {
        announcementList.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        if (pageIndex == 1) {
            announcements.clear();
            announcementList.onRefreshComplete();
        } else {
            announcementList.onLoadComplete();
        }
        announcements.addAll(announcementPage.itemList);
        // Footer state 1 is set once all totalCount items are held, and state 2 otherwise. For
        // example, with totalCount 25, holding 20 gives 2, and a next page of 5 brings the count
        // to 25 >= 25, giving 1.
        if (announcements.size() >= announcementPage.totalCount) {
            announcementList.setFooterState(1);
        } else {
            announcementList.setFooterState(2);
        }

        adapter.refresh(announcements);
    }

    @Override
    public void onLoad() {
        // pageIndex is advanced before the request and is rolled back on failure, so the next
        // load-more asks for the same page again.
        pageIndex++;
        loadAnnouncements();
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 makes showAnnouncements clear the old items before adding the new
        // ones.
        pageIndex = 1;
        loadAnnouncements();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means later resumes do not reload unless another screen sets it
        // again, as the detail screen does after a delete.
        if (EnterpriseNoticeListActivity.needRefresh) {
            EnterpriseNoticeListActivity.needRefresh = false;
            onRefresh();
        }
    }
}
