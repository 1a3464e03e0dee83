package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.phone.Device;
import com.peldavik.securityschool.teacher.activity.AttendanceDetailsActivity;

import org.junit.Test;

import java.time.LocalDate;

public class StudentsTest extends AppTestCase {

    private void open(String path, Bundle extras) {
        login();
        ARouter.getInstance().build(path).with(extras).navigation(device.top());
        device.settle();
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private String lastRequest(String path) {
        for (int i = device.server.log.size() - 1; i >= 0; i--) {
            if (device.server.log.get(i).startsWith(path)) {
                return device.server.log.get(i);
            }
        }
        return "";
    }

    /** The colour of the day's dot in the calendar, 0 for none. */
    private int dot(LocalDate day) {
        GradientDrawable dot = (GradientDrawable) ((TextView) device.find(String.valueOf(day.getDayOfMonth()))).getCompoundDrawables()[3];
        return dot == null ? 0 : dot.getColor().getDefaultColor();
    }

    @Test
    public void myStudentsListsTheClassAndSearchFiltersByName() {
        open("/student/my", new Bundle());
        assertEquals("三年级二班(6)", text("tv_title"));
        device.find("iv_avatar");
        assertTrue(device.screen().contains("tv_name: 张小明") && device.screen().contains("tv_name: 赵磊"));

        device.type("et_search", "王");
        assertEquals("三年级二班(1)", text("tv_title"));
        assertTrue(device.screen().contains("tv_name: 王芳"));
        assertFalse(device.screen().contains("张小明"));
        assertTrue(lastRequest("/sc/teacher/student/list").contains("\"keyword\":\"王\""));

        device.type("et_search", "钱");
        device.find("没有找到学生");
        assertFalse(device.screen().contains("王芳"));
    }

    @Test
    public void aStudentsMonthCalendarShowsDotsAndEachDaysRecords() {
        LocalDate today = LocalDate.now();
        Bundle extras = new Bundle();
        extras.putLong("studentId", 5001);
        extras.putString("date", today.toString());
        extras.putString("mTime", "07:30~16:30");
        extras.putString("name", "张小明");
        extras.putString("startTime", today.minusDays(34).toString());
        extras.putString("endTime", today.toString());
        open("/student/attendance/details", extras);
        assertTrue(device.top() instanceof AttendanceDetailsActivity);
        assertEquals("(07:30-16:30)", text("tv_time"));
        assertEquals(0xff41bc55, dot(today));
        assertTrue(device.screen().contains("tv_action_type: 入校\ntv_action_time: 07:21\ntv_status: 正常"));

        LocalDate yesterday = today.minusDays(1);
        if (yesterday.getMonth() != today.getMonth()) {
            device.tap("calendar_prev");
        }
        device.tap(String.valueOf(yesterday.getDayOfMonth()));
        assertEquals(yesterday.toString(), text("tv_calendar_time"));
        assertEquals(0xffffa000, dot(yesterday));
        assertTrue(device.screen().contains("tv_action_time: 07:48\ntv_status: 迟到"));
        assertTrue(lastRequest("/sc/attendance/student/detail").contains("\"date\":\"" + yesterday + "\""));

        device.tap("calendar_prev");
        LocalDate selected = yesterday.minusMonths(1).withDayOfMonth(1);
        selected = selected.isBefore(today.minusDays(34)) ? today.minusDays(34) : selected;
        assertEquals(selected.toString(), text("tv_calendar_time"));
        assertEquals(String.format("%d年%02d月", selected.getYear(), selected.getMonthValue()), text("calendar_title"));
        assertTrue(lastRequest("/sc/attendance/student/statistics").contains("\"date\":\"" + selected + "\""));
        assertTrue(device.find(String.valueOf(selected.getDayOfMonth())).isSelected());
        boolean dots = false;
        for (LocalDate day = selected; day.getMonth() == selected.getMonth(); day = day.plusDays(1)) {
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
        assertEquals("登录已失效，请重新登录", Device.lastToast());
    }
}
