/*
 * Lets the user pick up to five topics for a question that arrives and returns under the "entity1"
 * extra. One reusable request fetches topics for the current keyword. The first response, or any
 * response with an empty keyword, fills the full list and pre-checks topics already on the
 * question. Later keyword responses fill a separate search-result list. Picks from the full list
 * or the search results, and taps on chosen labels, all update selectedTopics, the adapter's
 * checked positions and the label row together, and the confirm button or the dialog's save choice
 * writes selectedTopics into the question and finishes with RESULT_OK.
 */
package com.fenmemex.service.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.MyLabelsView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.HotTopicAdapter;
import com.fenmemex.service.adapter.question.TopicAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.entity.question.EntityTopicList;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 添加话题
 */
public class AddTopicActivity extends BaseActivity implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    @ViewInject(R.id.editSearch)
    EditText editSearch;
    @ViewInject(R.id.labelsChooseTopic)
    MyLabelsView topicLabels;
    @ViewInject(R.id.listTopic)
    MListView topicListView;
    @ViewInject(R.id.listResultTopic)
    ListView searchResultList;
    @ViewInject(R.id.textNoSearchResult)
    TextView noSearchResultText;
    @ViewInject(R.id.pullToRefreshLayout)
    PullToRefreshView pullToRefresh;
    @ViewInject(R.id.btnCancelEditText)
    private ImageView cancelButton;
    /**
     * Question being edited, read from the "entity1" extra; its topicList seeds the checked topics
     * and is overwritten with selectedTopics on save.
     */
    private EntityCreateQuestion question;
    private TopicAdapter topicAdapter;
    private RequestHelper topicRequest;
    private HotTopicAdapter searchAdapter;
    /**
     * Backs topicAdapter; indexes in topicAdapter.checkedStates are positions in this list, so it
     * is refilled in place rather than replaced.
     */
    List<EntityHotTopic> allTopics = new ArrayList<EntityHotTopic>();
    /**
     * Backs searchAdapter with the rows of the latest keyword response.
     */
    List<EntityHotTopic> searchTopics = new ArrayList<EntityHotTopic>();
    /**
     * Chosen topics in the order they were picked; the label row draws them in this order, so a
     * label position indexes this list. canSelectMore keeps it at five or fewer.
     */
    List<EntityHotTopic> selectedTopics = new ArrayList<EntityHotTopic>();
    /**
     * Trimmed search text sent with each request; when empty, the callback fills the full list.
     */
    private String searchKeyword = "";
    /**
     * True until the first response succeeds or any request fails; while true, a success goes to
     * the full list whatever the keyword.
     */
    private boolean fullListPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout holding the views bound by the @ViewInject fields.
        setContentView(R.layout.activity_choose_topic);
        subTag = "添加话题页面";
        init();
    }

    @Override
    protected void initView() {
        // Both adapters wrap the shared lists directly, so a later clear or addAll on allTopics or
        // searchTopics only needs notifyDataSetChanged to show.
        topicAdapter = new TopicAdapter(LayoutInflater.from(context));
        topicAdapter.setTopics(allTopics);
        topicListView.setAdapter(topicAdapter);
        topicLabels.setLabels(selectedTopics, createLabelTextProvider());
        searchAdapter = new HotTopicAdapter(context, searchTopics);
        searchResultList.setAdapter(searchAdapter);
        pullToRefresh.setOnHeaderRefreshListener(this);
        pullToRefresh.setOnFooterLoadListener(this);

    }

    @Override
    protected void initData() {
        // Can be null when the extra is absent; showTopics checks for that before pre-selecting.
        question = (EntityCreateQuestion) getIntent().getSerializableExtra("entity1");
        // One request object serves the initial load and every search; only the keyword passed in
        // loadTopics changes.
        topicRequest = QuestionRequest.getInstance().createRequest(context, true, true, "/app/topic/list", createTopicCallback());
        // Responses are parsed into EntityTopicList, the type the callback casts dataObject to.
        topicRequest.setDataClass(EntityTopicList.class);
        // Runs while searchKeyword is still empty, so this is the full-list load that
        // fullListPending waits for.
        loadTopics();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnRight:
                // Hands over the selectedTopics list itself, the same as the save choice in
                // onBackPressed.
                question.topicList = selectedTopics;
                setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", question));
                finish();
                break;
            case R.id.btnCancelEditText:
                // Clearing the text fires the TextWatcher's empty branch, which restores the full
                // list and also hides this button.
                editSearch.setText("");
                cancelButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initListener() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Search results are cleared on every keystroke and again when each response
                // arrives, so the list holds only one response's results.
                searchTopics.clear();
                //搜索关键字为空的时候，显示所有的话题
                if (TextUtils.isEmpty(s)) {
                    // An empty box sends no request; the full list keeps whatever showTopics last
                    // loaded.
                    topicListView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noSearchResultText.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    searchKeyword = "";
                    return;
                }

                //搜索关键字不为空的时候，显示搜索相关的话题
                cancelButton.setVisibility(View.VISIBLE);
                // The search list is not shown here; the callback shows it or the no-result text
                // once the response arrives.
                topicListView.setVisibility(View.GONE);

                // Trimming means text of only spaces, e.g. "  ", leaves searchKeyword empty, so
                // its response lands in the full-list branch and replaces allTopics while the full
                // list stays hidden.
                searchKeyword = s.toString().trim();

                // Each keystroke issues its own request, and each response is handled against the
                // keyword current when it arrives, not the one it was sent with.
                loadTopics();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes allTopics because topicAdapter was given that list.
                Boolean checked = topicAdapter.checkedStates.get(position);
                EntityHotTopic entityHotTopic = allTopics.get(position);
                boolean canSelectMore = true;
                if (checked) {
                    selectedTopics.remove(entityHotTopic);
                } else {
                    // Only adding is capped; with five chosen, canSelectMore shows its toast and
                    // the row stays unchecked.
                    canSelectMore = canSelectMore();
                    if (canSelectMore) {
                        selectedTopics.add(entityHotTopic);
                    }
                }

                // Removing always reaches this point, because canSelectMore stays true on that
                // path.
                if (canSelectMore) {
                    topicAdapter.setChecked(position, !checked);
                    topicAdapter.notifyDataSetChanged();
                }

                // Labels are rebuilt from selectedTopics even when nothing changed, and the row is
                // hidden once the list is empty.
                topicLabels.setLabels(selectedTopics, createLabelTextProvider());

                if (!ListUtils.isEmpty(selectedTopics)) {
                    topicLabels.setVisibility(View.VISIBLE);
                } else {
                    topicLabels.setVisibility(View.GONE);
                }
            }
        });

        topicLabels.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Label positions match selectedTopics order because the labels are always set
                // from that list.
                EntityHotTopic topic = selectedTopics.get(position);
                selectedTopics.remove(topic);
                // Unchecks the first row in the full list with the same id; if none matches, only
                // the label goes away.
                for (int i = 0; i < allTopics.size(); i++) {
                    if (allTopics.get(i).id.equals(topic.id)) {
                        topicAdapter.checkedStates.put(i, false);
                        break;
                    }
                }
                topicAdapter.notifyDataSetChanged();

                topicLabels.setLabels(selectedTopics, createLabelTextProvider());

                if (!ListUtils.isEmpty(selectedTopics)) {
                    topicLabels.setVisibility(View.VISIBLE);
                } else {
                    topicLabels.setVisibility(View.GONE);
                }

            }
        });

        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //已选话题未达上限时才处理
                if (canSelectMore()) {
                    // Reached only below the cap; with five chosen, a tap only shows the toast,
                    // even for a topic that is already chosen.
                    topicListView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noSearchResultText.setVisibility(View.GONE);
                    // The tapped result is matched to the full list by id, so a result that is not
                    // in allTopics is never added.
                    EntityHotTopic entityHotTopic = searchTopics.get(position);
                    //查找所选择的项，在所有的话题中对应的位置.
                    for (int i = 0; i < allTopics.size(); i++) {
                        if (TextUtils.equals(allTopics.get(i).id, entityHotTopic.id)) {
                            //在话题适配器中判断此话题是否在已选集合中
                            Boolean checked = topicAdapter.checkedStates.get(i);
                            //如果没有被选择,变更状态
                            EntityHotTopic topic = allTopics.get(i);
                            // An already checked match is left alone, so this path cannot add the
                            // same row twice.
                            if (!checked) {
                                selectedTopics.add(topic);

                                topicAdapter.setChecked(i, true);
                                topicAdapter.notifyDataSetChanged();
                                topicLabels.setVisibility(View.VISIBLE);
                                topicLabels.setLabels(selectedTopics, createLabelTextProvider());
                            }
                        }
                    }
                    // Clearing the box runs the TextWatcher's empty branch, switching back to the
                    // full list without a request.
                    editSearch.setText("");
                    searchKeyword = "";
                }
            }
        });
    }

    private boolean canSelectMore() {
        boolean canSelectMore = true;
        // With four chosen, one more may be added; with five, the toast is shown and false
        // returned.
        if (selectedTopics.size() >= 5) {
            canSelectMore = false;
            showShortToast("最多可以选择5个话题");
        }
        return canSelectMore;
    }

    @NonNull
    private MyLabelsView.LabelTextProvider<EntityHotTopic> createLabelTextProvider() {

        // Label text is the topic title; the raw provider's data is cast to EntityHotTopic.
        return new MyLabelsView.LabelTextProvider() {

            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                return textOf(label, position, (EntityHotTopic) data);
            }

            public CharSequence textOf(TextView label, int position, EntityHotTopic data) {
                return data.title;
            }
        };
    }

    private void loadTopics() {
        // Sends the shared request with the current keyword; the result comes back through
        // createTopicCallback.
        QuestionRequest.getInstance().searchQuestions(topicRequest, searchKeyword);
    }

    /**
     * 创建 话题请求回调
     */
    @NonNull
    private RequestHelper.RequestListener createTopicCallback() {
        return new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // Both pull indicators are ended on every success, whichever action started the
                // request.
                pullToRefresh.onHeaderRefreshComplete();
                pullToRefresh.onFooterLoadComplete();
                if (dtoResult.dataObject != null) {
                    EntityTopicList topicList = (EntityTopicList) dtoResult.dataObject;
                    // The first response answers the initial full-list request even if the user
                    // has started typing; later ones are branched by the current keyword.
                    if (fullListPending || TextUtils.isEmpty(searchKeyword)) {
                        fullListPending = false;
                        // An empty full list leaves allTopics and the checks as they were.
                        if (!ListUtils.isEmpty(topicList.itemList)) {
                            showTopics(topicList.itemList);
                        }
                    } else {
                        searchAdapter.setFilterText(searchKeyword);
                        searchTopics.clear();
                        searchTopics.addAll(topicList.itemList);
                        // An empty result shows the no-result text in place of the list.
                        if (searchTopics.size() <= 0) {
                            noSearchResultText.setVisibility(View.VISIBLE);
                            searchResultList.setVisibility(View.GONE);
                        } else {
                            noSearchResultText.setVisibility(View.GONE);
                            searchResultList.setVisibility(View.VISIBLE);
                            searchAdapter.notifyDataSetChanged();
                        }
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailureResult() {
                // A failure also ends the initial wait, so a later keyword response is treated as
                // a search.
                fullListPending = false;
                pullToRefresh.onHeaderRefreshComplete();
                pullToRefresh.onFooterLoadComplete();
            }

            @Override
            public void onCompleted() {

            }
        };
    }

    private void showTopics(List<EntityHotTopic> topics) {
        // allTopics is refilled in place because topicAdapter and its checked positions refer to
        // this list.
        allTopics.clear();
        allTopics.addAll(topics);
        topicAdapter.setTopics(allTopics);
        //按话题匹配
        if (question != null && !ListUtils.isEmpty(question.topicList)) {
            List<EntityHotTopic> topicList = question.topicList;
            for (int i = 0; i < topicList.size(); i++) {
                EntityHotTopic _topic = topicList.get(i);
                for (int j = 0; j < allTopics.size(); j++) {
                    EntityHotTopic _allTopic = allTopics.get(j);
                    if (TextUtils.equals(_allTopic.id, _topic.id)) {
                        topicAdapter.setChecked(j, true);
                        selectedTopics.add(_allTopic);
                        break;
                    }
                }
            }

            // The label row is shown whenever the question brought topics, even if none of them
            // matched.
            topicLabels.setVisibility(View.VISIBLE);
            topicLabels.setLabels(selectedTopics, createLabelTextProvider());
        }
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Save stores selectedTopics and returns RESULT_OK like the confirm button; the other
        // choice finishes with no result set, so the caller gets RESULT_CANCELED.
        DialogUtils.showMessageDialog(context, "提示", "是否保存信息", "保存", "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                question.topicList = selectedTopics;
                setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", question));
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                finish();
            }
        });
    }


    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // No paging: the footer load is ended at once and no request is made.
        pullToRefresh.onFooterLoadComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-to-refresh does not reload; the header is simply reset.
        pullToRefresh.onHeaderRefreshComplete();
    }
}
