package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;

import java.util.List;

public interface ForumCommitContract {

    interface View extends MvpView {
        void commitSuccess();
        void uploadImageSuccess(ImagesUploaderResponseBean result);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * content is a long here, while in FeedContract it is a String.
         */
        void commit(String token, long userId, long content, List<String>imageList);
        void uploadImage(List<String> files);
    }

}
