/*
 * Declares a single-method callback that is handed a String on click.
 */
package com.peldavik.common.base;

public interface DialogListener {
    void onClick(String s);
}
