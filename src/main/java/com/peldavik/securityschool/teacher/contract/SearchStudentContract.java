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
         * Search is scoped by schoolId, and unlike member search there is no type parameter.
         */
        void studentSearch(String keyWords, long schoolId);
    }
}
