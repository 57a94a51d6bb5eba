/*
 * Part of the stand-in for the app's backend (see Backend): the students' questions, the question
 * pool with grabbing and refusing, the answers, the teacher's own question lists, disputes and
 * their public arbitration (votes, judges' comments and replies). State: students, qaTeachers,
 * questions, disputes in seed.json.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QuestionApi {

    static final String QA = "/QaApi/Questions/";

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** One member as the app reads it: memberUuid and memberType, the profile under memberInfo. */
    static JSONObject member(Backend b, String uuid) {
        JSONObject info = null;
        String type = "2";
        for (JSONObject s : all(b.list("students"))) {
            if (s.optString("memberUuid").equals(uuid)) {
                info = copy(s);
                type = "1";
            }
        }
        for (JSONObject t : all(b.list("qaTeachers"))) {
            if (t.optString("memberUuid").equals(uuid)) {
                info = copy(t);
            }
        }
        JSONObject account = UserApi.teacher(b, "userId", uuid);
        if (info == null && account != null) {
            info = new JSONObject();
            Backend.put(info, "memberUuid", uuid);
            Backend.put(info, "memberName", account.optString("nickName"));
            Backend.put(info, "headPortrait", account.optString("headPic"));
            Backend.put(info, "memberLevel", "讲师");
        }
        if (info == null) {
            info = new JSONObject();
            Backend.put(info, "memberUuid", uuid);
            Backend.put(info, "memberName", "匿名");
            Backend.put(info, "headPortrait", JSONObject.NULL);
            Backend.put(info, "memberLevel", "");
        }
        Backend.put(info, "memberType", type);
        JSONObject m = new JSONObject();
        Backend.put(m, "memberUuid", uuid);
        Backend.put(m, "memberType", type);
        Backend.put(m, "memberInfo", info);
        return m;
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject();
        for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            Backend.put(c, key, o.opt(key));
        }
        return c;
    }

    static List<JSONObject> all(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    static JSONObject question(Backend b, String id) {
        for (JSONObject q : all(b.list("questions"))) {
            if (q.optString("id").equals(id) && !id.isEmpty()) {
                return q;
            }
        }
        return null;
    }

    static JSONObject dispute(Backend b, String questionId) {
        for (JSONObject d : all(b.list("disputes"))) {
            if (d.optString("questionId").equals(questionId) && !questionId.isEmpty()) {
                return d;
            }
        }
        return null;
    }

    static boolean has(JSONObject o, String key, String value) {
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static void add(JSONObject o, String key, Object value) {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            Backend.put(o, key, a);
        }
        a.put(value);
    }

    /** A question as the lists show it: student, distribution, attachments (type 1 picture, 2 voice). */
    static JSONObject show(Backend b, JSONObject q) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "questionType", "questionsContents", "releaseTime", "answerOnline",
                "rewardAmount", "questionGrade", "questionSubject"}) {
            Backend.put(o, k, q.optString(k));
        }
        Backend.put(o, "student", member(b, q.optString("student")));
        JSONObject distrib = new JSONObject();
        Backend.put(distrib, "id", q.optString("id") + "-d");
        JSONObject teacher = new JSONObject();
        Backend.put(teacher, "memberUuid", q.optString("teacher"));
        Backend.put(distrib, "teacher", teacher);
        Backend.put(o, "questionDistribDetails", new JSONArray().put(distrib));
        JSONArray attrs = new JSONArray();
        if (!q.optString("picture").isEmpty()) {
            attrs.put(attr(1, q.optString("picture")));
        }
        if (!q.optString("voice").isEmpty()) {
            attrs.put(attr(2, q.optString("voice")));
        }
        Backend.put(o, "attrs", attrs);
        return o;
    }

    static JSONObject attr(int type, String url) {
        JSONObject a = new JSONObject();
        Backend.put(a, "type", type);
        Backend.put(a, "url", url);
        return a;
    }

    /** The answer to a question: who answered, when, its chat group, and the question. */
    static JSONObject answerInfo(Backend b, JSONObject q) {
        JSONObject a = new JSONObject();
        Backend.put(a, "id", q.optString("id"));
        Backend.put(a, "albcqlId", q.optString("albcqlId"));
        Backend.put(a, "createdTime", q.optString("answerTime"));
        Backend.put(a, "question", show(b, q));
        Backend.put(a, "teacher", member(b, q.optString("teacher")));
        return a;
    }

    static JSONObject page(List<JSONObject> items, Backend.Call c) {
        int size = Math.max(1, parse(c.get("pageSize"), 20));
        int from = (Math.max(1, parse(c.get("currentPage"), 1)) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < items.size() && i < from + size; i++) {
            list.put(items.get(i));
        }
        JSONObject r = new JSONObject();
        Backend.put(r, "amount", String.valueOf(list.length()));
        Backend.put(r, "momentList", list);
        return r;
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The questions in this state, newest first. */
    static List<JSONObject> questions(Backend b, String status) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : all(b.list("questions"))) {
            if (q.optString("status").equals(status)) {
                out.add(q);
            }
        }
        out.sort((x, y) -> y.optString("releaseTime").compareTo(x.optString("releaseTime")));
        return out;
    }

    /** A dispute as the arbitration lists and the teacher's dispute tab read it. */
    static JSONObject showDispute(Backend b, JSONObject d) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"disputeReason", "prosecution", "applyStatus", "applyTime"}) {
            Backend.put(o, k, d.optString(k));
        }
        Backend.put(o, "stuVotes", String.valueOf(votes(d, "1")));
        Backend.put(o, "teaVotes", String.valueOf(votes(d, "2")));
        JSONArray comments = new JSONArray();
        for (JSONObject j : all(d.optJSONArray("judgeComments") == null ? new JSONArray() : d.optJSONArray("judgeComments"))) {
            JSONObject jc = new JSONObject();
            Backend.put(jc, "id", j.optString("id"));
            Backend.put(jc, "vote", j.optString("vote"));
            Backend.put(jc, "content", j.optString("content"));
            Backend.put(jc, "createdTime", j.optString("createdTime"));
            Backend.put(jc, "memberInfo", member(b, j.optString("member")));
            JSONArray replies = new JSONArray();
            for (JSONObject r : all(j.optJSONArray("memberComments") == null ? new JSONArray() : j.optJSONArray("memberComments"))) {
                JSONObject mc = new JSONObject();
                Backend.put(mc, "content", r.optString("content"));
                Backend.put(mc, "createdTime", r.optString("createdTime"));
                Backend.put(mc, "memberInfo", member(b, r.optString("member")));
                replies.put(mc);
            }
            Backend.put(jc, "memberComments", replies);
            comments.put(jc);
        }
        Backend.put(o, "judgeComments", comments);
        Backend.put(o, "answerInfo", answerInfo(b, question(b, d.optString("questionId"))));
        return o;
    }

    static int votes(JSONObject d, String side) {
        int n = 0;
        for (JSONObject j : all(d.optJSONArray("judgeComments") == null ? new JSONArray() : d.optJSONArray("judgeComments"))) {
            if (j.optString("vote").equals(side)) {
                n++;
            }
        }
        return n;
    }

    /** Three votes for one side settle a dispute. */
    static boolean decided(JSONObject d) {
        return votes(d, "1") >= 3 || votes(d, "2") >= 3;
    }

    /** Open disputes: with votes (being arbitrated) or still without any (waiting), newest first. */
    static List<JSONObject> disputes(Backend b, boolean voted) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : all(b.list("disputes"))) {
            int n = votes(d, "1") + votes(d, "2");
            if (!decided(d) && (n > 0) == voted) {
                out.add(showDispute(b, d));
            }
        }
        out.sort((x, y) -> y.optString("applyTime").compareTo(x.optString("applyTime")));
        return out;
    }

    static void register(Backend b) {
        // 公共题库：未被抢的公开问题，分页
        b.on(QA + "questionPublicDispatch.do", c -> {
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject q : questions(b, "open")) {
                if (q.optString("questionType").equals("public")) {
                    open.add(show(b, q));
                }
            }
            return Backend.ok("获取成功", page(open, c).getJSONArray("momentList"));
        });

        // 私人题库：派给这位老师、他还没拒绝的题
        b.on(QA + "questionPrivateDispatch.do", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject q : questions(b, "open")) {
                if (has(q, "dispatchTo", c.get("teacherUuid")) && !has(q, "refusedBy", c.get("teacherUuid"))) {
                    list.put(show(b, q));
                }
            }
            return Backend.ok("获取成功", list);
        });

        // 抢题：点名问这位老师的题直接开始回答，派发的题等学生同意
        b.on(QA + "saveOrders.do", c -> {
            JSONObject q = question(b, c.get("questionId"));
            String t = c.get("teacherUuid");
            if (q == null) {
                return Backend.error("题目不存在");
            }
            if (!q.optString("status").equals("open")) {
                return Backend.error("该题已被其他老师抢走");
            }
            if (!has(q, "dispatchTo", t) || has(q, "refusedBy", t)) {
                return Backend.error("该题没有派给您");
            }
            q.put("teacher", t);
            q.put("applyTime", String.valueOf(now()));
            if (q.optString("questionType").equals("teacher")) {
                q.put("status", "answering");
                q.put("answerTime", String.valueOf(now()));
            } else {
                q.put("status", "applied");
            }
            return Backend.ok("抢题成功", null);
        });

        // 拒绝：不再派给这位老师，另派一道等待中的题给他
        b.on(QA + "refuseOrders.do", c -> {
            JSONObject q = question(b, c.get("questionId"));
            String t = c.get("teacherUuid");
            if (q == null || !has(q, "dispatchTo", t)) {
                return Backend.error("该题没有派给您");
            }
            if (!has(q, "refusedBy", t)) {
                add(q, "refusedBy", t);
            }
            JSONArray next = new JSONArray();
            for (JSONObject w : questions(b, "open")) {
                if (next.length() == 0 && w.optString("questionType").equals("private")
                        && (w.optJSONArray("dispatchTo") == null || w.optJSONArray("dispatchTo").length() == 0)
                        && !has(w, "refusedBy", t)) {
                    add(w, "dispatchTo", t);
                    next.put(show(b, w));
                }
            }
            return Backend.ok("已拒绝", next);
        });

        // 离开首页：派给这位老师、他还没抢的题不再留给他，好派给别的老师
        b.on(QA + "closeInterfaceQuestion.do", c -> {
            for (String id : c.get("questionIds").split(",")) {
                JSONObject q = question(b, id);
                if (q != null && q.optString("status").equals("open") && has(q, "dispatchTo", c.get("teacherUuid"))
                        && !has(q, "refusedBy", c.get("teacherUuid"))) {
                    add(q, "refusedBy", c.get("teacherUuid"));
                }
            }
            return Backend.ok("已释放", null);
        });

        // 等学生同意：code 3 为学生已同意（题进入回答中），1 为还在等
        b.on(QA + "queryQuestionApplyStatus.do", c -> {
            JSONObject q = question(b, c.get("questionId"));
            if (q == null || !q.optString("teacher").equals(c.get("teacherUuid"))) {
                return Backend.error("您没有抢这道题");
            }
            JSONObject r = new JSONObject();
            r.put("code", q.optString("status").equals("answering") ? "3" : "1");
            return Backend.ok("获取成功", r);
        });

        // 放弃为学生答题（等学生同意时）：题回到题库，不再派给这位老师
        b.on(QA + "cancalAnswer.do", c -> {
            JSONObject question = question(b, c.get("questionId"));
            if (question == null || !question.optString("teacher").equals(c.get("memberUuid"))
                    || !question.optString("status").equals("applied")) {
                return Backend.error("这道题不能取消");
            }
            question.put("status", "open");
            question.put("teacher", "");
            add(question, "refusedBy", c.get("memberUuid"));
            return Backend.ok("已取消", null);
        });

        // 回答页：这道题的群聊号
        b.on(QA + "getAnswerInfo.do", c -> {
            JSONObject q = question(b, c.get("questionId"));
            if (q == null) {
                return Backend.error("题目不存在");
            }
            JSONObject r = answerInfo(b, q);
            r.put("albcqlId", q.optString("albcqlId").isEmpty() ? JSONObject.NULL : q.optString("albcqlId"));
            return Backend.ok("获取成功", r);
        });

        // 老师申请结束回答：等学生确认，题还在解决中
        b.on(QA + "teacherApplyEndAnswer.do", c -> {
            JSONObject q = question(b, c.get("questionId"));
            if (q == null || !q.optString("status").equals("answering")) {
                return Backend.error("这道题不在回答中");
            }
            if (q.optBoolean("endApplied")) {
                return Backend.error("已申请结束，请等待学生确认");
            }
            q.put("endApplied", true);
            return Backend.ok("已申请结束回答", null);
        });

        // 申请纠纷：进入仲裁
        b.on(QA + "applyDispute.do", c -> {
            JSONObject q = question(b, c.get("questionId"));
            if (q == null || !q.optString("status").equals("answering")) {
                return Backend.error("这道题不在回答中");
            }
            if (c.get("disputeReason").isEmpty()) {
                return Backend.error("请选择纠纷原因");
            }
            q.put("status", "disputing");
            JSONObject d = new JSONObject();
            d.put("questionId", q.optString("id"));
            d.put("prosecution", c.get("prosecution"));
            d.put("disputeReason", c.get("disputeReason"));
            d.put("applyStatus", "1");
            d.put("applyTime", String.valueOf(now()));
            d.put("judgeComments", new JSONArray());
            d.put("tribeMessages", new JSONArray());
            b.list("disputes").put(d);
            return Backend.ok("已申请纠纷", null);
        });

        // 我的题目：待回应（等学生同意）
        b.on(QA + "queryListRespond.do", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject q : questions(b, "applied")) {
                if (q.optString("teacher").equals(c.get("teacherUuid"))) {
                    list.put(show(b, q));
                }
            }
            return Backend.ok("获取成功", list);
        });

        // 我的题目：解决中
        b.on(QA + "queryTeacherAnswer.do", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject q : questions(b, "answering")) {
                if (q.optString("teacher").equals(c.get("teacherUuid"))) {
                    list.put(new JSONObject().put("question", show(b, q)));
                }
            }
            return Backend.ok("获取成功", list);
        });

        // 我的题目：纠纷，分页
        b.on(QA + "queryAllDisputeByTea.do", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject q : questions(b, "disputing")) {
                JSONObject d = dispute(b, q.optString("id"));
                if (q.optString("teacher").equals(c.get("teacherUuid")) && d != null) {
                    list.add(showDispute(b, d));
                }
            }
            return Backend.ok("获取成功", page(list, c));
        });

        // 我的题目：完成，分页，带结束时间和学生的评分
        b.on(QA + "queryCompleteQuestionByTea.do", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject q : questions(b, "complete")) {
                if (q.optString("teacher").equals(c.get("teacherUuid"))) {
                    JSONObject o = new JSONObject();
                    o.put("endTime", q.optString("endTime"));
                    o.put("teacherDtpfDetail", q.optString("answerPf").isEmpty() ? JSONObject.NULL
                            : new JSONObject().put("answerPf", q.optString("answerPf")));
                    o.put("answerInfo", answerInfo(b, q));
                    list.add(o);
                }
            }
            return Backend.ok("获取成功", page(list, c));
        });

        // 仲裁：正在仲裁的（已有投票）和待仲裁的（还没有投票），分页
        b.on(QA + "queryCompleteDispute.do", c -> Backend.ok("获取成功", page(disputes(b, true), c)));
        b.on(QA + "queryDispute.do", c -> Backend.ok("获取成功", page(disputes(b, false), c)));

        // 参与仲裁：投学生（1）或老师（2）一票并写评语；每位老师一次，不能仲裁自己的题
        b.on(QA + "joinArbitration.do", c -> {
            JSONObject d = dispute(b, c.get("questionId"));
            String t = c.get("teacherUuid");
            String comment = c.get("judgeComment").trim();
            if (d == null || decided(d)) {
                return Backend.error("该仲裁已结束");
            }
            if (question(b, d.optString("questionId")).optString("teacher").equals(t)) {
                return Backend.error("不能仲裁自己的纠纷");
            }
            for (JSONObject j : all(d.getJSONArray("judgeComments"))) {
                if (j.optString("member").equals(t)) {
                    return Backend.error("您已参与过该仲裁");
                }
            }
            if (!c.get("vote").equals("1") && !c.get("vote").equals("2")) {
                return Backend.error("请选择赞成学生或赞成老师");
            }
            if (comment.isEmpty()) {
                return Backend.error("请填写仲裁意见");
            }
            if (comment.length() > 200) {
                return Backend.error("仲裁意见不能超过200字");
            }
            JSONObject j = new JSONObject();
            j.put("id", d.optString("questionId") + "-j" + (d.getJSONArray("judgeComments").length() + 1));
            j.put("vote", c.get("vote"));
            j.put("content", comment);
            j.put("member", t);
            j.put("createdTime", String.valueOf(now()));
            j.put("memberComments", new JSONArray());
            d.getJSONArray("judgeComments").put(j);
            return Backend.ok("仲裁成功", null);
        });

        // 纠纷详情：答题时的聊天记录和双方
        b.on(QA + "getDisputeInfo.do", c -> {
            JSONObject d = dispute(b, c.get("questionId"));
            if (d == null) {
                return Backend.error("纠纷不存在");
            }
            JSONObject q = question(b, d.optString("questionId"));
            JSONObject r = new JSONObject();
            r.put("tribeMessages", d.optJSONArray("tribeMessages") == null ? new JSONArray() : d.getJSONArray("tribeMessages"));
            r.put("answerInfo", answerInfo(b, q));
            return Backend.ok("获取成功", r);
        });

        // 评论法官的仲裁意见
        b.on(QA + "commentArbitration.do", c -> {
            JSONObject d = dispute(b, c.get("questionId"));
            String content = c.get("memberComment").trim();
            JSONObject judge = null;
            for (JSONObject j : all(d == null ? new JSONArray() : d.getJSONArray("judgeComments"))) {
                if (j.optString("id").equals(c.get("judgeCommentId"))) {
                    judge = j;
                }
            }
            if (judge == null) {
                return Backend.error("该仲裁意见不存在");
            }
            if (content.isEmpty()) {
                return Backend.error("请输入评论内容");
            }
            if (content.length() > 200) {
                return Backend.error("评论不能超过200字");
            }
            JSONObject r = new JSONObject();
            r.put("content", content);
            r.put("member", c.get("teacherUuid"));
            r.put("createdTime", String.valueOf(now()));
            add(judge, "memberComments", r);
            return Backend.ok("评论成功", null);
        });
    }
}
