/*
 * Creates a group on the server by splitting the comma-separated parent id string into an array,
 * wrapping it with the group name and operator id in a GroupBean, and posting it asynchronously
 * through ApiService. The view shows a loading state for the duration of the request. It then
 * receives the CreateGroupBean result, a server or fallback message, or a network error.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.CreateGroupBean;
import com.peldavik.securityschool.teacher.bean.GroupBean;
import com.peldavik.securityschool.teacher.contract.CreateGroupContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupPresenter<V extends CreateGroupContract.View> extends BasePresenter<V> implements CreateGroupContract.Presenter<V> {
    @Override
    public void getData(String groupName, long operatorId, String parentIds) {
        // No request is sent unless a view is attached.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // parentIds must be non-null. split drops trailing empty pieces, so "3,7," gives
            // ["3","7"], while "" gives an array holding one empty string.
            String[] mParentIds = parentIds.split(",");
            GroupBean groupBean = new GroupBean(groupName,  operatorId, mParentIds);
            ApiManager.getInstance().createApi(ApiService.class).createGroup(groupBean)
                    .enqueue(new Callback<CreateGroupBean>() {
                        @Override
                        public void onResponse(Call<CreateGroupBean> call, Response<CreateGroupBean> response) {
                            // The view may have been detached while the request was in flight, so
                            // it is checked again before any UI call.
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                // Success needs a 2xx status, a parsed body and a business code of
                                // 0. Any other code falls through to the message branch.
                                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                                    CreateGroupBean createGroupBean = response.body();
                                    getMvpView().setData(createGroupBean);
                                } else {
                                    // For a non-2xx reply Retrofit leaves body() null, so the
                                    // request_was_aborted string is shown. Otherwise the server's
                                    // msg is used unless it is empty.
                                    getMvpView().showToast(response.body() == null || AndroidUtils.isEmpty(response.body().getMsg()) ?
                                            getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateGroupBean> call, Throwable t) {
                            if (AndroidUtils.checkNotNull(getMvpView())) {
                                getMvpView().hideLoading();
                                getMvpView().networkError();
                            }
                        }
                    });
        }
    }
}
