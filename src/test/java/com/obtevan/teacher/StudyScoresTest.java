/*
 * Robolectric tests of the scores screen, opened from the manage tab after serve() starts the test
 * backend. Each test fills the "+" popup through addForm, submits it with tijiao_grade, then
 * checks the trend through last() and chartShown and, where it matters, the backend's JSON state.
 * PerformanceManagement.listsunscore is a static list, so last() reads whatever the most recent
 * load put there, whichever activity instance did the loading.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static com.obtevan.teacher.StudyDrive.tapText;
import static com.obtevan.teacher.StudyDrive.toast;
import static com.obtevan.teacher.StudyDrive.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.obtevan.teacher.activity.Infoall;
import com.obtevan.teacher.activity.PerformanceManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Backend;

/** Scores: the subjects, adding a score (a listed subject or a new one) and the trend in the chart. */
@RunWith(RobolectricTestRunner.class)
public class StudyScoresTest {

    /**
     * Computed once when the class loads, in the default locale and time zone, as a four-digit
     * year, month and day joined by hyphens, the same shape the popup's date field and the exam's
     * time must show.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** The trend the chart shows: the exams the last answer listed. */
    @SuppressWarnings("unchecked")
    static Infoall last() {
        // The list is read in place, not copied, so it reflects the latest answer at the moment of
        // the call.
        List<Infoall> trend = PerformanceManagement.listsunscore;
        // On an empty list this throws IndexOutOfBoundsException, so callers only use it after at
        // least one exam has been listed.
        return trend.get(trend.size() - 1);
    }

    static void chartShown(Activity scores) {
        // The chart is expected as the first child of the container, so getChildAt(0) is null if
        // nothing was added yet.
        View chart = ((ViewGroup) scores.findViewById(R.id.zhexiantu)).getChildAt(0);
        assertTrue(chart instanceof LineChart);
        assertNotNull(((LineChart) chart).getData());
    }

    /** The "+" popup with a subject chosen and the score typed in. */
    static View addForm(Activity scores, String subject, String score, String total) throws Exception {
        // Tapping "+" shows the popup inside this container, and tapText then looks for the
        // subject only within it.
        tap(scores, R.id.imagbtn_add_guanlishouye);
        View form = scores.findViewById(R.id.framelayout_replaceview_guanlishouye);
        tapText(form, subject);
        type(scores, R.id.et_score_tianjia, score);
        type(scores, R.id.et_score_allscore, total);
        // The container is returned so callers can tell whether the popup is still open by looking
        // for its submit button inside it.
        return form;
    }

    @Test
    public void addAScoreAndSeeItInTheTrend() throws Exception {
        serve();
        Activity scores = StudyDrive.manage(R.id.tv_performance_manager);
        assertEquals(PerformanceManagement.class, scores.getClass());
        View form = addForm(scores, "数学", "130", "150");
        assertEquals(TODAY, text(scores, R.id.tv_timeselect_tianjia));
        tap(scores, R.id.tijiao_grade);
        // Once the popup closes, its submit button is no longer found under the container.
        assertNull("the popup closes", form.findViewById(R.id.tijiao_grade));
        assertEquals("数学", last().getSubname());
        assertEquals("130", last().getScore());
        assertEquals(TODAY, last().geteTime());
        chartShown(scores);
    }

    @Test
    public void aNewSubjectIsKeptAndOffered() throws Exception {
        Backend backend = serve();
        Activity scores = StudyDrive.manage(R.id.tv_performance_manager);
        // Choosing the "添加" entry reveals the field for a new subject name instead of using a
        // listed one.
        addForm(scores, "添加", "88", "100");
        assertEquals(View.VISIBLE, scores.findViewById(R.id.layout_inputname_tianjia).getVisibility());
        type(scores, R.id.et_subject_tianjia, "生物");
        // Submitting a new subject starts a fresh PerformanceManagement, and tap returns that new
        // activity.
        Activity again = tap(scores, R.id.tijiao_grade);
        assertEquals(PerformanceManagement.class, again.getClass());
        assertEquals("生物", last().getSubname());
        tap(again, R.id.imagbtn_add_guanlishouye);
        assertNotNull(withText(again.findViewById(R.id.framelayout_replaceview_guanlishouye), "生物"));
        // Six subjects in the backend, the new one included, and the reopened popup offers it.
        assertEquals(6, backend.state.getJSONArray("examSubjects").length());
    }

    @Test
    public void aScoreOverThePaperTotalIsRefused() throws Exception {
        Backend backend = serve();
        Activity scores = StudyDrive.manage(R.id.tv_performance_manager);
        // A score of 160 against a paper total of 150 must be refused before anything is sent.
        View form = addForm(scores, "语文", "160", "150");
        tap(scores, R.id.tijiao_grade);
        toast("分数不能超过试卷总分");
        assertNotNull("the popup stays", form.findViewById(R.id.tijiao_grade));
        // The backend's exams array still holds four entries, so the refused score was not stored.
        assertEquals(4, backend.state.getJSONArray("exams").length());
    }

    @Test
    public void theTrendOfOneSubject() throws Exception {
        serve();
        Activity scores = StudyDrive.manage(R.id.tv_performance_manager);
        addForm(scores, "英语", "101", "150");
        tap(scores, R.id.tijiao_grade);
        addForm(scores, "数学", "120", "150");
        tap(scores, R.id.tijiao_grade);
        // With no subject filter, both new exams are in the trend.
        assertEquals(2, PerformanceManagement.listsunscore.size());

        tap(scores, R.id.layout_allgrades_guanlishouye);
        // The all-grades panel lists subjects, and choosing 英语 writes it into the quanbuchengji
        // label.
        tapText(scores.findViewById(R.id.framelayout_allgrades_guanlishouye), "英语");
        assertEquals("英语", text(scores, R.id.quanbuchengji));
        tap(scores, R.id.layout_allgrades_guanlishouye);
        // Closing the panel reloads the trend for 英语 alone, so only the exam scored 101 remains.
        assertEquals(1, PerformanceManagement.listsunscore.size());
        assertEquals("101", last().getScore());
        chartShown(scores);
    }
}
