/*
 * Robolectric tests for the student pages: the class list with its name search, a student's
 * details with parents and a confirm-before-dial step, the class attendance for a picked date, a
 * student's monthly attendance calendar, and the toast for an expired login. Pages are opened
 * through ARouter with an extras bundle after login. Helpers read view texts, the newest server
 * log entry for a path, the four attendance counters and the colour of a calendar day's dot.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.AttendanceDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class StudentsTest extends AppTestCase {

    private void open(String path, Bundle extras) {
        login();
        // with(extras) hands the bundle to the routed activity; every test here passes an empty
        // one.
        ARouter.getInstance().build(path).with(extras).navigation(device.top());
        device.settle();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private String lastRequest(String path) {
        // Scans the log from the newest entry back, so with repeated requests the latest one is
        // returned; with no match the empty string makes the callers' contains checks fail.
        for (int i = device.server.log.size() - 1; i >= 0; i--) {
            if (device.server.log.get(i).startsWith(path)) {
                return device.server.log.get(i);
            }
        }
        return "";
    }

    /** The colour of the day's dot in the calendar, 0 for none. */
    private int dot(LocalDate day) {
        // The dot is the bottom compound drawable (index 3 of left, top, right, bottom) of the
        // TextView whose text is the day number.
        GradientDrawable dot = (GradientDrawable) ((TextView) device.find(String.valueOf(day.getDayOfMonth()))).getCompoundDrawables()[3];
        // GradientDrawable.getColor returns a ColorStateList, and its default colour is the dot's
        // ARGB value; no drawable gives 0, whose alpha is also 0.
        return dot == null ? 0 : dot.getColor().getDefaultColor();
    }

    @Test
    public void myStudentsListsTheClassAndSearchFiltersByName() {
        open("/student/my", new Bundle());
        // The title is the class name with the number of listed students in brackets.
        assertEquals("三年级二班(6)", text("tv_title"));
        device.find("iv_avatar");
        assertTrue(device.screen().contains("tv_name: 张小明") && device.screen().contains("tv_name: 赵磊"));

        device.type("et_search", "王");
        assertEquals("三年级二班(1)", text("tv_title"));
        assertTrue(device.screen().contains("tv_name: 王芳"));
        assertFalse(device.screen().contains("张小明"));
        // The search goes to the server: the last list request carries the typed keyword in its
        // JSON body.
        assertTrue(lastRequest("/sc/teacher/student/list").contains("\"keyword\":\"王\""));

        device.type("et_search", "钱");
        // A name that matches no one shows the 没有找到学生 message and no rows.
        device.find("没有找到学生");
        assertFalse(device.screen().contains("王芳"));
    }

    @Test
    public void aSearchRowOfAStudentWithoutAPortraitShowsNoOtherPhoto() {
        setPortraits("students", photo(0xff0000));
        open("/student/my", new Bundle());
        device.type("et_search", "王");
        assertEquals(0xff0000, colour(device.find("iv_avatar")));
        // With portraits cleared, the 赵 row must not keep the red photo that the 王 row showed in
        // the same image view.
        setPortraits("students", "");
        device.type("et_search", "赵");
        assertNotEquals(0xff0000, colour(device.find("iv_avatar")));
    }

    @Test
    public void aStudentOpensWithParentsAndTappingAParentDialsAfterConfirming() {
        open("/student/my", new Bundle());
        device.tap("张小明");
        assertEquals("我的学生", text("tv_title"));
        assertEquals("张小明", text("tv_student_name"));
        assertEquals("三年级二班", text("tv_class_name"));
        assertEquals("SN005001", text("tv_num_detail"));
        // Each parent row shows relation and name as "爸爸 : 张建国", with the phone number on the next
        // line.
        assertTrue(device.screen().contains("tv_name: 爸爸 : 张建国\ntv_phone_num: 13900000001"));

        device.tap("13900000002");
        device.find("确定拨打电话吗？");
        // Nothing leaves the app before 确定 is tapped.
        assertTrue(device.outside().isEmpty());
        device.tap("确定");
        Intent dial = device.outside().get(0);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void classAttendanceShowsTodayAndReloadsForAPickedDate() {
        open("/student/attendance", new Bundle());
        LocalDate today = LocalDate.now();
        // The date label is LocalDate's ISO form with the dashes turned into dots.
        assertEquals(today.toString().replace("-", "."), text("tv_date"));
        assertEquals("三年级二班考勤(07:30-16:30)", text("tv_class_name"));
        // The counters read total, late, left early and abnormal.
        assertEquals("6 2 1 1", counters());
        assertTrue(device.screen().contains("tv_name: 张小明\ntv_student_time: 07:21"));
        assertTrue(device.screen().contains("tv_name: 刘洋\ntv_student_time: 未到校"));

        LocalDate yesterday = today.minusDays(1);
        pickDate(yesterday);
        assertEquals(yesterday.toString().replace("-", "."), text("tv_date"));
        // The statistics request carries the picked day in ISO form as its time field.
        assertTrue(lastRequest("/sc/attendance/class/statistics").contains("\"time\":\"" + yesterday + "\""));
        assertEquals("6 1 0 0", counters());
        assertTrue(device.screen().contains("tv_name: 刘洋\ntv_student_time: 07:20"));

        pickDate(today.minusDays(5)); // a day without school: no records
        assertEquals("6 0 0 0", counters());
        // On a day with no records the absent student is not listed at all.
        assertFalse(device.screen().contains("刘洋"));
    }

    /** Total, late, left early and abnormal, as the class attendance shows them. */
    private String counters() {
        return text("tv_total_count") + " " + text("tv_late_count") + " " + text("tv_leave_early_count") + " "
                + text("tv_abnormal_count");
    }

    private void pickDate(LocalDate day) {
        device.tap("tv_attendance_calendar");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1,
                day.getDayOfMonth());
        // button1 is the id Android gives a dialog's positive button.
        device.tap("button1");
    }

    @Test
    public void aStudentsMonthCalendarShowsDotsAndEachDaysRecords() {
        LocalDate today = LocalDate.now();
        open("/student/attendance", new Bundle());
        device.tap("张小明");
        assertTrue(device.top() instanceof AttendanceDetailsActivity);
        assertEquals("(07:30-16:30)", text("tv_time"));
        // Today's dot has the colour for the normal 入校 record; yesterday's below has the one for a
        // late record.
        assertEquals(0xff41bc55, dot(today));
        assertTrue(device.screen().contains("tv_action_type: 入校\ntv_action_time: 07:21\ntv_status: 正常"));

        LocalDate yesterday = today.minusDays(1);
        // On the 1st of a month yesterday lies in the previous month, which the calendar must show
        // before its day can be tapped.
        if (yesterday.getMonth() != today.getMonth()) {
            device.tap("calendar_prev");
        }
        device.tap(String.valueOf(yesterday.getDayOfMonth()));
        assertEquals(yesterday.toString(), text("tv_calendar_time"));
        assertEquals(0xffffa000, dot(yesterday));
        assertTrue(device.screen().contains("tv_action_time: 07:48\ntv_status: 迟到"));
        assertTrue(lastRequest("/sc/attendance/student/detail").contains("\"date\":\"" + yesterday + "\""));

        device.tap("calendar_prev");
        // The expected selection is the 1st of the month before yesterday's, but no earlier than
        // 34 days before today: if today is the 3rd after a 31-day month, that 1st is 33 days back
        // and kept; if today is the 31st, it is over 34 days back, so the day 34 days before today
        // is used.
        LocalDate selected = yesterday.minusMonths(1).withDayOfMonth(1);
        selected = selected.isBefore(today.minusDays(34)) ? today.minusDays(34) : selected;
        assertEquals(selected.toString(), text("tv_calendar_time"));
        // The title is the year and the two-digit month, such as 年 followed by 03月 for the third
        // month.
        assertEquals(String.format("%d年%02d月", selected.getYear(), selected.getMonthValue()), text("calendar_title"));
        assertTrue(lastRequest("/sc/attendance/student/statistics").contains("\"date\":\"" + selected + "\""));
        assertTrue(device.find(String.valueOf(selected.getDayOfMonth())).isSelected());
        boolean dots = false;
        // Walks from the selected day to the end of its month.
        for (LocalDate day = selected; day.getMonth() == selected.getMonth(); day = day.plusDays(1)) {
            // A dot counts when its alpha byte is non-zero; >>> keeps the shift unsigned, since
            // opaque colours are negative ints.
            dots |= dot(day) >>> 24 != 0;
        }
        assertTrue(dots);
    }

    @Test
    public void anExpiredLoginShowsTheServersMessage() {
        login();
        device.server.tokens.clear();
        ARouter.getInstance().build("/student/my").navigation(device.top());
        device.settle();
        // The rejected token's message from the server is shown as the toast text.
        assertEquals("登录已失效，请重新登录", Device.lastToast());
    }
}
