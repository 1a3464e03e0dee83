/*
 * Drives a group-detail screen through four requests: loading group details, changing a group's
 * name, notice and portrait, uploading images, and leaving a group. Each public method builds its
 * request and enqueues it asynchronously on a service made by ApiManager. Results go back only
 * through the attached view, and every callback checks the view again before touching it, because
 * the screen may be gone when the answer arrives. A reply counts as success only when the HTTP
 * status is 2xx, the body parsed and its code is 0. Any other reply becomes a toast, and transport
 * errors call networkError.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.GroupMemberInfo;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.GroupDetailContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberGroupPresenter<V extends GroupDetailContract.View> extends BasePresenter<V> implements
    GroupDetailContract.Presenter<V> {

  /**
   * Nothing is sent when checkNotNull rejects the view. Otherwise the loading indicator is shown
   * before the request and hidden in either callback, as long as the view is still there when the
   * answer comes.
   */
  @Override
  public void getData(String groupId) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      getMvpView().showLoading();
      ApiManager.getInstance().createApi(ApiService.class).groupDetail(groupId).enqueue((new Callback<GroupDetail>() {
        @Override
        public void onResponse(Call<GroupDetail> call, Response<GroupDetail> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              GroupDetail data = response.body();
              getMvpView().setData(data);
            } else {
              // Retrofit leaves body() null for non-2xx statuses, so those replies fall back to
              // the request_was_aborted text. A parsed body with a nonzero code shows its own
              // message, or the fallback when that message is empty; for example, code 5 with
              // message "full" toasts "full".
              getMvpView().showToast(
                  (response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                      getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());

            }
          }
        }

        @Override
        public void onFailure(Call<GroupDetail> call, Throwable t) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            // onFailure covers cases where no HTTP response was obtained, such as connection
            // errors, so there is no server message and networkError is used instead of a toast.
            getMvpView().networkError();
          }
        }
      }));
    }
  }

  /**
   * Only groupId, name, notice, portrait and operatorId go into the request body. type is never
   * sent; it is only passed back to modifySuccess along with the three edited values.
   */
  @Override
  public void modifyGroupMembre(String groupId, String name, String notice, String portrait, long operatorId,
                                int type) {

    if (AndroidUtils.checkNotNull(getMvpView())) {
      GroupMemberInfo groupBean = new GroupMemberInfo(groupId,name,notice,portrait,operatorId);
      getMvpView().showLoading();
      ApiManager.getInstance().createApi(ApiService.class).groupMemberModify(groupBean).enqueue((new Callback<BaseBean>() {

            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
              if (AndroidUtils.checkNotNull(getMvpView())) {
                getMvpView().hideLoading();
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                  //保存修改的内容
                  getMvpView().modifySuccess(name,notice,portrait,type);
                } else {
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
          }

      ));
    }
  }

  /**
   * Unlike the other methods, this request is built and sent even when no view is attached; the
   * view check only guards the loading indicator and the callbacks.
   */
  @Override
  public void uploadImage(List<String> picPaths) {
    // Each path becomes one form part named "files" that carries the file's name, so the server
    // receives all the images under the same field in list order. With a null or empty list no
    // part is added, and OkHttp's MultipartBody.Builder.build() throws IllegalStateException when
    // it has no parts.
    MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
    if (picPaths != null) {
      Iterator<String> iterator = picPaths.iterator();

      while (iterator.hasNext()) {
        String path = iterator.next();
        File file = new File(path);
        builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
      }
    }

    if (AndroidUtils.checkNotNull(getMvpView())) {
      getMvpView().showLoading();
    }

    ApiManager.getInstance().createApi(ApiService.class)
        .imageUploader(builder.build().parts())
        .enqueue(new Callback<ImagesUploaderResponseBean>() {
          @Override
          public void onResponse(Call<ImagesUploaderResponseBean> call,
                                 Response<ImagesUploaderResponseBean> response) {
            if (AndroidUtils.checkNotNull(getMvpView())) {
              getMvpView().hideLoading();
              if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                ImagesUploaderResponseBean data = response.body();
                getMvpView().uploadImageSuccess(data);
              } else {
                getMvpView().showToast((response.body() == null || AndroidUtils.isEmpty(response.body().getMessage())) ?
                    getMvpView().getToastText(R.string.request_was_aborted) : response.body().getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<ImagesUploaderResponseBean> call, Throwable t) {
            if (AndroidUtils.checkNotNull(getMvpView())) {
              getMvpView().hideLoading();
              getMvpView().networkError();
            }
          }
        });
  }

  @Override
  public void quitGroup(String groupId, long userId) {
    if (AndroidUtils.checkNotNull(getMvpView())) {
      getMvpView().showLoading();
      // The service takes userId first and groupId second, the reverse of this method's parameter
      // order.
      ApiManager.getInstance().createApi(ApiService.class).quitGroup(userId, groupId).enqueue(new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
          if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().hideLoading();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
              BaseBean data = response.body();
              // quitGroupSuccess receives the whole response body, not just a success flag.
              getMvpView().quitGroupSuccess(data);
            } else {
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
