/*
 * Update prompt as a DialogFragment. newInstance packs its values into the fragment arguments, and
 * onCreateView reads them back to fill the views. The confirm button disables itself and reports
 * onSelected(true) to the listener, after which the caller can show download progress through
 * setProgress. When force is true the dialog can't be cancelled by back or an outside tap.
 */
package com.peldavik.securityschool.teacher.custom.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldavik.securityschool.teacher.R;

/**
 * description:更新弹窗
 */
public class NewVersionDialog extends DialogFragment {

    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private Unbinder mUnbinder;
    /**
     * Set only through setOnSelectListener. If it is null, confirm just disables the button.
     */
    OnSelectListener mListener;

    /**
     * Values go in the argument Bundle rather than constructor fields, so they survive the
     * fragment being recreated by the system.
     */
    public static NewVersionDialog newInstance(String title,String versionName,String description,boolean force) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("versionName", versionName);
        args.putString("description", description);
        args.putBoolean("force", force);
        NewVersionDialog fragment = new NewVersionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_version, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        String versionName = getArguments().getString("versionName");
        String description = getArguments().getString("description");
        boolean force = getArguments().getBoolean("force");
        // For example, versionName "2.1" is shown as "V2.1".
        tvVersionName.setText("V"+versionName);
        // A movement method makes a long description scroll inside the TextView.
        tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvDescription.setText(description);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning off clicks and greying the text keeps repeated taps from firing the
                // listener again. setProgress then reuses this button as the progress label.
                tvOk.setClickable(false);
                tvOk.setTextColor(Color.parseColor("#333333"));
                if (mListener!=null)
                mListener.onSelected(true);
            }
        });
        setCancelable(!force);
        return view;
    }

    /**
     * tvOk is bound only between onCreateView and onDestroyView, so call this only in that window.
     * For example, 42.5f shows "正在更新 42.5%".
     */
    public void setProgress(float progress){
        tvOk.setText("正在更新 "+progress+"%");
    }

    public void setOnSelectListener(OnSelectListener listener){
        mListener=listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Gives the dialog the app's DialogAuth style instead of the default dialog theme.
        return new Dialog(getContext(), R.style.DialogAuth);
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params;
        Window window = getDialog().getWindow();
        params = window.getAttributes();
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields. Nulling mUnbinder keeps a later call from unbinding
        // twice, which throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * In this class, onSelected is only ever called with true, from the confirm button.
     */
    public interface OnSelectListener{
        void onSelected(boolean download);
    }
}
