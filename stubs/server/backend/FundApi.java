/*
 * Part of the stand-in for the app's backend (see Backend): the teacher's wallet (balance, coin and
 * fund records, cash-out to WeChat), the daily sign-in, and WeChat's sign-in endpoints that the app
 * calls through the setting (/sns/...), answered for the WeChat user in state "fundWechat".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public class FundApi {

    /** The wallet of this teacher (state "funds"); a teacher without one has an empty wallet. */
    static JSONObject fund(Backend b, String userId) throws Exception {
        for (int i = 0; i < b.list("funds").length(); i++) {
            JSONObject f = b.list("funds").getJSONObject(i);
            if (f.getString("userId").equals(userId)) {
                return f;
            }
        }
        JSONObject f = new JSONObject().put("userId", userId).put("balance", 0).put("tanbi", 0)
                .put("wxOpenid", "").put("wxNickname", "").put("wxLogo", "");
        b.list("funds").put(f);
        return f;
    }

    /** The teacher's records, newest first; types 1 income, 2 spending, 3 cash-out (state "fundRecords"). */
    static JSONArray records(Backend b, String userId, boolean coinsOnly) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = b.list("fundRecords");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("userId").equals(userId) && !(coinsOnly && r.getString("type").equals("3"))) {
                out.put(r);
            }
        }
        return out;
    }

    /** The amount asked for, checked against the minimum and the balance; null when it passes. */
    static JSONObject refuse(JSONObject f, String amount) throws Exception {
        BigDecimal a;
        try {
            a = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return Backend.error("提现金额有误");
        }
        if (a.compareTo(BigDecimal.ONE) <= 0) {
            return Backend.error("最低提现金额不能少于一元");
        }
        if (a.compareTo(BigDecimal.valueOf(f.getDouble("balance"))) > 0) {
            return Backend.error("提现金额超过可提现余额");
        }
        return null;
    }

    static void register(Backend b) {
        // 余额：BALANCE 可提现余额（元），TANBI
        b.on("/Fund/findbalance.do", c -> {
            JSONObject f = fund(b, c.get("userId"));
            return Backend.ok("查询成功", new JSONObject().put("BALANCE", f.getDouble("balance")).put("TANBI", f.getDouble("tanbi")));
        });
        // 叮咚币明细：收益和支出，带交易单号和交易后的余额
        b.on("/Fund/findprepaidconsumer.do", c -> Backend.ok("查询成功", records(b, c.get("userId"), true)));
        // 资金记录：txamount 为累计提现
        b.on("/Fund/fundRecord.do", c -> {
            JSONArray data = records(b, c.get("userId"), false);
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < data.length(); i++) {
                if (data.getJSONObject(i).getString("type").equals("3")) {
                    total = total.add(new BigDecimal(data.getJSONObject(i).getString("amount")));
                }
            }
            return Backend.ok("查询成功", new JSONObject().put("txamount", total.toPlainString()).put("data", data));
        });
        // 提现前的检查：金额，和绑定的微信（openId 为空表示未绑定）
        b.on("/Fund/v1/presentpreconditions.do", c -> {
            JSONObject f = fund(b, c.get("userId"));
            JSONObject no = refuse(f, c.get("tixianamount"));
            if (no != null) {
                return no;
            }
            return Backend.ok("可以提现", new JSONObject().put("openId", f.getString("wxOpenid"))
                    .put("wxNickname", f.getString("wxNickname")).put("wxLogo", f.getString("wxLogo")));
        });
        // 提交提现：从余额扣除，记一条审核中的提现记录
        b.on("/Fund/fundproposedaudit.do", c -> {
            JSONObject f = fund(b, c.get("userId"));
            if (f.getString("wxOpenid").isEmpty()) {
                return Backend.error("请先绑定微信");
            }
            JSONObject no = refuse(f, c.get("tixianamount"));
            if (no != null) {
                return no;
            }
            BigDecimal left = BigDecimal.valueOf(f.getDouble("balance")).subtract(new BigDecimal(c.get("tixianamount")));
            f.put("balance", left.doubleValue());
            long now = System.currentTimeMillis() / 1000;
            b.list("fundRecords").put(new JSONObject().put("userId", f.getString("userId")).put("type", "3")
                    .put("INCOME_TYPE", "").put("CONSUME_TYPE", "04").put("PAY_TYPE", "1").put("fhname", "提现到微信")
                    .put("audit_status", "-1").put("tixian_status", "0").put("amount", c.get("tixianamount"))
                    .put("created_time", String.valueOf(now)).put("orderNo", "TX" + now).put("balance", left.toPlainString()));
            return Backend.ok("提现申请已提交", null);
        });
        // 验证手机后绑定微信：验证码是发给这个手机号的
        b.on("/Vita/wxopenid.do", c -> {
            JSONObject t = UserApi.teacher(b, "phone", c.get("phone"));
            if (t == null || !t.getString("userId").equals(c.get("userId"))) {
                return Backend.error("手机号与当前账号不符");
            }
            if (!UserApi.useCode(b, c.get("phone"), c.get("validCode"))) {
                return Backend.error("验证码错误");
            }
            if (c.get("wxOpenid").isEmpty()) {
                return Backend.error("绑定微信失败请重新绑定");
            }
            fund(b, c.get("userId")).put("wxOpenid", c.get("wxOpenid")).put("wxNickname", c.get("wxNickname"))
                    .put("wxLogo", c.get("wxLogo"));
            return Backend.ok("绑定成功", null);
        });
        // 签到信息：maxDay 连续签到天数（昨天或今天签过才算连续），signStatus 1 未签 2 已签
        b.on("/Vita/getsignbase.do", c -> {
            JSONObject s = sign(b, c.get("userId"));
            String last = s.getString("lastDay");
            boolean today = last.equals(LocalDate.now().toString());
            boolean running = today || last.equals(LocalDate.now().minusDays(1).toString());
            return Backend.ok("查询成功", new JSONObject().put("maxDay", String.valueOf(running ? s.getInt("maxDay") : 0))
                    .put("signStatus", today ? "2" : "1"));
        });
        // 签到：一天一次
        b.on("/Vita/sign.do", c -> {
            JSONObject s = sign(b, c.get("userId"));
            String last = s.getString("lastDay");
            if (last.equals(LocalDate.now().toString())) {
                return Backend.error("你今天已经签到了");
            }
            s.put("maxDay", last.equals(LocalDate.now().minusDays(1).toString()) ? s.getInt("maxDay") + 1 : 1);
            s.put("lastDay", LocalDate.now().toString());
            return Backend.ok("签到成功", null);
        });
        // 微信：用授权的code换access_token和openid，一个code只能用一次（state "fundWxTokens" {token: openid}）
        b.on("/sns/oauth2/access_token", c -> {
            JSONObject wx = b.state.getJSONObject("fundWechat");
            JSONObject tokens = b.state.optJSONObject("fundWxTokens");
            if (tokens == null) {
                tokens = new JSONObject();
                b.state.put("fundWxTokens", tokens);
            }
            // Unlike WeChat, this stub ignores the secret and grant_type parameters and lets a
            // code that was never used through at any time; it checks only the appid and that the
            // code has not been used before.
            String token = "ACCESS" + c.get("code");
            if (c.get("code").isEmpty() || !c.get("appid").equals(wx.getString("appid")) || tokens.has(token)) {
                return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
            }
            tokens.put(token, wx.getString("openid"));
            // WeChat also returns a refresh_token and stops accepting the access_token after
            // expires_in seconds; this stub gives no refresh_token, and the token it stores never
            // expires.
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", wx.getString("openid")).put("scope", "snsapi_userinfo");
        });
        // 微信用户信息；昵称按应用的读法给出：UTF-8 的字节放在 ISO-8859-1 的字符里（见 WXEntryActivity）
        b.on("/sns/userinfo", c -> {
            JSONObject wx = b.state.getJSONObject("fundWechat");
            JSONObject tokens = b.state.optJSONObject("fundWxTokens");
            // WeChat rejects an access_token once it has expired, while this stub accepts any
            // token it has stored, for as long as the token stays in the state.
            if (tokens == null || !c.get("openid").equals(tokens.optString(c.get("access_token")))) {
                return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential, access_token is invalid");
            }
            // WeChat's userinfo also returns fields such as country and privilege, and sends the
            // nickname as plain UTF-8; this stub returns only these three fields.
            return new JSONObject().put("openid", wx.getString("openid"))
                    .put("nickname", new String(wx.getString("nickname").getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1))
                    .put("headimgurl", wx.getString("headimgurl"));
        });
    }

    /** The teacher's sign-in days (state "fundSigns"). */
    static JSONObject sign(Backend b, String userId) throws Exception {
        for (int i = 0; i < b.list("fundSigns").length(); i++) {
            JSONObject s = b.list("fundSigns").getJSONObject(i);
            if (s.getString("userId").equals(userId)) {
                return s;
            }
        }
        JSONObject s = new JSONObject().put("userId", userId).put("maxDay", 0).put("lastDay", "");
        b.list("fundSigns").put(s);
        return s;
    }
}
