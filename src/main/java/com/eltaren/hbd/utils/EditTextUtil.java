/*
 * Small EditText tweaks: appending a length cap to a field's filters, and moving the cursor to the
 * end.
 */
package com.eltaren.hbd.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * EditText helpers.
 */
public class EditTextUtil {

    private EditTextUtil() {
    }

    /**
     * Adds a length cap to the field's existing filters.
     */
    public static void addInputFilters(EditText editText, int maxLength) {
        InputFilter[] old = editText.getFilters();
        // copyOf keeps the existing filters and adds one slot. If a cap was already there, both
        // apply and the smaller limit wins.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    public static void moveCursorToEnd(EditText editText) {
        // Useful after setText, which leaves the cursor at the start.
        editText.setSelection(editText.getText().length());
    }
}
