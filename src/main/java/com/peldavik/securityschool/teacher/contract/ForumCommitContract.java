/*
 * Declares posting a forum entry with its picture paths and uploading image files, each with its
 * own view callback.
 */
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
         * desc comes first, then schoolId and userId as longs.
         */
        void commit(String desc, long schoolId, long userId, List<String>picPaths);
        /**
         * Takes file entries as Strings, and its result arrives through uploadImageSuccess rather
         * than commitSuccess.
         */
        void uploadImage(List<String> files);
    }

}
