/*
 * Paged list of to-do items. loadData fetches page pageIndex; showData replaces the list on page 1
 * and appends on later pages, and showNoData handles failed or empty results. Pulling down resets
 * to page 1, pulling up increments pageIndex, and onResume reloads page 1 once whenever the static
 * needRefresh flag is set. Tapping an item maps its activityType to a ScheduleType and opens the
 * matching screen.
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
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoWaitToDo;
import com.fenmemex.service.entity.EntityWaitToDo;
import com.fenmemex.service.ui.message.UploadFileTypeSelectActivity;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * <br>描述:待办事项列表页面
 */
public class TodoActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewToDoList)
    public AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    /**
     * Static flag that other code can set; initData and onResume clear it, and onResume reloads
     * page 1 when it was set.
     */
    public static boolean needRefresh = false;
    /**
     * 1-based page number. It decides both the request page and whether a result replaces or
     * extends the list.
     */
    private int pageIndex = 1;
    /**
     * The same list is given to the adapter and refreshed in place after each load.
     */
    private List<EntityWaitToDo> waitToDoList = new ArrayList<>();
    private DtoWaitToDo waitToDoData;
    private WaitToDoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        subTag = "通知列表页面";
        init();
    }

    @Override
    protected void initData() {
        needRefresh = false;
        //设置待办事项的适配器
        adapter = new WaitToDoAdapter(listView, waitToDoList, R.layout.list_item_wait_todo);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        loadData();
    }

    private void loadData() {
        //获取待办事项的信息
        MessageApi.getInstance().getWaitToDoList(pageIndex, new ApiRequestCallback<DtoWaitToDo>(this) {
            @Override
            public void onSuccessResult(DtoResult response) {
                waitToDoData = (DtoWaitToDo) response.dataObject;
                // A missing body or a zero total count is routed to onFailureResult, so empty and
                // failed loads both end in showNoData.
                if (waitToDoData == null || waitToDoData.totalCount <= 0) {
                    onFailureResult(response);
                } else {
                    showData();
                }
            }

            @Override
            public void onFailureResult(DtoResult response) {
                super.onFailureResult(response);
                showNoData();
            }
        });
    }

    //展示数据
    private void showData() {
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Page 1 replaces the list and ends the pull-down indicator; later pages append and end
        // the load-more indicator.
        if (pageIndex == 1) {
            waitToDoList.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }

        waitToDoList.addAll(waitToDoData.itemList);
        // Footer state 1 once every item is loaded, otherwise 2; for example, 20 loaded of a total
        // of 25 gives 2.
        if (waitToDoList.size() >= waitToDoData.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }
        adapter.refresh(waitToDoList);
    }

    private void showNoData() {
        if (pageIndex == 1) {
            waitToDoList.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        // Items already loaded from earlier pages are kept, so the no-data layout shows only when
        // the list is empty.
        noDataLayout.setVisibility(waitToDoList.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setFooterState(0);
        adapter.refresh(waitToDoList);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //因为界面list有头布局和尾布局，因此在处理点击事件时要做处理
                if (position != 0 && !(position == waitToDoList.size() + 1)) {
                    EntityWaitToDo entity = waitToDoList.get(position - 1);
                    String actionType = entity.activityType;

                    // Types other than SETUSERNAME and FILE open nothing.
                    switch (parseScheduleType(actionType)) {
                        case SETUSERNAME:
                            //设置用户名
                            startActivity(new Intent(context, PersonSetUserNameActivity.class));
                            break;
                        case FILE:
                            //待办事项要上传资料
                            startActivity(new Intent(context, UploadFileTypeSelectActivity.class).
                                    putExtra("employeeId", entity.id));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Upper-cases the input and then calls Enum.valueOf, which throws IllegalArgumentException
     * when no constant has that name.
     */
    private ConstantsState.ScheduleType parseScheduleType(String mActionType) {
        String actionType = mActionType.toUpperCase();
        return ConstantsState.ScheduleType.valueOf(actionType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://点击左上角的返回视图
                finish();
                break;
        }
    }

    //底拉刷新 加载后面的页面
    @Override
    public void onLoad() {
        // Requests the next page; showData then appends its items.
        pageIndex++;
        loadData();
    }

    //顶拉刷新 加载最新的
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            pageIndex = 1;
            loadData();
        }
    }

    //待办事项列表的适配器
    public class WaitToDoAdapter extends MAdapter {
        @Override
        public void convert(AdapterHolder holder, Object o, boolean b, int position) {
            bindItem(holder, (EntityWaitToDo) o, b, position);
        }

        WaitToDoAdapter(AbsListView view, Collection<EntityWaitToDo> data, int layoutResId) {
            super(view, data, layoutResId);
        }

        /**
         * textPrompt is set to the item comment first. SETUSERNAME and FILE items then replace an
         * empty comment with a default prompt, and other types keep the comment unchanged.
         */
        public void bindItem(AdapterHolder holder, EntityWaitToDo item, boolean alternate, int position) {
            holder.setText(R.id.textMessage, item.activityName);
            holder.setText(R.id.textPrompt, item.comment);
            holder.setText(R.id.textTime, ServiceDateUtils.toMonthDayTime(item.updatedDate));

            String actionType = item.activityType;
            if (actionType.equals("SETUSERNAME")) {
                //设置用户名
                holder.setText(R.id.textPrompt, TextUtils.isEmpty(item.comment) ? "设置用户名，有助于保护您的账户安全。" : item.comment);
            } else if (actionType.equals("FILE")) {
                //待办的事项是要上传资料
                holder.setText(R.id.textPrompt, TextUtils.isEmpty(item.comment) ? "您办理的业务需要上传资料，点击查看详情。" : item.comment);
            }
        }
    }

}
