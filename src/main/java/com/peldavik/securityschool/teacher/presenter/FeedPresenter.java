/*
 * Sends user feedback through two asynchronous requests that the view calls separately.
 * uploadImage posts local image files as multipart parts and hands the server's
 * ImagesUploaderResponseBean back to the view. commit posts the text, operator id, user type and
 * an image list as a FeedInfo. Both wrap their request in showLoading and hideLoading and report
 * through the FeedContract view: a success callback, a toast with the server message or a fallback
 * string, or networkError on transport failure. The image list given to commit is forwarded as
 * passed; this presenter does not tie it to an upload result itself.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.FeedInfo;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.FeedContract;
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

public class FeedPresenter<V extends FeedContract.View> extends BasePresenter<V> implements FeedContract.Presenter<V> {

    @Override
    public void commit(String content, long operatorId, String userType, List<String> images) {
        // Without an attached view, commit makes no request at all.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            FeedInfo feedInfo = new FeedInfo(content, operatorId, userType, images);
            ApiManager.getInstance().createApi(ApiService.class).feedCommit(feedInfo)
                    .enqueue(new Callback<BaseBean>() {
                        @Override
                        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                            // The view is checked again because it can be detached before the
                            // reply arrives.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // A 2xx status, a non-null body and code 0 count as success. The
                                // fixed toast is shown before commitSuccess so the view can react
                                // after the message is queued.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    getMvpView().showToast("提交成功");
                                    getMvpView().commitSuccess();
                                } else {
                                    // Non-2xx replies have a null body in Retrofit and get the
                                    // request_was_aborted text. Otherwise the body's message is
                                    // shown when it is not empty.
                                    getMvpView().showToast(response.body() == null || AndroidUtils.isEmpty(response.body().getMessage()) ?
                                            getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseBean> call, Throwable t) {
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }

    @Override
    public void uploadImage(List<String> picPaths) {
        // Each path becomes one form part named "files" carrying the file's name, so two paths
        // give two parts under the same field. The file content is read when the request body is
        // written, not here.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (picPaths != null) {
            for (String path : picPaths) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), requestBody);
            }
        }
        // Unlike commit, the upload is enqueued even when no view is attached; only the loading
        // indicator is skipped.
        if (AndroidUtils.checkNotNull(getMvpView()))
            getMvpView().showLoading();
        // Only the part list of the built body is passed on, so the API method receives the files
        // as separate multipart parts.
        ApiManager.getInstance().createApi(ApiService.class).imageUploader(builder.build().parts())
                .enqueue(new Callback<ImagesUploaderResponseBean>() {
                    @Override
                    public void onResponse(Call<ImagesUploaderResponseBean> call, Response<ImagesUploaderResponseBean> response) {
                        if (AndroidUtils.checkNotNull(getMvpView())) {
                            getMvpView().hideLoading();
                            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                ImagesUploaderResponseBean imagesUploaderResponseBean = response.body();
                                getMvpView().uploadImageSuccess(imagesUploaderResponseBean);
                            } else if (response.code() == 401) {
                                getMvpView().exit();
                            } else {
                                getMvpView().showToast(response.body() == null || AndroidUtils.isEmpty(response.body().getMessage()) ?
                                        getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ImagesUploaderResponseBean> call, Throwable t) {
                        // Transport failures such as no connection or a timeout arrive here rather
                        // than in onResponse.
                        if (AndroidUtils.checkNotNull(getMvpView())) {
                            getMvpView().hideLoading();
                            getMvpView().networkError();
                        }
                    }
                });
    }
}
