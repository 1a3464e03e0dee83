/*
 * Declares a member-add request and a member search, both keyed by a String group id and a long
 * operator id, with one view method for each result bean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;

public class AllMemberAddContract {

    public interface View extends MvpView {
        void addDataSuccess(BaseBean bean);
        void setDataSearch(SearchSocialMemberBean bean);
    }

    /**
     * V must extend this contract's View, so both view methods are available on any V.
     */
    public interface Presenter<V extends View> extends MvpPresenter<V> {
        /**
         * parentIds is an array, so several members can be added in a single call.
         */
        void addData(String groupId, long operatorId, String[] parentIds);
        /**
         * Takes a single String keyword, unlike the array of ids that addData takes.
         */
        void memberSearch(String groupId, String keyword,long operatorId);
    }
}
