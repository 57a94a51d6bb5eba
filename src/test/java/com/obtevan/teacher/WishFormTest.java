package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.fillwish.DetailActivity;
import com.obtevan.teacher.fillwish.QueryActivity;
import com.obtevan.teacher.fillwish.SourceActivity;
import com.obtevan.teacher.fillwish.WishActivity;
import com.obtevan.teacher.fillwish.Sort.EqualActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The wish form: home province, track, score and batch, the schools it finds, following one, same-level schools. */
@RunWith(RobolectricTestRunner.class)
public class WishFormTest {

    /** Logs in and opens 管理 → 志愿填报. */
    static Activity wishForm() throws Exception {
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_discover_home);
        return tap(home, R.id.tv_wish_manager);
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void answer(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The row of the list whose text view `id` reads `label`. */
    static View row(ListView list, int id, String label) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    static List<String> texts(ListView list, int id) {
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Picks the province in the A–Z list the caller opened. */
    static void province(Activity caller, Activity source, String name) {
        ListView list = (ListView) source.findViewById(R.id.fillwish_list);
        View r = row(list, R.id.title_sort, name);
        list.performItemClick(r, list.indexOfChild(r), 0);
        answer(caller, source);
    }

    /** Chooses province and batch on the form, the track by the view id, and types the score. */
    static void fill(Activity wish, String province, String batch, int track, String score) throws Exception {
        if (province != null) {
            province(wish, tap(wish, R.id.shengyuandi_jinru), province);
        }
        if (batch != null) {
            Activity batches = tap(wish, R.id.luqupici_jinru);
            ViewGroup lin = (ViewGroup) batches.findViewById(R.id.bitch_lin);
            for (int i = 0; i < lin.getChildCount(); i++) {
                if (((TextView) lin.getChildAt(i)).getText().toString().equals(batch)) {
                    lin.getChildAt(i).performClick();
                }
            }
            answer(wish, batches);
        }
        tap(wish, track);
        Drive.type(wish, R.id.fillwish_fenshu, score);
    }

    @Test
    public void searchFollowSameLevelFiltersAndSchoolPage() throws Exception {
        serve();
        Activity wish = wishForm();
        assertEquals(WishActivity.class, wish.getClass());

        Activity source = tap(wish, R.id.shengyuandi_jinru);
        assertEquals(SourceActivity.class, source.getClass());
        // A–Z by pinyin, 重庆 under C; the location stand-in's place above the list
        ListView provinces = (ListView) source.findViewById(R.id.fillwish_list);
        assertEquals(List.of("安徽", "北京", "重庆", "广东", "河南", "湖北", "上海", "四川", "浙江"), texts(provinces, R.id.title_sort));
        assertEquals(List.of("A", "B", "C", "G", "H", "", "S", "", "Z"), letters(provinces));
        assertEquals("北京市北京市", text(source, R.id.loction_city));
        // the side bar's S (19th of A–Z#) moves the list to 上海
        View bar = source.findViewById(R.id.sidrbar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 18.5f / 27, 0));
        assertEquals(6, provinces.getSelectedItemPosition());
        province(wish, source, "湖北");
        assertEquals("湖北", text(wish, R.id.shengyuandi_jinru_txt));

        fill(wish, null, "本科一批", R.id.fillwish_like, "625");
        assertEquals("本科一批", text(wish, R.id.batch_fillwish_txt));
        Activity query = tap(wish, R.id.wish_query);
        assertEquals(QueryActivity.class, query.getClass());
        ListView schools = (ListView) query.findViewById(R.id.query_result_list);
        // 理科 lines at or under 625 in 本科一批, highest first
        assertEquals(List.of("武汉大学", "安徽大学", "华中师范大学", "郑州大学"), texts(schools, R.id.school_name));
        assertEquals("湖北", ((TextView) row(schools, R.id.school_name, "武汉大学").findViewById(R.id.wherr_querry)).getText().toString());

        assertEquals(R.mipmap.guanzhu, shadowOf(row(schools, R.id.school_name, "华中师范大学").findViewById(R.id.start_query).getBackground()).getCreatedFromResId());
        // follow 武汉大学: 关注的学校 shows it, the icon turns to 已关注; unfollowed, it leaves that list
        View wuda = row(schools, R.id.school_name, "武汉大学");
        tap(query, wuda.findViewById(R.id.look_query_all));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed().contains("武汉大学"));
        assertEquals(R.mipmap.guanzhu, shadowOf(row(schools, R.id.school_name, "武汉大学").findViewById(R.id.start_query).getBackground()).getCreatedFromResId());
        tap(query, row(schools, R.id.school_name, "武汉大学").findViewById(R.id.look_query_all));
        assertEquals(List.of("安徽大学", "北京大学", "清华大学", "华中师范大学"), followed());

        // the logo opens the school's page
        Activity page = tap(query, row(schools, R.id.school_name, "武汉大学").findViewById(R.id.school_sign));
        assertEquals(DetailActivity.class, page.getClass());
        assertEquals("http://" + System.getProperty("teacher.server") + "/Volunteer/school/survey/121.do", WishPagesTest.loaded(page, R.id.schooldetail_webview));

        // same level (985) schools, then filtered by type and by province
        Activity equal = tap(query, row(schools, R.id.school_name, "武汉大学").findViewById(R.id.tongdengyuanxiao_query));
        assertEquals(EqualActivity.class, equal.getClass());
        ListView same = (ListView) equal.findViewById(R.id.equal_list);
        assertEquals(List.of("武汉大学", "华中科技大学", "北京大学", "清华大学", "浙江大学"), texts(same, R.id.school_name_equal));
        tap(equal, R.id.equal_equalschool);
        ViewGroup types = (ViewGroup) equal.findViewById(R.id.cread_schooltype);
        assertEquals("综合类 ", ((TextView) types.getChildAt(0)).getText().toString());
        types.getChildAt(0).performClick();
        equal = tap(equal, R.id.equal_addview_up);
        same = (ListView) equal.findViewById(R.id.equal_list);
        assertEquals(List.of("武汉大学", "北京大学", "浙江大学"), texts(same, R.id.school_name_equal));
        source = tap(equal, R.id.equal_inwherr);
        province(equal, source, "北京");
        equal = next(equal);
        assertEquals(List.of("北京大学"), texts((ListView) equal.findViewById(R.id.equal_list), R.id.school_name_equal));
        page = tap(equal, row((ListView) equal.findViewById(R.id.equal_list), R.id.school_name_equal, "北京大学").findViewById(R.id.school_sign_equal));
        assertEquals("http://" + System.getProperty("teacher.server") + "/Volunteer/school/survey/125.do", WishPagesTest.loaded(page, R.id.schooldetail_webview));
        tap(equal, R.id.equalschool_finsh);
    }

    /** The names 关注的学校 shows, opened from the manage tab. */
    static List<String> followed() throws Exception {
        return texts((ListView) StudyDrive.manage(R.id.tv_focusedschool_manager).findViewById(R.id.lv_school_focusedschool), R.id.tv_name_focusedschool_item);
    }

    /** The group letters the rows show (empty where the row continues a group). */
    static List<String> letters(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView letter = (TextView) list.getChildAt(i).findViewById(R.id.catalog);
            out.add(letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "");
        }
        return out;
    }

    @Test
    public void noProvinceShownIsNoneSentAndRefusedByTheServer() throws Exception {
        serve();
        fill(wishForm(), "河南", "本科一批", R.id.fillwish_like, "600");
        // a new form shows 请选择 and sends no province, though the last one had 河南
        Activity wish = wishForm();
        fill(wish, null, "本科一批", R.id.fillwish_like, "600");
        Activity query = tap(wish, R.id.wish_query);
        assertEquals("请选择生源地", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) query.findViewById(R.id.query_result_list)).getCount());
        // the exit button works after a refused search
        tap(query, R.id.imagebtn_exit_query);
        assertTrue(query.isFinishing());
        // 河南 chosen, then the picker left by its exit button: 请选择 shown, none sent
        province(wish, tap(wish, R.id.shengyuandi_jinru), "河南");
        Activity source = tap(wish, R.id.shengyuandi_jinru);
        tap(source, R.id.imagebtn_exit_source);
        answer(wish, source);
        assertEquals("请选择", text(wish, R.id.shengyuandi_jinru_txt));
        assertEquals(0, ((ListView) tap(wish, R.id.wish_query).findViewById(R.id.query_result_list)).getCount());
        assertEquals("请选择生源地", ShadowToast.getTextOfLatestToast());
        // the batch picker left by Back: 请选择 shown, no batch sent
        province(wish, tap(wish, R.id.shengyuandi_jinru), "河南");
        Activity batches = tap(wish, R.id.luqupici_jinru);
        batches.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(wish, batches);
        assertEquals("请选择", text(wish, R.id.batch_fillwish_txt));
        tap(wish, R.id.wish_query);
        assertEquals("请选择录取批次", ShadowToast.getTextOfLatestToast());
        // nor on a new form, though the last one had 本科一批
        Activity fresh = wishForm();
        province(fresh, tap(fresh, R.id.shengyuandi_jinru), "河南");
        tap(fresh, R.id.wish_query);
        assertEquals("请选择录取批次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoreOverTheMaximumIsRefused() throws Exception {
        serve();
        Activity wish = wishForm();
        fill(wish, "河南", "本科一批", R.id.fillwish_wenke, "800");
        tap(wish, R.id.wish_query);
        assertEquals("高考总分应在0到750之间", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScoreUnderEveryLineFindsNoSchool() throws Exception {
        serve();
        Activity wish = wishForm();
        fill(wish, "河南", "本科二批", R.id.fillwish_wenke, "400");
        Activity query = tap(wish, R.id.wish_query);
        assertEquals("没有符合条件的院校", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) query.findViewById(R.id.query_result_list)).getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
