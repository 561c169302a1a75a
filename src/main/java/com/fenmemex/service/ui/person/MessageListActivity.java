/*
 * Shows the user's system messages in a list that supports pull-to-refresh and load-more. initData
 * builds the adapter over the shared messages list and loads page 1; onRefresh, onLoad and
 * onResume change pageIndex and call loadMessages. The callback of loadMessages sends each result
 * to showMessages or to showEmpty. Page 1 replaces the list and later pages append to it, and the
 * adapter is refreshed from that same list. The static needRefresh flag lets other screens ask for
 * a reload from page 1 on the next resume. The read-all button marks every message read on the
 * server, reloads, and zeroes the cached system-message count.
 */
package com.fenmemex.service.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.AutoListView;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.api.MessageApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoMessage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMessage;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.message.SystemMessageDetailsActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MessageListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.listViewSystemMessage)
	public AutoListView listView;

	@ViewInject(R.id.relativeNoData)
	public RelativeLayout emptyView;

	/**
	 * Page number to request, starting at 1; page 1 means the list is replaced instead of appended
	 * to.
	 */
	private int pageIndex = 1;
	private DtoMessage messageResult;
	private MessageAdapter adapter;
	public List<EntityMessage> messages = new ArrayList<EntityMessage>();
	private ConstantTokenType tokenType;
	/**
	 * Static, so any screen can set it; onResume checks it and clears it before reloading.
	 */
	public static boolean needRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		subTag = "通知列表页面";
		init();
	}

	@Override
	protected void initData() {
		needRefresh = false;

		// Callers may omit the extra, in which case the personal token type is used and passed on
		// to the detail screen.
		tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
		if (tokenType == null) {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
		}
		adapter = new MessageAdapter(listView, messages, R.layout.list_item_message);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

		loadMessages();
	}

	private void loadMessages() {
		MessageApi.getInstance().getSystemMessages(pageIndex, new ApiRequestCallback<DtoMessage>(this) {
			@Override
			public void onSuccessResult(DtoResult result) {
				messageResult = (DtoMessage) result.dataObject;
				// A success with no data, or with a totalCount of 0, is handled as a failure, so
				// the empty view is shown instead of an empty list.
				if (messageResult != null && messageResult.totalCount > 0) {
					showMessages();
				} else {
					onFailureResult(result);
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				// Runs the base callback's failure handling before this screen updates its own
				// views.
				super.onFailureResult(result);
				showEmpty();
			}
		});
	}

	private void showMessages() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		// Page 1 clears the old items and ends the refresh animation, while later pages end the
		// load-more animation.
		if (pageIndex == 1) {
			messages.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}

		messages.addAll(messageResult.itemList);

		// The footer state is set from the loaded count against the server total: with a total of
		// 25 and 20 items loaded it is 2, and once a further page brings the count to 25 it is 1.
		if (messages.size() >= messageResult.totalCount) {
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}

		adapter.refresh(messages);
	}

	private void showEmpty() {
		// A failure on page 1 always shows the empty view. A failure on a later page keeps the
		// items already loaded on screen, unless the list is empty.
		boolean empty = pageIndex == 1 || messages.isEmpty();
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);

		if (pageIndex == 1) {
			messages.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}

		// Footer state 0 is used for the empty and failure case. The list is hidden again after
		// the adapter refresh when nothing is loaded.
		listView.setFooterState(0);
		adapter.refresh(messages);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳过列表的头部和尾部
				if (position == 0 || position == messages.size() + 1) {
					return;
				}
				// Position 0 is the list header, so the item at position n is messages[n-1].
				EntityMessage message = messages.get(position - 1);
				startActivity(new Intent(context, SystemMessageDetailsActivity.class).putExtra("msgId", message.id)
						.putExtra("tokenType", tokenType));
				// The item is marked read locally so its icon changes right away; the detail
				// screen is given only the id and the token type.
				if (!message.isRead) {
					message.isRead = true;
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn: {
				finish();
				break;
			}

			case R.id.btnImageRight: {
				// After a confirm dialog, asks the server to mark all system messages read.
				DialogUtils.showMessageDialog(context, "提示", "是否全部设为已读", "确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.closeMessageDialog();
						MessageApi.getInstance().readAllSystemMessages(new ApiRequestCallback(context) {
							@Override
							public void onSuccessResult(DtoResult result) {
								// Reloads from page 1 so that the read state comes from the
								// server.
								onRefresh();
								EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
								if (messageCount != null) {
									// Clears the cached system-message count so that unread badges
									// read from the cache show zero.
									messageCount.sysmsgcount = 0;
									MessageCountCache.getInstance().saveMessageCount(messageCount);
								}
							}
						});
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.closeMessageDialog();
					}
				});
				break;
			}
		}
	}

	/**
	 * List adapter that casts each item to EntityMessage and fills the title, content, time and
	 * read-state icon.
	 */
	public class MessageAdapter extends MAdapter {

		@Override
		public void convert(AdapterHolder helper, Object item, boolean isScrolling, int position) {
			bindItem(helper, (EntityMessage) item, isScrolling, position);
		}

		public MessageAdapter(AbsListView view, Collection<EntityMessage> mData, int itemLayoutId) {
			super(view, mData, itemLayoutId);
		}

		public void bindItem(AdapterHolder helper, EntityMessage item, boolean isScrolling, int position) {
			// The title is taken from msgTitle and falls back to msgtitle when msgTitle is empty.
			helper.setText(R.id.textMessageTitle, TextUtils.isEmpty(item.msgTitle) ? item.msgtitle : item.msgTitle);
			helper.setText(R.id.textMessageContent, item.msgContent);
			helper.setText(R.id.textTime, ServiceDateUtils.toMonthDayTime(item.createdDate));
			// Read and unread messages use different icons in the imageNotRead view.
			if (item.isRead) {
				helper.setViewBackground(R.id.imageNotRead, R.drawable.icon_news_old_16);
			} else {
				helper.setViewBackground(R.id.imageNotRead, R.drawable.icon_news_tips_16);
			}
		}
	}

	@Override
	public void onLoad() {
		// Asks for the next page; showMessages appends its items to the list.
		pageIndex++;
		loadMessages();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the reload, so the request is made only once per request for
		// a reload.
		if (needRefresh) {
			needRefresh = false;

			pageIndex = 1;
			loadMessages();
		}
	}
}
