/*
 * Posts a forum entry in two asynchronous requests that the view calls separately. uploadImage
 * sends local image files as multipart parts and returns the server's ImagesUploaderResponseBean
 * to the view. commit sends the description, school id, user id and a picture path list as a
 * ForumCommitRequestBean. Each request is wrapped in showLoading and hideLoading, and each ends in
 * exactly one of three view calls: a success callback, a toast with the server message or the
 * request_was_aborted fallback, or networkError when the call itself fails.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ForumCommitRequestBean;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.ForumCommitContract;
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

public class ForumCommitPresenter<V extends ForumCommitContract.View> extends BasePresenter<V> implements ForumCommitContract.Presenter<V> {

    @Override
    public void commit(String desc, long schoolId, long userId, List<String> picPaths) {
        // No request is made while no view is attached.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // picPaths is sent as given; this method does not upload files or check the paths.
            ForumCommitRequestBean forumCommitRequestBean = new ForumCommitRequestBean(desc, schoolId, userId, picPaths);
            ApiManager.getInstance().createApi(ApiService.class).forumCommit(forumCommitRequestBean)
                    .enqueue(new Callback<BaseBean>() {
                        @Override
                        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                            // The view can be detached during the request, so it is checked again
                            // before hideLoading and any UI call.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // Success requires a 2xx status, a non-null body and a business
                                // code of 0. The fixed toast is shown before commitSuccess.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    getMvpView().showToast("提交成功");
                                    getMvpView().commitSuccess();
                                } else {
                                    // Retrofit leaves body() null on non-2xx replies, which
                                    // selects the request_was_aborted text. An empty server
                                    // message also falls back to it.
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
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Each path adds one form part named "files" under the file's own name, so N paths give N
        // parts with the same field name.
        if (picPaths != null) {
            for (String path : picPaths) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), requestBody);
            }
        }
        // The upload is enqueued even without a view; only showLoading depends on the check.
        if (AndroidUtils.checkNotNull(getMvpView()))
            getMvpView().showLoading();
        // The parts of the built body, not the body itself, go to imageUploader.
        ApiManager.getInstance().createApi(ApiService.class).imageUploader(builder.build().parts())
                .enqueue(new Callback<ImagesUploaderResponseBean>() {
                    @Override
                    public void onResponse(Call<ImagesUploaderResponseBean> call, Response<ImagesUploaderResponseBean> response) {
                        if (AndroidUtils.checkNotNull(getMvpView())) {
                            getMvpView().hideLoading();
                            // The whole ImagesUploaderResponseBean is handed to the view only when
                            // the status is 2xx, the body is present and its code is 0.
                            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                ImagesUploaderResponseBean imagesUploaderResponseBean = response.body();
                                getMvpView().uploadImageSuccess(imagesUploaderResponseBean);
                            } else {
                                // Every other reply, including a 401 status, takes this toast
                                // branch.
                                getMvpView().showToast(response.body() == null || AndroidUtils.isEmpty(response.body().getMessage()) ?
                                        getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ImagesUploaderResponseBean> call, Throwable t) {
                        // Reached on transport failure rather than on an error status; the view is
                        // checked because it may already be gone.
                        if (AndroidUtils.checkNotNull(getMvpView())) {
                            getMvpView().hideLoading();
                            getMvpView().networkError();
                        }
                    }
                });
    }
}
