package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.AllCommentBean;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.ForumCommentListBean;
import com.peldavik.securityschool.teacher.bean.ForumDetailBean;

public interface ForumDetailContract {
    interface View extends MvpView {
        void setData(ForumDetailBean bean);
        void setDataPraise(BaseBean bean);
        void setDataPraiseCancel(BaseBean bean);
        void setDataCollect(BaseBean bean);
        void setDataCollectCancel(BaseBean bean);
        void setDataComment(BaseBean bean);
        void setDataReply(BaseBean bean);
        void setDataReplyReply(BaseBean bean);
        void deleteSuccess();
        void setCommentList(ForumCommentListBean bean);
        /**
         * Besides the bean, setAllComment gets a count and a userId, and this userId is a String
         * while the presenter's are longs.
         */
        void setAllComment(int count, String userId, AllCommentBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(String token, long postId);
        void getPraise(String token, long postId);
        void getPraiseCancel(String token,long postId);
        void getCollect(String token, long postId);
        void getCollectCancel(String token, long postId);
        /**
         * Comments are paged by pageSize then page, with type as a String and accessId as a long.
         */
        void getCommentList(int pageSize, int page, String type,long accessId);
        void addComment(String token, String content,long accessId);
        void addReply(String token, String content,String commentId, long userId);
        /**
         * addReplyReply and addReplyUserReply share one parameter list, where replyId and
         * replyUserId are Strings and userId and id are longs.
         */
        void addReplyReply(String token, String content,String commentId, long userId,String replyId,String replyUserId,long id);
        void addReplyUserReply(String token, String content,String commentId, long userId,String replyId,String replyUserId,long id);
        void deletePost(long postId,String token);
        void getAllComment(int postType, String token);
    }
}
