// Stand-in for the app's servers (backend stand-in, tests only): what a handler reads of a request.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import java.util.Map;

/**
 * One request as the handlers see it: the API name, the original host (query parameter _host set
 * by the app's ApiHost), headers (lower-case names), and the parameters from the query string, a
 * form or multipart body, the top level of a JSON body, or the DES-encrypted data field.
 */
public class ApiRequest {
    public final String name;
    public final String path;
    public final String host;
    public final String method;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    public final String body;
    /** The body's bytes as sent (file parts of a multipart body). */
    public final byte[] bytes;
    public final JsonElement json;

    ApiRequest(String name, String path, String host, String method, Map<String, String> headers,
               Map<String, String> params, String body, byte[] bytes) {
        this.name = name;
        this.path = path;
        this.host = host;
        this.method = method;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.bytes = bytes;
        JsonElement parsed = null;
        String type = headers.getOrDefault("content-type", "");
        if (type.contains("json") && body != null && !body.isEmpty()) {
            try {
                parsed = JsonParser.parseString(body);
            } catch (RuntimeException ignored) {
                parsed = null;
            }
        }
        if (parsed == null && params.get("data") != null) {
            parsed = desParams(params.get("data"));
        }
        this.json = parsed;
        if (parsed != null && parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) parsed).entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    /**
     * Parameters the app sent DES-encrypted (RequestManager.sendEncrypted: one field data =
     * DES/CBC/PKCS5 of their JSON, key and IV from the app's Constants.encryptDES), or null.
     */
    private static JsonElement desParams(String data) {
        try {
            byte[] key = com.ralrovel.utils.constants.Constants.encryptDES.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key, 0, 8));
            String text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e : null;
        } catch (Exception e) {
            return null;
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
