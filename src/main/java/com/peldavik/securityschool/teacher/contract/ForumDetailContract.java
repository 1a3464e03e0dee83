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
         * Besides the bean, setAllComment gets back the groupPosition and commentId that
         * getAllComment was given.
         */
        void setAllComment(int groupPosition, String commentId, AllCommentBean bean);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(String postId, long userId);
        void getPraise(String postId, long userId);
        void getPraiseCancel(String postId,long userId);
        void getCollect(String postId, long userId);
        void getCollectCancel(String postId, long userId);
        /**
         * Comments are paged by pageNo then pageSize, with postId as a String and replyCount as a
         * long.
         */
        void getCommentList(int pageNo, int pageSize, String postId,long replyCount);
        void addComment(String forumId, String content,long userId);
        void addReply(String forumId, String commentId,String content, long userId);
        /**
         * addReplyReply and addReplyUserReply share one parameter list, where the comment, post and
         * reply ids are Strings and the two operator ids are longs.
         */
        void addReplyReply(String parentCommentId, String content,String currentCommentId, long commentOperatorId,String parentForumId,String parentReplyId,long replyOperatorId);
        void addReplyUserReply(String parentCommentId, String content,String currentCommentId, long commentOperatorId,String parentForumId,String parentReplyId,long userOperatorId);
        void deletePost(long operatorId,String postId);
        void getAllComment(int groupPosition, String commentId);
    }
}
