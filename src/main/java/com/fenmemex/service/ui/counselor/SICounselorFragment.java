/*
 * Main conversations tab with one row per EntityDynamicList. A row either groups several chats,
 * which opens ChatListActivity, or holds a single chat, which opens that chat directly. initData
 * wires the adapter and popup, then initDefaultStatue shows ten placeholder rows and, two seconds
 * later, loads DynamicListManager's lists through setList. Later batches arrive as EventBus events
 * and also pass through setList. setList chooses between the logged-out panel, an unavailable or
 * empty notice, and the real rows. Long press offers pin, unpin and remove for single-chat rows
 * only.
 */
package com.fenmemex.service.ui.counselor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.github.welveria.xchat.model.Chat;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.chat.DynamicListAdapter;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.entity.EntityDynamicList;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.observer.UnreadMessageListener;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_counselor)
public class SICounselorFragment extends BaseFragment implements UnreadMessageListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * Also used as subTag in initView.
     */
    private static final String TAG = "动态页面";
    private DynamicListAdapter dynamicListAdapter;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.listCounselor)
    MListView listCounselor;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @ViewInject(R.id.textNoData)
    TextView textNoData;
    @ViewInject(R.id.relativeNotLogin)
    RelativeLayout relativeNotLogin;
    @ViewInject(R.id.btnLogin)
    TextView btnLogin;
    /**
     * One popup shared by every single-chat row. Its listener is replaced on each long press.
     */
    private ChatOptionsPopup showPop;

    /**
     * The adapter was built over this instance. setList and initDefaultStatue clear and refill it
     * in place.
     */
    List<EntityDynamicList> entityDynamicList = new ArrayList<>();
    /**
     * Kept so that onDestroy can remove this fragment as a listener.
     */
    private ChatMessageObserverManager chatMessageObserverManager;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy behind an isRegistered check.
        EventBus.getDefault().register(this);

        subTag = TAG;
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();

        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        // Registered as an UnreadMessageListener, but updateMassage does nothing.
        chatMessageObserverManager.addListener(this);

        // Starts with the pull header closed.
        refreshComplete();
        dynamicListAdapter = new DynamicListAdapter(listCounselor, entityDynamicList, R.layout.list_item_dynamic);
        listCounselor.setAdapter(dynamicListAdapter);

        showPop = new ChatOptionsPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showPop.setAnchorMode(ChatOptionsPopup.NORMAL);

        // Must run after the adapter is set, since it refreshes dynamicListAdapter straight away.
        initDefaultStatue();

        // The SmartRefreshLayout is only made visible while logged out. Its refresh may trigger a
        // login-info fetch, and load-more is turned off.
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(mActivity));
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);

        listCounselor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder rows have neither chat nor chatList, so this guard ignores taps
                // until real data arrives.
                EntityDynamicList list = entityDynamicList.get(position);
                if (list == null || (list.chat == null && ListUtils.isEmpty(list.chatList))) {
                    return;
                }


                // A non-empty chatList takes precedence over a single chat. ChatListActivity looks
                // the entry up by this index in DynamicListManager's list, so that list must be in
                // the same order as entityDynamicList.
                if (!ListUtils.isEmpty(list.chatList)) {
                    startActivity(new Intent(context, ChatListActivity.class)
                            .putExtra("position", position)
                            .putExtra("domain", list.domain)
                            .putExtra("title", list.title));
                } else if (list.chat != null) {
                    Chat chat = list.chat.chat;
                    String orderId = XChatManager.getInstance().getEnterpriseOrderId(chat.biz_id, chat.business_data);
                    ChatEntryManager.getInstance().startOrderChat(context, list.chat.chatID, orderId);
                }

            }
        });
        listCounselor.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EntityDynamicList list = entityDynamicList.get(position);
                if (list == null || (list.chat == null && ListUtils.isEmpty(list.chatList))) {
                    return false;

                }

                // Grouped rows get no menu, and their long press is not marked as handled.
                if (!ListUtils.isEmpty(list.chatList)) {
                    return false;
                }

                final UserChat userChat = list.chat;
                if (userChat == null) {
                    return false;
                }

                // Only one of pin and unpin stays visible, matching the chat's is_top flag. The
                // first row uses the FIRST_ITEM offsets.
                if (userChat.chat.is_top) {
                    showPop.cancelTopButton.setVisibility(View.VISIBLE);
                    showPop.topButton.setVisibility(View.GONE);
                } else {
                    showPop.cancelTopButton.setVisibility(View.GONE);
                    showPop.topButton.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    showPop.setAnchorMode(ChatOptionsPopup.FIRST_ITEM);
                } else {
                    showPop.setAnchorMode(ChatOptionsPopup.NORMAL);
                }

                showPop.showPopupWindow(view);
                // The listener is set after showing but before any tap, and it acts on this row's
                // userChat.
                showPop.setListener(new ChatOptionsPopup.OptionListener() {
                    @Override
                    public void onTopSelected() {
                        showShortToast("已置顶");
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
                                // Removal only calls XChatManager. The row stays until a new batch
                                // reaches setList.
                                XChatManager.getInstance().setChatTop(userChat.chatID, "is_remove", true);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                    }
                });
                return true;
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes at once. The fetch runs only when a personal token exists but
                // no user info has been loaded.
                smartRefreshLayout.finishRefresh();
                if (!TextUtils.isEmpty(BaseApplication.getPersonalToken()) && UserInfoManager.getInstance().getUserInfo() == null) {
                    LoginManager.getInstance(context).fetchLoginInfo(context, null, false);
                }
            }
        });
    }

    private void setList(List<EntityDynamicList> lists) {
        // Logged out: only the SmartRefreshLayout panel is shown, and the other views keep their
        // current visibility.
        if (!BaseApplication.preferenceStore.isLogin()) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            smartRefreshLayout.setVisibility(View.GONE);

            // Chat being unavailable takes precedence over any list content and shows its own
            // notice.
            if (!XChatManager.getInstance().isXChatAvailable()) {
                relativeNoData.setVisibility(View.VISIBLE);
                textNoData.setText("聊天功能暂不可用");
            } else if (ListUtils.isEmpty(lists)) {
                // An empty or null batch clears the rows and shows the empty notice.
                entityDynamicList.clear();
                textNoData.setText("暂无消息");
                relativeNoData.setVisibility(View.VISIBLE);
                listCounselor.setVisibility(View.GONE);
            } else {
                relativeNoData.setVisibility(View.GONE);
                listCounselor.setVisibility(View.VISIBLE);

                entityDynamicList.clear();
                entityDynamicList.addAll(lists);
                // Turns off the edit mode that initDefaultStatue set for the placeholders.
                dynamicListAdapter.setEditMode(false);
                dynamicListAdapter.refresh(entityDynamicList);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(final List<EntityDynamicList> lists) {
        // EventBus delivers on the posting thread by default, so setList is moved to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setList(lists);
            }
        });
    }

    // Shows placeholder items first, then loads the real list after a delay.
    private void initDefaultStatue() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        listCounselor.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        relativeNoData.setVisibility(View.GONE);

        entityDynamicList.clear();
        // Ten placeholder rows with an empty icon and a fixed title. They carry no chat, so the
        // click guards skip them.
        for (int i = 0; i < 10; i++) {
            EntityDynamicList entity = new EntityDynamicList();
            entity.icon = "";
            entity.title = "这是测试标题";
            entityDynamicList.add(entity);
        }
        // Edit mode stays on until setList shows real data.
        dynamicListAdapter.setEditMode(true);
        dynamicListAdapter.refresh(entityDynamicList);

        // After 2000 ms the stored lists go through the same setList path as events, replacing the
        // placeholders.
        listCounselor.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<EntityDynamicList> lists = DynamicListManager.getInstance().getDynamicLists();
                setList(lists);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Null when initData never ran, so the listener removal is skipped.
        if (chatMessageObserverManager != null) {
            chatMessageObserverManager.removeListener(this);
        }
    }

    @Override
    public void updateMassage() {

    }

    @Override
    public void onRefresh() {
        try {
            // Failures are logged and swallowed. The pull header closes right away rather than
            // after the reload.
            XChatManager.getInstance().loadChatList();
        } catch (Exception e) {
            MLog.e("SICounselorFragment", "onRefresh" + e.toString());
        }
        refreshComplete();
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    private void refreshComplete() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled here.
        switch (v.getId()) {
            case R.id.btnLogin:
                // Asks RequestManager for a login, passing null.
                RequestManager.getInstance().requireLogin(null);
                break;

            default:
                break;
        }
    }
}
