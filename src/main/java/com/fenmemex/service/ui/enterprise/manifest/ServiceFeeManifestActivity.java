/*
 * Lists service-fee manifests for either the history or the current (unpaid) mode, which is read
 * from the "manifestType" extra, and opens a detail page for a tapped entry. initData builds the
 * city filter grid and the list adapter, then calls loadManifests, which picks the history or
 * unpaid API by mode and passes the active cityId. Each callback ends in showManifests or
 * showNoData, and both rewrite the shared manifests list in place and refresh the adapter. City
 * filtering takes two steps: a grid tap only records pickedCityId, and the title's right button
 * confirms it into cityId and reloads.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.PayCityAdapter;
import com.fenmemex.service.adapter.ServiceFeeManifestAdapter;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceFeeManifestList;
import com.fenmemex.service.entity.EntityEnterpriseBusinessManifest;
import com.fenmemex.service.entity.EntityPayCity;
import com.fenmemex.service.entity.EntityServiceFeeManifest;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费账单页面
 */
public class ServiceFeeManifestActivity extends BaseActivity {


    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataView;

    @ViewInject(R.id.listViewManifest)
    ListView manifestListView;

    @ViewInject(R.id.gridCity)
    GridView cityGridView;

    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectTypeLayout;

    /**
     * The same list instance is handed to the adapter and to the item-click handler, so it is only
     * cleared and refilled, never replaced; list positions then match adapter positions.
     */
    List<EntityServiceFeeManifest> manifests = new ArrayList<>();

    /**
     * Holds the latest successful response only long enough for showManifests to copy its
     * itemList.
     */
    private DtoServiceFeeManifestList manifestData;

    private ServiceFeeManifestAdapter manifestAdapter;

    private List<EntityPayCity> cities;

    private PayCityAdapter cityAdapter;

    /**
     * 账单日期
     */
    private String startDate;

    /**
     * The city filter sent to the API; 0 matches the "全部城市" entry prepended in initData, so the
     * first load is unfiltered.
     */
    private int cityId = 0;

    /**
     * Set by a grid tap but not applied until the confirm button copies it into cityId; it keeps
     * its value if the panel is closed without confirming.
     */
    private int pickedCityId;

    private int manifestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_manifest);
        ButterKnife.bind(this);

        subTag = "服务费账单页面";

        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        manifestType = intent.getIntExtra("manifestType", ManifestTypes.TYPE_HISTORY);
        startDate = intent.getStringExtra("startDate");
        EntityEnterpriseBusinessManifest business = (EntityEnterpriseBusinessManifest) intent
                .getSerializableExtra("entity1");
        // The city grid only gets an adapter when the "entity1" extra is present.
        if (business != null) {
            if (business.cityList == null) {
                business.cityList = new ArrayList<>();
            }
            cities = business.cityList;
            // The extra's own cityList is modified in place, and the added entry at index 0 shifts
            // every real city by one grid position; for example, tapping position 0 selects cityId
            // 0 (all cities), and position 1 selects the first city from the extra.
            cities.add(0, new EntityPayCity(0, "全部城市"));
            cityAdapter = new PayCityAdapter(cityGridView, cities, R.layout.grid_item_pay_type);
            cityGridView.setAdapter(cityAdapter);
        }

        manifestAdapter = new ServiceFeeManifestAdapter(context);
        manifestAdapter.setViewMode(manifestType);
        manifestAdapter.setManifests(manifests);
        manifestListView.setAdapter(manifestAdapter);

        loadManifests();
    }

    @Override
    protected void initListener() {
        manifestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // In history mode the detail page gets this page's startDate; in current mode it
                // gets the tapped manifest's dueDate, formatted by ServiceDateUtils.getDate.
                EntityServiceFeeManifest manifest = manifests.get(position);
                String startDateValue = manifestType == ManifestTypes.TYPE_HISTORY
                        ? startDate : ServiceDateUtils.getDate(manifest.dueDate);
                startActivity(new Intent(context, ServiceFeeManifestDetailActivity.class)
                        .putExtra("entity1", manifest)
                        .putExtra("startDate", startDateValue)
                        .putExtra("manifestType", manifestType));
            }
        });

        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // Only records and highlights the choice; no reload happens here.
                pickedCityId = cities.get(position).cityId;
                cityAdapter.setSelectedPosition(position);
                cityAdapter.refresh(cities);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            // Closes the filter panel without applying pickedCityId, so cityId and the loaded list
            // stay as they were.
            case R.id.viewView:
                titleBar.setRightBtnText("筛选");
                selectTypeLayout.setVisibility(View.GONE);
                break;

            case R.id.btnRight:
                // The button text doubles as the panel state: "筛选" means closed, so a tap opens
                // the panel and shows "确定"; a tap on "确定" closes it, applies the pick and reloads.
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
                    selectTypeLayout.setVisibility(View.VISIBLE);
                    titleBar.setRightBtnText("确定");
                } else {
                    selectTypeLayout.setVisibility(View.GONE);
                    titleBar.setRightBtnText("筛选");

                    // Confirming without ever tapping the grid copies the default 0, which reloads
                    // all cities.
                    cityId = pickedCityId;
                    loadManifests();
                }
                break;
        }
    }

    /**
     * Both branches handle responses the same way; only the endpoint differs by manifestType.
     */
    private void loadManifests() {
        if (manifestType == ManifestTypes.TYPE_HISTORY) {
            EnterpriseManifestApi.getInstance().getHistoryServiceList(startDate, cityId, 0,
                    new ApiRequestCallback<DtoServiceFeeManifestList>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            manifestData = (DtoServiceFeeManifestList) dtoResult.dataObject;
                            // A null payload or an empty itemList is routed into onFailureResult,
                            // so "no manifests" and a failed request both end in showNoData.
                            if (manifestData != null && !ListUtils.isEmpty(manifestData.itemList)) {
                                showManifests();
                            } else {
                                onFailureResult(dtoResult);
                            }
                        }

                        @Override
                        public void onFailureResult(DtoResult dtoResult) {
                            // The base callback's failure handling runs first, then the empty
                            // state is shown.
                            super.onFailureResult(dtoResult);

                            showNoData();
                        }
                    });
        } else {
            EnterpriseManifestApi.getInstance().getUnpaidServiceList(startDate, cityId, 0,
                    new ApiRequestCallback<DtoServiceFeeManifestList>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            manifestData = (DtoServiceFeeManifestList) dtoResult.dataObject;
                            if (manifestData != null && !ListUtils.isEmpty(manifestData.itemList)) {
                                showManifests();
                            } else {
                                onFailureResult(dtoResult);
                            }
                        }

                        @Override
                        public void onFailureResult(DtoResult dtoResult) {
                            super.onFailureResult(dtoResult);

                            showNoData();
                        }
                    });
        }
    }

    /**
     * Empties the shared list so rows from a previous city filter disappear; the list view's
     * visibility is left unchanged.
     */
    private void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        manifests.clear();
        manifestAdapter.setManifests(manifests);
        manifestAdapter.notifyDataSetChanged();
    }

    private void showManifests() {
        noDataView.setVisibility(View.GONE);
        manifestListView.setVisibility(View.VISIBLE);

        // Clearing before addAll replaces rather than appends, so reloading after a filter change
        // does not duplicate rows.
        manifests.clear();
        manifests.addAll(manifestData.itemList);
        manifestAdapter.setManifests(manifests);
        manifestAdapter.notifyDataSetChanged();
    }
}
