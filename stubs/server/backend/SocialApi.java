/*
 * Part of the stand-in for the app's backend (see Backend): the discover side. Posts with their
 * comments and likes, the messages about my posts, members' best moments, rankings, the
 * activities (CMS) with their web pages, friends, alumni, people nearby, and the pictures and
 * videos that are uploaded (served under /img/ with the seed's pictures).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SocialApi {

    /** A feed page: the app asks for more only after a full page of 20 rows. */
    static final int FEED_PAGE = 20;
    /** People within this many metres count as nearby. */
    static final double NEAR_METRES = 5000;
    /** Shown for a picture the seed names but nobody uploaded: one grey pixel. */
    static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mP40KNBEmIY1TCqYfhqAAAQzKQQWCO4EQAAAABJRU5ErkJggg==");

    static void register(Backend b) {
        // 动态：全部动态和好友圈，按id从新到旧，id是上一页最后一条
        b.on("/socializing/getalldyna.do", c -> feed(b, c, false));
        b.on("/socializing/getstate.do", c -> feed(b, c, true));
        b.on("/socializing/publishstate.do", c -> publish(b, c));
        b.on("/socializing/getcomment.do", c -> comments(b, c));
        b.on("/socializing/updatestate.do", c -> update(b, c));
        b.on("/socializing/socialmsg.do", c -> messages(b, c));
        b.on("/socializing/clearsocialmsg.do", c -> clearMessages(b, c));
        // 最美瞬间
        b.on("/moment/frdgreattime.do", c -> greatTimes(b, c));
        b.on("/moment/greattimebyid.do", c -> greatTime(b, c));
        b.on("/moment/applypraise.do", c -> praise(b, c));
        b.on("/moment/addmoment.do", c -> addMoment(b, c));
        b.on("/moment/delmoment.do", c -> delMoment(b, c));
        // 排行榜：type 1周 2月 3年
        b.on("/socializing/getranking.do", c -> ranking(b, c));
        // 活动和活动的网页
        b.on("/socializing/v1/getcms.do", c -> cms(b, c));
        b.onPrefix("/web/cms/", c -> cmsPage(b, c));
        // 朋友
        b.on("/socializing/findalumni.do", c -> alumni(b, c));
        b.on("/socializing/makefriend.do", c -> makeFriend(b, c));
        b.on("/socializing/getaddfriend.do", c -> requests(b, c));
        b.on("/socializing/addfriend.do", c -> accept(b, c));
        b.on("/socializing/findfriends.do", c -> friends(b, c));
        b.on("/socializing/nearpeople.do", c -> nearPeople(b, c));
        // 图片和视频：上传过的原样返回，其他的给一张占位图
        b.onPrefix("/img/", c -> {
            String data = uploads(b).optString(c.rest, "");
            return data.isEmpty() ? PLACEHOLDER : Base64.getDecoder().decode(data);
        });
    }

    // ---------------------------------------------------------------- members

    static JSONObject member(Backend b, String userId) {
        return userId.isEmpty() ? null : b.find("socialMembers", "userId", userId);
    }

    /** A teacher's own name and picture (the account may change them), else the member's. */
    static String name(Backend b, String userId) {
        JSONObject t = UserApi.teacher(b, "userId", userId);
        return t != null ? t.optString("nickName") : member(b, userId) == null ? "" : member(b, userId).optString("name");
    }

    static String headPic(Backend b, String userId) {
        JSONObject t = UserApi.teacher(b, "userId", userId);
        return t != null ? t.optString("headPic") : member(b, userId) == null ? "" : member(b, userId).optString("headPic");
    }

    static String level(Backend b, String userId) {
        return member(b, userId) == null ? "" : member(b, userId).optString("level");
    }

    /** The caller's id, or null when nobody with that id has an account. */
    static String user(Backend b, Backend.Call c) {
        String id = c.get("userId");
        return member(b, id) != null || UserApi.teacher(b, "userId", id) != null ? id : null;
    }

    static boolean friends(Backend b, String a, String o) {
        JSONArray pairs = b.list("socialFriends");
        for (int i = 0; i < pairs.length(); i++) {
            JSONArray p = pairs.optJSONArray(i);
            if (p.optString(0).equals(a) && p.optString(1).equals(o) || p.optString(0).equals(o) && p.optString(1).equals(a)) {
                return true;
            }
        }
        return false;
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    static JSONObject uploads(Backend b) {
        JSONObject u = b.state.optJSONObject("socialUploads");
        if (u == null) {
            u = new JSONObject();
            Backend.put(b.state, "socialUploads", u);
        }
        return u;
    }

    /** Keeps the Base64 files under paths named from the prefix; null when one is not Base64. */
    static List<String> store(Backend b, String[] files, String prefix, String ext) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            try {
                Base64.getDecoder().decode(files[i]);
            } catch (IllegalArgumentException e) {
                return null;
            }
            String path = prefix + "_" + i + ext;
            Backend.put(uploads(b), path, files[i]);
            paths.add(path);
        }
        return paths;
    }

    static int nextId(JSONArray a, String field) {
        int max = 0;
        for (int i = 0; i < a.length(); i++) {
            max = Math.max(max, a.optJSONObject(i).optInt(field));
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- posts

    static int count(Backend b, int dynaId, String type) {
        int n = 0;
        JSONArray a = b.list("socialComments");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            n += o.optInt("dynaId") == dynaId && o.optString("type").equals(type) ? 1 : 0;
        }
        return n;
    }

    static Object feed(Backend b, Backend.Call c, boolean friendsOnly) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        int cursor = c.get("id").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(c.get("id"));
        List<JSONObject> posts = new ArrayList<>();
        JSONArray all = b.list("socialPosts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.optJSONObject(i);
            String author = p.optString("userId");
            if (p.optInt("id") < cursor && (!friendsOnly || author.equals(me) || friends(b, me, author))) {
                posts.add(p);
            }
        }
        posts.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("id")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject p : posts.subList(0, Math.min(FEED_PAGE, posts.size()))) {
            int id = p.optInt("id");
            String author = p.optString("userId");
            JSONObject o = new JSONObject();
            Backend.put(o, "id", String.valueOf(id));
            Backend.put(o, "dynaId", String.valueOf(id));
            Backend.put(o, "picUrl", p.optString("picUrl"));
            Backend.put(o, "location", p.optString("location"));
            Backend.put(o, "crtTime", p.optString("crtTime"));
            Backend.put(o, "pshContent", p.optString("pshContent"));
            Backend.put(o, "praise", count(b, id, "1"));
            Backend.put(o, "comment", count(b, id, "2"));
            Backend.put(o, "headPic", headPic(b, author));
            Backend.put(o, "memName", name(b, author));
            Backend.put(o, "funLv", level(b, author));
            Backend.put(o, "frdId", author);
            out.put(o);
        }
        return Backend.ok("获取成功", out.length() == 0 ? "" : out);
    }

    static Object publish(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        String content = c.get("content").trim();
        String[] images = c.get("images").isEmpty() ? new String[0] : c.get("images").split("&");
        if (content.isEmpty() && images.length == 0) {
            return Backend.error("请输入要发布的内容");
        }
        if (content.length() > 500) {
            return Backend.error("动态内容不能超过500字");
        }
        if (images.length > 9) {
            return Backend.error("最多发布9张图片");
        }
        JSONArray posts = b.list("socialPosts");
        int id = nextId(posts, "id");
        List<String> paths = store(b, images, "dyna/" + id, ".png");
        if (paths == null) {
            return Backend.error("图片格式有误");
        }
        JSONObject p = new JSONObject();
        Backend.put(p, "id", id);
        Backend.put(p, "userId", me);
        Backend.put(p, "pshContent", content);
        Backend.put(p, "picUrl", String.join("&", paths));
        Backend.put(p, "location", c.get("location"));
        Backend.put(p, "crtTime", now("yyyy-MM-dd HH:mm"));
        posts.put(p);
        JSONObject r = new JSONObject();
        Backend.put(r, "dynaId", String.valueOf(id));
        return Backend.ok("发布成功", r);
    }

    static Object comments(Backend b, Backend.Call c) {
        JSONArray out = new JSONArray();
        JSONArray a = b.list("socialComments");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optString("dynaId").equals(c.get("dynaId")) && "2".equals(o.optString("type"))) {
                String who = o.optString("userId");
                JSONObject r = new JSONObject();
                Backend.put(r, "stamp", o.optString("stamp"));
                Backend.put(r, "comm", o.optString("comm"));
                Backend.put(r, "name", name(b, who));
                Backend.put(r, "headPic", headPic(b, who));
                Backend.put(r, "funLv", level(b, who));
                Backend.put(r, "frdId", who);
                out.put(r);
            }
        }
        return out.length() == 0 ? Backend.ok("暂无相关评论", "") : Backend.ok("获取成功", out);
    }

    /** type 1 点赞（每人一次），type 2 评论 */
    static Object update(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONObject post = b.find("socialPosts", "id", c.get("dynaId"));
        if (post == null) {
            return Backend.error("该动态不存在");
        }
        String type = c.get("type");
        JSONArray a = b.list("socialComments");
        if ("1".equals(type)) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o.optString("dynaId").equals(c.get("dynaId")) && "1".equals(o.optString("type")) && o.optString("userId").equals(me)) {
                    return Backend.error("您已经赞过了");
                }
            }
        } else if ("2".equals(type)) {
            if (c.get("comment").trim().isEmpty()) {
                return Backend.error("请输入评论内容");
            }
            if (c.get("comment").length() > 200) {
                return Backend.error("评论不能超过200字");
            }
        } else {
            return Backend.error("操作类型有误");
        }
        JSONObject o = new JSONObject();
        Backend.put(o, "comId", nextId(a, "comId"));
        Backend.put(o, "dynaId", post.optInt("id"));
        Backend.put(o, "userId", me);
        Backend.put(o, "type", type);
        Backend.put(o, "comm", "1".equals(type) ? "" : c.get("comment"));
        Backend.put(o, "stamp", now("yyyy-MM-dd HH:mm"));
        a.put(o);
        return Backend.ok("1".equals(type) ? "点赞成功" : "评论成功", null);
    }

    static JSONObject cleared(Backend b) {
        JSONObject o = b.state.optJSONObject("socialCleared");
        if (o == null) {
            o = new JSONObject();
            Backend.put(b.state, "socialCleared", o);
        }
        return o;
    }

    /** Others' comments and likes on my posts, newest first, after the last clear. */
    static Object messages(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        int after = cleared(b).optInt(me);
        List<JSONObject> found = new ArrayList<>();
        JSONArray a = b.list("socialComments");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            JSONObject post = b.find("socialPosts", "id", o.optString("dynaId"));
            if (o.optInt("comId") > after && post != null && post.optString("userId").equals(me) && !o.optString("userId").equals(me)) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("comId")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject o : found) {
            String who = o.optString("userId");
            JSONObject r = new JSONObject();
            Backend.put(r, "comId", o.optString("comId"));
            Backend.put(r, "stamp", o.optString("stamp"));
            Backend.put(r, "name", name(b, who));
            Backend.put(r, "headPic", headPic(b, who));
            Backend.put(r, "comment", "1".equals(o.optString("type")) ? "赞了你的动态" : o.optString("comm"));
            Backend.put(r, "funDesc", level(b, who));
            out.put(r);
        }
        return Backend.ok("获取成功", out);
    }

    /** Clears every message up to the newest one the screen showed (comId). */
    static Object clearMessages(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        if (!c.get("comId").matches("\\d+")) {
            return Backend.error("暂无可清空的消息");
        }
        Backend.put(cleared(b), me, Math.max(cleared(b).optInt(me), Integer.parseInt(c.get("comId"))));
        return Backend.ok("清空成功", null);
    }

    // ---------------------------------------------------------------- best moments

    /** "[s,e]": the rows s to e, both included. */
    static int[] window(String page) {
        String[] p = page.replaceAll("[\\[\\] ]", "").split(",");
        try {
            return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])};
        } catch (RuntimeException e) {
            return new int[]{0, 20};
        }
    }

    static List<JSONObject> moments(JSONObject great, String momentType) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = great.optJSONArray("moments");
        for (int i = 0; i < a.length(); i++) {
            if (momentType == null || a.optJSONObject(i).optString("momentType").equals(momentType)) {
                out.add(a.optJSONObject(i));
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.optString("year")).reversed());
        return out;
    }

    static boolean liked(JSONObject great, String userId) {
        JSONArray likers = great.optJSONArray("likers");
        for (int i = 0; i < likers.length(); i++) {
            if (likers.optString(i).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static Object greatTimes(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        int[] w = window(c.get("page"));
        List<JSONObject> shown = new ArrayList<>();
        JSONArray all = b.list("socialMoments");
        for (int i = 0; i < all.length(); i++) {
            if (!moments(all.optJSONObject(i), null).isEmpty()) {
                shown.add(all.optJSONObject(i));
            }
        }
        JSONArray out = new JSONArray();
        for (int i = w[0]; i <= w[1] && i < shown.size(); i++) {
            JSONObject g = shown.get(i);
            JSONObject cover = moments(g, null).get(0);
            String memId = g.optString("memId");
            JSONObject o = new JSONObject();
            Backend.put(o, "greatId", g.optString("greatId"));
            Backend.put(o, "praiseNum", String.valueOf(g.optJSONArray("likers").length()));
            Backend.put(o, "memId", memId);
            Backend.put(o, "fileType", cover.optString("fileType"));
            Backend.put(o, "imageUrl", cover.optString("imageUrl"));
            Backend.put(o, "name", name(b, memId));
            Backend.put(o, "headPic", headPic(b, memId));
            // 自己的瞬间没有点赞状态
            Backend.put(o, "prsStatus", memId.equals(me) ? JSONObject.NULL : liked(g, me) ? "1" : "2");
            out.put(o);
        }
        JSONObject r = new JSONObject();
        Backend.put(r, "momentList", out.length() == 0 ? "" : out);
        return Backend.ok("获取成功", r);
    }

    static Object greatTime(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        String memId = c.get("memId");
        JSONObject g = b.find("socialMoments", "memId", memId);
        if (g == null && memId.equals(me)) {
            // 第一次打开自己的瞬间时建立
            g = new JSONObject();
            Backend.put(g, "greatId", "g" + (b.list("socialMoments").length() + 1) + "_" + me);
            Backend.put(g, "memId", me);
            Backend.put(g, "likers", new JSONArray());
            Backend.put(g, "moments", new JSONArray());
            b.list("socialMoments").put(g);
        }
        if (g == null) {
            return Backend.error("该用户还没有瞬间");
        }
        if (!c.get("momentType").equals("1") && !c.get("momentType").equals("2")) {
            return Backend.error("瞬间类型有误");
        }
        List<JSONObject> list = moments(g, c.get("momentType"));
        int[] w = window(c.get("page"));
        JSONArray out = new JSONArray();
        for (int i = w[0]; i <= w[1] && i < list.size(); i++) {
            JSONObject m = list.get(i);
            JSONObject o = new JSONObject();
            Backend.put(o, "fileType", m.optString("fileType"));
            Backend.put(o, "year", m.optString("year"));
            Backend.put(o, "imageUrl", m.optString("imageUrl"));
            Backend.put(o, "videoUrl", m.optString("videoUrl"));
            out.put(o);
        }
        JSONObject r = new JSONObject();
        Backend.put(r, "greatId", g.optString("greatId"));
        Backend.put(r, "praiseNum", String.valueOf(g.optJSONArray("likers").length()));
        Backend.put(r, "prsStatue", memId.equals(me) ? "3" : liked(g, me) ? "1" : "2");
        Backend.put(r, "funEnd", "");
        Backend.put(r, "amount", "0");
        Backend.put(r, "headPic", headPic(b, memId));
        Backend.put(r, "name", name(b, memId));
        Backend.put(r, "moment", out.length() == 0 ? "" : out);
        return Backend.ok("获取成功", r);
    }

    /** type 1 赞，2 取消赞；没有type时切换 */
    static Object praise(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONObject g = b.find("socialMoments", "greatId", c.get("greatId"));
        if (g == null) {
            return Backend.error("该瞬间不存在");
        }
        if (g.optString("memId").equals(me)) {
            return Backend.error("您不能给您自己点赞");
        }
        boolean liked = liked(g, me);
        String type = c.get("type").isEmpty() ? (liked ? "2" : "1") : c.get("type");
        JSONArray likers = g.optJSONArray("likers");
        if ("1".equals(type)) {
            if (liked) {
                return Backend.error("您已经赞过了");
            }
            likers.put(me);
        } else if ("2".equals(type)) {
            if (!liked) {
                return Backend.error("您还没有赞过");
            }
            for (int i = likers.length() - 1; i >= 0; i--) {
                if (likers.optString(i).equals(me)) {
                    likers.remove(i);
                }
            }
        } else {
            return Backend.error("操作类型有误");
        }
        JSONObject r = new JSONObject();
        Backend.put(r, "praiseNum", String.valueOf(likers.length()));
        return Backend.ok("1".equals(type) ? "点赞成功" : "取消成功", r);
    }

    static JSONObject ownGreat(Backend b, Backend.Call c, String me) {
        JSONObject g = b.find("socialMoments", "greatId", c.get("greatId"));
        return g != null && g.optString("memId").equals(me) ? g : null;
    }

    static Object addMoment(Backend b, Backend.Call c) throws JSONException {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONObject g = ownGreat(b, c, me);
        if (g == null) {
            return Backend.error("只能添加到自己的瞬间");
        }
        String momentType = c.get("momentType");
        String fileType = c.get("fileType");
        if (!momentType.equals("1") && !momentType.equals("2") || !fileType.equals("1") && !fileType.equals("2")) {
            return Backend.error("瞬间类型有误");
        }
        String[] files = c.get("file").isEmpty() ? new String[0] : c.get("file").split("&");
        if (files.length == 0) {
            return Backend.error("请先选择照片或视频");
        }
        if (fileType.equals("1") && files.length > 3 || fileType.equals("2") && files.length > 1) {
            return Backend.error(fileType.equals("1") ? "每条最多3张照片" : "每条只能有一个视频");
        }
        // year是这一条的时间，删除时用它来找
        LocalDateTime time = LocalDateTime.now().withNano(0);
        List<JSONObject> existing = moments(g, null);
        String year;
        do {
            year = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            time = time.plusSeconds(1);
        } while (containsYear(existing, momentType, year));
        String prefix = "moment/" + me + "_" + year.replaceAll("\\D", "");
        List<String> paths = store(b, files, prefix, fileType.equals("1") ? ".png" : ".mp4");
        if (paths == null) {
            return Backend.error("文件格式有误");
        }
        JSONObject m = new JSONObject();
        m.put("momentType", momentType);
        m.put("fileType", fileType);
        m.put("year", year);
        m.put("imageUrl", fileType.equals("1") ? String.join("&", paths) : prefix + "_cover.png");
        m.put("videoUrl", fileType.equals("1") ? "" : paths.get(0));
        g.optJSONArray("moments").put(m);
        return Backend.ok("上传成功", null);
    }

    static boolean containsYear(List<JSONObject> moments, String momentType, String year) {
        for (JSONObject m : moments) {
            if (m.optString("momentType").equals(momentType) && m.optString("year").equals(year)) {
                return true;
            }
        }
        return false;
    }

    static Object delMoment(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONObject g = ownGreat(b, c, me);
        if (g == null) {
            return Backend.error("只能删除自己的瞬间");
        }
        if (c.get("year").isEmpty()) {
            return Backend.error("请选择要删除的瞬间");
        }
        List<String> years = List.of(c.get("year").split("&"));
        JSONArray a = g.optJSONArray("moments");
        int removed = 0;
        for (int i = a.length() - 1; i >= 0; i--) {
            JSONObject m = a.optJSONObject(i);
            if (m.optString("momentType").equals(c.get("momentType")) && years.contains(m.optString("year"))) {
                a.remove(i);
                removed++;
            }
        }
        return removed == 0 ? Backend.error("没有找到要删除的瞬间") : Backend.ok("删除成功", null);
    }

    // ---------------------------------------------------------------- rankings and activities

    static Object ranking(Backend b, Backend.Call c) {
        String[] types = {"week", "month", "year"};
        int t;
        try {
            t = Integer.parseInt(c.get("type")) - 1;
        } catch (NumberFormatException e) {
            t = -1;
        }
        if (t < 0 || t > 2) {
            return Backend.error("排行类型有误");
        }
        String key = types[t];
        List<JSONObject> members = new ArrayList<>();
        JSONArray all = b.list("socialMembers");
        for (int i = 0; i < all.length(); i++) {
            members.add(all.optJSONObject(i));
        }
        members.sort(Comparator.comparingInt((JSONObject m) -> m.optJSONObject("points").optInt(key)).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject m : members.subList(0, Math.min(20, members.size()))) {
            String id = m.optString("userId");
            JSONObject o = new JSONObject();
            Backend.put(o, "name", name(b, id));
            Backend.put(o, "level", m.optString("level"));
            Backend.put(o, "headPic", headPic(b, id));
            Backend.put(o, "score", m.optJSONObject("points").optInt(key));
            out.put(o);
        }
        return Backend.ok("获取成功", out);
    }

    /** The activities for this kind of member (memType 2 = teachers). */
    static Object cms(Backend b, Backend.Call c) {
        JSONArray out = new JSONArray();
        JSONArray all = b.list("socialCms");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("memType").equals(c.get("memType"))) {
                JSONObject r = new JSONObject();
                for (String k : new String[]{"jumpurl", "cateId", "category_picurl", "category_name", "desciption"}) {
                    Backend.put(r, k, o.optString(k));
                }
                out.put(r);
            }
        }
        JSONObject r = new JSONObject();
        Backend.put(r, "column", out);
        return Backend.ok("获取成功", r);
    }

    /** /web/cms/page/{userId}/{n}/{deviceId}/{deviceType}/{cateId}.do */
    static Object cmsPage(Backend b, Backend.Call c) {
        String[] parts = c.rest.split("/");
        String cateId = parts[parts.length - 1].replaceAll("\\.do$", "");
        JSONObject o = b.find("socialCms", "cateId", cateId);
        if (o == null) {
            return "<html><head><meta charset=\"utf-8\"></head><body><h1>活动不存在</h1></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + o.optString("category_name") + "</title></head><body><h1>"
                + o.optString("category_name") + "</h1><p>" + o.optString("desciption") + "</p></body></html>";
    }

    // ---------------------------------------------------------------- friends

    static Object alumni(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONObject mine = member(b, me);
        JSONObject school = mine == null ? null : b.find("socialSchools", "code", mine.optString("school"));
        if (school == null) {
            return Backend.error("请先在资料中填写学校");
        }
        JSONObject groups = new JSONObject();
        JSONArray all = b.list("socialMembers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.optJSONObject(i);
            String id = m.optString("userId");
            if (m.optString("school").equals(school.optString("code")) && !id.equals(me) && !friends(b, me, id)) {
                String letter = m.optString("py").substring(0, 1).toUpperCase();
                JSONObject o = new JSONObject();
                Backend.put(o, "uuid", id);
                Backend.put(o, "headPics", headPic(b, id));
                Backend.put(o, "memPy", m.optString("py"));
                Backend.put(o, "name", name(b, id));
                if (groups.optJSONArray(letter) == null) {
                    Backend.put(groups, letter, new JSONArray());
                }
                groups.optJSONArray(letter).put(o);
            }
        }
        JSONObject r = new JSONObject();
        Backend.put(r, "schName", school.optString("name"));
        Backend.put(r, "frdList", groups);
        return Backend.ok("获取成功", r);
    }

    static JSONObject request(Backend b, String from, String to) {
        JSONArray a = b.list("socialRequests");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optString("from").equals(from) && o.optString("to").equals(to)) {
                return o;
            }
        }
        return null;
    }

    static Object makeFriend(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        String other = c.get("frdId");
        if (member(b, other) == null) {
            return Backend.error("该用户不存在");
        }
        if (other.equals(me)) {
            return Backend.error("不能添加自己为好友");
        }
        if (friends(b, me, other)) {
            return Backend.error("你们已经是好友了");
        }
        JSONObject mine = request(b, me, other);
        if (mine != null && "0".equals(mine.optString("status"))) {
            return Backend.error("已发送过好友请求，请等待对方处理");
        }
        JSONObject theirs = request(b, other, me);
        if (theirs != null && "0".equals(theirs.optString("status"))) {
            return Backend.error("对方已向你发出好友请求，请在新朋友中接受");
        }
        if (c.get("applyDesc").length() > 50) {
            return Backend.error("验证信息不能超过50字");
        }
        JSONObject o = new JSONObject();
        Backend.put(o, "from", me);
        Backend.put(o, "to", other);
        Backend.put(o, "applyDesc", c.get("applyDesc"));
        Backend.put(o, "status", "0");
        b.list("socialRequests").put(o);
        return Backend.ok("请求发送成功", null);
    }

    /** Requests to me, newest first; page "[n,size]" is the n-th page of that size. */
    static Object requests(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        int[] p = window(c.get("page"));
        List<JSONObject> mine = new ArrayList<>();
        JSONArray a = b.list("socialRequests");
        for (int i = a.length() - 1; i >= 0; i--) {
            if (a.optJSONObject(i).optString("to").equals(me)) {
                mine.add(a.optJSONObject(i));
            }
        }
        JSONArray out = new JSONArray();
        for (int i = p[0] * p[1]; i < (p[0] + 1) * p[1] && i < mine.size(); i++) {
            JSONObject o = mine.get(i);
            String from = o.optString("from");
            JSONObject r = new JSONObject();
            Backend.put(r, "name", name(b, from));
            Backend.put(r, "headPic", headPic(b, from));
            Backend.put(r, "applyDesc", o.optString("applyDesc"));
            Backend.put(r, "frdUuid", from);
            Backend.put(r, "frdStatus", o.optString("status"));
            out.put(r);
        }
        return Backend.ok("获取成功", out);
    }

    static Object accept(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONObject o = request(b, c.get("frdId"), me);
        if (o == null) {
            return Backend.error("没有这条好友请求");
        }
        if (!"0".equals(o.optString("status"))) {
            return Backend.error("该请求已经处理过了");
        }
        Backend.put(o, "status", "1");
        b.list("socialFriends").put(new JSONArray().put(c.get("frdId")).put(me));
        return Backend.ok("接受成功", null);
    }

    static Object friends(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        JSONArray out = new JSONArray();
        JSONArray all = b.list("socialMembers");
        for (int i = 0; i < all.length(); i++) {
            String id = all.optJSONObject(i).optString("userId");
            if (friends(b, me, id)) {
                JSONObject r = new JSONObject();
                Backend.put(r, "userId", id);
                Backend.put(r, "name", name(b, id));
                Backend.put(r, "headPic", headPic(b, id));
                out.put(r);
            }
        }
        return Backend.ok("获取成功", out);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Members within NEAR_METRES of the position sent, nearest first; keeps my position. */
    static Object nearPeople(Backend b, Backend.Call c) {
        String me = user(b, c);
        if (me == null) {
            return Backend.error("请先登录");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(c.get("latitude"));
            lng = Double.parseDouble(c.get("longitude"));
        } catch (NumberFormatException e) {
            return Backend.error("无法获取您的位置");
        }
        if (member(b, me) != null) {
            Backend.put(member(b, me), "lat", lat);
            Backend.put(member(b, me), "lng", lng);
        }
        List<JSONObject> near = new ArrayList<>();
        JSONArray all = b.list("socialMembers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.optJSONObject(i);
            double d = metres(lat, lng, m.optDouble("lat"), m.optDouble("lng"));
            if (!m.optString("userId").equals(me) && d <= NEAR_METRES) {
                JSONObject r = new JSONObject();
                Backend.put(r, "userId", m.optString("userId"));
                Backend.put(r, "name", name(b, m.optString("userId")));
                Backend.put(r, "headPic", headPic(b, m.optString("userId")));
                Backend.put(r, "metres", d);
                Backend.put(r, "distance", d < 1000 ? Math.round(d) + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000));
                near.add(r);
            }
        }
        near.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble("metres")));
        JSONArray out = new JSONArray();
        for (JSONObject r : near.subList(0, Math.min(20, near.size()))) {
            r.remove("metres");
            out.put(r);
        }
        return Backend.ok("获取成功", out);
    }
}
