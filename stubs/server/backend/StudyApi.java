/*
 * Part of the stand-in for the app's backend (see Backend): the manage tab's study screens, i.e. the
 * timetable, exam scores and their trend, the school list, the guidance steps with the character and
 * ability tests and their reports, and the followed schools with their comparison.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StudyApi {

    /** The records under key that belong to the user. */
    static List<JSONObject> mine(Backend b, String key, String userId) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = b.list(key);
        for (int i = 0; i < a.length(); i++) {
            if (a.optJSONObject(i).optString("userId").equals(userId)) {
                out.add(a.optJSONObject(i));
            }
        }
        return out;
    }

    static boolean number(String s) {
        try {
            return Double.parseDouble(s) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** One slot of the CourseJson the timetable screens send: [{weekDay, crsNumber, meridiem, crsName}]. */
    static JSONObject slot(Backend.Call c) throws JSONException {
        JSONArray a = new JSONArray(c.get("CourseJson").isEmpty() ? "[]" : c.get("CourseJson"));
        if (a.length() != 1) {
            return null;
        }
        JSONObject s = a.getJSONObject(0);
        int week = Integer.parseInt("0" + s.optString("weekDay").replaceAll("\\D", ""));
        int num = Integer.parseInt("0" + s.optString("crsNumber").replaceAll("\\D", ""));
        String apm = s.optString("meridiem");
        if (week < 1 || week > 7 || num < 1 || num > 6 || !(apm.equals("1") || apm.equals("2"))) {
            return null;
        }
        return s;
    }

    /** The user's timetable, made on the first save; crsId must be the one findsyllabus gave. */
    static JSONObject timetable(Backend b, Backend.Call c, boolean make) {
        JSONObject t = b.find("syllabus", "userId", c.get("userId"));
        if (t == null && make && c.get("crsId").isEmpty()) {
            t = new JSONObject();
            Backend.put(t, "userId", c.get("userId"));
            Backend.put(t, "crsId", "crs" + c.get("userId"));
            Backend.put(t, "crsList", new JSONArray());
            b.list("syllabus").put(t);
        }
        if (t != null && !c.get("crsId").isEmpty() && !c.get("crsId").equals(t.optString("crsId"))) {
            return null;
        }
        return t;
    }

    /** Index of the course in this slot, or -1. */
    static int at(JSONArray list, JSONObject s) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject k = list.optJSONObject(i);
            if (k.optString("weekDay").equals(s.optString("weekDay")) && k.optString("crsNum").equals(s.optString("crsNumber"))
                    && k.optString("meridiem").equals(s.optString("meridiem"))) {
                return i;
            }
        }
        return -1;
    }

    /** The exam subjects: everyone's default ones, then the user's own. */
    static JSONArray subjects(Backend b, String userId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray a = b.list("examSubjects");
        for (int i = 0; i < a.length(); i++) {
            JSONObject s = a.getJSONObject(i);
            if (s.optString("userId").isEmpty() || s.optString("userId").equals(userId)) {
                JSONObject o = new JSONObject();
                o.put("subname", s.getString("subname"));
                o.put("subtype", s.getString("subtype"));
                o.put("subuuid", s.getString("subuuid"));
                out.put(o);
            }
        }
        return out;
    }

    static JSONObject exam(Backend b, Backend.Call c, JSONObject subject) throws JSONException {
        JSONObject e = new JSONObject();
        e.put("userId", c.get("userId"));
        e.put("subuuid", subject.getString("subuuid"));
        e.put("subname", subject.getString("subname"));
        e.put("eTime", c.get("examDate"));
        e.put("score", c.get("score"));
        e.put("papertotal", c.get("papertotal"));
        b.list("exams").put(e);
        return Backend.ok("成绩添加成功", null);
    }

    /** The error for a score form, or null when it is complete. */
    static String badScore(Backend.Call c) {
        if (!number(c.get("score"))) {
            return "请输入分数";
        }
        if (!number(c.get("papertotal")) || Double.parseDouble(c.get("papertotal")) <= 0) {
            return "请输入试卷总分";
        }
        if (Double.parseDouble(c.get("score")) > Double.parseDouble(c.get("papertotal"))) {
            return "分数不能超过试卷总分";
        }
        if (!c.get("examDate").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "请选择考试时间";
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static void register(Backend b) {
        // 课程表：Response{crsId, crsList[{meridiem, crsDesc, crsName, crsTea, weekDay, crsNum}]}，没有课程表时crsId为空
        b.on("/Vita/findsyllabus.do", c -> {
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            JSONObject t = b.find("syllabus", "userId", c.get("userId"));
            JSONObject r = new JSONObject();
            r.put("crsId", t == null ? "" : t.getString("crsId"));
            r.put("crsList", t == null ? new JSONArray() : t.getJSONArray("crsList"));
            return Backend.ok("查询成功", r);
        });
        // 保存一节课：一个时间只有一门课，再次保存就改成新的课程名
        b.on("/Vita/savesyllabus.do", c -> {
            JSONObject s = slot(c);
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            if (s == null) {
                return Backend.error("请选择上课时间");
            }
            if (s.optString("crsName").trim().isEmpty()) {
                return Backend.error("请输入课程名称");
            }
            JSONObject t = timetable(b, c, true);
            if (t == null) {
                return Backend.error("课程表不存在");
            }
            JSONArray list = t.getJSONArray("crsList");
            int i = at(list, s);
            JSONObject k = i < 0 ? new JSONObject() : list.getJSONObject(i);
            k.put("meridiem", s.getString("meridiem"));
            k.put("weekDay", s.getString("weekDay"));
            k.put("crsNum", s.getString("crsNumber"));
            k.put("crsName", s.getString("crsName").trim());
            k.put("crsDesc", "");
            k.put("crsTea", "");
            if (i < 0) {
                list.put(k);
            }
            return Backend.ok("保存成功", null);
        });
        // 删除一节课
        b.on("/Vita/delsyllabus.do", c -> {
            JSONObject s = slot(c);
            JSONObject t = timetable(b, c, false);
            int i = s == null || t == null ? -1 : at(t.getJSONArray("crsList"), s);
            if (i < 0) {
                return Backend.error("该时间没有课程");
            }
            t.getJSONArray("crsList").remove(i);
            return Backend.ok("删除成功", null);
        });

        // 成绩管理的科目
        b.on("/Subject/getsubjectinfo.do", c -> {
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            return Backend.ok("科目获取成功", subjects(b, c.get("userId")));
        });
        // 成绩走势：时间段内（含两端）的成绩，按考试时间排，subject为空时是全部科目
        b.on("/Exam/getexamtrend.do", c -> {
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject e : mine(b, "exams", c.get("userId"))) {
                String t = e.getString("eTime");
                if ((c.get("subject").isEmpty() || c.get("subject").equals(e.getString("subuuid")))
                        && t.compareTo(c.get("startTime")) >= 0 && t.compareTo(c.get("endTime")) <= 0) {
                    list.add(e);
                }
            }
            list.sort((x, y) -> x.optString("eTime").compareTo(y.optString("eTime")));
            JSONArray r = new JSONArray();
            for (JSONObject e : list) {
                JSONObject o = new JSONObject();
                o.put("subname", e.getString("subname"));
                o.put("eTime", e.getString("eTime"));
                o.put("score", e.getString("score"));
                o.put("subuuid", e.getString("subuuid"));
                r.put(o);
            }
            return Backend.ok("获取成功", r);
        });
        // 添加已有科目的成绩
        b.on("/Exam/defaultsubmitexam.do", c -> {
            JSONObject subject = null;
            JSONArray all = subjects(b, c.get("userId"));
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("subuuid").equals(c.get("subject"))) {
                    subject = all.getJSONObject(i);
                }
            }
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            if (subject == null) {
                return Backend.error("请选择科目");
            }
            String bad = badScore(c);
            return bad != null ? Backend.error(bad) : exam(b, c, subject);
        });
        // 添加自定义科目的成绩：新科目记在这个用户名下
        b.on("/Exam/customsubmitexam.do", c -> {
            String name = c.get("subjectname").trim();
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            if (name.isEmpty()) {
                return Backend.error("请输入科目名称");
            }
            String bad = badScore(c);
            if (bad != null) {
                return Backend.error(bad);
            }
            JSONArray all = subjects(b, c.get("userId"));
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("subname").equals(name)) {
                    return exam(b, c, all.getJSONObject(i));
                }
            }
            JSONObject s = new JSONObject();
            s.put("userId", c.get("userId"));
            s.put("subname", name);
            s.put("subtype", "2");
            s.put("subuuid", "sub" + c.get("userId") + "_" + b.list("examSubjects").length());
            b.list("examSubjects").put(s);
            return exam(b, c, s);
        });

        // 全部学校，按拼音首字母A-Z分组，每组第一项是组名
        b.on("/Common/getcache.do", c -> {
            JSONObject groups = new JSONObject();
            for (char l = 'A'; l <= 'Z'; l++) {
                JSONArray g = new JSONArray();
                JSONObject head = new JSONObject();
                head.put("collegePy", String.valueOf(l));
                head.put("collegeCode", "");
                head.put("collegeName", "");
                g.put(head);
                groups.put(String.valueOf(l), g);
            }
            JSONArray a = b.list("wishSchools");
            for (int i = 0; i < a.length(); i++) {
                JSONObject s = a.getJSONObject(i);
                JSONObject o = new JSONObject();
                o.put("collegePy", s.getString("collegePy"));
                o.put("collegeCode", s.getString("schoolid"));
                o.put("collegeName", s.getString("name"));
                groups.getJSONArray(s.getString("collegePy").substring(0, 1).toUpperCase()).put(o);
            }
            JSONObject r = new JSONObject();
            r.put("colgList", groups);
            return Backend.ok("获取成功", r);
        });
        // 目标学校在生源地招生的批次，没有招生时为空
        b.on("/Predict/getbatchbycol.do", c -> {
            JSONObject s = b.find("wishSchools", "schoolid", c.get("targetSchool"));
            if (s == null) {
                return Backend.error("请选择目标学校");
            }
            JSONArray r = s.getJSONObject("batches").optJSONArray(c.get("sourceProvince"));
            return Backend.ok("获取成功", r == null ? new JSONArray() : r);
        });

        // 教育指引第一步：提取成绩管理里录入的成绩
        b.on("/Evaluation/extractionscore.do", c -> {
            List<JSONObject> exams = mine(b, "exams", c.get("userId"));
            if (exams.isEmpty()) {
                return Backend.error("查无成绩数据");
            }
            Set<String> subs = new HashSet<>();
            for (JSONObject e : exams) {
                subs.add(e.getString("subuuid"));
            }
            JSONObject r = new JSONObject();
            r.put("templet", subs.size() < 3 ? "1" : exams.size() <= 3 ? "2" : "3");
            r.put("numbers", String.valueOf(subs.size()));
            r.put("subcounts", String.valueOf(exams.size()));
            return Backend.ok("成绩提取成功", r);
        });
        // 教育指引第二步：目标学校、生源地、批次和分数
        b.on("/Evaluation/savetargetscore.do", c -> {
            JSONObject s = b.find("wishSchools", "schoolid", c.get("targetcode"));
            if (s == null) {
                return Backend.error("请选择目标学校");
            }
            if (b.find("regions", "code", c.get("province")) == null) {
                return Backend.error("请选择生源地");
            }
            if (!number(c.get("score"))) {
                return Backend.error("请输入分数");
            }
            JSONObject t = b.find("guidanceTargets", "userId", c.get("userId"));
            if (t == null) {
                t = new JSONObject();
                b.list("guidanceTargets").put(t);
            }
            for (String k : new String[]{"userId", "targetcode", "province", "batch", "sciencefocus", "score"}) {
                t.put(k, c.get(k));
            }
            return Backend.ok("保存成功", null);
        });
        // 测评题目：type为xg（性格）或nl（能力）
        b.on("/Evaluation/evaluatingjxrgbyid.do", c -> {
            if (c.get("type").equals("xg")) {
                return Backend.ok("获取成功", b.list("characterQuestions"));
            }
            if (c.get("type").equals("nl")) {
                return Backend.ok("获取成功", b.list("abilityQuestions"));
            }
            return Backend.error("没有这类测评");
        });
        Backend.Api submit = c -> {
            String type = c.get("type");
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            JSONObject e = null;
            for (JSONObject x : mine(b, "evaluations", c.get("userId"))) {
                if (x.optString("type").equals(type)) {
                    e = x;
                }
            }
            if (e == null) {
                e = new JSONObject();
                e.put("userId", c.get("userId"));
                e.put("type", type);
                b.list("evaluations").put(e);
            }
            if (!c.get("flag").equals("0")) {
                // 未完成：记下做到第几题；已完成的测评不会因此变回未完成
                if (!e.optBoolean("finished")) {
                    e.put("finished", false);
                    e.put("counts", c.get("counts"));
                }
                return Backend.ok("已保存答题进度", null);
            }
            JSONObject answer = new JSONObject(c.get("answer").startsWith("{") ? c.get("answer") : "{}");
            if (answer.length() == 0) {
                return Backend.error("没有收到答案");
            }
            e.put("finished", true);
            e.put("counts", c.get("counts"));
            e.put("answer", answer);
            e.put("timer", c.get("timer"));
            if (type.equals("nl")) {
                // 两项测评都完成后生成一份待支付的报告（同一时间只有一份待支付的）
                JSONObject report = null;
                for (JSONObject r : mine(b, "reports", c.get("userId"))) {
                    if (r.optString("PAYSTATUS").equals("2")) {
                        report = r;
                    }
                }
                if (report == null) {
                    report = new JSONObject();
                    report.put("userId", c.get("userId"));
                    report.put("PAYMETHOD", "");
                    report.put("PAYSTATUS", "2");
                    report.put("PAYTIMES", "");
                    report.put("REPORTSTATUS", "0");
                    report.put("REPADDRES", "");
                    report.put("REPAPPADDRES", "");
                    b.list("reports").put(report);
                }
                report.put("REPTIMES", now());
            }
            return Backend.ok("提交成功", null);
        };
        b.on("/Evaluation/jxrgsubmitanswers.do", submit);
        b.on("/Evaluation/submitanswers.do", submit);
        // 历史报告：paystatus 1为已支付，2为未支付；没有报告时不带Response
        b.on("/Evaluation/historyreport.do", c -> {
            JSONArray r = new JSONArray();
            for (JSONObject x : mine(b, "reports", c.get("userId"))) {
                if (x.optString("PAYSTATUS").equals(c.get("paystatus"))) {
                    r.put(x);
                }
            }
            return r.length() == 0 ? Backend.ok("暂无报告", null) : Backend.ok("获取成功", r);
        });

        // 关注的学校
        b.on("/Vita/findfocusschool.do", c -> {
            if (c.get("userId").isEmpty()) {
                return Backend.error("请先登录");
            }
            JSONArray r = new JSONArray();
            for (JSONObject f : mine(b, "wishFocus", c.get("userId"))) {
                JSONObject s = b.find("wishSchools", "schoolid", f.getString("schoolid"));
                JSONObject o = new JSONObject();
                o.put("colgName", s.getString("name"));
                o.put("province", s.getString("province"));
                o.put("introduce", s.getString("introduce"));
                o.put("colgLogo", s.getString("logo"));
                o.put("colgCode", s.getString("schoolid"));
                r.put(o);
            }
            return Backend.ok("获取成功", r);
        });
        // 学校对比：colgCode为[代码1,代码2,...]
        b.on("/Vita/schoolcompare.do", c -> {
            JSONArray r = new JSONArray();
            if (c.get("colgCode").replaceAll("[\\[\\],\\s]", "").isEmpty()) {
                return Backend.error("请至少选择两所学校进行对比");
            }
            for (String code : c.get("colgCode").replaceAll("[\\[\\]\\s]", "").split(",")) {
                JSONObject s = b.find("wishSchools", "schoolid", code);
                if (s == null) {
                    return Backend.error("学校不存在：" + code);
                }
                JSONObject o = new JSONObject();
                o.put("colgName", s.getString("name"));
                o.put("location", s.getString("location"));
                o.put("keySubject", s.getString("keySubject"));
                o.put("doctorNum", s.getString("doctorNum"));
                o.put("masterNum", s.getString("masterNum"));
                r.put(o);
            }
            if (r.length() < 2) {
                return Backend.error("请至少选择两所学校进行对比");
            }
            return Backend.ok("对比成功", r);
        });
    }
}
