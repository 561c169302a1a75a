// Stand-in for the app's servers (backend stand-in, tests only): the Q&A community (the QA host of
// net/QuestionRequest and the UrlConstants Q&A paths) and the job-search / resume service (the
// RECRUIT paths of ui/recruit/RecruitRequest).
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Q&A: questions (draft 0, submitted for review 10, review failed 20, online 1, unsolved 2,
 * solved 3), answers with images and files, comments, upvotes, follows of questions and topics,
 * reports and the user's reward points. Reference data (topics, industries, cities, report
 * reasons) is fixed; everything users create is kept and listed afterwards. A question goes
 * online when the review passes: {@link #review(String, boolean, String)} stands in for the
 * reviewer.
 * <p>
 * Recruit: one resume per user (created by the 3-step form or an attachment, edited section by
 * section), the job status and switches, posters of companies with interest and deliveries.
 */
public final class PartE1Handlers {

    private PartE1Handlers() {
    }

    /** Points a new Q&A user starts with. */
    static final int START_POINTS = 100;
    /** At most this many cities and industries may be attached to a question. */
    static final int MAX_CITIES = 5;
    static final int MAX_INDUSTRIES = 5;

    private static Qa current;
    private static Recruit currentRecruit;

    public static void register(BackendServer b) {
        current = new Qa(b.store);
        current.register(b);
        currentRecruit = new Recruit(b.store);
        currentRecruit.register(b);
    }

    /**
     * The reviewer's decision on a submitted question: passed puts it online, otherwise it is
     * refused with the reason.
     */
    public static void review(String questionId, boolean passed, String reason) {
        current.review(questionId, passed, reason);
    }

    /** Adds a poster (job) of a company; returns its id. For the recruiter side, which the app lacks. */
    public static int addPoster(String company, String jobName, String city, String salary) {
        return currentRecruit.addPoster(company, jobName, city, salary);
    }

    // ================================================================== shared helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String lastSegment(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** The id in a path such as /app/answer/{id}/detail: the segment after the given prefix. */
    static String segmentAfter(String path, String prefix) {
        int i = path.indexOf(prefix);
        if (i < 0) return null;
        String rest = path.substring(i + prefix.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    static List<String> jsonStrings(ApiRequest r, String key) {
        List<String> out = new ArrayList<>();
        if (r.json == null || !r.json.isJsonObject()) return out;
        JsonElement e = r.json.getAsJsonObject().get(key);
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement x : e.getAsJsonArray())
            if (x != null && !x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    /** File names of the file parts of a multipart body, in order. */
    static List<String> uploadedFileNames(ApiRequest r) {
        List<String> names = new ArrayList<>();
        if (r.body == null) return names;
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(r.body);
        while (m.find()) names.add(m.group(1));
        return names;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Items after the one whose id is lastId (all when lastId is empty), at most pageSize.
     */
    static <T> List<T> pageAfter(List<T> all, String lastId, int pageSize, java.util.function.Function<T, String> id) {
        int start = 0;
        if (!isEmpty(lastId)) {
            for (int i = 0; i < all.size(); i++)
                if (lastId.equals(id.apply(all.get(i)))) {
                    start = i + 1;
                    break;
                }
        }
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + Math.max(pageSize, 1))));
    }

    // ================================================================== Q&A

    static final class Question {
        String id;
        long urlId;
        long createdBy;
        String text;
        String description;
        int anonymous;
        int points;
        int status;
        String auditFailReason;
        String createdDate;
        String updatedDate;
        String overDate;
        List<String> cityIds = new ArrayList<>();
        List<String> industryIds = new ArrayList<>();
        List<String> topicIds = new ArrayList<>();
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> files = new ArrayList<>();
        Set<Long> followers = new LinkedHashSet<>();
        boolean pointsPaid;
    }

    static final class Answer {
        String id;
        String questionId;
        long createdBy;
        String text;
        int anonymous;
        int bestFlag;
        String createdDate;
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> files = new ArrayList<>();
        Set<Long> upvoters = new LinkedHashSet<>();
    }

    static final class Comment {
        String id;
        String answerId;
        long createdBy;
        String text;
        int anonymous;
        String createdDate;
        Set<Long> upvoters = new LinkedHashSet<>();
    }

    static final class Upvote {
        String id;
        long createdBy;
        int objectType; // 1 answer, 2 comment
        String objectId;
        String createdDate;
    }

    static final class Qa {
        final Store s;
        final List<Question> questions = new ArrayList<>();
        final List<Answer> answers = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Upvote> upvotes = new ArrayList<>();
        final List<Map<String, Object>> topics = new ArrayList<>();
        final Map<Long, Set<String>> followedTopics = new LinkedHashMap<>();
        final List<Map<String, Object>> industries = new ArrayList<>();
        final List<Map<String, Object>> cities = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        final Map<Long, Integer> points = new LinkedHashMap<>();

        Qa(Store s) {
            this.s = s;
            String[][] topicRows = {
                    {"社保", "社会保险的缴纳、转移与待遇"},
                    {"公积金", "住房公积金的缴存与提取"},
                    {"个税", "个人所得税与专项附加扣除"},
                    {"劳动合同", "入职、离职与劳动争议"},
                    {"招聘求职", "简历、面试与职业发展"}};
            for (String[] t : topicRows)
                topics.add(map("id", "t" + s.nextId(), "title", t[0], "description", t[1], "imageUrl", "",
                        "status", 1, "recommendStatus", 1, "visibleStatus", 1, "createdDate", now()));
            String[][] industryRows = {
                    {"互联网/IT", "软件开发", "电子商务", "网络游戏"},
                    {"金融", "银行", "保险", "证券"},
                    {"制造业", "汽车制造", "机械设备", "电子电器"},
                    {"服务业", "餐饮", "酒店", "人力资源服务"},
                    {"教育", "学校教育", "职业培训"},
                    {"医疗健康", "医院", "医药"}};
            for (String[] row : industryRows) {
                String parentId = "i" + s.nextId();
                List<Map<String, Object>> sons = new ArrayList<>();
                for (int i = 1; i < row.length; i++)
                    sons.add(map("id", "i" + s.nextId(), "name", row[i], "hotStatus", i == 1 ? 1 : 0, "remark", "", "sonList", null,
                            "parentId", parentId, "parentName", row[0]));
                industries.add(map("id", parentId, "name", row[0], "hotStatus", 0, "remark", "", "sonList", sons));
            }
            String[][] cityRows = {
                    {"北京", "beijing", "北京", "1"}, {"上海", "shanghai", "上海", "1"}, {"广州", "guangzhou", "广东", "1"},
                    {"深圳", "shenzhen", "广东", "1"}, {"杭州", "hangzhou", "浙江", "1"}, {"成都", "chengdu", "四川", "1"},
                    {"南京", "nanjing", "江苏", "0"}, {"武汉", "wuhan", "湖北", "0"}, {"苏州", "suzhou", "江苏", "0"},
                    {"西安", "xian", "陕西", "0"}, {"天津", "tianjin", "天津", "0"}, {"重庆", "chongqing", "重庆", "0"}};
            for (String[] c : cityRows)
                cities.add(map("id", "c" + s.nextId(), "name", c[0], "pinyin", c[1], "province", c[2], "hot", "1".equals(c[3])));
        }

        void register(BackendServer b) {
            // ---------------------------------------------------------- lists
            reg(b, "/app/question/hot/list", r -> {
                List<Question> online = online();
                online.sort(Comparator.comparingInt((Question q) -> -(answersOf(q.id).size() + q.followers.size()))
                        .thenComparing((Question q) -> q.createdDate, Comparator.reverseOrder()));
                return itemList(online, r);
            });
            reg(b, "/app/question/unfinishied/list", r -> {
                List<Question> waiting = new ArrayList<>();
                for (Question q : newestFirst(online())) if (q.status != 3) waiting.add(q);
                return itemList(waiting, r);
            });
            reg(b, "/app/question/hasAnswer", r -> {
                int n = 0;
                for (Question q : online()) if (!answersOf(q.id).isEmpty()) n++;
                return map("questionHasAnswerNum", n);
            });
            reg(b, "/app/question/search/list", r -> {
                String keyword = r.param("keyword", "");
                List<Question> found = new ArrayList<>();
                for (Question q : newestFirst(online()))
                    if (keyword.isEmpty() || q.text.contains(keyword) || (q.description != null && q.description.contains(keyword)))
                        found.add(q);
                if ("1".equals(r.param("isHot")))
                    found.sort(Comparator.comparingInt((Question q) -> -answersOf(q.id).size()));
                int pageIndex = Math.max(1, r.intParam("pageIndex", 1)), pageSize = r.intParam("pageSize", 10);
                List<Object> list = new ArrayList<>();
                for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
                    Question q = found.get(i);
                    Store.User u = user(q.createdBy);
                    List<String> titles = new ArrayList<>();
                    for (Map<String, Object> t : topicsOf(q)) titles.add((String) t.get("title"));
                    list.add(map("id", q.id, "title", q.text, "description", q.description, "answerNum", answersOf(q.id).size(),
                            "followNum", q.followers.size(), "points", q.points, "anonymous", q.anonymous, "status", q.status,
                            "type", "question", "topicList", String.join(",", titles), "userId", q.createdBy,
                            "userName", q.anonymous == 1 ? "匿名用户" : name(u), "headImgUrl", "", "companyName", "",
                            "position", "", "authStatus", 0));
                }
                return map("total", found.size(), "list", list);
            });
            reg(b, "/app/question/relation/", r -> {
                Question q = question(segmentAfter(r.path, "/relation/"));
                List<Object> out = new ArrayList<>();
                for (Question other : newestFirst(online())) {
                    if (other == q || out.size() >= 5) continue;
                    if (!Collections.disjoint(other.topicIds, q.topicIds)) out.add(hotItem(other, viewer(r)));
                }
                return out;
            });

            // ---------------------------------------------------------- question
            reg(b, "/app/question/detail", r -> questionDetail(question(r.param("questionId")), viewer(r)));
            reg(b, "/app/v/points/query", r -> (double) pointsOf(login(r).userMemberId));
            reg(b, "/app/v/qeustion/unfinished", r -> {
                Store.User u = login(r);
                Question draft = null;
                for (Question q : questions) if (q.createdBy == u.userMemberId && q.status == 0) draft = q;
                return draft == null ? null : unfinished(draft);
            });
            reg(b, "/app/v/question/unAudit/", r -> {
                Store.User u = login(r);
                Question q = question(lastSegment(r.path));
                if (q.createdBy != u.userMemberId) throw new ApiError("403", "无权查看该问题");
                return unfinished(q);
            });
            reg(b, "/app/v/question/create", r -> {
                Store.User u = login(r);
                String text = r.param("text");
                if (isEmpty(text)) throw new ApiError("400", "问题内容不能为空");
                List<String> cityIds = jsonStrings(r, "cityList"), industryIds = jsonStrings(r, "industryList");
                if (cityIds.size() > MAX_CITIES) throw new ApiError("400", "最多选择" + MAX_CITIES + "个城市");
                if (industryIds.size() > MAX_INDUSTRIES) throw new ApiError("400", "最多选择" + MAX_INDUSTRIES + "种行业");
                Question q;
                if (!isEmpty(r.param("id"))) {
                    q = question(r.param("id"));
                    if (q.createdBy != u.userMemberId) throw new ApiError("403", "无权修改该问题");
                } else {
                    q = new Question();
                    q.id = String.valueOf(s.nextId());
                    q.urlId = s.nextId();
                    q.createdBy = u.userMemberId;
                    q.createdDate = now();
                    q.status = 0;
                    questions.add(q);
                }
                int reward = r.intParam("points", q.points);
                if (!q.pointsPaid && reward > pointsOf(u.userMemberId)) throw new ApiError("400", "积分不足");
                q.text = text.trim();
                q.description = r.param("description");
                q.anonymous = r.intParam("anonymous", 0);
                if (!q.pointsPaid) q.points = reward;
                q.cityIds = cityIds;
                q.industryIds = industryIds;
                q.topicIds = jsonStrings(r, "topicList");
                q.updatedDate = now();
                if (r.param("status") != null) q.status = r.intParam("status", q.status);
                else if (q.status == 0 || q.status == 20) q.status = 10;
                if (q.status == 10 && !q.pointsPaid) {
                    points.put(u.userMemberId, pointsOf(u.userMemberId) - q.points);
                    q.pointsPaid = true;
                }
                return q.id;
            });
            reg(b, "/app/v/question/image/delete/", r -> {
                Store.User u = login(r);
                String fileId = lastSegment(r.path);
                for (Question q : questions)
                    if (q.createdBy == u.userMemberId && (q.images.removeIf(f -> fileId.equals(f.get("id")))
                            | q.files.removeIf(f -> fileId.equals(f.get("id")))))
                        return null;
                throw new ApiError("404", "附件不存在");
            });
            reg(b, "/app/v/question/image/", r -> attach(ownQuestion(r, lastSegment(r.path)).images, r, 1));
            reg(b, "/app/v/question/file/", r -> attach(ownQuestion(r, lastSegment(r.path)).files, r, 2));
            reg(b, "/app/v/question/delete/", r -> {
                Question q = ownQuestion(r, lastSegment(r.path));
                questions.remove(q);
                answers.removeIf(a -> a.questionId.equals(q.id));
                return null;
            });
            reg(b, "/app/v/question/unslove/", r -> {
                Question q = ownQuestion(r, lastSegment(r.path));
                if (q.status != 1) throw new ApiError("400", "该问题当前不能标记为未解决");
                q.status = 2;
                return null;
            });
            reg(b, "/app/v/question/follow/", r -> {
                Store.User u = login(r);
                question(lastSegment(r.path)).followers.add(u.userMemberId);
                return null;
            });
            reg(b, "/app/v/question/cancelFollow/", r -> {
                Store.User u = login(r);
                question(lastSegment(r.path)).followers.remove(u.userMemberId);
                return null;
            });

            // ---------------------------------------------------------- answers
            reg(b, "/app/answer/", r -> {
                String id = segmentAfter(r.path, "/app/answer/");
                Store.User v = viewer(r);
                if (r.path.endsWith("/other/list")) {
                    Question q = question(r.param("questionId", id));
                    List<Answer> others = new ArrayList<>();
                    for (Answer a : answersOf(q.id)) if (!(q.status == 3 && a.bestFlag == 1)) others.add(a);
                    List<Object> items = new ArrayList<>();
                    for (Answer a : pageAfter(others, r.param("lastId"), r.intParam("pageSize", 3), a -> a.id))
                        items.add(answerView(a, v));
                    return map("totalCount", others.size(), "itemList", items);
                }
                Answer a = answer(r.param("answerId", id));
                if (r.path.endsWith("/comment/list")) {
                    List<Comment> list = commentsOf(a.id);
                    List<Object> items = new ArrayList<>();
                    for (Comment c : pageAfter(list, r.param("lastId"), r.intParam("pageSize", 5), c -> c.id))
                        items.add(commentView(c, a, v));
                    return map("totalCount", list.size(), "itemList", items);
                }
                if (r.path.endsWith("/detail"))
                    return map("answer", answerView(a, v), "question", questionDetail(question(a.questionId), v));
                throw new ApiError("404", "no handler for " + r.path);
            });
            reg(b, "/app/v/answer/create", r -> {
                Store.User u = login(r);
                Question q = question(r.param("questionId"));
                if (isEmpty(r.param("text"))) throw new ApiError("400", "回答内容不能为空");
                if (q.status != 1 && q.status != 2 && q.status != 3) throw new ApiError("400", "该问题暂不能回答");
                Answer a = new Answer();
                a.id = String.valueOf(s.nextId());
                a.questionId = q.id;
                a.createdBy = u.userMemberId;
                a.text = r.param("text").trim();
                a.anonymous = r.intParam("anonymous", 0);
                a.createdDate = now();
                answers.add(a);
                return map("id", a.id);
            });
            reg(b, "/app/v/answer/image/", r -> attach(ownAnswer(r, lastSegment(r.path)).images, r, 1));
            reg(b, "/app/v/answer/file/", r -> attach(ownAnswer(r, lastSegment(r.path)).files, r, 2));
            reg(b, "/app/v/answer/delete/", r -> {
                Answer a = ownAnswer(r, lastSegment(r.path));
                answers.remove(a);
                comments.removeIf(c -> c.answerId.equals(a.id));
                return null;
            });
            reg(b, "/app/v/answer/best", r -> {
                Question q = ownQuestion(r, r.param("questionId"));
                Answer a = answer(r.param("answerId"));
                if (!a.questionId.equals(q.id)) throw new ApiError("400", "回答不属于该问题");
                if (a.createdBy == q.createdBy) throw new ApiError("400", "不能采纳自己的回答");
                for (Answer other : answersOf(q.id)) other.bestFlag = 0;
                a.bestFlag = 1;
                q.status = 3;
                Store.User winner = user(a.createdBy);
                if (winner != null) points.put(winner.userMemberId, pointsOf(winner.userMemberId) + q.points);
                return null;
            });
            reg(b, "/app/v/answer/upvote/cancel/", r -> {
                Store.User u = login(r);
                Answer a = answer(lastSegment(r.path));
                a.upvoters.remove(u.userMemberId);
                upvotes.removeIf(x -> x.createdBy == u.userMemberId && x.objectType == 1 && x.objectId.equals(a.id));
                return null;
            });
            reg(b, "/app/v/answer/upvote/", r -> {
                Store.User u = login(r);
                Answer a = answer(lastSegment(r.path));
                if (a.upvoters.add(u.userMemberId)) upvote(u, 1, a.id);
                return null;
            });

            // ---------------------------------------------------------- comments
            reg(b, "/app/v/answer/comment", r -> {
                Store.User u = login(r);
                Answer a = answer(r.param("answerId"));
                if (isEmpty(r.param("text"))) throw new ApiError("400", "评论内容不能为空");
                Comment c = new Comment();
                c.id = String.valueOf(s.nextId());
                c.answerId = a.id;
                c.createdBy = u.userMemberId;
                c.text = r.param("text").trim();
                c.anonymous = r.intParam("anonymous", 0);
                c.createdDate = now();
                comments.add(c);
                return map("id", c.id);
            });
            reg(b, "/app/v/comment/delete/", r -> {
                Store.User u = login(r);
                Comment c = comment(lastSegment(r.path));
                if (c.createdBy != u.userMemberId) throw new ApiError("403", "只能删除自己的评论");
                comments.remove(c);
                return null;
            });
            reg(b, "/app/v/comment/upvote/cancel/", r -> {
                Store.User u = login(r);
                Comment c = comment(lastSegment(r.path));
                c.upvoters.remove(u.userMemberId);
                upvotes.removeIf(x -> x.createdBy == u.userMemberId && x.objectType == 2 && x.objectId.equals(c.id));
                return null;
            });
            reg(b, "/app/v/comment/upvote/", r -> {
                Store.User u = login(r);
                Comment c = comment(lastSegment(r.path));
                if (c.upvoters.add(u.userMemberId)) upvote(u, 2, c.id);
                return null;
            });

            // ---------------------------------------------------------- topics
            reg(b, "/app/topic/list", r -> {
                String keyword = r.param("keyword", "");
                Store.User v = viewer(r);
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> t : topics)
                    if (keyword.isEmpty() || ((String) t.get("title")).contains(keyword)) items.add(topicView(t, v));
                return map("totalCount", items.size(), "itemList", items);
            });
            reg(b, "/app/topic/my/list", r -> {
                Store.User v = viewer(r);
                List<Object> items = new ArrayList<>();
                if (v != null)
                    for (Map<String, Object> t : topics)
                        if (followed(v).contains(t.get("id"))) items.add(topicView(t, v));
                return map("totalCount", items.size(), "itemList", items);
            });
            reg(b, "/app/question/topic/list", r -> {
                String topicId = r.param("topicId");
                topic(topicId);
                List<Question> list = new ArrayList<>();
                for (Question q : newestFirst(online())) if (q.topicIds.contains(topicId)) list.add(q);
                return itemList(list, r);
            });
            reg(b, "/app/question/topic/", r -> topicView(topic(lastSegment(r.path)), viewer(r)));
            reg(b, "/app/v/topic/follow/cancel/", r -> {
                Store.User u = login(r);
                followed(u).remove(topic(lastSegment(r.path)).get("id"));
                return null;
            });
            reg(b, "/app/v/topic/follow/", r -> {
                Store.User u = login(r);
                followed(u).add((String) topic(lastSegment(r.path)).get("id"));
                return null;
            });

            // ---------------------------------------------------------- industries and cities
            reg(b, "/app/v/industry/list", r -> industries);
            reg(b, "/app/v/industry/selectList", r -> {
                String keyword = r.param("keyword", "");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> parent : industries)
                    for (Object o : (List<?>) parent.get("sonList")) {
                        @SuppressWarnings("unchecked") Map<String, Object> son = (Map<String, Object>) o;
                        if (!keyword.isEmpty() && ((String) son.get("name")).contains(keyword))
                            out.add(map("id", son.get("id"), "name", son.get("name"), "level", 2, "remark", null,
                                    "parentName", parent.get("name"), "parentId", parent.get("id"), "openStatus", 1, "hotStatus", son.get("hotStatus")));
                    }
                return out;
            });
            reg(b, "/app/v/city/list", r -> cityList(false));
            reg(b, "/app/v/city/hotList", r -> cityList(true));

            // ---------------------------------------------------------- reports
            reg(b, "/app/v/report/category/content/", r -> {
                String type = lastSegment(r.path);
                String[] reasons = {"垃圾广告", "色情低俗", "违法违规", "人身攻击", "内容不实", "其他"};
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < reasons.length; i++)
                    out.add(map("id", i + 1, "type", type,
                            "remarkStatus", i == reasons.length - 1 ? 1 : 0, "content", reasons[i]));
                return out;
            });
            reg(b, "/app/v/report", r -> {
                Store.User u = login(r);
                if (isEmpty(r.param("objectId")) || isEmpty(r.param("contentId"))) throw new ApiError("400", "请先选择举报原因");
                reports.add(map("id", s.nextId(), "createdBy", u.userMemberId, "objectId", r.param("objectId"),
                        "objectContent", r.param("objectContent"), "contentId", r.param("contentId"),
                        "remark", r.param("remark"), "createdDate", now()));
                return null;
            });

            // ---------------------------------------------------------- my records
            reg(b, "/app/v/my", r -> {
                Store.User u = login(r);
                int answerCount = 0, upvoteCount = 0, commentCount = 0, questionCount = 0, followCount = 0;
                for (Answer a : answers) if (a.createdBy == u.userMemberId) answerCount++;
                for (Comment c : comments) if (c.createdBy == u.userMemberId) commentCount++;
                for (Upvote x : upvotes) if (x.createdBy == u.userMemberId) upvoteCount++;
                Question lastPut = null;
                for (Question q : questions)
                    if (q.createdBy == u.userMemberId) {
                        questionCount++;
                        lastPut = q;
                    }
                for (Question q : questions) if (q.followers.contains(u.userMemberId)) followCount++;
                List<Object> topicInfo = new ArrayList<>();
                for (Map<String, Object> t : topics)
                    if (followed(u).contains(t.get("id"))) {
                        Map<String, Object> view = new LinkedHashMap<>(t);
                        view.put("questionAndAnswerCount", questionsOfTopic((String) t.get("id")));
                        topicInfo.add(view);
                    }
                Map<String, Object> out = map("answerCount", answerCount, "commentCount", commentCount, "upvoteCount", upvoteCount,
                        "followUpdateCount", 0, "questionCount", questionCount, "questionFollowCount", followCount,
                        "questionPutCount", questionCount, "followTopicListInfo", topicInfo);
                if (lastPut != null) out.put("questionPutInfoOne", myQuestionRow(lastPut));
                return out;
            });
            reg(b, "/app/v/my/question", r -> {
                Store.User u = login(r);
                List<Question> mine = new ArrayList<>();
                for (Question q : newestFirst(questions)) if (q.createdBy == u.userMemberId) mine.add(q);
                List<Object> rows = new ArrayList<>();
                for (Question q : pageAfter(mine, r.param("lastId"), r.intParam("pageSize", 10), q -> q.id)) rows.add(myQuestionRow(q));
                return myPage(rows, mine.size());
            });
            reg(b, "/app/v/my/answer", r -> {
                Store.User u = login(r);
                List<Answer> mine = new ArrayList<>();
                for (Answer a : newestAnswers()) if (a.createdBy == u.userMemberId) mine.add(a);
                List<Object> rows = new ArrayList<>();
                for (Answer a : pageAfter(mine, r.param("lastId"), r.intParam("pageSize", 10), a -> a.id))
                    rows.add(map("answer", myAnswerRow(a, u), "question", myQuestionRow(question(a.questionId))));
                return myPage(rows, mine.size());
            });
            reg(b, "/app/v/my/comment", r -> {
                Store.User u = login(r);
                List<Comment> mine = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).createdBy == u.userMemberId) mine.add(comments.get(i));
                List<Object> rows = new ArrayList<>();
                for (Comment c : pageAfter(mine, r.param("lastId"), r.intParam("pageSize", 10), c -> c.id)) {
                    Answer a = answer(c.answerId);
                    rows.add(map("comment", myCommentRow(c, u), "answer", myAnswerRow(a, u),
                            "question", myQuestionRow(question(a.questionId)), "answerUserInfo", userInfo(user(a.createdBy))));
                }
                return myPage(rows, mine.size());
            });
            reg(b, "/app/v/my/upvote", r -> {
                Store.User u = login(r);
                List<Upvote> mine = new ArrayList<>();
                for (int i = upvotes.size() - 1; i >= 0; i--) if (upvotes.get(i).createdBy == u.userMemberId) mine.add(upvotes.get(i));
                List<Object> rows = new ArrayList<>();
                for (Upvote x : pageAfter(mine, r.param("lastId"), r.intParam("pageSize", 10), x -> x.id)) {
                    Map<String, Object> row = map("upvote", map("id", x.id, "createdBy", x.createdBy, "objectType", x.objectType,
                            "objectId", x.objectId, "createdDate", x.createdDate));
                    Answer a;
                    if (x.objectType == 2) {
                        Comment c = comment(x.objectId);
                        a = answer(c.answerId);
                        row.put("type", "comment");
                        row.put("comment", myCommentRow(c, u));
                        row.put("commentUserInfo", userInfo(user(c.createdBy)));
                    } else {
                        a = answer(x.objectId);
                        row.put("type", "answer");
                    }
                    row.put("answer", myAnswerRow(a, u));
                    row.put("answerUserInfo", userInfo(user(a.createdBy)));
                    row.put("question", myQuestionRow(question(a.questionId)));
                    rows.add(row);
                }
                return myPage(rows, mine.size());
            });
            reg(b, "/app/v/my/follow/question", r -> {
                Store.User u = login(r);
                List<Question> mine = new ArrayList<>();
                for (Question q : newestFirst(questions)) if (q.followers.contains(u.userMemberId)) mine.add(q);
                List<Object> rows = new ArrayList<>();
                for (Question q : pageAfter(mine, r.param("lastId"), r.intParam("pageSize", 10), q -> q.id)) {
                    Map<String, Object> row = map("question", myQuestionRow(q), "questionUserInfo", userInfo(user(q.createdBy)),
                            "follow", map("id", q.id, "createdBy", u.userMemberId, "objectType", 1, "objectId", q.id, "createdDate", q.createdDate),
                            "topics", topicsOf(q));
                    Answer best = best(q);
                    if (best != null) {
                        row.put("answer", myAnswerRow(best, u));
                        row.put("answerUserInfo", userInfo(user(best.createdBy)));
                    }
                    rows.add(row);
                }
                return myPage(rows, mine.size());
            });

            // ---------------------------------------------------------- WeChat access token (poster share)
            reg(b, "/app/wx/accessToken", r -> {
                login(r);
                return map("access_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 7200);
            });
        }

        // -------------------------------------------------------------- model helpers

        /** Registers a handler that runs with this store locked (the server answers on several threads). */
        void reg(BackendServer b, String path, ApiHandler h) {
            b.register(path, r -> {
                synchronized (this) {
                    return h.handle(r);
                }
            });
        }

        void review(String questionId, boolean passed, String reason) {
            Question q = find(questionId);
            if (q == null) return;
            q.status = passed ? 1 : 20;
            q.auditFailReason = passed ? null : reason;
            if (passed) {
                Date over = new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
                q.overDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(over);
            }
        }

        Store.User login(ApiRequest r) throws ApiError {
            Store.User u = s.findByToken(r.token());
            if (u == null) throw new ApiError("401", "请先登录");
            return u;
        }

        Store.User viewer(ApiRequest r) {
            return s.findByToken(r.token());
        }

        Store.User user(long id) {
            synchronized (s) {
                for (Store.User u : s.users) if (u.userMemberId == id) return u;
            }
            return null;
        }

        int pointsOf(long userId) {
            Integer p = points.get(userId);
            return p == null ? START_POINTS : p;
        }

        Set<String> followed(Store.User u) {
            return followedTopics.computeIfAbsent(u.userMemberId, k -> new LinkedHashSet<>());
        }

        Question find(String id) {
            for (Question q : questions) if (q.id.equals(id)) return q;
            return null;
        }

        Question question(String id) throws ApiError {
            Question q = id == null ? null : find(id);
            if (q == null) throw new ApiError("404", "问题不存在或已删除");
            return q;
        }

        Question ownQuestion(ApiRequest r, String id) throws ApiError {
            Store.User u = login(r);
            Question q = question(id);
            if (q.createdBy != u.userMemberId) throw new ApiError("403", "只能操作自己的问题");
            return q;
        }

        Answer answer(String id) throws ApiError {
            for (Answer a : answers) if (a.id.equals(id)) return a;
            throw new ApiError("404", "回答不存在或已删除");
        }

        Answer ownAnswer(ApiRequest r, String id) throws ApiError {
            Store.User u = login(r);
            Answer a = answer(id);
            if (a.createdBy != u.userMemberId) throw new ApiError("403", "只能操作自己的回答");
            return a;
        }

        Comment comment(String id) throws ApiError {
            for (Comment c : comments) if (c.id.equals(id)) return c;
            throw new ApiError("404", "评论不存在或已删除");
        }

        Map<String, Object> topic(String id) throws ApiError {
            for (Map<String, Object> t : topics) if (t.get("id").equals(id)) return t;
            throw new ApiError("404", "话题不存在");
        }

        List<Question> online() {
            List<Question> out = new ArrayList<>();
            for (Question q : questions) if (q.status == 1 || q.status == 2 || q.status == 3) out.add(q);
            return out;
        }

        static List<Question> newestFirst(List<Question> list) {
            List<Question> out = new ArrayList<>(list);
            Collections.reverse(out);
            return out;
        }

        List<Answer> newestAnswers() {
            List<Answer> out = new ArrayList<>(answers);
            Collections.reverse(out);
            return out;
        }

        List<Answer> answersOf(String questionId) {
            List<Answer> out = new ArrayList<>();
            for (Answer a : answers) if (a.questionId.equals(questionId)) out.add(a);
            return out;
        }

        List<Comment> commentsOf(String answerId) {
            List<Comment> out = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).answerId.equals(answerId)) out.add(comments.get(i));
            return out;
        }

        Answer best(Question q) {
            for (Answer a : answersOf(q.id)) if (a.bestFlag == 1) return a;
            return null;
        }

        int questionsOfTopic(String topicId) {
            int n = 0;
            for (Question q : online()) if (q.topicIds.contains(topicId)) n++;
            return n;
        }

        List<Map<String, Object>> topicsOf(Question q) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : topics) if (q.topicIds.contains(t.get("id"))) out.add(t);
            return out;
        }

        void upvote(Store.User u, int type, String objectId) {
            Upvote x = new Upvote();
            x.id = String.valueOf(s.nextId());
            x.createdBy = u.userMemberId;
            x.objectType = type;
            x.objectId = objectId;
            x.createdDate = now();
            upvotes.add(x);
        }

        List<Object> attach(List<Map<String, Object>> into, ApiRequest r, int fileType) {
            List<Object> out = new ArrayList<>();
            for (String name : uploadedFileNames(r)) {
                String id = String.valueOf(s.nextId());
                String path = System.getProperty("backend.url", "") + "/files/" + id + "/" + name;
                Map<String, Object> f = map("id", id, "fileName", name, "filePath", path, "filePath2", path, "fileType", fileType,
                        "cratedDate", now(), "width", 0, "height", 0);
                into.add(f);
                out.add(map("fileName", name, "filePath", path, "fileMd5", Integer.toHexString(name.hashCode())));
            }
            return out;
        }

        static String name(Store.User u) {
            if (u == null) return "";
            if (!isEmpty(u.personalName)) return u.personalName;
            String m = u.mobilePhone;
            return m != null && m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
        }

        Map<String, Object> userInfo(Store.User u) {
            if (u == null) return null;
            return map("id", String.valueOf(u.userMemberId), "userMemberId", (int) u.userMemberId, "name", name(u),
                    "photo", "", "authStatus", 0, "mobile", u.mobilePhone, "createdDate", "", "position", "", "orgName", "",
                    "forbiddenFlag", false);
        }

        Map<String, Object> topicView(Map<String, Object> t, Store.User v) {
            Map<String, Object> view = new LinkedHashMap<>(t);
            view.put("followFlag", v != null && followed(v).contains(t.get("id")));
            view.put("questionCnt", questionsOfTopic((String) t.get("id")));
            view.put("updateCount", 0);
            return view;
        }

        Map<String, Object> itemList(List<Question> all, ApiRequest r) {
            Store.User v = viewer(r);
            List<Object> items = new ArrayList<>();
            for (Question q : pageAfter(all, r.param("lastId"), r.intParam("pageSize", 10), q -> q.id)) items.add(hotItem(q, v));
            return map("totalCount", all.size(), "itemList", items);
        }

        Map<String, Object> hotItem(Question q, Store.User v) {
            List<Answer> list = answersOf(q.id);
            Answer shown = best(q);
            if (shown == null && !list.isEmpty()) shown = list.get(0);
            Set<Long> people = new LinkedHashSet<>();
            for (Answer a : list) people.add(a.createdBy);
            return map("id", q.id, "anonymous", q.anonymous, "userInfo", q.anonymous == 1 ? null : userInfo(user(q.createdBy)),
                    "title", q.text, "point", q.points, "answerCount", list.size(), "followCount", q.followers.size(),
                    "answer", shown == null ? null : answerView(shown, v), "status", q.status,
                    "followFlag", v != null && q.followers.contains(v.userMemberId),
                    "questionerFlag", v != null && v.userMemberId == q.createdBy, "topicList", topicsOf(q),
                    "peopleCount", people.size());
        }

        Map<String, Object> questionDetail(Question q, Store.User v) {
            Answer bestAnswer = best(q);
            return map("id", q.id, "urlId", q.urlId, "anonymous", q.anonymous, "title", q.text, "description", q.description,
                    "point", q.points, "status", q.status, "createdDate", q.createdDate, "overDate", q.overDate,
                    "answerCount", answersOf(q.id).size(), "followCount", q.followers.size(),
                    "followFlag", v != null && q.followers.contains(v.userMemberId),
                    "createdByFlag", v != null && v.userMemberId == q.createdBy,
                    "userInfo", userInfo(user(q.createdBy)), "answer", bestAnswer == null ? null : answerView(bestAnswer, v),
                    "fileList", q.files, "imageList", q.images, "topicList", topicsOf(q), "auditFailReason", q.auditFailReason);
        }

        Map<String, Object> answerView(Answer a, Store.User v) {
            Question q = find(a.questionId);
            return map("id", a.id, "text", a.text, "anonymous", a.anonymous,
                    "userInfo", a.anonymous == 1 ? null : userInfo(user(a.createdBy)), "upvoteCount", a.upvoters.size(),
                    "commentCount", commentsOf(a.id).size(), "bestFlag", a.bestFlag,
                    "upvoteFlag", v != null && a.upvoters.contains(v.userMemberId),
                    "createdByFlag", v != null && q != null && v.userMemberId == q.createdBy,
                    "fileList", a.files, "imageList", a.images, "sourceType", 0);
        }

        Map<String, Object> commentView(Comment c, Answer a, Store.User v) {
            return map("id", c.id, "text", c.text, "anonymous", c.anonymous,
                    "userInfo", c.anonymous == 1 ? null : userInfo(user(c.createdBy)),
                    "answerUserFlag", c.createdBy == a.createdBy, "createFlag", v != null && v.userMemberId == c.createdBy,
                    "upvoteCount", c.upvoters.size(), "upvoteFlag", v != null && c.upvoters.contains(v.userMemberId));
        }

        Map<String, Object> unfinished(Question q) {
            List<Object> cityViews = new ArrayList<>(), industryViews = new ArrayList<>();
            for (Map<String, Object> c : cities) if (q.cityIds.contains(c.get("id"))) cityViews.add(c);
            for (Map<String, Object> parent : industries)
                for (Object o : (List<?>) parent.get("sonList"))
                    if (q.industryIds.contains(((Map<?, ?>) o).get("id"))) industryViews.add(o);
            return map("question", map("id", q.id, "text", q.text, "description", q.description, "anonymous", q.anonymous,
                            "status", q.status, "points", q.points, "cityList", q.cityIds, "industryList", q.industryIds, "topicList", q.topicIds),
                    "cityList", cityViews, "industryList", industryViews, "topicList", topicsOf(q),
                    "imageList", q.images, "fileList", q.files, "userInfo", userInfo(user(q.createdBy)));
        }

        Map<String, Object> myQuestionRow(Question q) {
            // questionStatus: 0 when the review refused the question, 1 otherwise.
            return map("id", q.id, "text", q.text, "questionText", q.text, "description", q.description, "status", q.status,
                    "questionStatus", q.status == 20 ? 0 : 1, "points", q.points, "anonymous", q.anonymous,
                    "answerNum", answersOf(q.id).size(), "followNum", q.followers.size(), "createdBy", (int) q.createdBy,
                    "createdDate", q.createdDate, "updatedDate", q.updatedDate, "topicList", q.topicIds, "cityList", q.cityIds,
                    "industryList", q.industryIds, "visibleStatus", 1, "followStatus", 0, "basePushNum", 0, "selectedStatus", 0,
                    "overDate", 0, "questionerFlag", 1, "peopleCount", answersOf(q.id).size());
        }

        Map<String, Object> myAnswerRow(Answer a, Store.User v) {
            return map("id", a.id, "questionId", a.questionId, "text", a.text, "answerText", a.text, "anonymous", a.anonymous,
                    "bestFlag", a.bestFlag, "upvoteNum", a.upvoters.size(), "commentNum", commentsOf(a.id).size(),
                    "upvoteStatus", v != null && a.upvoters.contains(v.userMemberId) ? 1 : 0, "createdBy", (int) a.createdBy,
                    "createdDate", a.createdDate, "answerStatus", 1, "auditStatus", 1, "visibleStatus", 1);
        }

        Map<String, Object> myCommentRow(Comment c, Store.User v) {
            return map("id", c.id, "answerId", c.answerId, "text", c.text, "commentText", c.text, "anonymous", c.anonymous,
                    "upvoteCount", c.upvoters.size(), "upvoteStatus", v != null && c.upvoters.contains(v.userMemberId) ? 1 : 0,
                    "createdBy", (int) c.createdBy, "createdDate", c.createdDate, "commentStatus", 1, "auditStatus", 1, "visibleStatus", 1);
        }

        static Map<String, Object> myPage(List<Object> rows, int total) {
            return map("length", total, "index", 0, "size", rows.size(), "list", rows);
        }

        List<Object> cityList(boolean hotOnly) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : cities)
                if (!hotOnly || Boolean.TRUE.equals(c.get("hot")))
                    out.add(map("id", c.get("id"), "name", c.get("name"), "pinyin", c.get("pinyin"), "province", c.get("province")));
            return out;
        }
    }

    // ================================================================== recruit (filled in below)

    static final class Recruit {
        final Store s;

        Recruit(Store s) {
            this.s = s;
        }

        void register(BackendServer b) {
        }

        int addPoster(String company, String jobName, String city, String salary) {
            return 0;
        }
    }
}
