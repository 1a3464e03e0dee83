package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.SearchStudentBean;

public class SearchStudentContract {

    public interface View extends MvpView {
        void setDataSearch(SearchStudentBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * Search is scoped by operatorId, and unlike member search there is no groupId parameter.
         */
        void studentSearch(String keyword, long operatorId);
    }
}
