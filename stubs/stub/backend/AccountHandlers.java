// Stand-in for the app's servers (backend stand-in, tests only): money account, recharge and
// remittance, the personal profile and messages, salary cards, points, and identity checks.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The money account of the backend. Data lives in the store's tables, each record tagged with its owner
 * ("_owner", the user's userMemberId); the balance is the user extra "balance", shared with BusinessHandlers
 * (its orders are paid from it, and its unpaid orders are the amounts due here):
 * <ul>
 * <li>account.records: money records of these handlers; with BusinessHandlers' orders paid from the balance
 * (deductions) they make the user's records, newest first, each with the balance after it. Their
 * type is one of {@link #ACCOUNT_TYPES}.</li>
 * <li>account.rechargeOrders: online recharge orders (Alipay, WeChat, the new flow's pay page); they
 * stay unpaid, since no payment can be made here.</li>
 * <li>account.remittances: offline remittances of the old flow (pay_remittancerecharge), waiting for
 * review (Status 0) until the office confirms them ({@link #confirmRemittance}, Status 5);
 * account.offlinePay: those of the new flow (OfflinePayApply), cancelable while waiting (Status 0,
 * cancelled 3, confirmed 2).</li>
 * <li>account.sent: receiving-account details sent to a phone or e-mail.</li>
 * <li>account.messages and account.todos: the user's system messages and to-do items (the back
 * office's {@link #addTodo}).</li>
 * </ul>
 */
public final class AccountHandlers {

    private AccountHandlers() {
    }

    static final String RECORDS = "account.records";
    static final String RECHARGES = "account.rechargeOrders";
    static final String REMITTANCES = "account.remittances";
    static final String OFFLINE_PAY = "account.offlinePay";
    static final String SENT = "account.sent";
    static final String MESSAGES = "account.messages";
    static final String TODOS = "account.todos";
    static final String INTEGRAL = "account.integral";
    static final String CARDS = "account.salaryCards";
    static final String SALARIES = "account.salaries";

    /**
     * Account record types: 371 recharge, 372 deduction (an order paid from the balance), 373
     * withdrawal, 374 refund, 376 frozen, 377 returned.
     */
    static final Object[][] ACCOUNT_TYPES = {{371, "充值"}, {372, "扣费"}, {373, "提现"}, {374, "退款"}, {376, "冻结"}, {377, "退还"}};

    /** Receiving accounts: bank (name$bank$number$tips) and Alipay (account$name$tips). */
    static final String BANK_ACCOUNT = "示例人力资源服务有限公司$招商银行北京分行$6214830100001234$汇款时请在备注中填写注册手机号\\n到账后1个工作日内入账";
    static final String ALIPAY_ACCOUNT = "pay@hr-service.example$示例人力资源服务有限公司$转账时请在备注中填写注册手机号\\n到账后1个工作日内入账";

    /** Recharge fees per channel: code, name, ratio, fixed part. */
    static final Object[][] FEES = {{"PAY0001", "支付宝", 0.006, 0}, {"PAY0002", "微信", 0.006, 0}, {"PAY0003", "银联", 0.0, 0}, {"PAY0004", "京东", 0.0, 1}};

    /** The receiving organisation of the user's payments (the new flow's payment unit). */
    static final long PAYMENT_UNIT = 90001;

    public static void register(BackendServer b) {
        final Store s = b.store;

        // ------------------------------------------------------------ balance and records

        b.register("fm_MoneyAccountTypeList", r -> {
            EnterpriseHandlers.payer(s, r);
            List<Map<String, Object>> types = new ArrayList<>();
            for (Object[] t : ACCOUNT_TYPES) types.add(map("accountType", t[0], "accountTypeName", t[1]));
            return map("itemList", types);
        });

        b.register("fm_UserMoneyRecordSomeList", r -> {
            Store.User u = EnterpriseHandlers.payer(s, r);
            int type = r.intParam("businessType", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> rec : records(s, u))
                if (type == 0 || type == (int) num(rec.get("accountType"))) mine.add(rec);
            Map<String, Object> out = account(s, u);
            out.putAll(page(mine, r.intParam("begin", 1), r.intParam("limit", 15)));
            return out;
        });

        b.register("fm_UserMoneyTotal", r -> account(s, user(s, r)));

        b.register("fm_UserMoneyRecordDetail", r -> {
            Store.User u = user(s, r);
            Map<String, Object> rec = find(records(s, u), "accountRecordId", r.param("accountRecordId"));
            if (rec == null) throw new ApiError("3", "记录不存在");
            return rec;
        });

        b.register("fm_UserShouldPayList", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> due = dueItems(s, u);
            Map<String, Object> out = page(due, r.intParam("begin", 1), r.intParam("limit", 20));
            out.put("payment", dueTotal(due));
            out.put("nowDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return out;
        });

        b.register("fm_UserNeedPayDetailList", r -> {
            Store.User u = user(s, r);
            Map<String, Map<String, Object>> byCode = new LinkedHashMap<>();
            for (Map<String, Object> d : dueItems(s, u)) {
                String code = str(d.get("bizCode"));
                Map<String, Object> item = byCode.get(code);
                if (item == null) {
                    item = map("itemName", d.get("bizCodeDesc"), "itemCounts", 0, "itemAmount", 0.0, "bizCode", code);
                    byCode.put(code, item);
                }
                item.put("itemCounts", (int) num(item.get("itemCounts")) + 1);
                item.put("itemAmount", round(num(item.get("itemAmount")) + num(d.get("payment"))));
            }
            return map("itemList", new ArrayList<>(byCode.values()));
        });

        // ------------------------------------------------------------ online recharge (old flow)

        b.register("pay_GetRechargeConfig", r -> {
            EnterpriseHandlers.payer(s, r);
            List<Map<String, Object>> fees = new ArrayList<>();
            for (Object[] f : FEES)
                fees.add(map("feeCode", f[0], "feeSubject", f[1], "feeRatio", f[2], "feeVariable", f[3], "discountInfo", ""));
            return map("itemList", fees);
        });

        b.register("pay_aliRecharge", r -> {
            Map<String, Object> o = rechargeOrder(s, r, "alipay");
            String source = "partner=\"2088000000000000\"&seller_id=\"pay@hr-service.example\"&out_trade_no=\""
                    + o.get("orderno") + "\"&subject=\"账户充值\"&total_fee=\"" + o.get("total_fee") + "\"";
            return map("orderno", o.get("orderno"), "source", source, "sign", "sign-" + o.get("orderno"));
        });

        b.register("pay_wxRecharge", r -> {
            Map<String, Object> o = rechargeOrder(s, r, "wechat");
            String source = "{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1900000000\",\"prepayid\":\"wx"
                    + o.get("orderno") + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + o.get("orderno")
                    + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\"}";
            return map("orderno", o.get("orderno"), "textsource", source, "textsign", "sign-" + o.get("orderno"));
        });

        // ------------------------------------------------------------ offline remittance (old flow)

        b.register("pay_payaccount", r -> {
            EnterpriseHandlers.payer(s, r);
            String type = r.param("payType", "");
            if ("yinlian".equals(type)) return map("info", BANK_ACCOUNT);
            if ("zhifubao".equals(type)) return map("info", ALIPAY_ACCOUNT);
            throw new ApiError("3", "请选择您要操作的方式");
        });

        b.register("pay_sendpayaccount", r -> {
            Store.User u = EnterpriseHandlers.payer(s, r);
            String to = r.param("send", "");
            if (to.isEmpty()) throw new ApiError("3", "请填写手机号或邮箱");
            String info = "zhifubao".equals(r.param("payType")) ? ALIPAY_ACCOUNT : BANK_ACCOUNT;
            add(s, SENT, map("_owner", u.userMemberId, "to", to, "payType", r.param("payType"), "info", info, "sentDate", now()));
            return null;
        });

        b.register("pay_remittancerecharge", r -> {
            Store.User u = EnterpriseHandlers.payer(s, r);
            double amount = num(r.param("remitamount"));
            if (amount <= 0) throw new ApiError("3", "请填写汇款金额");
            if (r.param("accountno", "").isEmpty()) throw new ApiError("3", "请填写汇款账号");
            long id = s.nextId();
            add(s, REMITTANCES, map("_owner", u.userMemberId, "ID", id, "RemitType", r.intParam("RemitType", 2),
                    "AccountNo", r.param("accountno"), "RemitAmount", amount, "RemitDate", r.param("remitdate", ""),
                    "CreatedDate", now(), "Description", r.param("description", ""), "Status", 0, "StatusStr", "待审核"));
            return map("orderno", String.valueOf(id));
        });

        // The record list has its own kinds, not pay_remittancerecharge's RemitType (1 Alipay,
        // 2 bank): remitType 1 is bank remittances (汇款), 5 Alipay transfers (转账).
        b.register("fm_AccountRemittanceRecordList", r -> {
            Store.User u = user(s, r);
            int type = r.intParam("remitType", 0);
            int remitType = type == 1 ? 2 : type == 5 ? 1 : 0;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> rec : newestFirst(owned(s, REMITTANCES, u)))
                if (remitType == 0 || remitType == (int) num(rec.get("RemitType"))) mine.add(rec);
            int begin = r.intParam("begin", 1), limit = r.intParam("limit", 20);
            List<Map<String, Object>> rows = new ArrayList<>();
            int row = 0;
            for (Object o : (List<?>) page(mine, begin, limit).get("itemList")) {
                Map<String, Object> item = strip(cast(o));
                item.put("ResultCount", mine.size());
                item.put("RowIndex", (begin - 1) * limit + ++row);
                rows.add(item);
            }
            return map("itemList", rows);
        });

        // ------------------------------------------------------------ the new flow (UNIPLAT, apiplus)

        b.register("/v1/user/getusermemberpaymentunit", r -> {
            Store.User u = s.employee(r);
            return map("id", u.userMemberId, "accountCategory", 1, "userMemberId", u.userMemberId, "bussType", 1,
                    "paymentUnit", PAYMENT_UNIT, "contractUnit", PAYMENT_UNIT);
        });

        // The new flow's online recharge: an order at the payment unit whose amount is entered on
        // the pay page (payUrl); it stays unpaid here.
        b.register("/general/model/AccountRechargeOrder/req/personal_add", r -> {
            Store.User u = s.employee(r);
            if (r.intParam("ReceivingOrgId", 0) <= 0) throw new ApiError("3", "未获取到收款单位");
            long id = s.nextId();
            String payUrl = "https://pay.example/page/pay/show?order=" + id;
            add(s, RECHARGES, map("_owner", u.userMemberId, "id", id, "channel", "online", "ReceivingOrgId",
                    r.intParam("ReceivingOrgId", 0), "UserName", r.param("UserName", ""), "FrontUrl", r.param("FrontUrl", ""),
                    "orderno", String.valueOf(id), "payUrl", payUrl, "paid", false, "created", now()));
            return map("id", id, "payUrl", payUrl);
        });

        b.register("/general/model/OfflinePayApply/req/personal_list", r -> {
            Store.User u = s.employee(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : newestFirst(owned(s, OFFLINE_PAY, u))) out.add(strip(p));
            return out;
        });

        b.register("/general/model/OfflinePayApply/req/personal_add", r -> {
            Store.User u = s.employee(r);
            double amount = num(r.param("Amount"));
            if (amount <= 0) throw new ApiError("3", "请输入汇款金额");
            if (r.param("BankNo", "").isEmpty()) throw new ApiError("3", "请填写汇款账号");
            long id = s.nextId();
            Map<String, Object> p = map("_owner", u.userMemberId, "ID", id, "id", id, "Origin", r.intParam("Origin", 1),
                    "ReceivingOrgId", r.intParam("ReceivingOrgId", 0), "RechargeType", r.intParam("RechargeType", 0),
                    "UserName", r.param("UserName", ""), "Uid", u.userMemberId, "UserType", "personal",
                    "Amount", amount, "ActualAmount", 0, "BankName", r.param("BankName", ""), "BankNo", r.param("BankNo"),
                    "BankUserName", r.param("BankUserName", ""), "PayTime", r.param("PayTime", ""),
                    "Description", r.param("Description", ""), "ToBankName", r.param("ToBankName", ""),
                    "ToBankNo", r.param("ToBankNo", ""), "ToBankOpening", r.param("ToBankOpening", ""),
                    "Status", 0, "CreateTime", now(), "version", 1);
            add(s, OFFLINE_PAY, p);
            return strip(p);
        });

        b.register("/general/model/OfflinePayApply/req/personal_cancel", r -> {
            Store.User u = s.employee(r);
            Map<String, Object> p = find(owned(s, OFFLINE_PAY, u), "ID", r.param("id"));
            if (p == null) throw new ApiError("3", "汇款申请不存在");
            if ((int) num(p.get("Status")) != 0) throw new ApiError("3", "该申请已处理，不能撤销");
            p.put("Status", 3);
            p.put("QQXBDescription", r.param("cancel_msg", ""));
            p.put("UpdateTime", now());
            return null;
        });

        // ------------------------------------------------------------ promotion pages and banners

        // The web page shown for a promotion slot (name), e.g. after a recharge.
        b.register("base_getPromotionLink", r -> {
            String name = r.param("name", "");
            if (name.isEmpty()) throw new ApiError("3", "缺少推广位");
            return map("url", "https://h5.app.example/promotion/" + name + "?cityId=" + r.param("cityId", "0"),
                    "title", "", "content", "", "icon", "");
        });

        // Running activities' banners: those published (NewsAndActivityHandlers.publishActivity), as img, urlForApp.
        b.register("getActivityList", r -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> a : s.table(NewsAndActivityHandlers.ACTIVITIES)) banners.add(map("img", a.get("img"), "urlForApp", a.get("url")));
            }
            return map("activityList", banners, "img_w", 750, "img_h", 300);
        });

        // ------------------------------------------------------------ profile

        b.register("user_SetUserName", r -> {
            Store.User u = user(s, r);
            String name = r.param("loginName", "");
            if (name.isEmpty()) throw new ApiError("3", "请输入用户名");
            Store.User other = s.findByAccount(name);
            if (other != null && other != u) throw new ApiError("3", "该用户名已被使用");
            u.accountName = name;
            return null;
        });

        b.register("user_SetUserProFile", r -> {
            Store.User u = user(s, r);
            if (r.param("personalName") != null) u.personalName = r.param("personalName");
            for (String key : new String[]{"personalSex", "personalBirthday", "residenceProvince", "residenceCity",
                    "residenceCounty", "residenceAddress", "emergencyLinkman", "emergencyContactInfo"})
                if (r.param(key) != null) u.extra.put(key, r.param(key));
            return null;
        });

        b.register("user_UpdatePwd", r -> {
            Store.User u = user(s, r);
            if (u.password == null || !u.password.equalsIgnoreCase(r.param("oldpwd", "")))
                throw new ApiError("3", "原密码错误");
            if (r.param("newpwd", "").isEmpty()) throw new ApiError("3", "请输入新密码");
            u.password = r.param("newpwd");
            return null;
        });

        b.register("user_SetEmail", r -> {
            Store.User u = user(s, r);
            String email = r.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("3", "邮箱格式不正确");
            Store.User other = s.findByAccount(email);
            if (other != null && other != u) throw new ApiError("3", "该邮箱已被绑定");
            s.newCode(email);
            u.extra.put("pendingEmail", email);
            return null;
        });

        b.register("user_ValidateEmail", r -> {
            Store.User u = user(s, r);
            String email = r.param("email", "");
            if (!s.useCode(email, r.param("verifycode"))) throw new ApiError("3", "验证码错误");
            u.email = email;
            return null;
        });

        b.register("user_UploadImage", r -> {
            Store.User u = user(s, r);
            String path = "/upload/head/" + u.userMemberId + "_" + s.nextId() + ".jpg";
            u.extra.put("headPortrait", path);
            QuestionAndRecruitHandlers.keep(s, r, null, path, path.replace(".jpg", "_s.jpg"));
            return map("sourcePath", path, "breviaryPath", path.replace(".jpg", "_s.jpg"));
        });

        // The Q&A service's copy of the user's profile, sent after each login.
        b.register("/app/v/userInfo/save", r -> {
            Store.User u = user(s, r);
            u.extra.put("qaUserInfo", map("name", r.param("name"), "mobile", r.param("mobile"), "photo", r.param("photo"),
                    "authStatus", r.intParam("authStatus", 0)));
            return null;
        });

        // ------------------------------------------------------------ messages and to-do

        b.register("msg_UserSystemMsgList", r -> {
            Store.User u = EnterpriseHandlers.payer(s, r);
            // msgType 4 (what the app's personal and enterprise message lists send) asks for all
            int type = r.intParam("msgType", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(owned(s, MESSAGES, u)))
                if (type == 0 || type == 4 || type == (int) num(m.get("msgType"))) mine.add(strip(m));
            return page(mine, r.intParam("begin", 1), r.intParam("limit", 20));
        });

        b.register("msg_ReadAllSystemMsg", r -> {
            Store.User u = EnterpriseHandlers.payer(s, r);
            for (Map<String, Object> m : owned(s, MESSAGES, u)) m.put("isRead", true);
            return null;
        });

        b.register("msg_UserWaitTodoList", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> open = new ArrayList<>();
            if (u.accountName == null || u.accountName.isEmpty())
                open.add(map("id", 1, "activityType", "SETUSERNAME", "activityName", "设置用户名", "activityObjectId", 0,
                        "isComplete", false, "comment", "设置用户名后可用用户名登录", "updatedDate", now()));
            for (Map<String, Object> t : owned(s, TODOS, u))
                if (!Boolean.TRUE.equals(t.get("isComplete"))) open.add(strip(t));
            return page(open, r.intParam("begin", 1), r.intParam("limit", 20));
        });
        // ------------------------------------------------------------ salary cards and salaries (api-salary)
        // The salary service is logged into by the app itself (a service account); its data is
        // the employer's, keyed by ID number: account.salaryCards (status 待确认 until the user
        // confirms it, then 已绑定) and account.salaries (one row a payment, with its items), issued
        // by the back office (issueSalaryCard, issuePayslip).

        b.register("/general/user/login", r -> {
            if (!"app".equals(r.param("username")) || r.param("password", "").isEmpty())
                throw new ApiError("3", "用户名或密码错误");
            String jwt = "salary-" + s.nextId();
            synchronized (s) {
                s.table("account.salarySessions").add(map("jwt", jwt));
            }
            return map("jwt", jwt);
        });

        b.register("/general/model/user_api/request/card_list/", r -> {
            salarySession(s, r);
            List<Map<String, Object>> bound = new ArrayList<>(), unbound = new ArrayList<>();
            for (Map<String, Object> c : rowsOf(s, CARDS, "id_no", r.param("id_no")))
                ("已绑定".equals(c.get("status")) ? bound : unbound).add(c);
            return map("bind_card", bound, "unbind_card", unbound);
        });

        b.register("/general/model/user_api/request/card_detail/", r -> {
            salarySession(s, r);
            Map<String, Object> c = find(rowsOf(s, CARDS, "id_no", r.param("id_no")), "card_id", r.param("card_id"));
            if (c == null) throw new ApiError("3", "银行卡不存在");
            return c;
        });

        b.register("/general/model/user_api/action/confirm_card/execute", r -> {
            salarySession(s, r);
            String idNo = null, cardId = null;
            com.google.gson.JsonObject p = com.google.gson.JsonParser.parseString(r.param("parameters", "{}")).getAsJsonObject();
            for (com.google.gson.JsonElement e : p.getAsJsonArray("inputs_parameters")) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                if ("id_no".equals(o.get("property").getAsString())) idNo = o.get("value").getAsString();
                if ("card_id".equals(o.get("property").getAsString())) cardId = o.get("value").getAsString();
            }
            Map<String, Object> c = find(rowsOf(s, CARDS, "id_no", idNo), "card_id", cardId);
            if (c == null) throw new ApiError("3", "银行卡不存在");
            c.put("status", "已绑定");
            return null;
        });

        b.register("/general/model/user_api/request/salary_list/", r -> {
            salarySession(s, r);
            int year = r.intParam("year", 0);
            Map<Integer, Map<String, Object>> months = new java.util.TreeMap<>(Collections.reverseOrder());
            for (Map<String, Object> pay : rowsOf(s, SALARIES, "id_no", r.param("id_no"))) {
                if ((int) num(pay.get("year")) != year) continue;
                int month = (int) num(pay.get("month"));
                Map<String, Object> m = months.get(month);
                if (m == null) {
                    m = map("year", year, "month", month, "paid_salary", 0L, "list", new ArrayList<>());
                    months.put(month, m);
                }
                m.put("paid_salary", (long) num(m.get("paid_salary")) + (long) num(pay.get("paid_salary")));
                List<Object> list = castList(m.get("list"));
                list.add(map("company_abbr_name", pay.get("company_abbr_name"), "company_full_name", pay.get("company_full_name"),
                        "description", pay.get("description"), "paid_salary", (long) num(pay.get("paid_salary")),
                        "pay_time", pay.get("pay_time"), "salary_id", pay.get("salary_id"), "type", pay.get("type")));
            }
            return new ArrayList<>(months.values());
        });

        b.register("/general/model/user_api/request/salary_detail/", r -> {
            salarySession(s, r);
            Map<String, Object> pay = find(rowsOf(s, SALARIES, "id_no", r.param("id_no")), "salary_id", r.param("salary_id"));
            if (pay == null) throw new ApiError("3", "工资条不存在");
            return pay;
        });

        b.register("/general/model/user_api/request/bank_icon/", r -> {
            Object[] bank = bankByCode(r.param("bank_code"));
            if (bank == null) throw new ApiError("3", "未找到该银行");
            String icon = "/bank/" + bank[1] + ".png";
            return map("bank_icon", icon, "bank_ico", icon, "bank_bgi", "/bank/" + bank[1] + "_bg.png", "name", bank[2]);
        });

        // The employee's salary and income-tax orders (BusinessHandlers' "it" orders) with their totals.
        b.register("/v1/salarys/", r -> {
            Store.User u = s.employee(r);
            String employeeId = r.path.substring(r.path.lastIndexOf('/') + 1);
            List<Map<String, Object>> items = new ArrayList<>();
            double salary = 0, tax = 0;
            for (Map<String, Object> o : owned(s, "business.orders", u)) {
                if (!"it".equals(o.get("_type")) || num(o.get("employeeId")) != num(employeeId)) continue;
                salary += num(o.get("paySalaryAmount"));
                tax += num(o.get("payTaxAmount"));
                items.add(map("id", o.get("orderId"), "blongMonth", o.get("excuteYear") + "-" + o.get("excuteMonth"),
                        "personalName", o.get("personalName"), "currentStatus", o.get("currentStatus"),
                        "paySalaryAmount", o.get("paySalaryAmount"), "payTaxAmount", o.get("payTaxAmount"),
                        "employeeId", o.get("employeeId"), "userAgentName", o.get("toCityName"),
                        "salaryItemStatus", o.get("currentStatus"), "salaryItemStatusName", o.get("currentStatusName")));
            }
            return map("itemList", items, "totalIncomeTax", round(tax), "totalSalary", round(salary));
        });

        // ------------------------------------------------------------ banks

        b.register("Com_BankList", r -> {
            String keyword = r.param("keyword", "");
            List<Map<String, Object>> banks = new ArrayList<>();
            for (Object[] bank : BANKS)
                if (keyword.isEmpty() || str(bank[2]).contains(keyword))
                    banks.add(map("bankId", bank[1], "bankName", bank[2]));
            return map("totalCount", banks.size(), "itemList", banks);
        });

        b.register("/v1/bank/name", r -> {
            s.employee(r);
            Object[] bank = bankByCard(r.param("card_no"));
            if (bank == null) throw new ApiError("3", "无法识别该银行卡号");
            return map("bankName", bank[2], "bankCode", bank[1], "cardType", "DC", "cardTypeName", "储蓄卡");
        });

        // ------------------------------------------------------------ identity (userhub)
        // The user extra "citizen" holds the verified identity; "citizenPending" the name and ID
        // number checked in the face flow's first step.

        b.register("/v1/citizen/verify/idname", r -> {
            Store.User u = s.employee(r);
            String name = r.param("name", ""), no = r.param("citizen_no", "");
            if (name.isEmpty()) throw new ApiError("3", "请输入真实姓名");
            if (!isIdNumber(no)) throw new ApiError("3", "身份证号码不正确");
            if (isVerifiedByOther(s, u, no)) throw new ApiError("3", "该身份证号已被其他账号认证");
            u.extra.put("citizenPending", map("realname", name, "citizen_no", no.toUpperCase()));
            return null;
        });

        b.register("/v1/users/", r -> {
            if (!r.path.endsWith("/citizen/face3identify")) throw new ApiError("404", "no handler for " + r.path);
            Store.User u = s.employee(r);
            Map<String, Object> pending = cast(u.extra.get("citizenPending"));
            String name = r.param("name", ""), no = r.param("citizen_no", "");
            if (pending == null || !name.equals(pending.get("realname")) || !no.equalsIgnoreCase(str(pending.get("citizen_no"))))
                throw new ApiError("5", "请先核验姓名与身份证号");
            if (r.param("photo", "").isEmpty()) throw new ApiError("2", "未获取到人脸照片");
            verify(u, name, no, "face", "刷脸认证", null);
            u.extra.remove("citizenPending");
            return null;
        });

        b.register("/v1/citizen/info", r -> {
            Store.User u = s.employee(r);
            Map<String, Object> c = cast(u.extra.get("citizen"));
            if (c == null) return map("citizen_verified", false, "mobile", u.mobilePhone);
            return c;
        });

        b.register("/idverify/bank/check", r -> {
            Store.User u = s.employee(r);
            String name = r.param("name", ""), no = r.param("citizen_no", ""), card = r.param("card_no", "");
            if (name.isEmpty() || !isIdNumber(no)) throw new ApiError("3", "姓名或身份证号码不正确");
            if (bankByCard(card) == null) throw new ApiError("3", "无法识别该银行卡号");
            if (!s.useCode(r.param("mobile"), r.param("verify_code"))) throw new ApiError("3", "验证码错误");
            if (isVerifiedByOther(s, u, no)) throw new ApiError("3", "该身份证号已被其他账号认证");
            verify(u, name, no, "bank", "银行卡认证", card);
            return null;
        });

        // ------------------------------------------------------------ points (qa)
        // account.integral: the user's point records (rule code, points, time). Each rule of
        // RULES may be reached a number of times a day (daily rules) or in all (newbie rules).

        b.register("/app/v/integral/user/integral/main", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> mine = owned(s, INTEGRAL, u);
            List<Map<String, Object>> newbie = new ArrayList<>(), daily = new ArrayList<>();
            for (Object[] rule : RULES) {
                boolean isDaily = (Boolean) rule[4];
                int done = timesReached(mine, str(rule[0]), isDaily);
                (isDaily ? daily : newbie).add(map("code", rule[0], "name", rule[1], "number", rule[2],
                        "descForUser", rule[5], "taskFinishTimes", done, "taskFrequencyTotalTimes", rule[3],
                        "reachTotal", 1, "frequencyOfDay", isDaily ? rule[3] : 0, "frequencyOfTotal", isDaily ? 0 : rule[3],
                        "iconUrl", "", "iconScaleUrl", ""));
            }
            long total = 0;
            for (Map<String, Object> rec : mine) total += (long) num(rec.get("number"));
            int level = levelOf(total);
            boolean claimed = false;
            for (Map<String, Object> rec : mine) claimed |= ("Level_" + level).equals(rec.get("code"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("newbieRuleList", map("length", newbie.size(), "index", 1, "size", newbie.size(), "list", newbie));
            out.put("dailyRuleList", map("length", daily.size(), "index", 1, "size", daily.size(), "list", daily));
            out.put("userIntegralModel", map("activeNumber", total, "totalNumber", total));
            out.put("userIntegralLevelData", map("currentLevel", level, "currentLevelNumber", (level - 1) * LEVEL_POINTS,
                    "nextLevel", level + 1, "nextLevelNumber", level * LEVEL_POINTS, "nextLevelNeedNumber", level * LEVEL_POINTS - total,
                    "totalNumber", total, "bonusNumber", level > 1 && !claimed ? level * 5 : 0,
                    "ruleCode", level > 1 && !claimed ? "Level_" + level : ""));
            out.put("nearExpirationIntegralData", map("number", 0, "expirationDay", 0, "expirationTime", 0));
            return out;
        });

        b.register("/app/v/integral/integral", r -> {
            Store.User u = user(s, r);
            // One award at a time, so two at once cannot both pass a rule's limit.
            synchronized (s) {
                String code = r.param("rule", "");
                List<Map<String, Object>> mine = owned(s, INTEGRAL, u);
                int points;
                String name;
                if (code.startsWith("Level_")) {
                    long total = 0;
                    for (Map<String, Object> rec : mine) total += (long) num(rec.get("number"));
                    int level = levelOf(total);
                    if (!code.equals("Level_" + level) || timesReached(mine, code, false) > 0)
                        throw new ApiError("3", "该等级奖励已领取");
                    points = level * 5;
                    name = "升级奖励";
                } else {
                    Object[] rule = rule(code);
                    if (rule == null) throw new ApiError("3", "积分规则不存在");
                    if (timesReached(mine, code, (Boolean) rule[4]) >= (int) rule[3]) throw new ApiError("3", "今日已达上限");
                    points = (int) rule[2];
                    name = str(rule[1]);
                }
                add(s, INTEGRAL, map("_owner", u.userMemberId, "code", code, "name", name, "number", points,
                        "createTime", System.currentTimeMillis(), "day", today()));
                return map("needReachTotalTimes", 1, "reachTotalTimes", timesReached(owned(s, INTEGRAL, u), code, false),
                        "number", points, "taskReachTypeEnum", "REACH");
            }
        });

        b.register("/app/v/integral/user/turnover", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rec : newestFirst(owned(s, INTEGRAL, u)))
                rows.add(map("number", rec.get("number"), "desc", rec.get("name"), "createTime", rec.get("createTime"),
                        "createBy", u.userMemberId, "createByName", u.personalName,
                        "expirationTime", (long) num(rec.get("createTime")) + POINTS_VALID_DAYS * 86400000L,
                        "remainingNumber", rec.get("number"), "spentNumber", 0,
                        "rule", map("code", rec.get("code"), "name", rec.get("name"),
                                "type", map("code", "PRODUCE", "color", "#FF9800", "mode", "add", "name", "获得"))));
            int index = r.intParam("pageIndex", 1), size = r.intParam("pageSize", 10);
            List<?> page = (List<?>) page(rows, index, size).get("itemList");
            return map("length", rows.size(), "index", index, "size", size, "list", page);
        });
    }

    // ---------------------------------------------------------------- back office

    /** Back office: a to-do item for the user (activityType one of the app's ScheduleType); returns its id. */
    public static long addTodo(long userMemberId, String activityType, String activityName, String comment) {
        Store s = BackendServer.get().store;
        long id = s.nextId();
        add(s, TODOS, map("_owner", userMemberId, "id", id, "activityType", activityType, "activityName", activityName,
                "activityObjectId", 0, "isComplete", false, "comment", comment, "updatedDate", now()));
        return id;
    }

    /** Back office: the employer issues a salary card for an ID number, waiting for the user's confirmation; returns its card_id. */
    public static long issueSalaryCard(String idNo, String name, String mobile, String cardNo, String type) {
        Store s = BackendServer.get().store;
        Object[] bank = bankByCard(cardNo);
        String icon = System.getProperty("backend.url", "") + "/bank/" + (bank == null ? "" : bank[1]);
        long id = s.nextId();
        add(s, CARDS, map("id_no", idNo, "card_id", id, "bank_name", bank == null ? "" : bank[2], "card_no", cardNo,
                "bank_ico", icon + ".png", "bank_bgi", icon + "_bg.png", "type", type, "status", "待确认", "name", name, "mobile", mobile));
        return id;
    }

    /** Back office: the employer pays a salary (in fen) to an ID number, to its bound card if it has one; returns its salary_id. */
    public static long issuePayslip(String idNo, String company, int year, int month, long paidSalary, String description) {
        Store s = BackendServer.get().store;
        Map<String, Object> card = map();
        for (Map<String, Object> c : rowsOf(s, CARDS, "id_no", idNo))
            if ("已绑定".equals(c.get("status"))) card = c;
        long id = s.nextId();
        add(s, SALARIES, map("id_no", idNo, "salary_id", id, "year", year, "month", month, "paid_salary", paidSalary,
                "company_abbr_name", company, "company_full_name", company, "description", description,
                "pay_time", String.format("%d-%02d-15", year, month), "type", "银行卡", "bank_name", str(card.get("bank_name")),
                "bank_no", str(card.get("card_no")), "items", java.util.Arrays.asList(map("label", description, "money", paidSalary, "type", 0))));
        return id;
    }

    // ---------------------------------------------------------------- the account

    /** The account summary: balance, the amount due, the frozen deposit. */
    static Map<String, Object> account(Store s, Store.User u) {
        List<Map<String, Object>> due = dueItems(s, u);
        double frozen = 0, overdue = 0;
        for (Map<String, Object> rec : owned(s, RECORDS, u))
            if ((int) num(rec.get("accountType")) == 376) frozen += Math.abs(num(rec.get("payment")));
        for (Map<String, Object> d : due)
            if (Boolean.TRUE.equals(d.get("isWillOverdue"))) overdue += num(d.get("payment"));
        boolean reviewing = false;
        for (Map<String, Object> o : owned(s, "business.orders", u)) reviewing |= (int) num(o.get("currentStatus")) == 2;
        return map("accountId", u.userMemberId, "balance", round(num(u.extra.get("balance"))),
                "currorcextMoney", dueTotal(due), "currorcextMonth", due.size(), "depositBalance", round(frozen),
                "willOverdue", round(overdue), "isNeedConfirm", reviewing);
    }

    /**
     * The user's records, newest first: these handlers' own and BusinessHandlers' paid orders and service fees as deductions.
     * currentBalance is the balance after each record, counted back from the present balance.
     */
    static List<Map<String, Object>> records(Store s, Store.User u) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> rec : owned(s, RECORDS, u)) all.add(strip(rec));
        for (Map<String, Object> f : owned(s, "business.serviceFeeOrders", u))
            if ((int) num(f.get("isImplemented")) == 1)
                all.add(map("accountRecordId", f.get("serviceFeeOrderId"), "payByName", f.get("employeeName"), "accountType", 372,
                        "accountTypeName", "扣费", "accountCode", 372, "accountCodeName", "服务费", "changeDate", f.get("createdDate"),
                        "payment", -num(f.get("money")), "paymentDesc", "服务费 " + f.get("beginDate") + " " + str(f.get("employeeName"))));
        for (Map<String, Object> o : owned(s, "business.orders", u)) {
            int st = (int) num(o.get("currentStatus"));
            if (st != 3 && st != 4 && st != 5) continue;
            String type = str(o.get("_type"));
            String what = "af".equals(type) ? "公积金代缴" : "it".equals(type) ? "个税代缴" : "社保代缴";
            all.add(map("accountRecordId", o.get("orderId"), "payByName", o.get("personalName"), "accountType", 372,
                    "accountTypeName", "扣费", "accountCode", 372, "accountCodeName", what, "changeDate", o.get("createdDate"),
                    "payment", -num(o.get("payment")),
                    "paymentDesc", what + " " + o.get("excuteYear") + "-" + o.get("excuteMonth") + " " + str(o.get("personalName"))));
        }
        Collections.sort(all, (a, b) -> str(b.get("changeDate")).compareTo(str(a.get("changeDate"))));
        double after = round(num(u.extra.get("balance")));
        for (Map<String, Object> rec : all) {
            rec.put("currentBalance", after);
            after = round(after - num(rec.get("payment")));
        }
        return all;
    }

    /** BusinessHandlers' orders waiting for deduction (status 1) or in review (2), as amounts due, earliest month first; due within a week: will be overdue. */
    static List<Map<String, Object>> dueItems(Store s, Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> orders = owned(s, "business.orders", u);
        orders.sort(java.util.Comparator.comparingDouble(o -> num(o.get("excuteYear")) * 12 + num(o.get("excuteMonth"))));
        for (Map<String, Object> o : orders) {
            int st = (int) num(o.get("currentStatus"));
            if (st != 1 && st != 2) continue;
            String type = str(o.get("_type"));
            String code = "af".equals(type) ? "BZ0002" : "it".equals(type) ? "BZ0003" : "BZ0001";
            String desc = "af".equals(type) ? "公积金代缴" : "it".equals(type) ? "个税代缴" : "社保代缴";
            String dueDate = o.get("excuteYear") + "-" + o.get("excuteMonth") + "-15";
            boolean soon;
            try {
                soon = new SimpleDateFormat("yyyy-M-d").parse(dueDate).getTime() < System.currentTimeMillis() + 7 * 86400000L;
            } catch (java.text.ParseException e) {
                soon = false;
            }
            out.add(map("employeeName", o.get("personalName"), "orderId", o.get("orderId"), "employeeId", o.get("employeeId"),
                    "dueDate", dueDate, "payment", o.get("payment"),
                    "isWillOverdue", soon, "bizCode", code, "bizCodeDesc", desc));
        }
        for (Map<String, Object> d : out) {
            String month = str(d.get("dueDate")).substring(0, str(d.get("dueDate")).lastIndexOf('-') + 1);
            double sum = 0;
            for (Map<String, Object> e : out) if (str(e.get("dueDate")).startsWith(month)) sum += num(e.get("payment"));
            d.put("monthPayment", round(sum));
        }
        return out;
    }

    static double dueTotal(List<Map<String, Object>> due) {
        double total = 0;
        for (Map<String, Object> d : due) total += num(d.get("payment"));
        return round(total);
    }

    /** A recharge order of the old flow: the fee-inclusive total and the fee, unpaid. */
    static Map<String, Object> rechargeOrder(Store s, ApiRequest r, String channel) throws ApiError {
        Store.User u = user(s, r);
        double total = num(r.param("total_fee"));
        if (total <= 0) throw new ApiError("3", "请输入充值金额");
        long id = s.nextId();
        Map<String, Object> o = map("_owner", u.userMemberId, "id", id, "channel", channel, "total_fee", total,
                "poundage_fee", num(r.param("poundage_fee")), "orderno", "R" + id, "paid", false, "created", now());
        add(s, RECHARGES, o);
        return o;
    }

    /**
     * Back office: the money of an offline remittance (the old flow's pay_remittancerecharge or the
     * new flow's OfflinePayApply, by its ID) has arrived: the remittance is done and its amount is
     * credited to the user's balance with a recharge record (371 充值).
     */
    public static void confirmRemittance(long id) {
        Store s = BackendServer.get().store;
        Map<String, Object> rec;
        double amount;
        synchronized (s) {
            rec = find(s.table(REMITTANCES), "ID", String.valueOf(id));
            boolean old = rec != null;
            if (rec == null) rec = find(s.table(OFFLINE_PAY), "ID", String.valueOf(id));
            if (rec == null) throw new IllegalArgumentException("汇款不存在");
            if ((int) num(rec.get("Status")) != 0) throw new IllegalStateException("该汇款已处理");
            amount = num(rec.get(old ? "RemitAmount" : "Amount"));
            rec.put("Status", old ? 5 : 2);
            rec.put(old ? "StatusStr" : "ActualAmount", old ? "已入账" : amount);
            s.table(RECORDS).add(map("_owner", rec.get("_owner"), "accountRecordId", s.nextId(), "payByName", "", "accountType", 371,
                    "accountTypeName", "充值", "accountCode", 371, "accountCodeName", old ? "汇款充值" : "线下汇款",
                    "changeDate", now(), "payment", amount, "paymentDesc", "汇款充值 " + round(amount) + "元"));
        }
        for (Store.User u : s.users) {
            if (u.userMemberId != (long) num(rec.get("_owner"))) continue;
            synchronized (u) {
                u.extra.put("balance", num(u.extra.get("balance")) + amount);
            }
        }
    }

    // ---------------------------------------------------------------- salary, banks, identity, points

    static void salarySession(Store s, ApiRequest r) throws ApiError {
        String jwt = r.header("authorization");
        if (jwt != null && jwt.startsWith("Bearer ")) jwt = jwt.substring(7);
        synchronized (s) {
            for (Map<String, Object> row : s.table("account.salarySessions"))
                if (str(row.get("jwt")).equals(jwt)) return;
        }
        throw new ApiError("401", "登录已失效");
    }

    /** Rows of a table whose field equals the value (as text). */
    static List<Map<String, Object>> rowsOf(Store s, String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (value == null) return out;
        synchronized (s) {
            for (Map<String, Object> row : s.table(table))
                if (value.equalsIgnoreCase(str(row.get(field)))) out.add(row);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Object> castList(Object o) {
        return (List<Object>) o;
    }

    /** Banks: card number prefix, code, name. */
    static final Object[][] BANKS = {{"621483", "CMB", "招商银行"}, {"622202", "ICBC", "中国工商银行"},
            {"621700", "CCB", "中国建设银行"}, {"622848", "ABC", "中国农业银行"}, {"621661", "BOC", "中国银行"}};

    static Object[] bankByCard(String cardNo) {
        if (cardNo == null) return null;
        String digits = cardNo.replace(" ", "");
        if (!digits.matches("\\d{16,19}")) return null;
        for (Object[] bank : BANKS)
            if (digits.startsWith(str(bank[0]))) return bank;
        return null;
    }

    static Object[] bankByCode(String code) {
        for (Object[] bank : BANKS)
            if (str(bank[1]).equalsIgnoreCase(code)) return bank;
        return null;
    }

    /** An 18-character ID number whose last character is its check digit. */
    static boolean isIdNumber(String no) {
        if (no == null || !no.matches("\\d{17}[0-9Xx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    static boolean isVerifiedByOther(Store s, Store.User u, String no) {
        synchronized (s) {
            for (Store.User other : s.users) {
                Map<String, Object> c = cast(other.extra.get("citizen"));
                if (other != u && c != null && no.equalsIgnoreCase(str(c.get("citizen_no")))) return true;
            }
        }
        return false;
    }

    /** Records the verified identity; gender and birth date come from the ID number. */
    static void verify(Store.User u, String name, String no, String method, String methodName, String bankNo) {
        int gender = (no.charAt(16) - '0') % 2 == 1 ? 1 : 2;
        String birth = no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14);
        u.extra.put("citizen", map("realname", name, "citizen_no", no.toUpperCase(), "citizen_verified", true,
                "gender", gender, "birthdate", birth, "auth_method", method, "auth_method_des", methodName,
                "bank_no", bankNo, "mobile", u.mobilePhone));
        u.personalName = name;
    }

    /** Points rules: code, name, points, times (a day, or in all), daily, description. */
    static final Object[][] RULES = {
            {"QA_FirstQuestion", "首次提问", 10, 1, false, "首次在问答社区提问"},
            {"QA_FirstAnswer", "首次回答", 10, 1, false, "首次回答问题"},
            {"Other_ImportPerInformation", "完善个人资料", 10, 1, false, "完善姓名、性别、生日等资料"},
            {"Other_BindingWeChat", "绑定公众号", 10, 1, false, "绑定微信公众号"},
            {"Post_FirstReleased", "首次上传简历", 20, 1, false, "首次上传简历"},
            {"Tool_FirstSpecifiedTool", "首次使用工具", 20, 1, false, "首次使用计算器工具"},
            {"Other_DailyLogin", "每日登录", 5, 1, true, "每天登录一次"},
            {"QA_Comment", "评论", 2, 5, true, "评论回答"},
            {"QA_PraiseAnswerAndComment", "点赞", 1, 5, true, "点赞回答或评论"},
            {"QA_ShareQuestion", "分享问题", 2, 3, true, "分享问题给好友"},
            {"QA_QuestionFocused", "关注问题", 1, 5, true, "关注问题"},
            {"QA_BrowerAnswerAndQuestion", "浏览问答", 1, 5, true, "浏览问题与回答"},
            {"Other_BrowerMessageAndPolicy", "浏览资讯", 1, 5, true, "浏览资讯与政策"}};

    /** Points are valid for a year from their award. */
    static final long POINTS_VALID_DAYS = 365;

    /** Points of one level. */
    static final int LEVEL_POINTS = 100;

    static Object[] rule(String code) {
        for (Object[] rule : RULES)
            if (rule[0].equals(code)) return rule;
        return null;
    }

    static int levelOf(long total) {
        return (int) (total / LEVEL_POINTS) + 1;
    }

    static int timesReached(List<Map<String, Object>> records, String code, boolean today) {
        int n = 0;
        for (Map<String, Object> rec : records)
            if (code.equals(rec.get("code")) && (!today || today().equals(rec.get("day")))) n++;
        return n;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---------------------------------------------------------------- helpers

    static Store.User user(Store s, ApiRequest r) throws ApiError {
        Store.User u = s.findByToken(r.token());
        if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
        return u;
    }

    static List<Map<String, Object>> owned(Store s, String table, Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table(table))
                if (num(row.get("_owner")) == u.userMemberId) out.add(row);
        }
        return out;
    }

    static void add(Store s, String table, Map<String, Object> row) {
        synchronized (s) {
            s.table(table).add(row);
        }
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 20;
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", all.size());
        out.put("itemList", new ArrayList<>(all.subList(from, to)));
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        if (value == null) return null;
        for (Map<String, Object> row : rows)
            if (num(row.get(key)) == num(value)) return row;
        return null;
    }

    /** A copy without the store's own fields (those starting with "_"). */
    static Map<String, Object> strip(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet())
            if (!e.getKey().startsWith("_")) out.put(e.getKey(), e.getValue());
        return out;
    }

    static List<Map<String, Object>> strip(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(strip(row));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) out.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        return out;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
