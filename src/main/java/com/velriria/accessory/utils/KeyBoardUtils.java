/*
 * Hides the soft keyboard that is open for a given text field, using the input method service and
 * doing nothing when that service or the field is missing.
 */
package com.velriria.accessory.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * Hides the soft keyboard opened for editText.
     */
    public static void closeKeybord(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
