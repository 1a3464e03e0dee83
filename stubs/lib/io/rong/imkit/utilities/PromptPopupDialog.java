/*
 * Stand-in for RongCloud IMKit's PromptPopupDialog (io.rong.imkit.utilities): a message with a cancel and
 * an OK button; OK tells the listener.
 */
package io.rong.imkit.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import io.rong.imkit.R;

public class PromptPopupDialog extends Dialog {

    private final String mMessage;
    private int mLayoutRes = R.layout.rc_dialog_popup_prompt_warning;
    private OnPromptButtonClickedListener mListener;

    private PromptPopupDialog(Context context, String message) {
        super(context);
        mMessage = message;
    }

    public static PromptPopupDialog newInstance(Context context, String message) {
        return new PromptPopupDialog(context, message);
    }

    public PromptPopupDialog setLayoutRes(int resId) {
        mLayoutRes = resId;
        return this;
    }

    public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutRes);
        ((TextView) findViewById(R.id.popup_dialog_message)).setText(mMessage);
        findViewById(R.id.popup_dialog_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
        findViewById(R.id.popup_dialog_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();
    }
}
