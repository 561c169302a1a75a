/*
 * Shows a paged, pull-to-refresh list of general orders for the logged-in token type, headed by a
 * built-in online consult row that carries the IM group id from the cached token. loadOrderList
 * requests page pageIndex. A success goes to showOrderList, which replaces the list on page 1 and
 * appends on later pages. A failure or an empty first page goes to showLoadFailed, which keeps
 * only the consult row on page 1 or steps pageIndex back. attachUserChats links rows to the
 * application's chat users by chat id, and an EventBus updateChatList event or the static
 * needReload flag re-runs that linking or the load.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.GeneralOrderAdapter;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class EmployeeCounselorActivity extends BaseActivity
        implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Being static, it can be set before this activity resumes, and the next onResume then reloads
     * from page one.
     */
    public static boolean needReload = false;

    @ViewInject(R.id.pullToRefreshView)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.listViewRecord)
    MListView recordListView;

    private DtoGeneralOrderList orderList;
    private GeneralOrderAdapter adapter;
    private String imGroupId;
    private View footerView;

    /**
     * Pages are numbered from 1. A header pull resets this to 1, a footer pull increments it, and
     * a failed later page decrements it again.
     */
    private int pageIndex = 1;
    private ConstantTokenType tokenType;

    /**
     * Backing list for the adapter; after any first-page response, index 0 holds the consult row
     * and the orders follow it.
     */
    List<EntityGeneralOrderList> chatList = new ArrayList<EntityGeneralOrderList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_counselor);
        subTag = "员工业务咨询办理页面";
        init();
    }


    @Override
    protected void initView() {
        // Inflated once and hidden until a page of orders has been shown.
        footerView = View.inflate(context, R.layout.list_item_order_all, null);
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Needed for onEventMainThread to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tokenType = LoginAccountManager.getInstance().getTokenType();
        adapter = new GeneralOrderAdapter(recordListView, chatList, R.layout.list_item_general_order_chat);
        recordListView.setAdapter(adapter);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);
        recordListView.addFooterView(footerView);
        // Read before the first request so that the consult row built in the response handler
        // carries the group id; with no cached token it stays null.
        loadImGroupId();
        loadOrderList();
    }

    private void loadImGroupId() {
        DtoRYToken ryToken = RYTokenCache.getInstance().queryRYToken();
        if (ryToken != null) {
            imGroupId = ryToken.newImGroupId;
        }
    }

    @Override
    protected void initListener() {
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int listSize = chatList.size();
                if (position == 0){
                } else if (position == listSize) {
                    // The footer is added after the rows, so with n rows its position is n; for
                    // example, with the consult row and 3 orders, tapping position 4 opens the
                    // full record list.
                    startActivity(new Intent(context, GeneralServiceRecordListActivity.class));
                } else {
                    EntityGeneralOrderList orderInfo = chatList.get(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
        }
    }

    private void loadOrderList() {
        // The callback reads pageIndex again when the response arrives, so the page handlers see
        // any change made meanwhile.
        OrderNetworkApi.getInstance().getOrderList(tokenType, "", 1, pageIndex,
                new ApiRequestCallback<DtoGeneralOrderList>(context) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        orderList = (DtoGeneralOrderList) dtoResult.dataObject;
                        // An empty first page is treated as a failure, leaving just the consult
                        // row; an empty later page goes to showOrderList and appends nothing.
                        if (orderList == null || (pageIndex == 1 && ListUtils.isEmpty(orderList.itemList))) {
                            onFailureResult(dtoResult);
                        } else {
                            showOrderList();
                        }
                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        super.onFailureResult(dtoResult);
                        showLoadFailed();
                    }
                });
    }

    private void showLoadFailed() {
        // Both spinners are stopped because either a header or a footer gesture may have started
        // the request.
        pullToRefreshView.onFooterLoadComplete();
        pullToRefreshView.onHeaderRefreshComplete();
        if (pageIndex == 1) {
            chatList.clear();
            addOnlineConsultItem();
        } else {
            // Undoes the footer increment so the next pull asks for the same page again; for
            // example, if page 3 fails, pageIndex returns to 2 and the next pull requests 3.
            pageIndex--;
        }
        adapter.refresh(chatList);
    }

    private void showOrderList() {
        pullToRefreshView.onFooterLoadComplete();
        pullToRefreshView.onHeaderRefreshComplete();
        recordListView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            chatList.clear();
            addOnlineConsultItem();
        }
        List<EntityGeneralOrderList> pageData = orderList.itemList;
        // attachUserChats fills userChat on the page items in place and returns that same list,
        // which is then appended.
        chatList.addAll(attachUserChats(pageData));
        adapter.refresh(chatList);
        footerView.setVisibility(View.VISIBLE);
    }

    private void addOnlineConsultItem() {
        EntityGeneralOrderList orderInfo = new EntityGeneralOrderList();
        orderInfo.productShortName = "在线咨询";
        orderInfo.chatProjectId = imGroupId;
        chatList.add(orderInfo);
        // Here chatList holds only the new row, and attachUserChats returns chatList itself, so
        // index 0 is that row.
        List<EntityGeneralOrderList> list = attachUserChats(chatList);
        chatList.get(0).userChat = list.get(0).userChat;
    }

    /**
     * Matches each row's chatId against every UserChat's chatID with a null-tolerant comparison.
     * If several entries match, the last one wins. Rows are changed in place, and an empty input
     * or empty user list comes back unchanged.
     */
    public List<EntityGeneralOrderList> attachUserChats(List<EntityGeneralOrderList> orderList) {
        if (!ListUtils.isEmpty(orderList)) {
            List<UserChat> userChats = BaseApplication.chatUserList;
            if (!ListUtils.isEmpty(userChats)) {
                for (int i = 0; i < orderList.size(); i++) {
                    EntityGeneralOrderList orderInfo = orderList.get(i);
                    for (UserChat userChat : userChats) {
                        if (TextUtils.equals(userChat.chatID, orderInfo.chatId)) {
                            orderInfo.userChat = userChat;
                            orderList.set(i, orderInfo);
                        }
                    }
                }
            }
        }
        return orderList;
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // totalCount is parsed on each pull, giving -1 when no response has been kept yet.
        int toalCount = orderList != null ? Integer.parseInt(orderList.totalCount) : -1;
        // the first entry of chatList is the online consult item, not an order
        if ((orderList != null) && (chatList.size() - 1 < toalCount)) {
            pageIndex++;
            loadOrderList();
        } else {
            pullToRefreshView.onFooterLoadComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting the page makes the response handlers clear the list and rebuild the consult
        // row.
        pageIndex = 1;
        loadOrderList();
    }


    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case updateChatList:
                // A plain @Subscribe runs on the posting thread, so the adapter update is moved to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<EntityGeneralOrderList> orderList = attachUserChats(chatList);
                        adapter.refresh(orderList);
                        // More than one row means at least one order is listed.
                        if (chatList.size() > 1) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this instance was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            // The flag is static and is cleared before loading, so each request to reload causes
            // one load, starting again from the first page.
            needReload = false;
            pageIndex = 1;
            loadOrderList();
        }
    }
}
