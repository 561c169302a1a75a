/*
 * Drives a chat session over an RpcClient: setRpc must run once first, and connect then rebuilds
 * the per-user event streams and issues the connect call. Server events on topics ending in the
 * user id are mapped into Rx streams for status, chats, per-chat signals, incoming messages and
 * synced chat ids; status is relayed into a subject that outlives reconnects. Outgoing messages
 * are not sent directly: the enqueue and send methods push requests into a queue that a background
 * worker drains one request at a time. Three HandlerRegistry instances choose formatters for chat,
 * chat-notify and user-notify payloads while they are decoded or encoded.
 */
package com.github.welveria.xchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.github.welveria.rn.xrpc.JsonArguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.welveria.converter.Msg;
import com.github.welveria.converter.MsgFormatter;
import com.github.welveria.promise.Promise;
import com.github.welveria.promise.ThrowingFunction;
import com.github.welveria.rn.xrpc.RpcArgs;
import com.github.welveria.rn.xrpc.RpcClient;
import com.github.welveria.rn.xrpc.RpcEvent;
import com.github.welveria.rn.xrpc.RpcRequest;
import com.github.welveria.rn.xrpc.RpcResult;
import com.github.welveria.xchat.model.ChatMsgs;
import com.github.welveria.xchat.model.MsgReadableArray;
import com.github.welveria.xchat.model.MsgReadableMap;
import com.github.welveria.xchat.model.UserChat;
import com.github.welveria.xchat.model.UserProFile;
import com.github.welveria.xchat.model.msg.ChatNotifyMsg;
import com.github.welveria.xchat.model.msg.ChatRxMsg;
import com.github.welveria.xchat.model.msg.ChatTxMsg;
import com.github.welveria.xchat.model.msg.TxType;
import com.github.welveria.xchat.model.msg.UserChatMsg;
import com.github.welveria.xchat.model.msg.UserNotifyMsg;
import com.github.welveria.xchat.model.msg.XChatMsg;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.BehaviorSubject;

public class XChat {
    /**
     * Set once by setRpc; connect, every call method and the send worker use it, so it must be set
     * before any of them run.
     */
    private RpcClient rpc;
    private String userId;
    private String token;

    /**
     * Lives for the whole object, so subscribers from statusStream keep receiving across
     * reconnects, and each new subscriber first gets the latest status.
     */
    private BehaviorSubject<Status> statusSubject = BehaviorSubject.create();
    /**
     * This field and the next three stay null until connect runs subscribeEvents, and the stream
     * getters use them.
     */
    private Observable<List<String>> syncedChatIdSubject;
    private Observable<UserChat> chatSubject;
    private Observable<String> chatMsgIdSubject;
    private Observable<XChatMsg> msgSubject;

    /**
     * Fed by enqueue and drained only by the worker started in the constructor.
     */
    private PublishSubject<SendRequest> sendQueue = PublishSubject.create();
    private Subscription subscription;
    private Subscription statusSubscription;
    /**
     * Formatters for "chat" payloads; it is also used for chat lists, fetched messages, profiles
     * and sends.
     */
    private HandlerRegistry chatRegistry = new HandlerRegistry();
    private HandlerRegistry chatNotifyRegistry = new HandlerRegistry();
    private HandlerRegistry userNotifyRegistry = new HandlerRegistry();

    public XChat() {
        // The worker starts here, so requests queued at any time after construction reach it.
        startSendWorker();
    }

    /**
     * Buffers requests when the worker is behind and handles them on an io thread. Because sendOne
     * blocks until each call finishes, sends go out one at a time in enqueue order.
     */
    private void startSendWorker() {
        // 自动开启发送队列处理.
        subscription = sendQueue.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .onBackpressureBuffer()
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<SendRequest>() {
                @Override
                public void onNext(SendRequest req) {
                    sendOne(req);
                }

                @Override
                public void onCompleted() {
                    Log.d("XCHAT", "sendMsgsWorker completed");

                }

                @Override
                public void onError(Throwable e) {
                    Log.d("XCHAT", "sendMsgsWorker stop");
                    e.printStackTrace();
                }

                // Each failure is caught and logged here, so one failed send never ends the
                // subscription and the next request is still processed.
                public void sendOne(SendRequest req) {
                    try {
                        // Blocking on get holds the worker thread until the server answers, which
                        // keeps the sends serial.
                        sendMsg(req).get();
                    } catch (Throwable e) {
                        Log.d("XCHAT", "sendMsgsWorker send failed");
                        e.printStackTrace();
                        // do nothing here.
                    }
                }
            });
    }

    public void setRpc(RpcClient rpc) {
        // A second call throws, so the client cannot be swapped after it is first set.
        if (this.rpc != null) {
            throw new RuntimeException("xrpc had been set");
        }
        this.rpc = rpc;
        // Starts with empty default arguments; connect later replaces them with the user id.
        this.rpc.setDefaultArgs(new Bundle());
    }

    public RpcClient getRpc() {
        return rpc;
    }

    // to_sync_chat_ids: [chat_id1, chat_id2, ...], 可省略.
    public Promise<RpcResult> connect(String userId, String token, String userProfile, String[] toSyncChatIds) {
        this.userId = userId;
        this.token = token;
        Bundle args = new Bundle();
        args.putString("user", this.userId);
        this.rpc.setDefaultArgs(args);
        subscribeEvents(userId);

        Bundle opts = new Bundle();
        // Null becomes an empty array, so the option key is always present.
        String[] chatIds = toSyncChatIds != null ? toSyncChatIds : new String[0];
        opts.putStringArray("to_sync_chat_ids", chatIds);
        return this.rpc.call("xchat.user.connect", new Object[] { token, userProfile }, opts);
    }

    public Promise<RpcResult> connectNoSync(String userId, String token, String profile) {
        return connect(userId, token, profile, null);
    }

    /**
     * Only issues the call; the event streams and statusSubject stay attached.
     */
    public Promise<RpcResult> disconnect() {
        return this.rpc.call("xchat.user.disconnect", null, null);
    }

    /**
     * Every topic name ends in the user id. Calling this again creates new streams, and the
     * fields then point at the newest ones; the status feed of the earlier call is dropped.
     */
    private void subscribeEvents(String userId) {
        if (this.statusSubscription != null) {
            this.statusSubscription.unsubscribe();
        }
        this.statusSubscription = this.rpc
                .events(String.format("xchat.event.status.%s", userId))
                .map(new Func1<RpcEvent, Status>() {
                    @Override
                    public Status call(RpcEvent event) {
                        return toStatus(event);
                    }

                    // Slot 0 is the state name and slot 1 an optional map. For example,
                    // "CONNECTED" with no second slot yields Status(CONNECTED, null), and an
                    // unrecognized name yields null.
                    public Status toStatus(RpcEvent event) {
                        String state = event.args.getString(0);
                        ReadableMap data = null;
                        if (event.args.size() > 1 && !event.args.isNull(1)) {
                            data = event.args.getMap(1);
                        }

                        switch (state) {
                        case "DISCONNECTED":
                            return new Status(Status.State.DISCONNECTED, data);
                        case "CONNECTING":
                            return new Status(Status.State.CONNECTING, data);
                        case "CONNECTED":
                            return new Status(Status.State.CONNECTED, data);
                        case "CLOSED":
                            return new Status(Status.State.CLOSED, data);
                        }

                        return null;
                    }
                })
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        onStatus(status);
                    }

                    public void onStatus(Status status) {
                        // Null statuses from unknown state names are dropped here instead of
                        // reaching subscribers.
                        if (status != null) {
                            statusSubject.onNext(status);
                        }
                    }
                });

        // Each event carries an array of chat maps; flatMap emits them one UserChat at a time,
        // each decoded through chatRegistry.
        this.chatSubject = this.rpc
                .events(String.format("xchat.event.chat.%s", userId))
                .flatMap(new Func1<RpcEvent, Observable<UserChat>>() {
                    @Override
                    public Observable<UserChat> call(RpcEvent event) {
                        return toChats(event);
                    }

                    public Observable<UserChat> toChats(RpcEvent event) {
                        ReadableArray chatArray = event.args.getArray(0);
                        List<UserChat> chats = new ArrayList<>();
                        for (int i = 0; i < chatArray.size(); i++) {
                            ReadableMap m = chatArray.getMap(i);
                            UserChat chat = UserChat.fromReadableMap(new MsgReadableMap(chatRegistry, m));
                            chats.add(chat);
                        }
                        return Observable.from(chats);
                    }
                });

        // One event can carry several ids; flatMap emits each one separately, and chatSignal
        // filters them.
        this.chatMsgIdSubject = this.rpc
                .events(String.format("xchat.event.chat.msg.%s", userId))
                .flatMap(new Func1<RpcEvent, Observable<String>>() {
                    @Override
                    public Observable<String> call(RpcEvent event) {
                        return toChatMsgIds(event);
                    }

                    public Observable<String> toChatMsgIds(RpcEvent event) {
                        ReadableArray chatMsgIdArr = event.args.getArray(0);
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < chatMsgIdArr.size(); i++) {
                            ids.add(chatMsgIdArr.getString(i));
                        }
                        return Observable.from(ids);
                    }
                });

        this.msgSubject = this.rpc
                .events(String.format("xchat.event.msg.%s", userId))
                .map(new Func1<RpcEvent, XChatMsg>() {
                    @Override
                    public XChatMsg call(RpcEvent event) {
                        return toMsg(event);
                    }

                    // Slot 0 names the kind and slot 1 holds the payload, decoded through the
                    // registry for that kind. An unknown kind returns null, which the msg stream
                    // getters filter out.
                    public XChatMsg toMsg(RpcEvent event) {
                        String type = event.args.getString(0);
                        XChatMsg msg = null;
                        switch (type) {
                            case "chat":
                                msg = ChatRxMsg.fromReadableMap(new MsgReadableMap(chatRegistry, event.args.getMap(1)));
                                break;
                            case "chat_notify":
                                msg = ChatNotifyMsg.fromReadableMap(new MsgReadableMap(chatNotifyRegistry, event.args.getMap(1)));
                                break;
                            case "user_notify":
                                msg = UserNotifyMsg.fromReadableMap(new MsgReadableMap(userNotifyRegistry, event.args.getMap(1)));
                                break;
                        }
                        return msg;
                    }
                });

        // Unlike the chat streams, each event stays a single list of ids and is not flattened.
        this.syncedChatIdSubject = this.rpc.events(String.format("xchat.event.chats.synced.%s", userId))
                .map(new Func1<RpcEvent, List<String>>() {
                    @Override
                    public List<String> call(RpcEvent event) {
                        return toChatIds(event);
                    }

                    public List<String> toChatIds(RpcEvent event) {
                        ReadableArray chatIds = event.args.getArray(0);
                        List<String> l = new ArrayList<>(chatIds.size());
                        for (int i = 0; i < chatIds.size(); i++) {
                            l.add(chatIds.getString(i));
                        }
                        return l;
                    }
                });
    }

    /**
     * Each incoming "xchat.handler.msg.cooking" request becomes a CookingPromise, and the request
     * is answered only when that promise is resolved or rejected. Slot 0 is the chat id, slot 1
     * the message decoded for that chat, and slots 2 and 3 the optional last id and label. The
     * formatter is looked up for the same chat id, so the reply is formatted the same way the
     * input was decoded.
     */
    public Observable<CookingPromise> cookingStream() {
        return this.rpc
                .handlers("xchat.handler.msg.cooking")
                .map(new Func1<RpcRequest, CookingPromise>() {
                    @Override
                    public CookingPromise call(RpcRequest req) {
                        return toCookingPromise(req);
                    }

                    public CookingPromise toCookingPromise(RpcRequest req) {
                        MsgReadableArray args = new MsgReadableArray(chatRegistry, req.args);
                        String chatId = args.getString(0);
                        Msg msg = args.getMsg(1, chatId);
                        Long lastId = args.getDefaultLong(2);
                        String label = args.getDefaultString(3);
                        MsgFormatter<String> formatter = chatRegistry.formatterFor(chatId);
                        return new CookingPromise(chatId, msg, lastId, label, formatter, req.promise);
                    }
                });
    }

    /**
     * Runs on the send worker. Each MsgArg is encoded with the formatter that formatterFor returns
     * for req.content, and the call carries chatId, the encoded list, content and the transfer
     * type name, in that order.
     */
    private Promise<RpcResult> sendMsg(final SendRequest req) {
        MsgFormatter<String> formatter = this.chatRegistry.formatterFor(req.content);
        List<Object> args = new ArrayList<>(req.args.length);
        for (MsgArg arg : req.args) {
            args.add(arg.encode(formatter));
        }
        Object[] a = new Object[] {
                req.chatId, JsonArguments.fromJavaArgs(args.toArray()), req.content, req.txType.name
        };
        return this.rpc.call("xchat.api.msgs.send", a, null);
    }

    /**
     * Returns true as soon as the request is queued; the send happens later on the worker, and its
     * result or failure is never reported to the caller.
     */
    public boolean enqueue(String chatId, MsgArg[] args, String content, TxType txType) {
        this.sendQueue.onNext(new SendRequest(chatId, args, content, txType));
        return true;
    }

    public boolean enqueueArg(String chatId, MsgArg arg, String content, TxType txType) {
        return enqueue(chatId, new MsgArg[] { arg }, content, txType);
    }

    public boolean enqueueMsg(String chatId, Msg msg, String content, TxType txType) {
        return enqueueArg(chatId, new MsgArg(msg), content, txType);
    }

    /**
     * This method and the three after it funnel into enqueue with one MsgArg without a map; the
     * NoNote forms send an empty content string.
     */
    public boolean sendRipe(String chatId, Msg msg, String content) {
        return enqueueMsg(chatId, msg, content, TxType.RIPE);
    }

    public boolean sendRipeNoNote(String chatId, Msg msg) {
        return sendRipe(chatId, msg, "");
    }

    public boolean sendRaw(String chatId, Msg msg, String content) {
        return enqueueMsg(chatId, msg, content, TxType.RAW);
    }

    public boolean sendRawNoNote(String chatId, Msg msg) {
        return sendRaw(chatId, msg, "");
    }

    /**
     * Each query becomes one positional argument. In the reply, slot 0 is an array of chat maps,
     * decoded in order through chatRegistry.
     */
    public Promise<List<UserChat>> listChats(ChatQuery ... chatQueries) {
        Object[] queryMapArgs = new Object[chatQueries.length];
        for (int i = 0;i < chatQueries.length;i++) {
            queryMapArgs[i] = chatQueries[i].toArgs();
        }
        return this.rpc
                .call("xchat.api.chat.list", queryMapArgs, null)
                .map(new ThrowingFunction<RpcResult, List<UserChat>>() {
                    @Override
                    public List<UserChat> apply(RpcResult rpcResult) {
                        return toChats(rpcResult);
                    }

                    public List<UserChat> toChats(RpcResult rpcResult) {
                        List<UserChat> userChats = new ArrayList<>();
                        ReadableArray chatMaps = rpcResult.values.getArray(0);
                        for (int i = 0; i < chatMaps.size(); i++) {
                            ReadableMap cm = chatMaps.getMap(i);
                            UserChat userChat = UserChat.fromReadableMap(new MsgReadableMap(chatRegistry, cm));
                            userChats.add(userChat);
                        }
                        return userChats;
                    }
                });
    }

    /**
     * With userId "u" and no chat ids, the array has one slot and holds only ChatQuery("", "u").
     * With an empty userId and chat ids ["a", "b"], it holds ChatQuery("a", "") and ChatQuery("b",
     * ""). With both given, the array has one slot per chat id, and the first slot ends up as
     * ChatQuery("", userId).
     */
    public Promise<List<UserChat>> listChatsByUser(String userId, String ... chatIds) {
        ChatQuery[] qs;
        int i = 0;
        if (!TextUtils.isEmpty(userId)) {
            if (chatIds.length == 0) {
                qs = new ChatQuery[1];
            } else {
                qs = new ChatQuery[chatIds.length];
            }
        } else {
            qs = new ChatQuery[chatIds.length];
        }

        for (String chatId: chatIds) {
            qs[i] = new ChatQuery(chatId, userId);
            i++;
        }

        if (!TextUtils.isEmpty(userId)) {
            qs[0] = new ChatQuery("", userId);
        }
        return listChats(qs);
    }

    /**
     * Null startId or endId pass through RpcArgs.toArg. The reply's slot 0 is a map whose "msgs"
     * array is always read and whose "txd" array is read only when msgsOnly is false.
     */
    public Promise<ChatMsgs> fetchMsgs(String chatId, Long startId, Long endId, Integer limit, boolean msgsOnly) {
        return this.rpc
                .call(
                        "xchat.api.chat.msgs",
                        new Object[]{
                                chatId,
                                RpcArgs.toArg(startId), RpcArgs.toArg(endId),
                                limit, msgsOnly
                        }, null)
                .map(new ThrowingFunction<RpcResult, ChatMsgs>() {
                    @Override
                    public ChatMsgs apply(RpcResult rpcResult) {
                        return toChatMsgs(rpcResult);
                    }

                    public ChatMsgs toChatMsgs(RpcResult rpcResult) {
                        MsgReadableMap rpcMap = new MsgReadableMap(chatRegistry, rpcResult.values.getMap(0));
                        MsgReadableArray msgs = rpcMap.getMsgArray("msgs");
                        // Starts as an empty array, so with msgsOnly the transfer loop below runs
                        // zero times and ChatMsgs gets an empty list.
                        MsgReadableArray txd = new MsgReadableArray(chatRegistry, JsonArguments.createArray());
                        if (!msgsOnly) {
                            txd = rpcMap.getMsgArray("txd");
                        }

                        List<UserChatMsg> chatMsgs = new ArrayList<>();
                        for (int i = 0; i < msgs.size(); i++) {
                            chatMsgs.add(UserChatMsg.fromReadableMap(msgs.getMsgMap(i)));
                        }

                        List<ChatTxMsg> txMsgs = new ArrayList<>();
                        for (int i = 0; i < txd.size(); i++) {
                            txMsgs.add(ChatTxMsg.fromReadableMap(txd.getMsgMap(i)));
                        }
                        return new ChatMsgs(chatMsgs, txMsgs);
                    }
                });
    }

    /**
     * Fire-and-forget: rpc.send returns nothing to the caller. The first argument names the
     * command on the shared "xchat.event.client.pub" topic, which setFaqs, prepareChat and
     * sendChatStart also use.
     */
    public void publishUserInfo(final String userInfo) {
        Object[] sendArgs = {"pubUserInfo", userInfo};
        this.rpc.send("xchat.event.client.pub", sendArgs, null);
    }

    /**
     * Publishes the FAQ list to offer in a chat, like publishUserInfo.
     */
    public void setFaqs(String chatId, String[] faqs) {
        Object[] sendArgs = {"setFaqs", chatId, faqs};
        this.rpc.send("xchat.event.client.pub", sendArgs, null);
    }

    /**
     * Publishes the options of a chat about to be opened for openId, like publishUserInfo.
     */
    public void prepareChat(String openId, String[] options) {
        Object[] sendArgs = {"prepareChat", openId, options};
        this.rpc.send("xchat.event.client.pub", sendArgs, null);
    }

    /**
     * Publishes the start of a chat that has no message yet, like publishUserInfo.
     */
    public void sendChatStart(String chatId, String sender, String receiver, Integer chatType, boolean isUnlock) {
        Object[] sendArgs = {"chatStart", chatId, sender, receiver, chatType, isUnlock};
        this.rpc.send("xchat.event.client.pub", sendArgs, null);
    }

    /**
     * Unlike the publish methods, this goes through a call, so the caller gets the raw result; the
     * status value "2" is fixed.
     */
    public Promise<RpcResult> updateCsMsgStatus(String chatId, final String msgId) {
        Object[] sendArgs = {"updateCsMsgStatus", chatId, msgId, "2"};
        return this.rpc.call("xchat.api.client.call", sendArgs, null);
    }

    /**
     * When slot 0 of the reply is null, the returned promise fails with an Exception; otherwise it
     * resolves with the updated message decoded through chatRegistry.
     */
    public Promise<UserChatMsg> updateMsg(String chatId, String msgId, int state, String body) {
        Object[] args = {chatId, msgId, state, body};
        return this.rpc
                .call("xchat.api.msgs.update", args, null)
                .map(new ThrowingFunction<RpcResult, UserChatMsg>() {
                    @Override
                    public UserChatMsg apply(RpcResult rpcResult) throws Throwable {
                        if(rpcResult.values.isNull(0))
                        {
                            throw new Exception("set rx state failed");
                        }
                        return UserChatMsg.fromReadableMap(new MsgReadableMap(chatRegistry, rpcResult.values.getMap(0)));
                    }
                });
    }

    /**
     * Only memberId is sent. A null slot 0 in the reply resolves the promise with null instead of
     * failing it.
     */
    public Promise<UserProFile> fetchUserProfile(int memberId) {
        Object[] args = {"usermemberId", memberId};
        return this.rpc
                .call("xchat.api.user.set.file", new Object[]{memberId}, null)
                .map(new ThrowingFunction<RpcResult, UserProFile>() {
                    @Override
                    public UserProFile apply(RpcResult rpcResult) throws Throwable {
                        if(!rpcResult.values.isNull(0)) return UserProFile.fromReadableMap(new MsgReadableMap(chatRegistry, rpcResult.values.getMap(0)));
                        return null;
                    }
                });

    }

    /**
     * Slot 0 of the reply is read as a single chat map and decoded through chatRegistry.
     */
    public Promise<UserChat> fetchChat(String chatId){
        return this.rpc.call("xchat.api.chat.fetch", new Object[]{chatId}, null).map(new ThrowingFunction<RpcResult, UserChat>() {
            @Override
            public UserChat apply(RpcResult rpcResult) throws Throwable {
                ReadableMap cm = rpcResult.values.getMap(0);
                return UserChat.fromReadableMap(new MsgReadableMap(chatRegistry, cm));
            }

        });
    }

    /**
     * Fire-and-forget; a null readId passes through RpcArgs.toArg.
     */
    public void setReadId(String chatId, Long readId) {
        Object[] args = {chatId, RpcArgs.toArg(readId)};
        this.rpc.send("xchat.event.chat.set.read_id", args, null);
    }

    /**
     * Sends the key and value as given and resolves with the boolean in slot 0 of the reply.
     */
    public Promise<Boolean> setChatProperty(String chatId, String k, Object v) {
        Object[] args = {chatId, k, v};
        return this.rpc.call("xchat.api.chat.set", args, null)
                .map(new ThrowingFunction<RpcResult, Boolean>() {
                    @Override
                    public Boolean apply(RpcResult rpcResult) throws Throwable {
                        return rpcResult.values.getBoolean(0);
                    }
                });
    }

    /**
     * Can be used before connect, because the subject exists from construction.
     */
    public Observable<Status> statusStream() {
        return this.statusSubject.asObservable();
    }

    /**
     * Needs connect first. The returned stream is tied to the topic that was current when it was
     * obtained, so it does not follow a later reconnect.
     */
    public Observable<UserChat> chatStream() {
        return this.chatSubject.asObservable();
    }

    /**
     * Emits one null item each time the id stream carries exactly this chat id; for example, ids
     * "a", "b", "a" with chatId "a" give two signals.
     */
    public Observable<Void> chatSignal(final String chatId) {
        return this.chatMsgIdSubject
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return matches(s);
                    }

                    public Boolean matches(String s) {
                        return s.equals(chatId);
                    }
                })
                .map(new Func1<String, Void>() {
                    @Override
                    public Void call(String s) {
                        return toVoid(s);
                    }

                    public Void toVoid(String s) {
                        return null;
                    }
                });
    }

    /**
     * Drops the null results that toMsg produces for unknown kinds.
     */
    public Observable<XChatMsg> msgStream() {
        return this.msgSubject.filter(new Func1<XChatMsg, Boolean>() {
            @Override
            public Boolean call(XChatMsg m) {
                return isNotNull(m);
            }

            public Boolean isNotNull(XChatMsg m) {
                return m != null;
            }
        });
    }

    /**
     * The class must match exactly, so instances of a ChatRxMsg subclass are not passed through.
     */
    public Observable<ChatRxMsg> rxMsgStream() {
        return this.msgSubject
                .filter(new Func1<XChatMsg, Boolean>() {
                    @Override
                    public Boolean call(XChatMsg m) {
                        return isChatRx(m);
                    }

                    public Boolean isChatRx(XChatMsg m) {
                        return m != null && m.getClass() == ChatRxMsg.class;
                    }
                })
                .map(new Func1<XChatMsg, ChatRxMsg>() {
                    @Override
                    public ChatRxMsg call(XChatMsg m) {
                        return asChatRx(m);
                    }

                    public ChatRxMsg asChatRx(XChatMsg m) {
                        return (ChatRxMsg)m;
                    }
                });
    }

    /**
     * Uses the same exact-class test as rxMsgStream, for ChatNotifyMsg.
     */
    public Observable<ChatNotifyMsg> chatNotifyStream() {
        return this.msgSubject
                .filter(new Func1<XChatMsg, Boolean>() {
                    @Override
                    public Boolean call(XChatMsg m) {
                        return isChatNotify(m);
                    }

                    public Boolean isChatNotify(XChatMsg m) {
                        return m != null && m.getClass() == ChatNotifyMsg.class;
                    }
                })
                .map(new Func1<XChatMsg, ChatNotifyMsg>() {
                    @Override
                    public ChatNotifyMsg call(XChatMsg m) {
                        return asChatNotify(m);
                    }

                    public ChatNotifyMsg asChatNotify(XChatMsg m) {
                        return (ChatNotifyMsg)m;
                    }
                });
    }

    /**
     * HandlerRegistry.register reads the current formatter and then stores the new one. Holding
     * this object's lock keeps two registrations made through this method or
     * setChatNotifyFormatter from interleaving.
     */
    public synchronized void setChatFormatter(String chatId, MsgFormatter<String> formatter) {
        this.chatRegistry.register(chatId, formatter);
    }

    public synchronized void setChatNotifyFormatter(String chatId, MsgFormatter<String> formatter) {
        this.chatNotifyRegistry.register(chatId, formatter);
    }
}
