/*
 * Part of the stand-in for the app's backend (see Backend): the teachers' accounts.
 */
package backend;

import org.json.JSONObject;

public class UserApi {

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
    }
}
