/*
 * Declares a feed submission with text, operator id, user type and an image list, plus an image
 * upload whose result comes back as an ImagesUploaderResponseBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;

import java.util.List;

public class FeedContract {

    public interface View extends MvpView {
        void commitSuccess();
        void uploadImageSuccess(ImagesUploaderResponseBean result);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void commit(String content, long operatorId, String userType,List<String>images);
        void uploadImage(List<String> files);
    }

}
