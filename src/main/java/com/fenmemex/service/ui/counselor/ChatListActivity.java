/*
 * Shows the chats grouped under one entry of DynamicListManager's list, chosen by the "position"
 * extra, and lets the user open, pin, unpin or remove each one. initData reads the extras, finds
 * the entry and builds the adapter over userChats; refreshList then refills userChats from that
 * entry's chatList through buildChatList. When a new List<EntityDynamicList> is posted on
 * EventBus, the entry whose domain matches the "domain" extra replaces dynamicList and the rows
 * are rebuilt. Pin, unpin and remove only call XChatManager, so the rows change only after such an
 * event. Pull-to-refresh calls XChatManager.loadChatList and closes the spinner at once.
 */
package com.fenmemex.service.ui.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.github.welveria.xchat.model.Chat;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.chat.ChatListAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityDynamicList;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class ChatListActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout pullRefreshLayout;
    @ViewInject(R.id.listCounselor)
    MListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    /**
     * Created in initData only when an entry was found. One instance serves every row, and its
     * listener is replaced on each long press.
     */
    private ChatOptionsPopup optionsPopup;
    private ChatListAdapter chatListAdapter;
    /**
     * Matched against EntityDynamicList.domain in onEventMainThread to pick this screen's entry
     * out of each fresh batch.
     */
    private String domain;

    /**
     * The adapter was built over this same instance, so refreshList clears and refills it rather
     * than replacing it. The click handlers index into it by row position.
     */
    List<UserChat> userChats = new ArrayList<>();
    List<String> chatIds = new ArrayList<>();
    /**
     * The entry whose chatList is shown here; it is replaced whenever an event brings an entry
     * with the same domain.
     */
    private EntityDynamicList dynamicList;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        subTag = "会话列表页面";
        init();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy behind an isRegistered check.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        domain = intent.getStringExtra("domain");
        String title = intent.getStringExtra("title");
        // A missing or empty title extra falls back to the default heading.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        } else {
            titleBar.setTitleText("咨询");
        }

        pullRefreshLayout.setOnPullRefreshListener(this);
        pullRefreshLayout.setHeaderView();
        // Starts with the refresh header closed.
        stopRefreshing();

        // A missing extra gives -1, and the range check below keeps the lookup inside the list.
        position = intent.getIntExtra("position", -1);
        List<EntityDynamicList> dynamicLists = DynamicListManager.getInstance().getDynamicLists();
        // For example, with three entries, position 2 passes the check and position 3 fails it,
        // leaving dynamicList null.
        if (!ListUtils.isEmpty(dynamicLists) && position >= 0 && dynamicLists.size() > position) {
            dynamicList = dynamicLists.get(position);
        }

        // Without an entry, the popup and adapter are never built. The screen shows a toast and
        // closes.
        if (dynamicList == null) {
            showShortToast("数据有误，请稍后重试");
            finish();
        } else {
            optionsPopup = new ChatOptionsPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionsPopup.setAnchorMode(ChatOptionsPopup.NORMAL);

            ActivityStack.getInstance().addActivity(ChatListActivity.this);
            // The adapter gets the userChats instance itself, which refreshList later refills in
            // place.
            chatListAdapter = new ChatListAdapter(listView, userChats, R.layout.list_item_general_order_chat);
            listView.setAdapter(chatListAdapter);

            refreshList();
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes userChats directly, since the adapter was built over
                // that list.
                UserChat userChat = userChats.get(position);
                Chat chat = userChat.chat;
                // The order id is worked out from the chat's biz_id and business_data before the
                // chat screen opens.
                String orderId = XChatManager.getInstance().getEnterpriseOrderId(chat.biz_id, chat.business_data);
                ChatEntryManager.getInstance().startOrderChat(ChatListActivity.this, userChat.chatID, orderId);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final UserChat userChat = userChats.get(position);

                // Only one of pin and unpin stays visible, matching the chat's current is_top
                // flag.
                if (userChat.chat.is_top) {
                    optionsPopup.cancelTopButton.setVisibility(View.VISIBLE);
                    optionsPopup.topButton.setVisibility(View.GONE);
                } else {
                    optionsPopup.cancelTopButton.setVisibility(View.GONE);
                    optionsPopup.topButton.setVisibility(View.VISIBLE);
                }

                // The first row uses FIRST_ITEM, which places the popup a quarter row up instead
                // of above the row (see ChatOptionsPopup.showPopupWindow).
                if (position == 0) {
                    optionsPopup.setAnchorMode(ChatOptionsPopup.FIRST_ITEM);
                } else {
                    optionsPopup.setAnchorMode(ChatOptionsPopup.NORMAL);
                }

                optionsPopup.showPopupWindow(view);
                // The listener is replaced on every long press so that its callbacks act on this
                // row's userChat. It is set right after showing, before any button can be tapped.
                optionsPopup.setListener(new ChatOptionsPopup.OptionListener() {
                    @Override
                    public void onTopSelected() {
                        showShortToast("已置顶");
                        // Pinning, unpinning and removing all go through setChatTop with a flag
                        // name and a value. The visible list is untouched until an event triggers
                        // refreshList.
                        XChatManager.getInstance().setChatTop(userChat.chatID, "is_top", true);
                    }

                    @Override
                    public void onCancelTopSelected() {
                        showShortToast("已取消置顶");
                        XChatManager.getInstance().setChatTop(userChat.chatID, "is_top", false);
                    }

                    @Override
                    public void onRemoveSelected() {
                        DialogUtils.showMessageDialog(context, "", "确认移除？", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                XChatManager.getInstance().setChatTop(userChat.chatID, "is_remove", true);
                                // Removing the only chat shown closes the screen at once.
                                // Otherwise the row stays until the next event rebuilds the list.
                                if (userChats.size() == 1) {
                                    finish();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                    }
                });
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            default:
                break;
        }
    }

    private void refreshList() {
        // Both lists are emptied before the refill, so repeated refreshes never stack duplicates.
        userChats.clear();
        chatIds.clear();
        userChats.addAll(buildChatList());
        chatListAdapter.refresh(userChats);
        // The no-data panel follows the rebuilt list: visible when nothing survived buildChatList.
        if (ListUtils.isEmpty(userChats)) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    // Skips deleted chats and consecutive duplicates; pinned chats come first.
    private List<UserChat> buildChatList() {
        List<UserChat> recentChat = new ArrayList<>();
        List<UserChat> topsList = new ArrayList<>();

        // Read from the current dynamicList, which an event may have replaced since initData.
        List<UserChat> chats = dynamicList.chatList;

        if (!ListUtils.isEmpty(chats)) {
            int size = chats.size();
            for (int i = 0; i < size; ++i) {
                UserChat chat = chats.get(i);
                // The duplicate check only compares against the previous raw element, even a
                // deleted one. In [A, A, B, A], the second A is dropped but the last A is kept.
                if (!chat.chat.is_deleted && !(i > 0 && TextUtils.equals(chats.get(i - 1).chatID, chat.chatID))) {
                    if (chat.chat.is_top) {
                        topsList.add(chat);
                    } else {
                        recentChat.add(chat);
                    }
                }
            }

            if (!ListUtils.isEmpty(topsList)) {
                // Inserting at index 0 puts pinned chats first, each group in source order. For
                // [A(top), B, C(deleted), D(top)] the result is [A, D, B].
                recentChat.addAll(0, topsList);
            }
        }

        return recentChat;
    }

    @Subscribe
    public void onEventMainThread(final List<EntityDynamicList> lists) {
        // EventBus delivers a plain @Subscribe on the posting thread, so the work is moved to the
        // UI thread before views are touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(lists)) {
                    for (int i = 0; i < lists.size(); i++) {
                        EntityDynamicList list = lists.get(i);
                        // The first entry with a matching domain wins, and later ones are ignored.
                        // TextUtils.equals treats two nulls as equal. With no match, the screen
                        // keeps its current rows.
                        if (TextUtils.equals(list.domain, domain)) {
                            dynamicList = list;
                            refreshList();
                            return;
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        try {
            // Failures are logged and swallowed. The spinner is closed right away rather than when
            // loading finishes.
            XChatManager.getInstance().loadChatList();
        } catch (Exception e) {
            MLog.e("ChatListActivity", "onRefresh" + e.toString());
        }
        stopRefreshing();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    private void stopRefreshing() {
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.setRefreshing(false);
    }
}
