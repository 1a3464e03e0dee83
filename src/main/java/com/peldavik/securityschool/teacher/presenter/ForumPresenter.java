/*
 * Drives a forum list screen: it loads pages of forum posts and sends favourite, unfavourite, like
 * and unlike requests for a single post, passing each result to the attached view. Every method
 * builds a request bean, enqueues it on a Retrofit service from ApiManager and returns at once,
 * and the view is touched again only inside the callback. All callbacks share one rule: a 2xx
 * response whose body has code 0 is success, any other response shows the server's message or a
 * fallback string, and a transport failure calls networkError. The four post actions hand the
 * caller's list position back so the view can update just that row.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ForumBean;
import com.peldavik.securityschool.teacher.bean.ForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumRequestBean;
import com.peldavik.securityschool.teacher.contract.ForumContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumPresenter<V extends ForumContract.View> extends BasePresenter<V>
        implements ForumContract.Presenter<V> {
    @Override
    public void getData(boolean mine,int pageNo, int pageSize, long schoolId, long userId, boolean showLoading) {

        // Nothing is sent when no view is attached, so a call made after detach is dropped
        // silently.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            if (showLoading) {

                getMvpView().showLoading();
            }
            ForumRequestBean forumRequestBean = new ForumRequestBean(mine,pageNo, pageSize, schoolId, userId);
            ApiManager.getInstance().createApi(ApiService.class).getSchoolForum(forumRequestBean).enqueue(new Callback<ForumBean>() {
                @Override
                public void onResponse(Call<ForumBean> call, Response<ForumBean> response) {
                    // The callback runs after enqueue has returned and the view may have detached
                    // by then, so the view is checked again before any use.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();

                        // Success needs all three conditions: a 2xx status, a parsed body and code
                        // 0 inside it. For example, HTTP 200 with code 1 falls to the else branch.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            ForumBean message = response.body();
                            getMvpView().setData(message);
                        } else {
                            // Prefers the server's message. A null body, which is what Retrofit
                            // gives for non-2xx responses, or an empty message falls back to
                            // request_was_aborted.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                    ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                            // Unlike the post actions below, a rejected page load also calls
                            // networkError, so the list reaches its error state even when the
                            // server did answer.
                            getMvpView().networkError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForumBean> call, Throwable t) {
                    // Reached on transport errors such as no connection or a timeout, where there
                    // is no response to inspect.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }


    @Override
    public void getCollect(final String postId, long userId, final int position) {

        if (AndroidUtils.checkNotNull(getMvpView())) {


            // Always shows the spinner, unlike getData, which can skip it.
            getMvpView().showLoading();
            // The same bean of postId and userId serves all four post actions; only the ApiService
            // method differs.
            ForumCollectionRequestBean forumCollectionRequestBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumCollection(forumCollectionRequestBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();

                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            // Only the position is reported, with no post data, so the view must
                            // update that row from its own state.
                            getMvpView().setDataCollect(position);
                        } else {
                            // A rejected favourite shows only a toast; networkError is not called
                            // on this path.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                    ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        // A transport failure, by contrast, does call networkError after hiding
                        // the spinner.
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }

    @Override
    public void getCollectCancel(String postId, long userId, final int position) {

        if (AndroidUtils.checkNotNull(getMvpView())) {


            getMvpView().showLoading();
            ForumCollectionRequestBean forumCollectionRequestBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumCollectionCancel(forumCollectionRequestBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();

                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            getMvpView().setDataCollectCancel(position);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                    ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
    public void getPraise(String postId, long userId, final int position) {
        if (AndroidUtils.checkNotNull(getMvpView())) {


            getMvpView().showLoading();
            ForumCollectionRequestBean forumCollectionRequestBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumPraise(forumCollectionRequestBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();

                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            getMvpView().setDataPraise(position);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                    ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
    public void getPraiseCancel(String postId, long userId, final int position) {
        if (AndroidUtils.checkNotNull(getMvpView())) {


            getMvpView().showLoading();
            ForumCollectionRequestBean forumCollectionRequestBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumPraiseCancel(forumCollectionRequestBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();

                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            getMvpView().setDataPraiseCancel(position);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage())
                                    ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
}
