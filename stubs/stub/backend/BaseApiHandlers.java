// Stand-in for the app's servers (backend stand-in, tests only): start-up, login and register.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start-up, register and login methods (DOT_NET base_*): app info and service status, SMS
 * codes, register, password / code / third-party login, token refresh and the login info; and
 * what the main screen asks after login: launch images, city database changes, switches, the
 * counselor, the IM token and the custom menus.
 * <p>
 * Tables a test may fill: "launchImages", "cityVersions" (version, …), "switches" (switchItems, …:
 * set by the back office's {@link #setSwitch}), "versions" (set by the back office's {@link #publishVersion}),
 * "counselors" (systemMemberId, trueName, mobile, …), "menus" (code, …). Written: "devices".
 */
public final class BaseApiHandlers {

    private BaseApiHandlers() {
    }

    public static void register(BackendServer b) {
        Store s = b.store;

        b.register("base_checkServiceStatus", r -> null);

        // 版本、是否须先登录、城市库版本：后台最近发布的（publishVersion），未发布时为本应用的版本
        b.register("base_GetAppInfo", r -> {
            Map<String, Object> published = published(s);
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("os", "android");
            version.put("version", published.get("version"));
            version.put("updateversion", published.get("updateversion"));
            version.put("downloadurl", published.get("downloadurl"));
            version.put("needLogin", published.get("needLogin"));
            version.put("isNeedLogin", published.get("needLogin"));
            version.put("androidInReview", false);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("telphone", "400-000-0000");
            info.put("kefuEmail", "service@app.example");
            info.put("serviceQQ", "800000000");
            info.put("serviceWeiXin", "app_service");
            info.put("version", version);
            info.put("needLogin", published.get("needLogin"));
            info.put("imgUrl", System.getProperty("backend.url", ""));
            info.put("cmsImageUrl", System.getProperty("backend.url", ""));
            info.put("specialSwitch", false);
            info.put("getCheckCodePhone", "");
            info.put("cityDBVersion", published.get("cityDBVersion"));
            info.put("iosInReview", false);
            info.put("androidInReview", false);
            return info;
        });

        b.register("base_SendVerifyCode", r -> {
            String sender = r.param("sender");
            if (sender == null || sender.isEmpty()) throw new ApiError("3", "请输入手机号码");
            s.newCode(sender);
            return null;
        });

        b.register("base_IsRegister", r -> {
            boolean known = s.findByAccount(r.param("mobile")) != null;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isWhether", known);
            out.put("IsCheck", known);
            return out;
        });

        b.register("base_RegisterCheck", r -> {
            if (!s.checkCode(r.param("mobilePhone"), r.param("checkCode")))
                throw new ApiError("3", "验证码错误");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isWhether", s.findByAccount(r.param("mobilePhone")) != null);
            return out;
        });

        // 手机验证码注册：新号码建账户（可带密码），已注册的号码凭验证码通过
        b.register("base_UnifiedRegister", r -> {
            String mobile = r.param("mobilePhone");
            // the code stays valid: the app logs in with it right after registering
            if (!s.checkCode(mobile, r.param("validateCode"))) throw new ApiError("3", "验证码错误");
            Store.User u = s.findByAccount(mobile);
            if (u == null) u = s.addUser(mobile, r.param("password"));
            else if (r.param("password") != null) u.password = r.param("password");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", u.userMemberId);
            out.put("loginName", u.mobilePhone);
            return out;
        });

        b.register("base_simpleLogin", r -> {
            Store.User u;
            String account = r.param("mobilePhone", r.param("email", r.param("accountName")));
            if (account != null) {
                u = s.findByAccount(account);
                if (r.param("password") != null) {
                    if (u == null || u.password == null || !u.password.equalsIgnoreCase(r.param("password")))
                        throw new ApiError("22", "用户名或密码错误");
                } else if (!s.useCode(account, r.param("validateCode"))) {
                    throw new ApiError("3", "验证码错误");
                } else if (u == null) {
                    u = s.addUser(account, null);
                }
            } else {
                u = null;
                String openId = r.param("openId"), unionId = r.param("unionId");
                for (Store.User x : s.users)
                    if ((openId != null && openId.equals(x.extra.get("openId")))
                            || (unionId != null && unionId.equals(x.extra.get("unionId"))))
                        u = x;
                if (u == null) throw new ApiError("18", "该微信未绑定账号");
            }
            s.issueTokens(u);
            return token(u);
        });

        b.register("base_refreshToken", r -> {
            Store.User u = s.findByToken(r.token());
            if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
            s.issueTokens(u);
            return token(u);
        });

        b.register("base_getUserLoginInfo", r -> {
            Store.User u = s.findByToken(r.token());
            if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userMemberId", u.userMemberId);
            user.put("mobilePhone", u.mobilePhone);
            user.put("mobileCheck", u.mobilePhone != null);
            user.put("email", u.email);
            user.put("emailCheck", u.email != null);
            user.put("accountName", u.accountName);
            user.put("personalName", u.personalName);
            user.put("personalIdCardNo", u.extra.get("citizen") == null ? null : ((Map<?, ?>) u.extra.get("citizen")).get("citizen_no"));
            user.put("accountCategory", 1);
            // the photo user_UploadImage kept; 02 its small address, as the upload answers breviaryPath
            String head = (String) u.extra.get("headPortrait");
            user.put("headPortrait01", head);
            user.put("headPortrait02", head == null ? null : head.replace(".jpg", "_s.jpg"));
            for (String key : new String[]{"personalSex", "personalBirthday", "residenceAddress", "emergencyLinkman", "emergencyContactInfo"})
                user.put(key, u.extra.get(key));
            for (String key : new String[]{"residenceProvince", "residenceCity", "residenceCounty"})
                user.put(key + "Id", u.extra.get(key));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("user", user);
            out.put("userProtocol", new ArrayList<>());
            List<Map<String, Object>> openIds = new ArrayList<>();
            if (u.extra.get("openId") != null) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("openId", u.extra.get("openId"));
                o.put("opentype", 1);
                openIds.add(o);
            }
            out.put("openIdList", openIds);
            return out;
        });

        // 设备：记下本机
        b.register("ots_saveIdfaData", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("imei", r.param("imei"));
            s.table("devices").add(row);
            return null;
        });

        // 启动图、城市库版本、开关：来自 store 的表（测试可先放入记录）
        b.register("getLaunchImageList", r -> list(s.table("launchImages")));
        b.register("getCityDBChangeHistory", r -> {
            int from = r.intParam("version", r.intParam("cityVersion", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : s.table("cityVersions"))
                if (((Number) v.getOrDefault("version", 0)).intValue() > from) rows.add(v);
            return list(rows);
        });
        b.register("api_QQXBSwitchsConfig", r -> {
            String wanted = r.param("switchItems", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : s.table("switches"))
                if (wanted.isEmpty() || wanted.equals(v.get("switchItems"))) rows.add(v);
            return list(rows);
        });

        // 登录后：我的顾问（表 "counselors"，按 userMemberId；没有时按顺序分配第一位）与即时通讯 token
        b.register("GetCounselorInfo", r -> {
            Store.User u = s.findByToken(r.token());
            if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
            List<Map<String, Object>> counselors = s.table("counselors");
            if (counselors.isEmpty()) throw new ApiError("12", "暂无顾问");
            Object assigned = u.extra.get("counselorId");
            for (Map<String, Object> c : counselors)
                if (assigned == null || assigned.equals(c.get("systemMemberId"))) {
                    u.extra.put("counselorId", c.get("systemMemberId"));
                    return c;
                }
            return counselors.get(0);
        });
        b.register("UpdateRongCloudToken", r -> {
            Store.User u = s.findByToken(r.token());
            if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
            String imToken = "im." + u.userMemberId + "." + r.param("loginCode", "1") + "." + r.param("orgId", "0");
            u.extra.put("imToken", imToken);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rcToken", imToken);
            out.put("rc_userToken", imToken);
            out.put("newImToken", imToken);
            out.put("newImGroupId", "group." + u.userMemberId);
            return out;
        });

        // 自定义菜单：表 "menus" 中 code 属于所请求代码（用 | 连接）的记录
        b.register("cms_appCodeList", r -> {
            List<String> codes = java.util.Arrays.asList(r.param("code", "").split("\\|"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : s.table("menus"))
                if (codes.contains(String.valueOf(m.get("code")))) rows.add(m);
            return list(rows);
        });
    }

    /** Back office: turns a switch (e.g. "Recharge_Api_IsUseNew") on or off for every app. */
    public static void setSwitch(String switchItems, boolean openStatus) {
        Store s = BackendServer.get().store;
        synchronized (s) {
            Map<String, Object> row = null;
            for (Map<String, Object> v : s.table("switches"))
                if (switchItems.equals(v.get("switchItems"))) row = v;
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("firstCategory", "");
                row.put("secondCategory", "");
                row.put("switchItems", switchItems);
                s.table("switches").add(row);
            }
            row.put("openStatus", openStatus);
        }
    }

    /**
     * Back office: publishes an app version: the newest version, the lowest version that may still
     * run (an older app must update), whether the app asks for a login first, and the city
     * database version (its changes are the "cityVersions" rows).
     */
    public static void publishVersion(String version, String updateVersion, boolean needLogin, int cityDBVersion) {
        Store s = BackendServer.get().store;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("version", version);
        row.put("updateversion", updateVersion);
        row.put("downloadurl", "https://www.app.example/download/app-" + version + ".apk");
        row.put("needLogin", needLogin);
        row.put("cityDBVersion", cityDBVersion);
        synchronized (s) {
            s.table("versions").add(row);
        }
    }

    /** The version last published; until one is, the app's own (its manifest's versionName). */
    private static Map<String, Object> published(Store s) {
        synchronized (s) {
            List<Map<String, Object>> rows = s.table("versions");
            if (!rows.isEmpty()) return rows.get(rows.size() - 1);
        }
        Map<String, Object> own = new LinkedHashMap<>();
        own.put("version", "5.0.4");
        own.put("updateversion", "5.0.4");
        own.put("downloadurl", "");
        own.put("needLogin", false);
        own.put("cityDBVersion", 0);
        return own;
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("itemList", new ArrayList<>(rows));
        out.put("totalCount", rows.size());
        return out;
    }

    private static Map<String, Object> token(Store.User u) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("token", u.token);
        t.put("teammixtoken", u.teammixToken);
        t.put("usermemberId", u.userMemberId);
        t.put("userName", u.personalName);
        t.put("loginName", u.accountName);
        t.put("mobile", u.mobilePhone);
        t.put("email", u.email);
        return t;
    }
}
