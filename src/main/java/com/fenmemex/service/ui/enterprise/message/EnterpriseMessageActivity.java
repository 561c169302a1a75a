package com.fenmemex.service.ui.enterprise.message;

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
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoMessage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMessage;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * The enterprise's message centre (信息中心): the paged list of its application messages. Page 1
 * replaces the list, later pages append to it.
 */
public class EnterpriseMessageActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.listViewSystemMessage)
	public AutoListView listView;

	@ViewInject(R.id.relativeNoData)
	public RelativeLayout emptyView;

	private int pageIndex = 1;
	private DtoMessage messageResult;
	private MessageAdapter adapter;
	public List<EntityMessage> messages = new ArrayList<EntityMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		subTag = "企业消息列表页面";
		init();
	}

	@Override
	protected void initData() {
		adapter = new MessageAdapter(listView, messages, R.layout.list_item_message);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

		loadMessages();
	}

	private void loadMessages() {
		EnterpriseApi.getInstance().getSystemMessageList(pageIndex, new ApiRequestCallback<DtoMessage>(this) {
			@Override
			public void onSuccessResult(DtoResult result) {
				messageResult = (DtoMessage) result.dataObject;
				if (messageResult != null && messageResult.totalCount > 0) {
					showMessages();
				} else {
					onFailureResult(result);
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				super.onFailureResult(result);
				showEmpty();
			}
		});
	}

	private void showMessages() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (pageIndex == 1) {
			messages.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		messages.addAll(messageResult.itemList);
		if (messages.size() >= messageResult.totalCount) {
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}
		adapter.refresh(messages);
	}

	private void showEmpty() {
		if (pageIndex == 1) {
			emptyView.setVisibility(View.VISIBLE);
			messages.clear();
			listView.onRefreshComplete();
		} else {
			pageIndex--;
			listView.onLoadComplete();
		}
		listView.setFooterState(0);
		adapter.refresh(messages);
		if (pageIndex == 1 && messages.isEmpty()) {
			listView.setVisibility(View.GONE);
		}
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
				EntityMessage message = messages.get(position - 1);
				startActivity(new Intent(context, EnterpriseMessageDetailActivity.class).putExtra("msgId", message.id));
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
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnImageRight:
				DialogUtils.showMessageDialog(context, "提示", "是否全部设为已读", "确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtils.closeMessageDialog();
						EnterpriseApi.getInstance().readAllSystemMessages(new ApiRequestCallback(context) {
							@Override
							public void onSuccessResult(DtoResult result) {
								onRefresh();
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

	public class MessageAdapter extends MAdapter {

		public MessageAdapter(AbsListView view, Collection<EntityMessage> mData, int itemLayoutId) {
			super(view, mData, itemLayoutId);
		}

		@Override
		public void convert(AdapterHolder helper, Object item, boolean isScrolling, int position) {
			EntityMessage message = (EntityMessage) item;
			helper.setText(R.id.textMessageTitle, TextUtils.isEmpty(message.msgTitle) ? message.msgtitle : message.msgTitle);
			helper.setText(R.id.textMessageContent, message.msgContent);
			helper.setText(R.id.textTime, ServiceDateUtils.toMonthDayTime(message.createdDate));
			if (message.isRead) {
				helper.setViewBackground(R.id.imageNotRead, R.drawable.icon_news_old_16);
			} else {
				helper.setViewBackground(R.id.imageNotRead, R.drawable.icon_news_tips_16);
			}
		}
	}

	@Override
	public void onLoad() {
		pageIndex++;
		loadMessages();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadMessages();
	}
}
