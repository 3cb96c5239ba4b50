package com.velriria.accessory.utils;

import android.widget.EditText;

public class StringUtils {

    /**
     * True for null, "" and text of only whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(EditText editText) {
        return isEmpty(getString(editText));
    }

    /**
     * The field's text without leading and trailing whitespace.
     */
    public static String getString(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * str unless it is empty, else defValue: getString(null, "/a.jpg") gives "/a.jpg".
     */
    public static String getString(String str, String defValue) {
        return isEmpty(str) ? defValue : str;
    }
}
