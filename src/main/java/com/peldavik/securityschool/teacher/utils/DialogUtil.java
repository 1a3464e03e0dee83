package com.peldavik.securityschool.teacher.utils;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.peldavik.common.base.DialogListener;
import com.peldavik.securityschool.teacher.R;

public class DialogUtil {

    /**
     * Bottom input for a comment, or a reply to name when it is given; 发送 hands the text on (nothing
     * is sent while the box is blank) and closes the dialog.
     */
    public static void showCommentDialog(Activity context, String name, final DialogListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        final EditText editText = view.findViewById(R.id.dialog_comment_et);
        if (!TextUtils.isEmpty(name)) {
            editText.setHint("回复 " + name + ":");
        }
        view.findViewById(R.id.dialog_comment_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    dialog.dismiss();
                    listener.onClick(text);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
