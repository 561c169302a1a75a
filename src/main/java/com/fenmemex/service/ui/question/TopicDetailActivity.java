/*
 * Shows one topic: its header, its follow state and a paged list of its questions, with follow and
 * unfollow actions. initData wires the views and calls loadTopicDetail. The detail response picks
 * either an expired panel or the question list, and in the second case starts loadQuestions.
 * Question pages come back to this activity's own onSuccessResult and onFailureResult. The lastId
 * cursor and the loadingMore flag decide whether a page replaces or extends the list. Follow,
 * unfollow and a login change all end in a fresh loadTopicDetail.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.view.RoundImageView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.question.TopicDetailAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotItem;
import com.fenmemex.service.entity.question.TopicDetailBean;
import com.fenmemex.service.entity.question.WaitAnswerBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.RecycleViewDivider;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.ShareReportPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is itself the listener only for question-list requests; detail, follow and unfollow
 * requests each pass their own anonymous listener.
 */
public class TopicDetailActivity extends BaseActivity implements RequestHelper.RequestListener,
		com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

	/**
	 * topicRequest is replaced by every detail, follow and unfollow call, so only the most recent
	 * of those requests is held.
	 */
	private RequestHelper topicRequest, questionRequest;

	/**
	 * Accumulates every loaded page; the same list instance is handed to the adapter after each
	 * response.
	 */
	private List<EntityHotItem> questionItems;
	private RecycleViewDivider itemDivider;
	private ShareReportPopup morePopup;

	@Bind(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.iv_topic_bg)
	RoundImageView ivTopicBg;
	@Bind(R.id.tv_topic_name)
	TextView tvTopicName;
	@Bind(R.id.tv_follow_topic)
	TextView tvFollowTopic;
	@Bind(R.id.tv_topic_desc)
	TextView tvTopicDesc;
	@Bind(R.id.rl_no_question)
	RelativeLayout rlNoQuestion;
	@Bind(R.id.tv_desc_text)
	TextView tvDescText;
	@Bind(R.id.iv_cancel_follow_topic)
	ImageView ivCancelFollowTopic;
	@Bind(R.id.rl_question_more)
	RelativeLayout rlQuestionMore;
	@Bind(R.id.iv_desc_img)
	ImageView ivDescImg;
	@Bind(R.id.btn_cancel_follow)
	Button btnCancelFollow;

	/**
	 * Shared by all requests; loadTopicDetail and loadQuestions clear it before filling it.
	 */
	private Map<String, String> params;
	private Map<String, String> headers;

	private String topicId;
	/**
	 * Paging cursor: empty asks for the first page; otherwise it holds the id of the last question
	 * received.
	 */
	private String lastId = "";
	private String topicUrl;

	private TopicDetailAdapter topicAdapter;

	/**
	 * True only while a load-more is in progress; the question callbacks read it to append instead
	 * of replace, and to decide how an empty or failed page is shown.
	 */
	private boolean loadingMore;
	// set when login info changes; the topic is reloaded on the next resume
	private boolean needReload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		ButterKnife.bind(this);
		subTag = "话题详情页面";
		init();
	}

	@Override
	protected void initData() {
		// Registration lets onEventMainThread receive login changes; onDestroy undoes it.
		EventBus.getDefault().register(this);

		params = new ArrayMap<>();
		headers = new ArrayMap<>();
		questionItems = new ArrayList<>();

		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is absent, topicId stays null, and the URLs built by string
			// concatenation below then end in the text null.
			topicId = intent.getStringExtra("topicId");
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		refreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
		refreshLayout.setRefreshFooter(new ClassicsFooter(this));
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(this);

		morePopup = new ShareReportPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		morePopup.setPosition(1);

		/**
		 * 分割线
		 */
		itemDivider = new RecycleViewDivider(this, 1,
				R.drawable.shape_recycler_divider);

		recyclerView.addItemDecoration(itemDivider);
		// Each listener is this activity, so every tap goes through onClick and is dispatched by
		// view id.
		tvFollowTopic.setOnClickListener(this);
		rlQuestionMore.setOnClickListener(this);
		btnCancelFollow.setOnClickListener(this);

		ivDescImg.setImageResource(R.drawable.icon_topic_out_time);
		topicAdapter = new TopicDetailAdapter(this, R.layout.layout_question_item);
		recyclerView.setAdapter(topicAdapter);
		ivCancelFollowTopic.setOnClickListener(this);

		// The first detail load; the question list only loads after it succeeds and the topic is
		// not expired.
		loadTopicDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needReload) {
			needReload = false;
			loadTopicDetail();
		}
	}

	/**
	 * Fetches the topic header and follow state. Its success callback decides between the expired
	 * panel and the question list, so questions are never requested for a topic whose status is 0.
	 */
	private void loadTopicDetail() {
		prepareHeaders();
		params.clear();
		topicRequest = new RequestHelper<TopicDetailBean>(this, ConstantsApiType.QUESTION_ANSWER, false);
		topicUrl = UrlConstants.TOPIC_DETAIL + topicId;
		topicRequest.setDataClass(TopicDetailBean.class);
		topicRequest.setRequestListener(new RequestHelper.RequestListener() {

			@Override
			public void onSuccessResult(DtoResult result) {
				TopicDetailBean dataObject = (TopicDetailBean) result.dataObject;

				BaseApplication.imageLoader.loadDrawable(ivTopicBg, dataObject.imageUrl);
				// Wraps the title in hash marks, for example a title of Java is shown as #Java#.
				tvTopicName.setText("#" + dataObject.title + "#");
				tvTopicDesc.setText(dataObject.description);
				// Exactly one follow control is shown: the follow text when not followed, the
				// unfollow icon when followed.
				if (dataObject.followFlag) {
					tvFollowTopic.setVisibility(View.GONE);
					ivCancelFollowTopic.setVisibility(View.VISIBLE);
				} else {
					tvFollowTopic.setVisibility(View.VISIBLE);
					ivCancelFollowTopic.setVisibility(View.GONE);
				}
				if (dataObject.status == 0) {
					refreshLayout.setVisibility(View.GONE);
					rlNoQuestion.setVisibility(View.VISIBLE);
					btnCancelFollow.setVisibility(View.VISIBLE);
					// This label later drives onClick: any text other than the create-question
					// label makes the button ask to unfollow.
					btnCancelFollow.setText("取消关注");
					tvDescText.setText("话题已过期");
				} else {
					//加载问答数据
					refreshLayout.setVisibility(View.VISIBLE);
					rlNoQuestion.setVisibility(View.GONE);
					btnCancelFollow.setVisibility(View.GONE);
					// Resets the cursor and the append flag so the reload starts from the first
					// page rather than appending.
					loadingMore = false;
					lastId = "";
					loadQuestions();
				}
			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		});
		topicRequest.get(headers, topicUrl, params);

	}

	/**
	 * Rebuilt before each request so the current personal token is sent, including a new one after
	 * a login change.
	 */
	private void prepareHeaders() {
		headers.clear();
		headers.put("accept", "application/json");
		headers.put("token", BaseApplication.getPersonalToken());
	}

	/**
	 * Asks for ten questions after lastId; the result arrives at this activity's onSuccessResult
	 * or onFailureResult.
	 */
	private void loadQuestions() {
		params.clear();
		prepareHeaders();
		questionRequest = new RequestHelper<WaitAnswerBean>(this, ConstantsApiType.QUESTION_ANSWER, true);
		params.put("topicId", topicId);
		params.put("lastId", lastId);
		// The ten here matches the size-10 threshold in onSuccessResult that turns load-more on or
		// off.
		params.put("pageSize", "10");

		questionRequest.setDataClass(WaitAnswerBean.class);
		questionRequest.setRequestListener(this);
		questionRequest.get(headers, UrlConstants.TOPIC_QUESTION_LIST, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.tv_follow_topic:
			// Following proceeds only when ensureLogin returns true.
			if (RequestManager.getInstance().ensureLogin()) {
				followTopic();
			}
			break;
		case R.id.rl_question_more:
		// Both the more button and the unfollow icon open the same popup anchored at the more
		// button, with the share entry relabelled as unfollow and the report entry hidden.
		case R.id.iv_cancel_follow_topic:	//取消关注
			morePopup.shareView.setText("取消关注");
			morePopup.shareView.setTextColor(ContextCompat.getColor(this, R.color.dot_red_msg));
			morePopup.shareView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_red, 0, 0, 0);

			morePopup.dividerView.setVisibility(View.GONE);
			morePopup.reportView.setVisibility(View.GONE);

			morePopup.showAt(rlQuestionMore);
			// Only share() acts: it closes the popup and asks for confirmation, and cancelFollow
			// runs only on the confirm button.
			morePopup.setOnShareReportListener(new ShareReportPopup.OnShareReportListener() {
				@Override
				public void share() {
					morePopup.dismissPopup();
					DialogUtils.showMessageDialog(TopicDetailActivity.this, "提示", "您确定取消关注吗？", "确定", "取消",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelFollow();
									DialogUtils.closeMessageDialog();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DialogUtils.closeMessageDialog();
								}
							});

				}

				@Override
				public void report() {

				}
			});
			break;
		case R.id.btn_cancel_follow:
			//取消关注
			if (btnCancelFollow.getText().toString().trim().equals("创建提问")) {
				EventTracker.trackEvent(context, "QA_clickQuestionBtn", "");
				startActivity(new Intent(this, CreateQuestionActivity.class));
			} else {
				DialogUtils.showMessageDialog(this, "提示", "您确定取消关注吗？", "确定", "取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelFollow();
								DialogUtils.closeMessageDialog();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtils.closeMessageDialog();
							}
						});
			}
			break;
		}

	}

	/**
	 * Posts a follow for this topic; on success it reloads the detail, which swaps the follow
	 * controls and reloads the first page of questions.
	 */
	private void followTopic() {
		prepareHeaders();
		topicRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
		topicRequest.setRequestListener(new RequestHelper.RequestListener() {

			@Override
			public void onSuccessResult(DtoResult result) {
				showShortToast("关注成功");
				loadTopicDetail();
			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		});
		String s = UrlConstants.FOLLOW_TOPIC + topicId;
		topicRequest.post(headers, s, params);
	}

	/**
	 * Mirror of followTopic against the unfollow URL, with the same reload on success.
	 */
	private void cancelFollow() {
		prepareHeaders();
		topicRequest = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
		topicRequest.setRequestListener(new RequestHelper.RequestListener() {

			@Override
			public void onSuccessResult(DtoResult result) {
				showShortToast("取消成功");
				loadTopicDetail();
			}

			@Override
			public void onFailureResult() {
			}

			@Override
			public void onCompleted() {
			}
		});
		String s = UrlConstants.CANCEL_FOLLOW_TOPIC + topicId;
		topicRequest.post(headers, s, params);
	}

	/**
	 * Resets to the first page. The refresh indicator is closed at once rather than when the
	 * response arrives.
	 */
	@Override
	public void onRefresh(RefreshLayout layout) {
		loadingMore = false;
		lastId = "";
		refreshLayout.finishRefresh();
		loadQuestions();
	}

	/**
	 * Keeps lastId, so the request continues after the last question already shown.
	 */
	@Override
	public void onLoadmore(RefreshLayout layout) {
		loadingMore = true;
		refreshLayout.finishLoadmore();
		loadQuestions();
	}

	@Override
	public void onSuccessResult(DtoResult result) {
		WaitAnswerBean dataObject = (WaitAnswerBean) result.dataObject;

		// A first-page or refresh response discards the old items before adding new ones.
		if (!loadingMore) {
			questionItems.clear();
		}
		if (dataObject.itemList != null && dataObject.itemList.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			rlNoQuestion.setVisibility(View.GONE);
			questionItems.addAll(dataObject.itemList);
			int size = dataObject.itemList.size();
			// The next load-more starts after this page's last item; for a page ending with id 57,
			// the next request sends lastId 57.
			lastId = dataObject.itemList.get(size - 1).id;
		} else {
			// An empty page only shows a toast during load-more; on the first page it shows the
			// empty panel with the create-question button.
			if (loadingMore) {
				showShortToast("暂无更多数据");
			} else {
				refreshLayout.setVisibility(View.GONE);
				rlNoQuestion.setVisibility(View.VISIBLE);
				btnCancelFollow.setVisibility(View.VISIBLE);
				tvDescText.setText("暂无任何提问");
				btnCancelFollow.setText("创建提问");
			}
		}
		// Checks the accumulated total, not the page size. For example, a first page of 7 items
		// turns load-more off, while 10 items turn it on.
		if (questionItems.size() < 10) {
			refreshLayout.setEnableLoadmore(false);
		} else {
			// Once the total reaches ten it stays at ten or more, so load-more stays on. For
			// example, pages of 10 and then 3 give 13, and the next empty page only shows the
			// no-more-data toast.
			refreshLayout.setEnableLoadmore(true);
		}

		// Passes the full accumulated list each time, not just the new page.
		topicAdapter.setData(questionItems);
	}

	/**
	 * A failure of the first page hides the list and shows the empty-state panel; a failed
	 * load-more leaves the questions already shown.
	 */
	@Override
	public void onFailureResult() {
		if (!loadingMore) {
			refreshLayout.setVisibility(View.GONE);
			rlNoQuestion.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCompleted() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checking first avoids unregistering a subscriber that is not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe
	public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum ebmwe) {
		// Only refreshLoginInfo is handled, and other values are ignored; the flag defers the
		// reload to onResume instead of loading at once.
		switch (ebmwe) {
		case refreshLoginInfo:
			needReload = true;
			break;
		}
	}
}
