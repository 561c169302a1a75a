/*
 * Lets the user search industries by keyword and hands the picked one back to the calling screen.
 * Each edit of etSearch updates keyword and hasKeyword, and the keyboard's search action, the
 * tv_search button (when a keyword exists) and pull-to-refresh all post that keyword through one
 * RequestHelper. onSuccessResult swaps in the result list and switches between the list and the
 * empty-state layout. Tapping a row writes its id and name into selectedIndustry, appends it to
 * both lists of questionEntity, and finishes with RESULT_OK and the entity under "entity1".
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.AllIndustryBean;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.IndustrySearchBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.SpannableUtils;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择行业页面
 */

public class SearchIndustryActivity extends BaseActivity implements TextWatcher,
        TextView.OnEditorActionListener, RequestHelper.RequestListener, OnRefreshListener {
    /**
     * Single helper reused for every search; its callback is this activity and replies are parsed
     * as IndustrySearchBean.
     */
    private RequestHelper request;
    /**
     * Request body map, cleared before each search so only the keyword is sent.
     */
    private Map<String, String> params;
    /**
     * Fixed at initData: JSON accept header plus the user's token.
     */
    private Map<String, String> headers;
    /**
     * Trimmed search text; stays null until the text changes or the search key is pressed.
     */
    private String keyword;
    private SimpleDataAdapter<IndustrySearchBean> adapter;
    private List<IndustrySearchBean> searchResults;
    private EntityCreateQuestion questionEntity;
    /**
     * Created once and overwritten on each tap, so both lists below receive this same object.
     */
    private AllIndustryBean.SonListBean selectedIndustry;
    private List<AllIndustryBean.SonListBean> industryList;
    /**
     * Decides whether tv_search searches or closes the screen.
     */
    private boolean hasKeyword;
    private List<AllIndustryBean.SonListBean> temporaryIndustryList;

    @Bind(R.id.myTitle)
    MyRelativeTitle myTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.iv_desc_img)
    ImageView ivDescImg;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_search)
    TextView tvSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        // Binding must follow setContentView, because the views are found in the layout it
        // inflates.
        ButterKnife.bind(this);
        subTag = "职位搜索界面";
        init();
    }

    /**
     * Reads bound views such as tvDescText and refreshLayout, so ButterKnife.bind must already
     * have run.
     */
    @Override
    protected void initData() {
        params = new ArrayMap<>();
        headers = new ArrayMap<>();
        searchResults = new ArrayList<>();
        industryList = new ArrayList<>();
        temporaryIndustryList = new ArrayList<>();
        tvDescText.setText("暂无该行业");
        questionEntity = new EntityCreateQuestion();
        selectedIndustry = new AllIndustryBean.SonListBean();
        headers.put("accept", "application/json");
        headers.put("token", token);
        request = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
        request.setCallback(this);
        request.setDataClass(IndustrySearchBean.class);
        refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        // Only refresh is enabled; requestSearch sends no page number, so the result is one
        // unpaged list.
        refreshLayout.setEnableLoadmore(false);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        // The adapter has to exist before it is attached to the RecyclerView below.
        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reuses the adapter_edit_resume_data row layout: the icon is hidden and tv_company is moved
     * to the left edge with a 20dp margin.
     */
    private void setupAdapter() {
        adapter = new SimpleDataAdapter<IndustrySearchBean>(this, R.layout.adapter_edit_resume_data) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final IndustrySearchBean item, int position) {
                holder.findViewById(R.id.iv).setVisibility(View.GONE);
                // Fresh layout params on every bind, since a recycled row must get the same
                // placement each time.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = DensityUtils.dip2px(SearchIndustryActivity.this, 20);
                TextView companyName = (TextView) holder.findViewById(R.id.tv_company);
                companyName.setLayoutParams(params);

                // Label rule: parentName "IT" with name "Software" gives "IT-Software"; no
                // parentName gives just "Software"; both empty leaves "".
                String words = "";
                if (!TextUtils.isEmpty(item.parentName)) {
                    words = item.parentName + "-" + item.name;
                } else if (!TextUtils.isEmpty(item.name)) {
                    words = item.name;
                }
                // The label is highlighted only when both label and keyword are non-empty;
                // otherwise it is set as plain text.
                if (!TextUtils.isEmpty(words) && !TextUtils.isEmpty(keyword)) {
                    companyName.setText(SpannableUtils.highlightAllWithColor(SearchIndustryActivity.this, words, keyword, R.color.green));
                } else {
                    companyName.setText(words);
                }

                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked row's id and name are copied into the shared selectedIndustry
                        // before it is appended to both lists.
                        selectedIndustry.id = item.id;
                        selectedIndustry.name = item.name;
                        industryList.add(selectedIndustry);
                        temporaryIndustryList.add(selectedIndustry);
                        questionEntity.industryList = industryList;
                        questionEntity.temporaryIndustryList = temporaryIndustryList;
                        // The caller receives the whole entity under key "entity1"; finish()
                        // follows at once, so a row is picked once per screen.
                        setResult(RESULT_OK, new Intent().putExtra("entity1", questionEntity));
                        finish();
                    }
                });
            }
        };
    }

    /**
     * tv_search works as search when text is present and as cancel otherwise, matching the label
     * set in afterTextChanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_search:
                if (hasKeyword) {
                    requestSearch();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Sends the current keyword as-is; it is not checked for emptiness here, so refresh can post
     * an empty or null keyword.
     */
    private void requestSearch() {
        params.clear();
        params.put("keyword", keyword);
        request.postJsonWithHeaders(headers, UrlConstants.SEARCH_INDUSTRY_URL, params);
    }


    @Override
    public void onSuccessResult(DtoResult result) {
        // The previous list is emptied before the field is pointed at the new response list.
        if (searchResults != null) {
            searchResults.clear();
        }
        // The reply data is treated as a list of IndustrySearchBean; a null or empty list shows
        // the "暂无该行业" empty state.
        searchResults = (List<IndustrySearchBean>) result.dataObject;
        if (searchResults != null && searchResults.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rlNoQuestion.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
        adapter.setData(searchResults);
    }

    /**
     * Any failure hides the list and shows the empty-state layout, even if earlier results were on
     * screen.
     */
    @Override
    public void onFailureResult() {
        recyclerView.setVisibility(View.GONE);
        rlNoQuestion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * The refresh indicator is closed at once instead of waiting for the reply, then the same
     * keyword is searched again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshLayout.finishRefresh();
        requestSearch();
    }

    /**
     * Only the keyboard's search action is handled and consumed (true); other actions return false
     * so default handling continues.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            // Reads the field directly rather than relying on the last afterTextChanged value.
            keyword = etSearch.getText().toString().trim();
            requestSearch();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates keyword and the button label on every edit without searching: "  bank " becomes
     * "bank" and shows the search label, while spaces only become "" and show cancel.
     */
    @Override
    public void afterTextChanged(Editable s) {
        keyword = s.toString().trim();
        if (!TextUtils.isEmpty(keyword)){
            hasKeyword = true;
            tvSearch.setText(R.string.text_hint_search);
        }else{
            hasKeyword = false;
            tvSearch.setText(R.string.cancel);
        }
    }
}
