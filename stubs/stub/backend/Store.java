// Stand-in for the app's servers (backend stand-in, tests only): the backend's in-memory data.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory data shared by all handlers: accounts, their tokens, the verification codes sent, and
 * free tables (a list of records per name) for the handlers' own data.
 */
public class Store {

    /**
     * One account. password is what the app sends (already an MD5 hex of the typed password).
     */
    public static class User {
        public long userMemberId;
        public String mobilePhone;
        public String email;
        public String accountName;
        public String password;
        public String personalName;
        public String token;
        public String teammixToken;
        public final Map<String, Object> extra = new LinkedHashMap<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    public final List<User> users = new ArrayList<>();
    /** The last code sent to each mobile number or email. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    public synchronized long nextId() {
        return ids.incrementAndGet();
    }

    public synchronized String newCode(String receiver) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(receiver, code);
        return code;
    }

    /** True once per sent code: a used code is removed. */
    public synchronized boolean useCode(String receiver, String code) {
        if (receiver == null || code == null || !code.equals(codes.get(receiver))) return false;
        codes.remove(receiver);
        return true;
    }

    public synchronized boolean checkCode(String receiver, String code) {
        return receiver != null && code != null && code.equals(codes.get(receiver));
    }

    public synchronized User findByAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users)
            if (account.equals(u.mobilePhone) || account.equals(u.email) || account.equals(u.accountName))
                return u;
        return null;
    }

    /** The user whose personal token this is (the employee token is refused, as the service does). */
    public synchronized User findByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users)
            if (token.equals(u.token)) return u;
        return null;
    }

    /** The user whose employee token (teammixtoken) this is. */
    public synchronized User findByEmployeeToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users)
            if (token.equals(u.teammixToken)) return u;
        return null;
    }

    /** The caller of a method the app sends with the employee token; refused (9) without it. */
    public User employee(ApiRequest r) throws ApiError {
        User u = findByEmployeeToken(r.token());
        if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
        return u;
    }

    public synchronized User addUser(String mobilePhone, String password) {
        User u = new User();
        u.userMemberId = nextId();
        u.mobilePhone = mobilePhone;
        u.password = password;
        users.add(u);
        return u;
    }

    /** Gives the user fresh personal and employee tokens. */
    public synchronized void issueTokens(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.teammixToken = UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
