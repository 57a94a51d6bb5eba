/*
 * Part of the stand-in for the app's backend (see Backend): the college-wish search (provinces,
 * batches, school types, schools by score, same-level schools, following a school), the schools'
 * web pages. State: regions (UserApi), wishBatches, wishSchoolTypes, wishSchools (the one school
 * catalogue) and wishFocus (each teacher's followed schools), which StudyApi reads too.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WishApi {

    /** The school with this id, or null. */
    static JSONObject school(Backend b, String id) {
        for (int i = 0; i < b.list("wishSchools").length(); i++) {
            JSONObject s = b.list("wishSchools").optJSONObject(i);
            if (s.optString("schoolid").equals(id)) {
                return s;
            }
        }
        return null;
    }

    static boolean focused(Backend b, String userId, String schoolId) {
        return focusIndex(b, userId, schoolId) >= 0;
    }

    static int focusIndex(Backend b, String userId, String schoolId) {
        JSONArray f = b.list("wishFocus");
        for (int i = 0; i < f.length(); i++) {
            JSONObject o = f.optJSONObject(i);
            if (o.optString("userId").equals(userId) && o.optString("schoolid").equals(schoolId)) {
                return i;
            }
        }
        return -1;
    }

    /** A school as the lists show it: focus for this teacher, with or without its level. */
    static JSONObject row(Backend b, JSONObject s, String userId, boolean grade) throws Exception {
        JSONObject r = new JSONObject();
        for (String k : new String[]{"schoolid", "name", "hot", "province", "introduce", "logo"}) {
            r.put(k, s.getString(k));
        }
        if (grade) {
            r.put("schGrade", s.getString("schGrade"));
        }
        r.put("focus", String.valueOf(focused(b, userId, s.getString("schoolid"))));
        return r;
    }

    /** The part of the list that page "[start,count]" asks for. */
    static JSONArray page(List<JSONObject> all, String page) {
        int start = 0;
        int count = all.size();
        String[] p = page.replaceAll("[\\[\\] ]", "").split(",");
        if (p.length == 2) {
            start = Integer.parseInt(p[0]);
            count = Integer.parseInt(p[1]);
        }
        JSONArray out = new JSONArray();
        for (int i = start; i < all.size() && i < start + count; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    static String html(String title, String body) {
        return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    static void register(Backend b) {
        // 录取批次
        b.on("/Common/getbatch.do", c -> Backend.ok("获取成功", b.list("wishBatches")));
        // 院校类型，code从1起
        b.on("/Common/getschooltype.do", c -> Backend.ok("获取成功", b.list("wishSchoolTypes")));

        // 志愿查询：该批次里，所选科类的录取线不高于总分的学校，按录取线从高到低
        b.on("/Wish/submitwish.do", c -> {
            if (UserApi.teacher(b, "userId", c.get("userId")) == null) {
                return Backend.error("请先登录");
            }
            boolean province = false;
            for (int i = 0; i < b.list("regions").length(); i++) {
                province |= b.list("regions").getJSONObject(i).getString("code").equals(c.get("province"));
            }
            if (!province) {
                return Backend.error("请选择生源地");
            }
            if (c.get("batch").isEmpty()) {
                return Backend.error("请选择录取批次");
            }
            if (!c.get("totalScores").matches("\\d{1,4}")) {
                return Backend.error("请输入高考总分");
            }
            int score = Integer.parseInt(c.get("totalScores"));
            if (score > 750) {
                return Backend.error("高考总分应在0到750之间");
            }
            String track = "1".equals(c.get("liberal")) ? "1" : "2";
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < b.list("wishSchools").length(); i++) {
                JSONObject s = b.list("wishSchools").getJSONObject(i);
                if (s.getString("batch").equals(c.get("batch")) && s.getJSONObject("lines").getInt(track) <= score) {
                    found.add(s);
                }
            }
            found.sort((x, y) -> y.optJSONObject("lines").optInt(track) - x.optJSONObject("lines").optInt(track));
            JSONArray out = new JSONArray();
            for (JSONObject s : found) {
                out.put(row(b, s, c.get("userId"), true));
            }
            return Backend.ok(out.length() == 0 ? "没有符合条件的院校" : "查询成功", out);
        });

        // 同等院校：同一等级的学校；按类型（0为全部）和省份code（空为全部）筛选
        Backend.Api same = c -> {
            if (UserApi.teacher(b, "userId", c.get("userId")) == null) {
                return Backend.error("请先登录");
            }
            String type = c.get("schoolType");
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < b.list("wishSchools").length(); i++) {
                JSONObject s = b.list("wishSchools").getJSONObject(i);
                if (s.getString("schGrade").equals(c.get("schGrade"))
                        && (type.isEmpty() || type.equals("0") || s.getString("type").equals(type))
                        && (c.get("province").isEmpty() || s.getString("provinceCode").equals(c.get("province")))) {
                    found.add(row(b, s, c.get("userId"), false));
                }
            }
            return Backend.ok(found.isEmpty() ? "没有符合条件的院校" : "查询成功", page(found, c.get("page")));
        };
        b.on("/Wish/samewish.do", same);
        b.on("/Wish/getschoolbytype.do", same);

        // 关注（focusType 1）或取消关注（0）一所学校
        b.on("/Vita/focusschool.do", c -> {
            String userId = c.get("userId");
            if (UserApi.teacher(b, "userId", userId) == null) {
                return Backend.error("请先登录");
            }
            if (school(b, c.get("colgCode")) == null) {
                return Backend.error("没有这所学校");
            }
            int at = focusIndex(b, userId, c.get("colgCode"));
            if ("1".equals(c.get("focusType"))) {
                if (at < 0) {
                    b.list("wishFocus").put(new JSONObject().put("userId", userId).put("schoolid", c.get("colgCode")));
                }
                return Backend.ok("关注成功", null);
            }
            if (at >= 0) {
                b.list("wishFocus").remove(at);
            }
            return Backend.ok("取消关注成功", null);
        });

        // 学校的概况页和就业页：/Volunteer/school/survey/{id}.do, /Volunteer/school/job/{id}.do
        b.onPrefix("/Volunteer/school/survey/", c -> {
            JSONObject s = school(b, c.rest.replace(".do", "").trim());
            if (s == null) {
                return html("页面不存在", "");
            }
            return html(s.getString("name"), "<p>" + s.getString("province") + " · " + s.getString("schGrade")
                    + "</p><p>" + s.getString("introduce") + "</p>");
        });
        b.onPrefix("/Volunteer/school/job/", c -> {
            JSONObject s = school(b, c.rest.replace(".do", "").trim());
            if (s == null) {
                return html("页面不存在", "");
            }
            return html(s.getString("name") + " 就业信息", "<p>" + s.getString("job") + "</p>");
        });
    }
}
