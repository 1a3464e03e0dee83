/*
 * Holds the original view and the view now shown in its place. showLayout removes the current view
 * from its parent and adds the new one at the same index with the same layout params. restoreView
 * puts the original view back the same way.
 */
package com.peldavik.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a view in its parent for another layout, keeping its place and layout params.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    /**
     * Starts as the original view and tracks whatever occupies its slot.
     */
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View layout) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // Does nothing if that layout is already shown, or if the current view has no parent to
        // swap inside.
        if (layout == currentView || parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        // addView throws if the child already has a parent, so the layout is detached from any old
        // one first.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.removeViewAt(index);
        parent.addView(layout, index, params);
        currentView = layout;
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated with no root, so the layout's own root params are dropped; the replaced view's
        // params are used instead.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showLayout(int id) {
        showLayout(inflate(id));
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}
