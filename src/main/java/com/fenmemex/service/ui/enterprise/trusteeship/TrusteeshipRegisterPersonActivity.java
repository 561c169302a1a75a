/*
 * Lists the registered people of a trusteeship account page by page, with filters for status and
 * payment scheme and a keyword search. The starting filters and the scheme list arrive as intent
 * extras. Grid taps change only pending values, which the "保存" tap applies before reloading page
 * 1. Each change in the search box schedules a reload 600 ms later and cancels any earlier one.
 * While a keyword is present, results go to searchResults instead of persons and paging is
 * switched off. Every request goes through loadPersons and ends in showPersons or showLoadFailure,
 * which pick the list, empty-state views and footer from isSearching and pageIndex.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TrusteeshipSchemeAdapter;
import com.fenmemex.service.adapter.RegisterPersonAdapter;
import com.fenmemex.service.adapter.TextChoiceAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.dto.DtoRegisterPersonList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityRegisterPerson;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentScheme;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 在册人员列表页面
 *
 */
public class TrusteeshipRegisterPersonActivity extends BaseActivity
        implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewRegister)
    AutoListView recordList;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectPanel;// 筛选面板
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.gridStatus)
    GridView statusGrid;// 状态筛选列表
    @ViewInject(R.id.gridScheme)
    GridView schemeGrid;// 缴费方案筛选列表
    @ViewInject(R.id.editSearch)
    EditText searchEdit;
    @ViewInject(R.id.textNoSearchData)
    TextView noSearchText;

    /**
     * 存储在册人员的集合
     */
    private List<EntityRegisterPerson> persons = new ArrayList<EntityRegisterPerson>();
    /**
     * 在册人员列表数据处理对象
     */
    private DtoRegisterPersonList personResult;
    /**
     * 在册人员列表适配器
     */
    private RegisterPersonAdapter personAdapter;
    /**
     * 托管账户id
     */
    private int accountId;
    /***
     * 状态筛选数据list
     */
    private List<String> statusNames;
    /**
     * 状态筛选适配器
     */
    private TextChoiceAdapter statusAdapter;
    /**
     * 缴费方案筛选适配器
     */
    private TrusteeshipSchemeAdapter schemeAdapter;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * 缴费状态 0 全部 1 已在册 2已减员 默认为0
     */
    private int registerStatus = 0;
    // 缴费方案id，0为全部
    private int schemeId;

    /**
     * 缴费方案数据列表
     */
    private List<EntityTrusteeshipPaymentScheme> paymentSchemes;
    /**
     * 搜索关键字
     */
    private String keyword = "";
    /**
     * 是否正在搜索中
     */
    private boolean isSearching;
    private List<EntityRegisterPerson> searchResults = new ArrayList<EntityRegisterPerson>();
    /**
     * 当前选中的缴费方案id
     */
    private int pendingSchemeId;
    /**
     * 当前选中的缴费状态
     */
    private int pendingRegisterStatus = 0;
    private Handler handler;
    /**
     * 业务类型标志
     */
    private String businessTypeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_person);
        subTag = "在册人员列表页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        accountId = intent.getIntExtra("accountId", 0);
        // The status codes 0, 1 and 2 are also grid indexes, so initFilterViews uses this value
        // directly as the selected position.
        registerStatus = intent.getIntExtra("registerStatus", 0);
        schemeId = intent.getIntExtra("schemeId", 0);
        businessTypeFlag = intent.getStringExtra("businessTypeFlag");
        // Pending values start equal to the applied ones, so saving without touching the grids
        // reloads with the same filters.
        pendingSchemeId = schemeId;
        pendingRegisterStatus = registerStatus;
        // The list is cast without a check. initFilterViews builds the scheme grid only when
        // ListUtils reports it non-empty.
        paymentSchemes = (List<EntityTrusteeshipPaymentScheme>) intent
                .getSerializableExtra("entityPaymentSchemeList");
        personAdapter = new RegisterPersonAdapter(recordList, persons,
                R.layout.list_item_register_person);
        recordList.setOnLoadListener(this);
        recordList.setOnRefreshListener(this);
        recordList.setAdapter(personAdapter);
        // The handler is used only to post and cancel searchRunnable.
        handler = new Handler();
        initFilterViews();
        loadPersons();

    }

    @Override
    protected void initListener() {
        statusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The labels are listed in code order, so the grid position is the status code
                // itself.
                pendingRegisterStatus = position;// 缴费状态 0 全部 1 已在册 2已减员
                statusAdapter.setSelectedIndex(position);
                statusAdapter.refresh(statusNames);
            }
        });

        schemeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // initFilterViews puts the "全部" entry with id 0 at index 0, so position 0 clears
                // the scheme filter.
                pendingSchemeId = paymentSchemes.get(position).id;
                schemeAdapter.setSelectedIndex(position);
                schemeAdapter.refresh(paymentSchemes);

            }
        });
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search results and the full list are held separately, so the tapped position is
                // resolved against the list the adapter was last given. Position 0 and size+1 are
                // not people: with 3 results, positions 1 to 3 map to indexes 0 to 2.
                if (isSearching) {
                    if (position == 0 || position == searchResults.size() + 1)
                        return;
                    EntityRegisterPerson registerPerson = searchResults.get(position - 1);
                    // The detail screen receives the account, the person's id and status, and the
                    // business flag passed in by the caller.
                    startActivity(new Intent(context, TrusteeshipRegisterPersonDetailActivity.class)
                            .putExtra("accountId", accountId)
                            .putExtra("registerId", registerPerson.id)
                            .putExtra("businessTypeFlag", businessTypeFlag)
                            .putExtra("registerStatus", registerPerson.status));

                } else {
                    if (position == 0 || position == persons.size() + 1)
                        return;
                    EntityRegisterPerson registerPerson = persons.get(position - 1);
                    startActivity(new Intent(context, TrusteeshipRegisterPersonDetailActivity.class)
                            .putExtra("accountId", accountId)
                            .putExtra("registerId", registerPerson.id)
                            .putExtra("businessTypeFlag", businessTypeFlag)
                            .putExtra("registerStatus", registerPerson.status));

                }

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a box that holds only spaces count as empty.
                String str = s.toString().trim();
                // Cancelling the pending search means rapid typing sends one request, 600 ms after
                // the last change. Typing "ab" quickly posts twice, the first post is removed, and
                // only "ab" is sent.
                if (searchRunnable != null)
                    handler.removeCallbacks(searchRunnable);
                if (TextUtils.isEmpty(str)) {
                    isSearching = false;
                    // Clearing the box reloads only if a keyword had been in use. keyword is
                    // blanked on the next line before the runnable fires, so the reload asks for
                    // the unfiltered list.
                    if (!TextUtils.isEmpty(keyword)) {
                        handler.postDelayed(searchRunnable, 600);
                    }
                    keyword = "";
                } else {
                    // searchRunnable reads keyword only when it fires, so edits within the 600 ms
                    // window replace the value sent.
                    keyword = searchEdit.getText().toString().trim();
                    isSearching = true;
                    handler.postDelayed(searchRunnable, 600);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewView:
                titleBar.setRightBtnText("筛选");
                selectPanel.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // "筛选" means the panel is closed; "保存" means it is open and this tap applies the
                // pending choices.
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
                    titleBar.setRightBtnText("保存");
                    selectPanel.setVisibility(View.VISIBLE);

                } else {
                    // Only the filters change here; the current keyword is kept and sent with
                    // them, and during a search the reload refills searchResults.
                    pageIndex = 1;
                    titleBar.setRightBtnText("筛选");
                    selectPanel.setVisibility(View.GONE);
                    schemeId = pendingSchemeId;
                    registerStatus = pendingRegisterStatus;
                    loadPersons();

                }
                break;
            default:
                break;
        }

    }

    /**
     * 初始化筛选视图
     */
    private void initFilterViews() {
        statusNames = new ArrayList<String>();
        statusNames.add("全部");
        statusNames.add("已在册");
        statusNames.add("已减员");
        statusAdapter = new TextChoiceAdapter(statusGrid, statusNames, R.layout.grid_item_pay_type);
        statusGrid.setAdapter(statusAdapter);
        // The status received from the intent is shown highlighted because it is used as the grid
        // index.
        statusAdapter.setSelectedIndex(registerStatus);// 设置缴费状态选中位置
        statusAdapter.refresh(statusNames);// 刷新缴费状态筛选区域
        // Without a received scheme list no adapter is created, so the scheme grid stays empty and
        // schemeId keeps the intent's value.
        if (!ListUtils.isEmpty(paymentSchemes)) {
            schemeAdapter = new TrusteeshipSchemeAdapter(schemeGrid, paymentSchemes,
                    R.layout.grid_item_pay_type);
            schemeGrid.setAdapter(schemeAdapter);
            // The "全部" entry with id 0 is inserted at index 0 and shifts the received schemes up
            // by one; the loop and refresh below see the list including it.
            paymentSchemes.add(0, new EntityTrusteeshipPaymentScheme(0, "全部"));
            int l = paymentSchemes.size();
            // The entry whose id equals schemeId is selected. With received ids [5, 9] and
            // schemeId 9, the list becomes [0, 5, 9] and index 2 is selected; schemeId 0 selects
            // "全部". If no id matches, no selection is set here.
            for (int i = 0; i < l; i++) {
                if (paymentSchemes.get(i).id == schemeId) {
                    schemeAdapter.setSelectedIndex(i);// 设置缴费方案选中位置
                }
            }
            schemeAdapter.refresh(paymentSchemes);
        }
    }

    /**
     * 加载在册人员列表数据
     */
    private void loadPersons() {
        // Each request sends the applied filters, the current keyword (empty when not searching)
        // and pageIndex.
        TrusteeshipNetwork.getInstance().getRegisteredEmployeeList(accountId, schemeId,
                registerStatus, keyword, pageIndex,
                new ApiRequestCallback<DtoRegisterPersonList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        personResult = (DtoRegisterPersonList) result.dataObject;
                        // A null payload or an empty first page goes to the failure path so an
                        // empty-state view shows.
                        if (personResult == null
                                || (pageIndex == 1 && ListUtils.isEmpty(personResult.itemList)))
                            onFailureResult(result);
                        else
                            showPersons();
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        super.onFailureResult(result);
                        showLoadFailure();
                    }
                });
    }

    /**
     * 显示加载失败视图
     */
    private void showLoadFailure() {
        // During a search, a failure shows the no-search-result text instead of the no-data view,
        // and page 1 clears the old results.
        if (isSearching) {
            noSearchText.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            if (pageIndex == 1) {
                searchResults.clear();
                recordList.onRefreshComplete();
            } else {
                recordList.onLoadComplete();
            }
            recordList.setFooterState(0);
            personAdapter.refresh(searchResults);

        } else {
            // Outside a search, the no-data view appears only for page 1. A failed later page
            // keeps the people already loaded and steps pageIndex back so the next load-more
            // retries that page.
            noDataLayout.setVisibility(pageIndex == 1 ? View.VISIBLE : View.GONE);
            noSearchText.setVisibility(View.GONE);
            if (pageIndex == 1) {
                persons.clear();
                recordList.onRefreshComplete();
            } else {
                recordList.onLoadComplete();
                pageIndex--;
            }
            recordList.setFooterState(0);
            personAdapter.refresh(persons);
        }
    }

    /**
     * 显示在册人员列表
     */
    private void showPersons() {
        noSearchText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        // isSearching is read when the response arrives, and it decides which list receives the
        // page.
        if (isSearching) {
            if (pageIndex == 1) {
                searchResults.clear();
                recordList.onRefreshComplete();
            } else {
                recordList.onLoadComplete();
            }
            searchResults.addAll(personResult.itemList);
            // The footer becomes 1 once the held results reach totalCount, otherwise 2; for
            // example, totalCount 12 with 10 held gives 2.
            if (searchResults.size() >= personResult.totalCount)
                recordList.setFooterState(1);
            else
                recordList.setFooterState(2);
            personAdapter.refresh(searchResults);
        } else {
            if (pageIndex == 1) {
                persons.clear();
                recordList.onRefreshComplete();
            } else {
                recordList.onLoadComplete();
            }
            persons.addAll(personResult.itemList);
            if (persons.size() >= personResult.totalCount)
                recordList.setFooterState(1);
            else
                recordList.setFooterState(2);
            personAdapter.refresh(persons);
        }

    }

    @Override
    public void onLoad() {
        // During a search, load-more and pull-to-refresh only end the list's loading state without
        // a request, so search results stay at their first page.
        if (!isSearching) {
            pageIndex++;
            loadPersons();
        } else {
            recordList.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (!isSearching) {
            pageIndex = 1;
            loadPersons();
        } else {
            recordList.onRefreshComplete();
        }

    }

    /**
     * 延迟执行的搜索任务
     */
    private Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            // A search always starts from page 1, so showPersons replaces the shown list instead
            // of appending to it.
            pageIndex = 1;
            loadPersons();
        }
    };

}
