/*
 * Part of the stand-in for the app's backend (see Backend): the teachers' accounts, their
 * profiles and settings, the SMS codes, feedback, and the region, school and subject lists the
 * profile screens pick from.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Random;

public class UserApi {

    private static final Random RANDOM = new Random();

    /** The teacher with this field value, or null. */
    static JSONObject teacher(Backend b, String field, String value) {
        for (int i = 0; i < b.list("teachers").length(); i++) {
            JSONObject t = b.list("teachers").optJSONObject(i);
            if (t.optString(field).equals(value) && !value.isEmpty()) {
                return t;
            }
        }
        return null;
    }

    /** The SMS codes issued, per phone: what the phone would show. */
    static JSONObject codes(Backend b) {
        JSONObject codes = b.state.optJSONObject("validCodes");
        if (codes == null) {
            codes = new JSONObject();
            Backend.put(b.state, "validCodes", codes);
        }
        return codes;
    }

    static String issueCode(Backend b, String phone) {
        // The code is only kept under validCodes for this phone, where useCode checks it and a
        // later code for the same phone replaces it. No SMS goes out in this stub, though the
        // routes that call it stand for sending the code to that phone by text message.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Backend.put(codes(b), phone, code);
        return code;
    }

    /** Whether the code is the one issued to the phone; a right code is used up. */
    static boolean useCode(Backend b, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes(b).optString(phone))) {
            return false;
        }
        codes(b).remove(phone);
        return true;
    }

    /** The entry of a list of {caption, code, ...} whose code or caption is the value, or null. */
    static JSONObject find(JSONArray list, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o.optString("code").equals(value) || o.optString("caption").equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Each entry without its sub-lists ({caption, code, ...}), as the pickers read them. */
    static JSONArray captions(JSONArray list) {
        JSONArray out = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = new JSONObject();
            for (Iterator<String> keys = list.optJSONObject(i).keys(); keys.hasNext(); ) {
                String k = keys.next();
                if (!(list.optJSONObject(i).opt(k) instanceof JSONArray)) {
                    Backend.put(o, k, list.optJSONObject(i).opt(k));
                }
            }
            out.put(o);
        }
        return out;
    }

    /** The city (名称或代码) in any province, or null. */
    static JSONObject city(Backend b, String value) {
        for (int i = 0; i < b.list("regions").length(); i++) {
            JSONObject c = find(b.list("regions").optJSONObject(i).optJSONArray("cities"), value);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** The caption of the entry with this code among all areas (or all schools) of all cities. */
    static String caption(Backend b, String kind, String code) {
        for (int i = 0; i < b.list("regions").length(); i++) {
            JSONArray cities = b.list("regions").optJSONObject(i).optJSONArray("cities");
            for (int j = 0; j < cities.length(); j++) {
                JSONArray areas = cities.optJSONObject(j).optJSONArray("areas");
                for (int k = 0; k < areas.length(); k++) {
                    JSONObject area = areas.optJSONObject(k);
                    JSONObject hit = "area".equals(kind) ? find(new JSONArray().put(area), code)
                            : find(area.optJSONArray("schools"), code);
                    if (hit != null) {
                        return hit.optString("caption");
                    }
                }
            }
        }
        return code;
    }

    /** The profile as the profile screen reads it: codes shown as names where it shows them. */
    static JSONObject profile(Backend b, JSONObject t) {
        JSONObject r = new JSONObject();
        JSONObject city = city(b, t.optString("city"));
        Backend.put(r, "userId", t.optString("userId"));
        Backend.put(r, "nickName", t.optString("nickName"));
        Backend.put(r, "headPic", t.optString("headPic"));
        Backend.put(r, "phone", t.optString("phone"));
        Backend.put(r, "sex", t.optString("sex"));
        Backend.put(r, "brithday", t.optString("birthday"));
        Backend.put(r, "grade", t.optString("grade"));
        Backend.put(r, "province", t.optString("province"));
        Backend.put(r, "city", city == null ? t.optString("city") : city.optString("caption"));
        Backend.put(r, "area", caption(b, "area", t.optString("district")));
        Backend.put(r, "school", caption(b, "school", t.optString("school")));
        Backend.put(r, "favorite", t.optString("favorite"));
        return r;
    }

    /** Copies the fields the request carries (even empty) into the teacher. */
    static void update(Backend.Call c, JSONObject t, String... fields) {
        for (String f : fields) {
            if (c.params.containsKey(f)) {
                Backend.put(t, f, c.get(f));
            }
        }
    }

    static boolean badPassword(String md5) {
        return md5.length() != 32 || "D41D8CD98F00B204E9800998ECF8427E".equalsIgnoreCase(md5);
    }

    static void register(Backend b) {
        // 登录：手机号和MD5后的密码
        b.on("/User/login.do", c -> {
            JSONObject t = teacher(b, "phone", c.get("phone"));
            if (t == null) {
                return Backend.error("该手机号尚未注册");
            }
            if (!t.getString("password").equalsIgnoreCase(c.get("password"))) {
                return Backend.error("密码错误");
            }
            JSONObject r = new JSONObject(t.toString());
            r.remove("password");
            return Backend.ok("登录成功", r);
        });
        // 发短信验证码到这个手机号（注册、找回密码、绑定新手机）
        b.on("/User/putvalidcode.do", c -> {
            if (!c.get("phone").matches("1\\d{10}")) {
                return Backend.error("手机号有误");
            }
            issueCode(b, c.get("phone"));
            return Backend.ok("验证码已发送", null);
        });
        // 发短信验证码到该用户绑定的手机号（解绑、用短信改密码）
        b.on("/User/putunbundling.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            issueCode(b, t.getString("phone"));
            return Backend.ok("验证码已发送", null);
        });
        // 注册：验证码对上、手机号未注册，新建一个资料空白的老师
        b.on("/User/register.do", c -> {
            String phone = c.get("phone");
            if (teacher(b, "phone", phone) != null) {
                return Backend.error("该手机号已注册");
            }
            if (badPassword(c.get("password"))) {
                return Backend.error("密码不能为空");
            }
            if (!useCode(b, phone, c.get("validCode"))) {
                return Backend.error("验证码错误");
            }
            int n = 1001 + b.list("teachers").length();
            while (teacher(b, "userId", "t" + n) != null) {
                n++;
            }
            JSONObject t = new JSONObject();
            Backend.put(t, "userId", "t" + n);
            Backend.put(t, "phone", phone);
            Backend.put(t, "password", c.get("password"));
            Backend.put(t, "nickName", "");
            Backend.put(t, "headPic", "");
            Backend.put(t, "inviteCode", "W" + n);
            Backend.put(t, "tutor", "0");
            Backend.put(t, "favorite", "");
            Backend.put(t, "credit", "0");
            b.list("teachers").put(t);
            return Backend.ok("注册成功", new JSONObject().put("userId", "t" + n));
        });
        // 资料：带哪些字段就改哪些，回答改后的资料
        b.on("/User/userinfo.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            if (c.params.containsKey("nickName") && c.get("nickName").trim().isEmpty()) {
                return Backend.error("昵称不能为空");
            }
            update(c, t, "nickName", "sex", "birthday", "grade", "province", "city", "district", "school", "favorite");
            return Backend.ok("更新成功", profile(b, t));
        });
        // 地区（省、市的代码）或学校（区、学校的代码）
        b.on("/User/studentinfo.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            update(c, t, "province", "city", "district", "school");
            return Backend.ok("更新成功", null);
        });
        // 忘记密码：用发到该手机号的验证码重设
        b.on("/User/forgot.do", c -> {
            JSONObject t = teacher(b, "phone", c.get("phone"));
            if (t == null) {
                return Backend.error("该手机号尚未注册");
            }
            if (!useCode(b, c.get("phone"), c.get("validCode"))) {
                return Backend.error("验证码错误");
            }
            Backend.put(t, "password", c.get("password"));
            return Backend.ok("密码已重置", null);
        });
        // 用旧密码改密码
        b.on("/User/changepassword.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            if (!t.getString("password").equalsIgnoreCase(c.get("oldPassword"))) {
                return Backend.error("原密码错误");
            }
            Backend.put(t, "password", c.get("password"));
            return Backend.ok("密码修改成功", null);
        });
        // 用发到绑定手机的验证码改密码
        b.on("/User/changepwdbyphone.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            if (!useCode(b, t.getString("phone"), c.get("validCode"))) {
                return Backend.error("验证码错误");
            }
            Backend.put(t, "password", c.get("password"));
            return Backend.ok("密码修改成功", null);
        });
        // 换手机第一步：原手机的验证码对上才可绑定新手机
        b.on("/User/unbundling.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            if (!useCode(b, t.getString("phone"), c.get("validCode"))) {
                return Backend.error("验证码错误");
            }
            Backend.put(t, "unbundled", true);
            return Backend.ok("验证成功", null);
        });
        // 换手机第二步：新手机号和发到它的验证码
        b.on("/User/bindphone.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            if (!t.optBoolean("unbundled")) {
                return Backend.error("请先验证原手机号");
            }
            if (teacher(b, "phone", c.get("phone")) != null) {
                return Backend.error("该手机号已注册");
            }
            if (!useCode(b, c.get("phone"), c.get("validCode"))) {
                return Backend.error("验证码错误");
            }
            Backend.put(t, "phone", c.get("phone"));
            t.remove("unbundled");
            return Backend.ok("绑定成功", null);
        });
        // 隐私设置："0" 为公开；moment 学校和瞬间，person 个人资料，qanda 问答
        b.on("/User/getprivacy.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            JSONObject p = t.optJSONObject("privacy");
            return Backend.ok("获取成功", p != null ? p : new JSONObject().put("moment", "0").put("person", "0").put("qanda", "0"));
        });
        b.on("/User/privacy.do", c -> {
            JSONObject t = teacher(b, "userId", c.get("userId"));
            if (t == null) {
                return Backend.error("用户不存在");
            }
            JSONObject p = t.optJSONObject("privacy");
            if (p == null) {
                p = new JSONObject().put("moment", "0").put("person", "0").put("qanda", "0");
                Backend.put(t, "privacy", p);
            }
            String[][] keys = {{"showQuestion", "qanda"}, {"showperson", "person"}, {"showschool", "moment"}};
            for (String[] k : keys) {
                if (c.params.containsKey(k[0])) {
                    Backend.put(p, k[1], c.get(k[0]));
                }
            }
            return Backend.ok("设置成功", null);
        });
        // 意见反馈：存进 feedback
        b.on("/Advice/advicefeedbackinfo.do", c -> {
            if (teacher(b, "userId", c.get("memberuuid")) == null) {
                return Backend.error("用户不存在");
            }
            String text = c.get("feedbackcontents").trim();
            if (text.isEmpty() || text.length() > 200) {
                return Backend.error("请输入1-200字的意见");
            }
            JSONObject f = new JSONObject();
            for (String k : new String[]{"memberuuid", "feedbackcontents", "contact", "feedbacktime", "productversion", "brandmodel", "systemversion"}) {
                Backend.put(f, k, c.get(k));
            }
            b.list("feedback").put(f);
            return Backend.ok("感谢您的反馈", null);
        });
        // 省份，和第一个省的城市
        b.on("/Common/getprovince.do", c -> {
            JSONArray regions = b.list("regions");
            JSONObject r = new JSONObject();
            Backend.put(r, "provincelist", captions(regions));
            Backend.put(r, "cityList", captions(regions.length() == 0 ? null : regions.optJSONObject(0).optJSONArray("cities")));
            return Backend.ok("获取成功", r);
        });
        // 一个省的城市：/Common/getcity/{省名}.do
        b.onPrefix("/Common/getcity/", c -> {
            JSONObject p = find(b.list("regions"), c.rest.replaceAll("\\.do$", ""));
            if (p == null) {
                return Backend.error("无此省份");
            }
            return Backend.ok("获取成功", new JSONObject().put("cityList", captions(p.optJSONArray("cities"))));
        });
        // 一个城市的区，和第一个区的学校
        b.on("/Common/getarea.do", c -> {
            JSONObject city = city(b, c.get("city"));
            JSONArray areas = city == null ? new JSONArray() : city.optJSONArray("areas");
            JSONObject r = new JSONObject();
            Backend.put(r, "areaList", captions(areas));
            Backend.put(r, "schoolList", captions(areas.length() == 0 ? null : areas.optJSONObject(0).optJSONArray("schools")));
            return Backend.ok("获取成功", r);
        });
        // 一个区的学校
        b.on("/Common/getschool.do", c -> {
            JSONObject city = city(b, c.get("city"));
            JSONObject area = city == null ? null : find(city.optJSONArray("areas"), c.get("area"));
            return Backend.ok("获取成功", new JSONObject().put("schoolList", captions(area == null ? null : area.optJSONArray("schools"))));
        });
        // 抢题科目
        b.on("/Subject/getsubject.do", c -> Backend.ok("获取成功", b.list("questionSubjects")));
    }
}
