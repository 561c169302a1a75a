// Stand-in for the app's servers (backend stand-in, tests only): the enterprise (manager) side and
// the employee side: enterprises, their login, profile, announcements, roster, departments, join
// applications and the employee's own company.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The enterprise side of the backend. Data lives in the store's tables:
 * <ul>
 * <li>enterprise.orgs: enterprises; "_owner" is the userMemberId of the user who registered it (its
 * manager). Each has a root department (rootGroupId) named after its short name.</li>
 * <li>enterprise.entTokens: enterprise tokens given by Com_Login, each for one user and one org.</li>
 * <li>enterprise.groups: departments (groupId, orgId, parentId, name).</li>
 * <li>enterprise.employees: the roster; status 1 on the job, 2 resigned; "usermemberId" is set once a
 * user's join application is approved (the employee is bound to that user).</li>
 * <li>enterprise.applications: join applications (states 0 pending, 1 approved, 2 rejected).</li>
 * <li>enterprise.notices: company announcements.</li>
 * <li>enterprise.orders: agency orders the enterprise made for its employees (see registerAgencyOrders).</li>
 * <li>enterprise.trustAccounts, enterprise.trustSchemes, enterprise.trustPersons, enterprise.trustPayments: hosted
 * accounts as the service opens them (see registerTrusteeship).</li>
 * <li>enterprise.vipPeriods: the enterprises' VIP periods as the service grants them.</li>
 * </ul>
 * What only the service does is done by the back-office methods {@link #reviewCertification},
 * {@link #openTrustAccount}, {@link #creditRemittance}, {@link #registerAgencyOrder} and
 * {@link #grantVip}.
 * Methods that BusinessHandlers also answers for a personal token (the insured list, an insured's last
 * order) are answered here for an enterprise token and handed to BusinessHandlers' data otherwise.
 */
public final class EnterpriseHandlers {

    private EnterpriseHandlers() {
    }

    static final String ORGS = "enterprise.orgs";
    static final String TOKENS = "enterprise.entTokens";
    static final String GROUPS = "enterprise.groups";
    static final String EMPLOYEES = "enterprise.employees";
    static final String APPLICATIONS = "enterprise.applications";
    static final String NOTICES = "enterprise.notices";
    static final String TRUST_ACCOUNTS = "enterprise.trustAccounts";
    static final String ORDERS = "enterprise.orders";
    static final String TRUST_SCHEMES = "enterprise.trustSchemes";
    static final String TRUST_PERSONS = "enterprise.trustPersons";
    static final String TRUST_PAYMENTS = "enterprise.trustPayments";
    static final String VIP_PERIODS = "enterprise.vipPeriods";
    static final String SCHEME_RATIOS = "enterprise.schemeRatios";

    static final String[] SHOW_KEYS = {"seeAnnouncement", "seePersonnelRecord", "seeAddressBook", "seeABook_job",
            "seeABook_tel", "seeABook_mobile", "seeABook_department", "seeABook_qq", "seeABook_email",
            "seeABook_wechat", "seeABook_address"};

    /** What an employee's record keeps beyond the roster: household, bank card and contacts. */
    static final String[] RECORD_KEYS = {"fromCityId", "fromCityName", "fromProvinceName", "registeredResidenceId",
            "bankCardNo", "bankCode", "bankFullname", "bankAccountName", "email", "qqNo", "wechatNo", "address", "telephoneNo"};

    /** The legal person's name and ID and the credit number, kept on the enterprise. */
    static final String[] LEGAL_KEYS = {"legalPersonName", "legalPersonID", "creditNumber"};

    /** An enterprise token resolved: the user and the enterprise. */
    static final class Ent {
        Store.User user;
        Map<String, Object> org;
    }

    public static void register(BackendServer b) {
        final Store s = b.store;

        // ------------------------------------------------------------ enterprises

        b.register("base_CompanyRegister", r -> {
            Store.User u = user(s, r);
            String name = r.param("companyName", "").trim();
            String shortName = r.param("shortName", "").trim();
            if (name.isEmpty()) throw new ApiError("3", "请填写企业全称");
            if (shortName.isEmpty()) throw new ApiError("3", "请填写企业简称");
            for (Map<String, Object> o : rows(s, ORGS))
                if (name.equals(o.get("orgFullName"))) throw new ApiError("3", "该企业已注册");
            Map<String, Object> o = new LinkedHashMap<>();
            long orgId = s.nextId();
            o.put("_owner", u.userMemberId);
            o.put("orgId", orgId);
            o.put("orgFullName", name);
            o.put("orgShortName", shortName);
            o.put("provinceId", r.intParam("provinceId", 0));
            o.put("townId", r.intParam("cityId", 0));
            o.put("countyId", r.intParam("countyId", 0));
            o.put("orgLinkman", r.param("personName", ""));
            o.put("mobilePhone", r.param("personMobile", ""));
            o.put("email", r.param("email", ""));
            o.put("companyAddress", "");
            o.put("telephone", "");
            o.put("logoUrl", "");
            o.put("authStatus", 0);
            for (String k : SHOW_KEYS) o.put(k, true);
            Map<String, Object> root = group(s, orgId, 0, shortName);
            o.put("rootGroupId", root.get("groupId"));
            add(s, ORGS, o);
            return null;
        });

        b.register("base_GetMyManagerCompany", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : rows(s, ORGS)) {
                if (num(o.get("_owner")) != u.userMemberId) continue;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("orgId", o.get("orgId"));
                e.put("orgFullName", o.get("orgFullName"));
                e.put("orgShortName", o.get("orgShortName"));
                e.put("orgLinkman", o.get("orgLinkman"));
                e.put("mobilePhone", o.get("mobilePhone"));
                e.put("email", o.get("email"));
                e.put("logoUrl", o.get("logoUrl"));
                e.put("orgUserMemberId", u.userMemberId);
                e.put("isVip", false);
                list.add(e);
            }
            return list(list);
        });

        b.register("Personnel_FindMyJoinOrgList", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : rows(s, EMPLOYEES)) {
                if (num(e.get("usermemberId")) != u.userMemberId) continue;
                Map<String, Object> o = org(s, num(e.get("orgId")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ownerEmployeeId", e.get("employeeId"));
                item.put("employeeName", e.get("name"));
                item.put("ownerOrgId", o.get("orgId"));
                item.put("orgFullName", o.get("orgFullName"));
                item.put("orgShortName", o.get("orgShortName"));
                item.put("groupNames", groupNames(e));
                item.put("accountGrade", 1);
                item.put("usermemberId", u.userMemberId);
                list.add(item);
            }
            return list(list);
        });

        // The manager logs into one of the enterprises he manages.
        // Where the separate enterprise app can be downloaded.
        b.register("app_versionUrl", r -> {
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("appName", "hrs100");
            app.put("downloadUrl", System.getProperty("backend.url", "") + "/download/hrs100.apk");
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(app);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", items);
            return out;
        });

        b.register("Com_Login", r -> {
            Store.User u = user(s, r);
            Map<String, Object> o = org(s, r.intParam("orgId", 0));
            if (num(o.get("_owner")) != u.userMemberId) throw new ApiError("3", "您不是该企业的管理员");
            Map<String, Object> t = new LinkedHashMap<>();
            String token = UUID.randomUUID().toString().replace("-", "");
            t.put("token", token);
            t.put("_owner", u.userMemberId);
            t.put("orgId", o.get("orgId"));
            add(s, TOKENS, t);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("token", token);
            return out;
        });

        b.register("Com_getFirstPageInfo", r -> {
            Ent e = ent(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("userMemberId", e.user.userMemberId);
            out.put("orgFullName", e.org.get("orgFullName"));
            out.put("orgShortName", e.org.get("orgShortName"));
            out.put("uthStatus", e.org.get("authStatus"));
            out.put("isVIP", isVip(s, num(e.org.get("orgId"))));
            out.put("logoUrl", e.org.get("logoUrl"));
            int unread = 0;
            for (Map<String, Object> m : rows(s, AccountHandlers.MESSAGES))
                if (num(m.get("_owner")) == num(e.org.get("orgId")) && !Boolean.TRUE.equals(m.get("isRead"))) unread++;
            out.put("unreadMsgCount", unread);
            out.put("waitMsgCount", pending(s, num(e.org.get("orgId"))));
            out.put("accountGrade", 1);
            out.put("balance", dbl(e.org.get("balance")));
            out.put("totalEmployee", employees(s, num(e.org.get("orgId"))).size());
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("contactPerson", e.org.get("orgLinkman"));
            contact.put("contactTel", e.org.get("telephone"));
            contact.put("contactMobile", e.org.get("mobilePhone"));
            contact.put("contactEmail", e.org.get("email"));
            out.put("contactItem", contact);
            return out;
        });

        b.register("Com_CompanyAndLinkerDetails", r -> {
            Ent e = ent(s, r);
            Map<String, Object> o = e.org;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("orgFullName", o.get("orgFullName"));
            out.put("orgShortName", o.get("orgShortName"));
            out.put("townId", o.get("townId"));
            out.put("companyAddress", o.get("companyAddress"));
            out.put("contactPerson", o.get("orgLinkman"));
            out.put("contactTel", o.get("telephone"));
            out.put("contactMobile", o.get("mobilePhone"));
            out.put("email", o.get("email"));
            out.put("logoUrl", o.get("logoUrl"));
            for (String k : LEGAL_KEYS) out.put(k, o.get(k));
            out.put("isAuthCompany", num(o.get("authStatus")) == 2);
            return out;
        });

        // Only the fields sent are changed; a name may not be emptied.
        b.register("Com_EditManageOrgDetails", r -> {
            Ent e = ent(s, r);
            String[][] fields = {{"orgFullName", "orgFullName"}, {"orgShortName", "orgShortName"},
                    {"companyAddress", "companyAddress"}, {"contactPerson", "orgLinkman"},
                    {"contactMobile", "mobilePhone"}, {"contactTel", "telephone"}, {"email", "email"},
                    {LEGAL_KEYS[0], LEGAL_KEYS[0]}, {LEGAL_KEYS[1], LEGAL_KEYS[1]}, {LEGAL_KEYS[2], LEGAL_KEYS[2]}};
            for (String[] f : fields) {
                if (!r.params.containsKey(f[0])) continue;
                String v = r.param(f[0], "").trim();
                if (v.isEmpty() && f[0].startsWith("org")) throw new ApiError("3", "企业名称不能为空");
                e.org.put(f[1], v);
            }
            if (r.params.containsKey("cityId")) e.org.put("townId", r.intParam("cityId", 0));
            return null;
        });

        // ------------------------------------------------------------ certification

        // The certification as last submitted (authStatus 0 none, 1 under review, 2 certified, 3 failed).
        b.register("Com_getCompanyAuthInfo", r -> {
            Ent e = ent(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("orgFullName", e.org.get("orgFullName"));
            out.put("orgShortName", e.org.get("orgShortName"));
            out.put("companyAddress", e.org.get("companyAddress"));
            out.put("companyCityId", e.org.get("townId"));
            out.put("contactPerson", e.org.get("orgLinkman"));
            out.put("contactMobile", e.org.get("mobilePhone"));
            Object auth = e.org.get("auth");
            if (auth instanceof Map) out.putAll(castMap(auth));
            out.put("authStatus", e.org.get("authStatus"));
            out.put("authFailReason", e.org.get("authFailReason"));
            out.put("isChangeStatus", num(e.org.get("authStatus")) == 2 || num(e.org.get("authStatus")) == 3);
            return out;
        });

        // Each step of the certification sends its own part: the fields sent are merged into the
        // enterprise's certification, which is then under review. A contact mobile comes with the
        // SMS code sent to it.
        b.register("Com_submitCompanyAuthInfo", r -> {
            Ent e = ent(s, r);
            String code = r.param("verificationCode", "");
            if (!code.isEmpty() && !s.useCode(r.param("contactMobile"), code)) throw new ApiError("3", "验证码错误");
            if (code.isEmpty() && !r.param("contactMobile", "").isEmpty()) throw new ApiError("3", "请填写验证码");
            Map<String, Object> auth = e.org.get("auth") instanceof Map ? castMap(e.org.get("auth")) : new LinkedHashMap<>();
            for (String k : new String[]{"orgFullName", "orgShortName", "companyAddress", "legalPersonName",
                    "taxRegistNumber", "organizationCode", "creditNumber", "legalPersonID", "contactPerson", "contactMobile"})
                if (!r.param(k, "").trim().isEmpty() && !"null".equals(r.param(k))) auth.put(k, r.param(k).trim());
            if (r.intParam("companyCityId", 0) > 0) auth.put("companyCityId", r.intParam("companyCityId", 0));
            for (String k : new String[]{"businessLicenseImg", "legalPersonIDImg01", "legalPersonIDImg02", "attorneyPowerUrl_file"})
                if (r.params.containsKey(k)) {
                    auth.put(k, "/upload/" + e.org.get("orgId") + "/" + k + s.nextId());
                    QuestionAndRecruitHandlers.keep(s, r, k, str(auth.get(k)));
                }
            e.org.put("auth", auth);
            e.org.put("authStatus", 1);
            e.org.put("authFailReason", "");
            return null;
        });

        // ------------------------------------------------------------ money account

        // The amount due is today's unpaid bill (the agency payments and their service fees, as
        // Com_UnpaidList sums them); the red packets and the frozen deposit are the enterprise's
        // own, as its red packet list and its money records hold them.
        b.register("Com_MoneyAccountInfo", r -> {
            Ent e = ent(s, r);
            String today = now().substring(0, 10);
            double payment = 0, redPacket = 0;
            for (Map<String, Object> o : billLines(s, e, false, today, "si", "af", "it"))
                payment += dbl(o.get("payment")) + dbl(o.get("serviceFees"));
            for (Map<String, Object> p : rows(s, "redPackets"))
                if (num(p.get("userMemberId")) == num(e.org.get("orgId")) && str(p.get("expiredDate")).compareTo(today) >= 0)
                    redPacket += dbl(p.get("money"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("balance", dbl(e.org.get("balance")));
            out.put("payment", BusinessHandlers.round(payment));
            out.put("redPacket", BusinessHandlers.round(redPacket));
            out.put("depositBalance", AccountHandlers.account(s, payer(s, r)).get("depositBalance"));
            return out;
        });

        // Whether the enterprise already has hosted accounts (result 1) or not (0).
        b.register("accountCheck", r -> {
            Ent e = ent(s, r);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("result", trustAccounts(s, num(e.org.get("orgId"))).isEmpty() ? 0 : 1);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        // ------------------------------------------------------------ trusteeship (hosted) accounts

        // Hosted social-insurance (BZ0008) and housing-fund (BZ0009) accounts of the enterprise;
        // the service opens them, so they are listed from enterprise.trustAccounts. The app sends its
        // parameters as one JSON object under "params".
        b.register("accountListFront", r -> {
            Ent e = ent(s, r);
            Map<String, String> p = jsonParams(r);
            String type = p.getOrDefault("accountType", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : rows(s, TRUST_ACCOUNTS))
                if (num(a.get("orgId")) == num(e.org.get("orgId")) && (type.isEmpty() || type.equals(a.get("accountType"))))
                    list.add(trustFigures(s, a, new SimpleDateFormat("yyyy-MM").format(new Date())));
            return page(list, (int) num(p.get("pageIndex")), (int) num(p.getOrDefault("pageCount", "20")));
        });

        b.register("accountViewApp", r -> {
            Ent e = ent(s, r);
            Map<String, String> p = jsonParams(r);
            Map<String, Object> account = null;
            for (Map<String, Object> a : rows(s, TRUST_ACCOUNTS))
                if (num(a.get("id")) == num(p.get("id")) && num(a.get("orgId")) == num(e.org.get("orgId"))) account = a;
            if (account == null) throw new ApiError("3", "账户不存在");
            Map<String, Object> item = trustFigures(s, account, month(p.get("belongMonth")));
            item.put("companyName", e.org.get("orgFullName"));
            item.put("belongMonth", p.get("belongMonth"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        // ------------------------------------------------------------ announcements

        b.register("Personnel_GetOrgProclamationList", r -> {
            long orgId = viewerOrg(s, r, r.intParam("orgID", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : rows(s, NOTICES))
                if (num(n.get("orgId")) == orgId) list.add(0, n);
            return page(list, r.intParam("begin", 1), r.intParam("limit", 20));
        });

        // The app sends the announcement's id under orgID.
        b.register("Personnel_GetOrgProclamationDetail", r -> {
            Map<String, Object> n = notice(s, r.intParam("orgID", 0));
            viewerOrg(s, r, num(n.get("orgId")));
            return n;
        });

        b.register("Personnel_AddOrgProclamation", r -> {
            Ent e = ent(s, r);
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", s.nextId());
            n.put("orgId", e.org.get("orgId"));
            noticeFields(r, n);
            n.put("createdate", now());
            n.put("createby", e.user.personalName == null ? e.user.mobilePhone : e.user.personalName);
            n.put("createBy", n.get("createby"));
            n.put("currentStarts", 2);
            add(s, NOTICES, n);
            return null;
        });

        b.register("Personnel_EditProclamation", r -> {
            Ent e = ent(s, r);
            Map<String, Object> n = notice(s, r.intParam("ID", 0));
            if (num(n.get("orgId")) != num(e.org.get("orgId"))) throw new ApiError("3", "公告不存在");
            noticeFields(r, n);
            return null;
        });

        b.register("Com_DeleteProclamation", r -> {
            Ent e = ent(s, r);
            Map<String, Object> n = notice(s, r.intParam("proclamationId", 0));
            if (num(n.get("orgId")) != num(e.org.get("orgId"))) throw new ApiError("3", "公告不存在");
            remove(s, NOTICES, n);
            return null;
        });

        // ------------------------------------------------------------ what employees may see

        b.register("Personnel_GetEnterpriseShowConfiguration", r -> {
            Map<String, Object> o = org(s, viewerOrg(s, r, r.intParam("orgID", 0)));
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : SHOW_KEYS) out.put(k, o.get(k));
            return out;
        });

        b.register("Com_ChangeEnterpriseShowConfiguration", r -> {
            Ent e = ent(s, r);
            for (String k : SHOW_KEYS)
                if (r.params.containsKey(k)) e.org.put(k, bool(r.param(k)));
            return null;
        });

        // ------------------------------------------------------------ roster and departments

        b.register("Personnel_GetOrgColleagueList", r -> {
            long orgId = viewerOrg(s, r, r.intParam("orgID", 0));
            Map<String, Object> o = org(s, orgId);
            String keyword = r.param("keyword", "").trim();
            long groupId = r.intParam("groupID", 0);
            if (groupId <= 0) groupId = num(o.get("rootGroupId"));
            Map<String, Object> current = groupById(s, groupId);
            if (current == null || num(current.get("orgId")) != orgId) throw new ApiError("3", "部门不存在");
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> e : employees(s, orgId)) {
                boolean match = keyword.isEmpty() ? inGroup(e, groupId)
                        : str(e.get("name")).contains(keyword) || str(e.get("mobile")).contains(keyword);
                if (match) people.add(employeeRow(e));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            if (keyword.isEmpty()) {
                for (Map<String, Object> g : rows(s, GROUPS)) {
                    if (num(g.get("parentId")) != groupId || num(g.get("orgId")) != orgId) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", g.get("groupId"));
                    row.put("name", g.get("name"));
                    row.put("type", 1);
                    row.put("count", memberCount(s, orgId, num(g.get("groupId"))));
                    row.put("subGroupCount", children(s, num(g.get("groupId"))).size());
                    groups.add(row);
                }
            }
            Map<String, Object> out = page(people, r.intParam("begin", 1), r.intParam("limit", 50));
            out.put("currentGroupId", groupId);
            out.put("currentGroupName", current.get("name"));
            out.put("totalNumber", people.size());
            out.put("groupList", groups);
            return out;
        });

        b.register("Com_addEmployee", r -> {
            Ent e = ent(s, r);
            long orgId = num(e.org.get("orgId"));
            String name = r.param("name", "").trim();
            if (name.isEmpty()) throw new ApiError("3", "请填写员工的姓名");
            String mobile = r.param("mobile", "").trim();
            if (!mobile.isEmpty())
                for (Map<String, Object> x : employees(s, orgId))
                    if (mobile.equals(x.get("mobile"))) throw new ApiError("3", "该手机号的员工已存在");
            List<Map<String, Object>> groups = new ArrayList<>();
            for (long gid : groupIds(r.param("departmentList"))) {
                Map<String, Object> g = groupById(s, gid);
                if (g == null || num(g.get("orgId")) != orgId) continue;
                Map<String, Object> eg = new LinkedHashMap<>();
                eg.put("groupId", g.get("groupId"));
                eg.put("groupName", g.get("name"));
                groups.add(eg);
            }
            if (groups.isEmpty()) {
                Map<String, Object> eg = new LinkedHashMap<>();
                eg.put("groupId", e.org.get("rootGroupId"));
                eg.put("groupName", e.org.get("orgShortName"));
                groups.add(eg);
            }
            Map<String, Object> emp = new LinkedHashMap<>();
            long id = s.nextId();
            emp.put("employeeId", id);
            emp.put("orgId", orgId);
            emp.put("name", name);
            emp.put("mobile", mobile);
            emp.put("identityCard", r.param("identityCard", ""));
            emp.put("postioin", r.param("position", ""));
            emp.put("groupList", groups);
            emp.put("status", 1);
            emp.put("usermemberId", 0L);
            emp.put("createdDate", now());
            add(s, EMPLOYEES, emp);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("employeeId", id);
            return out;
        });

        b.register("Com_editEmployee", r -> {
            Ent e = ent(s, r);
            Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
            String name = r.param("name", "").trim();
            if (name.isEmpty()) throw new ApiError("3", "员工姓名不能为空");
            emp.put("name", name);
            if (r.params.containsKey("identityCard")) emp.put("identityCard", r.param("identityCard"));
            if (r.params.containsKey("mobile")) emp.put("mobile", r.param("mobile"));
            if (r.params.containsKey("position")) emp.put("postioin", r.param("position"));
            if (r.params.containsKey("departmentList")) {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (long gid : groupIds(r.param("departmentList"))) {
                    Map<String, Object> g = groupById(s, gid);
                    if (g == null) continue;
                    Map<String, Object> eg = new LinkedHashMap<>();
                    eg.put("groupId", g.get("groupId"));
                    eg.put("groupName", g.get("name"));
                    groups.add(eg);
                }
                if (!groups.isEmpty()) emp.put("groupList", groups);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalCount", 0);
            out.put("itemList", new ArrayList<>());
            return out;
        });

        b.register("pub_addEmpGroup", r -> {
            Ent e = ent(s, r);
            String name = r.param("name", "").trim();
            if (name.isEmpty()) throw new ApiError("3", "请填写部门名称");
            long parentId = r.intParam("ParentId", 0);
            if (parentId <= 0) parentId = num(e.org.get("rootGroupId"));
            for (Map<String, Object> g : children(s, parentId))
                if (name.equals(g.get("name"))) throw new ApiError("3", "该部门已存在");
            group(s, num(e.org.get("orgId")), parentId, name);
            return null;
        });

        b.register("pub_editEmpGroup", r -> {
            Ent e = ent(s, r);
            Map<String, Object> g = groupById(s, r.intParam("id", 0));
            if (g == null || num(g.get("orgId")) != num(e.org.get("orgId"))) throw new ApiError("3", "部门不存在");
            String name = r.param("name", "").trim();
            if (name.isEmpty()) throw new ApiError("3", "请填写部门名称");
            g.put("name", name);
            return null;
        });

        // A department that still holds people or sub-departments cannot be deleted.
        b.register("pub_delEmpGroup", r -> {
            Ent e = ent(s, r);
            long orgId = num(e.org.get("orgId"));
            Map<String, Object> g = groupById(s, r.intParam("groupId", 0));
            if (g == null || num(g.get("orgId")) != orgId) throw new ApiError("3", "部门不存在");
            if (num(g.get("parentId")) == 0) throw new ApiError("3", "不能删除根部门");
            if (!children(s, num(g.get("groupId"))).isEmpty() || memberCount(s, orgId, num(g.get("groupId"))) > 0)
                throw new ApiError("3", "该部门下还有员工或子部门，不能删除");
            remove(s, GROUPS, g);
            return null;
        });

        b.register("Personnel_SendInvite", r -> {
            long orgId = viewerOrg(s, r, r.intParam("orgID", 0));
            Map<String, Object> o = org(s, orgId);
            Store.User u = anyUser(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("name", u.personalName == null ? u.mobilePhone : u.personalName);
            out.put("companyName", o.get("orgFullName"));
            out.put("url", System.getProperty("backend.url", "") + "/invite?orgId=" + orgId);
            out.put("key", "org" + orgId);
            return out;
        });

        // ------------------------------------------------------------ join applications

        b.register("Personnel_applicationList", r -> {
            Ent e = ent(s, r);
            long orgId = num(e.org.get("orgId"));
            int states = r.intParam("currentStates", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : rows(s, APPLICATIONS))
                if (num(a.get("orgId")) == orgId && num(a.get("states")) == states) list.add(a);
            Map<String, Object> out = page(list, r.intParam("begin", 1), r.intParam("limit", 20));
            out.put("applyCount", pending(s, orgId));
            return out;
        });

        // consequence 1 approves by binding the applicant to the employee EmployeeId; 0 rejects.
        b.register("Personnel_ExamineAdd", r -> {
            Ent e = ent(s, r);
            long orgId = num(e.org.get("orgId"));
            long applicant = r.intParam("UsermemberID", 0);
            Map<String, Object> app = null;
            for (Map<String, Object> a : rows(s, APPLICATIONS))
                if (num(a.get("orgId")) == orgId && num(a.get("usermemberID")) == applicant && num(a.get("states")) == 0)
                    app = a;
            if (app == null) throw new ApiError("3", "该申请不存在或已处理");
            if (r.intParam("consequence", 0) == 1) {
                long employeeId = r.intParam("EmployeeId", 0);
                if (employeeId <= 0) throw new ApiError("3", "请选择要绑定的员工");
                Map<String, Object> emp = employee(s, e, employeeId);
                if (num(emp.get("usermemberId")) > 0) throw new ApiError("3", "该员工已绑定其他账号");
                emp.put("usermemberId", applicant);
                app.put("states", 1);
            } else {
                app.put("states", 2);
            }
            return null;
        });

        // ------------------------------------------------------------ one employee

        // With a personal token and orgId, the employee's own record in that enterprise.
        b.register("Com_getEmployeeDetail", r -> {
            Map<String, Object> emp = entRow(s, r.token()) == null ? own(s, r, r.intParam("orgId", 0), r.intParam("employeeId", 0))
                    : employee(s, ent(s, r), r.intParam("employeeId", 0));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", insuredRow(emp));
            out.put("itemAuthority", authority(emp));
            out.put("groupList", emp.get("groupList"));
            return out;
        });

        b.register("base_GetLastOrderByEmployeeId", r -> {
            if (entRow(s, r.token()) == null) {
                Store.User u = BusinessHandlers.user(s, r);
                Map<String, Object> e = BusinessHandlers.insured(s, u, r.param("employeeId"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("item", BusinessHandlers.withStatus(s, u, e));
                return out;
            }
            Ent e = ent(s, r);
            Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
            Map<String, Object> item = insuredRow(emp);
            for (String t : new String[]{"si", "af", "it"}) {
                Map<String, Object> last = null;
                for (Map<String, Object> o : orders(s, e, t))
                    if (num(o.get("employeeId")) == num(emp.get("employeeId"))) last = o;
                item.put(t + "Status", last == null ? 0 : last.get("currentStatus"));
                item.put(t + "StatusName", last == null ? "未办理" : last.get("currentStatusName"));
                item.put(t + "OrderId", last == null ? 0 : last.get("orderId"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        b.register("pub_getEmployeeList", r -> {
            if (entRow(s, r.token()) == null) {
                Store.User u = BusinessHandlers.user(s, r);
                return BusinessHandlers.page(BusinessHandlers.owned(s, BusinessHandlers.INSURED, u),
                        r.intParam("begin", 1), r.intParam("limit", 20));
            }
            Ent e = ent(s, r);
            String name = r.param("name", "").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> emp : employees(s, num(e.org.get("orgId"))))
                if (name.isEmpty() || str(emp.get("name")).contains(name)) list.add(insuredRow(emp));
            return page(list, r.intParam("begin", 1), r.intParam("limit", 20));
        });

        b.register("Com_deleteEmployee", r -> {
            Ent e = ent(s, r);
            Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
            if (num(emp.get("usermemberId")) > 0) throw new ApiError("3", "该员工已绑定账号，请先解绑");
            remove(s, EMPLOYEES, emp);
            return null;
        });

        b.register("pub_offSiteEmployee", r -> {
            Ent e = ent(s, r);
            Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
            if (num(emp.get("status")) == 2) throw new ApiError("3", "该员工已是离职状态");
            emp.put("status", 2);
            return null;
        });

        b.register("pub_onSiteEmployee", r -> {
            Ent e = ent(s, r);
            Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
            if (num(emp.get("status")) == 1) throw new ApiError("3", "该员工已是在职状态");
            emp.put("status", 1);
            return null;
        });

        // With an enterprise token the manager unbinds employeeId; otherwise the user leaves orgID.
        b.register("Personnel_LeaveOrg", r -> {
            Map<String, Object> emp;
            if (entRow(s, r.token()) != null) {
                Ent e = ent(s, r);
                emp = employee(s, e, r.intParam("employeeId", 0));
            } else {
                Store.User u = user(s, r);
                emp = null;
                for (Map<String, Object> x : employees(s, r.intParam("orgID", 0)))
                    if (num(x.get("usermemberId")) == u.userMemberId) emp = x;
            }
            if (emp == null || num(emp.get("usermemberId")) <= 0) throw new ApiError("3", "该员工未绑定账号");
            emp.put("usermemberId", 0L);
            return null;
        });

        // ------------------------------------------------------------ the employee's side

        b.register("Personnel_GetuserOrgPersonal", r -> {
            Store.User u = user(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, Object> joined = null;
            for (Map<String, Object> e : rows(s, EMPLOYEES))
                if (num(e.get("usermemberId")) == u.userMemberId) joined = e;
            boolean manager = false;
            for (Map<String, Object> o : rows(s, ORGS))
                if (num(o.get("_owner")) == u.userMemberId) manager = true;
            Object vocational = u.extra.get("enterprise.vocationalType");
            out.put("vocationalType", vocational == null ? 0 : vocational);
            out.put("orgID", joined == null ? 0 : joined.get("orgId"));
            out.put("orgName", joined == null ? "" : org(s, num(joined.get("orgId"))).get("orgFullName"));
            out.put("ifPayMember", false);
            out.put("ifManagerMember", manager);
            // As EmployeeServiceJudger reads it: 3 no company yet (the search), 2 applying (with
            // vocationalType 1 and the company) or another occupation filled in, 1 an employee.
            Map<String, Object> a = applying(s, u);
            int states = joined != null ? 1 : a != null || num(vocational) > 1 ? 2 : 3;
            if (a != null) {
                out.put("vocationalType", 1);
                out.put("orgID", a.get("orgId"));
                out.put("orgName", org(s, num(a.get("orgId"))).get("orgFullName"));
            }
            out.put("currentStates", states);
            return out;
        });

        b.register("org_GetapplyingOrg", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> a = applying(s, u);
            if (a != null) {
                Map<String, Object> o = org(s, num(a.get("orgId")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orgId", o.get("orgId"));
                item.put("companyName", o.get("orgFullName"));
                item.put("shorterName", o.get("orgShortName"));
                item.put("name", o.get("orgLinkman"));
                item.put("orgSourceLogoUrl", o.get("logoUrl"));
                item.put("orgLogoUrl", o.get("logoUrl"));
                item.put("cityId", o.get("townId"));
                item.put("address", o.get("companyAddress"));
                list.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", list);
            return out;
        });

        b.register("Personnel_standardsCompliantList", r -> {
            user(s, r);
            String name = r.param("orgName", "").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : rows(s, ORGS)) {
                if (!name.isEmpty() && !str(o.get("orgFullName")).contains(name)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orgID", o.get("orgId"));
                item.put("orgCompanyName", o.get("orgFullName"));
                item.put("orgShortName", o.get("orgShortName"));
                item.put("orgOwnername", o.get("orgLinkman"));
                item.put("logoUrl", o.get("logoUrl"));
                list.add(item);
            }
            return page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
        });

        // consequence: the user applies to join orgID.
        b.register("Personnel_ChangeStates", r -> {
            Store.User u = user(s, r);
            Map<String, Object> o = org(s, r.intParam("orgID", 0));
            if (applying(s, u) != null) throw new ApiError("3", "您已有正在审核的申请");
            for (Map<String, Object> e : employees(s, num(o.get("orgId"))))
                if (num(e.get("usermemberId")) == u.userMemberId) throw new ApiError("3", "您已是该企业的员工");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("applicationID", s.nextId());
            a.put("applicationType", 1);
            a.put("orgId", o.get("orgId"));
            a.put("usermemberID", u.userMemberId);
            a.put("name", u.personalName == null ? "" : u.personalName);
            a.put("mobile", u.mobilePhone);
            a.put("applicationDate", now());
            a.put("states", 0);
            add(s, APPLICATIONS, a);
            return null;
        });

        // Cancels the user's pending application.
        b.register("Personnel_Discharge", r -> {
            Store.User u = user(s, r);
            Map<String, Object> a = applying(s, u);
            if (a == null) throw new ApiError("3", "没有正在审核的申请");
            remove(s, APPLICATIONS, a);
            return null;
        });

        // The user's own employer as filled in (vocationalType 1 is a company).
        for (String name : new String[]{"Personnel_AddToInterprise", "Personnel_EditToInterprise"}) {
            b.register(name, r -> {
                Store.User u = user(s, r);
                int type = r.intParam("vocationalType", 0);
                if (type == 1 && r.param("companyName", "").trim().isEmpty())
                    throw new ApiError("3", "请填写就业单位");
                u.extra.put("enterprise.vocationalType", type);
                u.extra.put("enterprise.companyName", r.param("companyName", ""));
                return null;
            });
        }

        b.register("Personnel_OrgDetailbyAdd", r -> {
            user(s, r);
            Map<String, Object> o = org(s, r.intParam("orgID", 0));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("vocationalType", 1);
            out.put("orgFullName", o.get("orgFullName"));
            out.put("orgShortName", o.get("orgShortName"));
            out.put("name", o.get("orgLinkman"));
            out.put("companyAddress", o.get("companyAddress"));
            out.put("hrName", o.get("orgLinkman"));
            out.put("hrTel", o.get("mobilePhone"));
            out.put("townID", o.get("townId"));
            return out;
        });

        registerAgencyOrders(b);
        registerRecords(b);
        registerBills(b);
        registerTrusteeship(b);
    }

    // ------------------------------------------------------------ agency orders for employees

    /**
     * The enterprise's agency orders (social insurance si, housing fund af, income tax it) for its
     * employees, kept in enterprise.orders with "_orgId" and "_type". The cities served are BusinessHandlers'
     * (business.cities); each has a standard scheme per business, schemeId = cityId * 10 + 1 (si), 2 (af)
     * or 3 (it), then those the office added (BusinessHandlers.addScheme). A new order waits for
     * deduction (1 待扣费), or is paid from the enterprise's balance when that covers it (3 已扣费).
     * A waiting order not yet registered can be cancelled (12 已关闭); a stop request is recorded
     * on the order and leaves its status as it is, as the app tells the user. Methods that BusinessHandlers
     * answers for a personal token are handed to it for one.
     */
    static void registerAgencyOrders(BackendServer b) {
        final Store s = b.store;
        final String[] types = {"si", "af", "it"};
        for (int i = 0; i < types.length; i++) {
            final String type = types[i];
            final int typeNo = i + 1;
            final String cap = type.substring(0, 1).toUpperCase() + type.substring(1);

            b.register(type + "_getSchemeByCityId", r -> {
                anyUser(s, r);
                int cityId = r.intParam("toBizAreaId", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                if (BusinessHandlers.isServedCity(s, cityId)) list = BusinessHandlers.schemes(s, cityId, "BZ000" + typeNo);
                return list(list);
            });

            // Orders of the month are taken until the 15th; later ones count from next month.
            b.register(type + "_getCityServiceConfiguration", r -> {
                anyUser(s, r);
                if (!BusinessHandlers.isServedCity(s, r.intParam("schemeId", 0) / 10))
                    throw new ApiError("3", "该方案不存在");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("sysDate", now());
                for (String k : new String[]{"qqxbNewIncreaseDeductionFeeDate", "qqxbTransferreIncreaseDeductionFeeDate", "qqxbAttritionDate"}) {
                    item.put(k, 15);
                    item.put(k + "Type", 0);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("item", item);
                return out;
            });

            forEnterprise(b, type + "_CalcOrderBaseAndMoreByInfo", r -> {
                ent(s, r);
                Map<String, Object> numbers = new LinkedHashMap<>();
                numbers.put("minNumber", 3000);
                numbers.put("maxNumber", 30000);
                Map<String, Object> radio = new LinkedHashMap<>();
                radio.put("individualFixedRatio", 0.12);
                radio.put("companyFixedRatio", 0.12);
                for (Map<String, Object> x : rows(s, SCHEME_RATIOS))
                    if (num(x.get("schemeId")) == r.intParam("schemeId", 0)) radio.put("companyFixedRatio", x.get("companyFixedRatio"));
                radio.put("individualMaxRatio", 0.12);
                radio.put("companyMaxRatio", 0.12);
                // The scheme's published notes and files; without any, the plain 办理须知.
                Map<String, Object> desc = BusinessHandlers.schemeDescription(s, r.intParam("schemeId", 0));
                if (((List<?>) desc.get("fileList")).isEmpty()) desc = BusinessHandlers.serviceDescription("办理须知");
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("numbers", numbers);
                out.put("radio", radio);
                out.put("descriptions", desc.get("itemList"));
                out.put("fileList", desc.get("fileList"));
                out.put("cityId", r.intParam("schemeId", 0) / 10);
                return out;
            });

            forEnterprise(b, type + "_createOrder", r -> {
                if (entRow(s, r.token()) == null) return BusinessHandlers.createOrder(s, r, type);
                return createOrder(s, ent(s, r), r, type);
            });

            forEnterprise(b, cap + "Order_GetList", r -> {
                Ent e = ent(s, r);
                List<Map<String, Object>> list = new ArrayList<>();
                double total = 0;
                for (Map<String, Object> o : orders(s, e, type))
                    if (BusinessHandlers.matchesStatus(o, r.param("status"))) {
                        list.add(orderRow(o));
                        total += dbl(o.get("payment"));
                    }
                Map<String, Object> out = page(list, r.intParam("begin", 1), r.intParam("limit", 20));
                out.put("totalPayment", total);
                return out;
            });

            forEnterprise(b, cap + "Order_GetListByEmployee", r -> {
                Ent e = ent(s, r);
                Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
                List<Map<String, Object>> list = new ArrayList<>();
                double total = 0;
                for (Map<String, Object> o : orders(s, e, type)) {
                    if (num(o.get("employeeId")) != num(emp.get("employeeId"))) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderId", o.get("orderId"));
                    row.put("excuteYear", o.get("excuteYear"));
                    row.put("excuteMonth", o.get("excuteMonth"));
                    row.put("totalPayment", o.get("payment"));
                    row.put("serviceFee", o.get("serviceFees"));
                    row.put("currentStatus", o.get("currentStatus"));
                    row.put("currentStatusName", o.get("currentStatusName"));
                    row.put("cityName", o.get("toCityName"));
                    row.put("EmploymentUnit", e.org.get("orgFullName"));
                    list.add(row);
                    total += dbl(o.get("payment"));
                }
                Map<String, Object> out = page(list, r.intParam("begin", 1), r.intParam("limit", 20));
                out.put("totalMoney", total);
                out.put("payMonths", list.size());
                out.put("employeeName", emp.get("name"));
                return out;
            });

            b.register("Com_" + type + "_orderDetail", r -> {
                Map<String, Object> o = order(s, ent(s, r), type, r.param("orderId"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("item", orderRow(o));
                out.put("itemList", BusinessHandlers.paymentItems(o));
                out.put("handleHistory", new ArrayList<>());
                return out;
            });

            forEnterprise(b, cap + "Order_Cancel", r -> {
                Map<String, Object> o = order(s, ent(s, r), type, r.param("orderId"));
                synchronized (s) {
                    int status = (int) num(o.get("currentStatus"));
                    if (num(o.get("versions")) != r.intParam("versions", 0))
                        throw new ApiError("3", "订单已变更，请刷新后重试");
                    if ((status != 1 && status != 2) || Boolean.TRUE.equals(o.get("isRegistered")))
                        throw new ApiError("3", "该订单当前不能取消");
                    BusinessHandlers.setStatus(o, 12, "已关闭");
                    o.put("versions", num(o.get("versions")) + 1);
                }
                return null;
            });

            forEnterprise(b, type + "Order_Customer_ReqStop", r -> {
                Map<String, Object> o = order(s, ent(s, r), type, r.param("orderId"));
                synchronized (s) {
                    if (num(o.get("versions")) != r.intParam("versions", 0))
                        throw new ApiError("3", "订单已变更，请刷新后重试");
                    if (!BusinessHandlers.isActive(o) || Boolean.TRUE.equals(o.get("stopRequested")))
                        throw new ApiError("3", "该订单当前不能申请停缴");
                    o.put("stopRequested", true);
                    o.put("versions", num(o.get("versions")) + 1);
                }
                return null;
            });
        }

        forEnterprise(b, "si_getBaseNumberInfo", r -> {
            if (entRow(s, r.token()) == null) return BusinessHandlers.baseNumberInfo(s, r, "si");
            return baseNumberInfo(s, r, "si");
        });
        forEnterprise(b, "af_getBaseNumberInfo", r -> {
            if (entRow(s, r.token()) == null) return BusinessHandlers.baseNumberInfo(s, r, "af");
            return baseNumberInfo(s, r, "af");
        });

        // An order's service notes for the enterprise: those the office published for its scheme
        // (each with its file), else those of its scheme's city.
        forEnterprise(b, "getServiceDescriptionBySchemeId", r -> {
            ent(s, r);
            int cityId = r.intParam("schemeId", 0) / 10;
            if (!BusinessHandlers.isServedCity(s, cityId)) throw new ApiError("3", "该方案不存在");
            Map<String, Object> published = BusinessHandlers.schemeDescription(s, r.intParam("schemeId", 0));
            if (!((List<?>) published.get("fileList")).isEmpty()) return published;
            return BusinessHandlers.serviceDescription(BusinessHandlers.cityName(s, cityId) + "办理须知");
        });
        forEnterprise(b, "base_sendBizFilesToEmail", r -> {
            ent(s, r);
            return BusinessHandlers.sendBizFilesToEmail(s, r);
        });

        // Income tax on the pay sent (baseNumber): the personal social insurance and housing fund
        // at that base come off it, the rest above 5000 is taxed monthly; payment is what is paid out.
        b.register("it_CalcOrderFee", r -> {
            double base = BusinessHandlers.num(r.param("baseNumber"));
            if (base < 3000) throw new ApiError("3", "金额不能低于3000元");
            double[] personal = new double[2];
            for (int i = 0; i < 2; i++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("_type", i == 0 ? "si" : "af");
                o.put("socialSecurityNumber", base);
                for (Map<String, Object> it : BusinessHandlers.paymentItems(o)) personal[i] += dbl(it.get("individualMoney"));
                personal[i] = BusinessHandlers.round(personal[i]);
            }
            double tax = NewsAndActivityHandlers.monthTax(base - personal[0] - personal[1] - 5000);
            double pay = BusinessHandlers.round(base - personal[0] - personal[1] - tax);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("payment", pay);
            item.put("nowSalary", base);
            item.put("SiPersonalPayment", personal[0]);
            item.put("AfPersonalPayment", personal[1]);
            item.put("TaxPaymentNumer", tax);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            out.put("itemList", new ArrayList<>());
            out.put("payment", pay);
            out.put("excuteDate", r.param("excuteYear", "") + "-" + r.param("excuteMonth", ""));
            return out;
        });

        // Opening a business for a person: an employee of the enterprise who is on the job and
        // has an ID card number, or the user's own insured person.
        b.register("pub_EnableBusiness", r -> {
            if (entRow(s, r.token()) == null) {
                BusinessHandlers.insured(s, BusinessHandlers.user(s, r), r.param("employeeId"));
                return null;
            }
            Map<String, Object> emp = employee(s, ent(s, r), r.intParam("employeeId", 0));
            if (num(emp.get("status")) == 2) throw new ApiError("3", "该员工已离职");
            if (str(emp.get("identityCard")).trim().isEmpty()) throw new ApiError("26", "身份证号码");
            return null;
        });
    }

    /**
     * Registers an enterprise-token handler under a name an earlier handler class answers for a personal
     * token; a request without an enterprise token goes to that earlier handler.
     */
    @SuppressWarnings("unchecked")
    static void forEnterprise(BackendServer b, String name, ApiHandler h) {
        ApiHandler earlier;
        try {
            java.lang.reflect.Field f = BackendServer.class.getDeclaredField("handlers");
            f.setAccessible(true);
            earlier = ((Map<String, ApiHandler>) f.get(b)).get(name);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        final ApiHandler personal = earlier;
        b.register(name, r -> personal != null && entRow(b.store, r.token()) == null ? personal.handle(r) : h.handle(r));
    }

    static List<Map<String, Object>> orders(Store s, Ent e, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : rows(s, ORDERS))
            if (num(o.get("_orgId")) == num(e.org.get("orgId")) && type.equals(o.get("_type"))) out.add(o);
        return out;
    }

    static Map<String, Object> order(Store s, Ent e, String type, String orderId) throws ApiError {
        for (Map<String, Object> o : orders(s, e, type))
            if (num(o.get("orderId")) == BusinessHandlers.num(orderId)) return o;
        throw new ApiError("3", "订单不存在");
    }

    /** An order as the app reads it (EntityAgencyOrder): without the store's own keys. */
    static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, Object> en : o.entrySet())
            if (!en.getKey().startsWith("_")) row.put(en.getKey(), en.getValue());
        return row;
    }

    static Object createOrder(Store s, Ent e, ApiRequest r, String type) throws ApiError {
        Map<String, Object> emp = employee(s, e, r.intParam("roleId", 0));
        int cityId = r.intParam("toBizAreaId", 0);
        if (!BusinessHandlers.isServedCity(s, cityId)) throw new ApiError("3", "该城市暂不支持代理业务");
        double base = dbl(r.param("socialSecurityNumber"));
        if (base <= 0) throw new ApiError("3", "请设置缴费基数");
        String year = r.param("excuteYear", ""), month = r.param("excuteMonth", "");
        for (Map<String, Object> o : orders(s, e, type))
            if (num(o.get("employeeId")) == num(emp.get("employeeId")) && year.equals(str(o.get("excuteYear")))
                    && month.equals(str(o.get("excuteMonth"))) && BusinessHandlers.isActive(o))
                throw new ApiError("3", "该员工当月已有办理中的订单");
        Map<String, Object> o = new LinkedHashMap<>();
        long orderId = s.nextId();
        o.put("_orgId", e.org.get("orgId"));
        o.put("_type", type);
        o.put("orderId", orderId);
        o.put("docNo", type.toUpperCase() + orderId);
        o.put("employeeId", emp.get("employeeId"));
        o.put("personalName", emp.get("name"));
        o.put("personalMobile", emp.get("mobile"));
        o.put("personalIdCardNo", emp.get("identityCard"));
        o.put("personalCompany", e.org.get("orgFullName"));
        o.put("toCityId", cityId);
        o.put("toCityName", BusinessHandlers.cityName(s, cityId));
        o.put("isNew", r.intParam("isNew", 1));
        o.put("isRegistered", false);
        o.put("schemeId", r.intParam("schemeId", 0));
        for (Map<String, Object> x : BusinessHandlers.schemes(s, cityId, "af".equals(type) ? "BZ0002" : "it".equals(type) ? "BZ0003" : "BZ0001"))
            if (num(x.get("schemeId")) == r.intParam("schemeId", 0)) o.put("schemeName", x.get("schemeName"));
        o.put("excuteYear", year);
        o.put("excuteMonth", month);
        o.put("dueDate", year + "-" + month + "-15");
        o.put("socialSecurityNumber", base);
        o.put("description", r.param("description", ""));
        double amount = base;
        if (!"it".equals(type)) {
            amount = 0;
            for (Map<String, Object> item : BusinessHandlers.paymentItems(o))
                amount += dbl(item.get("companyMoney")) + dbl(item.get("individualMoney"));
            amount = Math.round(amount * 100) / 100.0;
        }
        o.put("payment", amount);
        o.put("orderPayment", amount);
        o.put("serviceFees", BusinessHandlers.MONTHLY_FEE);
        o.put("individualRatio", dbl(r.param("individualRatio", "0")));
        o.put("companyRatio", dbl(r.param("companyRatio", "0")));
        o.put("versions", 1);
        o.put("createdDate", now());
        synchronized (s) {
            double balance = dbl(e.org.get("balance"));
            if (balance >= amount) {
                e.org.put("balance", balance - amount);
                BusinessHandlers.setStatus(o, 3, "已扣费");
            } else {
                BusinessHandlers.setStatus(o, 1, "待扣费");
            }
            s.table(ORDERS).add(o);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderId", orderId);
        out.put("id", orderId);
        return out;
    }

    static Object baseNumberInfo(Store s, ApiRequest r, String type) throws ApiError {
        ent(s, r);
        double base = dbl(r.param("baseNumber"));
        if (base < 3000 || base > 30000) throw new ApiError("3", "缴费基数须在3000至30000之间");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("_type", type);
        order.put("socialSecurityNumber", base);
        List<Map<String, Object>> items = BusinessHandlers.paymentItems(order);
        double total = 0;
        for (Map<String, Object> item : items) total += dbl(item.get("companyMoney")) + dbl(item.get("individualMoney"));
        String y = r.param("excuteYear", ""), m = r.param("excuteMonth", "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("itemList", items);
        out.put("payment", Math.round(total * 100) / 100.0);
        out.put("deposit", 0);
        out.put("depositDes", "");
        out.put("excuteDate", y + "-" + m);
        out.put("dueDate", y + "-" + m + "-15");
        return out;
    }

    // ------------------------------------------------------------ the employee's record and space

    /**
     * Changes to an employee's record: by the manager (Com_ChangeEmployee*, enterprise token) or by
     * the employee himself (Personnel_ChangeEmployeeSelfInfo, personal token); the employee's own
     * space and a colleague's contact card.
     */
    static void registerRecords(BackendServer b) {
        final Store s = b.store;
        b.register("Com_ChangeEmployeeHouseholdRegistration", r -> {
            Map<String, Object> emp = employee(s, ent(s, r), r.intParam("employeeId", 0));
            if (r.intParam("fromCityId", 0) <= 0) throw new ApiError("3", "请选择户口城市");
            household(s, emp, r);
            return null;
        });

        b.register("Com_ChangeEmployeeBankCardInfo", r -> {
            Map<String, Object> emp = employee(s, ent(s, r), r.intParam("employeeId", 0));
            return bankCard(emp, r);
        });

        b.register("Com_ChangeEmployeeLinkWay", r -> {
            contacts(employee(s, ent(s, r), r.intParam("employeeId", 0)), r);
            return null;
        });

        // Each change type sends only its own fields (1 name, 2 ID number, 3 household, 4 bank
        // card, 5 contacts).
        b.register("Personnel_ChangeEmployeeSelfInfo", r -> {
            Map<String, Object> emp = own(s, r, r.intParam("orgID", 0), r.intParam("employeeId", 0));
            if (r.params.containsKey("name")) {
                if (r.param("name", "").trim().isEmpty()) throw new ApiError("3", "姓名不能为空");
                emp.put("name", r.param("name").trim());
            }
            if (r.params.containsKey("identityCard")) emp.put("identityCard", r.param("identityCard", "").trim());
            if (r.params.containsKey("fromCityId")) household(s, emp, r);
            if (r.params.containsKey("cardNumber")) return bankCard(emp, r);
            contacts(emp, r);
            return list(new ArrayList<>());
        });

        // The employee's space in the enterprise he belongs to.
        b.register("Personnel_GetOrgAirspaceList", r -> {
            Map<String, Object> emp = own(s, r, r.intParam("orgID", 0), 0);
            Map<String, Object> o = org(s, num(emp.get("orgId")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orgName", o.get("orgFullName"));
            item.put("shorterName", o.get("orgShortName"));
            item.put("name", emp.get("name"));
            item.put("mobile", emp.get("mobile"));
            item.put("photo", "");
            item.put("position", emp.get("postioin"));
            item.put("ownerEmployeeID", emp.get("employeeId"));
            item.put("group", emp.get("groupList"));
            item.put("personnelCount", employees(s, num(o.get("orgId"))).size());
            int groups = 0;
            for (Map<String, Object> g : rows(s, GROUPS)) if (num(g.get("orgId")) == num(o.get("orgId"))) groups++;
            item.put("groupCount", groups);
            item.put("authStatus", o.get("authStatus"));
            item.put("isMemberOrg", isVip(s, num(o.get("orgId"))));
            item.put("orgContactPerson", o.get("orgLinkman"));
            item.put("orgContactMobile", o.get("mobilePhone"));
            item.put("orgContactTel", o.get("telephone"));
            item.put("orgCompanyAddress", o.get("companyAddress"));
            item.put("orgLogoUrl", o.get("logoUrl"));
            item.put("accountGrade", 1);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        // A colleague's card, for a member of the same enterprise.
        b.register("Personnel_EmployeeDetailbyEmployeeID", r -> {
            Map<String, Object> emp = null;
            for (Map<String, Object> x : rows(s, EMPLOYEES))
                if (num(x.get("employeeId")) == r.intParam("employeeID", 0)) emp = x;
            if (emp == null) throw new ApiError("3", "员工不存在");
            viewerOrg(s, r, num(emp.get("orgId")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("name", emp.get("name"));
            out.put("mobile", emp.get("mobile"));
            out.put("tel", emp.get("telephoneNo"));
            out.put("address", emp.get("address"));
            out.put("qq", emp.get("qqNo"));
            out.put("weiXin", emp.get("wechatNo"));
            out.put("email", emp.get("email"));
            out.put("smallPhotoPath", "");
            out.put("townid", num(emp.get("fromCityId")));
            out.put("tag", emp.get("groupList"));
            return out;
        });

        // The logo (multipart part "logo") is kept at an address of the enterprise's own.
        b.register("Com_uploadCompanyLogo", r -> {
            Ent e = ent(s, r);
            if (!r.params.containsKey("logo")) throw new ApiError("3", "请选择图片");
            String url = "/upload/" + e.org.get("orgId") + "/logo" + s.nextId() + ".jpg";
            e.org.put("logoUrl", url);
            QuestionAndRecruitHandlers.keep(s, r, null, url);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("imgUrl", url);
            return out;
        });

        // The enterprise's VIP service periods, newest first; status 1 while today is within one.
        b.register("Com_VipServicePeriodList", r -> {
            Ent e = ent(s, r);
            List<Map<String, Object>> list = new ArrayList<>();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (Map<String, Object> v : rows(s, VIP_PERIODS))
                if (num(v.get("orgId")) == num(e.org.get("orgId"))) {
                    Map<String, Object> row = new LinkedHashMap<>(v);
                    boolean on = today.compareTo(str(v.get("beginDate"))) >= 0 && today.compareTo(str(v.get("endDate"))) <= 0;
                    row.put("status", on ? 1 : 0);
                    list.add(0, row);
                }
            return page(list, r.intParam("pageIndex", 1), r.intParam("pageCount", 20));
        });
    }

    /** The caller's own employee record in orgId (employeeId 0: whichever he holds there). */
    static Map<String, Object> own(Store s, ApiRequest r, long orgId, long employeeId) throws ApiError {
        Store.User u = user(s, r);
        for (Map<String, Object> e : employees(s, orgId))
            if (num(e.get("usermemberId")) == u.userMemberId && (employeeId <= 0 || num(e.get("employeeId")) == employeeId))
                return e;
        throw new ApiError("3", "您不是该企业的员工");
    }

    static void household(Store s, Map<String, Object> emp, ApiRequest r) {
        int cityId = r.intParam("fromCityId", 0);
        emp.put("fromCityId", cityId);
        emp.put("fromCityName", BusinessHandlers.cityName(s, cityId));
        emp.put("registeredResidenceId", r.intParam("registeredResidenceId", 0));
    }

    /** A bank card change; the reply (DtoInsuredUpdateResult) lists no failed field. */
    static Object bankCard(Map<String, Object> emp, ApiRequest r) throws ApiError {
        String card = r.param("cardNumber", "").replace(" ", "");
        if (card.length() < 12) throw new ApiError("3", "请填写正确的银行卡号");
        Object[] bank = AccountHandlers.bankByCode(r.param("bankId", ""));
        emp.put("bankCardNo", card);
        emp.put("bankCode", r.param("bankId", ""));
        emp.put("bankFullname", bank == null ? "" : bank[2]);
        emp.put("bankAccountName", r.param("accountName", ""));
        return list(new ArrayList<>());
    }

    static void contacts(Map<String, Object> emp, ApiRequest r) {
        String[][] keys = {{"email", "email"}, {"qq", "qqNo"}, {"weChat", "wechatNo"}, {"address", "address"}, {"tel", "telephoneNo"}};
        for (String[] k : keys) if (r.params.containsKey(k[0])) emp.put(k[1], r.param(k[0], ""));
    }

    /** True while today is within one of the enterprise's VIP periods. */
    static boolean isVip(Store s, long orgId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Map<String, Object> v : rows(s, VIP_PERIODS))
            if (num(v.get("orgId")) == orgId && today.compareTo(str(v.get("beginDate"))) >= 0
                    && today.compareTo(str(v.get("endDate"))) <= 0) return true;
        return false;
    }

    // ------------------------------------------------------------ bills

    /** The businesses of the bills: bizCode, name, order type ("" for the service fees, "other" for the other fees). */
    static final String[][] BILL_TYPES = {{"BZ0001", "社保代理", "si"}, {"BZ0002", "公积金代理", "af"},
            {"BZ0003", "薪酬个税", "it"}, {"BZ0008", "社保托管", "BZ0008"}, {"BZ0009", "公积金托管", "BZ0009"},
            {"BZ0050", "服务费", ""}, {"BZ0049", "其他业务", "other"}};

    /**
     * The enterprise's bills: Com_UnPaid* (and Com_UnpaidList) list its agency orders made by the
     * date sent (yyyy-MM-dd) and still waiting for deduction (待扣费), Com_History* those of the
     * month sent (yyyy-MM) paid from its balance, with the service fee of each order; the hosted
     * accounts' payment records of the month (paid at the social insurance or housing fund
     * office) are among the paid ones.
     */
    static void registerBills(BackendServer b) {
        final Store s = b.store;
        for (final boolean paid : new boolean[]{false, true}) {
            final String pre = paid ? "Com_History" : "Com_UnPaid";

            b.register(paid ? "Com_HistoryList" : "Com_UnpaidList", r -> {
                Ent e = ent(s, r);
                String date = r.param("date", "");
                List<Map<String, Object>> items = new ArrayList<>();
                double agent = 0, collection = 0;
                for (String[] t : BILL_TYPES) {
                    List<Map<String, Object>> lines = t[2].isEmpty() ? billLines(s, e, paid, date, "si", "af", "it")
                            : t[2].equals("other") ? otherFees(s, e, paid, date, 0, "") : billLines(s, e, paid, date, t[2]);
                    if (lines.isEmpty()) continue;
                    double sum = 0;
                    List<Map<String, Object>> cities = new ArrayList<>();
                    List<Object> cityIds = new ArrayList<>();
                    for (Map<String, Object> l : lines) {
                        sum += dbl(l.get(t[2].isEmpty() ? "serviceFees" : t[2].equals("other") ? "fee" : "payment"));
                        if (t[2].equals("other") || cityIds.contains(l.get("toCityId"))) continue;
                        cityIds.add(l.get("toCityId"));
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("cityId", l.get("toCityId"));
                        c.put("cityName", l.get("toCityName"));
                        cities.add(c);
                    }
                    sum = BusinessHandlers.round(sum);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("bizCode", t[0]);
                    item.put("bizCodeName", t[1]);
                    item.put("unpay", paid ? 0 : sum);
                    item.put("paid", paid ? sum : 0);
                    item.put("total", sum);
                    item.put("cityList", cities);
                    item.put("bizList", new ArrayList<>());
                    items.add(item);
                    if (t[2].startsWith("BZ")) collection += sum;
                    else agent += sum;
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("person", billPersons(s, e, paid, date).size());
                out.put("agentMoney", BusinessHandlers.round(agent));
                out.put("collectionMoney", BusinessHandlers.round(collection));
                out.put("balance", dbl(e.org.get("balance")));
                out.put("itemList", items);
                return out;
            });

            b.register(pre + "Persons", r -> {
                Ent e = ent(s, r);
                String keyword = r.param("keyword", "").trim();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : billPersons(s, e, paid, r.param("date", "")))
                    if (str(p.get("name")).contains(keyword)) list.add(p);
                return page(list, r.intParam("begin", 1), r.intParam("limit", 20));
            });

            String[][] lists = {{"SiAgentList", "si"}, {"AfAgentList", "af"}, {"ItAgentList", "it"}};
            for (final String[] l : lists)
                b.register(pre + l[0], r -> saiList(s, r, billLines(s, ent(s, r), paid, r.param("date", ""), l[1])));
            b.register(paid ? "Com_TG_HistorySiHostingList" : "Com_TG_UnPaidSiHostingList",
                    r -> saiList(s, r, billLines(s, ent(s, r), paid, r.param("date", ""), "BZ0008")));
            b.register(paid ? "Com_TG_HistoryAfHostingList" : "Com_TG_UnPaidAfHostingList",
                    r -> saiList(s, r, billLines(s, ent(s, r), paid, r.param("date", ""), "BZ0009")));

            // Service fees by business (bizCodeType 1 si, 2 af, 3 it) and city; their people.
            b.register(pre + "ServiceList", r -> {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> g : feeGroups(s, ent(s, r), paid, r)) {
                    Map<String, Object> row = new LinkedHashMap<>(g);
                    row.remove("_people");
                    row.put("itemList", g.get("_people"));
                    groups.add(row);
                }
                return list(groups);
            });
            b.register(pre + "ServiceItemList", r -> {
                List<Map<String, Object>> people = new ArrayList<>();
                for (Map<String, Object> g : feeGroups(s, ent(s, r), paid, r))
                    people.addAll(castList(g.get("_people")));
                Map<String, Object> out = list(people);
                out.put("otherTotalCount", 0);
                out.put("otherItemList", new ArrayList<>());
                return out;
            });

            // The enterprise's general orders (special services) with money to pay, as the bill lines.
            b.register(pre + "GeneralOrderList", r -> {
                Ent e = ent(s, r);
                String date = r.param("date", ""), created;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : rows(s, BusinessHandlers.GENERAL)) {
                    double money = dbl(g.get("payTotalMoney")), done = dbl(g.get("payPaidMoney"));
                    created = str(g.get("createdDate"));
                    if (num(g.get("_owner")) != num(e.org.get("orgId")) || money <= 0
                            || (paid ? done < money || !created.startsWith(month(date)) : done >= money || created.compareTo(date + "~") >= 0))
                        continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", num(g.get("orderId")));
                    row.put("money", money);
                    row.put("productName", g.get("productShortName"));
                    row.put("itemNominal", g.get("orderDesc"));
                    row.put("status", g.get("status"));
                    row.put("statusName", g.get("statusName"));
                    row.put("createdDate", g.get("createdDate"));
                    row.put("chatId", g.get("chatId"));
                    list.add(row);
                }
                return page(list, r.intParam("begin", 1), r.intParam("limit", 20));
            });

            b.register(pre + "DeductionList", r -> page(otherFees(s, ent(s, r), paid, r.param("date", ""),
                    r.intParam("dealType", 0), r.param("bizCode", "")), r.intParam("begin", 1), r.intParam("limit", 20)));
        }

        // The businesses of the enterprise's other fees of a deal type (1 deduction, 2 refund).
        b.register("Com_getGeneralServicesByDealType", r -> {
            Map<Object, Map<String, Object>> types = new LinkedHashMap<>();
            for (Map<String, Object> f : otherFees(s, ent(s, r), true, "", r.intParam("dealType", 0), ""))
                types.put(f.get("bizCode"), AccountHandlers.map("bizCode", f.get("bizCode"), "bizCodeName", f.get("bizCodeName")));
            return list(new ArrayList<>(types.values()));
        });
    }

    /**
     * Other fees (BZ0049): the refunds of the enterprise's orders (退费, dealType 2; BusinessHandlers'
     * refundOrder), among the paid ones of the month they were made in ("" for any month), of the
     * deal type (0 for all) or business sent.
     */
    static List<Map<String, Object>> otherFees(Store s, Ent e, boolean paid, String date, int dealType, String bizCode) {
        String month = month(date);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : rows(s, BusinessHandlers.REFUNDS))
            for (int i = 0; i < 3 && paid && dealType != 1; i++)
                for (Map<String, Object> o : orders(s, e, BILL_TYPES[i][2]))
                    if (str(o.get("docNo")).equals(str(x.get("docNo"))) && str(x.get("createDate")).startsWith(month)
                            && (bizCode.isEmpty() || bizCode.equals(BILL_TYPES[i][0]))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("orderId", x.get("id"));
                        row.put("bizCode", BILL_TYPES[i][0]);
                        row.put("bizCodeName", BILL_TYPES[i][1] + "退费");
                        row.put("dealType", 2);
                        row.put("description", x.get("remark"));
                        row.put("createDate", x.get("createDate"));
                        row.put("person", x.get("personalName"));
                        row.put("fee", x.get("payment"));
                        row.put("serviceFee", 0);
                        list.add(row);
                    }
        return list;
    }

    /** yyyy-MM of a date sent as yyyy-MM or yyyy-MM-dd (or yyyy-M). */
    static String month(String date) {
        String[] p = str(date).split("-");
        if (p.length < 2) return "";
        return String.format("%04d-%02d", num(p[0]), num(p[1]));
    }

    /**
     * The bill lines of a date: agency orders of the given types (si, af, it) made by then and
     * waiting for deduction, or paid ones of its month, or the hosted accounts' payment records
     * (BZ0008, BZ0009) of its month as lines.
     */
    static List<Map<String, Object>> billLines(Store s, Ent e, boolean paid, String date, String... types) {
        List<Map<String, Object>> out = new ArrayList<>();
        String month = month(date);
        for (String type : types) {
            if (type.startsWith("BZ")) {
                if (!paid) continue;
                for (Map<String, Object> a : trustAccounts(s, num(e.org.get("orgId"))))
                    if (type.equals(a.get("accountType")))
                        for (Map<String, Object> p : rows(s, TRUST_PAYMENTS))
                            if (num(p.get("accountId")) == num(a.get("id")) && month.equals(p.get("executionMonth"))) {
                                Map<String, Object> line = new LinkedHashMap<>();
                                line.put("employeeId", p.get("employeeId"));
                                line.put("personalName", p.get("employeeName"));
                                line.put("orderId", p.get("id"));
                                line.put("currentStatus", p.get("status"));
                                line.put("currentStatusName", p.get("statusName"));
                                line.put("excuteYear", month.substring(0, 4));
                                line.put("excuteMonth", month.substring(5));
                                line.put("toCityId", a.get("cityId"));
                                line.put("toCityName", a.get("cityName"));
                                line.put("payment", p.get("allTotalPay"));
                                line.put("socialSecurityNumber", p.get("baseNumber"));
                                line.put("_type", "BZ0008".equals(type) ? "si" : "af");
                                out.add(line);
                            }
                continue;
            }
            for (Map<String, Object> o : orders(s, e, type)) {
                boolean due = paid ? BusinessHandlers.isPaid(o) && month.equals(month(o.get("excuteYear") + "-" + o.get("excuteMonth")))
                        : num(o.get("currentStatus")) == 1 && str(o.get("createdDate")).compareTo(date + "~") < 0;
                if (due) out.add(o);
            }
        }
        return out;
    }

    /** Each person of the bill lines with his amount per business. */
    static List<Map<String, Object>> billPersons(Store s, Ent e, boolean paid, String date) {
        Map<Object, Map<String, Object>> people = new LinkedHashMap<>();
        for (String[] t : BILL_TYPES) {
            List<Map<String, Object>> lines = t[2].isEmpty() ? billLines(s, e, paid, date, "si", "af", "it")
                    : billLines(s, e, paid, date, t[2]);
            for (Map<String, Object> l : lines) {
                Map<String, Object> p = people.get(num(l.get("employeeId")));
                if (p == null) {
                    p = new LinkedHashMap<>();
                    p.put("name", l.get("personalName"));
                    String position = "";
                    for (Map<String, Object> x : employees(s, num(e.org.get("orgId"))))
                        if (num(x.get("employeeId")) == num(l.get("employeeId"))) position = str(x.get("postioin"));
                    p.put("position", position);
                    p.put("totalMoney", 0.0);
                    p.put("list", new ArrayList<Map<String, Object>>());
                    people.put(num(l.get("employeeId")), p);
                }
                double money = t[2].isEmpty() ? dbl(l.get("serviceFees")) : dbl(l.get("payment"));
                Map<String, Object> part = new LinkedHashMap<>();
                part.put("bizCode", t[0]);
                part.put("bizCodeName", t[1]);
                part.put("money", money);
                castList(p.get("list")).add(part);
                p.put("totalMoney", BusinessHandlers.round(dbl(p.get("totalMoney")) + money));
            }
        }
        return new ArrayList<>(people.values());
    }

    /** Bill lines as EntityBusinessSAIManifest rows, by keyword and city, a page of them. */
    static Object saiList(Store s, ApiRequest r, List<Map<String, Object>> lines) {
        String keyword = r.param("keyword", "").trim();
        int cityId = r.intParam("cityId", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            if (!str(l.get("personalName")).contains(keyword) && !str(l.get("personalIdCardNo")).contains(keyword)) continue;
            if (cityId != 0 && num(l.get("toCityId")) != cityId) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", l.get("personalName"));
            row.put("orderId", l.get("orderId"));
            row.put("status", l.get("currentStatus"));
            row.put("statusName", l.get("currentStatusName"));
            row.put("excuteYear", num(l.get("excuteYear")));
            row.put("excuteMonth", num(l.get("excuteMonth")));
            row.put("toCityId", l.get("toCityId"));
            row.put("toCity", l.get("toCityName"));
            row.put("payment", l.get("payment"));
            row.put("reallyPayment", l.get("payment"));
            row.put("detail", "it".equals(l.get("_type")) ? new ArrayList<>() : BusinessHandlers.paymentItems(l));
            list.add(row);
        }
        return page(list, r.intParam("begin", 1), r.intParam("limit", 20));
    }

    /** The month's service fees grouped by business and city, each with its people (_people). */
    static List<Map<String, Object>> feeGroups(Store s, Ent e, boolean paid, ApiRequest r) {
        String date = r.param("date", ""), month = month(date);
        int cityId = r.intParam("cityId", 0), typeNo = r.intParam("bizCodeType", 0);
        String[] names = {"社保", "公积金", "个税"};
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (int i = 0; i < 3; i++) {
            if (typeNo > 0 && typeNo != i + 1) continue;
            for (Map<String, Object> o : billLines(s, e, paid, date, new String[]{"si", "af", "it"}[i])) {
                if (cityId > 0 && num(o.get("toCityId")) != cityId) continue;
                String key = i + "/" + o.get("toCityId");
                Map<String, Object> g = groups.get(key);
                if (g == null) {
                    g = new LinkedHashMap<>();
                    g.put("bizCodeType", i + 1);
                    g.put("businessName", names[i] + "服务费");
                    g.put("cityId", o.get("toCityId"));
                    g.put("cityName", o.get("toCityName"));
                    g.put("planMonth", month);
                    g.put("dueDate", month + "-15");
                    g.put("peopleCount", 0);
                    g.put("money", 0.0);
                    g.put("_people", new ArrayList<Map<String, Object>>());
                    groups.put(key, g);
                }
                double fee = dbl(o.get("serviceFees"));
                g.put("peopleCount", (int) num(g.get("peopleCount")) + 1);
                g.put("money", BusinessHandlers.round(dbl(g.get("money")) + fee));
                g.put(paid ? "paidMoney" : "payMoney", g.get("money"));
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("name", o.get("personalName"));
                person.put("idCard", o.get("personalIdCardNo"));
                person.put("planMonth", month);
                person.put("money", fee);
                person.put("status", paid ? 1 : 0);
                person.put("statusName", paid ? "已缴" : "待缴");
                castList(g.get("_people")).add(person);
            }
        }
        return new ArrayList<>(groups.values());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> castList(Object o) {
        return (List<Map<String, Object>>) o;
    }

    // ------------------------------------------------------------ trusteeship (hosted) accounts

    /**
     * A hosted account's payment schemes (enterprise.trustSchemes), the employees registered on it
     * (enterprise.trustPersons) and their monthly payment records (enterprise.trustPayments), all made when
     * the service opens the account ({@link #openTrustAccount}). Registrations are the account's
     * increase orders (orderType 1) of their month. The app sends its parameters as one JSON
     * object under "params".
     */
    static void registerTrusteeship(BackendServer b) {
        final Store s = b.store;
        b.register("schemeList", r -> {
            Map<String, Object> a = trustAccount(s, r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sc : rows(s, TRUST_SCHEMES))
                if (num(sc.get("accountId")) == num(a.get("id"))) {
                    Map<String, Object> row = new LinkedHashMap<>(sc);
                    int n = 0;
                    for (Map<String, Object> p : rows(s, TRUST_PERSONS)) if (num(p.get("schemeId")) == num(sc.get("id"))) n++;
                    row.put("registeredCnt", n);
                    list.add(row);
                }
            Map<String, String> p = jsonParams(r);
            return page(list, (int) num(p.get("pageIndex")), (int) num(p.getOrDefault("pageCount", "20")));
        });

        b.register("registeredEmployeeList", r -> {
            Map<String, Object> a = trustAccount(s, r);
            Map<String, String> p = jsonParams(r);
            String info = p.getOrDefault("employeeInfo", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> x : rows(s, TRUST_PERSONS))
                if (num(x.get("accountId")) == num(a.get("id")) && (num(p.get("schemeId")) == 0 || num(p.get("schemeId")) == num(x.get("schemeId")))
                        && (num(p.get("status")) == 0 || num(p.get("status")) == num(x.get("status")))
                        && (str(x.get("employeeName")).contains(info) || str(x.get("identityCard")).contains(info)))
                    list.add(x);
            return page(list, (int) num(p.get("pageIndex")), (int) num(p.getOrDefault("pageCount", "20")));
        });

        b.register("registeredEmployeeView", r -> {
            Ent e = ent(s, r);
            for (Map<String, Object> x : rows(s, TRUST_PERSONS))
                if (num(x.get("id")) == num(jsonParams(r).get("id")) && num(x.get("usermemberId")) == num(e.org.get("orgId"))) {
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("item", x);
                    return out;
                }
            throw new ApiError("3", "登记人员不存在");
        });

        // The month's payment records (the month comes as executionMonth) of the account.
        b.register("paymentRecordList", r -> {
            Map<String, Object> a = trustAccount(s, r);
            Map<String, String> p = jsonParams(r);
            String month = month(p.get("executionMonth")), info = p.getOrDefault("employeeInfo", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> x : payments(s, a, month))
                if (str(x.get("employeeName")).contains(info) || str(x.get("identityCard")).contains(info)) list.add(x);
            return paymentPage(list, p);
        });

        // One employee's payment records on the account.
        b.register("paymentRecordHistoryList", r -> {
            Map<String, Object> a = trustAccount(s, r);
            Map<String, String> p = jsonParams(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> x : payments(s, a, null))
                if (num(x.get("employeeId")) == num(p.get("employeeId"))
                        && (num(p.get("schemeId")) == 0 || num(p.get("schemeId")) == num(x.get("schemeId")))
                        && (!p.containsKey("isRepay") || num(p.get("isRepay")) == num(x.get("isRepay"))))
                    list.add(x);
            return paymentPage(list, p);
        });

        b.register("paymentRecordDetailList", r -> {
            Ent e = ent(s, r);
            for (Map<String, Object> x : rows(s, TRUST_PAYMENTS))
                if (num(x.get("id")) == num(jsonParams(r).get("recordId")) && num(x.get("usermemberId")) == num(e.org.get("orgId"))) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Map<String, Object> it : paymentItems(x)) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("recordId", x.get("id"));
                        d.put("insuranceName", it.get("insuranceTypeName"));
                        d.put("enterpriseBaseNumber", it.get("companyBaseNumber"));
                        d.put("enterpriseRatio", it.get("companyRatio"));
                        d.put("enterprisePayment", it.get("companyMoney"));
                        d.put("personalBaseNumber", it.get("individualBaseNumber"));
                        d.put("personalRatio", it.get("individualRatio"));
                        d.put("personalPayment", it.get("individualMoney"));
                        d.put("totalPayment", BusinessHandlers.round(dbl(it.get("companyMoney")) + dbl(it.get("individualMoney"))));
                        items.add(d);
                    }
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("bizType", x.get("bizType"));
                    out.put("itemList", items);
                    return out;
                }
            throw new ApiError("3", "缴费记录不存在");
        });

        // The month comes under accountType (TrusteeshipNetwork.getPlanStatistics).
        b.register("planStatistics", r -> {
            Map<String, Object> a = trustAccount(s, r);
            String month = month(jsonParams(r).get("accountType"));
            Map<String, Object> item = new LinkedHashMap<>();
            double ent = 0, personal = 0;
            List<Map<String, Object>> records = payments(s, a, month);
            for (Map<String, Object> x : records) {
                ent += dbl(x.get("enterpriseTotalPay"));
                personal += dbl(x.get("personalTotalPay"));
            }
            item.put("recordCnt", records.size());
            item.put("recordEnterpriseFee", BusinessHandlers.round(ent));
            item.put("recordPersonalFee", BusinessHandlers.round(personal));
            item.put("recordTotalFee", BusinessHandlers.round(ent + personal));
            item.put("increaseCnt", trustOrders(s, a, month, 1).size());
            item.put("attritionCnt", trustOrders(s, a, month, 2).size());
            double[] fees = orderFees(s, a, month);
            item.put("orderEnterpriseFee", BusinessHandlers.round(fees[0]));
            item.put("orderPersonalFee", BusinessHandlers.round(fees[1]));
            item.put("orderTotalFee", BusinessHandlers.round(fees[0] + fees[1]));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        // The account's orders of the month (executionStartMonth) of one orderType.
        b.register("orderList", r -> {
            Map<String, Object> a = trustAccount(s, r);
            Map<String, String> p = jsonParams(r);
            List<Map<String, Object>> list = trustOrders(s, a, month(p.get("executionStartMonth")), (int) num(p.get("orderType")));
            double total = 0;
            for (Map<String, Object> o : list) total += dbl(o.get("totalPayment"));
            Map<String, Object> out = page(list, (int) num(p.get("pageIndex")), (int) num(p.getOrDefault("pageCount", "20")));
            out.put("totalFee", BusinessHandlers.round(total));
            return out;
        });
    }

    static List<Map<String, Object>> trustAccounts(Store s, long orgId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : rows(s, TRUST_ACCOUNTS))
            if (num(a.get("orgId")) == orgId) out.add(a);
        return out;
    }

    /** The caller's hosted account named by accountId (or id). */
    static Map<String, Object> trustAccount(Store s, ApiRequest r) throws ApiError {
        Ent e = ent(s, r);
        Map<String, String> p = jsonParams(r);
        long id = num(p.containsKey("accountId") ? p.get("accountId") : p.get("id"));
        for (Map<String, Object> a : trustAccounts(s, num(e.org.get("orgId"))))
            if (num(a.get("id")) == id) return a;
        throw new ApiError("3", "账户不存在");
    }

    /** The account's payment records of a month (all months for null). */
    static List<Map<String, Object>> payments(Store s, Map<String, Object> a, String month) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : rows(s, TRUST_PAYMENTS))
            if (num(x.get("accountId")) == num(a.get("id")) && (month == null || month.equals(x.get("executionMonth")))) out.add(x);
        return out;
    }

    static Map<String, Object> paymentPage(List<Map<String, Object>> list, Map<String, String> p) {
        double ent = 0, personal = 0;
        for (Map<String, Object> x : list) {
            ent += dbl(x.get("enterpriseTotalPay"));
            personal += dbl(x.get("personalTotalPay"));
        }
        Map<String, Object> out = page(list, (int) num(p.get("pageIndex")), (int) num(p.getOrDefault("pageCount", "20")));
        out.put("paymentCnt", list.size());
        out.put("enterprisePay", BusinessHandlers.round(ent));
        out.put("personalPay", BusinessHandlers.round(personal));
        out.put("totalPay", BusinessHandlers.round(ent + personal));
        return out;
    }

    /** A registration (orderType 1) or an attrition (2) of the month, as a trusteeship order. */
    static List<Map<String, Object>> trustOrders(Store s, Map<String, Object> a, String month, int orderType) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (orderType != 1 && orderType != 2) return out;
        for (Map<String, Object> x : rows(s, TRUST_PERSONS)) {
            if (num(x.get("accountId")) != num(a.get("id")) || !month.equals(x.get(orderType == 1 ? "increaseMonth" : "attritionMonth")))
                continue;
            double ent = 0, personal = 0;
            for (Map<String, Object> it : paymentItems(x)) {
                ent += dbl(it.get("companyMoney"));
                personal += dbl(it.get("individualMoney"));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String k : new String[]{"employeeId", "baseNumber", "schemeId", "employeeName", "identityCard", "cityId",
                    "cityName", "schemeName", "increaseMonth", "isNew", "personalCategory"})
                info.put(k, x.get(k));
            info.put("enterpriseTotalPay", BusinessHandlers.round(ent));
            info.put("personalTotalPay", BusinessHandlers.round(personal));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", x.get("id"));
            o.put("usermemberId", x.get("usermemberId"));
            o.put("accountId", a.get("id"));
            o.put("accountType", a.get("accountType"));
            o.put("orderNo", (orderType == 1 ? "ZY" : "JY") + x.get("id"));
            o.put("orderType", orderType);
            o.put("orderTypeName", orderType == 1 ? "增员" : "减员");
            o.put("handleMonth", month);
            o.put("executionMonth", month);
            o.put("enterprisePayment", info.get("enterpriseTotalPay"));
            o.put("personalPayment", info.get("personalTotalPay"));
            o.put("totalPayment", BusinessHandlers.round(ent + personal));
            o.put("orderStatus", 3);
            o.put("orderStatusName", "已完成");
            o.put("handleStatus", 3);
            o.put("handleStatusName", "办理成功");
            o.put("orderInfo", info);
            o.put("detailInfo", new ArrayList<>());
            o.put("createdDate", x.get("createdDate"));
            out.add(o);
        }
        return out;
    }

    /** The payment lines of a hosted person or record: social insurance or housing fund by the account type. */
    static List<Map<String, Object>> paymentItems(Map<String, Object> x) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_type", "BZ0009".equals(x.get("accountType")) || "BZ0009".equals(x.get("bizType")) ? "af" : "si");
        o.put("socialSecurityNumber", x.get("baseNumber"));
        return BusinessHandlers.paymentItems(o);
    }

    /** The account as listed and viewed: its figures of a month. */
    static Map<String, Object> trustFigures(Store s, Map<String, Object> a, String month) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        double ent = 0, personal = 0;
        List<Map<String, Object>> records = payments(s, a, month);
        for (Map<String, Object> x : records) {
            ent += dbl(x.get("enterpriseTotalPay"));
            personal += dbl(x.get("personalTotalPay"));
        }
        int increase = trustOrders(s, a, month, 1).size(), attrition = trustOrders(s, a, month, 2).size();
        out.put("paymentRecordCnt", records.size());
        out.put("paymentCnt", records.size());
        out.put("paymentFee", BusinessHandlers.round(ent + personal));
        out.put("paymentEnterpriseFee", BusinessHandlers.round(ent));
        out.put("paymentPersonalFee", BusinessHandlers.round(personal));
        out.put("increaseCnt", increase);
        out.put("attritionCnt", attrition);
        out.put("orderCnt", increase + attrition);
        double[] fees = orderFees(s, a, month);
        out.put("otherFee", 0);
        out.put("orderFee", BusinessHandlers.round(fees[0] + fees[1]));
        int genOrders = 0;
        double genFee = 0;
        for (Map<String, Object> g : rows(s, BusinessHandlers.GENERAL))
            if (num(g.get("_owner")) == num(a.get("orgId")) && num(g.get("attrObjectId")) == num(a.get("id"))
                    && str(g.get("createdDate")).startsWith(month)) {
                genOrders++;
                genFee += dbl(g.get("payTotalMoney"));
            }
        out.put("genOrdCnt", genOrders);
        out.put("genTotlaFee", BusinessHandlers.round(genFee));
        return out;
    }

    /** The enterprise's and the persons' payments of the account's orders (registrations and attritions) of a month. */
    static double[] orderFees(Store s, Map<String, Object> a, String month) {
        double[] fees = new double[2];
        for (int orderType = 1; orderType <= 2; orderType++)
            for (Map<String, Object> o : trustOrders(s, a, month, orderType)) {
                fees[0] += dbl(o.get("enterprisePayment"));
                fees[1] += dbl(o.get("personalPayment"));
            }
        return fees;
    }

    // ------------------------------------------------------------ back office

    /**
     * The service reviews an enterprise's certification under review: passed (authStatus 2, the
     * certified names, address with its city and legal person become the enterprise's) or failed
     * (3, with the reason).
     */
    public static void reviewCertification(long orgId, boolean pass, String reason) {
        Store s = BackendServer.get().store;
        Map<String, Object> o = enterprise(s, orgId);
        synchronized (s) {
            if (num(o.get("authStatus")) != 1) throw new IllegalStateException("该企业没有待审核的认证");
            o.put("authStatus", pass ? 2 : 3);
            o.put("authFailReason", pass ? "" : reason);
            if (pass) {
                Map<String, Object> auth = castMap(o.get("auth"));
                for (String k : new String[]{"orgFullName", "orgShortName", "companyAddress", LEGAL_KEYS[0], LEGAL_KEYS[1], LEGAL_KEYS[2]})
                    if (auth.get(k) != null) o.put(k, auth.get(k));
                if (auth.get("companyCityId") != null) o.put("townId", auth.get("companyCityId"));
            }
        }
    }

    /**
     * The service opens a hosted account (BZ0008 social insurance, BZ0009 housing fund) of the
     * enterprise in a city: the account, its standard scheme, and the given employees of its
     * roster registered on it this month at a base, each with this month's payment record.
     * Returns the account's id.
     */
    public static long openTrustAccount(long orgId, String accountType, String accountName, int cityId, double base,
                                        long... employeeIds) {
        Store s = BackendServer.get().store;
        Map<String, Object> o = enterprise(s, orgId);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        String typeName = "BZ0009".equals(accountType) ? "公积金托管" : "社保托管";
        long id = s.nextId();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("orgId", orgId);
        a.put("usermemberId", o.get("_owner"));
        a.put("accountType", accountType);
        a.put("accountTypeName", typeName);
        a.put("accountName", accountName);
        a.put("accountStatus", 1);
        a.put("serialNumber", "TG" + id);
        a.put("hostingType", 1);
        a.put("hostingTypeName", "全托管");
        a.put("cityId", cityId);
        a.put("cityName", BusinessHandlers.cityName(s, cityId));
        a.put("payMode", 1);
        a.put("payModeName", "每月");
        a.put("paymentDate", 15);
        a.put("newDueDate", 15);
        a.put("intoDueDate", 15);
        a.put("attritionDueDate", 15);
        a.put("isValid", 1);
        a.put("validStartDate", month + "-01");
        a.put("companyName", o.get("orgFullName"));
        a.put("createdDate", now());
        Map<String, Object> scheme = new LinkedHashMap<>();
        scheme.put("id", s.nextId());
        scheme.put("accountId", id);
        scheme.put("schemeName", accountName + "标准方案");
        scheme.put("schemeNo", "FA" + id);
        scheme.put("isDefault", true);
        scheme.put("isValid", true);
        scheme.put("localTownUsed", true);
        scheme.put("foreignTownUsed", true);
        scheme.put("accountName", accountName);
        scheme.put("companyName", o.get("orgFullName"));
        scheme.put("createdDate", now());
        List<Map<String, Object>> people = new ArrayList<>(), records = new ArrayList<>();
        for (long employeeId : employeeIds) {
            Map<String, Object> emp = null;
            for (Map<String, Object> x : employees(s, orgId)) if (num(x.get("employeeId")) == employeeId) emp = x;
            if (emp == null) throw new IllegalArgumentException("员工不存在");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", s.nextId());
            p.put("usermemberId", orgId);
            p.put("accountId", id);
            p.put("accountName", accountName);
            p.put("accountType", accountType);
            p.put("accountTypeName", typeName);
            p.put("schemeId", scheme.get("id"));
            p.put("schemeName", scheme.get("schemeName"));
            p.put("cityId", cityId);
            p.put("cityName", a.get("cityName"));
            p.put("employeeId", employeeId);
            p.put("employeeName", emp.get("name"));
            p.put("identityCard", emp.get("identityCard"));
            p.put("status", 1);
            p.put("statusName", "在保");
            p.put("isNew", 1);
            p.put("isNewName", "新参保");
            p.put("increaseDate", month + "-01");
            p.put("increaseMonth", month);
            p.put("baseNumber", base);
            p.put("paymentCnt", 1);
            p.put("createdDate", now());
            people.add(p);
            double ent = 0, personal = 0;
            for (Map<String, Object> it : paymentItems(p)) {
                ent += dbl(it.get("companyMoney"));
                personal += dbl(it.get("individualMoney"));
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("id", s.nextId());
            rec.put("usermemberId", orgId);
            rec.put("bizType", accountType);
            rec.put("bizTypeName", typeName);
            rec.put("docNo", "JF" + rec.get("id"));
            rec.put("handleMonth", month);
            rec.put("executionMonth", month);
            rec.put("isRepay", 0);
            rec.put("isRepayName", "正常缴费");
            rec.put("status", 1);
            rec.put("statusName", "已缴费");
            for (String k : new String[]{"employeeId", "employeeName", "identityCard", "baseNumber", "schemeId", "schemeName", "accountId", "accountName"})
                rec.put(k, p.get(k));
            rec.put("paymentCity", a.get("cityName"));
            rec.put("enterpriseTotalPay", BusinessHandlers.round(ent));
            rec.put("personalTotalPay", BusinessHandlers.round(personal));
            rec.put("allTotalPay", BusinessHandlers.round(ent + personal));
            rec.put("createdDate", now());
            records.add(rec);
        }
        synchronized (s) {
            s.table(TRUST_ACCOUNTS).add(a);
            s.table(TRUST_SCHEMES).add(scheme);
            s.table(TRUST_PERSONS).addAll(people);
            s.table(TRUST_PAYMENTS).addAll(records);
        }
        return id;
    }

    /**
     * The service confirms an enterprise's remittance (pay_remittancerecharge with its token): the
     * amount is credited to the enterprise's balance and listed among its money records.
     */
    public static void creditRemittance(long remittanceId) {
        Store s = BackendServer.get().store;
        synchronized (s) {
            for (Map<String, Object> m : s.table(AccountHandlers.REMITTANCES)) {
                if (num(m.get("ID")) != remittanceId) continue;
                Map<String, Object> o = enterprise(s, num(m.get("_owner")));
                if (num(m.get("Status")) != 0) throw new IllegalStateException("该汇款已处理");
                double amount = dbl(m.get("RemitAmount"));
                m.put("Status", 1);
                m.put("StatusStr", "已入账");
                o.put("balance", BusinessHandlers.round(dbl(o.get("balance")) + amount));
                s.table(AccountHandlers.RECORDS).add(AccountHandlers.map("_owner", o.get("orgId"), "accountRecordId", s.nextId(),
                        "payByName", o.get("orgFullName"), "accountType", 371, "accountTypeName", "充值", "accountCode", 371,
                        "accountCodeName", "汇款充值", "changeDate", now(), "payment", amount,
                        "paymentDesc", "汇款充值 " + m.get("AccountNo")));
                return;
            }
        }
        throw new IllegalArgumentException("汇款不存在");
    }

    /**
     * The service registers an enterprise agency order with the social insurance or housing fund
     * office: it can no longer be cancelled, only stopped.
     */
    public static void registerAgencyOrder(long orderId) {
        Store s = BackendServer.get().store;
        synchronized (s) {
            for (Map<String, Object> o : s.table(ORDERS))
                if (num(o.get("orderId")) == orderId && BusinessHandlers.isActive(o)) {
                    o.put("isRegistered", true);
                    o.put("versions", num(o.get("versions")) + 1);
                    return;
                }
        }
        throw new IllegalArgumentException("订单不存在");
    }

    /** The office sets a scheme's fixed company ratio; 0 leaves the company its maximum ratio. */
    public static void setCompanyFixedRatio(int schemeId, double ratio) {
        add(BackendServer.get().store, SCHEME_RATIOS, AccountHandlers.map("schemeId", schemeId, "companyFixedRatio", ratio));
    }

    /** The service grants the enterprise a VIP period (yyyy-MM-dd to yyyy-MM-dd) for a number of people at a fee. */
    public static void grantVip(long orgId, String beginDate, String endDate, int persons, double fee, String description) {
        Store s = BackendServer.get().store;
        enterprise(s, orgId);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", s.nextId());
        v.put("orgId", orgId);
        v.put("createDate", now());
        v.put("beginDate", beginDate);
        v.put("endDate", endDate);
        v.put("person", persons);
        v.put("vipFee", fee);
        v.put("description", description);
        add(s, VIP_PERIODS, v);
    }

    /** The enterprise orgId, for the back office. */
    static Map<String, Object> enterprise(Store s, long orgId) {
        for (Map<String, Object> o : rows(s, ORGS))
            if (num(o.get("orgId")) == orgId) return o;
        throw new IllegalArgumentException("企业不存在");
    }

    // ------------------------------------------------------------ helpers

    static Store.User user(Store s, ApiRequest r) throws ApiError {
        Store.User u = s.findByToken(r.token());
        if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
        return u;
    }

    /**
     * The money account a request acts for: with an enterprise token the enterprise's own (its
     * orgId as the member id, its balance), else the personal user's.
     */
    static Store.User payer(Store s, ApiRequest r) throws ApiError {
        if (entRow(s, r.token()) == null) return user(s, r);
        Ent e = ent(s, r);
        Store.User a = new Store.User();
        a.userMemberId = num(e.org.get("orgId"));
        a.mobilePhone = e.user.mobilePhone;
        a.personalName = str(e.org.get("orgFullName"));
        a.extra.put("balance", dbl(e.org.get("balance")));
        return a;
    }

    /** The caller with either a personal or an enterprise token. */
    static Store.User anyUser(Store s, ApiRequest r) throws ApiError {
        Map<String, Object> t = entRow(s, r.token());
        if (t != null) return userById(s, num(t.get("_owner")));
        return user(s, r);
    }

    static Map<String, Object> entRow(Store s, String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map<String, Object> t : rows(s, TOKENS))
            if (token.equals(t.get("token"))) return t;
        return null;
    }

    static Ent ent(Store s, ApiRequest r) throws ApiError {
        Map<String, Object> t = entRow(s, r.token());
        if (t == null) throw new ApiError("9", "企业登录已失效，请重新登录");
        Ent e = new Ent();
        e.user = userById(s, num(t.get("_owner")));
        e.org = org(s, num(t.get("orgId")));
        return e;
    }

    static Store.User userById(Store s, long id) throws ApiError {
        synchronized (s) {
            for (Store.User u : s.users)
                if (u.userMemberId == id) return u;
        }
        throw new ApiError("9", "登录已失效，请重新登录");
    }

    /**
     * The enterprise a caller may read: the manager's own (enterprise token) or one the user is a
     * bound employee of.
     */
    static long viewerOrg(Store s, ApiRequest r, long orgId) throws ApiError {
        Map<String, Object> t = entRow(s, r.token());
        if (t != null) return num(t.get("orgId"));
        Store.User u = user(s, r);
        Map<String, Object> o = org(s, orgId);
        if (num(o.get("_owner")) == u.userMemberId) return orgId;
        for (Map<String, Object> e : employees(s, orgId))
            if (num(e.get("usermemberId")) == u.userMemberId) return orgId;
        throw new ApiError("3", "您不是该企业的员工");
    }

    static Map<String, Object> org(Store s, long orgId) throws ApiError {
        for (Map<String, Object> o : rows(s, ORGS))
            if (num(o.get("orgId")) == orgId) return o;
        throw new ApiError("3", "企业不存在");
    }

    static Map<String, Object> notice(Store s, long id) throws ApiError {
        for (Map<String, Object> n : rows(s, NOTICES))
            if (num(n.get("id")) == id) return n;
        throw new ApiError("3", "公告不存在");
    }

    static void noticeFields(ApiRequest r, Map<String, Object> n) throws ApiError {
        String title = r.param("title", "").trim();
        String content = r.param("content", "").trim();
        if (title.isEmpty()) throw new ApiError("3", "请填写公告标题");
        if (content.isEmpty()) throw new ApiError("3", "请填写公告内容");
        n.put("title", title);
        n.put("content", content);
        n.put("startdate", r.param("startDate", ""));
        n.put("enddate", r.param("endDate", ""));
    }

    static Map<String, Object> group(Store s, long orgId, long parentId, String name) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupId", s.nextId());
        g.put("orgId", orgId);
        g.put("parentId", parentId);
        g.put("name", name);
        add(s, GROUPS, g);
        return g;
    }

    static Map<String, Object> groupById(Store s, long id) {
        for (Map<String, Object> g : rows(s, GROUPS))
            if (num(g.get("groupId")) == id) return g;
        return null;
    }

    static List<Map<String, Object>> children(Store s, long groupId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows(s, GROUPS))
            if (num(g.get("parentId")) == groupId) out.add(g);
        return out;
    }

    /** People in a department or any department below it. */
    static int memberCount(Store s, long orgId, long groupId) {
        int n = 0;
        for (Map<String, Object> e : employees(s, orgId))
            if (inGroup(e, groupId)) n++;
        for (Map<String, Object> g : children(s, groupId)) n += memberCount(s, orgId, num(g.get("groupId")));
        return n;
    }

    @SuppressWarnings("unchecked")
    static boolean inGroup(Map<String, Object> e, long groupId) {
        Object gl = e.get("groupList");
        if (!(gl instanceof List)) return false;
        for (Map<String, Object> g : (List<Map<String, Object>>) gl)
            if (num(g.get("groupId")) == groupId) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    static String groupNames(Map<String, Object> e) {
        StringBuilder sb = new StringBuilder();
        Object gl = e.get("groupList");
        if (gl instanceof List)
            for (Map<String, Object> g : (List<Map<String, Object>>) gl) {
                if (sb.length() > 0) sb.append('/');
                sb.append(str(g.get("groupName")));
            }
        return sb.toString();
    }

    /** The group ids of a department list sent as JSON: [{"groupId":1},...]. */
    static List<Long> groupIds(String json) {
        List<Long> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return out;
        try {
            JsonElement el = JsonParser.parseString(json);
            if (el.isJsonArray()) {
                JsonArray arr = el.getAsJsonArray();
                for (JsonElement x : arr)
                    if (x.isJsonObject() && x.getAsJsonObject().has("groupId"))
                        out.add(x.getAsJsonObject().get("groupId").getAsLong());
            }
        } catch (RuntimeException ignored) {
            // not a list: no departments
        }
        return out;
    }

    static List<Map<String, Object>> employees(Store s, long orgId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : rows(s, EMPLOYEES))
            if (num(e.get("orgId")) == orgId) out.add(e);
        return out;
    }

    static Map<String, Object> employee(Store s, Ent e, long employeeId) throws ApiError {
        for (Map<String, Object> x : employees(s, num(e.org.get("orgId"))))
            if (num(x.get("employeeId")) == employeeId) return x;
        throw new ApiError("3", "员工不存在");
    }

    static int pending(Store s, long orgId) {
        int n = 0;
        for (Map<String, Object> a : rows(s, APPLICATIONS))
            if (num(a.get("orgId")) == orgId && num(a.get("states")) == 0) n++;
        return n;
    }

    static Map<String, Object> applying(Store s, Store.User u) {
        for (Map<String, Object> a : rows(s, APPLICATIONS))
            if (num(a.get("usermemberID")) == u.userMemberId && num(a.get("states")) == 0) return a;
        return null;
    }

    /** A roster row (EntityEmployee). */
    static Map<String, Object> employeeRow(Map<String, Object> e) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", e.get("employeeId"));
        row.put("type", 0);
        row.put("photo", "");
        row.put("cardID", e.get("identityCard"));
        row.put("mobile", e.get("mobile"));
        row.put("name", e.get("name"));
        row.put("tel", "");
        row.put("position", e.get("postioin"));
        row.put("acountGrade", 0);
        row.put("fetterID", e.get("usermemberId"));
        return row;
    }

    /** An employee record (EntityInsured). */
    static Map<String, Object> insuredRow(Map<String, Object> e) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("employeeId", e.get("employeeId"));
        row.put("userMemberId", e.get("usermemberId"));
        row.put("name", e.get("name"));
        row.put("identityCard", e.get("identityCard"));
        row.put("mobile", e.get("mobile"));
        row.put("postioin", e.get("postioin"));
        row.put("groupList", e.get("groupList"));
        for (String k : RECORD_KEYS) row.put(k, e.get(k));
        row.put("IsonJob", num(e.get("status")) == 1 ? 1 : 0);
        // infoStatus 7 is how the app knows a resigned employee.
        row.put("infoStatus", num(e.get("status")) == 2 ? 7 : 1);
        row.put("createdDate", e.get("createdDate"));
        row.put("canDel", num(e.get("usermemberId")) <= 0);
        return row;
    }

    static Map<String, Object> authority(Map<String, Object> e) {
        boolean bound = num(e.get("usermemberId")) > 0;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("canEditName", true);
        a.put("canEditMobile", true);
        a.put("canEditBankCardNo", true);
        a.put("canEditBankCode", true);
        a.put("canEditBankAccountName", true);
        a.put("canSetQuit", true);
        a.put("canDel", !bound);
        a.put("canUnbind", bound);
        return a;
    }

    static Map<String, Object> list(List<Map<String, Object>> items) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", items.size());
        out.put("itemList", items);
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

    static List<Map<String, Object>> rows(Store s, String table) {
        synchronized (s) {
            return new ArrayList<>(s.table(table));
        }
    }

    static void add(Store s, String table, Map<String, Object> row) {
        synchronized (s) {
            s.table(table).add(row);
        }
    }

    static void remove(Store s, String table, Map<String, Object> row) {
        synchronized (s) {
            s.table(table).remove(row);
        }
    }

    /** The parameters the trusteeship API sends as one JSON object under "params". */
    static Map<String, String> jsonParams(ApiRequest r) {
        Map<String, String> out = new LinkedHashMap<>(r.params);
        String json = r.param("params");
        if (json != null && !json.isEmpty()) {
            try {
                JsonElement el = JsonParser.parseString(json);
                if (el.isJsonObject())
                    for (Map.Entry<String, JsonElement> en : el.getAsJsonObject().entrySet())
                        out.put(en.getKey(), en.getValue().isJsonNull() ? "" : en.getValue().getAsString());
            } catch (RuntimeException ignored) {
                // not JSON: the plain parameters stand
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    static double dbl(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static boolean bool(String v) {
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    static long num(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
