// Stand-in for the app's servers (backend stand-in, tests only): insured persons, agency orders
// (social insurance, housing fund, income tax), service fees, deposits, general orders, service
// records and back-pay consults.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part B of the backend. Data lives in the store's tables, each record tagged with its owner
 * ("_owner", the user's userMemberId):
 * <ul>
 * <li>partB.insured: the user's insured persons (pub_*Employee*).</li>
 * <li>partB.orders: agency orders; "_type" is si, af or it. A new order waits for deduction
 * (status 1, 待扣费); it is paid from the account balance (user extra "balance") when that covers
 * it (status 3, 已扣费). Cancelling closes it (status 12); a paid order cannot be cancelled.</li>
 * <li>partB.servicePeriods and partB.serviceFeeOrders: service-fee periods bought with an order.</li>
 * <li>partB.generalOrders: general (通用) orders applied for by product.</li>
 * </ul>
 * Cities served for agency orders are those in the table partB.cities (seeded with Beijing, 35);
 * an order for any other city is refused.
 */
public final class PartBHandlers {

    private PartBHandlers() {
    }

    static final String INSURED = "partB.insured";
    static final String ORDERS = "partB.orders";
    static final String PERIODS = "partB.servicePeriods";
    static final String FEE_ORDERS = "partB.serviceFeeOrders";
    static final String DEPOSITS = "partB.deposits";
    static final String GENERAL = "partB.generalOrders";
    static final String CITIES = "partB.cities";

    /** Monthly service fee of an agency order. */
    static final double MONTHLY_FEE = 30;
    /** Share of the base paid for social insurance (personal and company) and housing fund. */
    static final double SI_RATE = 0.3;
    static final double AF_RATE = 0.24;

    public static void register(BackendServer b) {
        final Store s = b.store;
        if (s.table(CITIES).isEmpty()) {
            Map<String, Object> bj = new LinkedHashMap<>();
            bj.put("id", 35);
            bj.put("name", "北京");
            s.table(CITIES).add(bj);
        }

        // ------------------------------------------------------------ insured persons

        b.register("pub_getEmployeeList", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> mine = owned(s, INSURED, u);
            return page(mine, r.intParam("begin", 1), r.intParam("limit", 20));
        });

        b.register("pub_addEmployee", r -> {
            Store.User u = user(s, r);
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) throw new ApiError("3", "请填写参保人的姓名");
            String idCard = r.param("identityCard");
            if (idCard != null && !idCard.isEmpty()) {
                for (Map<String, Object> e : owned(s, INSURED, u))
                    if (idCard.equalsIgnoreCase(str(e.get("identityCard"))))
                        throw new ApiError("3", "该身份证号的参保人已存在");
            }
            Map<String, Object> e = new LinkedHashMap<>();
            long id = s.nextId();
            e.put("_owner", u.userMemberId);
            e.put("employeeId", id);
            e.put("userMemberId", u.userMemberId);
            copyInsuredFields(r, e);
            e.put("canDel", true);
            e.put("IsOneSelf", owned(s, INSURED, u).isEmpty());
            e.put("createdDate", now());
            synchronized (s) {
                s.table(INSURED).add(e);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", id);
            out.put("employeeId", id);
            out.put("objectId", id);
            return out;
        });

        b.register("pub_getEmployeeDetail", r -> {
            Store.User u = user(s, r);
            Map<String, Object> e = insured(s, u, r.param("employeeId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", withStatus(s, u, e));
            return out;
        });

        b.register("pub_editEmployee", r -> {
            Store.User u = user(s, r);
            Map<String, Object> e = insured(s, u, r.param("employeeId"));
            copyInsuredFields(r, e);
            e.put("updatedDate", now());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", e);
            return out;
        });

        b.register("pub_delEmployee", r -> {
            Store.User u = user(s, r);
            Map<String, Object> e = insured(s, u, r.param("employeeId"));
            for (Map<String, Object> o : owned(s, ORDERS, u))
                if (num(o.get("employeeId")) == num(e.get("employeeId")) && isActive(o))
                    throw new ApiError("3", "该参保人有办理中的订单，不能删除");
            synchronized (s) {
                s.table(INSURED).remove(e);
            }
            return null;
        });

        b.register("base_GetLastOrderByEmployeeId", r -> {
            Store.User u = user(s, r);
            Map<String, Object> e = insured(s, u, r.param("employeeId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", withStatus(s, u, e));
            return out;
        });

        // ------------------------------------------------------------ agency orders

        for (final String type : new String[]{"si", "af", "it"}) {
            String cap = type.substring(0, 1).toUpperCase() + type.substring(1);

            b.register(cap + "Order_GetList", r -> {
                Store.User u = user(s, r);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> o : owned(s, ORDERS, u))
                    if (type.equals(o.get("_type")) && matchesStatus(o, r.param("status"))) list.add(o);
                Map<String, Object> out = page(list, r.intParam("begin", 1), r.intParam("limit", 20));
                double total = 0;
                for (Map<String, Object> o : list) total += dbl(o.get("payment"));
                out.put("totalPayment", total);
                return out;
            });

            b.register(cap + "Order_GetListByEmployee", r -> {
                Store.User u = user(s, r);
                long employeeId = (long) num(r.param("employeeId"));
                List<Map<String, Object>> list = new ArrayList<>();
                double total = 0;
                for (Map<String, Object> o : owned(s, ORDERS, u)) {
                    if (!type.equals(o.get("_type")) || num(o.get("employeeId")) != employeeId) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderId", o.get("orderId"));
                    row.put("excuteYear", o.get("excuteYear"));
                    row.put("excuteMonth", o.get("excuteMonth"));
                    row.put("totalPayment", o.get("payment"));
                    row.put("serviceFee", o.get("serviceFees"));
                    row.put("currentStatus", o.get("currentStatus"));
                    row.put("currentStatusName", o.get("currentStatusName"));
                    row.put("cityName", o.get("toCityName"));
                    list.add(row);
                    total += dbl(o.get("payment"));
                }
                Map<String, Object> out = page(list, r.intParam("begin", 1), r.intParam("limit", 20));
                out.put("totalMoney", total);
                out.put("payMonths", list.size());
                Map<String, Object> e = find(s.table(INSURED), "employeeId", employeeId);
                out.put("employeeName", e == null ? "" : e.get("name"));
                return out;
            });

            b.register(type + "_orderDetail", r -> {
                Store.User u = user(s, r);
                Map<String, Object> o = order(s, u, type, r.param("orderId"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("item", o);
                out.put("itemList", paymentItems(o));
                out.put("handleHistory", new ArrayList<>());
                return out;
            });

            b.register(cap + "Order_Cancel", r -> {
                Store.User u = user(s, r);
                Map<String, Object> o = order(s, u, type, r.param("orderId"));
                synchronized (s) {
                    int status = (int) num(o.get("currentStatus"));
                    if (status != 1 && status != 2)
                        throw new ApiError("3", "订单已扣费，不能取消，如需停缴请申请停缴");
                    setStatus(o, 12, "已关闭");
                    o.put("versions", (int) num(o.get("versions")) + 1);
                }
                return null;
            });

            b.register(type + "Order_Customer_ReqStop", r -> {
                Store.User u = user(s, r);
                Map<String, Object> o = order(s, u, type, r.param("orderId"));
                synchronized (s) {
                    int status = (int) num(o.get("currentStatus"));
                    if (status != 3 && status != 4 && status != 5)
                        throw new ApiError("3", "该订单当前不能申请停缴");
                    setStatus(o, 7, "停缴办理中");
                    o.put("versions", (int) num(o.get("versions")) + 1);
                }
                return null;
            });
        }

        b.register("si_createOrder", r -> createOrder(s, r, "si"));
        b.register("af_createOrder", r -> createOrder(s, r, "af"));

        b.register("getOrderCancleReasons", r -> {
            user(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("tips", "订单取消后不可恢复");
            List<Map<String, Object>> reasons = new ArrayList<>();
            String[] texts = {"信息填写有误", "不需要办理了", "其他原因"};
            for (int i = 0; i < texts.length; i++) {
                Map<String, Object> reason = new LinkedHashMap<>();
                reason.put("id", i + 1);
                reason.put("desc", texts[i]);
                reasons.add(reason);
            }
            out.put("reasons", reasons);
            return out;
        });

        // The city that offers a business: the asked city when it is served, else the first
        // served one.
        b.register("base_getPayBusinessCityInfo", r -> {
            int cityId = r.intParam("cityId", 0);
            if (!isServedCity(s, cityId)) {
                synchronized (s) {
                    cityId = (int) num(s.table(CITIES).get(0).get("id"));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("cityId", cityId);
            out.put("descriptions", new ArrayList<>());
            return out;
        });

        b.register("pub_backPayOrder", r -> {
            user(s, r);
            boolean served = isServedCity(s, r.intParam("cityId", 0));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isNearBackPay", served);
            out.put("isNearBackPayRemark", served ? "可补缴近3个月" : "该城市暂不支持补缴");
            out.put("isFarBackPay", served);
            out.put("isFarBackPayRemark", served ? "可补缴3个月以前" : "该城市暂不支持补缴");
            return out;
        });

        b.register("getOrAddOrderForApp", r -> {
            Store.User u = user(s, r);
            String productId = r.param("productId", "");
            Map<String, Object> found = null;
            for (Map<String, Object> g : owned(s, GENERAL, u))
                if (productId.equals(str(g.get("productId"))) && "1".equals(str(g.get("status")))) found = g;
            if (found == null) found = addGeneralOrder(s, u, productId, r.param("orderDesc", ""), "", "");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderId", Long.parseLong(str(found.get("orderId"))));
            item.put("chatId", found.get("chatId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        // ------------------------------------------------------------ all orders, service fees, deposits

        b.register("serviceFee_getAllOrders", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(countRow("社保代理订单", "BZ0001", count(s, u, "si")));
            rows.add(countRow("公积金代理订单", "BZ0002", count(s, u, "af")));
            rows.add(countRow("薪酬个税订单", "BZ0003", count(s, u, "it")));
            rows.add(countRow("服务费订单", "serviceFee", owned(s, FEE_ORDERS, u).size()));
            rows.add(countRow("保证金订单", "deposit", owned(s, DEPOSITS, u).size()));
            rows.add(countRow("通用订单", "general", owned(s, GENERAL, u).size()));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalCount", rows.size());
            out.put("itemList", rows);
            return out;
        });

        b.register("ServiceFee_getOrdersForRelation", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : owned(s, INSURED, u)) {
                int n = 0;
                for (Map<String, Object> o : owned(s, ORDERS, u))
                    if (num(o.get("employeeId")) == num(e.get("employeeId"))) n++;
                if (n == 0) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("employeeId", e.get("employeeId"));
                row.put("relationId", e.get("employeeId"));
                row.put("employeeName", e.get("name"));
                row.put("agentTrueName", "");
                row.put("orderCounts", n);
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", rows);
            return out;
        });

        b.register("servceFee_isInServicePeriod", r -> {
            Store.User u = user(s, r);
            Map<String, Object> p = period(s, u, r.param("employeeId"), r.param("bizCode"));
            Map<String, Object> out = new LinkedHashMap<>();
            int length = 12;
            out.put("length", length);
            out.put("money", MONTHLY_FEE * length);
            out.put("isRemindRenew", false);
            out.put("remindWords", "");
            if (p == null) {
                out.put("isInServicePeriod", false);
                out.put("state", -1);
                out.put("servicePeriodId", 0);
            } else {
                out.put("isInServicePeriod", true);
                out.put("state", p.get("state"));
                out.put("servicePeriodId", p.get("servicePeriodId"));
                out.put("begin", p.get("begin"));
                out.put("end", p.get("end"));
                out.put("payment", p.get("money"));
                out.put("totalDeduction", "1".equals(str(p.get("state"))) ? p.get("money") : 0);
                out.put("totalRefund", 0);
            }
            return out;
        });

        b.register("servceFee_parameterForCreateOrder", r -> {
            user(s, r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int months : new int[]{3, 6, 12}) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("label", months + "个月");
                item.put("desc", "服务期" + months + "个月");
                item.put("duration", months);
                item.put("serviceFee", MONTHLY_FEE * months);
                items.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("beginDate", new SimpleDateFormat("yyyy-MM").format(new Date()));
            out.put("itemList", items);
            return out;
        });

        b.register("servceFee_createServicePeriod", r -> {
            Store.User u = user(s, r);
            int duration = r.intParam("duration", 12);
            if (duration <= 0) throw new ApiError("3", "请选择服务时长");
            int year = r.intParam("beginYear", Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())));
            int month = r.intParam("beginMonth", 1);
            double money = MONTHLY_FEE * duration;
            Map<String, Object> p = new LinkedHashMap<>();
            long id = s.nextId();
            p.put("_owner", u.userMemberId);
            p.put("servicePeriodId", id);
            p.put("employeeId", r.param("employeeId"));
            p.put("bizCode", r.param("bizCode"));
            p.put("begin", String.format("%04d-%02d-01", year, month));
            int endMonth = month + duration - 1;
            p.put("end", String.format("%04d-%02d-01", year + (endMonth - 1) / 12, (endMonth - 1) % 12 + 1));
            p.put("money", money);
            boolean paid = pay(u, money);
            p.put("state", paid ? 1 : 0);
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("_owner", u.userMemberId);
            fee.put("serviceFeeOrderId", String.valueOf(s.nextId()));
            Map<String, Object> e = find(s.table(INSURED), "employeeId", (long) num(r.param("employeeId")));
            fee.put("employeeName", e == null ? "" : e.get("name"));
            fee.put("createReason", 1);
            fee.put("money", money);
            fee.put("transactionType", 1);
            fee.put("isImplemented", paid ? 1 : 0);
            fee.put("beginDate", p.get("begin"));
            fee.put("endDate", p.get("end"));
            fee.put("bizCode", r.param("bizCode"));
            fee.put("cityName", cityName(s, r.intParam("insuredCityId", 0)));
            fee.put("servicePeriodId", id);
            synchronized (s) {
                s.table(PERIODS).add(p);
                s.table(FEE_ORDERS).add(fee);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("servicePeriodId", id);
            item.put("serviceFeeOrderId", fee.get("serviceFeeOrderId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        b.register("serviceFee_serviceFeeOrders", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> list = new ArrayList<>();
            String bizCode = r.param("bizCode", "");
            for (Map<String, Object> f : owned(s, FEE_ORDERS, u))
                if (bizCode.isEmpty() || bizCode.equals(str(f.get("bizCode")))) list.add(f);
            return page(list, r.intParam("begin", 1), r.intParam("limit", 20));
        });

        b.register("serviceFee_serviceFeeOrderDetail", r -> {
            Store.User u = user(s, r);
            Map<String, Object> f = null;
            for (Map<String, Object> x : owned(s, FEE_ORDERS, u))
                if (str(x.get("serviceFeeOrderId")).equals(r.param("serviceFeeOrderId"))) f = x;
            if (f == null) throw new ApiError("3", "服务费订单不存在");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", f);
            return out;
        });

        b.register("serviceFee_deleteServiceFeeOrder", r -> {
            Store.User u = user(s, r);
            for (Map<String, Object> x : owned(s, FEE_ORDERS, u)) {
                if (!str(x.get("serviceFeeOrderId")).equals(r.param("serviceFeeOrderId"))) continue;
                if ((int) num(x.get("isImplemented")) == 1) throw new ApiError("3", "已支付的服务费订单不能删除");
                synchronized (s) {
                    s.table(FEE_ORDERS).remove(x);
                }
                return null;
            }
            throw new ApiError("3", "服务费订单不存在");
        });

        b.register("depositOrderList", r -> {
            Store.User u = user(s, r);
            return page(owned(s, DEPOSITS, u), r.intParam("begin", 1), r.intParam("limit", 20));
        });

        // ------------------------------------------------------------ general orders

        b.register("orderListForApp", r -> {
            Store.User u = user(s, r);
            String productId = r.param("productId", "");
            String status = r.param("status", "");
            List<Map<String, Object>> list = new ArrayList<>();
            int doing = 0;
            for (Map<String, Object> g : owned(s, GENERAL, u)) {
                if (!productId.isEmpty() && !productId.equals(str(g.get("productId")))) continue;
                if ("1".equals(str(g.get("status")))) doing++;
                if (!status.isEmpty() && !status.equals(str(g.get("status")))) continue;
                list.add(g);
            }
            int pageIndex = r.intParam("pageIndex", 1), pageCount = r.intParam("pageCount", 20);
            Map<String, Object> out = page(list, pageIndex, pageCount);
            out.put("totalCount", String.valueOf(list.size()));
            out.put("doingCount", doing);
            return out;
        });

        b.register("orderAdd", r -> {
            Store.User u = user(s, r);
            String productId = r.param("productId", "");
            if (productId.isEmpty()) throw new ApiError("400", "请选择服务产品");
            if (r.param("orderDesc", "").trim().isEmpty()) throw new ApiError("400", "请填写服务说明");
            Map<String, Object> g = addGeneralOrder(s, u, productId, r.param("orderDesc", ""),
                    r.param("phone", ""), r.param("email", ""));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.get("orderId"));
            item.put("chatId", g.get("chatId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        b.register("orderDetail", r -> {
            Store.User u = user(s, r);
            Map<String, Object> g = general(s, u, r.param("orderId"));
            Map<String, Object> item = new LinkedHashMap<>(g);
            item.remove("_owner");
            item.put("orderStatus", g.get("status"));
            item.put("shortName", g.get("productShortName"));
            item.put("outerName", g.get("productOuterName"));
            item.put("unPaymentCnt", "0");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        b.register("orderCanCancelStatus", r -> {
            Store.User u = user(s, r);
            Map<String, Object> g = general(s, u, r.param("orderId"));
            // 1: can close at once; 3: closed or finished, nothing to cancel.
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("status", "1".equals(str(g.get("status"))) ? "1" : "3");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        b.register("orderStatusMod", r -> {
            Store.User u = user(s, r);
            Map<String, Object> g = general(s, u, r.param("orderId"));
            int op = r.intParam("operatorType", 0);
            synchronized (s) {
                if (op == 1) {
                    if (!"1".equals(str(g.get("status")))) throw new ApiError("400", "订单当前不能关闭");
                    g.put("status", "3");
                    g.put("statusName", "已关闭");
                } else if (op == 2) {
                    String st = str(g.get("status"));
                    if (!"2".equals(st) && !"3".equals(st)) throw new ApiError("400", "只有已取消或已关闭的订单可以删除");
                    s.table(GENERAL).remove(g);
                } else {
                    throw new ApiError("400", "未知的操作");
                }
            }
            return null;
        });

        b.register("orderProductDetail", r -> {
            user(s, r);
            String productId = r.param("productId", "");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productId", (int) num(productId));
            item.put("shortName", "通用服务" + productId);
            item.put("outerName", "通用服务" + productId);
            item.put("innerName", "通用服务" + productId);
            item.put("productStatus", 1);
            item.put("businessDesc", "专业顾问一对一办理");
            item.put("appDesc", "");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", item);
            return out;
        });

        // ------------------------------------------------------------ service records

        b.register("total_UserServiceSchemeList", r -> {
            Store.User u = user(s, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            String[] names = {"社保", "公积金", "个税"};
            String[] types = {"si", "af", "it"};
            for (int i = 0; i < 3; i++) {
                int times = 0;
                String last = null;
                for (Map<String, Object> o : owned(s, ORDERS, u))
                    if (types[i].equals(o.get("_type")) && isPaid(o)) {
                        times++;
                        last = str(o.get("createdDate"));
                    }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("serverItem", names[i]);
                row.put("ReqBusinessType", i + 1);
                row.put("serverTimes", times);
                row.put("lastDate", last);
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("itemList", rows);
            out.put("personalName", u.personalName);
            out.put("PersonalIdCardNo", u.extra.get("identityCard"));
            return out;
        });

        for (final String type : new String[]{"si", "af", "it"}) {
            String cap = type.substring(0, 1).toUpperCase() + type.substring(1);
            b.register("total_" + cap + "BillingServiceRecordList", r -> {
                Store.User u = user(s, r);
                List<Map<String, Object>> rows = new ArrayList<>();
                double total = 0;
                for (Map<String, Object> o : owned(s, ORDERS, u)) {
                    if (!type.equals(o.get("_type")) || !isPaid(o)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("bilingDate", o.get("excuteYear") + "-" + o.get("excuteMonth"));
                    row.put("bilingId", (int) (num(o.get("orderId")) % 1000000));
                    row.put("toCityName", o.get("toCityName"));
                    row.put("toProvinceName", "");
                    row.put("baseNumber", String.valueOf(o.get("socialSecurityNumber")));
                    row.put("paymentAmount", String.valueOf(o.get("payment")));
                    row.put("bilingInfo", paymentItems(o));
                    rows.add(row);
                    total += dbl(o.get("payment"));
                }
                Map<String, Object> out = page(rows, r.intParam("begin", 1), r.intParam("limit", 20));
                out.put("totalPayment", total);
                return out;
            });
        }
    }

    // ------------------------------------------------------------ helpers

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

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, long id) {
        synchronized (rows) {
            for (Map<String, Object> row : rows)
                if (num(row.get(key)) == id) return row;
        }
        return null;
    }

    static Map<String, Object> insured(Store s, Store.User u, String employeeId) throws ApiError {
        for (Map<String, Object> e : owned(s, INSURED, u))
            if (num(e.get("employeeId")) == num(employeeId)) return e;
        throw new ApiError("3", "参保人不存在");
    }

    static Map<String, Object> order(Store s, Store.User u, String type, String orderId) throws ApiError {
        for (Map<String, Object> o : owned(s, ORDERS, u))
            if (type.equals(o.get("_type")) && num(o.get("orderId")) == num(orderId)) return o;
        throw new ApiError("3", "订单不存在");
    }

    static Map<String, Object> general(Store s, Store.User u, String orderId) throws ApiError {
        for (Map<String, Object> g : owned(s, GENERAL, u))
            if (str(g.get("orderId")).equals(orderId)) return g;
        throw new ApiError("400", "订单不存在");
    }

    static Map<String, Object> period(Store s, Store.User u, String employeeId, String bizCode) {
        for (Map<String, Object> p : owned(s, PERIODS, u))
            if (str(p.get("employeeId")).equals(str(employeeId)) && str(p.get("bizCode")).equals(str(bizCode)))
                return p;
        return null;
    }

    static void copyInsuredFields(ApiRequest r, Map<String, Object> e) {
        for (String key : new String[]{"name", "mobile", "company", "identityCard", "email", "address",
                "qqNo", "wechatNo", "telephoneNo", "bankFullname", "bankCardNo", "bankCode", "bankAdress"}) {
            String v = r.param(key);
            if (v != null) e.put(key, v);
        }
        for (String key : new String[]{"fromCityId", "fromProvinceId", "registeredResidenceId", "occupationTypeId"}) {
            String v = r.param(key);
            if (v != null && !v.isEmpty()) e.put(key, (int) num(v));
        }
        String onJob = r.param("isonJob");
        if (onJob != null) e.put("IsonJob", "true".equals(onJob) ? 1 : 0);
    }

    /** The insured person with the status of their latest order of each kind. */
    static Map<String, Object> withStatus(Store s, Store.User u, Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        out.remove("_owner");
        for (String type : new String[]{"si", "af", "it"}) {
            Map<String, Object> last = null;
            for (Map<String, Object> o : owned(s, ORDERS, u))
                if (type.equals(o.get("_type")) && num(o.get("employeeId")) == num(e.get("employeeId"))) last = o;
            out.put(type + "Status", last == null ? 0 : last.get("currentStatus"));
            out.put(type + "StatusName", last == null ? "" : last.get("currentStatusName"));
            out.put(type + "Data", last == null ? "" : last.get("excuteYear") + "年" + last.get("excuteMonth") + "月 " + last.get("currentStatusName"));
            out.put(type + "OrderId", last == null ? 0 : last.get("orderId"));
            out.put("is" + type.substring(0, 1).toUpperCase() + type.substring(1), last != null && isActive(last));
        }
        return out;
    }

    static Object createOrder(Store s, ApiRequest r, String type) throws ApiError {
        Store.User u = user(s, r);
        Map<String, Object> e = insured(s, u, r.param("roleId"));
        int cityId = r.intParam("toBizAreaId", 0);
        if (!isServedCity(s, cityId)) throw new ApiError("3", "该城市暂不支持代理业务");
        double base = num(r.param("socialSecurityNumber"));
        if (base <= 0) throw new ApiError("3", "请设置缴费基数");
        String year = r.param("excuteYear", ""), month = r.param("excuteMonth", "");
        for (Map<String, Object> o : owned(s, ORDERS, u))
            if (type.equals(o.get("_type")) && num(o.get("employeeId")) == num(e.get("employeeId"))
                    && year.equals(str(o.get("excuteYear"))) && month.equals(str(o.get("excuteMonth"))) && isActive(o))
                throw new ApiError("3", "该参保人当月已有办理中的订单");
        Map<String, Object> o = new LinkedHashMap<>();
        long orderId = s.nextId();
        o.put("_owner", u.userMemberId);
        o.put("_type", type);
        o.put("orderId", orderId);
        o.put("docNo", type.toUpperCase() + orderId);
        o.put("employeeId", e.get("employeeId"));
        o.put("personalName", e.get("name"));
        o.put("personalMobile", e.get("mobile"));
        o.put("personalIdCardNo", e.get("identityCard"));
        o.put("personalCompany", e.get("company"));
        o.put("fromCityId", e.get("fromCityId"));
        o.put("regResidenceProperty", e.get("registeredResidenceId"));
        o.put("toCityId", cityId);
        o.put("toCityName", cityName(s, cityId));
        o.put("isNew", r.intParam("isNew", 1));
        o.put("schemeId", r.intParam("schemeId", 0));
        o.put("excuteYear", year);
        o.put("excuteMonth", month);
        o.put("socialSecurityNumber", base);
        o.put("description", r.param("description", ""));
        double rate = "af".equals(type) ? AF_RATE : SI_RATE;
        double amount = Math.round(base * rate * 100) / 100.0;
        o.put("payment", amount);
        o.put("orderPayment", amount);
        o.put("serviceFees", MONTHLY_FEE);
        o.put("individualRatio", num(r.param("individualRatio", "0")));
        o.put("companyRatio", num(r.param("companyRatio", "0")));
        o.put("businessType", 0);
        o.put("versions", 1);
        o.put("createdDate", now());
        o.put("enableOperate", new String[0]);
        if (pay(u, amount)) setStatus(o, 3, "已扣费");
        else setStatus(o, 1, "待扣费");
        synchronized (s) {
            s.table(ORDERS).add(o);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderId", orderId);
        out.put("id", orderId);
        return out;
    }

    static Map<String, Object> addGeneralOrder(Store s, Store.User u, String productId, String desc,
                                               String phone, String email) {
        Map<String, Object> g = new LinkedHashMap<>();
        long id = s.nextId();
        g.put("_owner", u.userMemberId);
        g.put("orderId", String.valueOf(id));
        g.put("orderNo", "G" + id);
        g.put("productId", productId);
        g.put("productShortName", "通用服务" + productId);
        g.put("productOuterName", "通用服务" + productId);
        g.put("status", "1");
        g.put("statusName", "处理中");
        g.put("orderDesc", desc);
        g.put("phone", phone);
        g.put("email", email);
        g.put("mobile", u.mobilePhone);
        g.put("createdDate", now());
        g.put("payTotalMoney", "0");
        g.put("refundTotalMoney", "0");
        g.put("payPaidMoney", "0");
        g.put("refundPaidMoney", "0");
        g.put("chatId", "chat" + id);
        synchronized (s) {
            s.table(GENERAL).add(g);
        }
        return g;
    }

    static List<Map<String, Object>> paymentItems(Map<String, Object> o) {
        List<Map<String, Object>> items = new ArrayList<>();
        double base = dbl(o.get("socialSecurityNumber"));
        String[][] parts = "af".equals(o.get("_type"))
                ? new String[][]{{"住房公积金", "0.12", "0.12"}}
                : new String[][]{{"养老保险", "0.16", "0.08"}, {"医疗保险", "0.1", "0.02"}, {"失业保险", "0.008", "0.002"}};
        for (String[] p : parts) {
            double companyRatio = Double.parseDouble(p[1]), personalRatio = Double.parseDouble(p[2]);
            double company = Math.round(base * companyRatio * 100) / 100.0;
            double personal = Math.round(base * personalRatio * 100) / 100.0;
            Map<String, Object> item = new LinkedHashMap<>();
            // Read both as a payment line of the order (insuranceType*) and as a billing line.
            item.put("categoryName", p[0]);
            item.put("insuranceTypeName", p[0]);
            item.put("enterpriseBase", base);
            item.put("personalBase", base);
            item.put("companyBaseNumber", base);
            item.put("individualBaseNumber", base);
            item.put("enterpriseRatio", companyRatio);
            item.put("personalRatio", personalRatio);
            item.put("companyRatio", companyRatio);
            item.put("individualRatio", personalRatio);
            item.put("enterprisePayment", company);
            item.put("personalPayment", personal);
            item.put("companyMoney", company);
            item.put("individualMoney", personal);
            items.add(item);
        }
        return items;
    }

    static Map<String, Object> countRow(String title, String bizCode, int n) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("businessTitle", title);
        row.put("bizCode", bizCode);
        row.put("businessCount", n);
        row.put("logoUrl", "");
        row.put("parentId", "");
        return row;
    }

    static int count(Store s, Store.User u, String type) {
        int n = 0;
        for (Map<String, Object> o : owned(s, ORDERS, u))
            if (type.equals(o.get("_type"))) n++;
        return n;
    }

    /** Deducts the amount from the user's balance when it covers it. */
    static boolean pay(Store.User u, double amount) {
        synchronized (u) {
            double balance = dbl(u.extra.get("balance"));
            if (balance < amount) return false;
            u.extra.put("balance", balance - amount);
            return true;
        }
    }

    static boolean isServedCity(Store s, int cityId) {
        synchronized (s) {
            for (Map<String, Object> c : s.table(CITIES))
                if ((int) num(c.get("id")) == cityId) return true;
        }
        return false;
    }

    static String cityName(Store s, int cityId) {
        synchronized (s) {
            for (Map<String, Object> c : s.table(CITIES))
                if ((int) num(c.get("id")) == cityId) return str(c.get("name"));
        }
        return "";
    }

    static boolean isActive(Map<String, Object> o) {
        int st = (int) num(o.get("currentStatus"));
        return st != 6 && st != 9 && st != 11 && st != 12;
    }

    static boolean isPaid(Map<String, Object> o) {
        int st = (int) num(o.get("currentStatus"));
        return st == 3 || st == 4 || st == 5;
    }

    static boolean matchesStatus(Map<String, Object> o, String status) {
        return status == null || status.isEmpty() || "0".equals(status) || status.equals(str(o.get("currentStatus")));
    }

    static void setStatus(Map<String, Object> o, int status, String name) {
        o.put("currentStatus", status);
        o.put("currentStatusName", name);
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

    static double dbl(Object o) {
        return num(o);
    }
}
