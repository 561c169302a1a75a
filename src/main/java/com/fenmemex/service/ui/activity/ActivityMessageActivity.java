/*
 * Lists the user's activity messages page by page, opens a message's web page when tapped, and
 * keeps the cached activity unread count in step with read actions. A header pull resets pageIndex
 * to 1 and a footer pull increments it before loadMessages runs. Its callbacks end both spinners,
 * then call showMessages to replace or append rows, or showEmpty. Tapping an unread message marks
 * it read on screen at once and then on the server, and a server success lowers the cached count
 * by one. The mark-all action sets the count to 0 and reloads from page 1.
 */
package com.fenmemex.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.item.MessageAdapter;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.MessageApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoMessage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityActivityMessage;
import com.fenmemex.service.entity.EntityMessage;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ActivityMessageActivity extends BaseActivity implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    @ViewInject(R.id.pullToRefreshLayout)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.listMessage)
    MListView messageList;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    /**
     * Shared with the adapter and indexed by the item click listener; page 1 replaces it and later
     * pages append.
     */
    public List<EntityMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Latest page response; onFooterLoad uses its totalCount to decide whether more pages exist.
     */
    private DtoMessage messageData;
    private int pageIndex = 1;
    /**
     * Parses a message's params JSON when the message is tapped.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_message);
        subTag = "活动消息页面";
        init();
    }

    @Override
    protected void initData() {
        subTag = "活动消息页面";
        gson = new Gson();
        adapter = new MessageAdapter(messageList, messages, R.layout.list_item_activity_message);
        messageList.setAdapter(adapter);

        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);

        // The list loads once here; later reloads come only from pulls or the mark-all action.
        loadMessages();
    }

    @Override
    protected void initListener() {
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityMessage m = messages.get(position);
                // A message without params ignores the tap and stays unread.
                if (!TextUtils.isEmpty(m.params)) {
                    EntityActivityMessage messageParam = gson.fromJson(m.params, EntityActivityMessage.class);
                    // The row is marked read and redrawn before the server call, so the list does
                    // not wait on the network; an already read message sends no request.
                    if (!m.isRead) {
                        m.isRead = true;
                        adapter.notifyDataSetChanged();
                        markAsRead(m.id);
                    }

                    startActivity(new Intent(context, BaseWebViewActivity.class)
                            .putExtra("url", messageParam.url));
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
                // The confirm dialog is offered only when rows are loaded.
                if (!ListUtils.isEmpty(messages)) {
                    DialogUtils.showMessageDialog(context, "提示", "是否全部设为已读", "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();

                                    ActivityApi.getInstance().markAllMessagesRead(new ApiRequestCallback(context) {
                                        @Override
                                        public void onSuccessResult(DtoResult result) {
                                            EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                                            if (messageCount != null) {
                                                // The cache is set to 0 without fetching it again,
                                                // and the list then reloads from page 1 to show the
                                                // new read state.
                                                messageCount.activityMsgCount = 0;
                                                MessageCountCache.getInstance().saveMessageCount(messageCount);
                                            }

                                            onHeaderRefresh(pullToRefreshView);
                                        }
                                    });
                                }
                            },
                            new View.OnClickListener() {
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
     * 标记单个为已读
     */
    private void markAsRead(int id) {
        MessageApi.getInstance().readSystemMessage(id, new ApiRequestCallback(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                // Decrements only while the cached count is above 0, so it never goes negative: 1
                // becomes 0, and a further success leaves it at 0.
                if (messageCount != null && messageCount.activityMsgCount > 0) {
                    messageCount.activityMsgCount = messageCount.activityMsgCount - 1;
                    MessageCountCache.getInstance().saveMessageCount(messageCount);
                }
            }
        });
    }

    /**
     * 活动消息
     */
    private void loadMessages() {
        ActivityApi.getInstance().getSystemMessages(pageIndex, new ApiRequestCallback<DtoMessage>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                pullToRefreshView.onFooterLoadComplete();
                pullToRefreshView.onHeaderRefreshComplete();

                messageData = (DtoMessage) result.dataObject;
                // A missing body or a totalCount of 0 goes through onFailureResult, so it shows
                // the same empty state as a failed request.
                if (messageData != null && messageData.totalCount > 0) {
                    showMessages();
                } else {
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                pullToRefreshView.onFooterLoadComplete();
                pullToRefreshView.onHeaderRefreshComplete();
                showEmpty();
                // Stepping back after a failed later page makes the next footer pull retry that
                // page; for example, a failed page 3 leaves pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    private void showMessages() {
        noDataLayout.setVisibility(View.GONE);
        messageList.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            messages.clear();
        }
        // Page 1 replaces the rows and later pages append; 10 loaded rows plus a page of 10 gives
        // 20.
        messages.addAll(messageData.itemList);
        adapter.refresh(messages);
    }

    private void showEmpty() {
        // The list stays visible. A failure on page 1 clears the rows and shows the no-data
        // layout, while a failure on a later page keeps the rows already loaded.
        messageList.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            messages.clear();
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        adapter.refresh(messages);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Pages only while fewer rows are loaded than totalCount, so 20 of 25 asks for the next
        // page. Otherwise no request is sent, and the spinners are ended here.
        if (messages != null && messageData != null && messages.size() < messageData.totalCount) {
            pageIndex++;
            loadMessages();
        } else {
            pullToRefreshView.onFooterLoadComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 1;
        loadMessages();
    }
}
