/*
 * Shows a paged, searchable list of manifest records for one business code, filtered by city, with
 * each row able to open its payment detail. The calling screen supplies the list type, the start
 * date and a business entity carrying the code, its name and its cities. initData sets up the
 * adapters and runs the first loadData. Pull-to-refresh, search and the filter's confirm button
 * reset pageIndex to 1, while load-more increments it. loadData reads the shared pageIndex,
 * keyword and queryCityId, and every response ends in showManifestList or showLoadFailure, which
 * finish the matching list indicator and set the footer state.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.PayCityAdapter;
import com.fenmemex.service.adapter.list.BusinessManifestAdapter;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoBusinessSAIManifestList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBusinessSAIManifest;
import com.fenmemex.service.entity.EntityEnterpriseBusinessManifest;
import com.fenmemex.service.entity.EntityPayCity;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 名称：企业 - 经办清单页面
 */
public class EnterpriseAgencyManifestActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleView;
    @ViewInject(R.id.editSearch)
    EditText searchEdit;
    @ViewInject(R.id.textNoSearchData)
    TextView noSearchDataText;

    @ViewInject(R.id.listViewManifest)
    AutoListView manifestListView;
    @ViewInject(R.id.relativeNoData) RelativeLayout noDataLayout;

    private BusinessManifestAdapter manifestAdapter;

    /**
     * Passed unchanged as the first argument to every list request.
     */
    private String startDate;
    private String bizCode;
    private String bizCodeName;

    private Handler handler;

    private int pageIndex = 1;   //清单列表的请求页
    private String keyword = ""; //搜索关键字
    /**
     * True while a non-empty search keyword is active; on a failed or empty first page it picks
     * the "no search results" view over the plain "no data" view.
     */
    private boolean searching;

    /**
     * Holds the most recent successful response; showManifestList reads its itemList and
     * totalCount.
     */
    private DtoBusinessSAIManifestList manifestResult;
    /**
     * The same instance is handed to the adapter, so clearing it on page 1 and appending on later
     * pages changes what the list displays.
     */
    List<EntityBusinessSAIManifest> manifestList = new ArrayList<>();

    private int manifestType;   //到达该页面的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_manifest);
        subTag = "代理清单页面";
        init();
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // If the extra is missing, the history type is used; loadData sends any other value to the
        // unpaid endpoints.
        manifestType = intent.getIntExtra("manifestType", ManifestTypes.TYPE_HISTORY);
        startDate = intent.getStringExtra("startDate");
        // Without this entity there is no bizCode to choose an endpoint, so the screen closes
        // right away.
        EntityEnterpriseBusinessManifest entity = (EntityEnterpriseBusinessManifest)intent.getSerializableExtra("entity1");
        if (entity == null){ //若接收数据失败
            showShortToast("数据有误，请稍后重试！");
            finish();
            return;
        }

        bizCode = entity.bizCode;
        bizCodeName = entity.bizCodeName;
        titleView.setTitleText(bizCodeName + "清单");

        // A missing city list is replaced with an empty one so the "all cities" entry below can
        // still be inserted at index 0.
        if (entity.cityList == null){
            entity.cityList = new ArrayList<>();
        }
        cityList = entity.cityList;
        // The inserted entry has id 0, the same as the starting values of selectedCityId and
        // queryCityId, so choosing it returns the filter to its initial state.
        cityList.add(0, new EntityPayCity(0, "全部城市"));
        cityAdapter = new PayCityAdapter(cityGrid, cityList, R.layout.grid_item_pay_type);
        cityGrid.setAdapter(cityAdapter);

        // The adapter shares manifestList; later changes reach the screen once
        // notifyDataSetChanged is called.
        manifestAdapter = new BusinessManifestAdapter(LayoutInflater.from(context));
        manifestAdapter.setManifests(manifestList);
        manifestAdapter.setRecordType(bizCode);
        manifestListView.setOnRefreshListener(this);
        manifestListView.setOnLoadListener(this);
        manifestListView.setAdapter(manifestAdapter);

        // The search watcher in initListener posts its delayed runnable to this handler.
        handler = new Handler();
        // The first request uses page 1, an empty keyword and city id 0.
        loadData();
    }

    @Override
    protected void initListener() {
        // A tap only records the choice and moves the highlight; the query does not change until
        // the confirm button copies selectedCityId into queryCityId.
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCityId = cityList.get(position).cityId;
                cityAdapter.setSelectedPosition(position);
                cityAdapter.refresh(cityList);
            }
        });

        // BZ0003 records get no item click listener, so their rows open no detail screen.
        if (!TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
            manifestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    int newSize = manifestList.size();
                    // Positions are offset by one header row. With 3 items, positions 1 to 3 map
                    // to indices 0 to 2, position 0 is the header and position 4 is the footer.
                    if (position == 0 || position == newSize + 1) {  //若点击了headerView或footerView
                        return;
                    }

                    EntityBusinessSAIManifest manifest = manifestList.get(position - 1);
                    startActivity(new Intent(context, EnterpriseAgencyPaymentDetailActivity.class)
                            .putExtra("entityBusinessSAIManifest", manifest)
                            .putExtra("bizCodeName", bizCodeName)
                            .putExtra("bizCode", bizCode));
                }
            });
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Search is debounced: each edit cancels the pending run and posts a new one.
                // Typing "a" then "b" within 600 ms triggers one reload, 600 ms after "b".
                String content = s.toString().trim();

                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }

                if (!TextUtils.isEmpty(content)) {  //若当前EditText的文本不是空的

                    // The keyword is stored at once, but the request only goes out when the
                    // runnable fires.
                    keyword = searchEdit.getText().toString().trim();
                    searching = true;
                    handler.postDelayed(searchRunnable, 600);

                } else {    //若输入了空的字符串

                    // Clearing the field reloads only if a keyword was in effect. keyword is
                    // emptied here, before the delayed runnable runs, so that reload is sent
                    // without a keyword.
                    searching = false;
                    if (!TextUtils.isEmpty(keyword)) {
                        handler.postDelayed(searchRunnable, 600);
                    }
                    keyword = "";
                }
            }
        });
    }

    /**
     * Every search starts again from page 1, so the result replaces the list instead of being
     * appended to it.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            pageIndex = 1;
            loadData();
        }
    };

    @ViewInject(R.id.gridCity)
    GridView cityGrid;
    private List<EntityPayCity> cityList;
    private PayCityAdapter cityAdapter;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectTypeLayout;
    /**
     * selectedCityId follows taps in the open panel; queryCityId is what requests actually use,
     * and it is updated only when the filter is confirmed.
     */
    private int selectedCityId = 0;
    private int queryCityId = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The right button's text holds the panel state. "筛选" opens the panel and changes the
            // text to "确定". "确定" closes the panel, applies the chosen city and reloads page 1.
            case R.id.btnRight:
                if (TextUtils.equals(titleView.getRightBtnText(), "筛选")){
                    selectTypeLayout.setVisibility(View.VISIBLE);
                    titleView.setRightBtnText("确定");
                } else {
                    selectTypeLayout.setVisibility(View.GONE);
                    titleView.setRightBtnText("筛选");
                    queryCityId = selectedCityId;

                    pageIndex = 1;
                    loadData();
                }
                break;

            // Closes the panel without applying it: queryCityId stays the same, while the grid
            // highlight and selectedCityId keep the unconfirmed choice.
            case R.id.viewView:
                titleView.setRightBtnText("筛选");
                selectTypeLayout.setVisibility(View.GONE);
                break;

            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * Chooses one of ten endpoints from manifestType (history or unpaid) and bizCode (BZ0001,
     * BZ0002, BZ0008, BZ0009 or BZ0003). Every callback handles its response the same way.
     */
    private void loadData() {
        if (manifestType == ManifestTypes.TYPE_HISTORY){

            if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())){
                EnterpriseManifestApi.getInstance().getHistorySiAgentList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        // A null payload or a totalCount of 0 is handled as a failure, so an empty
                        // page shows the empty view instead of an empty list.
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            // Runs the base class failure handling through super, then
                            // showLoadFailure.
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())){
                EnterpriseManifestApi.getInstance().getHistoryAfAgentList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                EnterpriseManifestApi.getInstance().getHistorySiHostingList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                EnterpriseManifestApi.getInstance().getHistoryAfHostingList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())){
                EnterpriseManifestApi.getInstance().getHistoryItAgentList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            }
        } else {

            if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())){
                EnterpriseManifestApi.getInstance().getUnpaidSiAgentList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())){
                EnterpriseManifestApi.getInstance().getUnpaidAfAgentList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())){
                EnterpriseManifestApi.getInstance().getUnpaidSiHostingList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())){
                EnterpriseManifestApi.getInstance().getUnpaidAfHostingList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())){
                EnterpriseManifestApi.getInstance().getUnpaidItAgentList(startDate, keyword, queryCityId, pageIndex, new ApiRequestCallback<DtoBusinessSAIManifestList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        manifestResult = (DtoBusinessSAIManifestList) dtoResult.dataObject;
                        if (manifestResult != null && manifestResult.totalCount > 0) {
                            showManifestList();
                        } else {
                            onFailureResult(dtoResult);
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailure();
                    }
                });
            }
        }
    }

    private void showLoadFailure() {
        // The refresh indicator and the load-more indicator are completed separately, matching
        // whichever one started the request; only page 1 shows an empty view.
        if (pageIndex == 1) {
            if (searching) {
                noSearchDataText.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noSearchDataText.setVisibility(View.GONE);
            }
            // On a failed first page, earlier rows are dropped, so the empty view is not shown
            // over stale data.
            manifestList.clear();
            manifestListView.onRefreshComplete();
        } else {
            manifestListView.onLoadComplete();
            // onLoad increments pageIndex before the request, so a failure steps it back. If page
            // 3 fails, pageIndex returns to 2 and the next onLoad asks for page 3 again.
            pageIndex--;
        }
        // Footer state 0 is set for every failure, on the first page and on later pages.
        manifestListView.setFooterState(0);
        manifestAdapter.setManifests(manifestList);
        manifestAdapter.notifyDataSetChanged();
    }

    private void showManifestList() {
        noSearchDataText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // Shows the list view again in case it had been hidden.
        manifestListView.setVisibility(View.VISIBLE);

        if (pageIndex == 1) {
            manifestList.clear();
            manifestListView.onRefreshComplete();
        } else {
            manifestListView.onLoadComplete();
        }
        // Rows are appended to the rows already shown; the list was cleared above if this is page
        // 1.
        manifestList.addAll(manifestResult.itemList);

        // Footer state 1 is set once the loaded rows reach totalCount, otherwise 2. With
        // totalCount 25 and 10 rows per page, pages 1 and 2 set 2, and page 3 (25 rows) sets 1.
        if (manifestList.size() >= manifestResult.totalCount) {
            manifestListView.setFooterState(1);
        } else {
            manifestListView.setFooterState(2);
        }
        manifestAdapter.setManifests(manifestList);
        manifestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad() {
        // Increments first, so loadData requests the next page; showLoadFailure reverses this if
        // the request fails.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current keyword and queryCityId and reloads only from page 1.
        pageIndex = 1;
        loadData();
    }
}
