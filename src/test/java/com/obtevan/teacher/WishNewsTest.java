/*
 * Drives the app from login through the discover tab to the education news list under Robolectric,
 * opens the first row and checks that the detail screen loads a survey address on the test server
 * whose page names the school. Each step uses the activity that the previous tap returned.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.obtevan.teacher.educationinfo.DetailEduActivity;
import com.obtevan.teacher.educationinfo.EdcaInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Education news: the list, and a row's page from the server. */
@RunWith(RobolectricTestRunner.class)
public class WishNewsTest {

    @Test
    public void newsListOpensThePageFromTheServer() throws Exception {
        serve();
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_discover_home);
        Activity news = tap(home, R.id.tv_edcainfo_manager);
        assertEquals(EdcaInfoActivity.class, news.getClass());
        ListView list = (ListView) news.findViewById(R.id.educationinfo_list);
        // Robolectric does not lay out a ListView on its own, so without populateItems the list
        // would report no children and the count of 4 could not be checked.
        shadowOf(list).populateItems();
        assertEquals(4, list.getChildCount());
        Activity page = tap(news, list.getChildAt(0).findViewById(R.id.item_education_info_edcainfo));
        assertEquals(DetailEduActivity.class, page.getClass());
        String url = WishPagesTest.loaded(page, R.id.detail_edu_webview);
        // The expected address keeps the trailing line end that the screen passes to its WebView,
        // and WishPagesTest.page trims it before fetching.
        assertEquals("http://" + System.getProperty("teacher.server") + "/Volunteer/school/survey/121.do\n", url);
        assertTrue(WishPagesTest.page(url).contains("<h1>武汉大学</h1>"));
    }
}
