/*
 * An InputFilter for username fields that copies the inserted range from start to end, skipping
 * whitespace.
 */
package app.common.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A username is an e-mail address or a phone number: keeps each edit without its whitespace; the
 * result replaces the inserted range.
 */
public class UsernameInputFilter implements InputFilter {

    public UsernameInputFilter() {
    }


    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Always returns a new String, even when there is no whitespace, so spans on the inserted
        // text are dropped; pasting "a b" inserts "ab".
        StringBuilder stringBuilder = new StringBuilder();
        while (start < end) {
            char character = charSequence.charAt(start);
            if (!Character.isWhitespace(character)) {
                stringBuilder.append(character);
            }
            start++;
        }
        return stringBuilder.toString();
    }
}
