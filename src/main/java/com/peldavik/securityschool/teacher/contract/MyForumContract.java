/*
 * Declares a paged forum list load, with a mine flag plus school and user ids, and deleting a post
 * by user id and post id.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ForumBean;

public interface MyForumContract {
    interface View extends MvpView {
        void setData(ForumBean bean);
        void deleteSuccess();
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getData(boolean mine, int pageNo, int pageSize, long schoolId, long userId, boolean loadCircle);
        void deletePost(long userId,String postId);
    }
}
