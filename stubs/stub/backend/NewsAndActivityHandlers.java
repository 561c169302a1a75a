// Stand-in for the app's servers (backend stand-in, tests only): news articles (CMS), system
// message detail and read mark, activities and their share, activity messages, the bonus withdrawal to the balance, a bank card or
// WeChat with its bank cards and records, the user's
// document library and uploads, the counselor consult
// (which opens a chat on the chat stand-in, stub.chat.ChatServer), the social-insurance /
// housing-fund / tax pay-line and income-tax calculators, and the pay-line e-mail.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.chat.ChatServer;

/**
 * Calculators: the rates are a fixed reference table (养老 8%/16%, 医疗 2%/9.5%, 失业 0.5%/0.5%,
 * 工伤 0/0.4%, 生育 0/0.8%, 公积金 12%/12%; bases clamped to 3000..25000 for 社保 and 2000..25000
 * for 公积金); the income tax follows the monthly (5000 threshold) and yearly (60000) bracket tables
 * of the individual income tax. Everything else is computed from what the request sends and
 * what users created before (articles are published by {@link #publishArticle}, system messages by
 * {@link #sendSystemMessage}).
 */
public final class NewsAndActivityHandlers {

    private NewsAndActivityHandlers() {
    }

    static final String ARTICLES = "articles";
    static final String FILES = "files";
    static final String EMAILS = "emails";
    static final String CONSULTS = "consults";
    static final String ACTIVITY_MESSAGES = "activityMessages";
    static final String CARDS = "withdrawCards";
    static final String WITHDRAWALS = "withdrawals";
    static final String ACTIVITIES = "activities";

    /** The smallest bonus withdrawal. */
    static final double MIN_WITHDRAW = 5;

    static final double SI_MIN = 3000, SI_MAX = 25000, AF_MIN = 2000, AF_MAX = 25000, IT_BASE = 5000;

    /** 社保 items: categoryValue, name, personal ratio %, company ratio %. */
    static final Object[][] SI_ITEMS = {
            {1, "养老保险", 8.0, 16.0},
            {2, "医疗保险", 2.0, 9.5},
            {3, "失业保险", 0.5, 0.5},
            {4, "工伤保险", 0.0, 0.4},
            {5, "生育保险", 0.0, 0.8},
    };
    static final Object[] AF_ITEM = {6, "住房公积金", 12.0, 12.0};

    private static BackendServer server;

    public static void register(BackendServer b) {
        server = b;
        final Store s = b.store;

        // ------------------------------------------------------------ news (CMS)
        b.register("cms_homeArticleList", r -> page(articles(s, null), r.intParam("pageIndex", 1), r.intParam("pageSize", 10)));
        b.register("cms_articleList", r -> page(articles(s, r.param("type")), r.intParam("pageIndex", 1), r.intParam("pageSize", 10)));

        // ------------------------------------------------------------ system messages (AccountHandlers' table)
        b.register("msg_UserSystemMsg", r -> {
            Store.User u = AccountHandlers.user(s, r);
            Map<String, Object> m = message(s, u, r.intParam("msgId", 0));
            return map("item", AccountHandlers.strip(m));
        });
        b.register("msg_ReadASystemMsg", r -> {
            Store.User u = AccountHandlers.user(s, r);
            message(s, u, r.intParam("id", 0)).put("isRead", true);
            return null;
        });

        // ------------------------------------------------------------ activity messages
        b.register("activity_systemMsgList", r -> {
            Store.User u = AccountHandlers.user(s, r);
            List<Map<String, Object>> mine = AccountHandlers.strip(AccountHandlers.newestFirst(AccountHandlers.owned(s, ACTIVITY_MESSAGES, u)));
            int begin = Math.max(1, r.intParam("begin", 1));
            int limit = Math.max(1, r.intParam("limit", 20));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = begin - 1; i < mine.size() && i < begin - 1 + limit; i++) items.add(mine.get(i));
            return map("totalCount", mine.size(), "itemList", items);
        });
        b.register("msg_ReadAllActivityMsg", r -> {
            Store.User u = AccountHandlers.user(s, r);
            for (Map<String, Object> m : AccountHandlers.owned(s, ACTIVITY_MESSAGES, u)) m.put("isRead", true);
            return null;
        });

        // ------------------------------------------------------------ activities (published by publishActivity)
        // the personal token, or the employee token when the app is in its enterprise mode
        b.register("getAppHomePageActivityList", r -> {
            if (s.findByEmployeeToken(r.token()) == null) AccountHandlers.user(s, r);
            synchronized (s) {
                return map("activityList", new ArrayList<>(s.table(ACTIVITIES)), "img_w", 0);
            }
        });
        b.register("Bargain_Activity_My", r -> {
            Store.User u = s.findByEmployeeToken(r.token()) != null ? s.employee(r) : AccountHandlers.user(s, r);
            Map<String, Object> a = null;
            synchronized (s) {
                for (Map<String, Object> row : s.table(ACTIVITIES))
                    if (String.valueOf(row.get("ID")).equals(r.param("strActivityId", ""))) a = row;
            }
            if (a == null) throw new ApiError("3", "活动不存在");
            String url = AccountHandlers.str(a.get("url"));
            return map("title", a.get("title"), "content", a.get("content"), "icon", a.get("img"),
                    "url", url + (url.contains("?") ? "&" : "?") + "activityId=" + a.get("ID") + "&inviter=" + u.userMemberId);
        });

        // the back office's images: one plain 1x1 PNG for every name
        b.register("/images/", r -> java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));

        // ------------------------------------------------------------ document library
        // with an enterprise token: the files its manager keeps for that employee
        b.register("getUserFiles", r -> {
            Store.User u = EnterpriseHandlers.anyUser(s, r);
            long employeeId = (long) AccountHandlers.num(r.param("employeeId"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : AccountHandlers.newestFirst(AccountHandlers.owned(s, FILES, u)))
                if (employeeId <= 0 || employeeId == (long) AccountHandlers.num(f.get("_employeeId")))
                    mine.add(AccountHandlers.strip(f));
            int begin = Math.max(1, r.intParam("begin", 1));
            int limit = Math.max(1, r.intParam("limit", 20));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = begin - 1; i < mine.size() && i < begin - 1 + limit; i++) items.add(mine.get(i));
            return map("totalCount", mine.size(), "itemList", items);
        });
        b.register("base_UploadFiles", r -> {
            Store.User u = AccountHandlers.user(s, r);
            if (!"(file)".equals(r.param("file"))) throw new ApiError("3", "请选择要上传的文件");
            String title = r.param("title", "");
            if (title.trim().isEmpty()) throw new ApiError("3", "请填写标题");
            long id = s.nextId();
            String path = "/upload/" + u.userMemberId + "/" + id, ext = extension(r);
            Map<String, Object> row = map("_owner", u.userMemberId, "_employeeId", (long) AccountHandlers.num(r.param("employeeId")),
                    "id", id, "title", title, "name", title, "remark", r.param("comment", ""), "fileType", "file",
                    "socialConsultantComment", "", "uploadDate", now(), "img_big", path + ext, "img_small", path + "/thumb" + ext);
            AccountHandlers.add(s, FILES, row);
            QuestionAndRecruitHandlers.keep(s, r, null, path + ext, path + "/thumb" + ext, path + "/preview" + ext);
            return map("filepath", path + ext, "imgThumbnailPath", path + "/thumb" + ext, "imgPreviewPath", path + "/preview" + ext);
        });
        // chat attachments (image, voice, file): kept and served at the whole address answered, which the chat loads as given
        b.register("base_IMGeneralUploadFiles", r -> {
            Store.User u = AccountHandlers.user(s, r);
            if (!"(file)".equals(r.param("file"))) throw new ApiError("3", "请选择要上传的文件");
            String path = "/im/" + u.userMemberId + "/" + s.nextId(), ext = extension(r), url = System.getProperty("backend.url", "") + path;
            QuestionAndRecruitHandlers.keep(s, r, null, path + ext, path + "/thumb" + ext, path + "/preview" + ext);
            return map("filepath", url + ext, "imgThumbnailPath", url + "/thumb" + ext, "imgPreviewPath", url + "/preview" + ext);
        });

        // ------------------------------------------------------------ counselor consult
        b.register("UpdateOnlineConsult", r -> {
            Store.User u = AccountHandlers.user(s, r);
            ChatServer chat = ChatServer.get();
            if (chat == null) throw new ApiError("500", "聊天服务暂不可用");
            String domain = r.param("domain", "");
            String chatId = chat.openChat(domain, r.param("type", ""), r.param("name", ""),
                    chatUser(u), counselorOf(domain));
            AccountHandlers.add(s, CONSULTS, map("_owner", u.userMemberId, "chatId", chatId, "domain", domain,
                    "app", r.param("app", ""), "sence", r.param("sence", ""), "created", now()));
            return map("chatId", chatId, "bizId", QuestionAndRecruitHandlers.consultedPoster(r.param("business_data")));
        });

        // ------------------------------------------------------------ bonus withdrawal (UserHandlers' "bonus" rows)
        b.register("activity_withdrawServiceFee", r -> map("serviceFeeRatio", 0.0, "minServiceFee", 0.0, "minApplyMoney", MIN_WITHDRAW));
        b.register("withdrawBonusToBalance", r -> {
            Store.User u = AccountHandlers.user(s, r);
            double money = AccountHandlers.num(r.param("money"));
            double canWithdraw = 0;
            synchronized (s) {
                for (Map<String, Object> row : s.table("bonus"))
                    if (row.get("userMemberId") instanceof Number && ((Number) row.get("userMemberId")).longValue() == u.userMemberId)
                        canWithdraw += AccountHandlers.num(row.get("money"));
            }
            if (money < MIN_WITHDRAW) throw new ApiError("3", "最低提现金额为" + MIN_WITHDRAW + "元");
            if (money > round(canWithdraw)) throw new ApiError("3", "提现金额超出可提现金额");
            synchronized (s) {
                s.table("bonus").add(map("userMemberId", u.userMemberId, "money", -money, "title", "提现到账户余额",
                        "createdDate", now()));
                u.extra.put("balance", round(AccountHandlers.num(u.extra.get("balance")) + money));
                s.table(WITHDRAWALS).add(withdrawal(s, u, 1, 2, money, null));
            }
            return null;
        });

        // ------------------------------------------------------------ withdrawal to a bank card or WeChat
        b.register("activity_getWithdrawAccountInfo", r -> {
            Store.User u = AccountHandlers.user(s, r);
            List<Map<String, Object>> cards = AccountHandlers.newestFirst(AccountHandlers.owned(s, CARDS, u));
            Map<String, Object> first = cards.isEmpty() ? null : cards.get(0);
            List<Map<String, Object>> banks = new ArrayList<>();
            for (Map<String, Object> c : cards)
                banks.add(map("bankId", c.get("bankId"), "bankFullName", c.get("bankName"), "accountNumber", c.get("cardNumber"), "bankLogo", ""));
            return map("realName", realName(u), "mobile", u.mobilePhone,
                    "cardOwner", first == null ? "" : first.get("name"), "cardNumber", first == null ? "" : first.get("cardNumber"),
                    "bankId", first == null ? "" : first.get("bankId"), "bankName", first == null ? "" : first.get("bankName"),
                    "banks", banks);
        });
        b.register("activity_saveWithdrawBankCard", r -> {
            Store.User u = AccountHandlers.user(s, r);
            String card = r.param("cardNumber", "").replace(" ", "");
            if (r.param("bankId", "").isEmpty()) throw new ApiError("3", "请选择银行名称");
            if (!card.matches("\\d{16,19}")) throw new ApiError("3", "银行卡号不正确");
            if (r.param("mobile", "").isEmpty()) throw new ApiError("3", "请填写银行预留手机号");
            String real = realName(u);
            if (!real.isEmpty() && !real.equals(r.param("name", ""))) throw new ApiError("450", "持卡人姓名与实名认证姓名不一致");
            synchronized (s) {
                s.table(CARDS).removeIf(c -> AccountHandlers.num(c.get("_owner")) == u.userMemberId && card.equals(c.get("cardNumber")));
                s.table(CARDS).add(map("_owner", u.userMemberId, "bankId", r.param("bankId"), "bankName", r.param("bankName", ""),
                        "cardNumber", card, "name", r.param("name", ""), "identityCard", r.param("identityCard", ""),
                        "mobile", r.param("mobile")));
            }
            return null;
        });
        b.register("activity_delBankCard", r -> {
            Store.User u = AccountHandlers.user(s, r);
            String card = r.param("accountNumber", "");
            boolean removed;
            synchronized (s) {
                removed = s.table(CARDS).removeIf(c -> AccountHandlers.num(c.get("_owner")) == u.userMemberId && card.equals(c.get("cardNumber")));
            }
            if (!removed) throw new ApiError("3", "银行卡不存在");
            return null;
        });
        // withDrawTypeId 1: to the bank card sent (checked with the SMS code); 6: to WeChat
        b.register("activity_applyForWithdraw", r -> {
            Store.User u = AccountHandlers.user(s, r);
            int type = r.intParam("withDrawTypeId", 0);
            double money = AccountHandlers.num(r.param("money"));
            Map<String, Object> card = null;
            if (type == 1) {
                String number = r.param("cardNumber", "");
                for (Map<String, Object> c : AccountHandlers.owned(s, CARDS, u))
                    if (number.equals(c.get("cardNumber"))) card = c;
                if (card == null) throw new ApiError("3", "请设置银行卡信息");
                if (!s.useCode(u.mobilePhone, r.param("verifyCode", ""))) throw new ApiError("3", "验证码错误");
            } else if (type != 6) {
                throw new ApiError("3", "提现方式不正确");
            }
            if (money < MIN_WITHDRAW) throw new ApiError("3", "最低提现金额为" + MIN_WITHDRAW + "元");
            synchronized (s) {
                if (money > round(bonusOf(s, u))) throw new ApiError("3", "提现金额超出可提现金额");
                s.table("bonus").add(map("userMemberId", u.userMemberId, "money", -money,
                        "title", type == 1 ? "提现到银行卡" : "提现到微信", "createdDate", now()));
                s.table(WITHDRAWALS).add(withdrawal(s, u, type == 1 ? 3 : 2, 1, money, card));
            }
            return null;
        });
        b.register("activity_withdrawRecordList", r -> {
            Store.User u = AccountHandlers.user(s, r);
            int type = r.intParam("type", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> w : AccountHandlers.newestFirst(AccountHandlers.owned(s, WITHDRAWALS, u)))
                if (type == 0 || type == (int) AccountHandlers.num(w.get("cashType"))) mine.add(AccountHandlers.strip(w));
            return AccountHandlers.page(mine, r.intParam("pageIndex", 1), r.intParam("pageCount", 20));
        });

        // ------------------------------------------------------------ calculators
        b.register("xtools_getSecurityNumberCfg", r -> map(
                "si_MaxSecurityNumber", SI_MAX, "si_MinSecurityNumber", SI_MIN,
                "af_MaxSecurityNumber", AF_MAX, "af_MinSecurityNumber", AF_MIN,
                "it_BaseSecurityNumber", IT_BASE));
        b.register("api_getIncomeTaxDeductibleConfig", r -> map(
                "childrenEducation", 1000, "continueEducation", 400, "continueEducationCertificate", 3600,
                "supportElderly", 2000, "illnessMax", 80000, "houseRental", 1500, "loanInterest", 1000));
        b.register("base_calcPayLine", r -> payLine(r));
        b.register("xtools_SendEmail", r -> {
            String to = r.param("toemail", "");
            if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("3", "邮箱格式不正确");
            Map<String, Object> line = payLine(r);
            synchronized (s) {
                s.table(EMAILS).add(map("to", to, "payLine", line, "sent", now()));
            }
            return null;
        });
        b.register("api_IncomeTaxCalc_Month", r -> {
            double wage = AccountHandlers.num(r.param("wageBase"));
            if (wage <= 0) throw new ApiError("3", "请输入税前收入");
            Map<String, Object> d = monthDetail(wage, "1".equals(r.param("iscalcSi")), AccountHandlers.num(r.param("siSecurityNumber")),
                    "1".equals(r.param("iscalcAf")), AccountHandlers.num(r.param("afSecurityNumber")));
            double taxable = wage - IT_BASE - (double) d.get("sipayment") - (double) d.get("afpayment") - AccountHandlers.num(r.param("specialDeduction"));
            double tax = monthTax(taxable);
            d.put("itPayment", tax);
            d.put("afterWages", round(wage - (double) d.get("sipayment") - (double) d.get("afpayment") - tax));
            return d;
        });
        b.register("api_IncomeTaxCalc_Year", r -> {
            JsonElement list = JsonParser.parseString(r.param("wageBaseList", "[]"));
            if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiError("3", "请输入税前收入");
            double income = 0, si = 0, af = 0, special = AccountHandlers.num(r.param("specialDeduction"));
            List<Object> siList = null, afList = null;
            for (JsonElement e : (JsonArray) list) {
                Map<String, Object> m = monthDetail(num(e, "wageBase"), bool(e, "iscalcSi"), num(e, "siSecurityNumber"),
                        bool(e, "iscalcAf"), num(e, "afSecurityNumber"));
                income += num(e, "wageBase");
                si += (double) m.get("sipayment");
                af += (double) m.get("afpayment");
                siList = (List<Object>) m.get("siList");
                afList = (List<Object>) m.get("afList");
            }
            if (income <= 0) throw new ApiError("3", "请输入税前收入");
            double tax = yearTax(income - 60000 - si - af - special);
            return map("afterWages", round(income - si - af - tax), "sipayment", round(si), "afpayment", round(af),
                    "itPayment", tax, "siList", siList, "afList", afList);
        });
    }

    /** The user's bonus still to be withdrawn (UserHandlers' "bonus" rows). */
    static double bonusOf(Store s, Store.User u) {
        double total = 0;
        synchronized (s) {
            for (Map<String, Object> row : s.table("bonus"))
                if (row.get("userMemberId") instanceof Number && ((Number) row.get("userMemberId")).longValue() == u.userMemberId)
                    total += AccountHandlers.num(row.get("money"));
        }
        return total;
    }

    /** The verified name, else the name on the account. */
    static String realName(Store.User u) {
        Map<String, Object> c = AccountHandlers.cast(u.extra.get("citizen"));
        String name = c == null ? u.personalName : AccountHandlers.str(c.get("realname"));
        return name == null ? "" : name;
    }

    /** A withdrawal record: cashType 1 balance, 2 WeChat, 3 bank card; state 1 processing, 2 done. */
    static Map<String, Object> withdrawal(Store s, Store.User u, int cashType, int state, double money, Map<String, Object> card) {
        long id = s.nextId();
        return map("_owner", u.userMemberId, "recordId", id, "recordNumber", "W" + id, "state", state, "applyDate", now(),
                "successDate", state == 2 ? now() : "", "applyMoney", money, "serviceFee", 0.0, "money", money,
                "cardNumber", card == null ? "" : card.get("cardNumber"), "bankId", card == null ? "" : card.get("bankId"),
                "bankName", card == null ? "" : card.get("bankName"), "cashType", cashType);
    }

    // ================================================================== test and back-office API

    /** Publishes a news article of a tab type ("1" 政策, "2" 新闻; tab "0" 推荐 lists all); returns its id. */
    public static long publishArticle(String type, String title, String summary, String url) {
        Store s = server.store;
        long id = s.nextId();
        synchronized (s) {
            s.table(ARTICLES).add(map("id", id, "title", title, "summary", summary, "time", now(), "source", "",
                    "url", url, "type", type, "shareUrl", url, "createdDate", now(), "icon", "", "shareTitle", title,
                    "shareSummary", summary, "shareIcon", "", "isTop", 0, "pv", "0", "updatedDate", now()));
        }
        return id;
    }

    /** Sends a system message to a user (shown by msg_UserSystemMsgList and msg_UserSystemMsg); returns its id. */
    public static int sendSystemMessage(long userMemberId, int msgType, String title, String content, String relatedOrderId) {
        Store s = server.store;
        int id = (int) s.nextId();
        AccountHandlers.add(s, AccountHandlers.MESSAGES, map("_owner", userMemberId, "id", id, "isRead", false, "msgType", msgType,
                "msgtitle", title, "msgTitle", title, "msgContent", content, "toUserId", userMemberId, "createdDate", now(),
                "relatedOrderId", relatedOrderId, "params", "", "chatId", "", "activityObjectId", ""));
        return id;
    }

    /** Sends an activity message to a user (shown by activity_systemMsgList); returns its id. */
    public static int sendActivityMessage(long userMemberId, String title, String content, String activityObjectId) {
        Store s = server.store;
        int id = (int) s.nextId();
        AccountHandlers.add(s, ACTIVITY_MESSAGES, map("_owner", userMemberId, "id", id, "isRead", false, "msgType", 0,
                "msgtitle", title, "msgTitle", title, "msgContent", content, "toUserId", userMemberId, "createdDate", now(),
                "relatedOrderId", "", "params", "", "chatId", "", "activityObjectId", activityObjectId));
        return id;
    }

    /**
     * Publishes an activity, running from now, whose page and share text are these and whose
     * pop-up image is at homePageUrl (this stand-in serves a placeholder under /images/); returns its id.
     */
    public static int publishActivity(String title, String content, String url, String homePageUrl) {
        Store s = server.store;
        int id = (int) s.nextId();
        synchronized (s) {
            s.table(ACTIVITIES).add(map("ID", id, "title", title, "content", content, "url", url, "img", homePageUrl,
                    "homePageUrl", homePageUrl, "descriptionUrl", url, "beginTime", now(), "createdDate", now(), "status", 1));
        }
        return id;
    }

    /** The chat user name of an app user (the app's xchat username). */
    public static String chatUser(Store.User u) {
        return "customer_" + u.userMemberId;
    }

    /** The counselor answering the chats of a domain. */
    public static String counselorOf(String domain) {
        return "cs_" + (domain == null || domain.isEmpty() ? "service" : domain);
    }

    /** The pay-line e-mails sent so far. */
    public static List<Map<String, Object>> sentEmails() {
        synchronized (server.store) {
            return new ArrayList<>(server.store.table(EMAILS));
        }
    }

    // ================================================================== computation

    private static List<Map<String, Object>> articles(Store s, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> a : s.table(ARTICLES))
                if (type == null || type.isEmpty() || "0".equals(type) || type.equals(a.get("type"))) out.add(a);
        }
        Collections.reverse(out);
        return out;
    }

    /** The extension of the uploaded file's name (".jpg"), by which the app tells a picture and a file's type; "" without one. */
    private static String extension(ApiRequest r) {
        List<String> names = QuestionAndRecruitHandlers.uploadedFileNames(r);
        String name = names.isEmpty() ? "" : names.get(0);
        return name.matches(".*\\.[A-Za-z0-9]+") ? name.substring(name.lastIndexOf('.')) : "";
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + pageSize; i++) items.add(all.get(i));
        return map("totalCount", all.size(), "itemList", items);
    }

    private static Map<String, Object> message(Store s, Store.User u, int id) throws ApiError {
        for (String table : new String[]{AccountHandlers.MESSAGES, ACTIVITY_MESSAGES})
            for (Map<String, Object> m : AccountHandlers.owned(s, table, u))
                if ((int) AccountHandlers.num(m.get("id")) == id) return m;
        throw new ApiError("3", "消息不存在");
    }

    private static Map<String, Object> payLine(ApiRequest r) throws ApiError {
        if (r.intParam("toBizAreaId", 0) <= 0) throw new ApiError("3", "请选择要参保的城市");
        double siBase = AccountHandlers.num(r.param("sibasenumber"));
        double afBase = AccountHandlers.num(r.param("afbasenumber"));
        double itBase = AccountHandlers.num(r.param("itbasenumber"));
        List<Object> siList = new ArrayList<>();
        double siPerson = 0;
        if (siBase > 0) {
            double base = clamp(siBase, SI_MIN, SI_MAX);
            for (Object[] item : SI_ITEMS) {
                Map<String, Object> m = item(item, base);
                siPerson += (double) m.get("personPayment");
                siList.add(m);
            }
        }
        List<Object> afList = new ArrayList<>();
        double afPerson = 0;
        if (afBase > 0) {
            Map<String, Object> m = item(AF_ITEM, clamp(afBase, AF_MIN, AF_MAX));
            afPerson = (double) m.get("personPayment");
            afList.add(m);
        }
        double tax = itBase > 0 ? monthTax(itBase - IT_BASE) : 0;
        return map("itPayment", tax, "siList", siList, "afList", afList, "sipayment", round(siPerson), "afpayment", round(afPerson));
    }

    private static Map<String, Object> monthDetail(double wage, boolean calcSi, double siNumber, boolean calcAf, double afNumber) {
        List<Object> siList = new ArrayList<>();
        List<Object> afList = new ArrayList<>();
        double si = 0, af = 0;
        if (calcSi) {
            double base = clamp(siNumber > 0 ? siNumber : wage, SI_MIN, SI_MAX);
            for (Object[] item : SI_ITEMS) {
                Map<String, Object> m = item(item, base);
                m.put("maxSecurityNumber", SI_MAX);
                m.put("minSecurityNumber", SI_MIN);
                si += (double) m.get("personPayment");
                siList.add(m);
            }
        }
        if (calcAf) {
            double base = clamp(afNumber > 0 ? afNumber : wage, AF_MIN, AF_MAX);
            Map<String, Object> m = item(AF_ITEM, base);
            m.put("maxSecurityNumber", AF_MAX);
            m.put("minSecurityNumber", AF_MIN);
            af = (double) m.get("personPayment");
            afList.add(m);
        }
        return map("sipayment", round(si), "afpayment", round(af), "siList", siList, "afList", afList);
    }

    private static Map<String, Object> item(Object[] item, double base) {
        double person = round(base * (double) item[2] / 100);
        double company = round(base * (double) item[3] / 100);
        return map("categoryValue", item[0], "categoryName", item[1], "securityNumber", base,
                "personalBase", base, "enterpriseBase", base,
                "personPayment", person, "personalPayment", person, "personalRatio", (double) item[2] / 100,
                "enterprisePayment", company, "enterpriseRatio", (double) item[3] / 100,
                "personalVariable", 0, "enterpriseVariable", 0);
    }

    /** Monthly income tax of a taxable amount (after the 5000 threshold and deductions). */
    static double monthTax(double taxable) {
        double[][] t = {{3000, 3, 0}, {12000, 10, 210}, {25000, 20, 1410}, {35000, 25, 2660},
                {55000, 30, 4410}, {80000, 35, 7160}, {Double.MAX_VALUE, 45, 15160}};
        return bracket(taxable, t);
    }

    /** Yearly income tax of a taxable amount (after the 60000 threshold and deductions). */
    static double yearTax(double taxable) {
        double[][] t = {{36000, 3, 0}, {144000, 10, 2520}, {300000, 20, 16920}, {420000, 25, 31920},
                {660000, 30, 52920}, {960000, 35, 85920}, {Double.MAX_VALUE, 45, 181920}};
        return bracket(taxable, t);
    }

    private static double bracket(double taxable, double[][] table) {
        if (taxable <= 0) return 0;
        for (double[] row : table)
            if (taxable <= row[0]) return round(taxable * row[1] / 100 - row[2]);
        return 0;
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double num(JsonElement e, String key) {
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? 0 : AccountHandlers.num(v.getAsString());
    }

    private static boolean bool(JsonElement e, String key) {
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
        return v != null && !v.isJsonNull() && ("true".equals(v.getAsString()) || "1".equals(v.getAsString()));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
