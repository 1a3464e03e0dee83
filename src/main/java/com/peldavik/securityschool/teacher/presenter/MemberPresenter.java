/*
 * Runs a member search inside a group and hands the result, or an error, to the attached view. The
 * request is sent asynchronously. Both callbacks check the view again before using it, hide the
 * loading indicator, and count only a 2xx response with a parsed body and code 0 as success.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.SearchMemberBean;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.contract.MemberContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberPresenter<V extends MemberContract.View> extends BasePresenter<V> implements
    MemberContract.Presenter<V> {

  @Override
  public void memberSearch(String groupId, String memberName, long userId) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      getMvpView().showLoading();
      // The last two constructor arguments are always 0 here, whatever the caller passes.
      SearchMemberBean searchMemberBean = new SearchMemberBean(groupId, memberName, userId, 0, 0);
      ApiManager.getInstance().createApi(ApiService.class).memberSearch(searchMemberBean).enqueue(new Callback<SearchSocialMemberBean>() {
        @Override
        public void onResponse(Call<SearchSocialMemberBean> call, Response<SearchSocialMemberBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              SearchSocialMemberBean data = response.body();
              getMvpView().setDataSearch(data);
            } else {
              // Retrofit gives non-2xx responses a null body, so they show the request_was_aborted
              // text. A nonzero code shows the server message when that message is not empty.
              getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                  getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
            }
          }
        }

        @Override
        public void onFailure(Call<SearchSocialMemberBean> call, Throwable t) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            getMvpView().networkError();
          }
        }
      });
    }
  }
}
