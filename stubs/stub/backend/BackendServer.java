// Stand-in for the app's servers (backend stand-in, tests only): a local HTTP server that answers
// the API methods the jobs call, from an in-memory store, in each API family's reply format.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.crypto.Cipher;

/**
 * Start with {@link #start()}: it listens on a free localhost port, sets the system property
 * backend.url (which the app's ApiHost uses to send every request here) and returns the base URL.
 * A request is routed by its API name: the api= or method= query parameter, else the path (exact,
 * or the longest registered prefix ending in "/"). Handlers are registered per area (one class per
 * area, each with a static register method listed in REGISTRATIONS).
 * <p>
 * The reply's envelope follows the original host (query parameter _host) as the app parses it:
 * .NET hosts and method= (Java) APIs get RSA-encrypted data chunks (public key matching
 * AppConstants.privateKeyXml), apiplus gets {code:0,msg,data}, the contacts host {code:"OK",msg,
 * Contacts}, task-agency the bare data, every other (REST) host {code:0,msg,data}. An image a
 * handler answers (PNG bytes) is sent as it is.
 */
public final class BackendServer {

    /** Each area's handler class registers its methods here. */
    private static final List<Consumer<BackendServer>> REGISTRATIONS = new ArrayList<>();

    static {
        REGISTRATIONS.add(BaseApiHandlers::register);
        REGISTRATIONS.add(QuestionAndRecruitHandlers::register);
        REGISTRATIONS.add(BusinessHandlers::register);
        REGISTRATIONS.add(AccountHandlers::register);
        REGISTRATIONS.add(EnterpriseHandlers::register);
        REGISTRATIONS.add(UserHandlers::register);
        REGISTRATIONS.add(NewsAndActivityHandlers::register);
    }

    private static final String MODULUS = "z2MqVrGbu1UctdCPhFQvQU/b5CPqAyLRjXluqPaRaCgTmOuq5NnwUAf15ii4LwtWB9mAJAjnlpVUlL0pETfTJppYJKOjCpLNPWiW2b1Tr2rK0NRVSK7a4jQLYxKTvSPblkT3hlfi8svPsKlXCY5tPCm5+9ZkehoLhq5MdlOD5tk=";
    private static final String EXPONENT = "AQAB";

    private static BackendServer instance;

    public final Store store = new Store();
    private final Map<String, ApiHandler> handlers = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final PublicKey publicKey;
    private HttpServer server;
    private String baseUrl;

    private BackendServer() {
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Base64.getDecoder().decode(MODULUS)),
                    new BigInteger(1, Base64.getDecoder().decode(EXPONENT))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:41234 */
    public static synchronized String start() {
        if (instance == null) {
            BackendServer b = new BackendServer();
            for (Consumer<BackendServer> registration : REGISTRATIONS) registration.accept(b);
            try {
                b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            b.server.createContext("/", b::serve);
            b.server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            b.baseUrl = "http://127.0.0.1:" + b.server.getAddress().getPort();
            instance = b;
        }
        System.setProperty("backend.url", instance.baseUrl);
        return instance.baseUrl;
    }

    /** The running server (after start()). */
    public static synchronized BackendServer get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
            System.clearProperty("backend.url");
        }
    }

    /** Registers a handler by API name or path; a path ending in "/" also serves longer paths. */
    public void register(String nameOrPath, ApiHandler handler) {
        handlers.put(nameOrPath, handler);
    }

    // ------------------------------------------------------------------ serving

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> params = ApiRequest.newParams();
            parseForm(rawQuery, params);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            byte[] bytes = readAll(ex.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(body, params);
            else if (type.startsWith("multipart/form-data")) parseMultipart(body, type, params);
            String host = params.getOrDefault("_host", "");
            String path = ex.getRequestURI().getPath();
            String name = params.containsKey("api") ? params.get("api")
                    : params.containsKey("method") ? params.get("method") : path;
            ApiRequest request = new ApiRequest(name, path, host, ex.getRequestMethod(), headers, params, body, bytes);
            ApiHandler handler = find(request);
            Object data;
            String code = null, message = "";
            if (handler == null) {
                data = null;
                code = "404";
                message = "no handler for " + name;
            } else {
                try {
                    data = handler.handle(request);
                } catch (ApiError e) {
                    data = null;
                    code = e.code;
                    message = e.getMessage();
                }
            }
            if (data instanceof byte[]) replyBytes(ex, (byte[]) data);
            else reply(ex, handler == null ? 404 : 200, envelope(request, code, message, data));
        } catch (RuntimeException e) {
            reply(ex, 500, "{\"errcode\":\"500\",\"errmsg\":\"" + e.toString().replace("\"", "'") + "\"}");
        }
    }

    private ApiHandler find(ApiRequest r) {
        String trimmed = r.path.endsWith("/") && r.path.length() > 1 ? r.path.substring(0, r.path.length() - 1) : r.path;
        String last = trimmed.substring(trimmed.lastIndexOf('/') + 1);
        for (String key : new String[]{r.name, r.path, trimmed, last}) {
            ApiHandler h = key == null ? null : handlers.get(key);
            if (h != null) return h;
        }
        String best = null;
        for (String key : handlers.keySet())
            if (key.endsWith("/") && r.path.startsWith(key) && (best == null || key.length() > best.length()))
                best = key;
        return best == null ? null : handlers.get(best);
    }

    private String envelope(ApiRequest r, String code, String message, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        String host = r.host;
        if (r.params.containsKey("method") && !host.startsWith("task-agency")) {
            out.put("code", code == null ? "200" : code);
            out.put("message", message);
            out.put("data", code == null ? encrypt(data) : new ArrayList<>());
        } else if (host.startsWith("contact.")) {
            out.put("code", code == null ? "OK" : code);
            out.put("msg", message);
            out.put("Contacts", data == null ? null : data instanceof String ? data : gson.toJson(data));
        } else if (host.startsWith("apiplus.")) {
            out.put("code", code == null ? 0 : Integer.parseInt(code));
            out.put("msg", message);
            out.put("data", data);
        } else if (host.startsWith("task-agency.")) {
            return gson.toJson(data);
        } else if (r.params.containsKey("api") || host.endsWith("appservice.example")) {
            out.put("errcode", code == null ? "0" : code);
            out.put("errmsg", message);
            out.put("data", code == null ? encrypt(data) : new ArrayList<>());
        } else {
            out.put("code", code == null ? 0 : number(code));
            out.put("msg", message);
            out.put("data", data);
        }
        return gson.toJson(out);
    }

    private static Object number(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return code;
        }
    }

    /**
     * The data as JSON text, split on character boundaries into pieces of at most 117 UTF-8 bytes,
     * each encrypted with RSA/ECB/PKCS1Padding and Base64-encoded.
     */
    private List<String> encrypt(Object data) {
        List<String> chunks = new ArrayList<>();
        if (data == null) return chunks;
        String text = gson.toJson(data);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            StringBuilder piece = new StringBuilder();
            int bytes = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                String ch = new String(Character.toChars(cp));
                int len = ch.getBytes(StandardCharsets.UTF_8).length;
                if (bytes + len > 117) {
                    chunks.add(encryptPiece(cipher, piece.toString()));
                    piece.setLength(0);
                    bytes = 0;
                }
                piece.append(ch);
                bytes += len;
                i += Character.charCount(cp);
            }
            if (piece.length() > 0) chunks.add(encryptPiece(cipher, piece.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return chunks;
    }

    private String encryptPiece(Cipher cipher, String piece) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(piece.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file's bytes as they are (a handler that answers a byte[]: images). */
    private static void replyBytes(HttpExchange ex, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts of a multipart body become parameters; file parts are kept by name as "(file)". */
    private static void parseMultipart(String body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            into.put(m.group(1), head.contains("filename=") ? "(file)" : value);
        }
    }
}
