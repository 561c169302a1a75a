// Stand-in for the xchat chat server (tests and local runs only): a localhost TCP server speaking the
// newline-separated JSON frames of com.github.welveria.rn.xrpc.RpcClient (see its class comment),
// answering the calls com.github.welveria.xchat.XChat makes from an in-memory store of chats.
package stub.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start with {@link #start()}: it listens on localhost, on the port xrpc.port names (default 7300)
 * when that is free, else on a free port, and sets the system properties xrpc.host and xrpc.port,
 * which the app's RPC client reads. The store holds chats with their
 * members, messages, each member's read mark and flags (is_top, is_remove), and each user's
 * transmissions still being cooked.
 * <p>
 * Calls answered: xchat.user.connect / disconnect, xchat.api.chat.list / fetch / msgs / set,
 * xchat.api.msgs.send / update, xchat.api.user.set.file, xchat.api.client.call; sends kept:
 * xchat.event.client.pub, xchat.event.chat.set.read_id. A "raw" send is stored at once; a "ripe"
 * one is handed back to the sender as an xchat.handler.msg.cooking request, and what the client
 * answers is stored (an error marks the transmission failed). Each stored message raises the
 * events xchat.event.chat.msg.&lt;user&gt; and xchat.event.chat.&lt;user&gt; for the members, and
 * xchat.event.msg.&lt;user&gt; ("chat", message) for the members other than its writer.
 * <p>
 * Chats are made by the backend (its consult call, {@link #openChat}) or by a test; another member,
 * e.g. the counselor, writes through {@link #post}. Chat ids end in "/": the client picks a chat's
 * message codec by the part of its id after the first "/", and the app registers its codec under
 * the empty name.
 */
public final class ChatServer {

    /**
     * The client's default port (HelperConfig): taken when free, so that a client made before the
     * server started (the application builds it at its start) reaches it too.
     */
    static final int DEFAULT_PORT = 7300;

    private static ChatServer instance;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, ChatRec> chats = new LinkedHashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final List<List<Object>> published = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextRequestId = new AtomicInteger();
    private long nextMsgId = 1;
    private ServerSocket server;

    private ChatServer() {
    }

    /** Starts the server once (a free localhost port), sets xrpc.host/xrpc.port and returns it. */
    public static synchronized ChatServer start() {
        if (instance == null) {
            ChatServer s = new ChatServer();
            try {
                s.server = new ServerSocket();
                s.server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("xrpc.port", DEFAULT_PORT)));
            } catch (IOException taken) {
                try {
                    s.server = new ServerSocket();
                    s.server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            Thread acceptor = new Thread(s::acceptLoop, "chat-stand-in");
            acceptor.setDaemon(true);
            acceptor.start();
            instance = s;
        }
        System.setProperty("xrpc.host", "127.0.0.1");
        System.setProperty("xrpc.port", String.valueOf(instance.server.getLocalPort()));
        return instance;
    }

    /** The running server, or null. */
    public static synchronized ChatServer get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.server.close();
            } catch (IOException ignored) {
            }
            for (Conn c : instance.conns) c.close();
            instance = null;
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    // ------------------------------------------------------------------ store API (backend, tests)

    /**
     * Opens the chat of a domain (e.g. "qqxb_social") between a user and a counselor: the user's
     * existing chat of that domain and business id when there is one, else a new chat
     * "cs.&lt;domain&gt;.&lt;n&gt;/". Returns the chat id.
     */
    public synchronized String openChat(String domain, String bizId, String title, String user, String counselor) {
        for (ChatRec c : chats.values()) {
            if (eq(c.domain, domain) && eq(c.bizId, bizId) && c.members.containsKey(user)) return c.id;
        }
        String id = "cs." + (domain == null || domain.isEmpty() ? "chat" : domain) + "." + (chats.size() + 1) + "/";
        createChat(id, "cs", domain, bizId, title, user, counselor);
        return id;
    }

    /** Creates a chat with the given members (first member first); returns its id. */
    public synchronized String createChat(String id, String type, String domain, String bizId, String title, String... members) {
        ChatRec c = new ChatRec();
        c.id = id;
        c.type = type;
        c.domain = domain == null ? "" : domain;
        c.bizId = bizId == null ? "" : bizId;
        c.title = title;
        c.created = nowSeconds();
        c.updated = c.created;
        for (String m : members) {
            if (m != null) c.members.put(m, c.created);
        }
        chats.put(id, c);
        for (String m : c.members.keySet()) emitChat(c, m);
        return id;
    }

    /** Sets a chat's business fields (domain_type, business_data, is_finish, label) as a back office would. */
    public synchronized void setChatInfo(String chatId, String domainType, String businessData, boolean finished) {
        ChatRec c = chats.get(chatId);
        if (c == null) throw new IllegalArgumentException("no chat " + chatId);
        c.domainType = domainType;
        c.businessData = businessData;
        c.finished = finished;
        for (String m : c.members.keySet()) emitChat(c, m);
    }

    /** A member (e.g. the counselor) writes an encoded message ("type:json") in a chat. */
    public synchronized long post(String chatId, String user, String encodedMsg) {
        ChatRec c = chats.get(chatId);
        if (c == null) throw new IllegalArgumentException("no chat " + chatId);
        if (!c.members.containsKey(user)) c.members.put(user, nowSeconds());
        return store(c, user, encodedMsg).id;
    }

    /** The stored messages of a chat, oldest first, as maps (id, chat_id, user, ts, msg). */
    public synchronized List<Map<String, Object>> messages(String chatId) {
        List<Map<String, Object>> out = new ArrayList<>();
        ChatRec c = chats.get(chatId);
        if (c != null) for (MsgRec m : c.msgs) out.add(m.toMap("msg"));
        return out;
    }

    /** The ids of the chats a user is member of. */
    public synchronized List<String> chatsOf(String user) {
        List<String> out = new ArrayList<>();
        for (ChatRec c : chats.values()) if (c.members.containsKey(user)) out.add(c.id);
        return out;
    }

    /** A member's read mark in a chat (null before the first). */
    public synchronized Long readId(String chatId, String user) {
        ChatRec c = chats.get(chatId);
        return c == null ? null : c.readIds.get(user);
    }

    /** A member's chat property (is_top, is_remove, ...) as last set. */
    public synchronized Object property(String chatId, String user, String key) {
        ChatRec c = chats.get(chatId);
        Map<String, Object> p = c == null ? null : c.props.get(user);
        return p == null ? null : p.get(key);
    }

    /** What the clients published with xchat.event.client.pub, in order (name first). */
    public List<List<Object>> published() {
        return new ArrayList<>(published);
    }

    /** A user profile answered to xchat.api.user.set.file for this member id. */
    public void putProfile(long memberId, Map<String, Object> profile) {
        profiles.put(String.valueOf(memberId), profile);
    }

    /** Users connected now. */
    public List<String> connectedUsers() {
        List<String> out = new ArrayList<>();
        for (Conn c : conns) if (c.user != null) out.add(c.user);
        return out;
    }

    /** Drops every client connection after telling its user DISCONNECTED (a lost network). */
    public void dropConnections() {
        for (Conn c : conns) {
            if (c.user != null) c.event("xchat.event.status." + c.user, "DISCONNECTED", null);
            c.close();
        }
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(c::readLoop, "chat-stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Conn {
        final Socket socket;
        final Writer out;
        volatile String user;
        final Map<Integer, CookRec> cooking = new ConcurrentHashMap<>();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    handle(this, JsonParser.parseString(line).getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                // connection gone or a frame that is no JSON object: the connection ends
            }
            close();
        }

        void write(Map<String, Object> frame) {
            String line = gson.toJson(frame);
            synchronized (out) {
                try {
                    out.write(line);
                    out.write('\n');
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void event(String topic, Object... args) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("type", "event");
            f.put("topic", topic);
            f.put("args", list(args));
            write(f);
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ frames

    private void handle(Conn conn, JsonObject frame) {
        String type = str(frame.get("type"));
        JsonObject opts = frame.has("opts") && frame.get("opts").isJsonObject() ? frame.getAsJsonObject("opts") : new JsonObject();
        JsonArray args = frame.has("args") && frame.get("args").isJsonArray() ? frame.getAsJsonArray("args") : new JsonArray();
        String method = str(frame.get("method"));
        if ("reply".equals(type)) {
            cooked(conn, frame);
            return;
        }
        if (opts.has("user") && !opts.get("user").isJsonNull()) conn.user = str(opts.get("user"));
        if ("send".equals(type)) {
            try {
                onSend(conn, method, args);
            } catch (RuntimeException ignored) {
                // a send is not answered, a bad one is dropped
            }
            return;
        }
        if (!"call".equals(type)) return;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", "result");
        result.put("id", frame.get("id").getAsInt());
        List<Runnable> after = new ArrayList<>();
        try {
            result.put("values", onCall(conn, method, args, opts, after));
        } catch (RuntimeException e) {
            result.put("error", String.valueOf(e.getMessage()));
        }
        conn.write(result);
        for (Runnable r : after) r.run();
    }

    private List<Object> onCall(final Conn conn, String method, JsonArray args, JsonObject opts, List<Runnable> after) {
        final String user = conn.user;
        switch (method) {
            case "xchat.user.connect": {
                if (user == null || user.isEmpty()) throw new IllegalArgumentException("no user");
                if (args.size() == 0 || args.get(0).isJsonNull() || str(args.get(0)).isEmpty())
                    throw new IllegalArgumentException("no token");
                after.add(() -> {
                    conn.event("xchat.event.status." + user, "CONNECTED", null);
                    conn.event("xchat.event.chats.synced." + user, chatsOf(user));
                });
                return list(true);
            }
            case "xchat.user.disconnect": {
                if (user != null) after.add(() -> conn.event("xchat.event.status." + user, "CLOSED", null));
                return list(true);
            }
            case "xchat.api.chat.list":
                return list(listChats(user, args));
            case "xchat.api.chat.fetch":
                return list(fetchChat(user, str(args.get(0))));
            case "xchat.api.chat.msgs":
                return list(fetchMsgs(user, str(args.get(0)), lng(arg(args, 1)), lng(arg(args, 2)), lng(arg(args, 3)),
                        arg(args, 4) != null && arg(args, 4).getAsBoolean()));
            case "xchat.api.chat.set":
                return list(setProperty(user, str(args.get(0)), str(args.get(1)), plain(arg(args, 2))));
            case "xchat.api.msgs.send":
                return list(sendMsgs(conn, user, str(args.get(0)), args.get(1).getAsJsonArray(), str(arg(args, 2)), str(arg(args, 3)), after));
            case "xchat.api.msgs.update":
                return list(updateMsg(user, str(args.get(0)), str(arg(args, 1)), arg(args, 2), str(arg(args, 3))));
            case "xchat.api.user.set.file": {
                JsonElement id = arg(args, 0);
                Map<String, Object> p = id == null ? null : profiles.get(String.valueOf(lng(id)));
                return list(p);
            }
            case "xchat.api.client.call":
                return list(clientCall(user, args));
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
    }

    private void onSend(Conn conn, String method, JsonArray args) {
        if ("xchat.event.client.pub".equals(method)) {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : args) l.add(plain(e));
            published.add(l);
        } else if ("xchat.event.chat.set.read_id".equals(method)) {
            setReadId(conn.user, str(args.get(0)), lng(arg(args, 1)));
        }
    }

    // ------------------------------------------------------------------ chats

    private synchronized List<Object> listChats(String user, JsonArray queries) {
        List<Object> out = new ArrayList<>();
        List<String> users = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // each query: [chatId, type, label, hidden, userId]
        for (JsonElement q : queries) {
            if (!q.isJsonArray()) continue;
            JsonArray a = q.getAsJsonArray();
            String chatId = str(arg(a, 0));
            String userId = str(arg(a, 4));
            if (chatId != null && !chatId.isEmpty()) ids.add(chatId);
            if (userId != null && !userId.isEmpty()) users.add(userId);
        }
        if (users.isEmpty() && user != null) users.add(user);
        for (ChatRec c : chats.values()) {
            for (String u : users) {
                if (c.members.containsKey(u) && (ids.isEmpty() || ids.contains(c.id))) {
                    out.add(userChat(c, u));
                    break;
                }
            }
        }
        // the most recently active first
        Collections.sort(out, (a, b) -> Long.compare(
                (Long) ((Map<?, ?>) b).get("active_ts"), (Long) ((Map<?, ?>) a).get("active_ts")));
        return out;
    }

    private synchronized Map<String, Object> fetchChat(String user, String chatId) {
        ChatRec c = member(user, chatId);
        return userChat(c, user);
    }

    private synchronized Map<String, Object> fetchMsgs(String user, String chatId, Long left, Long right, Long limit, boolean msgsOnly) {
        ChatRec c = member(user, chatId);
        List<MsgRec> range = new ArrayList<>();
        for (MsgRec m : c.msgs) {
            if ((left == null || m.id > left) && (right == null || m.id < right)) range.add(m);
        }
        if (limit != null && limit > 0 && range.size() > limit) {
            // anchored at the start when only the start is given, else at the newest end
            range = left != null && right == null ? range.subList(0, limit.intValue())
                    : range.subList(range.size() - limit.intValue(), range.size());
        }
        List<Object> msgs = new ArrayList<>();
        for (MsgRec m : range) msgs.add(m.toMap("msg"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgs", msgs);
        if (!msgsOnly) {
            List<Object> txd = new ArrayList<>();
            for (MsgRec t : c.txs) if (eq(t.user, user)) txd.add(t.toMap("tx"));
            out.put("txd", txd);
        }
        return out;
    }

    private synchronized boolean setProperty(String user, String chatId, String key, Object value) {
        ChatRec c = member(user, chatId);
        Map<String, Object> p = c.props.get(user);
        if (p == null) c.props.put(user, p = new LinkedHashMap<>());
        p.put(key, value);
        emitChat(c, user);
        return true;
    }

    private synchronized void setReadId(String user, String chatId, Long readId) {
        ChatRec c = chats.get(chatId);
        if (c == null || user == null || !c.members.containsKey(user) || readId == null) return;
        Long old = c.readIds.get(user);
        if (old == null || readId > old) {
            c.readIds.put(user, readId);
            emitChat(c, user);
        }
    }

    private synchronized List<Object> sendMsgs(Conn conn, String user, String chatId, JsonArray msgArgs, String content, String txType, List<Runnable> after) {
        ChatRec c = member(user, chatId);
        List<Object> ids = new ArrayList<>();
        for (JsonElement a : msgArgs) {
            // a bare encoded message, or [encoded, map]
            String encoded = a.isJsonArray() ? str(a.getAsJsonArray().get(0)) : str(a);
            if (encoded == null) throw new IllegalArgumentException("empty message");
            if ("ripe".equals(txType)) {
                final MsgRec tx = new MsgRec(nextMsgId++, c.id, user, nowSeconds(), encoded);
                tx.status = "sending";
                c.txs.add(tx);
                ids.add(tx.id);
                final Long lastId = c.msgs.isEmpty() ? null : c.msgs.get(c.msgs.size() - 1).id;
                final ChatRec chat = c;
                after.add(() -> cook(conn, chat, tx, lastId));
            } else {
                ids.add(store(c, user, encoded).id);
            }
        }
        return ids;
    }

    /** Hands a ripe transmission back to its sender for cooking. */
    private void cook(Conn conn, ChatRec c, MsgRec tx, Long lastId) {
        int id = nextRequestId.incrementAndGet();
        conn.cooking.put(id, new CookRec(c, tx));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("type", "request");
        f.put("id", id);
        f.put("name", "xchat.handler.msg.cooking");
        f.put("args", list(c.id, tx.msg, lastId, c.label(tx.user)));
        synchronized (this) {
            emitChatMsg(c);
        }
        conn.write(f);
    }

    /** The client's answer to a cooking request: the message to store, or an error. */
    private synchronized void cooked(Conn conn, JsonObject frame) {
        CookRec r = conn.cooking.remove(frame.get("id").getAsInt());
        if (r == null) return;
        JsonElement values = frame.get("values");
        if (frame.has("error") && !frame.get("error").isJsonNull() || values == null || !values.isJsonArray()
                || values.getAsJsonArray().size() == 0 || values.getAsJsonArray().get(0).isJsonNull()) {
            r.tx.status = "failed";
            r.tx.state = frame.has("error") ? Collections.<String, Object>singletonMap("error", plain(frame.get("error"))) : null;
            emitChatMsg(r.chat);
            return;
        }
        r.chat.txs.remove(r.tx);
        store(r.chat, r.tx.user, str(values.getAsJsonArray().get(0)));
    }

    private synchronized Map<String, Object> updateMsg(String user, String chatId, String msgId, JsonElement state, String body) {
        ChatRec c = chats.get(chatId);
        if (c == null || msgId == null) return null;
        for (MsgRec m : c.msgs) {
            if (String.valueOf(m.id).equals(msgId)) {
                if (state != null && !state.isJsonNull()) m.state = Collections.<String, Object>singletonMap("state", plain(state));
                if (body != null && !body.isEmpty()) m.msg = body;
                emitChatMsg(c);
                return m.toMap("msg");
            }
        }
        return null;
    }

    private synchronized Object clientCall(String user, JsonArray args) {
        String name = str(arg(args, 0));
        if ("updateCsMsgStatus".equals(name)) {
            // [name, chatId, msgId, status]: the member has read up to that message
            String chatId = str(arg(args, 1));
            Long msgId = lng(arg(args, 2));
            ChatRec c = chats.get(chatId);
            if (c == null || msgId == null) return false;
            setReadId(user, chatId, msgId);
            return true;
        }
        throw new IllegalArgumentException("unknown client call " + name);
    }

    private MsgRec store(ChatRec c, String user, String encoded) {
        MsgRec m = new MsgRec(nextMsgId++, c.id, user, nowSeconds(), encoded);
        c.msgs.add(m);
        c.updated = m.ts;
        // the writer has read what they wrote
        c.readIds.put(user, m.id);
        emitChatMsg(c);
        for (Conn conn : conns) {
            if (conn.user != null && c.members.containsKey(conn.user)) {
                if (!eq(conn.user, user)) conn.event("xchat.event.msg." + conn.user, "chat", m.toMap("msg"));
                conn.event("xchat.event.chat." + conn.user, list(userChat(c, conn.user)));
            }
        }
        return m;
    }

    private void emitChatMsg(ChatRec c) {
        for (Conn conn : conns) {
            if (conn.user != null && c.members.containsKey(conn.user)) {
                conn.event("xchat.event.chat.msg." + conn.user, list(c.id));
            }
        }
    }

    private void emitChat(ChatRec c, String user) {
        for (Conn conn : conns) {
            if (eq(conn.user, user)) conn.event("xchat.event.chat." + user, list(userChat(c, user)));
        }
    }

    private ChatRec member(String user, String chatId) {
        ChatRec c = chats.get(chatId);
        if (c == null) throw new IllegalArgumentException("no chat " + chatId);
        if (user == null || !c.members.containsKey(user)) throw new IllegalArgumentException("not a member of " + chatId);
        return c;
    }

    /** One member's view of a chat, in the keys UserChat and Chat read. */
    private Map<String, Object> userChat(ChatRec c, String user) {
        Map<String, Object> props = c.props.containsKey(user) ? c.props.get(user) : Collections.<String, Object>emptyMap();
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("id", c.id);
        chat.put("type", c.type);
        chat.put("title", c.title);
        chat.put("tag", "");
        chat.put("msg_id", c.msgs.isEmpty() ? null : c.msgs.get(c.msgs.size() - 1).id);
        chat.put("ext", "");
        chat.put("created", c.created);
        chat.put("updated", c.updated);
        chat.put("domain", c.domain);
        chat.put("biz_id", c.bizId);
        chat.put("domain_type", c.domainType);
        chat.put("identity", "");
        chat.put("business_data", c.businessData);
        chat.put("is_finish", c.finished);
        chat.put("is_deleted", false);
        chat.put("label", c.label(user));
        chat.put("is_remove", Boolean.TRUE.equals(props.get("is_remove")));
        chat.put("is_top", Boolean.TRUE.equals(props.get("is_top")));

        List<Object> members = new ArrayList<>();
        for (Map.Entry<String, Long> m : c.members.entrySet()) {
            Map<String, Object> mm = new LinkedHashMap<>();
            mm.put("user", m.getKey());
            mm.put("joined", m.getValue());
            members.add(mm);
        }
        Long readId = c.readIds.get(user);
        long unread = 0;
        for (MsgRec m : c.msgs) if (!eq(m.user, user) && (readId == null || m.id > readId)) unread++;

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chat_id", c.id);
        out.put("chat", chat);
        out.put("member", user);
        out.put("members", members);
        out.put("dnd", false);
        out.put("label", c.label(user));
        out.put("leftID", c.msgs.isEmpty() ? null : c.msgs.get(0).id);
        out.put("rightID", c.msgs.isEmpty() ? null : c.msgs.get(c.msgs.size() - 1).id);
        out.put("readID", readId);
        out.put("unreadCount", unread);
        out.put("active_ts", c.updated);
        if (!c.msgs.isEmpty()) {
            out.put("last_msg_type", "msg");
            out.put("last_msg", c.msgs.get(c.msgs.size() - 1).toMap("msg"));
        }
        return out;
    }

    // ------------------------------------------------------------------ records

    private static final class ChatRec {
        String id;
        String type;
        String domain;
        String bizId;
        String title;
        String domainType;
        String businessData;
        boolean finished;
        long created;
        long updated;
        final Map<String, Long> members = new LinkedHashMap<>();
        final List<MsgRec> msgs = new ArrayList<>();
        final List<MsgRec> txs = new ArrayList<>();
        final Map<String, Long> readIds = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> props = new LinkedHashMap<>();

        String label(String user) {
            Map<String, Object> p = props.get(user);
            Object l = p == null ? null : p.get("label");
            return l == null ? null : String.valueOf(l);
        }
    }

    private static final class MsgRec {
        final long id;
        final String chatId;
        final String user;
        final long ts;
        String msg;
        String status;
        Object state;

        MsgRec(long id, String chatId, String user, long ts, String msg) {
            this.id = id;
            this.chatId = chatId;
            this.user = user;
            this.ts = ts;
            this.msg = msg;
        }

        Map<String, Object> toMap(String type) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("id", id);
            m.put("sid", id);
            m.put("chat_id", chatId);
            m.put("user", user);
            m.put("ts", ts);
            m.put("msg", msg);
            if (status != null) {
                m.put("status", status);
                m.put("failed", "failed".equals(status));
            }
            if (state != null) m.put("state", state);
            return m;
        }
    }

    private static final class CookRec {
        final ChatRec chat;
        final MsgRec tx;

        CookRec(ChatRec chat, MsgRec tx) {
            this.chat = chat;
            this.tx = tx;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static List<Object> list(Object... values) {
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, values);
        return l;
    }

    private static JsonElement arg(JsonArray a, int i) {
        return i < a.size() && !a.get(i).isJsonNull() ? a.get(i) : null;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long lng(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? (long) p.getAsDouble() : Long.valueOf(p.getAsString());
    }

    /** A JSON value as plain Java (Map, List, String, Boolean, Long or Double). */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }
}
