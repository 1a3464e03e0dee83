/*
 * Backs the member-delete screen. getData lists a group's members that match a keyword, and
 * deleteData removes the members whose parent ids are given, on behalf of an operator. The two
 * calls are independent, and the presenter keeps no member list, so nothing here refreshes the
 * list after deleteDataSuccess. Each request shows loading and enqueues an asynchronous Retrofit
 * call. In the callback it checks the view again, hides loading, and calls setData or
 * deleteDataSuccess, a toast, or networkError.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupBean;
import com.peldavik.securityschool.teacher.bean.GroupMemberBean;
import com.peldavik.securityschool.teacher.contract.AllMemberDeleteContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMemberDeletePresenter<V extends AllMemberDeleteContract.View> extends BasePresenter<V> implements AllMemberDeleteContract.Presenter<V> {
    @Override
    public void getData(String groupId, String keyword) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // groupId and keyword go straight into the call as separate arguments, unlike
            // deleteData, which wraps its inputs in a GroupBean.
            ApiManager.getInstance().createApi(ApiService.class).groupMemberSearch(groupId, keyword).enqueue(new Callback<GroupMemberBean>() {
                @Override
                public void onResponse(Call<GroupMemberBean> call, Response<GroupMemberBean> response) {
                    // The view is checked again because it may have been detached while the search
                    // was in flight.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Only a 2xx status with a body and code 0 reaches setData. A nonzero code
                        // or a missing body goes to the toast.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            GroupMemberBean groupMemberBean = response.body();
                            getMvpView().setData(groupMemberBean);
                        } else {
                            // Uses the server message when one is present and not empty, and
                            // otherwise the localized request_was_aborted text. Non-2xx replies
                            // have a null body, so they always get the fallback.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<GroupMemberBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }

    @Override
    public void deleteData(String groupId, long operatorId, String[] parentIds) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            // This is the same GroupBean shape the add presenter sends. Only the endpoint differs,
            // and the id array is passed through unchanged.
            GroupBean groupBean = new GroupBean(operatorId, groupId, parentIds);
            getMvpView().showLoading();
            ApiManager.getInstance().createApi(ApiService.class).groupMemberDelete(groupBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean baseBean = response.body();
                            getMvpView().deleteDataSuccess(baseBean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Transport failures end here. HTTP error statuses arrive in onResponse
                        // instead.
                        getMvpView().networkError();
                    }
                }
            });
        }
    }
}
