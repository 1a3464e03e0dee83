/*
 * Shows one day's attendance for the class stored in preferences: counts for late, left-early and
 * abnormal students, plus a list of per-student records. initUi reads the school id, class id and
 * class name, sets the date to today and attaches the presenter. initData, the network-error retry
 * and the date picker all request data for mClassId, mDate and mSchoolId, and the answer returns
 * through setData. setData also stores the attendance window and the earliest selectable day,
 * which the date picker and the per-student details screen use.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.DateUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.StudentAttendanceAdapter;
import com.peldavik.securityschool.teacher.bean.StudentAttendanceBean;
import com.peldavik.securityschool.teacher.contract.StudentAttendanceContract;
import com.peldavik.securityschool.teacher.presenter.StudentAttendancePresenter;

import java.util.Calendar;
import java.util.Date;

@Route(path = "/student/attendance")
public class StudentAttendanceActivity extends BaseTopBarActivity implements StudentAttendanceContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_attendance_calendar)
    TextView tvAttendanceCalendar;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_late_count)
    TextView tvLateCount;
    @BindView(R.id.tv_total_person)
    TextView tvTotalPerson;
    @BindView(R.id.tv_leave_early_count)
    TextView tvLeaveEarlyCount;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_abnormal_count)
    TextView tvAbnormalCount;
    @BindView(R.id.ll_all)
    LinearLayout llAll;


    StudentAttendancePresenter<StudentAttendanceActivity> mPresenter;

    StudentAttendanceAdapter mAdapter;

    /**
     * Selected day in yyyy-MM-dd form; the label shows it with the dashes replaced by dots.
     */
    String mDate;
    long mSchoolId;
    long mClassId;
    String mClassName;
    /**
     * startTime is the first ten characters of the response's byDay value and leaves the date
     * picker disabled while empty; endTime holds the server's "now" and mTime holds the byHour
     * window. All three are forwarded to the details screen.
     */
    String startTime;
    String endTime;
    String mTime;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_attendance;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.student_attendance);
        mSchoolId = PreferenceUtils.getInstance(App.getInstance()).getSchoolId();
        mClassId = PreferenceUtils.getInstance(App.getInstance()).getClassId();
        mClassName = PreferenceUtils.getInstance(App.getInstance()).getClassName();

        mDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        mPresenter = new StudentAttendancePresenter<>();
        mPresenter.onAttach(this);

        tvDate.setText(mDate.replace("-", "."));
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StudentAttendanceAdapter();
        rvMember.setAdapter(mAdapter);
        initLoadView(llAll);
    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    protected void initData() {
        mPresenter.getData(mClassId, mDate, mSchoolId);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        // The retry repeats the request for whichever date is currently selected.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getData(mClassId, mDate, mSchoolId);
            }
        });
    }

    @OnClick(R.id.tv_attendance_calendar)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_attendance_calendar:
                // Until a response has supplied startTime, tapping the calendar does nothing.
                if (!AndroidUtils.isEmpty(startTime)) {
                    // Fixed offsets expect yyyy-MM-dd: year at characters 0–3, month at 5–6, day
                    // at 8–9; a shorter string or one with non-digits at those positions throws.
                    int sYear = Integer.parseInt(startTime.substring(0, 4));
                    int sMonth = Integer.parseInt(startTime.substring(5, 7));
                    int sDay = Integer.parseInt(startTime.substring(8, 10));
                    Calendar calendar_end = Calendar.getInstance();
                    calendar_end.setTimeInMillis(System.currentTimeMillis());
                    Calendar calendar_start = Calendar.getInstance();
                    // Calendar months count from 0, so a month part of "03" is set as 2.
                    calendar_start.set(sYear, sMonth - 1, sDay);
                    // The picker allows days from startTime up to now and shows year, month and
                    // day only, as the boolean array selects. It opens on today, not on the
                    // selected day, and a selection reloads the data and the label.
                    new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                            mPresenter.getData(mClassId, mDate, mSchoolId);
                            tvDate.setText(mDate.replace("-", "."));
                        }
                    }).setRangDate(calendar_start, calendar_end).setTitleBgColor(getResources().getColor(R.color.white))
                            .setCancelColor(getResources().getColor(R.color.app_font_green))
                            .setSubmitColor(getResources().getColor(R.color.app_font_green))
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setDate(calendar_end).build().show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }

    }

    @Override
    public void setData(StudentAttendanceBean bean) {
        restore();
        // Only a non-empty record list counts as data; a null anywhere along the chain leads to
        // the empty branch.
        if (bean != null && bean.getData() != null && bean.getData().getStudentRecordList() != null && bean.getData().getStudentRecordList().size() > 0) {
            mAdapter.setNewData(bean.getData().getStudentRecordList());
            tvTotalCount.setText("" + bean.getData().getStudentCount());////班级总人数
            tvLateCount.setText("" + bean.getData().getLateCount());
            tvLeaveEarlyCount.setText("" + bean.getData().getLeaveCount());
            tvAbnormalCount.setText("" + bean.getData().getAbnormalCount());
            if (bean.getData().getAttendanceInfo() != null) {
                // The title joins the class name with the byHour window, with "~" turned into "-".
                tvClassName.setText(mClassName + "考勤(" + bean.getData().getAttendanceInfo().getByHour().replace("~", "-") + ")");
                mTime = bean.getData().getAttendanceInfo().getByHour();
                // If byDay is empty, startTime keeps the value from an earlier response.
                if (!AndroidUtils.isEmpty(bean.getData().getAttendanceInfo().getByDay())) {
                    startTime = bean.getData().getAttendanceInfo().getByDay().substring(0, 10);
                }
                endTime = bean.getData().getNow();
            }
        } else {
            // With no records the list is emptied and the empty view shown, and no one is late, left
            // early or abnormal. The class total and the title's hours do not depend on the date.
            tvLateCount.setText("0");
            tvLeaveEarlyCount.setText("0");
            tvAbnormalCount.setText("0");
            View emptyView = LayoutInflater.from(this).inflate(R.layout.item_small_empty_view, rvMember, false);
            mAdapter.setEmptyView(emptyView);
            mAdapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current list, which setData replaced for the shown
        // day.
        StudentAttendanceBean.DataBean.StudentRecordListBean studentRecordListBean = mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("studentId", studentRecordListBean.getStudentId());
        bundle.putString("date", mDate);
        bundle.putString("mTime", mTime);
        bundle.putString("name", studentRecordListBean.getName());
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        start("/student/attendance/details", bundle);
    }
}
