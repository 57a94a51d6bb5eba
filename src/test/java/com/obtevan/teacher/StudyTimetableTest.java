/*
 * Robolectric tests of the timetable screen (ClassActivity) and the screens it leads to: add,
 * change, photo and share. The morning and afternoon grids are read as flat lists of cell texts,
 * seven cells per period, in weekday order. Courses are added through the menu's add screen, where
 * three NumberPicker wheels set weekday, half-day and period. Changes and deletions start from
 * tapping a grid cell, and every result is checked by reading the grid again, plus the backend's
 * syllabus JSON where a test needs it.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static com.obtevan.teacher.StudyDrive.texts;
import static com.obtevan.teacher.StudyDrive.toast;
import static com.obtevan.teacher.StudyDrive.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.obtevan.teacher.activity.ClassActivity;
import com.obtevan.teacher.activity.ClassChangeActivity;
import com.obtevan.teacher.activity.ClassPhotoActivity;
import com.obtevan.teacher.activity.ClassShareActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Backend;

/** The timetable: its two grids, adding, changing and deleting a course, its photo and its share. */
@RunWith(RobolectricTestRunner.class)
public class StudyTimetableTest {

    /** The morning (R.id.layoutAm) or afternoon (R.id.layoutPm) cell of a weekday and period. */
    static String cell(Activity table, int grid, int weekDay, int period) {
        // Cells run row by row, seven to a period, so weekday 3 in period 2 is index (2-1)*7 + 3-1
        // = 9, the tenth text.
        return texts((ViewGroup) table.findViewById(grid)).get((period - 1) * 7 + weekDay - 1);
    }

    static Activity tapCell(Activity table, int grid, int weekDay, int period) throws Exception {
        // Cell views carry ids from 1 upward, one more than the text index, so weekday 3 in period
        // 2 has id 10. The search is limited to the given grid because both grids use the same
        // ids.
        return tap(table, table.findViewById(grid).findViewById((period - 1) * 7 + weekDay));
    }

    /** From the timetable's menu to the add screen, with a course name and time filled in. */
    static Activity add(Activity table, String name, int weekDay, int apm, int period) throws Exception {
        tap(table, R.id.imageBtnMore);
        Activity add = tap(table, R.id.newClassBtn);
        type(add, R.id.className, name);
        tap(add, R.id.classTime);
        // The wheels are zero-based, so weekday, half-day (1 morning, 2 afternoon) and period are
        // each passed minus one.
        wheel((NumberPicker) add.findViewById(R.id.picker1_province), weekDay - 1);
        wheel((NumberPicker) add.findViewById(R.id.picker2_province), apm - 1);
        wheel((NumberPicker) add.findViewById(R.id.picker3_province), period - 1);
        // Confirming writes the chosen time into the classTime field, for example 星期3下午第2节 for
        // weekday 3, afternoon, period 2.
        tap(add, R.id.btn_sure_province);
        return add;
    }

    @Test
    public void addChangeAndDeleteShowOnceInTheGrid() throws Exception {
        serve();
        Activity table = StudyDrive.manage(R.id.tv_class_manager);
        assertEquals(ClassActivity.class, table.getClass());
        // Seeded courses: Monday morning period 1, Wednesday morning period 2 and Tuesday
        // afternoon period 1.
        assertEquals("数学", cell(table, R.id.layoutAm, 1, 1));
        assertEquals("物理", cell(table, R.id.layoutAm, 3, 2));
        assertEquals("数学", cell(table, R.id.layoutPm, 2, 1));

        Activity add = add(table, "化学", 3, 2, 2);
        assertEquals("星期3下午第2节", text(add, R.id.classTime));
        // On the add screen, the button with id imageBtnMore saves the course and returns to a new
        // timetable.
        table = tap(add, R.id.imageBtnMore);
        assertEquals(ClassActivity.class, table.getClass());
        // No further activity was started from the add screen, so the timetable was not opened
        // twice.
        assertNull("the timetable is opened once", shadowOf(add).getNextStartedActivity());
        assertEquals("化学", cell(table, R.id.layoutPm, 3, 2));

        Activity change = tapCell(table, R.id.layoutPm, 3, 2);
        // The change screen's time label leaves out the morning or afternoon part.
        assertEquals("星期3第2节课", text(change, R.id.classTime_change));
        assertEquals("化学", text(change, R.id.className_change));
        type(change, R.id.className_change, "生物");
        table = tap(change, R.id.imageBtnMore_change);
        assertEquals("生物", cell(table, R.id.layoutPm, 3, 2));

        change = tapCell(table, R.id.layoutPm, 3, 2);
        table = tap(change, R.id.deleteclass);
        // Deleting clears only the afternoon cell, and the morning course at the same weekday and
        // period stays.
        assertEquals("", cell(table, R.id.layoutPm, 3, 2));
        assertEquals("物理", cell(table, R.id.layoutAm, 3, 2));
    }

    @Test
    public void emptyTimetableShowsFourEmptyPeriodsAndTheFirstCourseMakesOne() throws Exception {
        Backend backend = serve();
        // The syllabus is replaced with an empty array before the screen loads, so the grids are
        // built with no courses.
        backend.state.put("syllabus", new JSONArray());
        Activity table = StudyDrive.manage(R.id.tv_class_manager);
        // 28 empty cells per grid, which is four periods of seven days.
        assertEquals(Collections.nCopies(28, ""), texts((ViewGroup) table.findViewById(R.id.layoutAm)));
        assertEquals(Collections.nCopies(28, ""), texts((ViewGroup) table.findViewById(R.id.layoutPm)));

        table = tap(add(table, "语文", 6, 1, 5), R.id.imageBtnMore);
        // A course in period 5 grows the morning grid to five rows, 5 × 7 = 35 cells.
        assertEquals(35, texts((ViewGroup) table.findViewById(R.id.layoutAm)).size());
        assertEquals("语文", cell(table, R.id.layoutAm, 6, 5));
        // The first course saved into an empty syllabus gets the id "crst1001".
        assertEquals("crst1001", backend.state.getJSONArray("syllabus").getJSONObject(0).getString("crsId"));
    }

    @Test
    public void aSlotTakenTwiceKeepsTheLaterCourse() throws Exception {
        Backend backend = serve();
        Activity table = StudyDrive.manage(R.id.tv_class_manager);
        Activity add = add(table, "英语", 1, 1, 1);
        // "Continue" saves and stays on the add screen, so tap starts no activity and returns
        // null.
        assertNull(tap(add, R.id.addclass_comtinue));
        toast("添加成功请继续添加");
        // The first syllabus entry still lists three courses, as many as were seeded, so 英语
        // replaced the Monday morning period-1 course rather than being added beside it.
        assertEquals(3, backend.state.getJSONArray("syllabus").getJSONObject(0).getJSONArray("crsList").length());

        table = tap(add, R.id.exitBtn);
        assertEquals("英语", cell(table, R.id.layoutAm, 1, 1));
    }

    @Test
    public void changeScreenStaysWithTheErrorWhenNothingIsSaved() throws Exception {
        serve();
        Activity table = StudyDrive.manage(R.id.tv_class_manager);
        // Weekday 5, period 4 holds no seeded course.
        Activity change = tapCell(table, R.id.layoutAm, 5, 4);
        assertEquals(ClassChangeActivity.class, change.getClass());
        // Deleting an empty slot shows an error and starts nothing.
        assertNull(tap(change, R.id.deleteclass));
        toast("该时间没有课程");
        // Saving with no course name shows an error and keeps the change screen open.
        assertNull(tap(change, R.id.imageBtnMore_change));
        toast("请输入课程名称");
        assertFalse(change.isFinishing());
    }

    @Test
    public void photoAndShareOfTheTimetable() throws Exception {
        serve();
        Activity table = StudyDrive.manage(R.id.tv_class_manager);
        tap(table, R.id.imageBtnMore);
        Activity share = tap(table, R.id.sharePhoto);
        assertEquals(ClassShareActivity.class, share.getClass());
        // One line per course: weekday, half-day with period, then course name.
        assertEquals("周一 上午第1节 数学\n周三 上午第2节 物理\n周二 下午第1节 数学", text(share, R.id.tv_class_share));
        share.findViewById(R.id.tv_send_class_share).performClick();
        // Sending goes through a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text(share, R.id.tv_class_share), send.getStringExtra(Intent.EXTRA_TEXT));

        tap(table, R.id.imageBtnMore);
        Activity photo = tap(table, R.id.photoTable);
        assertEquals(ClassPhotoActivity.class, photo.getClass());
        photo.findViewById(R.id.tv_take_class_photo).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result is faked by a 40 × 30 bitmap under the "data" extra, as a camera
        // thumbnail would be returned.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertNotNull(((ImageView) photo.findViewById(R.id.iv_class_photo)).getDrawable());
        // Once a photo is shown, the take-photo button is relabelled to offer a retake.
        assertEquals("重新拍照", text(photo, R.id.tv_take_class_photo));
    }
}
