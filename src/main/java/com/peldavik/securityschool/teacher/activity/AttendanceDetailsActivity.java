/*
 * Shows one student's attendance for a chosen day next to a month calendar whose days carry
 * colored status points. initUi reads the student, date, name and valid date range from the
 * launching intent, limits the calendar to that range, scrolls to the date, and asks the presenter
 * for both the month statistics and the day's detail. The presenter answers through
 * setStudentStatistics, which turns each day in range into a colored scheme Calendar for the
 * calendar view, and setStudentDetail, which rebuilds listItem from leave and arrive/leave records
 * for the list adapter. Selecting a day asks for the detail again, and for the statistics too when
 * the selection did not come from a click. Every date string is cut at fixed offsets, so each must
 * begin with yyyy-MM-dd.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.DateUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.AttendanceAdapter;
import com.peldavik.securityschool.teacher.adapter.StudentLeaveAdapter;
import com.peldavik.securityschool.teacher.bean.AttendanceStudentDetailBean;
import com.peldavik.securityschool.teacher.bean.StudentRecordVosBean;
import com.peldavik.securityschool.teacher.bean.StudentStatisticsBean;
import com.peldavik.securityschool.teacher.calendarView.Calendar;
import com.peldavik.securityschool.teacher.calendarView.CalendarLayout;
import com.peldavik.securityschool.teacher.calendarView.CalendarView;
import com.peldavik.securityschool.teacher.calendarView.PointColorBean;
import com.peldavik.securityschool.teacher.contract.AttendanceDetailsContract;
import com.peldavik.securityschool.teacher.presenter.AttendanceDetailsPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤详情
 */
@Route(path = "/student/attendance/details")
public class AttendanceDetailsActivity extends BaseTopBarActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, AttendanceDetailsContract.View, CalendarView.OnMonthChangeListener {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    /**
     * Inflated in initUi and added as the header of attendanceAdapter, so it scrolls together with
     * the attendance rows.
     */
    View mCalendarHeaderView;
    TextView tvCalendarTime;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Lives inside the header view, not the activity layout, so it is looked up from
     * mCalendarHeaderView rather than bound with ButterKnife.
     */
    RecyclerView leave_recyclerView;

    AttendanceDetailsPresenter<AttendanceDetailsActivity> mPresenter;
    AttendanceAdapter attendanceAdapter;
    StudentLeaveAdapter studentLeaveAdapter;
    /**
     * Together with invalidtime, the bounds setStudentStatistics checks each day against before
     * drawing its point.
     */
    Date effectivetime;
    Date invalidtime;
    /**
     * mSchoolId and mClassId come from preferences and mStudentId from the intent; all three go
     * into every presenter request.
     */
    long mStudentId, mSchoolId, mClassId;
    String mDate, mTime, mName, mStartTime, mEndTime;
    /**
     * Replaced by setStudentDetail on each response, and getList appends into it, so it must exist
     * before getList runs.
     */
    List<StudentRecordVosBean> listItem;

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attendance_details;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.attendance_details);
        setViewLine(View.GONE);
        // Attached before any request is made and detached in onDestroy.
        mPresenter = new AttendanceDetailsPresenter<>();
        mPresenter.onAttach(this);
        mSchoolId = PreferenceUtils.getInstance(App.getInstance()).getSchoolId();
        mClassId = PreferenceUtils.getInstance(App.getInstance()).getClassId();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        //日历头部布局
        mCalendarHeaderView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_calendar_header, null);
        leave_recyclerView = mCalendarHeaderView.findViewById(R.id.leave_recyclerView);
        tvCalendarTime = mCalendarHeaderView.findViewById(R.id.tv_calendar_time);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        leave_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建adapter
        studentLeaveAdapter = new StudentLeaveAdapter();
        leave_recyclerView.setAdapter(studentLeaveAdapter);

        //创建adapter
        attendanceAdapter = new AttendanceAdapter();
        attendanceAdapter.addHeaderView(mCalendarHeaderView);
        recyclerView.setAdapter(attendanceAdapter);
        // A missing studentId extra gives 0.
        mStudentId = getIntent().getLongExtra("studentId", 0);
        mDate = getIntent().getStringExtra("date");
        mTime = getIntent().getStringExtra("mTime");
        mName = getIntent().getStringExtra("name");
        mStartTime = getIntent().getStringExtra("startTime");
        mEndTime = getIntent().getStringExtra("endTime");

        //若范围为从 2019-1-1  到2055-12-31,则setRange（2019,1,1,2055,12,31）
        effectivetime = DateUtils.strToDate(mStartTime);
        invalidtime = DateUtils.strToDate(mEndTime);
        // Offsets 0-4, 5-7 and 8-10 read yyyy-MM-dd; for example "2019-03-05" gives year 2019,
        // month 3, day 5.
        int startYear = Integer.parseInt(mStartTime.substring(0, 4));
        int startMonth = Integer.parseInt(mStartTime.substring(5, 7));
        int startDay = Integer.parseInt(mStartTime.substring(8, 10));
        int endYear = Integer.parseInt(mEndTime.substring(0, 4));
        int endMonth = Integer.parseInt(mEndTime.substring(5, 7));
        int endDay = Integer.parseInt(mEndTime.substring(8, 10));
        calendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        // The starting day is cut from mDate in the same way and also used for the header text and
        // weekday.
        int year = Integer.parseInt(mDate.substring(0, 4));
        int month = Integer.parseInt(mDate.substring(5, 7));
        int day = Integer.parseInt(mDate.substring(8, 10));
        calendarView.scrollToCalendar(year, month, day);
        tvName.setText(AndroidUtils.getText(mName));
        // For example "2019-03-05" is shown as "2019.03.05" followed by the weekday text from
        // DateUtils.
        tvDate.setText(AndroidUtils.getText(mDate).replace("-", ".") + DateUtils.CalculateWeekDay(year, month, day));
        // For example a time of "08:00~17:00" is shown as "(08:00-17:00)"; an empty one shows
        // nothing.
        tvTime.setText(AndroidUtils.isEmpty(mTime) ? "" : ("(" + mTime.replace("~", "-") + ")"));

        // Point types 0 to 3 are the same types getSchemeCalendar sets in setStudentStatistics:
        // other, NORMAL, LATE and ABNORMAL.
        Map<Integer, PointColorBean> colorBeanMap = new HashMap<>();
        PointColorBean defaultColor = new PointColorBean(0, 0xffffff);
        PointColorBean NORMALColor = new PointColorBean(1, 0xff41bc55);
        PointColorBean LATEColor = new PointColorBean(2, 0xffffa000);
        PointColorBean ABNORMALColor = new PointColorBean(3, 0xffff4e00);
        colorBeanMap.put(defaultColor.getPointType(), defaultColor);
        colorBeanMap.put(NORMALColor.getPointType(), NORMALColor);
        colorBeanMap.put(LATEColor.getPointType(), LATEColor);
        colorBeanMap.put(ABNORMALColor.getPointType(), ABNORMALColor);
        calendarView.initPointColors(colorBeanMap);
        // Both requests use the starting date from the intent; each reply comes back through its
        // own setter.
        mPresenter.getStudentStatistics(mClassId, mDate, mStudentId, mSchoolId);
        mPresenter.getStudentDetail(mClassId, mDate, mStudentId, mSchoolId);
        initLoadView(llAll);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds one day's calendar entry with a color, text and point type; besides the main scheme
     * it adds an empty Scheme and two fixed green text schemes.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text, int type) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        calendar.setPointType(type);
        return calendar;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        // The retry asks again with mDate, the date from the intent, since selecting a day does
        // not change mDate.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getStudentStatistics(mClassId, mDate, mStudentId, mSchoolId);
                mPresenter.getStudentDetail(mClassId, mDate, mStudentId, mSchoolId);
            }
        });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Zero-pads month and day, so March 5 gives "03" and "05", and time has the same
        // yyyy-MM-dd form as the intent dates.
        String month = calendar.getMonth() > 9 ? (calendar.getMonth() + "") : (0 + "" + calendar.getMonth());
        String day = calendar.getDay() > 9 ? (calendar.getDay() + "") : (0 + "" + calendar.getDay());
        String time = calendar.getYear() + "-" + month + "-" + day;
        tvDate.setText(time.replace("-", ".") + DateUtils.CalculateWeekDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        tvCalendarTime.setText(time);
        // The detail is always reloaded for the new day; the statistics are reloaded only when the
        // selection was not made by a click.
        mPresenter.getStudentDetail(mClassId, time, mStudentId, mSchoolId);
        if (!isClick) {
            mPresenter.getStudentStatistics(mClassId, time, mStudentId, mSchoolId);
        }
    }

    @Override
    public void onYearChange(int year) {
        Log.e("eee", "year" + year);
    }


    //每天的考勤详情
    @Override
    public void setStudentDetail(AttendanceStudentDetailBean attendanceStudentDetailBean) {
        restore();
        // A fresh list on each reply, so rows of the previously shown day do not remain.
        listItem = new ArrayList<>();

        if (attendanceStudentDetailBean != null && attendanceStudentDetailBean.getData() != null) {

            //获取请假信息
            if (attendanceStudentDetailBean.getData().getBoList() != null && attendanceStudentDetailBean.getData().getBoList().size() > 0) {
                List<AttendanceStudentDetailBean.DataBean.BoListBean> boListBeanList = attendanceStudentDetailBean.getData().getBoList();
                for (int i = 0; i < boListBeanList.size(); i++) {
                    // Each leave becomes a row with its leave type as title, "begin~end" as the
                    // time and status NORMAL.
                    StudentRecordVosBean leaveListBean = new StudentRecordVosBean(boListBeanList.get(i).getLeaveType(), boListBeanList.get(i).getBeginTime() + "~" + boListBeanList.get(i).getEndTime(), "NORMAL");
                    listItem.add(leaveListBean);
                }

            }
            //获取考勤信息
            if (attendanceStudentDetailBean.getData().getStudentAttendanceRecordVos() != null && attendanceStudentDetailBean.getData().getStudentAttendanceRecordVos().size() > 0) {
                // getList appends arrive and leave rows after the leave rows already in listItem.
                getList(attendanceStudentDetailBean.getData().getStudentAttendanceRecordVos());
            }

            //判断是否是节假日
            if (attendanceStudentDetailBean.getData().isRest()) {
                showToast("今天休息");
            }
            //判断是否需要没有任何考勤记录则用一个空布局填充
            if ((attendanceStudentDetailBean.getData().getBoList() == null || attendanceStudentDetailBean.getData().getBoList().size() <= 0) && !attendanceStudentDetailBean.getData().isRest() &&
                    (attendanceStudentDetailBean.getData().getStudentAttendanceRecordVos() == null || attendanceStudentDetailBean.getData().getStudentAttendanceRecordVos().size() <= 0)) {
                StudentRecordVosBean leaveListBean = new StudentRecordVosBean(" ", " ", "ABNORMAL");
                leaveListBean.setFirst(true);
                leaveListBean.setLast(true);
                listItem.add(leaveListBean);
            }
            //设置adapter
            attendanceAdapter.setNewData(listItem);
        }
    }

    /**
     * For each record the arrive row goes before the leave row, and either is skipped when null;
     * it appends to listItem and returns that same list.
     */
    public List<StudentRecordVosBean> getList(List<AttendanceStudentDetailBean.DataBean.StudentAttendanceRecordVosBean> listArray) {

        for (int i = 0; i < listArray.size(); i++) {
            AttendanceStudentDetailBean.DataBean.StudentAttendanceRecordVosBean.ArriveTimeVoBean arriveTimeVoBean = listArray.get(i).getArriveTimeVo();
            AttendanceStudentDetailBean.DataBean.StudentAttendanceRecordVosBean.LeaveTimeVoBean leaveTimeVoBean = listArray.get(i).getLeaveTimeVo();
            if (arriveTimeVoBean != null) {
                StudentRecordVosBean recordVosBean = new StudentRecordVosBean("arriveTimeVo", arriveTimeVoBean.getArriveTime(), arriveTimeVoBean.getStatus());
                listItem.add(recordVosBean);
            }
            if (leaveTimeVoBean != null) {
                StudentRecordVosBean recordVosBean = new StudentRecordVosBean("leaveTimeVo", leaveTimeVoBean.getLeaveTime(), leaveTimeVoBean.getStatus());
                listItem.add(recordVosBean);
            }
        }
        return listItem;
    }

    //考勤统计
    @Override
    public void setStudentStatistics(StudentStatisticsBean studentStatisticsBean) {
        restore();
        // With a null or empty calendar list nothing is redrawn, so the points already on the
        // calendar stay.
        if (studentStatisticsBean != null && studentStatisticsBean.getData() != null && studentStatisticsBean.getData().getAttendanceCalendarVos() != null && studentStatisticsBean.getData().getAttendanceCalendarVos().size() > 0) {
            List<StudentStatisticsBean.DataBean.AttendanceCalendarVosBean> list = studentStatisticsBean.getData().getAttendanceCalendarVos();
            List<StudentStatisticsBean.DataBean.AttendanceCalendarVosBean> notInDateDays = new ArrayList<>();
            if (studentStatisticsBean.getData().getNotInDate() != null && studentStatisticsBean.getData().getNotInDate().size() > 0) {
                List<String> notInDates = studentStatisticsBean.getData().getNotInDate();
                // The break stops after the first matching date, so each day is collected at most
                // once even if notInDate repeats it.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < notInDates.size(); j++) {
                        String date = list.get(i).getDay();
                        if (date.equals(notInDates.get(j))) {
                            notInDateDays.add(list.get(i));
                            break;
                        }
                    }
                }
            }
            //删除不在有效时间范围内的点
            list.removeAll(notInDateDays);
            // Keyed by the Calendar's string form as the calendar view's scheme map expects.
            Map<String, Calendar> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                String date = list.get(i).getDay();
                int year = Integer.parseInt(date.substring(0, 4));
                int month = Integer.parseInt(date.substring(5, 7));
                int day = Integer.parseInt(date.substring(8, 10));
                Date currentTime = DateUtils.strToDate(date);
                // Days outside effectivetime..invalidtime get no point at all.
                boolean inRange = DateUtils.belongCalendar(currentTime, effectivetime, invalidtime);
                //判断日期是否在有效时间内
                if (inRange) {
                    //若是正常考勤，则画绿色点
                    if ("NORMAL".equals(list.get(i).getStatus())) {
                        map.put(getSchemeCalendar(year, month, day, 0xff41bc55, "正", 1).toString(),
                                getSchemeCalendar(year, month, day, 0xff41bc55, "正", 1));
                        //若是迟到考勤，则画橙色点
                    } else if ("LATE".equals(list.get(i).getStatus())) {
                        map.put(getSchemeCalendar(year, month, day, 0xffffa000, "正", 2).toString(),
                                getSchemeCalendar(year, month, day, 0xffffa000, "正", 2));
                        //若是异常考勤，则画红色点
                    } else if ("ABNORMAL".equals(list.get(i).getStatus())) {
                        map.put(getSchemeCalendar(year, month, day, 0xFFFF4E00, "正", 3).toString(),
                                getSchemeCalendar(year, month, day, 0xFFFF4E00, "正", 3));
                    } else {
                        map.put(getSchemeCalendar(year, month, day, 0xffffffff, "正", 0).toString(),
                                getSchemeCalendar(year, month, day, 0xffffffff, "正", 0));
                    }
                }
            }
            calendarView.setSchemeDate(map);
        }
    }

    /**
     * 解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached once and set to null, so later code checking mPresenter finds nothing to
        // detach.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.e("eee", "year" + year + "month" + month);
    }
}
