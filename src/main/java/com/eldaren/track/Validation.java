/*
 * Static checks on EditText input that report failure through the field's error text; each check
 * trims the text before testing it.
 */
package com.eldaren.track;

import android.widget.EditText;

/**
 * Form checks: each returns true, or sets the field's error and returns false.
 */
public class Validation {
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final String REQUIRED_MSG = "required";
    private static final String EMAIL_MSG = "invalid email";
    private static final String PASSWORD_MSG = "at least 6 characters";

    /**
     * With required false, a blank field passes and no error is set.
     */
    public static boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        if (required && !hasText(editText)) return false;
        if (text.length() > 0 && !text.matches(EMAIL_REGEX)) {
            editText.setError(EMAIL_MSG);
            return false;
        }
        return true;
    }

    public static boolean hasText(EditText editText) {
        // Clears any earlier error first, so a field fixed since the last check loses its message.
        editText.setError(null);
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }
        return true;
    }

    public static boolean chkpwdlength(EditText editText) {
        // Counts the trimmed text: "abc12 " gives 5 and fails, while " abcdef " gives 6 and
        // passes.
        if (editText.getText().toString().trim().length() < MIN_PASSWORD_LENGTH) {
            editText.setError(PASSWORD_MSG);
            return false;
        }
        return true;
    }
}
