/*
 * Checks that the profile screen under the me tab shows the teacher fields the backend holds. Each
 * edit screen it opens saves to that record. After an edit the test hands the child's result back
 * to the profile by hand and reads the refreshed row text. The teacher record is fetched once and
 * read again after every save, so the assertions see the backend's live values.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AccountPasswordTest.meRow;
import static com.obtevan.teacher.AccountRegisterTest.back;
import static com.obtevan.teacher.AccountRegisterTest.pick;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obtevan.teacher.activity.AddressActivity;
import com.obtevan.teacher.activity.ChangnickActivity;
import com.obtevan.teacher.activity.ChoiceSubActivity;
import com.obtevan.teacher.activity.PersonalInf;
import com.obtevan.teacher.activity.SchoolActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The profile under 我的: shown from the server, each change saved there and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Test
    public void profileChangesReachTheServerAndShowOnReturn() throws Exception {
        Backend b = serve();
        JSONObject t = b.list("teachers").getJSONObject(0);
        // Sex "1" is expected to show as 女, and the birthday string shows unchanged.
        t.put("sex", "1").put("birthday", "1985-03-02");
        Activity profile = meRow(R.id.tv_personal_me);
        assertEquals(PersonalInf.class, profile.getClass());
        assertEquals("性别    女", text(profile, R.id.tv_sex_personal));
        assertEquals("生日    1985-03-02", text(profile, R.id.tv_brithday_personal));
        // The served favorite subjects show per school level, with the brackets and & of the
        // stored form dropped.
        assertEquals("抢题科目    初中:数学 高中:数学,物理", text(profile, R.id.tv_subject_personal));

        Activity nick = tap(profile, R.id.tv_nickname_personal);
        assertEquals(ChangnickActivity.class, nick.getClass());
        type(nick, R.id.changenicheng_edittxt, "张老师");
        tap(nick, R.id.changenicheng_tijiao);
        // The result of a finished child screen reaches the profile only when the test delivers it
        // by hand.
        back(profile, nick);
        assertEquals("昵称    张老师", text(profile, R.id.tv_nickname_personal));
        assertEquals("张老师", t.getString("nickName"));

        Activity address = tap(profile, R.id.tv_address_personal);
        assertEquals(AddressActivity.class, address.getClass());
        // Two picks on the province list and the first city end with the codes and district name
        // asserted after submit.
        pick(address, R.id.lv_sheng_register_func_address, 8);
        pick(address, R.id.lv_sheng_register_func_address, 1);
        pick(address, R.id.lv_shi_register_func_address, 0);
        tap(address, R.id.choiceaddres_tijiao);
        back(profile, address);
        assertEquals("地区    黄浦区", text(profile, R.id.tv_address_personal));
        // The row shows only the district name, while the backend stores separate province and
        // city codes.
        assertEquals("310000 310101", t.getString("province") + " " + t.getString("city"));

        Activity school = tap(profile, R.id.tv_school_personal);
        assertEquals(SchoolActivity.class, school.getClass());
        pick(school, R.id.choice_school_xiangxi_city, 0);
        pick(school, R.id.choice_school_xiangxi_school, 0);
        tap(school, R.id.choice_school_tijiao);
        back(profile, school);
        assertEquals("学校    黄浦格致中学", text(profile, R.id.tv_school_personal));
        // The school is saved as a district code plus a school id, and the row shows the combined
        // name.
        assertEquals("310101001 S3101011", t.getString("district") + " " + t.getString("school"));

        Activity subjects = tap(profile, R.id.tv_subject_personal);
        assertEquals(ChoiceSubActivity.class, subjects.getClass());
        // The subject taps toggle picks: starting from 数学 for 初中 and 数学,物理 for 高中, adding 语文 for
        // 初中 and removing 数学 for 高中 gives 初中:[数学,语文]&高中:[物理].
        tap(subjects, R.id.yuwen_chuzhong);
        tap(subjects, R.id.shuxue_gaozhong);
        tap(subjects, R.id.choices_tijiao);
        back(profile, subjects);
        assertEquals("初中:[数学,语文]&高中:[物理]", t.getString("favorite"));
        assertEquals("抢题科目    初中:数学,语文 高中:物理", text(profile, R.id.tv_subject_personal));
    }

    @Test
    public void anAddressSubmittedUntouchedSavesTheCodesOfTheNamesItShows() throws Exception {
        Backend b = serve();
        JSONObject t = b.list("teachers").getJSONObject(0);
        Activity profile = meRow(R.id.tv_personal_me);
        Activity address = tap(profile, R.id.tv_address_personal);
        tap(address, R.id.choiceaddres_tijiao);
        back(profile, address);
        String shown = text(profile, R.id.tv_address_personal);
        // Whichever default district the untouched screen shows, the saved codes must match it:
        // 东城区 pairs with 110000 110101, and otherwise 310000 310101 is expected.
        assertEquals(shown.endsWith("东城区") ? "110000 110101" : "310000 310101", t.getString("province") + " " + t.getString("city"));
    }
}
