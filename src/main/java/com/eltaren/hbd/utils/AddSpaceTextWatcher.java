/*
 * Groups a card or ID number with spaces as the user types, and drives a submit button from
 * several fields. The constructor sets the length cap and registers this watcher. Each
 * afterTextChanged reformats the digits (when addSpace is set) and re-checks the button.
 * bindButton adds small watchers on the other fields that only re-check the button, so the button
 * follows every bound field. setSpaceType reformats the current text at once. The formatting flag
 * keeps the watcher from reformatting its own edit.
 */
package com.eltaren.hbd.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Watches an EditText: caps its length, groups the digits of a card or ID number with spaces
 * (when asked), and keeps a bound submit button enabled only while every bound field has text.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    /** bankCardNumberType: groups of 4; IDCardNumberType: 6-8-4 (the birth date in the middle). */
    public enum SpaceType {
        IDCardNumberType, bankCardNumberType
    }

    private final EditText editText;
    private final boolean addSpace;
    private SpaceType spaceType = SpaceType.bankCardNumberType;
    /**
     * True only while format writes its result back. The nested afterTextChanged that this write
     * triggers then skips formatting and only updates the button.
     */
    private boolean formatting;
    private Button button;
    private EditText[] otherFields = new EditText[0];

    public AddSpaceTextWatcher(EditText editText, int maxLength, boolean addSpace) {
        this.editText = editText;
        this.addSpace = addSpace;
        // Replaces any filters the field had. The cap applies to the shown text, so inserted
        // spaces count toward maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public AddSpaceTextWatcher setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        format(editText.getText());
        return this;
    }

    /**
     * The button is enabled only while this field and each of the others hold text.
     */
    public AddSpaceTextWatcher bindButton(Button button, EditText... others) {
        this.button = button;
        this.otherFields = others;
        for (EditText other : others) {
            other.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateButton();
                }
            });
        }
        // Sets the button's state right away, before any text changes.
        updateButton();
        return this;
    }

    private void updateButton() {
        if (button == null) {
            return;
        }
        boolean enabled = !TextUtils.isEmpty(editText.getText());
        for (EditText other : otherFields) {
            enabled = enabled && !TextUtils.isEmpty(other.getText());
        }
        button.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!formatting) {
            format(s);
        }
        updateButton();
    }

    private void format(Editable s) {
        if (!addSpace || s == null) {
            return;
        }
        String text = s.toString();
        // getSelectionEnd is negative when the field has no selection, and the cursor is then
        // taken as the end of the text.
        int cursor = editText.getSelectionEnd() < 0 ? text.length() : editText.getSelectionEnd();
        // Characters (spaces aside) before the cursor, to put the cursor back after the same one.
        int kept = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                kept++;
            }
        }
        String plain = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && isGroupStart(i)) {
                formatted.append(' ');
            }
            formatted.append(plain.charAt(i));
            // Bank type example: text "62284" with the cursor at 5 gives kept 5 and plain "62284".
            // Index 4 starts a group, so the result is "6228 4" and newCursor is 6, just after the
            // fifth digit.
            if (i < kept) {
                newCursor = formatted.length();
            }
        }
        // Writing only when the text differs leaves the cursor alone on edits that already match
        // the grouping.
        if (!formatted.toString().equals(text)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // min keeps the cursor within the text if the length filter shortened the replacement.
            editText.setSelection(Math.min(newCursor, editText.getText().length()));
        }
    }

    private boolean isGroupStart(int index) {
        if (spaceType == SpaceType.IDCardNumberType) {
            // ID example: 18 digits "123456789012345678" become "123456 78901234 5678". The bank
            // branch puts a space before every fourth digit.
            return index == 6 || index == 14;
        }
        return index % 4 == 0;
    }
}
