/*
 * Declares a member search scoped by a String group id and a long user id, with results delivered
 * as a SearchSocialMemberBean.
 */
package com.peldavik.securityschool.teacher.contract;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;

public class MemberContract {

    public interface View extends MvpView {
        void setDataSearch(SearchSocialMemberBean bean);
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {
        void memberSearch(String groupId, String memberName,long userId);
    }
}
