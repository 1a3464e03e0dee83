/*
 * Turns user actions on a forum post screen into asynchronous Retrofit requests and reports each
 * outcome back to the attached view. Every method follows the same path: show the loading
 * indicator, build a request bean from its arguments, enqueue the call, then in the callback hide
 * the indicator and pass the body to a matching view setter, or show an error. The only shared
 * state is the view held by BasePresenter, which is looked up again inside every callback because
 * it may have been detached while the request was in flight. No call order is required between
 * methods.
 */
package com.peldavik.securityschool.teacher.presenter;

import com.peldavik.common.base.BasePresenter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.AllCommentBean;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.DeletePostInfo;
import com.peldavik.securityschool.teacher.bean.ForumCollectionRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentListBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentListRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumDetailBean;
import com.peldavik.securityschool.teacher.bean.ForumDetailRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumReplyReplyRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumReplyRequestBean;
import com.peldavik.securityschool.teacher.bean.ForumReplyUserReplyRequestBean;
import com.peldavik.securityschool.teacher.contract.ForumDetailContract;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * V is bound to the contract's View, so every callback can reach the screen's setters and error
 * hooks through getMvpView() without casting. The class holds no fields. Nothing stops two
 * requests from running at once, and each response is delivered on its own.
 */
public class ForumDetailPresenter<V extends ForumDetailContract.View> extends BasePresenter<V> implements ForumDetailContract.Presenter<V> {

    /**
     * Loads the post detail for postId as seen by userId. Nothing is sent when no view is
     * attached, so no spinner is left without a callback to hide it.
     */
    @Override
    public void getData(String postId, long userId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ForumDetailRequestBean bodyBean = new ForumDetailRequestBean(postId, userId);
            // The service is fetched from ApiManager on every call, not kept in a field. enqueue
            // returns at once, and the result arrives later in one of the two callbacks below.
            ApiManager.getInstance().createApi(ApiService.class).socialForumDetail(bodyBean).enqueue(new Callback<ForumDetailBean>() {
                @Override
                public void onResponse(Call<ForumDetailBean> call, Response<ForumDetailBean> response) {
                    // The view may have been detached while the request was running, so it is
                    // checked again before use. Without a view the response is dropped and the
                    // loading indicator is never hidden.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        // Success needs a 2xx status, a parsed body and a business code of 0. The
                        // null check comes before getCode() so that an empty body cannot throw.
                        // For example, a 200 with code 5 goes to the else branch.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            ForumDetailBean bean = response.body();
                            getMvpView().setData(bean);
                        } else {
                            // The server's message is shown when the body exists and its message
                            // is not empty. Otherwise the request_was_aborted resource text is
                            // used. For example, a 500 with no body, or a 200 whose code is 3 and
                            // message is empty, both show the resource text.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
                            // Only the detail load also signals networkError after a business
                            // failure, so the screen can show its error state even when the server
                            // answered.
                            getMvpView().networkError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForumDetailBean> call, Throwable t) {
                    // onFailure covers calls that got no HTTP response at all, such as no
                    // connection. It signals networkError without a toast.
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        getMvpView().networkError();
                    }
                }
            });
        }
    }

    @Override
    public void getCommentList(int pageNo, int pageSize, String postId, long replyCount) {
        // Unlike getData, only the indicator depends on the view here. The request is sent even
        // when no view is attached, and its response is then ignored.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
        }
        // The bean's constructor takes replyCount before postId, the reverse of this method's
        // parameter order.
        ForumCommentListRequestBean bodyBean = new ForumCommentListRequestBean(pageNo, pageSize, replyCount, postId);
        ApiManager.getInstance().createApi(ApiService.class).getForumCommentList(bodyBean).enqueue(new Callback<ForumCommentListBean>() {
            @Override
            public void onResponse(Call<ForumCommentListBean> call, Response<ForumCommentListBean> response) {
                if (AndroidUtils.checkNotNull(getMvpView())) {
                    getMvpView().hideLoading();
                    // HTTP status and business code are checked in two steps, so that a non-2xx
                    // reply can be split by its status code below.
                    if (response.isSuccessful()){
                        ForumCommentListBean bean = response.body();
                        if (bean != null && bean.getCode() == 0) {
                            getMvpView().setCommentList(bean);
                        } else {
                            // The bean's message is passed through even when it is empty. The
                            // other methods fall back to the resource text in that case.
                            getMvpView().showToast(bean != null ? bean.getMessage()
                                    : getMvpView().getToastText(R.string.request_was_aborted));
                        }
                    }else {
                        // 401 means the session is no longer valid
                        if (response.code() == 401){
                            // Only this method reacts to 401 with exit(). Elsewhere a 401 reaches
                            // the generic message branch.
                            getMvpView().exit();
                        }else{
                            // Any other non-2xx status shows this fixed literal instead of a
                            // string resource. Because the text is not a resource, it does not
                            // follow the app's string translations.
                            getMvpView().showToast("请求失败");
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ForumCommentListBean> call, Throwable t) {
                if (AndroidUtils.checkNotNull(getMvpView())) {
                    getMvpView().hideLoading();
                    // A transport failure while paging comments is reported like any other network
                    // error. No page is delivered, so the list keeps its current contents.
                    getMvpView().networkError();
                }
            }
        });
    }

    /**
     * Collect, collect-cancel, praise and praise-cancel share one shape: same bean type, same
     * arguments, same error handling. They differ only in the endpoint and the view setter called.
     */
    @Override
    public void getCollect(String postId, long userId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // The same request bean type carries postId and userId for both the collection and the
            // praise endpoints.
            ForumCollectionRequestBean bodyBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumCollection(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            // The BaseBean is handed over whole, so the view decides what to
                            // update, such as the collected state.
                            getMvpView().setDataCollect(bean);
                        } else {
                            // A business failure here only shows a toast. networkError is not
                            // called, so the screen stays usable and the user can retry the
                            // action.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
    public void getCollectCancel(String postId, long userId) {
        // Mirrors getCollect against the cancel endpoint, so the view gets setDataCollectCancel
        // rather than setDataCollect on success.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ForumCollectionRequestBean bodyBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumCollectionCancel(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            getMvpView().setDataCollectCancel(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
    public void getPraise(String postId, long userId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // Praise reuses the collection bean type. Only the endpoint decides which action the
            // server performs.
            ForumCollectionRequestBean bodyBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumPraise(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            getMvpView().setDataPraise(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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

    /**
     * Undoes getPraise with the same arguments. A server-side rejection reaches the view only as a
     * toast.
     */
    @Override
    public void getPraiseCancel(String postId, long userId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ForumCollectionRequestBean bodyBean = new ForumCollectionRequestBean(postId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumPraiseCancel(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            getMvpView().setDataPraiseCancel(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
    public void addComment(String forumId, String content, long userId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // A top-level comment sends the literal "0" where addReply passes the commentId being
            // answered. Both beans otherwise take content, forumId and userId in the same order.
            ForumCommentRequestBean bodyBean = new ForumCommentRequestBean("0", content, forumId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumComment(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            // The view only learns that the comment was accepted. The bean is a
                            // BaseBean, not the new comment, so the view must refetch if it needs
                            // the added entry.
                            getMvpView().setDataComment(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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
    public void addReply(String forumId, String commentId, String content, long userId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            // The reply bean takes commentId first and forumId third, while this method receives
            // forumId first. Swapping the two strings would still compile, because both are
            // Strings.
            ForumReplyRequestBean bodyBean = new ForumReplyRequestBean(commentId, content, forumId, userId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumReply(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            getMvpView().setDataReply(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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

    /**
     * Seven arguments are forwarded in the order they arrive to the bean constructor below. Four
     * of them are Strings and the three ids are longs, so a misplaced argument of the same type is
     * not caught by the compiler.
     */
    @Override
    public void addReplyReply(String parentCommentId, String content, String currentCommentId,
                              long commentOperatorId, String parentForumId, String
                                      parentReplyId, long replyOperatorId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ForumReplyReplyRequestBean bodyBean = new ForumReplyReplyRequestBean(parentCommentId, content, currentCommentId, commentOperatorId, parentForumId, parentReplyId, replyOperatorId);
            ApiManager.getInstance().createApi(ApiService.class).socialForumReplyReply(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            // The view is notified with the same setter that addReplyUserReply
                            // uses, so it cannot tell which of the two replies succeeded.
                            getMvpView().setDataReplyReply(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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

    /**
     * Takes the same argument shape as addReplyReply, with userOperatorId in the last slot. It
     * posts to forumReplyUserReply instead.
     */
    @Override
    public void addReplyUserReply(String parentCommentId, String content, String currentCommentId,
                                  long commentOperatorId, String parentForumId, String parentReplyId, long userOperatorId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            ForumReplyUserReplyRequestBean bodyBean = new ForumReplyUserReplyRequestBean(parentCommentId, content, currentCommentId, commentOperatorId, parentForumId, parentReplyId, userOperatorId);
            ApiManager.getInstance().createApi(ApiService.class).forumReplyUserReply(bodyBean).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            BaseBean bean = response.body();
                            // Reports through setDataReplyReply like addReplyReply, so both reply
                            // flows share one success path in the view.
                            getMvpView().setDataReplyReply(bean);
                        } else {
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response
                                    .body().getMessage()) ? response.body().getMessage() :
                                    getMvpView().getToastText(R.string.request_was_aborted));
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

    /**
     * Deletes the post postId, with operatorId sent alongside it in DeletePostInfo.
     */
    @Override
    public void deletePost(long operatorId, String postId) {
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
            DeletePostInfo info = new DeletePostInfo(operatorId, postId);
            // The operator id and post id travel together in DeletePostInfo. Any further
            // permission rules are left to the server's code and message.
            ApiManager.getInstance().createApi(ApiService.class).deletePost(info).enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    if (AndroidUtils.checkNotNull(getMvpView())) {
                        getMvpView().hideLoading();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            // The body is not passed on. deleteSuccess() is a bare signal that the
                            // post is gone, and the screen decides what follows, such as closing.
                            getMvpView().deleteSuccess();
                        } else {
                            // A refused delete only shows a toast and leaves the post on screen,
                            // since deleteSuccess() is not called.
                            getMvpView().showToast(response.body() != null && !AndroidUtils.isEmpty(response.body()
                                    .getMessage()) ? response.body().getMessage() : getMvpView().getToastText(R.string.request_was_aborted));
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

    /**
     * Fetches all comments under commentId. groupPosition and commentId are passed back with the
     * result, so the view can place it under the right list item.
     */
    @Override
    public void getAllComment(int groupPosition,String commentId) {
        // As in getCommentList, the indicator depends on an attached view but the request does
        // not. The call goes out either way.
        if (AndroidUtils.checkNotNull(getMvpView())) {
            getMvpView().showLoading();
        }
        // The comment id is sent as a plain argument, not wrapped in a request bean like the other
        // calls.
        ApiManager.getInstance().createApi(ApiService.class).getAllComment(commentId).enqueue(new Callback<AllCommentBean>() {
            @Override
            public void onResponse(Call<AllCommentBean> call, Response<AllCommentBean> response) {
                if (AndroidUtils.checkNotNull(getMvpView())) {
                    getMvpView().hideLoading();
                    // Every unsuccessful outcome ends in networkError with no toast: a non-2xx
                    // status, an empty body or a non-zero code. The server's message is never
                    // shown here.
                    if (response.isSuccessful()){
                        AllCommentBean bean = response.body();
                        if (bean == null){
                            getMvpView().networkError();
                        }else {
                            if (bean.getCode() == 0){
                                // groupPosition and commentId are captured from the method
                                // arguments, so the result is tied to the item that asked for it,
                                // even if several expansions are in flight.
                                getMvpView().setAllComment(groupPosition,commentId,bean);
                            }else {
                                getMvpView().networkError();
                            }
                        }
                    }else {
                        getMvpView().networkError();
                    }
                }
            }

            @Override
            public void onFailure(Call<AllCommentBean> call, Throwable t) {
                if (AndroidUtils.checkNotNull(getMvpView())) {
                    getMvpView().hideLoading();
                    // A transport failure while expanding a comment's thread is reported like the
                    // other failures of this method. No partial result is passed to setAllComment.
                    getMvpView().networkError();
                }

            }
        });
    }
}
