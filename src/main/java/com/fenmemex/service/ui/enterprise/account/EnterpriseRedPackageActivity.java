/*
 * Lists the enterprise's red packets page by page in an AutoListView. Pull-to-refresh resets to
 * page 1, and scrolling to the bottom asks for the next page. pageIndex is reset or advanced
 * before each call to loadRedPackages, which captures it so the callback can tell a refresh from a
 * load-more. Loaded items build up in redPackageList, which the adapter shows. The footer state
 * and the no-data view are set from the list size compared with the server's totalCount.
 */
package com.fenmemex.service.ui.enterprise.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.RedPackageAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityRedPackage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseRedPackageActivity extends BaseActivity implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener {

    @ViewInject(R.id.listRedPackage)
    public AutoListView listRedPackage;

    private RedPackageAdapter adapter;


    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;

    private int screenWidth;
    private int itemHeight;
    private List<EntityRedPackage> redPackageList = new ArrayList<EntityRedPackage>();
    /**
     * Next page to request. Numbering starts at 1, and page 1 means a full refresh.
     */
    private int pageIndex =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_red_package);

        subTag="企业红包列表页面";
        init();
    }

    @Override
    protected void initView() {
        screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
        // Item height keeps a 335:140 width-to-height ratio using integer arithmetic. For example,
        // a 1080 px screen gives 151200 / 335, which is 451 px.
        itemHeight = screenWidth * 140 / 335;
    }

    @Override
    protected void initData() {
        adapter = new RedPackageAdapter(listRedPackage,redPackageList,R.layout.list_item_enterprise_red_package);
        listRedPackage.setAdapter(adapter);
        listRedPackage.setOnRefreshListener(this);//下拉刷新
        listRedPackage.setOnLoadListener(this);//滚动到底自动加载
        loadRedPackages();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://ActionBar返回
                finish();
                break;
            default:
                break;
        }
    }

    private void loadRedPackages(){
        // Captured so that the callbacks act on the page this request asked for, even if pageIndex
        // changes before the reply arrives.
        final int requestPage = pageIndex;

        EnterpriseApi.getInstance().getRedPacketList(requestPage,new ApiRequestCallback<DtoMoneyAccountRedPackage>(this){
            @Override
            public void onSuccessResult(DtoResult dto) {
                final DtoMoneyAccountRedPackage redPackages = (DtoMoneyAccountRedPackage)dto.dataObject;
                // An empty page goes through the failure path, so a load-more past the end keeps
                // the loaded items visible. A null itemList throws.
                if(redPackages.itemList.size() == 0){
                    onFailureResult(dto);
                }else {
                    noDataLayout.setVisibility(View.GONE);
                    listRedPackage.setVisibility(View.VISIBLE);

                    // Page 1 replaces the list and ends the pull-down refresh. Later pages are
                    // appended and end the load-more.
                    if(requestPage == 1) {
                        redPackageList.clear();
                        listRedPackage.onRefreshComplete();
                    } else {
                        listRedPackage.onLoadComplete();
                    }

                    redPackageList.addAll(redPackages.itemList);
                    // For example, 20 loaded out of a totalCount of 20 gives footer state 1. With
                    // 10 loaded out of 25, the footer stays at 2 so that scrolling keeps loading.
                    if(redPackageList.size() >= redPackages.totalCount) {
                        listRedPackage.setFooterState(1); // 全部加载完则不显示
                    } else {
                        listRedPackage.setFooterState(2); // 设置状态为正在加载
                    }
                    adapter.refresh(redPackageList);
                }

            }

            @Override
            public void onFailureResult(DtoResult dto) {
                super.onFailureResult(dto);
                // Page 1 failure clears the data. Later pages keep the loaded items, and the
                // no-data view shows only when nothing is loaded.
                if(requestPage == 1) {
                    redPackageList.clear();
                    listRedPackage.onRefreshComplete();
                }else {
                    listRedPackage.onLoadComplete();
                }
                // Footer state 0 is set after every failure or empty page, whichever page was
                // requested.
                listRedPackage.setFooterState(0);
                adapter.refresh(redPackageList);
                if(redPackageList.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    listRedPackage.setVisibility(View.GONE);
                }
            }

        });

    }

    @Override
    public void onLoad() {
        // Each load-more requests the page after the last one requested.
        pageIndex = pageIndex+1;
        loadRedPackages();

    }

    @Override
    public void onRefresh() {
        // Refresh starts again from the first page, and its success clears the accumulated list.
        pageIndex =1;
        loadRedPackages();

    }
}
