/*
 * Loads a page of school forum posts and deletes a single post for the attached view. Both
 * requests are asynchronous. Each callback checks the view again, clears the loading indicator,
 * and accepts only a 2xx reply whose body has code 0. A failed page load reports both a toast and
 * networkError, while a rejected delete only shows a toast.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.DeletePostInfo;
import com.peldavik.securityschool.teacher.bean.ForumBean;
import com.peldavik.securityschool.teacher.bean.ForumRequestBean;
import com.peldavik.securityschool.teacher.contract.MyForumContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyForumPresenter<V extends MyForumContract.View> extends BasePresenter<V> implements
    MyForumContract.Presenter<V> {
  /**
   * loadCircle only controls showLoading; hideLoading is called on every answer, so a quiet reload
   * still reaches hideLoading.
   */
  @Override
  public void getData(boolean mine, int pageNo, int pageSize, long schoolId, long userId, boolean loadCircle) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      if (loadCircle) {
        getMvpView().showLoading();
      }
      // The mine flag, school id and user id are sent together with the paging values.
      ForumRequestBean forumRequestBean = new ForumRequestBean(mine, pageNo, pageSize, schoolId, userId);
      ApiManager.getInstance().createApi(ApiService.class).getSchoolForum(forumRequestBean).enqueue(new Callback<ForumBean>() {
        @Override
        public void onResponse(Call<ForumBean> call, Response<ForumBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              ForumBean data = response.body();
              getMvpView().setData(data);
            } else {
              // The toast text is the body message when it is present and not empty, and otherwise
              // request_was_aborted. The fallback also covers non-2xx replies, where Retrofit
              // leaves body() null.
              getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                  getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
              getMvpView().networkError();
            }
          }
        }

        @Override
        public void onFailure(Call<ForumBean> call, Throwable t) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            getMvpView().networkError();
          }
        }
      });
    }
  }

  /**
   * The post is identified by postId together with userId. deleteSuccess receives no data, so the
   * view has to remember which post it asked to remove.
   */
  @Override
  public void deletePost(long userId, String postId) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      getMvpView().showLoading();
      DeletePostInfo deletePostInfo = new DeletePostInfo(userId, postId);
      ApiManager.getInstance().createApi(ApiService.class).deletePost(deletePostInfo).enqueue(new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              getMvpView().deleteSuccess();
            } else {
              getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                  getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
            }
          }
        }

        // Transport failures call networkError and never deleteSuccess.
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
