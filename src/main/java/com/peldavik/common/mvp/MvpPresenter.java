/*
 * Contract for a presenter that attaches to a view and later lets it go.
 */
package com.peldavik.common.mvp;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();
}
