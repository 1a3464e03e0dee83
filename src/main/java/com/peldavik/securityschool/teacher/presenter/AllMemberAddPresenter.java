/*
 * Drives the add-member screen. addData posts an operator, a group id and an array of parent ids
 * to the group-member add endpoint, and memberSearch looks up members by group and keyword. Each
 * method shows the view's loading state and enqueues an asynchronous Retrofit call. When the reply
 * comes back it hides loading and sends the result down one of three view paths: a success
 * callback, a toast, or networkError. Both methods read the view through getMvpView when called
 * and again in every callback, so the presenter holds no request state of its own.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupBean;
import com.peldavik.securityschool.teacher.bean.SearchMemberBean;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.contract.AllMemberAddContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMemberAddPresenter<V extends AllMemberAddContract.View> extends BasePresenter<V> implements AllMemberAddContract.Presenter<V> {
    @Override
    public void addData(String groupId, long operatorId, String[] parentIds) {
        // Nothing is sent and no loading indicator appears unless checkNotNull accepts the view
        // attached at call time.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            GroupBean groupBean = new GroupBean(operatorId, groupId, parentIds);
            getMvpView().showLoading();
            // enqueue returns at once and the reply arrives later in onResponse or onFailure, by
            // which time the view may have been detached.
            ApiManager.getInstance().createApi(ApiService.class).groupMemberAdd(groupBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    // The view is fetched again here instead of being captured, since the one used
                    // before the request may no longer be attached when the reply lands.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Success needs three things: a 2xx HTTP status, a parsed body, and an
                        // application code of 0. A 2xx reply with code 3, for example, drops to
                        // the toast branch.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean baseBean = response.body();
                            getMvpView().addDataSuccess(baseBean);
                        } else {
                            // Shows the server's message when the body has a non-empty one, and
                            // otherwise the localized request_was_aborted text. For a non-2xx
                            // status Retrofit leaves body() null, so that case always gets the
                            // fallback.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Reached on transport failure, such as no connection or a body that
                        // cannot be parsed. An HTTP error status does not come here; it arrives
                        // through onResponse.
                        getMvpView().networkError();
                    }
                }
            });
        }
    }

    @Override
    public void memberSearch(String groupId, String keyword, long operatorId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // Loading is shown before the request bean is built, the reverse of addData. The order
            // makes no difference because both happen before enqueue.
            SearchMemberBean searchMemberBean = new SearchMemberBean(groupId, keyword, operatorId, 0, 0);
            ApiManager.getInstance().createApi(ApiService.class).memberSearch(searchMemberBean).enqueue(new Callback<SearchSocialMemberBean>() {
                @Override
                public void onResponse(Call<SearchSocialMemberBean> call, Response<SearchSocialMemberBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            SearchSocialMemberBean searchSocialMemberBean = response.body();
                            getMvpView().setDataSearch(searchSocialMemberBean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
