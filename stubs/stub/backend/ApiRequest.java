// Stand-in for the app's servers (backend stand-in, tests only): what a handler reads of a request.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the handlers see it: the API name, the original host (query parameter _host set
 * by the app's ApiHost), headers (lower-case names), and the parameters from the query string, a
 * form or multipart body, or the top level of a JSON body.
 */
public class ApiRequest {
    public final String name;
    public final String path;
    public final String host;
    public final String method;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    public final String body;
    public final JsonElement json;

    ApiRequest(String name, String path, String host, String method, Map<String, String> headers,
               Map<String, String> params, String body) {
        this.name = name;
        this.path = path;
        this.host = host;
        this.method = method;
        this.headers = headers;
        this.params = params;
        this.body = body;
        JsonElement parsed = null;
        String type = headers.getOrDefault("content-type", "");
        if (type.contains("json") && body != null && !body.isEmpty()) {
            try {
                parsed = JsonParser.parseString(body);
            } catch (RuntimeException ignored) {
                parsed = null;
            }
        }
        this.json = parsed;
        if (parsed != null && parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) parsed).entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    public String param(String key) {
        return params.get(key);
    }

    public String param(String key, String fallback) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String key, int fallback) {
        String v = params.get(key);
        try {
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /**
     * The caller's token: the token parameter (form or query), else a token header, else an
     * Authorization or PassportToken header without its "Bearer " prefix.
     */
    public String token() {
        String t = params.get("token");
        if (t == null || t.isEmpty()) t = header("token");
        if (t == null || t.isEmpty()) t = header("authorization");
        if (t == null || t.isEmpty()) t = header("passporttoken");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        return t;
    }

    static Map<String, String> newParams() {
        return new LinkedHashMap<>();
    }
}
