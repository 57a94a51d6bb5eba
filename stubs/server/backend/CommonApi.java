/*
 * Part of the stand-in for the app's backend (see Backend): the start screens' paths, the guide
 * advert and the version.
 */
package backend;

public class CommonApi {

    static void register(Backend b) {
        // 启动页的活动信息：state 里的 guide 列表
        b.on("/socializing/guideview.do", c -> Backend.ok("获取成功", b.list("guide")));
        // 当前版本
        b.on("/Common/sysversion.do", c -> Backend.ok("获取成功", b.state.getJSONObject("version")));
    }
}
