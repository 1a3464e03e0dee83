/*
 * Dialog that asks for a group name. onCreate runs init, which inflates the layout, finds the
 * views, wires both buttons and sets the window width. Confirm passes the field's current text to
 * the listener and cancel calls doCancel; both then dismiss. Focus changes on the name field
 * restyle the underline view. The view fields stay null until onCreate, so setHintText has no
 * effect before the dialog is first shown.
 */
package com.peldavik.securityschool.teacher.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.common.widget.CustomEditText;
import com.peldavik.securityschool.teacher.R;

/**
 * 描述：建立群
 */

public class WriteGroupNameDialog extends Dialog {


    TextView tv_title;

    SuperButton btn_sure;

    SuperButton btn_cancel;

    CustomEditText et_name;

    View view_line;

    /**
     * Context from the constructor, used for inflation, dimensions and colours.
     */
    private Context context;

    /**
     * 设置监听器
     */
    public void setOnClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Both callbacks run on the button click, before the dialog is dismissed.
     */
    public interface ClickListenerInterface {

        void doConfirm(String name);

        void doCancel();
    }

    /**
     * If no listener is set, both buttons only dismiss.
     */
    private ClickListenerInterface clickListenerInterface;


    public WriteGroupNameDialog(Context context) {
        super(context, R.style.DialogAuth);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here rather than in the constructor, so they exist only once the
        // dialog has been created.
        init();


    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_write_gropu_name, null);
        setContentView(view);
        btn_sure = view.findViewById(R.id.btn_sure);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        et_name = view.findViewById(R.id.et_name);
        tv_title = view.findViewById(R.id.tv_title);
        view_line = view.findViewById(R.id.view_line);
        // Cancel tells the listener, if one is set, and dismisses.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
                dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    // The text is passed as typed. It may be empty and is not trimmed or checked
                    // here.
                    clickListenerInterface.doConfirm(et_name.getText().toString());
                }
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params;
        params = window.getAttributes();
        // The dialog width is the screen width less the x160 dimension. For example, a 1080 px
        // screen with x160 at 160 px gives 920 px.
        params.width = (int) (UiTools.getScreenWidth(getContext()) - context.getResources().getDimension(R.dimen.x160));
        window.setAttributes(params);
        // Gaining focus maps to status 1 (focused style) and losing it maps to 0.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switchViewStatus(hasFocus?1:0);
            }
        });
    }


    /**
     * Works only after init has created et_name; before that the call is silently ignored.
     */
    public void setHintText(String hint) {
        if (et_name != null) {
            et_name.setHint(AndroidUtils.getText(hint));

        }
    }

    /**
     * 切换颜色
     */
    public void switchViewStatus(int status) {
        // Only status 1 selects the focused style (2sp, green). Any other value gives 1sp grey.
        android.view.ViewGroup.LayoutParams lineLayoutParams = view_line
                .getLayoutParams();
        // The height is changed on the view's existing params, which are then set back so the view
        // is laid out again with the new height.
        lineLayoutParams.height = status == 1 ? UiTools.spToPx(context, 2.0F) : UiTools.spToPx(context, 1.0F);
        view_line.setLayoutParams(lineLayoutParams);
        view_line.setBackgroundColor(status == 1 ? context.getResources().getColor(R.color.app_font_green)
                : context.getResources().getColor(R.color.line_view_gray));
    }

}
