/*
 * Keeps one process-wide connection to a chat service and turns its event streams into app-level
 * updates: a refreshed conversation list, unread totals, event-bus posts and system notifications.
 * Connection info is fetched over HTTP and saved. openXChat then connects and subscribes to the
 * status and message streams. When the status becomes CONNECTED, setMessageListeners subscribes
 * the chat, notify and received-message streams, and each feeds a Coalescer whose supplier reloads
 * data. The shared field state gates every load, so loads return null until a CONNECTED status has
 * arrived. Outgoing messages go through sendMessage, which reconnects with the saved info when not
 * connected, or through uploadAndSendMessage for media, and notifications are deduplicated by a
 * key kept in the preference store.
 */
package com.fenmemex.service.ui.counselor;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.github.welveria.rn.xrpc.JsonArguments;
import com.facebook.react.bridge.WritableMap;
import com.github.welveria.converter.Msg;
import com.github.welveria.promise.PromiseExecutors;
import com.github.welveria.promise.Promise;
import com.github.welveria.promise.functions.Consumer;
import com.github.welveria.promise.utils.Coalescer;
import com.github.welveria.rn.xrpc.RpcResult;
import com.github.welveria.xchat.CookingPromise;
import com.github.welveria.xchat.Status;
import com.github.welveria.xchat.message.AudioMsg;
import com.github.welveria.xchat.message.FileMsg;
import com.github.welveria.xchat.message.ImageMsg;
import com.github.welveria.xchat.message.TextMsg;
import com.github.welveria.xchat.model.UserChat;
import com.github.welveria.xchat.model.msg.ChatNotifyMsg;
import com.github.welveria.xchat.model.msg.ChatRxMsg;
import com.github.welveria.xchat.model.msg.UserChatMsg;
import com.github.welveria.xchat.model.msg.XChatMsg;
import com.google.gson.Gson;
import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.callback.NoOpRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUploadFile;
import com.fenmemex.service.entity.EntityDomainList;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityXChatInfo;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.entity.chat.EntityChatOtherInfo;
import com.fenmemex.service.manager.DomainManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.manager.XChatInfoManager;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.receive.NotificationClickReceiver;
import com.fenmemex.service.ui.counselor.message.CardMessage;
import com.fenmemex.service.ui.counselor.message.JdMessage;
import com.fenmemex.service.ui.counselor.message.NotifyMessage;
import com.fenmemex.service.ui.counselor.message.PaymentMessage;
import com.fenmemex.service.ui.counselor.message.RefundMessage;
import com.fenmemex.service.ui.counselor.message.ResultMessage;
import com.fenmemex.service.ui.counselor.message.ResumeMessage;
import com.fenmemex.service.ui.counselor.message.SysNotifyMessage;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XChatManager {


    /**
     * Lazily created singleton. getInstance also sets the static gson and
     * chatMessageObserverManager, so any code using those two relies on getInstance having run
     * first.
     */
    private static XChatManager instance = null;

    /**
     * Last state received on the status stream, written on the main thread by openXChat's handler.
     * It is null until the first status, and loadChatList, loadChatForNotify and sendMessage act
     * only when it equals CONNECTED.
     */
    public Status.State state;


    private static Gson gson;

    /**
     * Parameters of the most recent ChatNotifyMsg, written by the chatNotifyStream handler and
     * read later by chatMsgLoader's supplier when it calls updateMsg. When a notification is not a
     * SysNotifyMessage, only chatId changes and the other three keep their previous values.
     */
    private String chatId;
    private long userMemberId;
    private int chatType;
    private String chatDomain;

    private static ChatMessageObserverManager chatMessageObserverManager;

    /**
     * Created by the three subscribe methods, so they stay null until setMessageListeners runs and
     * are replaced on each run.
     */
    private Coalescer chatNotifyLoader;
    private Coalescer chatMsgLoader;
    private Coalescer rxMsgLoader;
    /**
     * The first three are the listener subscriptions cancelled by unsubscribeAll.
     * statusSubscription and msgSubscription are instead owned by openXChat, which unsubscribes
     * the old one before storing the new one.
     */
    private Subscription userChatSubscription;
    private Subscription rxMsgSubscription;
    private Subscription chatMsgSubscription;
    private Subscription statusSubscription;
    private Subscription msgSubscription;
    /**
     * Key and id of the last posted notification, reloaded from the preference store in
     * sendChatNotification and written back there after posting.
     */
    public String lastNotifyKey;
    public int notificationId;


    /**
     * Chat id from the latest ChatRxMsg, read by rxMsgLoader when it creates its promise;
     * unsubscribeAll resets it.
     */
    private String currentChatId = "";

    private XChatManager() {
    }


    /**
     * The inner null check repeats the outer one under the class lock, so a thread that waited on
     * the lock does not build a second instance after the first thread finished.
     */
    public static XChatManager getInstance() {
        if (instance == null) {
            synchronized (XChatManager.class) {
                if (instance == null) {
                    instance = new XChatManager();
                    gson = new Gson();
                    //消息，订单通知消息观察管理类
                    chatMessageObserverManager = ChatMessageObserverManager.getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the current user's login code to a token type: codes 1 and 2 and any unknown code give
     * PERSONAL_TOKEN, and 3 gives ENTERPRISE_TOKEN. With no user info it stays PERSONAL_TOKEN. For
     * example, code 3 yields ENTERPRISE_TOKEN, which uploadAndSendMessage then passes to the
     * upload request.
     */
    public static ConstantTokenType getTokenType() {
        ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            int loginCode = LoginAccountManager.getInstance().getLoginCode(userInfo.userMemberId);
            switch (loginCode) {
                case 1:
                case 2:
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;
                    break;
                case 3:
                    tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
                    break;
                default:
                    tokenType = ConstantTokenType.PERSONAL_TOKEN;
                    break;
            }
        }
        return tokenType;
    }


    /**
     * 获取xChat的信息
     */
    public void refreshXChatConnection() {
        // Nothing is requested without a user and a non-empty im token, because the token is sent
        // as the JWT header.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.newImToken)) {
            return;
        }
        RequestParams entity = new RequestParams("");
        entity.setHeader("X-CUSTOMER-JWT", userInfo.newImToken);
        FileDownloader.download(entity, new NoOpRequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    EntityXChatInfo entityXChatInfo = gson.fromJson(result, EntityXChatInfo.class);
                    if (entityXChatInfo != null) {
                        XChatInfoManager.getInstance().saveXChatInfo(entityXChatInfo);
                        // A fresh connection is opened unless the state is already CONNECTED. When
                        // it is, the listener subscriptions are cancelled and created again, which
                        // also resets currentChatId and reloads the chat list without
                        // reconnecting.
                        if (XChatManager.getInstance().state == null || XChatManager.getInstance().state != Status.State.CONNECTED) {
                            // handler and msg are null here, so no completion Message is sent
                            // after this connect.
                            XChatManager.this.openXChat(entityXChatInfo.token, entityXChatInfo.username, entityXChatInfo.ws_url, null, null);
                        } else {
                            XChatManager.this.unsubscribeAll();
                            XChatManager.this.setMessageListeners();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取domain列表
     */
    public void loadDomains() {
        // Same precondition as refreshXChatConnection: no user or an empty im token means no
        // request.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.newImToken)) {
            return;
        }
        RequestParams entity = new RequestParams("");
        entity.setHeader("X-CUSTOMER-JWT", userInfo.newImToken);
        FileDownloader.download(entity, new NoOpRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    MLog.i("XChatUtils", "onSuccess result = " + result);
                    // A parse failure or a null parse result throws inside the try and is only
                    // logged, so nothing is saved and the previously stored domain list stays.
                    try {
                        EntityDomainList entityDomainList = gson.fromJson(result, EntityDomainList.class);
                        DomainManager.getInstance().saveDomainList(entityDomainList.domains);
                    } catch (Exception e) {
                        MLog.e("XChatUtils", "onSuccess" + e.toString());
                    }

                }
            }
        });
    }

    /**
     * 打开xChat服务
     */
    public boolean openXChat(String token, String username, String ws_url,
                             Handler handler, Msg msg) {
        // Returns false without touching any subscription when the RPC layer is missing
        // (isXChatAvailable also shows a toast) or the token is null. Otherwise it returns true
        // once the subscriptions are set up, whether or not the connect later succeeds.
        if (!isXChatAvailable() || token == null) {
            return false;
        }
        try {
            // The connect is asynchronous. On success the optional handler gets a Message with
            // what 99 and the msg argument in obj; on failure it gets one with what 98 and no obj.
            // sendMessage uses this through reconnectXChat to hand back the message it could not
            // send.
            ChatHolder.chatManager.connectNoSync(username, token, null)
                    .onFulfilled(new Consumer<RpcResult>() {
                        @Override
                        public void accept(RpcResult rpcResult) {
                            Log.d("", "xchat.user.connect done");
                            if (handler != null && msg != null) {
                                Message msg1 = Message.obtain();
                                msg1.what = 99;
                                msg1.obj = msg;
                                handler.sendMessage(msg1);
                            }
                        }
                    })
                    .onRejected(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.d("", "xchat.user.connect error");
                            if (handler != null) {
                                Message msg1 = Message.obtain();
                                msg1.what = 98;
                                handler.sendMessage(msg1);
                            }
                        }
                    });
        } catch (Exception e) {
            MLog.e("XChatUtils", "openXChat" + e.toString());
        }
        try {
            // The previous status subscription is cancelled first, so repeated calls do not leave
            // several handlers all writing state.
            if (statusSubscription != null) {
                statusSubscription.unsubscribe();
            }
            // Status events are observed on the main thread, so the state write and the dialog and
            // toast calls below run there.
            statusSubscription = ChatHolder.chatManager.statusStream()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleStatus((Status) o);
                        }

                        public void handleStatus(Status status) {
                            Log.d("XChat Status", status.state.toString());
                            // state is written before the switch, so anything the branches
                            // trigger, such as loadChatList from setMessageListeners, already sees
                            // CONNECTED.
                            XChatManager.this.state = status.state;
                            switch (status.state) {
                                case CONNECTED:
                                    ChatHolder.chatManager.publishUserInfo("");
                                    BaseApplication.isChatConnected = true;
                                    MLog.i("XChatUtils", "call status = CONNECTED");
                                    if (ConnectStatusDialog.getInstance().dialog != null && ConnectStatusDialog.getInstance().dialog.isShowing()) {
                                        ConnectStatusDialog.getInstance().dialog.cancel();
                                    }
                                    // The stored open flag is read before it is set to true, so
                                    // listeners are rebuilt only when the flag was false. CLOSED,
                                    // DISCONNECTED and CONNECTING all reset it, so a repeated
                                    // CONNECTED with no state in between leaves the existing
                                    // subscriptions alone.
                                    if (!BaseApplication.preferenceStore.isChatOpenState()) {
                                        XChatManager.this.unsubscribeAll();
                                        XChatManager.this.setMessageListeners();
                                    }
                                    BaseApplication.preferenceStore.setChatOpenState(true);
                                    break;
                                case CLOSED:
                                    BaseApplication.isChatConnected = false;
                                    BaseApplication.preferenceStore.setChatOpenState(false);
                                    MLog.i("XChatUtils", "call status = CLOSED");
                                    // The dialog is cancelled and a toast shown only when the
                                    // connection dialog is currently showing. Which toast appears
                                    // depends on whether the device reports internet access.
                                    if (ConnectStatusDialog.getInstance().dialog != null && ConnectStatusDialog.getInstance().dialog.isShowing()) {
                                        ConnectStatusDialog.getInstance().dialog.cancel();
                                        if (!HardwareStateCheck.isConnectInternet(BaseApplication.instance)) {
                                            DialogUtils.showToast(BaseApplication.instance, "您的网络暂不可用，请检查");
                                        } else {
                                            DialogUtils.showLongToast(BaseApplication.instance, "");
                                        }
                                    }
                                    break;
                                case DISCONNECTED:
                                    BaseApplication.isChatConnected = false;
                                    BaseApplication.preferenceStore.setChatOpenState(false);
                                    MLog.i("XChatUtils", "call status = DISCONNECTED");
                                    if (ConnectStatusDialog.getInstance().dialog != null && ConnectStatusDialog.getInstance().dialog.isShowing()) {
                                        ConnectStatusDialog.getInstance().dialog.cancel();
                                        if (!HardwareStateCheck.isConnectInternet(BaseApplication.instance)) {
                                            DialogUtils.showToast(BaseApplication.instance, "您的网络暂不可用，请检查");
                                        } else {
                                            DialogUtils.showLongToast(BaseApplication.instance, "");
                                        }
                                    }
                                    break;
                                // CONNECTING only clears the connected flag and the stored open
                                // flag; the dialog is left as is.
                                case CONNECTING:
                                    BaseApplication.isChatConnected = false;
                                    BaseApplication.preferenceStore.setChatOpenState(false);
                                    MLog.i("XChatUtils", "call status = CONNECTING");
                                    break;
                            }
                        }

                    });
        } catch (Exception e) {
            MLog.e("XChatUtils", "openXChat" + e.toString());
        }
        try {
            if (msgSubscription != null) {
                msgSubscription.unsubscribe();
            }
            // onBackpressureBuffer queues incoming messages while the main thread is busy instead
            // of failing the stream; the handler itself only logs each message.
            msgSubscription = ChatHolder.chatManager.msgStream()
                    .subscribeOn(Schedulers.io())
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleMsg((XChatMsg) o);
                        }

                        public void handleMsg(XChatMsg msg) {
                            Log.d("XChat Msg", msg.toString());
                        }

                    });
        } catch (Exception e) {
            MLog.e("XChatUtils", "openXChat" + e.toString());
        }
        return true;
    }

    /**
     * 判断 XChat 是否可用
     */
    public boolean isXChatAvailable() {
        // Availability means only that the RPC layer exists, not that the connection is up, so
        // callers check state separately. A toast is shown on every call that finds it missing.
        if (ChatHolder.chatManager.getRpc() == null) {
            DialogUtils.showToast(BaseApplication.instance, "聊天功能暂不可用。");
            return false;
        } else {
            return true;
        }
    }


    /**
     * 关闭xChat服务
     */
    public void closeXChat() {
        // Listener subscriptions are cancelled before disconnecting; a failing disconnect is
        // logged and not rethrown.
        unsubscribeAll();
        try {
            ChatHolder.chatManager.disconnect();
        } catch (Exception e) {
            MLog.e("XChatUtils", "closeXChat" + e.toString());
        }
    }

    /**
     * 监听所有订阅消息，订阅不同的消息通道
     * 1.聊天订阅
     * 2.消息订阅list
     * 3.未读消息订阅
     */
    public void setMessageListeners() {
        // The subscribe calls must come first because they create chatNotifyLoader, chatMsgLoader
        // and rxMsgLoader, which are used below. If loadChatList returns null because state is not
        // CONNECTED, the onSettled call throws and the catch logs it, and none of the three
        // triggers run. Otherwise the two loaders are triggered after the first list load settles,
        // whether it succeeded or failed.
        try {
            userChatSubscription = subscribeChatNotify();
            chatMsgSubscription = subscribeChatMsgNotify();
            rxMsgSubscription = subscribeChatRxMsgNotify();

            loadChatList().onSettled(new Runnable() {
                @Override
                public void run() {
                    XChatManager.this.chatNotifyLoader.trigger();
                    XChatManager.this.chatMsgLoader.trigger();
                }
            });

            // rxMsgLoader is triggered at once, without waiting for the list load; its supplier
            // uses currentChatId as it stands at that moment.
            rxMsgLoader.trigger();
        } catch (Exception e) {
            MLog.e("XChatUtils", "setMessageListener" + e.toString());
        }
    }

    /**
     * 解除订阅消息
     */
    public void unsubscribeAll() {
        // Each subscription is null-checked because a subscribe method returns null when its
        // stream call throws.
        if (userChatSubscription != null) {
            userChatSubscription.unsubscribe();
        }
        if (chatMsgSubscription != null) {
            chatMsgSubscription.unsubscribe();
        }
        if (rxMsgSubscription != null) {
            rxMsgSubscription.unsubscribe();
        }
        currentChatId = "";
    }


    /**
     * 聊天订阅
     */
    private Subscription subscribeChatNotify() {
        //获取会话列表
        try {
            // Each chatStream event schedules this loader, whose supplier reloads the whole list
            // through loadChatList; the UserChat payload itself is not used.
            chatNotifyLoader = new Coalescer(new Coalescer.PromiseSupplier() {

                @Override
                public Promise create() {
                    return XChatManager.this.loadChatList();
                }
            }, false);
        } catch (Exception e) {
            MLog.e("XChatUtils", "subChatNotify" + e.toString());
        }

        //监听
        try {
            // Subscribed on the io scheduler with no observeOn, so handleUserChat runs on a
            // background thread.
            return ChatHolder.chatManager.chatStream()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleUserChat((UserChat) o);
                        }

                        public void handleUserChat(UserChat userChat) {
                            chatNotifyLoader.schedule();
                        }
                    });
        } catch (Exception e) {
            MLog.e("XChatUtils", "subChatNotify" + e.toString());
            return null;
        }
    }


    /**
     * 聊天消息通知
     */
    private Subscription subscribeChatMsgNotify() {
        // The supplier calls updateMsg with the fields stored from the last notify event,
        // converting userMemberId to a string. On success it reloads the chat list and posts a
        // non-null UserChatMsg on the default EventBus. If building the call throws, the supplier
        // returns null.
        chatMsgLoader = new Coalescer(new Coalescer.PromiseSupplier() {

            @Override
            public Promise create() {

                try {
                    return ChatHolder.chatManager.updateMsg(chatId, String.valueOf(userMemberId), chatType, chatDomain)
                            .setDefaultExecutor(PromiseExecutors.getIoExecutor())
                            .onFulfilled(new Consumer<UserChatMsg>() {
                                @Override
                                public void accept(UserChatMsg userChatMsg) {
                                    loadChatList();
                                    if (userChatMsg != null) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(userChatMsg);
                                    }
                                }
                            })
                            .onRejected(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    e.printStackTrace();
                                    MLog.i("XChatUtils", "run e = " + e);
                                }
                            })
                            .onSettled(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("Chat", "获取会话完成");
                                }
                            });
                } catch (Exception e) {
                    MLog.e("XChatUtils", "run" + e.toString());
                }

                return null;
            }
        }, false);
        //监听
        try {
            return ChatHolder.chatManager.chatNotifyStream()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleChatNotify((ChatNotifyMsg) o);
                        }

                        // The fields are written before schedule, so the supplier reads this
                        // event's values. For example, a SysNotifyMessage with msgId 42 and
                        // notifyType 3 leads to updateMsg(chatID, "42", 3, its text).
                        public void handleChatNotify(ChatNotifyMsg chatNotifyMsg) {
                            chatId = chatNotifyMsg.chatID;
                            if (chatNotifyMsg.msg instanceof SysNotifyMessage) {
                                SysNotifyMessage sysNotifyMessage = (SysNotifyMessage) chatNotifyMsg.msg;
                                userMemberId = sysNotifyMessage.msgId;
                                chatType = sysNotifyMessage.notifyType;
                                chatDomain = sysNotifyMessage.text;
                            }
                            chatMsgLoader.schedule();
                        }
                    });
        } catch (Exception e) {
            MLog.e("XChatUtils", "subChatMsgNotify" + e.toString());
            return null;
        }
    }


    private Subscription subscribeChatRxMsgNotify() {
        try {
            // The supplier reads the currentChatId field when it is invoked, so it uses whatever
            // id the latest ChatRxMsg stored by then.
            rxMsgLoader = new Coalescer(new Coalescer.PromiseSupplier() {

                @Override
                public Promise create() {
                    return XChatManager.this.loadChatForNotify(currentChatId);
                }
            }, false);
        } catch (Exception e) {
            MLog.e("XChatUtils", "subChatRxMsgNotify" + e.toString());
        }

        try {
            return ChatHolder.chatManager.rxMsgStream()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleChatRxMsg((ChatRxMsg) o);
                        }

                        public void handleChatRxMsg(ChatRxMsg chatRxMsg) {
                            // The id is stored before the loader is scheduled, so the supplier
                            // sees this event's chat.
                            currentChatId = chatRxMsg.chatID;
                            rxMsgLoader.schedule();
                        }
                    });
        } catch (Exception e) {
            MLog.e("XChatUtils", "subChatRxMsgNotify" + e.toString());
            return null;
        }
    }


    /**
     * The parameter shadows the field of the same name. Returns null unless the RPC layer exists
     * and state is CONNECTED; otherwise it fetches the chat and may post a notification.
     */
    private Promise loadChatForNotify(String currentChatId) {
        if (isXChatAvailable() && state != null
                && state == Status.State.CONNECTED) {
            return ChatHolder.chatManager.fetchChat(currentChatId)
                    .setDefaultExecutor(PromiseExecutors.getIoExecutor())
                    .onFulfilled(new Consumer<UserChat>() {
                        @Override
                        public void accept(UserChat userChat) {
                            EntityXChatInfo xChatInfo = XChatInfoManager.getInstance().queryXChatInfo();
                            // No notification is posted when no saved chat info exists, or when
                            // the last message was sent under the username this client connected
                            // with. This path also expects userChat.lastMsg to be present.
                            if (xChatInfo != null && !TextUtils.equals(userChat.lastMsg.user, xChatInfo.username)) {
                                if (userChat.chat.domain.contains("")) {
                                    // A notification is sent when activityStartCount is 0 or when
                                    // the chat is not the one stored in
                                    // BaseApplication.sessionKey. For example, with an activity
                                    // started and sessionKey equal to this chatID, nothing is
                                    // posted.
                                    if (BaseApplication.activityStartCount == 0 || !TextUtils.equals(userChat.chatID, BaseApplication.sessionKey)) {//发送通知栏消息
                                        sendChatNotification(userChat);
                                    }
                                }
                            }
                        }
                    })
                    .onRejected(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            e.printStackTrace();
                            MLog.i("XChatUtils", "run e = " + e);
                        }
                    })
                    .onSettled(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Chat", "获取会话完成");
                        }
                    });
        } else {
            return null;
        }
    }

    /**
     * 获取个人会话列表
     */
    public Promise loadChatList() {
        // Returns null without any request unless the RPC layer exists and state is CONNECTED, so
        // callers that chain on the result must handle null.
        Promise<List<UserChat>> promise = null;
        if (isXChatAvailable() && state != null
                && state == Status.State.CONNECTED) {
            Log.i("ChatList", "获取会话列表开始");
            // The list is requested with an empty string array, and the result is passed to
            // handleChatList on the io executor.
            promise = ChatHolder.chatManager.listChatsByUser("", new String[0])
                    .setDefaultExecutor(PromiseExecutors.getIoExecutor())
                    .onFulfilled(new Consumer<List<UserChat>>() {
                        @Override
                        public void accept(List<UserChat> userChats) {
                            handleChatList(userChats);
                        }
                    })
                    .onRejected(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            e.printStackTrace();
                            MLog.i("XChatUtils", "run e = " + e);
                        }
                    })
                    .onSettled(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("ChatList", "获取会话列表完成");
                        }
                    });
        }
        return promise;
    }


    /**
     * 置顶消息
     */
    public void setChatTop(String sessionKey, String userId, boolean isBottom) {
        // Forwards the property change only when the RPC layer exists. isBottom is passed
        // unchanged as the value, and the outcome is only logged.
        if (isXChatAvailable()) {
            try {
                ChatHolder.chatManager.setChatProperty(sessionKey, userId, isBottom)
                        .setDefaultExecutor(PromiseExecutors.getIoExecutor())
                        .onFulfilled(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                MLog.i("XChatUtils", "setChatTopOrRemove aBoolean = " + aBoolean);
                            }
                        })
                        .onRejected(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                e.printStackTrace();
                                MLog.i("XChatUtils", "setChatTopOrRemove e = " + e);
                            }
                        })
                        .onSettled(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
            } catch (Exception e) {
                MLog.e("XChatUtils", "setChatTopOrRemove" + e.toString());
            }
        }
    }

    /**
     * 处理获取会话列表结果
     */
    private void handleChatList(List<UserChat> chats) {
        // This token type comes from LoginAccountManager, not from getTokenType above. With any
        // token other than PERSONAL_TOKEN every chat is skipped, so a non-empty input still
        // publishes an empty list and an unread total of 0.
        ConstantTokenType tokenType = LoginAccountManager.getInstance().getTokenType();

        MLog.i("XChatUtils", "run chats = " + chats.size());
        // A null or empty input publishes nothing, leaving the previous list and unread count in
        // place.
        if (!ListUtils.isEmpty(chats)) {
            List<UserChat> chatList = new ArrayList<>();
            int unReadTotal = 0;
            for (UserChat chat : chats) {
                if (tokenType != ConstantTokenType.PERSONAL_TOKEN || !chat.chat.domain.contains("")) {
                    //只处理个人身份下的会话
                    continue;
                }
                // A chat is dropped when its id equals the last chat added, so consecutive repeats
                // are removed. For example, ids A, A, B with unread counts 2, 5, 1 give the list
                // A, B and a total of 3.
                if (ListUtils.isEmpty(chatList) || !TextUtils.equals(chatList.get(chatList.size() - 1).chatID, chat.chatID)) {//不存在的时候才添加
                    chatList.add(chat);
                    unReadTotal += chat.unreadCount;
                    // For a chat with no last message, a chat-start call is sent with chat type 1,
                    // null sender and receiver, and unlocked set to true.
                    if (chat.lastMsg == null) {
                        String chatId = chat.chatID;
                        String sender = null;
                        String receiver = null;
                        Integer chatType = 1;
                        boolean isUnlock = true;
                        ChatHolder.chatManager.sendChatStart(chatId, sender, receiver, chatType, isUnlock);
                    }
                }
            }
            // The filtered list is stored globally and handed to DynamicListManager before the
            // updateChatList event is posted. A receiver of that event that reads either source
            // therefore sees this list.
            BaseApplication.chatUserList = chatList;
            DynamicListManager.getInstance().updateChatList(chatList);

            //更新列表界面
            org.greenrobot.eventbus.EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateChatList);

            //更新服务消息未读数
            chatMessageObserverManager.refreshUnReadCount(unReadTotal);
        }
    }


    /**
     * 上传文件发送消息
     */
    public static void uploadAndSendMessage(final CookingPromise promise, final String filePath) {
        // The message is captured from the promise before the async work. The method is static and
        // needs no instance.
        final Msg msg = promise.msg;
        // The chain moves to the main thread before starting the upload, so the API call is made
        // from there.
        Observable.just(promise).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                sendCooking((CookingPromise) o);
            }

            public void sendCooking(CookingPromise promise) {

                OrderNetworkApi.getInstance().uploadImFile(getTokenType(), filePath, new ApiRequestCallback<DtoUploadFile>(BaseApplication.instance) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoUploadFile dtoUploadFile = (DtoUploadFile) result.dataObject;
                        // A null result object or an empty filepath leaves the promise unresolved.
                        if (dtoUploadFile != null && !TextUtils.isEmpty(dtoUploadFile.filepath)) {
                            // A TextMsg is resolved unchanged. Image, audio and file messages are
                            // recreated with the uploaded filepath and the old name and size, plus
                            // width, height and the returned thumbnail for images and duration for
                            // audio. Each is resolved with sendSuccess set to true, and any other
                            // message type is not resolved here.
                            if (msg instanceof TextMsg) {
                                TextMsg oldMsg = (TextMsg) msg;
                                WritableMap statusMap = JsonArguments.createMap();
                                try {
                                    statusMap.putBoolean("sendSuccess", true);
                                    promise.resolveMsgWithMap(oldMsg, statusMap);
                                } catch (Exception e) {
                                    MLog.e("XChatUtils", "onSuccessResult" + e.toString());
                                }

                            } else if (msg instanceof ImageMsg) {
                                ImageMsg oldMsg = (ImageMsg) msg;
                                // This local msg shadows the captured msg inside the branch, so
                                // the new message is what gets resolved.
                                ImageMsg msg = ImageMsg.create(oldMsg.name, dtoUploadFile.filepath, oldMsg.size, oldMsg.width, oldMsg.height);
                                msg.thumbnail = dtoUploadFile.imgThumbnailPath;

                                WritableMap statusMap = JsonArguments.createMap();
                                try {
                                    statusMap.putBoolean("sendSuccess", true);
                                    promise.resolveMsgWithMap(msg, statusMap);
                                } catch (Exception e) {
                                    MLog.e("XChatUtils", "onSuccessResult" + e.toString());
                                }

                            } else if (msg instanceof AudioMsg) {
                                AudioMsg oldMsg = (AudioMsg) msg;
                                AudioMsg msg = AudioMsg.create(oldMsg.name, dtoUploadFile.filepath, oldMsg.size, oldMsg.duration);

                                WritableMap statusMap = JsonArguments.createMap();
                                try {
                                    statusMap.putBoolean("sendSuccess", true);
                                    promise.resolveMsgWithMap(msg, statusMap);
                                } catch (Exception e) {
                                    MLog.e("XChatUtils", "onSuccessResult" + e.toString());
                                }
                            } else if (msg instanceof FileMsg) {
                                FileMsg oldMsg = (FileMsg) msg;
                                FileMsg msg = FileMsg.create(oldMsg.name, dtoUploadFile.filepath, oldMsg.size);

                                WritableMap statusMap = JsonArguments.createMap();
                                try {
                                    statusMap.putBoolean("sendSuccess", true);
                                    promise.resolveMsgWithMap(msg, statusMap);
                                } catch (Exception e) {
                                    MLog.e("XChatUtils", "onSuccessResult" + e.toString());
                                }
                            }


                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        // The promise is rejected with code COOKING only when an error message is
                        // present; a null result or an empty errmsg leaves it unsettled here.
                        super.onFailureResult(result);
                        if (result != null && !TextUtils.isEmpty(result.errmsg)) {
                            promise.reject("COOKING", result.errmsg);
                        }

                    }
                });


            }
        });
    }


    /**
     * Returns true only when the message was handed to the connection while state was CONNECTED.
     * Otherwise it starts a reconnect and returns false, and after a successful connect the
     * handler receives what 99 with this msg in obj. An exception from the send is logged and also
     * yields false.
     */
    public boolean sendMessage(String sessionKey, Msg msg, Handler handler) {
        boolean isSuccess = false;
        try {
            if (state != null && state == Status.State.CONNECTED) {
                ChatHolder.chatManager.sendRipeNoNote(sessionKey, msg);
                isSuccess = true;
            } else {
                reconnectXChat(handler, msg);
            }
        } catch (Exception e) {
            MLog.e("XChatUtils", "sendMessage" + e.toString());
        }
        return isSuccess;
    }

    /**
     * 重连机制
     */
    void reconnectXChat(final Handler handler, final Msg msg) {

        // Uses the info saved by refreshXChatConnection. Without saved info nothing happens and
        // the handler is never called.
        EntityXChatInfo xChatInfo = XChatInfoManager.getInstance().queryXChatInfo();
        if (xChatInfo != null) {
            openXChat(xChatInfo.token, xChatInfo.username, xChatInfo.ws_url, handler, msg);
        }
    }

    /**
     * 消息设置为已读状态
     */
    public void setMsgReadStatus(String sessionKey, String msgId) {
        // Only the fulfilled path is attached and its result is ignored; a synchronous exception
        // is logged.
        try {
            ChatHolder.chatManager.updateCsMsgStatus(sessionKey, msgId).onFulfilled(new Consumer<RpcResult>() {
                @Override
                public void accept(RpcResult rpcResult) {

                }
            });
        } catch (Exception e) {
            MLog.e("XChatUtils", "setMsgReadStatus" + e.toString());
        }
    }


    @SuppressLint("NewApi")
    public void sendChatNotification(UserChat chat) {

        // The same channel id is used for the channel and the builder. The channel is created
        // before building, so on Android O and later the notification has a registered channel.
        String channelId = BaseApplication.instance.getResources().getString(R.string.notification_channel_id);

        createNotificationChannel(BaseApplication.instance);

        notificationId = BaseApplication.preferenceStore.getNotificationId();
        lastNotifyKey = BaseApplication.preferenceStore.getNotificationTag();

        NotificationManager notificationManager;
        Notification notification;
        NotificationCompat.Builder builder;

        // The id loaded from the preference store is replaced by the current time cast to int,
        // which keeps only the low 32 bits and can be negative. Each call therefore posts a
        // separate notification instead of replacing the previous one.
        notificationId = (int) System.currentTimeMillis(); // 通知管理，每次都是新通知

        // The dedup key is the chat id followed by the last message id. For example, chat c1 and
        // message m9 give c1m9, and a second call for the same message returns here without
        // posting.
        String key = chat.chatID + chat.lastMsg.id;
        //相同的消息不发送
        if (TextUtils.equals(key, lastNotifyKey)) {
            return;
        }

        // 使用Builer模式构建通知
        builder = new NotificationCompat.Builder(BaseApplication.instance, channelId);
        //设置小图标，信息提示缩略图标
        builder.setSmallIcon(R.drawable.ic_launcher);
        //设置通知内容栏提示的内容;
        builder.setContentText("小保客服回复了您一条消息，点击查看");

        // This payload is what NotificationClickReceiver gets on a tap. It carries the chat id,
        // the domain fields and biz id, plus the current org id, login code and latest user id.
        EntityXGReceiveMessage entityXGReceiveMessage = new EntityXGReceiveMessage();
        entityXGReceiveMessage.title = "";
        entityXGReceiveMessage.content = "小保客服回复了您一条消息，点击查看";
        entityXGReceiveMessage.pmode = "native";
        entityXGReceiveMessage.pname = "";
        entityXGReceiveMessage.name = "";
        entityXGReceiveMessage.url = "OnlineCounselor";
        entityXGReceiveMessage.id = chat.chatID;
        entityXGReceiveMessage.chatId = chat.chatID;
        entityXGReceiveMessage.domain = chat.chat.domain;
        entityXGReceiveMessage.domain_type = chat.chat.domain_type;
        entityXGReceiveMessage.biz_id = chat.chat.biz_id;

        //补充字段，更新身份
        entityXGReceiveMessage.orgId = LoginAccountManager.getInstance().getCurrentOrgId();
        entityXGReceiveMessage.identity = LoginAccountManager.getInstance().getLoginCode(UserInfoManager.getInstance().getUserMemberId());
        entityXGReceiveMessage.userId = LoginAccountManager.getInstance().getLatestUserId();

        MLog.i("XChatUtils", "sendNotification entityXGReceiveMessage = " + entityXGReceiveMessage);

        // Business data is attached only when parseBusinessData returns an object; it returns null
        // for the case where both identity and member id are zero.
        EntityChatOtherInfo entityChatOtherInfo = parseBusinessData(chat.chat.business_data);
        if ( entityChatOtherInfo!= null) {
            entityXGReceiveMessage.chatOtherInfo = entityChatOtherInfo;
        }

        MLog.i("XChatUtils", "sendNotification entityXGReceiveMessage = " + entityXGReceiveMessage);


        //点击通知时发送广播给 NotificationClickReceiver
        Intent resultIntent = new Intent(BaseApplication.instance, NotificationClickReceiver.class);
        resultIntent.putExtra("entity1", entityXGReceiveMessage);
        resultIntent.setAction("notification_click_action");
        // Every call uses request code 1111 and the same action, so FLAG_CANCEL_CURRENT cancels
        // the previous PendingIntent and the new one carries this notification's payload.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(BaseApplication.instance, 1111, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        builder.setAutoCancel(true);

        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        //只响铃
        builder.setDefaults(Notification.DEFAULT_SOUND);
        //振动
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        //或使用默认的提醒属性，由用户设置喜好
        builder.setDefaults(Notification.DEFAULT_ALL);
        notification = builder.build();

        notificationManager = (NotificationManager) BaseApplication.instance
                .getSystemService(Context.NOTIFICATION_SERVICE);

//适配android 5.0的锁屏展示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
//设置锁屏时显示的通知，这里还可以设置其他，如（设置等级，设置提示音等）
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
        }

        builder.setPriority(Notification.PRIORITY_HIGH);//设置该通知优先级
        builder.addAction(R.drawable.ic_launcher, "您有新的小保客服消息"
                , resultPendingIntent);//添加可操作信息

        builder.setUsesChronometer(true);//是否显示运行的时间

        builder.setFullScreenIntent(resultPendingIntent, true);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The notification is posted under the time-based id. The id and key are then saved so the
        // next call can skip a repeat of the same message.
        notificationManager.notify(notificationId, notification);

        BaseApplication.preferenceStore.setNotificationId(notificationId);
        BaseApplication.preferenceStore.setNotificationTag(key);
    }

    /**
     * 解析会话的业务数据（Base64 编码的 JSON）
     */
    public EntityChatOtherInfo parseBusinessData(String business_data) {

        // Null or empty input returns null. Otherwise the string is Base64-decoded, turned into
        // text with the platform default charset and parsed with Gson. A result with identity 0
        // and usermemberId 0 is treated as absent and returns null, and any decode or parse
        // exception is logged and returns null.
        if (!TextUtils.isEmpty(business_data)) {
            try {
                MLog.i("XChatUtils", "getPushBusinessData business_data = " + business_data);
                String contentString = new String(Base64.decode(business_data));
                MLog.i("XChatUtils", "getPushBusinessData business_data = " + contentString);
                EntityChatOtherInfo entityChatOtherInfo = gson.fromJson(contentString, EntityChatOtherInfo.class);
                MLog.i("XChatUtils", "getPushBusinessData entityChatOtherInfo = " + entityChatOtherInfo);
                if (entityChatOtherInfo != null && entityChatOtherInfo.identity == 0 && entityChatOtherInfo.usermemberId == 0L) {
                    return null;
                }
                return entityChatOtherInfo;
            } catch (Exception e) {
                MLog.e("XChatUtils", "handlerChatList" + e.toString());
            }
        }
        return null;
    }

    /**
     * 获取企业客户订单Id
     */
    public String getEnterpriseOrderId(String userId, String business_data) {
        // Business data takes priority, and when it parses, its orderId is returned as a string.
        // Otherwise the id is cut from userId as the text after the last colon, up to the first
        // '#'. For example, a:b:123#x gives 123, and with no colon the whole string up to '#' is
        // used. An empty userId or an exception gives the fixed default.
        try {
            EntityChatOtherInfo entityChatOtherInfo = parseBusinessData(business_data);
            if (entityChatOtherInfo != null) {
                return String.valueOf(entityChatOtherInfo.orderId);
            }
            String enterpriseOrderId;
            if (!TextUtils.isEmpty(userId)) {
                enterpriseOrderId = userId.substring(userId.lastIndexOf(":") + 1).split("#")[0];
                return enterpriseOrderId;
            }
        } catch (Exception e) {
            MLog.e("XChatUtils", "enterpriseOrderId" + e.toString());
        }
        return "";
    }

    /**
     * 获取消息key
     */
    public String getMessageKey(Msg msg) {
        // Type checks run in order and the first match wins. Text messages give their text, and
        // card, resume and jd messages give their title. Every other type, listed or not, keeps
        // the initial value.
        String key = "";
        if (msg instanceof TextMsg) {
            key = ((TextMsg) msg).text;
        } else if (msg instanceof AudioMsg) {
            key = "";
        } else if (msg instanceof ImageMsg) {
            key = "";
        } else if (msg instanceof FileMsg) {
            key = "";
        } else if (msg instanceof PaymentMessage) {
            key = "";
        } else if (msg instanceof RefundMessage) {
            key = "";
        } else if (msg instanceof ResultMessage) {
            key = "";
        } else if (msg instanceof NotifyMessage) {
            key = "";
        } else if (msg instanceof CardMessage) {
            key = ((CardMessage) msg).title;
        } else if (msg instanceof ResumeMessage) {
            key = ((ResumeMessage) msg).title;
        } else if (msg instanceof JdMessage) {
            key = ((JdMessage) msg).title;
        }
        return key;
    }

    /**
     * A null context does nothing, and below Android O no channel is created. On O and later a
     * high-importance channel is registered with id, name and description read from resources. The
     * id is read through BaseApplication.instance rather than the passed context.
     */
    public void createNotificationChannel(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = context.getResources().getString(R.string.notification_channel_name);
            String description = context.getResources().getString(R.string.notification_channel_des);
            String id = BaseApplication.instance.getResources().getString(R.string.notification_channel_id);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }
}
