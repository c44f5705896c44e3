/*
 * Input filter that lets only digits and plus signs through from typed or pasted text.
 */
package app.common.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class PhoneNumberFilter implements InputFilter {

    public PhoneNumberFilter() {
    }


    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a new string from the inserted range only. A deletion (start equal to end) yields
        // an empty replacement, so it still goes through.
        while (start < end) {
            char character = charSequence.charAt(start);
            if (Character.isDigit(character) || '+' == character) {
                stringBuilder.append(character);
            }
            start++;
        }
        return stringBuilder.toString();
    }
}
