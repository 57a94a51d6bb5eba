/*
 * Publishes a post from the feed's plus button: it types the text, picks a picture with pick,
 * chooses a place from the location list and sends. It then checks the feed's first row and the
 * post stored in the backend. The second test checks both input limits: an empty post and one over
 * 500 characters. Neither one adds to the backend's three posts.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.SocialDrive.discover;
import static com.obtevan.teacher.SocialDrive.list;
import static com.obtevan.teacher.SocialDrive.pick;
import static com.obtevan.teacher.SocialDrive.returnTo;
import static com.obtevan.teacher.SocialDrive.rows;
import static com.obtevan.teacher.SocialDrive.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.obtevan.teacher.activity.PublishShareActivity;
import com.obtevan.teacher.activity.ShareLocationActivity;
import com.obtevan.teacher.tools.UserInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Publishing a post from the feed's "+": text, a picture and the place, then the feed shows it. */
@RunWith(RobolectricTestRunner.class)
public class SocialPublishTest {

    @Test
    public void aPostWithPictureAndPlaceShowsFirstInTheFeed() throws Exception {
        Backend b = serve();
        Activity feed = discover(R.id.layout_zhiyuantianbao_fragment_manager);
        // Drive.tap returns the screen the tap starts, which here is the publish form.
        Activity publish = Drive.tap(feed, R.id.imagebtn_more_discover_share);
        assertEquals(PublishShareActivity.class, publish.getClass());
        Drive.type(publish, R.id.et_content_publish, "下周一讲函数");
        Drive.tap(publish, R.id.tv_addimage_publish);
        pick(publish, SocialDrive.PNG);

        // 位置列表：第一行不显示位置，后面是定位到的每个地点（第一个地点不再被覆盖）
        Activity place = Drive.tap(publish, R.id.tv_location_publish);
        assertEquals(ShareLocationActivity.class, place.getClass());
        ListView places = list(place, R.id.listView);
        // Six rows: the "no location" row followed by five located places.
        assertEquals(6, rows(places).size());
        assertEquals("不显示位置", rows(places).get(0));
        assertEquals("东城区人民政府 北京市北京市东城区", rows(places).get(1));
        tapRow(place, places, 1);
        // returnTo hands the chosen place back to the publish form, whose location field then
        // shows the city and place name joined without the district text.
        returnTo(publish, place);
        assertEquals("北京市东城区人民政府", Drive.text(publish, R.id.tv_location_publish));

        Drive.tap(publish, R.id.publish_send);
        // The publish form finishes with result code 11, which the feed receives through returnTo;
        // after that the feed shows four rows.
        assertEquals(11, org.robolectric.Shadows.shadowOf(publish).getResultCode());
        returnTo(feed, publish);
        ListView lv = list(feed, R.id.list_discover);
        assertEquals(4, rows(lv).size());
        // The new post leads the list and shows its text and place, followed by 0 0.
        assertTrue(rows(lv).get(0), rows(lv).get(0).startsWith("王老师") && rows(lv).get(0).contains("下周一讲函数 北京市东城区人民政府 0 0"));
        // 图片上传后可以按它的地址取回
        String picUrl = b.list("socialPosts").getJSONObject(3).getString("picUrl");
        assertArrayEquals(SocialDrive.PNG, SocialDrive.fetch(UserInformation.getInstance().getAliYAddress() + picUrl));
    }

    @Test
    public void anEmptyOrOverlongPostIsRefused() throws Exception {
        Backend b = serve();
        Activity feed = discover(R.id.layout_zhiyuantianbao_fragment_manager);
        Activity publish = Drive.tap(feed, R.id.imagebtn_more_discover_share);
        Drive.tap(publish, R.id.publish_send);
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        // Filling a 501-char array of NULs and then replacing them builds a string of 501 copies
        // of one character, one over the limit.
        Drive.type(publish, R.id.et_content_publish, new String(new char[501]).replace('\0', '字'));
        Drive.tap(publish, R.id.publish_send);
        assertEquals("动态内容不能超过500字", ShadowToast.getTextOfLatestToast());
        // Both refused sends leave the backend with its original three posts.
        assertEquals(3, b.list("socialPosts").length());
    }
}
