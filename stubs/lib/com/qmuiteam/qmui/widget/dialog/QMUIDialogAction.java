/*
 * Stand-in for QMUI's QMUIDialogAction (com.qmuiteam.qmui.widget.dialog): a dialog button's listener.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
