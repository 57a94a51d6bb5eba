/*
 * Opens the ranking screen through discover, and the points ranking screen directly. For each, it
 * checks that the week, month and year buttons fill lv_ranking with that period's list from the
 * backend. Each row reads as rank, name, role and points, so the first row alone tells which
 * period is showing.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.SocialDrive.discover;
import static com.obtevan.teacher.SocialDrive.list;
import static com.obtevan.teacher.SocialDrive.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.obtevan.teacher.activity.DiscoverRanking;
import com.obtevan.teacher.home.util.MoudleActivityPeople;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rankings: the week, month and year lists come from the server and reach the list. */
@RunWith(RobolectricTestRunner.class)
public class SocialRankingTest {

    @Test
    public void theRankingTabsShowTheServersWeekMonthAndYearLists() throws Exception {
        serve();
        Activity ranking = discover(R.id.module_people);
        assertEquals(DiscoverRanking.class, ranking.getClass());
        ListView lv = list(ranking, R.id.lv_ranking);
        // The week list shows as soon as the screen opens: five rows in rank order.
        assertEquals("[1 陈老师 副教授 410, 2 王老师 讲师 320, 3 刘洋 学生 200, 4 李明 学生 150, 5 张华 学生 90]", rows(lv).toString());
        Drive.tap(ranking, R.id.btn_month_ranking);
        assertEquals("1 李明 学生 1500", rows(list(ranking, R.id.lv_ranking)).get(0));
        Drive.tap(ranking, R.id.btn_year_ranking);
        assertEquals("1 陈老师 副教授 9120", rows(list(ranking, R.id.lv_ranking)).get(0));
    }

    @Test
    public void thePointsRankingScreenShowsTheSameListsPerTab() throws Exception {
        serve();
        Drive.login();
        // 这个界面没有入口，直接打开
        Activity people = Robolectric.buildActivity(MoudleActivityPeople.class).setup().get();
        settle();
        assertEquals("1 陈老师 副教授 410", rows(list(people, R.id.lv_ranking)).get(0));
        Drive.tap(people, R.id.btn_year_ranking);
        // The year list also holds five rows; switching back to month then changes the first row
        // again.
        assertEquals(5, rows(list(people, R.id.lv_ranking)).size());
        assertEquals("1 陈老师 副教授 9120", rows(list(people, R.id.lv_ranking)).get(0));
        Drive.tap(people, R.id.btn_month_ranking);
        assertEquals("1 李明 学生 1500", rows(list(people, R.id.lv_ranking)).get(0));
    }
}
