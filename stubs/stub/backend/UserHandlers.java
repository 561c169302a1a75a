// Stand-in for the app's servers (backend stand-in, tests only): account entry, identity, the "My"
// tab, cities, web auth codes and push registration.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The methods: password recovery and phone binding, WeChat binding, protocol consent, the
 * "My" tab's red packets / coupons / banners / bonus, the city lists, web auth codes, the push
 * device token and the calls made after every login (device binding, JWT, location).
 * <p>
 * Tables in the store (what the jobs create, listed afterwards): "agreedProtocols" (userMemberId,
 * protocolCode), "weChatBinds" (userMemberId, openId, unionId, type, nickname), "deviceTokens"
 * (userMemberId, deviceToken), "boundDevices" (userMemberId, imei), "locations", and the tables a
 * test may fill: "redPackets" (userMemberId, money, vouchers*: issued by the back office's
 * {@link #issueVoucher}), "bonus" (userMemberId, money, title, url: awarded by {@link #awardBonus}),
 * "coupons", "banners". The city table is "cities" (Id, parentId, name, level, enable), the same
 * places as the app's city database asset.
 */
public final class UserHandlers {

    private UserHandlers() {
    }

    public static void register(BackendServer b) {
        Store s = b.store;
        seedCities(s);

        // ------------------------------------------------------------ password and phone

        // 找回密码第一步：校验短信验证码，返回该手机号的登录名（验证码留待重置密码时使用）
        b.register("user_ValidateCode", r -> {
            String mobile = r.param("mobile");
            if (!s.checkCode(mobile, r.param("verifycode"))) throw new ApiError("3", "验证码错误");
            Store.User u = s.findByAccount(mobile);
            if (u == null) throw new ApiError("4", "该手机号码未注册");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("loginName", u.accountName != null ? u.accountName : u.mobilePhone);
            return out;
        });

        b.register("user_resetpwd", r -> {
            String mobile = r.param("mobile");
            Store.User u = s.findByAccount(mobile);
            if (u == null) throw new ApiError("4", "该手机号码未注册");
            if (!s.useCode(mobile, r.param("verifycode"))) throw new ApiError("3", "验证码错误");
            String pwd = r.param("newpwd");
            if (pwd == null || pwd.isEmpty()) throw new ApiError("3", "请输入新密码");
            u.password = pwd;
            return null;
        });

        // 无手机号账户绑定手机
        b.register("user_ValidateMobile", r -> {
            Store.User u = user(s, r);
            String mobile = r.param("newmobile");
            Store.User other = s.findByAccount(mobile);
            if (other != null && other != u) throw new ApiError("5", "该手机号码已被其他账户绑定");
            if (!s.useCode(mobile, r.param("verifycode"))) throw new ApiError("3", "验证码错误");
            u.mobilePhone = mobile;
            return null;
        });

        // ------------------------------------------------------------ after login

        b.register("BindDeviceAndUser", r -> {
            Store.User u = user(s, r);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userMemberId", u.userMemberId);
            row.put("imei", r.param("imei"));
            row.put("imsi", r.param("imsi"));
            s.table("boundDevices").add(row);
            return null;
        });

        // 查询用的 jwt：登录用户一人一个；未登录（服务首页的查询）发一个匿名的
        b.register("base_GetJwtToken", r -> {
            Store.User u = s.findByToken(r.token());
            Object jwt = u == null ? null : u.extra.get("jwt");
            if (jwt == null) {
                jwt = UUID.randomUUID().toString().replace("-", "");
                if (u != null) u.extra.put("jwt", jwt);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("task_agency_jwt", jwt);
            return out;
        });

        b.register("base_UpdateUserLocation", r -> {
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.remove("token");
            s.table("locations").add(row);
            return null;
        });

        b.register("Sys_sendDeviceToken", r -> {
            String deviceToken = r.param("deviceToken");
            if (deviceToken == null || deviceToken.isEmpty()) throw new ApiError("3", "deviceToken为空");
            Store.User u = s.findByToken(r.token());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userMemberId", u == null ? 0 : u.userMemberId);
            row.put("deviceToken", deviceToken);
            row.put("platform", r.param("platform"));
            s.table("deviceTokens").add(row);
            return null;
        });

        // ------------------------------------------------------------ protocols, auth codes

        b.register("base_agreeSomeProtocol", r -> {
            Store.User u = user(s, r);
            String code = r.param("protocolCode");
            if (code == null || code.isEmpty()) throw new ApiError("3", "协议编号为空");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userMemberId", u.userMemberId);
            row.put("protocolCode", code);
            s.table("agreedProtocols").add(row);
            return null;
        });

        b.register("base_getAuthCode", r -> authCode(s, r, "authCode"));
        b.register("base_getTeamMixAuthCode", r -> authCode(s, r, "teamMixAuthCode"));

        // ------------------------------------------------------------ WeChat

        // type 1：账户绑定的微信用户（微信登录），2：公众号（用户在微信里关注并绑定）
        b.register("wechat_isBind", r -> {
            Store.User u = user(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isBind", findBind(s, u, r.intParam("type", 1)) != null);
            return out;
        });

        b.register("wechat_bindUser", r -> {
            Store.User u = user(s, r);
            String openId = r.param("openId"), unionId = r.param("unionId");
            if ((openId == null || openId.isEmpty()) && (unionId == null || unionId.isEmpty()))
                throw new ApiError("3", "缺少微信用户标识");
            int type = r.intParam("type", 1);
            Map<String, Object> row = findBind(s, u, type);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("userMemberId", u.userMemberId);
                row.put("type", type);
                s.table("weChatBinds").add(row);
            }
            row.put("openId", openId);
            row.put("unionId", unionId);
            row.put("nickname", r.param("nickname"));
            if (type == 1) {
                // the account can then sign in with this WeChat user (base_simpleLogin by openId)
                u.extra.put("openId", openId);
                u.extra.put("unionId", unionId);
            }
            return null;
        });

        // 公众号绑定检查：已绑定即视为已关注
        b.register("WeChat_BindCheck", r -> {
            Store.User u = user(s, r);
            boolean bound = findBind(s, u, 2) != null;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isSubscribe", bound);
            info.put("isBind", bound);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", info);
            return out;
        });

        // ------------------------------------------------------------ "My" tab

        b.register("fm_UserRedPacketsList", r -> {
            Store.User u = EnterpriseHandlers.payer(s, r);
            List<Map<String, Object>> mine = rows(s, "redPackets", u);
            int limit = Math.max(1, r.intParam("limit", 20));
            // begin is the app's 1-based page number (MoneyAccountApi.getRedPacketsList)
            int begin = (Math.max(1, r.intParam("begin", 1)) - 1) * limit;
            double total = 0;
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> row : mine) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"vouchersId", "vouchersType", "vouchersBalance", "vouchersValue", "getDate", "expiredDate"})
                    item.put(key, row.get(key));
                boolean expired = String.valueOf(row.get("expiredDate")).compareTo(today) < 0;
                if (!expired) total += ((Number) row.get("money")).doubleValue();
                item.put("vouchersStatus", expired ? "已过期" : row.getOrDefault("vouchersStatus", "可用"));
                items.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("vouchersCount", mine.size());
            out.put("totalCount", mine.size());
            out.put("vouchersMoney", total);
            out.put("itemList", new ArrayList<>(items.subList(Math.min(begin, items.size()), Math.min(begin + limit, items.size()))));
            return out;
        });

        b.register("activity_bonusList", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> mine = rows(s, "bonus", u), awards = new ArrayList<>();
            double total = 0, done = 0, applied = 0;
            for (Map<String, Object> row : mine) {
                total += ((Number) row.get("money")).doubleValue();
                // the awards; a withdrawal writes a negative row
                if (((Number) row.get("money")).doubleValue() > 0) awards.add(row);
            }
            // the withdrawals: state 2 done, 1 in progress
            for (Map<String, Object> w : AccountHandlers.owned(s, NewsAndActivityHandlers.WITHDRAWALS, u)) {
                if (AccountHandlers.num(w.get("state")) == 2) done += AccountHandlers.num(w.get("money"));
                if (AccountHandlers.num(w.get("state")) == 1) applied += AccountHandlers.num(w.get("money"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("canWithdraw", total);
            out.put("successWithdraw", done);
            out.put("applyWithdraw", applied);
            out.put("totalCount", awards.size());
            out.put("itemList", awards);
            return out;
        });

        b.register("getActivityCoupons", r -> {
            Store.User u = user(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", rows(s, "coupons", u));
            out.put("cityList", new ArrayList<>());
            return out;
        });

        b.register("getUserInfoActivityList", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("activityList", new ArrayList<>(s.table("banners")));
            out.put("img_w", 750);
            out.put("img_h", 200);
            return out;
        });

        // ------------------------------------------------------------ cities

        b.register("base_getHotCityList", r -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> c : s.table("cities"))
                if (Boolean.TRUE.equals(c.get("hot"))) hot.add(city(c));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", hot);
            return out;
        });

        b.register("base_checkCityCanBusiness", r -> {
            int cityId = r.intParam("cityId", 0);
            Map<String, Object> c = findCity(s, cityId);
            if (c == null) throw new ApiError("3", "城市不存在");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isOk", ((Number) c.get("enable")).intValue() > 0);
            out.put("id", cityId);
            return out;
        });

        b.register("base_getProvinceList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.table("cities"))
                if (((Number) c.get("level")).intValue() == 1) list.add(city(c));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", list);
            return out;
        });

        // secondCityList: the province's cities; thirdCityList: every place below the province
        b.register("base_getAllCityList", r -> {
            int parentId = r.intParam("parentId", 0);
            List<Map<String, Object>> second = new ArrayList<>(), third = new ArrayList<>();
            for (Map<String, Object> c : s.table("cities")) {
                if (((Number) c.get("parentId")).intValue() == parentId) second.add(city(c));
                if (below(s, c, parentId)) third.add(city(c));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("secondCityList", second);
            out.put("thirdCityList", third);
            out.put("itemList", second);
            return out;
        });
    }

    /** Back office: issues a voucher (red packet) of the value to the user, usable until expiredDate (yyyy-MM-dd). */
    public static void issueVoucher(long userMemberId, String type, double value, String expiredDate) {
        Store s = BackendServer.get().store;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userMemberId", userMemberId);
        row.put("money", value);
        row.put("vouchersId", s.nextId());
        row.put("vouchersType", type);
        row.put("vouchersBalance", value);
        row.put("vouchersValue", value);
        row.put("vouchersStatus", "可用");
        row.put("getDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        row.put("expiredDate", expiredDate);
        synchronized (s) {
            s.table("redPackets").add(row);
        }
    }

    /** Back office: awards the user a bonus (an activity's reward) of the money, under the title, with the activity's page. */
    public static void awardBonus(long userMemberId, double money, String title, String url) {
        Store s = BackendServer.get().store;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userMemberId", userMemberId);
        row.put("money", money);
        row.put("title", title);
        row.put("url", url);
        synchronized (s) {
            s.table("bonus").add(row);
        }
    }

    private static Store.User user(Store s, ApiRequest r) throws ApiError {
        Store.User u = s.findByToken(r.token());
        if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
        return u;
    }

    private static Map<String, Object> authCode(Store s, ApiRequest r, String key) throws ApiError {
        Store.User u = user(s, r);
        String code = UUID.randomUUID().toString().replace("-", "");
        u.extra.put(key, code);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        return out;
    }

    private static Map<String, Object> findBind(Store s, Store.User u, int type) {
        synchronized (s) {
            for (Map<String, Object> row : s.table("weChatBinds"))
                if (((Number) row.get("userMemberId")).longValue() == u.userMemberId
                        && ((Number) row.get("type")).intValue() == type)
                    return row;
        }
        return null;
    }

    private static List<Map<String, Object>> rows(Store s, String table, Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table(table)) {
                Object id = row.get("userMemberId");
                if (id instanceof Number && ((Number) id).longValue() == u.userMemberId) out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> city(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Id", c.get("Id"));
        out.put("parentId", c.get("parentId"));
        out.put("name", c.get("name"));
        out.put("enable", c.get("enable"));
        return out;
    }

    private static Map<String, Object> findCity(Store s, int id) {
        for (Map<String, Object> c : s.table("cities"))
            if (((Number) c.get("Id")).intValue() == id) return c;
        return null;
    }

    private static boolean below(Store s, Map<String, Object> c, int ancestor) {
        Map<String, Object> cur = c;
        for (int guard = 0; cur != null && guard < 10; guard++) {
            int parent = ((Number) cur.get("parentId")).intValue();
            if (parent == 0) return false;
            if (parent == ancestor) return true;
            cur = findCity(s, parent);
        }
        return false;
    }

    /**
     * The places the app's city database asset (src/main/assets/database.db) holds, with the same
     * ids: provinces (level 1) and their cities (level 2). Hot cities are marked; a city with
     * enable 0 cannot take business yet.
     */
    private static void seedCities(Store s) {
        List<Map<String, Object>> t = s.table("cities");
        if (!t.isEmpty()) return;
        String[][] provinces = {{"1", "北京"}, {"2", "上海"}, {"3", "天津"}, {"4", "重庆"}, {"5", "广东"},
                {"6", "浙江"}, {"7", "江苏"}, {"8", "四川"}, {"9", "湖北"}, {"10", "山东"}, {"11", "福建"},
                {"12", "河南"}};
        for (String[] p : provinces) t.add(place(Integer.parseInt(p[0]), 0, p[1], 1, 1, false));
        Object[][] cities = {{101, 1, "北京市", true}, {201, 2, "上海市", true}, {301, 3, "天津市", false},
                {401, 4, "重庆市", false}, {501, 5, "广州", true}, {502, 5, "深圳", true}, {503, 5, "东莞", false},
                {504, 5, "佛山", false}, {505, 5, "珠海", false}, {601, 6, "杭州", true}, {602, 6, "宁波", false},
                {603, 6, "温州", false}, {701, 7, "南京", false}, {702, 7, "苏州", false}, {703, 7, "无锡", false},
                {801, 8, "成都", true}, {802, 8, "绵阳", false}, {901, 9, "武汉", false}, {902, 9, "宜昌", false},
                {1001, 10, "济南", false}, {1002, 10, "青岛", false}, {1003, 10, "烟台", false},
                {1101, 11, "福州", false}, {1102, 11, "厦门", false}, {1201, 12, "郑州", false},
                {1202, 12, "洛阳", false}};
        for (Object[] c : cities) {
            int id = (Integer) c[0];
            // 洛阳 and 绵阳 do not take business yet
            int enable = id == 1202 || id == 802 ? 0 : 1;
            t.add(place(id, (Integer) c[1], (String) c[2], 2, enable, (Boolean) c[3]));
        }
    }

    private static Map<String, Object> place(int id, int parentId, String name, int level, int enable, boolean hot) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("Id", id);
        c.put("parentId", parentId);
        c.put("name", name);
        c.put("level", level);
        c.put("enable", enable);
        c.put("hot", hot);
        return c;
    }
}
