/*
 * Loads a student's details and a paged list of that student's alarm records for the view.
 * getStudentDetails shows loading, fetches by studentId and delivers the result through
 * setStudentDetailsData. getExceptionRecord fetches one page through getStudentAlarmList and
 * delivers it through setExceptionRecord. The two are separate requests that share only the
 * attached view, and only the first one drives the loading indicator. Both treat a 2xx reply with
 * body code 0 as success, show the server message or a fallback as a toast otherwise, and call
 * networkError on a transport failure.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.AlarmListBean;
import com.peldavik.securityschool.teacher.bean.StudentDetailsBean;
import com.peldavik.securityschool.teacher.bean.StudentInfo;
import com.peldavik.securityschool.teacher.contract.StudentDetailsContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentDetailsPresenter<V extends StudentDetailsContract.View> extends BasePresenter<V> implements StudentDetailsContract.Presenter<V>{
    @Override
    public void getStudentDetails(long studentId) {
        // Without a view that passes checkNotNull, neither loading nor the request starts.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class)
                    .getStudentDetails(studentId)
                    .enqueue(new Callback<StudentDetailsBean>() {
                        @Override
                        public void onResponse(Call<StudentDetailsBean> call, retrofit2.Response<StudentDetailsBean> response) {
                            // The view is fetched and checked again because this runs after
                            // getStudentDetails has returned.
                            if(AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // The conditions are evaluated left to right, so getCode is never
                                // called on a null body.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    StudentDetailsBean studentDetailsBean = response.body();
                                    getMvpView().setStudentDetailsData(studentDetailsBean);
                                } else {
                                    // A non-2xx reply has no body in Retrofit, so it shows the
                                    // request_was_aborted string; a 2xx reply with a non-zero code
                                    // shows the server's message when one is present.
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StudentDetailsBean> call, Throwable t) {
                            if(AndroidUtils.checkNotNull(getMvpView())) {
                                // Loading is cleared before the error is reported, which matches
                                // the success path.
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }

    /**
     * getExceptionRecord neither shows nor hides loading, so fetching another page leaves the
     * indicator as it is.
     */
    @Override
    public void getExceptionRecord(int pageNo,int pageSize, long studentId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            // pageNo, pageSize and studentId go into the request body as given; nothing checks
            // their range here, so a pageSize of 0 is sent unchanged.
            StudentInfo studentInfo = new StudentInfo(pageNo,pageSize,studentId);
            ApiManager.getInstance().createApi(ApiService.class)
                    .getStudentAlarmList(studentInfo)
                    .enqueue(new Callback<AlarmListBean>() {
                        @Override
                        public void onResponse(Call<AlarmListBean> call, retrofit2.Response<AlarmListBean> response) {
                            if(AndroidUtils.checkNotNull(getMvpView())) {
                                // A page counts as delivered only for a 2xx status with a parsed
                                // body whose code is 0.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    AlarmListBean alarmListBean = response.body();
                                    getMvpView().setExceptionRecord(alarmListBean);
                                } else {
                                    // A failed page shows a toast and does not call
                                    // setExceptionRecord, so the view receives no data for that
                                    // page.
                                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AlarmListBean> call, Throwable t) {
                            // A transport failure reports networkError only; there is no loading
                            // state to clear on this path.
                            if(AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }
}
