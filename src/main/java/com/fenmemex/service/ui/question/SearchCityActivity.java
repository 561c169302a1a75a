/*
 * Lets the user search cities by keyword and returns the chosen city to the caller as an OK result
 * under "entity1". Typing updates keyword and switches the side button between search and cancel.
 * The keyboard search action, or the button in search mode, queries QuestionCityCache and shows
 * either the result list or an empty-result panel. Each chosen city is added to a history list
 * stored as JSON in the "citySearchHistory" preferences, and that history is shown as labels when
 * the screen opens.
 */
package com.fenmemex.service.ui.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.view.MyLabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.manager.QuestionCityCache;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.utils.SpannableUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    @Bind(R.id.editSearch)
    EditText editSearch;
    @Bind(R.id.labels_search_history)
    MyLabelsView labelsSearchHistory;
    @Bind(R.id.rv_city_list)
    RecyclerView rvCityList;
    @Bind(R.id.tv_no_search_history)
    TextView tvNoSearchHistory;
    @Bind(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_desc_text)
    TextView tvDescText;
    @Bind(R.id.rl_no_question)
    RelativeLayout rlNoQuestion;

    /**
     * Replaced on every search with the list returned by the cache, then handed to the adapter.
     */
    private List<EntityQuestionCity> resultList;
    /**
     * True while the trimmed input is non-empty. It decides whether the side button searches or
     * cancels.
     */
    private boolean searching;

    /**
     * Created once from historyPrefs. It is used both to save a pick and to clear the history.
     */
    private SharedPreferences.Editor historyEditor;
    private SharedPreferences historyPrefs;
    private SimpleDataAdapter<EntityQuestionCity> adapter;
    /**
     * Loaded from preferences and appended to on each pick. There is no duplicate check, so
     * choosing the same city twice stores it twice.
     */
    private List<EntityQuestionCity> historyList;
    /**
     * Written by afterTextChanged and onEditorAction. It is read by performSearch and by the list
     * highlighting.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        // Binding must come before init so that initData finds the views already assigned.
        ButterKnife.bind(this);
        subTag = "城市搜索界面";
        init();
    }

    @Override
    protected void initData() {
        historyList = new ArrayList<>();
        resultList = new ArrayList<>();
        tvDescText.setText("暂无搜索结果");
        historyPrefs = getSharedPreferences("citySearchHistory", Context.MODE_PRIVATE);
        historyEditor = historyPrefs.edit();
        rvCityList.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the province followed by the city name, with keyword highlighted in
        // green. For example, "Guangdong" and "Shenzhen" with keyword "Shen" display
        // "GuangdongShenzhen" with "Shen" marked.
        adapter = new SimpleDataAdapter<EntityQuestionCity>(this, R.layout.list_item) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final EntityQuestionCity q, int pos) {
                LinearLayout item = (LinearLayout) holder.findViewById(R.id.ll_item);
                TextView textName = (TextView) holder.findViewById(R.id.textCityName);
                textName.setText(SpannableUtils.highlightAllWithColor(context, q.province + "" + q.name,
                        keyword, R.color.green));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole history is saved as JSON before the result is set. commit
                        // writes synchronously, so the save is finished before finish runs.
                        historyList.add(q);
                        Gson gson = new Gson();
                        String historyString = gson.toJson(historyList);
                        historyEditor.putString("searchHistory", historyString);
                        historyEditor.commit();
                        setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", q));
                        finish();
                    }
                });
            }
        };
        adapter.setData(resultList);
        rvCityList.setAdapter(adapter);

        editSearch.setOnEditorActionListener(this);
        editSearch.addTextChangedListener(this);

        loadSearchHistory();
    }

    /**
     * Rebuilds historyList from preferences. A missing or empty string means no history. The null
     * check below also covers a parse that yields null.
     */
    private void loadSearchHistory() {
        historyList.clear();
        String historyString = historyPrefs.getString("searchHistory", "");
        if (!TextUtils.isEmpty(historyString)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<EntityQuestionCity>>() {
            }.getType();
            historyList = gson.fromJson(historyString, type);
        }
        if (historyList == null || historyList.size() <= 0) {
            labelsSearchHistory.setVisibility(View.GONE);
            tvNoSearchHistory.setVisibility(View.VISIBLE);
        } else {
            labelsSearchHistory.setVisibility(View.VISIBLE);
            tvNoSearchHistory.setVisibility(View.GONE);
            // History labels show only the city name, without the province.
            labelsSearchHistory.setLabels(historyList, cityLabelProvider);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // In search mode the button runs the query with the current keyword. Otherwise it acts
            // as cancel and finishes without a result.
            case R.id.tv_search:
                if (searching) {
                    performSearch();
                } else {
                    finish();
                }
                break;
            // Clears every key in the citySearchHistory preferences, then reloads so the
            // empty-history text appears.
            case R.id.iv_delete_history:
                historyEditor.clear();
                historyEditor.commit();
                loadSearchHistory();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed. keyword is re-read and trimmed here, as
        // afterTextChanged does.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = editSearch.getText().toString().trim();
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Either outcome hides the history panel. A null or empty result hides the list and shows the
     * no-result panel, and the adapter still receives that result.
     */
    private void performSearch() {
        resultList = QuestionCityCache.getInstance().queryQuestionListByKeyword(keyword);

        if (resultList != null && resultList.size() > 0) {
            rvCityList.setVisibility(View.VISIBLE);
            rlSearchHistory.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.GONE);
        } else {
            rvCityList.setVisibility(View.GONE);
            rlSearchHistory.setVisibility(View.GONE);
            rlNoQuestion.setVisibility(View.VISIBLE);
        }
        adapter.setData(resultList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input trims to "". For example, "  " sets searching to false and the
        // button shows cancel.
        keyword = s.toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            searching = true;
            tvSearch.setText(R.string.text_hint_search);
        } else {
            searching = false;
            tvSearch.setText(R.string.cancel);
        }
    }

    /**
     * Returns the bare city name for each history label.
     */
    MyLabelsView.LabelTextProvider<EntityQuestionCity> cityLabelProvider = new MyLabelsView.LabelTextProvider<EntityQuestionCity>() {
        @Override
        public CharSequence getLabelText(TextView label, int position, EntityQuestionCity data) {
            return cityLabelText(label, position, data);
        }

        public CharSequence cityLabelText(TextView label, int position, EntityQuestionCity data) {
            return data.name;
        }

    };
}
