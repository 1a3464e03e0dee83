/*
 * Loads the user's own forum comments one page at a time and passes each page, or an error, to the
 * attached view. It reuses the collection request bean to carry page number, page size and user
 * id. Only a 2xx reply with a parsed body and code 0 counts as success.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.MyForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.MyForumCommentResponseBean;
import com.peldavik.securityschool.teacher.contract.MyCommentContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentPresenter<V extends MyCommentContract.View> extends BasePresenter<V> implements
    MyCommentContract.Presenter<V> {

  /**
   * When loadCircle is false no indicator is shown, yet hideLoading still runs in both callbacks.
   */
  @Override
  public void getComment(int pageNo, int pageSize, long userId, boolean loadCircle) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      if (loadCircle) {
        getMvpView().showLoading();
      }
      MyForumCollectionRequestBean myForumCollectionRequestBean = new MyForumCollectionRequestBean(pageNo, pageSize, userId);
      ApiManager.getInstance().createApi(ApiService.class).myForumComment(myForumCollectionRequestBean).enqueue(new Callback<MyForumCommentResponseBean>() {
        @Override
        public void onResponse(Call<MyForumCommentResponseBean> call, Response<MyForumCommentResponseBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              MyForumCommentResponseBean data = response.body();
              getMvpView().setDataComment(data);
            } else {
              // A non-2xx status or a parsed nonzero code produces a toast followed by
              // networkError, so the view reaches the same error state it gets on a transport
              // failure.
              getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                  getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
              getMvpView().networkError();
            }
          }
        }

        @Override
        public void onFailure(Call<MyForumCommentResponseBean> call, Throwable t) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            getMvpView().networkError();
          }
        }
      });

    }
  }

}
