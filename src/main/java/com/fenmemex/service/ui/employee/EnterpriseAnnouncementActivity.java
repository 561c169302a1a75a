/*
 * Lists a company's announcements page by page in an AutoListView, requested with the org id from
 * the intent and a personal token. A single page counter drives both pull-to-refresh, which resets
 * it to 1, and load-more, which increments it. Each response either replaces or extends the held
 * announcements, or, when it is empty or fails, goes to showEmptyState. Tapping an announcement
 * opens the detail screen with its id.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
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
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoEnterpriseAnnouncement;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityEnterpriseAnnouncement;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAnnouncementActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    @ViewInject(R.id.listAnnouncement)
    private AutoListView announcementList;

    private int orgId;  //企业ID
    private DtoEnterpriseAnnouncement announcementData; //公告数据对象
    private AnnouncementAdapter announcementAdapter;
    private int page = 1;   //请求页数
    /**
     * The same list object is given to the adapter and is cleared and filled in place.
     */
    private List<EntityEnterpriseAnnouncement> announcements = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_announcement);
        subTag = "企业公告";
        init();
    }

    @Override
    protected void initData() {
        orgId = getIntent().getIntExtra("orgID",0);
        // A missing or non-positive org id shows a toast and closes the screen.
        if (orgId <= 0) {
            DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
        }
        announcementAdapter = new AnnouncementAdapter(announcementList, announcements, R.layout.list_enterprise_announcement);
        announcementList.setAdapter(announcementAdapter);
        announcementList.setOnLoadListener(this);
        announcementList.setOnRefreshListener(this);
        loadAnnouncements();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                return;
        }
    }

    private void loadAnnouncements() {
        EnterpriseNetwork.getInstance().getEnterpriseAnnouncements(ConstantTokenType.PERSONAL_TOKEN, orgId, page, new ApiRequestCallback<DtoEnterpriseAnnouncement>(this) {
            @Override
            public void onSuccessResult(DtoResult resultObject) {
                announcementData = (DtoEnterpriseAnnouncement) resultObject.dataObject;
                // A null body or an empty item list is handled the same as a failed request. On a
                // later page, that means the page counter is rolled back.
                if (announcementData != null && !ListUtils.isEmpty(announcementData.itemList)) {
                    showAnnouncementList();
                } else {
                    onFailureResult(resultObject);
                }
            }

            @Override
            public void onFailureResult(DtoResult resultObject) {
                super.onFailureResult(resultObject);
                showEmptyState();
            }
        });
    }

    @Override
    protected void initListener() {
        announcementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and the row at size + 1 are not announcements, and an announcement
                // sits at position - 1. With 2 items, positions 1 and 2 map to indexes 0 and 1.
                if (position != 0 && position != announcements.size() + 1) {
                    EntityEnterpriseAnnouncement announcement = announcements.get(position - 1);
                    startActivity(new Intent(context, EnterpriseAnnouncementDetailActivity.class).putExtra("announcementId", announcement.id));
                }
            }
        });
    }

    private void showEmptyState() {
        // On a later page the existing announcements stay in the list and the page counter is
        // rolled back. The empty layout is shown only for the first page.
        if (page == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            announcements.clear();
            announcementList.onRefreshComplete();
        } else {
            page--;
            announcementList.onLoadComplete();
        }
        // Footer state 0 is set in both branches, so an empty or failed later page leaves the same
        // footer as an empty first page.
        announcementList.setFooterState(0);
        announcementAdapter.refresh(announcements);
    }

    private void showAnnouncementList() {
        announcementList.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        if (page == 1) {
            announcements.clear();
            announcementList.onRefreshComplete();
        } else {
            announcementList.onLoadComplete();
        }
        announcements.addAll(announcementData.itemList);
        // Footer state is 1 once the held count reaches totalCount, otherwise 2. For example, with
        // totalCount 15 and 10 per page, it is 2 after page 1 and 1 after page 2.
        if (announcements.size() >= announcementData.totalCount) {
            announcementList.setFooterState(1);
        } else {
            announcementList.setFooterState(2);
        }
        announcementAdapter.refresh(announcements);
    }

    @Override
    public void onLoad() {
        // The counter moves before the request; showEmptyState moves it back if that page comes
        // back empty or fails.
        page++;
        loadAnnouncements();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadAnnouncements();
    }
}
