/*
 * Drives the teacher's profile screen: saving a new portrait, uploading photo files, checking for
 * a newer app version, and fetching statistics, the unread count and logout. Each method sends its
 * request asynchronously through ApiManager's ApiService and touches the view only after
 * re-reading it in the callback, because the callback runs later. A reply counts as success only
 * when it is HTTP-successful, has a body and carries code 0. Methods that show a loading indicator
 * hide it in both callbacks; the others never touch it.
 */
package com.peldavik.securityschool.teacher.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.bean.StatisticsBean;
import com.peldavik.securityschool.teacher.bean.StatisticsInfo;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.TeacherBean;
import com.peldavik.securityschool.teacher.bean.TeacherInfo;
import com.peldavik.securityschool.teacher.bean.UnReadCountBean;
import com.peldavik.securityschool.teacher.bean.UnReadCountInfo;
import com.peldavik.securityschool.teacher.contract.MyContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPresenter<V extends MyContract.View> extends BasePresenter<V> implements MyContract.Presenter<V> {

    @Override
    public void commit(String portrait, long operatorId) {
        // Nothing is sent when no view is attached. The portrait string and operator id travel
        // together in one TeacherInfo body.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            TeacherInfo teacherInfo = new TeacherInfo(portrait, operatorId);
            ApiManager.getInstance().createApi(ApiService.class).teacherModify(teacherInfo).enqueue(new Callback<TeacherBean>() {
                @Override
                public void onResponse(Call<TeacherBean> call, Response<TeacherBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    // On success the view is only told that the save worked; the response body is
                    // not passed on. Any other reply shows a toast but, unlike a transport
                    // failure, does not call networkError.
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        getMvpView().commitSuccess();
                    } else {
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<TeacherBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().hideLoading();
                    getMvpView().networkError();
                }
            });
        }
    }

    /**
     * Sends the given file paths as multipart parts, and on success passes the whole reply bean to
     * uploadImageSuccess.
     */
    @Override
    public void uploadImage(List<String> picPaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (picPaths != null && picPaths.size() > 0) {
            for (String path : picPaths) {
                File file = new File(path);
                // Each file becomes a part named "files" that carries its own file name, so two
                // paths yield two parts under the same field name. OkHttp reads the file's bytes
                // only when it writes the request.
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        } else {
            // With no photo there is nothing to send: OkHttp builds no multipart body without parts.
            return;
        }
        // The loading indicator depends on a view being present, but the upload below is sent
        // either way. Its callbacks repeat the check before touching the view.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
        }
        // Only the built body's parts are handed on, so the ApiService method receives the list of
        // parts rather than a MultipartBody.
        ApiManager.getInstance().createApi(ApiService.class).imageUploader(builder.build().parts()).enqueue(new Callback<ImagesUploaderResponseBean>() {
            @Override
            public void onResponse(Call<ImagesUploaderResponseBean> call, Response<ImagesUploaderResponseBean> response) {
                if (!AndroidUtils.checkNotNull(getMvpView())) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                    ImagesUploaderResponseBean imagesUploaderResponseBean = response.body();
                    getMvpView().uploadImageSuccess(imagesUploaderResponseBean);
                } else {
                    getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                }
            }

            @Override
            public void onFailure(Call<ImagesUploaderResponseBean> call, Throwable t) {
                if (!AndroidUtils.checkNotNull(getMvpView())) {
                    return;
                }
                getMvpView().hideLoading();
                getMvpView().networkError();
            }
        });
    }

    @Override
    public void getNewVersion(String role) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            // The role comes from the caller, while the platform is fixed as "ANDROID". This check
            // shows no loading indicator.
            ApiManager.getInstance().createApi(ApiService.class).syncVersionInfo(role,"ANDROID").enqueue(new Callback<SyncNewVersion>() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onResponse(Call<SyncNewVersion> call, Response<SyncNewVersion> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        SyncNewVersion syncNewVersion = response.body();
                        // The whole SyncNewVersion bean goes to the view, which decides what to do
                        // with it. Any other outcome here only shows a toast.
                        getMvpView().getNewVersionSuccess(syncNewVersion);
                    } else {
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<SyncNewVersion> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().networkError();
                }
            });
        }
    }

    @Override
    public void getStatistics(long classInfoId, long operatorId, long schoolId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            StatisticsInfo statisticsInfo = new StatisticsInfo(classInfoId, operatorId, schoolId);
            ApiManager.getInstance().createApi(ApiService.class).syncStatisticsInfo(statisticsInfo).enqueue(new Callback<StatisticsBean>() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onResponse(Call<StatisticsBean> call, Response<StatisticsBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    // There are three outcomes. Code 0 passes the bean on and code 109 calls
                    // exit(). Any other code, or an unsuccessful HTTP reply, makes no call to the
                    // view at all, not even a toast.
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        StatisticsBean statisticsBean = response.body();
                        getMvpView().setStatistics(statisticsBean);
                    } else if (response.isSuccessful() && response.body() != null && response.body().getCode() == 109) {
                        getMvpView().exit();
                    }
                }

                @Override
                public void onFailure(Call<StatisticsBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    // Only a transport failure reaches networkError here.
                    getMvpView().networkError();
                }
            });
        }
    }

    @Override
    public void getUnReadCount(String lastReadTime, long operatorId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            UnReadCountInfo unReadCountInfo = new UnReadCountInfo(lastReadTime, operatorId);
            ApiManager.getInstance().createApi(ApiService.class).getUnReadCount(unReadCountInfo).enqueue(new Callback<UnReadCountBean>() {
                @Override
                public void onResponse(Call<UnReadCountBean> call, Response<UnReadCountBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    // Same branching as statistics, except that any other outcome also shows a
                    // toast, using the server message when present and the request_was_aborted
                    // text otherwise.
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        UnReadCountBean unReadCountResponseBean = response.body();
                        if (unReadCountResponseBean != null) {
                            getMvpView().setUnReadCount(unReadCountResponseBean);
                        }
                    } else if (response.isSuccessful() && response.body() != null && response.body().getCode() == 109) {
                        getMvpView().exit();
                    } else {
                        getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                    }
                }

                @Override
                public void onFailure(Call<UnReadCountBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().networkError();
                }
            });
        }
    }

    @Override
    public void logOut() {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            // The logout request carries no body and takes no arguments.
            ApiManager.getInstance().createApi(ApiService.class).logOut().enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    // exit() is called for any reply, whatever its HTTP status or code, so the
                    // user leaves once the server has answered at all. Only a transport failure
                    // keeps them here, with networkError.
                    getMvpView().exit();
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    if (!AndroidUtils.checkNotNull(getMvpView())) {
                        return;
                    }
                    getMvpView().networkError();
                }
            });
        }
    }
}
