/*
 * Shows the enterprises held by EnterpriseManager in a pull-to-refresh list and sends the user to
 * web pages to select or create an enterprise. loadEnterprises is the single path that rebuilds
 * the list. It runs when the screen is set up, when an updateCreateEnterprise EventBus event
 * arrives, and on resume if the static needRefresh flag is set. The activity registers with
 * EventBus and ActivityCollector in initData and leaves both in onDestroy. Pressing back finishes
 * every activity collected so far, not just this one.
 */
package com.fenmemex.service.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.entity.EntityEnterprise;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.ui.enterprise.EnterpriseDataManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.ActivityCollector;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class EnterpriseIdentityChooseActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * Static so other screens can request a reload; onResume reloads once and clears it, and
     * initData resets it so an old request does not carry over into a new instance.
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.listEnterprise)
    MListView listEnterprise;

    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    //接受到的消息
    private EntityXGReceiveMessage receivedMessage;

    private EnterpriseAdapter adapter;

    /**
     * Shared with the adapter by reference once setEnterprises has been called, so clearing or
     * filling this list changes what the adapter shows.
     */
    List<EntityEnterpriseBindInfo> bindInfoList = new ArrayList<>();

    List<EntityEnterprise> enterpriseList = new ArrayList<>();

    private int idType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_identity_choose);
        subTag = "";
        init();
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();

        // Registration must happen before loadEnterprises can be triggered by events; onDestroy
        // undoes it only if it is still registered.
        EventBus.getDefault().register(this);
        needRefresh = false;

        //下拉刷新设置
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        swipeRefreshLayout.scrollTo(0, 0);

        // Tracked so onBackPressed can close this screen together with the others in the
        // collector.
        ActivityCollector.getInstance().addActivity(this);

        idType = intent.getIntExtra("idType", 0);

        //接收消息推送
        receivedMessage = (EntityXGReceiveMessage) intent.getSerializableExtra("entity1");
        // Created before loadEnterprises, which calls notifyDataSetChanged on it even when the
        // list stays empty.
        adapter = new EnterpriseAdapter(LayoutInflater.from(this));

        loadEnterprises();
    }

    private void loadEnterprises() {
        // Reads the locally held enterprises only; the pull-to-refresh sync does not feed this
        // call directly.
        List<EntityEnterprise> enterprises = EnterpriseManager.getInstance().getAll();

        enterpriseList.clear();
        // The adapter is attached only when there is data. On an empty first load the list view
        // has no adapter. After a non-empty load, a later empty load leaves the adapter showing
        // the cleared shared list, with a count of 0.
        if (!ListUtils.isEmpty(enterprises)) {
            enterpriseList.addAll(enterprises);
            adapter.setEnterprises(enterpriseList);
            listEnterprise.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

        finishRefresh();
    }

    /**
     * Stops both the custom header animation and the standard refreshing state.
     */
    private void finishRefresh() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initListener() {
        listEnterprise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every row opens the same selection web page; the clicked position is not used.
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.SELECT_ENTERPRISE_URL));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: {
                onBackPressed();
            }
            break;

            case R.id.relativeCreateEnterprise: {//创建企业
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.CREATE_ENTERPRISE_URL));
            }
            break;
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; runOnUiThread makes
     * sure the list is rebuilt on the main thread.
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case updateCreateEnterprise:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadEnterprises();
                    }
                });

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one request causes exactly one reload.
        if (needRefresh) {
            needRefresh = false;
            loadEnterprises();
        }
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enabled) {

    }

    @Override
    public void onRefresh() {
        // Starts the sync and ends the spinner at once without waiting for it; the rows change
        // only when loadEnterprises runs later.
        EnterpriseDataManager.getInstance().syncMyManageEnterprise(context);

        finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        ActivityCollector.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling and closes every activity registered with
        // ActivityCollector.
        ActivityCollector.getInstance().finishAllActivities();
    }

    /*绑定企业的适配器*/
    private class EnterpriseAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        List<EntityEnterprise> enterprises = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getEnterprise(position);
        }

        public EnterpriseAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setEnterprises(List<EntityEnterprise> enterprises) {
            this.enterprises = enterprises;
        }

        @Override
        public int getCount() {
            return enterprises.size();
        }

        public EntityEnterprise getEnterprise(int position) {
            return enterprises.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids are not stable when the list contents
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            //第一次初始化Item
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_item_enterprise_identity, null);
                holder = new ViewHolder();

                holder.textName = (TextView) convertView.findViewById(R.id.textName);
                holder.textFullName = (TextView) convertView.findViewById(R.id.textFullName);//企业全名

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //获取当前position对应的数据
            EntityEnterprise enterpriseListItem = getEnterprise(position);

            //显示名称
            holder.textName.setText(enterpriseListItem.orgShortName);

            holder.textFullName.setText(enterpriseListItem.orgFullName);

            return convertView;
        }

        private class ViewHolder {
            TextView textName;
            TextView textFullName;
        }
    }
}
