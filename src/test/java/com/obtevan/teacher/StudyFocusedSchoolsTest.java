/*
 * Opens the followed-schools screen from the manage tab and reads each list row through the given
 * view ids. It ticks compare boxes and tries to open the comparison screen.
 * FocusedSchoolActivity.list1 is static and outlives a single test, so each test clears it first.
 * Ticking a row adds that school to it, and ticking the same row again takes it out.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.StudyDrive.rows;
import static com.obtevan.teacher.StudyDrive.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.activity.FocusedSchoolActivity;
import com.obtevan.teacher.activity.FocusedSchoolCompareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The schools the teacher follows, and two or more of them compared. */
@RunWith(RobolectricTestRunner.class)
public class StudyFocusedSchoolsTest {

    /** Each row's texts, joined by spaces. */
    static List<String> shown(ListView list, int... ids) {
        // For each row, appends the text of each id in the given order with one space between and
        // none in front, so name and place ids give "name place".
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                line.append(line.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            out.add(line.toString());
        }
        return out;
    }

    static void tick(ListView list, int row) {
        // performClick on the row's compare checkbox runs its click listener as a real tap would.
        rows(list).get(row).findViewById(R.id.cb_compare_focusedschool_item).performClick();
    }

    @Test
    public void followedSchoolsComparedSideBySide() throws Exception {
        serve();
        FocusedSchoolActivity.list1.clear();
        Activity schools = StudyDrive.manage(R.id.tv_focusedschool_manager);
        ListView list = schools.findViewById(R.id.lv_school_focusedschool);
        List<String> expected = new ArrayList<>();
        expected.add("安徽大学 安徽 安徽省属重点综合性大学");
        expected.add("北京大学 北京 文理医工兼备的综合性大学");
        expected.add("清华大学 北京 理工见长的综合性大学");
        expected.add("华中师范大学 湖北 培养中学教师的重点师范大学");
        assertEquals(expected, shown(list, R.id.tv_name_focusedschool_item, R.id.tv_address_focusedschool_item,
                R.id.tv_introduce_focusedschool_item));

        tick(list, 1);
        tick(list, 2);
        // With rows 1 and 2 ticked, compare opens and lists exactly those two schools, in row
        // order.
        Activity compare = tap(schools, R.id.btn_compare_focusedschool);
        assertEquals(FocusedSchoolCompareActivity.class, compare.getClass());
        expected.clear();
        expected.add("北京大学 北京海淀 251 50 81");
        expected.add("清华大学 北京海淀 121 38 37");
        assertEquals(expected, shown((ListView) compare.findViewById(R.id.lv_school_focusedschool_compare),
                R.id.tv_name_focusedschool_compare_item, R.id.tv_address_focusedschool_compare_item,
                R.id.tv_master_focusedschool_compare_item, R.id.tv_doctor_focusedschool_compare_item,
                R.id.tv_tcm_focusedschool_compare_item));
    }

    @Test
    public void comparingNeedsTwoChosenSchools() throws Exception {
        serve();
        FocusedSchoolActivity.list1.clear();
        Activity schools = StudyDrive.manage(R.id.tv_focusedschool_manager);
        ListView list = schools.findViewById(R.id.lv_school_focusedschool);
        // Drive.tap returns null when no screen starts; with nothing ticked the screen only asks
        // for schools to be chosen.
        assertNull(tap(schools, R.id.btn_compare_focusedschool));
        toast("请选择对比学校");
        tick(list, 0);
        tick(list, 2);
        // A second tick on row 2 unticks it, leaving one choice, so the screen refuses and asks
        // for at least two.
        tick(list, 2);
        assertNull(tap(schools, R.id.btn_compare_focusedschool));
        toast("请选至少选择两所学校进行对比");
        // The only school left chosen is row 0, stored with code 127.
        assertEquals("127", FocusedSchoolActivity.list1.get(0).getSchoolcode());
    }
}
