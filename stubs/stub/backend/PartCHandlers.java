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
 * Part C of the backend. Data lives in the store's tables:
 * <ul>
 * <li>partC.orgs: enterprises; "_owner" is the userMemberId of the user who registered it (its
 * manager). Each has a root department (rootGroupId) named after its short name.</li>
 * <li>partC.entTokens: enterprise tokens given by Com_Login, each for one user and one org.</li>
 * <li>partC.groups: departments (groupId, orgId, parentId, name).</li>
 * <li>partC.employees: the roster; status 1 on the job, 2 resigned; "usermemberId" is set once a
 * user's join application is approved (the employee is bound to that user).</li>
 * <li>partC.applications: join applications (states 0 pending, 1 approved, 2 rejected).</li>
 * <li>partC.notices: company announcements.</li>
 * <li>partC.orders: agency orders the enterprise made for its employees (see registerAgencyOrders).</li>
 * </ul>
 * Methods that part B also answers for a personal token (the insured list, an insured's last
 * order) are answered here for an enterprise token and handed to part B's data otherwise.
 */
public final class PartCHandlers {

    private PartCHandlers() {
    }

    static final String ORGS = "partC.orgs";
    static final String TOKENS = "partC.entTokens";
    static final String GROUPS = "partC.groups";
    static final String EMPLOYEES = "partC.employees";
    static final String APPLICATIONS = "partC.applications";
    static final String NOTICES = "partC.notices";
    static final String TRUST_ACCOUNTS = "partC.trustAccounts";
    static final String ORDERS = "partC.orders";

    static final String[] SHOW_KEYS = {"seeAnnouncement", "seePersonnelRecord", "seeAddressBook", "seeABook_job",
            "seeABook_tel", "seeABook_mobile", "seeABook_department", "seeABook_qq", "seeABook_email",
            "seeABook_wechat", "seeABook_address"};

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
            out.put("isVIP", false);
            out.put("logoUrl", e.org.get("logoUrl"));
            out.put("unreadMsgCount", 0);
            out.put("waitMsgCount", pending(s, num(e.org.get("orgId"))));
            out.put("accountGrade", 1);
            out.put("balance", 0);
            out.put("totalEmployee", employees(s, num(e.org.get("orgId"))).size());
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
            out.put("isAuthCompany", num(o.get("authStatus")) == 2);
            return out;
        });

        // Only the fields sent are changed; a name may not be emptied.
        b.register("Com_EditManageOrgDetails", r -> {
            Ent e = ent(s, r);
            String[][] fields = {{"orgFullName", "orgFullName"}, {"orgShortName", "orgShortName"},
                    {"companyAddress", "companyAddress"}, {"contactPerson", "orgLinkman"},
                    {"contactMobile", "mobilePhone"}, {"contactTel", "telephone"}, {"email", "email"}};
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
                if (r.params.containsKey(k)) auth.put(k, "/upload/" + e.org.get("orgId") + "/" + k);
            e.org.put("auth", auth);
            e.org.put("authStatus", 1);
            e.org.put("authFailReason", "");
            return null;
        });

        // ------------------------------------------------------------ money account

        b.register("Com_MoneyAccountInfo", r -> {
            Ent e = ent(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("balance", dbl(e.org.get("balance")));
            out.put("payment", dbl(e.org.get("payment")));
            out.put("redPacket", dbl(e.org.get("redPacket")));
            out.put("depositBalance", dbl(e.org.get("depositBalance")));
            return out;
        });

        b.register("accountCheck", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", null);
            return out;
        });

        // ------------------------------------------------------------ trusteeship (hosted) accounts

        // Hosted social-insurance (BZ0008) and housing-fund (BZ0009) accounts of the enterprise;
        // the service opens them, so they are listed from partC.trustAccounts. The app sends its
        // parameters as one JSON object under "params".
        b.register("accountListFront", r -> {
            Ent e = ent(s, r);
            Map<String, String> p = jsonParams(r);
            String type = p.getOrDefault("accountType", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : rows(s, TRUST_ACCOUNTS))
                if (num(a.get("orgId")) == num(e.org.get("orgId")) && (type.isEmpty() || type.equals(a.get("accountType"))))
                    list.add(a);
            return page(list, (int) num(p.get("pageIndex")), (int) num(p.getOrDefault("pageCount", "20")));
        });

        b.register("accountViewApp", r -> {
            Ent e = ent(s, r);
            Map<String, String> p = jsonParams(r);
            Map<String, Object> account = null;
            for (Map<String, Object> a : rows(s, TRUST_ACCOUNTS))
                if (num(a.get("id")) == num(p.get("id")) && num(a.get("orgId")) == num(e.org.get("orgId"))) account = a;
            if (account == null) throw new ApiError("3", "账户不存在");
            Map<String, Object> item = new LinkedHashMap<>(account);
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

        b.register("Com_getEmployeeDetail", r -> {
            Ent e = ent(s, r);
            Map<String, Object> emp = employee(s, e, r.intParam("employeeId", 0));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", insuredRow(emp));
            out.put("itemAuthority", authority(emp));
            out.put("groupList", emp.get("groupList"));
            return out;
        });

        b.register("base_GetLastOrderByEmployeeId", r -> {
            if (entRow(s, r.token()) == null) {
                Store.User u = PartBHandlers.user(s, r);
                Map<String, Object> e = PartBHandlers.insured(s, u, r.param("employeeId"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("item", PartBHandlers.withStatus(s, u, e));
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
                Store.User u = PartBHandlers.user(s, r);
                return PartBHandlers.page(PartBHandlers.owned(s, PartBHandlers.INSURED, u),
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
            Object vocational = u.extra.get("partC.vocationalType");
            out.put("vocationalType", vocational == null ? 0 : vocational);
            out.put("orgID", joined == null ? 0 : joined.get("orgId"));
            out.put("orgName", joined == null ? "" : org(s, num(joined.get("orgId"))).get("orgFullName"));
            out.put("ifPayMember", false);
            out.put("ifManagerMember", manager);
            out.put("currentStates", joined == null ? (applying(s, u) == null ? 0 : 1) : 2);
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
                u.extra.put("partC.vocationalType", type);
                u.extra.put("partC.companyName", r.param("companyName", ""));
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
    }

    // ------------------------------------------------------------ agency orders for employees

    /**
     * The enterprise's agency orders (social insurance si, housing fund af, income tax it) for its
     * employees, kept in partC.orders with "_orgId" and "_type". The cities served are part B's
     * (partB.cities); each has one scheme per business, schemeId = cityId * 10 + 1 (si), 2 (af) or
     * 3 (it). A new order waits for deduction (1 待扣费), or is paid from the enterprise's balance
     * when that covers it (3 已扣费). A waiting order not yet registered can be cancelled (12 已关闭);
     * a stop request is recorded on the order and leaves its status as it is, as the app tells the
     * user. Methods that part B answers for a personal token are handed to it for one.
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
                if (PartBHandlers.isServedCity(s, cityId)) {
                    Map<String, Object> scheme = new LinkedHashMap<>();
                    scheme.put("schemeId", cityId * 10 + typeNo);
                    scheme.put("schemeName", PartBHandlers.cityName(s, cityId) + "标准方案");
                    scheme.put("isDefault", true);
                    list.add(scheme);
                }
                return list(list);
            });

            // Orders of the month are taken until the 15th; later ones count from next month.
            b.register(type + "_getCityServiceConfiguration", r -> {
                anyUser(s, r);
                if (!PartBHandlers.isServedCity(s, r.intParam("schemeId", 0) / 10))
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
                radio.put("individualMaxRatio", 0.12);
                radio.put("companyMaxRatio", 0.12);
                Map<String, Object> desc = new LinkedHashMap<>();
                desc.put("descName", "办理须知");
                desc.put("isNees", false);
                desc.put("description", "");
                List<Map<String, Object>> descriptions = new ArrayList<>();
                descriptions.add(desc);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("numbers", numbers);
                out.put("radio", radio);
                out.put("descriptions", descriptions);
                out.put("fileList", new ArrayList<>());
                out.put("cityId", r.intParam("schemeId", 0) / 10);
                return out;
            });

            forEnterprise(b, type + "_createOrder", r -> {
                if (entRow(s, r.token()) == null) return PartBHandlers.createOrder(s, r, type);
                return createOrder(s, ent(s, r), r, type);
            });

            forEnterprise(b, cap + "Order_GetList", r -> {
                Ent e = ent(s, r);
                List<Map<String, Object>> list = new ArrayList<>();
                double total = 0;
                for (Map<String, Object> o : orders(s, e, type))
                    if (PartBHandlers.matchesStatus(o, r.param("status"))) {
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
                out.put("itemList", PartBHandlers.paymentItems(o));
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
                    PartBHandlers.setStatus(o, 12, "已关闭");
                    o.put("versions", num(o.get("versions")) + 1);
                }
                return null;
            });

            forEnterprise(b, type + "Order_Customer_ReqStop", r -> {
                Map<String, Object> o = order(s, ent(s, r), type, r.param("orderId"));
                synchronized (s) {
                    if (num(o.get("versions")) != r.intParam("versions", 0))
                        throw new ApiError("3", "订单已变更，请刷新后重试");
                    if (!PartBHandlers.isActive(o) || Boolean.TRUE.equals(o.get("stopRequested")))
                        throw new ApiError("3", "该订单当前不能申请停缴");
                    o.put("stopRequested", true);
                    o.put("versions", num(o.get("versions")) + 1);
                }
                return null;
            });
        }

        forEnterprise(b, "si_getBaseNumberInfo", r -> {
            if (entRow(s, r.token()) == null) return PartBHandlers.baseNumberInfo(s, r, "si");
            return baseNumberInfo(s, r, "si");
        });
        forEnterprise(b, "af_getBaseNumberInfo", r -> {
            if (entRow(s, r.token()) == null) return PartBHandlers.baseNumberInfo(s, r, "af");
            return baseNumberInfo(s, r, "af");
        });

        // An order's service notes for the enterprise: those of its scheme's city.
        forEnterprise(b, "getServiceDescriptionBySchemeId", r -> {
            ent(s, r);
            int cityId = r.intParam("schemeId", 0) / 10;
            if (!PartBHandlers.isServedCity(s, cityId)) throw new ApiError("3", "该方案不存在");
            return PartBHandlers.serviceDescription(PartBHandlers.cityName(s, cityId) + "办理须知");
        });

        // Income tax: the amount is the pay sent (baseNumber).
        b.register("it_CalcOrderFee", r -> {
            double base = PartBHandlers.num(r.param("baseNumber"));
            if (base < 3000) throw new ApiError("3", "金额不能低于3000元");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("payment", base);
            item.put("nowSalary", base);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            out.put("itemList", new ArrayList<>());
            out.put("payment", base);
            out.put("excuteDate", r.param("excuteYear", "") + "-" + r.param("excuteMonth", ""));
            return out;
        });

        // Opening a business for a person: an employee of the enterprise who is on the job and
        // has an ID card number, or the user's own insured person.
        b.register("pub_EnableBusiness", r -> {
            if (entRow(s, r.token()) == null) {
                PartBHandlers.insured(s, PartBHandlers.user(s, r), r.param("employeeId"));
                return null;
            }
            Map<String, Object> emp = employee(s, ent(s, r), r.intParam("employeeId", 0));
            if (num(emp.get("status")) == 2) throw new ApiError("3", "该员工已离职");
            if (str(emp.get("identityCard")).trim().isEmpty()) throw new ApiError("26", "身份证号码");
            return null;
        });
    }

    /**
     * Registers an enterprise-token handler under a name an earlier part answers for a personal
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
            if (num(o.get("orderId")) == PartBHandlers.num(orderId)) return o;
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
        if (!PartBHandlers.isServedCity(s, cityId)) throw new ApiError("3", "该城市暂不支持代理业务");
        double base = dbl(r.param("socialSecurityNumber"));
        if (base <= 0) throw new ApiError("3", "请设置缴费基数");
        String year = r.param("excuteYear", ""), month = r.param("excuteMonth", "");
        for (Map<String, Object> o : orders(s, e, type))
            if (num(o.get("employeeId")) == num(emp.get("employeeId")) && year.equals(str(o.get("excuteYear")))
                    && month.equals(str(o.get("excuteMonth"))) && PartBHandlers.isActive(o))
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
        o.put("toCityName", PartBHandlers.cityName(s, cityId));
        o.put("isNew", r.intParam("isNew", 1));
        o.put("isRegistered", false);
        o.put("schemeId", r.intParam("schemeId", 0));
        o.put("excuteYear", year);
        o.put("excuteMonth", month);
        o.put("socialSecurityNumber", base);
        o.put("description", r.param("description", ""));
        double amount = base;
        if (!"it".equals(type)) {
            amount = 0;
            for (Map<String, Object> item : PartBHandlers.paymentItems(o))
                amount += dbl(item.get("companyMoney")) + dbl(item.get("individualMoney"));
            amount = Math.round(amount * 100) / 100.0;
        }
        o.put("payment", amount);
        o.put("orderPayment", amount);
        o.put("serviceFees", PartBHandlers.MONTHLY_FEE);
        o.put("individualRatio", dbl(r.param("individualRatio", "0")));
        o.put("companyRatio", dbl(r.param("companyRatio", "0")));
        o.put("versions", 1);
        o.put("createdDate", now());
        synchronized (s) {
            double balance = dbl(e.org.get("balance"));
            if (balance >= amount) {
                e.org.put("balance", balance - amount);
                PartBHandlers.setStatus(o, 3, "已扣费");
            } else {
                PartBHandlers.setStatus(o, 1, "待扣费");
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
        List<Map<String, Object>> items = PartBHandlers.paymentItems(order);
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

    // ------------------------------------------------------------ helpers

    static Store.User user(Store s, ApiRequest r) throws ApiError {
        Store.User u = s.findByToken(r.token());
        if (u == null) throw new ApiError("9", "登录已失效，请重新登录");
        return u;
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
