/*
 * Loads the user's saved forum posts page by page and removes a saved post. getCollect sends page
 * number, page size and user id. getCollectCancel sends the post and user ids and, on success,
 * reports back the list position its caller supplied. Callbacks check the view again before use,
 * since answers arrive asynchronously and the screen may have closed by then.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionResponseBean;
import com.peldavik.securityschool.teacher.contract.MyCollectionContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionPresenter<V extends MyCollectionContract.View> extends BasePresenter<V> implements
    MyCollectionContract.Presenter<V> {

  /**
   * loadCircle only decides whether the loading indicator is shown. hideLoading runs in every
   * callback either way, so a page loaded without the indicator still ends with a call to
   * hideLoading.
   */
  @Override
  public void getCollect(int pageNo, int pageSize, long userId, boolean loadCircle) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      if (loadCircle) {
        getMvpView().showLoading();
      }
      MyForumCollectionRequestBean myForumCollectionRequestBean = new MyForumCollectionRequestBean(pageNo, pageSize, userId);
      ApiManager.getInstance().createApi(ApiService.class).myForumCollection(myForumCollectionRequestBean).enqueue(new Callback<MyForumCollectionResponseBean>() {

        @Override
        public void onResponse(Call<MyForumCollectionResponseBean> call, Response<MyForumCollectionResponseBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              MyForumCollectionResponseBean data = response.body();
              getMvpView().setDataCollect(data);
            } else {
              // A rejected page triggers both a toast and networkError, so the view gets its error
              // state as well as the message. The cancel path below shows only the toast.
              getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                  getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
              getMvpView().networkError();
            }
          }
        }

        @Override
        public void onFailure(Call<MyForumCollectionResponseBean> call, Throwable t) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            getMvpView().networkError();
          }
        }
      });

    }
  }

  /**
   * position is never sent to the server; it is only returned to setDataCollectCancel after a
   * successful reply. It must therefore still point at the same entry when the answer arrives.
   */
  @Override
  public void getCollectCancel(String postId, long userId, int position) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      getMvpView().showLoading();
      // The entry to remove is identified only by postId and userId.
      ForumCollectionRequestBean forumCollectionRequestBean = new ForumCollectionRequestBean(postId, userId);
      ApiManager.getInstance().createApi(ApiService.class).socialForumCollectionCancel(forumCollectionRequestBean).enqueue(new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              getMvpView().setDataCollectCancel(position);

            } else {
              // A failed removal never calls setDataCollectCancel. It only shows the server
              // message, or the request_was_aborted fallback when there is none.
              getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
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
}
