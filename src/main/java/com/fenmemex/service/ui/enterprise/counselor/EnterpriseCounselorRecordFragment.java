/*
 * Shows the enterprise's consultation order list in a paged, pull-to-refresh AutoListView, plus an
 * overlay of business types whose options open an order chat. loadWorkList fetches one page for
 * the current pageIndex; its callback routes to successLoadData or failureLoadData, which either
 * replace the list (page 1) or append to it and set the list's footer state. Separately, the
 * observer callback updateMassage and onResume call setHaveNewMessage, which adds or removes an
 * extra footer row showing the unread state and the latest chat message. The isAddFooter flag is
 * shared by the footer methods and the item click handler, because that extra row shifts the list
 * positions.
 */
package com.fenmemex.service.ui.enterprise.counselor;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AutoListView;
import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.codec.StringMsg;
import com.github.welveria.xchat.message.FileMsg;
import com.github.welveria.xchat.message.ImageMsg;
import com.github.welveria.xchat.message.TextMsg;
import com.github.welveria.xchat.message.AudioMsg;
import com.github.welveria.xchat.model.msg.ChatRxMsg;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.GeneralOrderAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.observer.UnreadMessageListener;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.chat.OrderChatLauncher;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.DragView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 业务咨询办理页面
 */
@ContentView(R.layout.fragment_enterprise_counselor_record)
public class EnterpriseCounselorRecordFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, UnreadMessageListener {
    /**
     * Also assigned to subTag in initData.
     */
    public static final String TAG = "业务咨询办理页面";
    //    业务咨询记录
    @ViewInject(R.id.listViewRecord)
    AutoListView listViewRecord;
    //    咨询
    @ViewInject(R.id.textCounselor)
    TextView textCounselor;

    /**
     * Draggable button that, like textCounselor, opens the business type overlay.
     */
    @ViewInject(R.id.imageAdd)
    DragView imageAdd;
    /**
     * Overlay holding the business type options; onClick and onBackPressed toggle its visibility.
     */
    @ViewInject(R.id.relativeBusiness)
    RelativeLayout relativeBusiness;
    //    业务类型的View
    @ViewInject(R.id.viewView)
    View viewView;
    //    业务类型
    @ViewInject(R.id.textSi)
    TextView textSi;
    @ViewInject(R.id.textAf)
    TextView textAf;
    @ViewInject(R.id.textIt)
    TextView textIt;
    @ViewInject(R.id.textInsurance)
    TextView textInsurance;
    @ViewInject(R.id.textMoney)
    TextView textMoney;
    @ViewInject(R.id.textOther)
    TextView textOther;
    //    没有数据的父布局
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    //    页数
    private int pageIndex = 1;
    //    消息观察类
    private ChatMessageObserverManager chatMessageObserverManager;
    //    是否需要刷新
    public static boolean needRefresh = false;
    //    Footer的View
    private View viewFooterCounselor;
    //    是否添加footer
    private boolean isAddFooter;
    //    订单总数PO，用于接收订单总数信息
    private DtoGeneralOrderList dtoGeneralOrderList;
    //    订单信息实体类，用于接收订单信息
    List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<>();
    //    通用类型的业务流程的adpter
    private GeneralOrderAdapter businessCounselorRecordAdapter;
    //    当前年
    private int nowYear;
    //    当前类型
    private ConstantTokenType tokenType;
    //    业务的名称
    private TextView textBusinessName;
    //    描写
    private TextView textDes;
    //    状态
    private TextView textStatus;
    //    时间
    private TextView textTime;


    /**
     * Inflates the extra footer row from the same item layout the adapter uses for list rows, so
     * textBusinessName, textDes, textStatus and textTime refer to that footer only, never to a
     * list row.
     */
    @Override
    protected void initView() {
        // Cached once here and used by setHaveNewMessage to color the new-message label.
        orange = ContextCompat.getColor(context, R.color.text_orange_light);
        viewFooterCounselor = View.inflate(context, R.layout.list_item_enterprise_work_order, null);
        textBusinessName = (TextView) viewFooterCounselor.findViewById(R.id.textBusinessName);
        textDes = (TextView) viewFooterCounselor.findViewById(R.id.textDes);
        textStatus = (TextView) viewFooterCounselor.findViewById(R.id.textStatus);
        textTime = (TextView) viewFooterCounselor.findViewById(R.id.textTime);

    }

    /**
     * Builds the adapter around the shared entityGeneralOrderList, so later clear and addAll calls
     * on that list are what the adapter refreshes from, then registers for chat updates and loads
     * page 1.
     */
    @Override
    protected void initData() {
        subTag = TAG;
//        初始化适配器
        businessCounselorRecordAdapter = new GeneralOrderAdapter(listViewRecord, entityGeneralOrderList, R.layout.list_item_enterprise_work_order);
//        设置刷新加载
        listViewRecord.setOnRefreshListener(this);
        listViewRecord.setOnLoadListener(this);
//        绑定适配器
        listViewRecord.setAdapter(businessCounselorRecordAdapter);
//        注册观察者模式
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        // Paired with removeListener in onDestroy; while registered, the observer calls
        // updateMassage.
        chatMessageObserverManager.addListener(this);
//        获取当前类型
        tokenType = LoginAccountManager.getInstance().getTokenType();
//        加载数据
        loadWorkList();
    }

    @Override
    protected void initListener() {
        imageAdd.setOnClickListener(this);
        textCounselor.setOnClickListener(this);
        viewView.setOnClickListener(this);
        textSi.setOnClickListener(this);
        textAf.setOnClickListener(this);
        textIt.setOnClickListener(this);
        textInsurance.setOnClickListener(this);
        textMoney.setOnClickListener(this);
        textOther.setOnClickListener(this);

//        listview的条目点击监听
        listViewRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions are offset by one row before the data, so position 0 is rejected and item
            // i sits at position i + 1. The load footer follows the data at totalSize + 1, and the
            // chat footer, when added, sits before it and pushes it to totalSize + 2. Example: 3
            // items with the chat footer added gives positions 1 to 3 mapped to indexes 0 to 2,
            // while 4 and 5 are rejected.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int totalSize = entityGeneralOrderList.size();
                if (isAddFooter) {
                    if (position != 0 && position != totalSize + 1 && position != totalSize + 2) {
                        EntityGeneralOrderList entity = entityGeneralOrderList.get(position - 1);
                    } else {
                        return;
                    }
                } else {
                    if (position != 0 && position != totalSize + 1) {
                        EntityGeneralOrderList entity = entityGeneralOrderList.get(position - 1);
                    } else {
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // imageAdd and textCounselor share one case that only shows the overlay; each business
        // option hides the overlay first and then opens a chat with a fixed order id, except
        // textOther, which only hides it.
        switch (v.getId()) {
//            咨询
            case R.id.imageAdd:
            case R.id.textCounselor:
                relativeBusiness.setVisibility(View.VISIBLE);
                break;
//            业务类型的无效区域
            case R.id.viewView:
                relativeBusiness.setVisibility(View.GONE);
                break;
            case R.id.textSi:
                relativeBusiness.setVisibility(View.GONE);
                OrderChatLauncher.getInstance().openChatByOrderId(context, "67");
                break;
            case R.id.textAf:
                relativeBusiness.setVisibility(View.GONE);
                OrderChatLauncher.getInstance().openChatByOrderId(context, "68");
                break;
            case R.id.textIt:
                relativeBusiness.setVisibility(View.GONE);
                OrderChatLauncher.getInstance().openChatByOrderId(context, "69");
                break;
//            保险
            case R.id.textInsurance:
                relativeBusiness.setVisibility(View.GONE);
                OrderChatLauncher.getInstance().openChatByOrderId(context, "70");
                break;
//            投融资
            case R.id.textMoney:
                relativeBusiness.setVisibility(View.GONE);
                OrderChatLauncher.getInstance().openChatByOrderId(context, "31");

                break;
//            其他
            case R.id.textOther:
                relativeBusiness.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //  橙色
    private int orange;


    //    请求数据
    private void loadWorkList() {
//        加载列表
        EnterpriseApi.getInstance().getOrderList(9, "", pageIndex, new ApiRequestCallback<DtoGeneralOrderList>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                // A null payload, or an empty first page, is sent to onFailureResult; any other
                // page, including an empty later page, goes to successLoadData.
                dtoGeneralOrderList = (DtoGeneralOrderList) dtoResult.dataObject;
//                        加载数据
                if (dtoGeneralOrderList == null || (pageIndex == 1 && ListUtils.isEmpty(dtoGeneralOrderList.itemList))) {
                    // On page 1 the failure path hides imageAdd and shows relativeNoData even when
                    // the call came from a successful response.
                    onFailureResult(dtoResult);
                } else {
                    successLoadData();
                }
            }

            @Override
            public void onFailureResult(DtoResult errorResult) {
                // Runs the base callback's own failure handling before the page-specific cleanup.
                super.onFailureResult(errorResult);
                // Hides the add button only when the first page fails, so a failed load-more
                // leaves it as it was.
                if (pageIndex == 1) {
                    imageAdd.setVisibility(View.GONE);
                }
                failureLoadData();
            }
        });
    }

    //    没有加载到数据
    private void failureLoadData() {
//        显示没有数据图片
        if (pageIndex == 1) {
            // The empty-state layout is only shown for page 1, so a failed later page keeps the
            // rows already loaded on screen.
            relativeNoData.setVisibility(View.VISIBLE);
        }
        if (pageIndex == 1) {
            // On page 1 the list is cleared and the pull-to-refresh state ends; on later pages
            // only the load-more state ends and the existing rows stay.
            entityGeneralOrderList.clear();
            listViewRecord.onRefreshComplete();
        } else {
            listViewRecord.onLoadComplete();
        }
//          隐藏脚布局
        listViewRecord.setFooterState(0);
        // Redraws the adapter from the shared list, which is empty after a first-page failure.
        businessCounselorRecordAdapter.refresh(entityGeneralOrderList);

    }

    //    成功加载到了数据
    private void successLoadData() {
        // Undoes what the failure path may have hidden or shown on an earlier first-page failure.
        imageAdd.setVisibility(View.VISIBLE);
        relativeNoData.setVisibility(View.GONE);
        listViewRecord.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            // Page 1 replaces the accumulated rows; later pages keep them and append the new page
            // below.
            entityGeneralOrderList.clear();
            listViewRecord.onRefreshComplete();
        } else {
            listViewRecord.onLoadComplete();
        }
        entityGeneralOrderList.addAll(dtoGeneralOrderList.itemList);
//        判断是否要显示脚布局
        try {
            // totalCount arrives as a String. State 1 is set once the rows collected so far reach
            // the total, and state 2 while more remain. Example: total "25" with 20 rows loaded
            // gives 2, and after 25 rows gives 1.
            if (entityGeneralOrderList.size() >= (Integer.parseInt(dtoGeneralOrderList.totalCount))) {
                listViewRecord.setFooterState(1);
            } else {
                listViewRecord.setFooterState(2);
            }
        } catch (Exception e) {
            // An unparsable total is treated like a fully loaded list, so no further load-more is
            // offered.
            listViewRecord.setFooterState(1);
            MLog.e("EnterpriseCounselorRecordFragment", "successLoadData" + e.toString());
        }
        businessCounselorRecordAdapter.refresh(entityGeneralOrderList);
    }

    //    上拉加载
    @Override
    public void onLoad() {
        // Advances to the next page; the callback appends instead of replacing because pageIndex
        // is no longer 1.
        pageIndex++;
        loadWorkList();
    }

    //    下拉刷新
    @Override
    public void onRefresh() {
        // Going back to page 1 makes the callback clear the list before filling it.
        pageIndex = 1;
        loadWorkList();
    }


    /**
     * 显示新消息状态和最新的消息
     */
    private void setHaveNewMessage() {
        // A null cache result leaves the status label as it was; a positive count shows the orange
        // label, and zero shows a blank space.
        EntityMessageCount entityMessageCount = MessageCountCache.getInstance().queryMessageCount();
//        设置新消息状态
        if (entityMessageCount != null) {
            if (entityMessageCount.socialmsgcount > 0) {
                textStatus.setText("新消息");
                textStatus.setTextColor(orange);
            } else {
                textStatus.setText(" ");
            }
        }
//        获取最新的消息
        ChatRxMsg chatRxMsg = BaseApplication.lastChatMsg;
        // The footer is only shown when a last chat message with a body exists; otherwise it is
        // removed, so this method also drives the footer's visibility.
        if (BaseApplication.lastChatMsg != null && chatRxMsg.msg != null) {
            textBusinessName.setText("其他业务");
            addFooter();
            Msg msg = chatRxMsg.msg;
            // Text and string messages show their text; image, audio and file messages show fixed
            // labels, and any other type gets the unknown label. The first matching instanceof
            // branch wins.
            if (msg instanceof TextMsg) {
                TextMsg textMsg = (TextMsg) msg;
                textDes.setText(textMsg.text);

            } else if (msg instanceof ImageMsg) {
                textDes.setText("【图片消息】");
            } else if (msg instanceof AudioMsg) {
                textDes.setText("【语音消息】");
            } else if (msg instanceof StringMsg) {
                StringMsg stringMsg = (StringMsg) msg;
                textDes.setText(stringMsg.text);
            } else if (msg instanceof FileMsg) {
                textDes.setText("【文件消息】");
            } else {
                textDes.setText("【未知消息】");
            }
            // ts is multiplied by 1000, so it is read as seconds and turned into milliseconds; ts
            // 90 becomes 90000.
            Long times = chatRxMsg.ts * 1000L;
//            把时间调整成年月日时分秒
            String d = DateUtils.longToStrDate(DateUtils.ymdhms, times);
//            获取该时间对应的年份
            int year = DateUtils.getYear(times);
//            获取今年
            nowYear = DateUtils.getYear(System.currentTimeMillis());

//            如果是今年
            if (nowYear == year) {
//                只显示月日时分
                d = ServiceDateUtils.toMonthDayTime(d);
                textTime.setText(d);
            } else {
//                显示年月日
                d = ServiceDateUtils.getDate(d);
                textTime.setText(d);
            }
        } else {
//            移除footer
            removeFooter();
        }

    }

    //    添加脚布局
    private void addFooter() {
        // The guard keeps repeated updates from adding the same footer view twice.
        if (!isAddFooter) {
            isAddFooter = true;
            // The list's own load footer is detached and re-added after the chat footer, so the
            // load footer stays last; this is why the click handler skips totalSize + 2 when
            // isAddFooter is true.
            listViewRecord.removeFooterView(listViewRecord.footer);
            listViewRecord.addFooterView(viewFooterCounselor);
            listViewRecord.addFooterView(listViewRecord.footer);
        }
    }

    //    隐藏footer
    private void removeFooter() {
        // Only the chat footer is removed; the list's own load footer stays attached.
        if (isAddFooter) {
            isAddFooter = false;
            listViewRecord.removeFooterView(viewFooterCounselor);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
//        移除观察者
        if (chatMessageObserverManager != null) {
            // Unregistering stops the observer from calling updateMassage and touching this
            // fragment's views after it is destroyed.
            chatMessageObserverManager.removeListener(this);
        }
    }

    /**
     * Observer callback for incoming chat updates; it refreshes the footer from the cached count
     * and the latest message.
     */
    @Override
    public void updateMassage() {
        setHaveNewMessage();
    }

    /**
     * Returning true consumes the back press, so an open overlay is closed without leaving the
     * page.
     */
    @Override
    public boolean onBackPressed() {
//        如果出现了业务类型，那么就隐藏
        if (relativeBusiness.getVisibility() == View.VISIBLE) {
            relativeBusiness.setVisibility(View.GONE);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is static, so code outside this instance can set it to request a reload; it
        // is cleared before loading so the reload runs only once per request.
        if (needRefresh) {
            needRefresh = false;
            pageIndex = 1;
//            加载数据
            loadWorkList();
        }
        // Runs on every resume, refreshed or not, so the footer reflects messages that arrived
        // while the page was hidden.
        setHaveNewMessage();
    }
}
