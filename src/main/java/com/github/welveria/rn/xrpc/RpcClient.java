package com.github.welveria.rn.xrpc;

import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.github.welveria.fastjson.FastJsonCodec;
import com.github.welveria.json.JsonCodec;
import com.github.welveria.promise.Deferred;
import com.github.welveria.promise.Promise;
import com.github.welveria.rn.helper.HelperConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Request/response client of the chat server over one TCP connection to host:port, opened on the
 * first frame written (or by connect()) and opened again after it drops.
 *
 * Wire format: every frame is one JSON object on a line of its own (UTF-8, ended by '\n'), both
 * ways.
 * <pre>
 * client to server
 *   {"type":"call","id":7,"method":"xchat.api.chat.list","args":[...],"opts":{...}}
 *       answered by one "result" frame with the same id
 *   {"type":"send","method":"xchat.event.chat.set.read_id","args":[...],"opts":{...}}
 *       not answered
 *   {"type":"reply","id":3,"values":[...]}   or   {"type":"reply","id":3,"error":"message"}
 *       the answer to a server "request"
 * server to client
 *   {"type":"result","id":7,"values":[...]}  or   {"type":"result","id":7,"error":"message"}
 *   {"type":"event","topic":"xchat.event.status.u1","args":[...]}
 *   {"type":"request","id":3,"name":"xchat.handler.msg.cooking","args":[...]}
 * </pre>
 * "opts" holds the default args (setDefaultArgs, e.g. {"user":"u1"} once connected) overlaid with
 * the options of the call. Arguments and values are plain JSON; bridge arrays and maps, bundles and
 * Java arrays are written as JSON arrays and objects. A call is rejected when its frame cannot be
 * written, when the server answers with "error", or when the connection closes before the answer.
 * Events and requests are delivered on the reader thread to the subscribers of events(topic) and
 * handlers(name).
 */
public class RpcClient {
    private static final String TAG = "XRPC";

    private final String host;
    private final int port;
    private final JsonCodec codec = new FastJsonCodec();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final AtomicInteger nextId = new AtomicInteger();
    private final Map<Integer, Deferred<RpcResult>> pending = new ConcurrentHashMap<>();
    private final Map<Integer, Socket> sentOn = new ConcurrentHashMap<>();
    private final PublishSubject<RpcEvent> eventSubject = PublishSubject.create();
    private final PublishSubject<RpcRequest> requestSubject = PublishSubject.create();
    private volatile Bundle defaultArgs = new Bundle();
    private Socket socket;
    private Writer out;

    public RpcClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setDefaultArgs(Bundle args) {
        this.defaultArgs = args != null ? args : new Bundle();
    }

    /**
     * Opens the connection unless it is open; the reader thread then dispatches what the server
     * sends.
     */
    public synchronized void connect() throws IOException {
        if (socket != null && !socket.isClosed()) {
            return;
        }
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), 10000);
        final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        socket = s;
        out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s, in);
            }
        }, "xrpc-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public Promise<RpcResult> call(String method, Object[] args, Bundle opts) {
        final Deferred<RpcResult> deferred = new Deferred<>();
        final int id = nextId.incrementAndGet();
        final Map<String, Object> frame = frame("call", method, args, opts);
        frame.put("id", id);
        pending.put(id, deferred);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(frame);
                } catch (Throwable e) {
                    pending.remove(id);
                    sentOn.remove(id);
                    deferred.reject(e);
                }
            }
        });
        return deferred.promise;
    }

    public void send(String method, Object[] args, Bundle opts) {
        final Map<String, Object> frame = frame("send", method, args, opts);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(frame);
                } catch (Throwable e) {
                    Log.w(TAG, "send failed: " + e);
                }
            }
        });
    }

    public Observable<RpcEvent> events(final String topic) {
        return eventSubject.filter(new Func1<RpcEvent, Boolean>() {
            @Override
            public Boolean call(RpcEvent event) {
                return topic.equals(event.topic);
            }
        });
    }

    public Observable<RpcRequest> handlers(final String name) {
        return requestSubject.filter(new Func1<RpcRequest, Boolean>() {
            @Override
            public Boolean call(RpcRequest request) {
                return name.equals(request.name);
            }
        });
    }

    private Map<String, Object> frame(String type, String method, Object[] args, Bundle opts) {
        Map<String, Object> options = (Map<String, Object>) toPlain(defaultArgs);
        if (opts != null) {
            options.putAll((Map<String, Object>) toPlain(opts));
        }
        Map<String, Object> frame = new HashMap<>();
        frame.put("type", type);
        frame.put("method", method);
        frame.put("args", toPlain(args != null ? args : new Object[0]));
        frame.put("opts", options);
        return frame;
    }

    private void write(Map<String, Object> frame) throws IOException {
        String line = codec.serialize(frame);
        if (HelperConfig.isDebug()) {
            Log.d(TAG, "> " + line);
        }
        synchronized (this) {
            connect();
            if ("call".equals(frame.get("type"))) {
                sentOn.put((Integer) frame.get("id"), socket);
            }
            try {
                out.write(line);
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                socket.close();
                throw e;
            }
        }
    }

    private void read(Socket s, BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (HelperConfig.isDebug()) {
                    Log.d(TAG, "< " + line);
                }
                try {
                    dispatch(codec.parse(line).toMap());
                } catch (Throwable e) {
                    Log.w(TAG, "bad frame " + line, e);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "connection lost: " + e);
        }
        closed(s);
    }

    private void closed(Socket s) {
        synchronized (this) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            if (socket == s) {
                socket = null;
            }
        }
        // Calls sent on this connection cannot be answered on a new one.
        for (Integer id : new ArrayList<>(pending.keySet())) {
            if (sentOn.get(id) != s) {
                continue;
            }
            sentOn.remove(id);
            Deferred<RpcResult> deferred = pending.remove(id);
            if (deferred != null) {
                deferred.reject(new IOException("xrpc connection closed"));
            }
        }
    }

    private void dispatch(Map<String, Object> frame) {
        String type = (String) frame.get("type");
        if ("result".equals(type)) {
            sentOn.remove(((Number) frame.get("id")).intValue());
            Deferred<RpcResult> deferred = pending.remove(((Number) frame.get("id")).intValue());
            if (deferred != null) {
                if (frame.get("error") != null) {
                    deferred.reject(new RuntimeException(String.valueOf(frame.get("error"))));
                } else {
                    deferred.resolve(new RpcResult(new JsonReadableArray((Object[]) frame.get("values"))));
                }
            }
        } else if ("event".equals(type)) {
            eventSubject.onNext(new RpcEvent((String) frame.get("topic"),
                    new JsonReadableArray((Object[]) frame.get("args"))));
        } else if ("request".equals(type)) {
            requestSubject.onNext(new RpcRequest((String) frame.get("name"),
                    new JsonReadableArray((Object[]) frame.get("args")),
                    new Reply(((Number) frame.get("id")).intValue())));
        }
    }

    /**
     * Makes a value writable as JSON: bridge arrays and maps, bundles, collections and Java arrays
     * become lists and maps; strings, numbers, booleans and null stay; anything else is written as
     * its string.
     */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        } else if (value instanceof ReadableArray) {
            ReadableArray array = (ReadableArray) value;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                switch (array.getType(i)) {
                    case Null: l.add(null); break;
                    case Boolean: l.add(array.getBoolean(i)); break;
                    case Number: l.add(array.getDouble(i)); break;
                    case String: l.add(array.getString(i)); break;
                    case Map: l.add(toPlain(array.getMap(i))); break;
                    case Array: l.add(toPlain(array.getArray(i))); break;
                }
            }
            return l;
        } else if (value instanceof ReadableMap) {
            ReadableMap map = (ReadableMap) value;
            Map<String, Object> m = new HashMap<>();
            ReadableMapKeySetIterator keys = map.keySetIterator();
            while (keys.hasNextKey()) {
                String k = keys.nextKey();
                switch (map.getType(k)) {
                    case Null: m.put(k, null); break;
                    case Boolean: m.put(k, map.getBoolean(k)); break;
                    case Number: m.put(k, map.getDouble(k)); break;
                    case String: m.put(k, map.getString(k)); break;
                    case Map: m.put(k, toPlain(map.getMap(k))); break;
                    case Array: m.put(k, toPlain(map.getArray(k))); break;
                }
            }
            return m;
        } else if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            Map<String, Object> m = new HashMap<>();
            for (String k : bundle.keySet()) {
                m.put(k, toPlain(bundle.get(k)));
            }
            return m;
        } else if (value instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                m.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
            }
            return m;
        } else if (value instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                l.add(toPlain(o));
            }
            return l;
        } else if (value.getClass().isArray()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                l.add(toPlain(Array.get(value, i)));
            }
            return l;
        }
        return value.toString();
    }

    /**
     * The promise handed out with a server request; the first settlement sends the reply. An array
     * value is the list of reply values, any other value the only one.
     */
    private class Reply implements com.facebook.react.bridge.Promise {
        private final int id;
        private final AtomicInteger settled = new AtomicInteger();

        Reply(int id) {
            this.id = id;
        }

        private void reply(String key, Object value) {
            if (settled.getAndIncrement() == 0) {
                Map<String, Object> frame = new HashMap<>();
                frame.put("type", "reply");
                frame.put("id", id);
                frame.put(key, value);
                final Map<String, Object> f = frame;
                writer.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            write(f);
                        } catch (Throwable e) {
                            Log.w(TAG, "reply failed: " + e);
                        }
                    }
                });
            }
        }

        @Override
        public void resolve(Object value) {
            Object v = toPlain(value);
            if (!(v instanceof List)) {
                List<Object> l = new ArrayList<>();
                l.add(v);
                v = l;
            }
            reply("values", v);
        }

        @Override
        public void reject(String code, String message) {
            reply("error", message != null ? message : code);
        }

        @Override
        public void reject(String code, Throwable e) {
            reply("error", e != null ? String.valueOf(e.getMessage()) : code);
        }

        @Override
        public void reject(String code, String message, Throwable e) {
            reject(code, message);
        }

        @Override
        public void reject(String message) {
            reply("error", message);
        }

        @Override
        public void reject(Throwable e) {
            reject(null, e);
        }
    }
}
