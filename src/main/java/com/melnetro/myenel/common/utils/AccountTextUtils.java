/*
 * Static helpers for account text: validators that each fill a new ValidationResult, masks for
 * card numbers, emails and phone numbers, filters and deduplication for account lists, and a
 * bold-span builder. maskContact runs validateEmail and then validatePhoneNumber, and picks the
 * mask that matches. removeDuplicateAccounts relies on isSameUsername, and isEmailLike and
 * hasMoreThanEightDigits rely on countDigits. The Localized validators keep the same rules but
 * take their messages from a StringProvider instead of a Context.
 */
package com.melnetro.myenel.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;

import com.melnetro.myenel.R;
import app.common.ui.StringProvider;
import com.melnetro.myenel.common.service.responses.Account;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.UserToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AccountTextUtils {
    /**
     * Uppercases only the first char and leaves the rest as it is. Null and empty input come back
     * unchanged.
     */
    public static String capitalize(String name) {
        if (name == null || name.isEmpty()) return name;
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * Counts Unicode digits by Character.isDigit, not only ASCII 0-9. A null string throws.
     */
    public static int countDigits(String string) {
        int count = 0;
        for(int i = 0; i < string.length(); ++i) {
            if(Character.isDigit(string.charAt(i))) ++count;
        }
        return count;
    }

    /**
     * Uses form encoding, so 'a b' becomes 'a+b'. UTF-8 is always present on Java, so the empty
     * fallback is not expected to occur.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * A null first username gives false even when both are null. The accounts themselves must be
     * non-null.
     */
    public static boolean isSameUsername(Account acc1, Account acc2) {
        final String username1 = acc1.getUsername();
        final String username2 = acc2.getUsername();
        if (username1 == null) {
            return false;
        } else {
            return username1.equals(username2);
        }
    }

    /**
     * Keeps the accounts of a person (those with a personal id).
     */
    public static ArrayList<Account> filterPersonalAccounts(List<Account> accounts) {
        final ArrayList<Account> result = new ArrayList<Account>();
        for (Account account: accounts) {
            // TextUtils.isEmpty drops accounts with a null or an empty id. Order is kept and the
            // input list is not changed.
            if (!TextUtils.isEmpty(account.personalId)) {
                result.add(account);
            }
        }
        return result;
    }

    public static List<Account> filterEnelIdAccounts(List<Account> accounts) {
        final ArrayList<Account> result = new ArrayList<Account>();
        for (Account account: accounts) {
            if (account.isEnelId) {
                result.add(account);
            }
        }
        return result;
    }

    /**
     * Strips every char of open from the text, then makes each run between a pair of markers black
     * and bold. open goes into a regex character class, so it is expected to be a single char that
     * needs no escaping there.
     */
    public static SpannableStringBuilder highlightSegments(String source, String open) {
        final String replacement = source.replaceAll("[" + open + "]", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(replacement);
        int offset = 0;
        int offset2 = -1;
        int boldEnd;
        do {
            boldEnd = source.indexOf(open, offset2 + 1);
            offset2 = source.indexOf(open, boldEnd + 1);
            // An unpaired last marker stops the loop; it is removed from the text without any
            // styling.
            if (boldEnd != -1 && offset2 != -1) {
                builder.setSpan(
                        new ForegroundColorSpan(Color.rgb(0, 0, 0)),
                        boldEnd - offset, offset2 - offset - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
                builder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        boldEnd - offset, offset2 - offset - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
                // Each finished pair drops two marker chars, so offset shifts later source indexes
                // into the stripped text. For a*bc*d, the markers at 1 and 4 give the span 1 to 3,
                // which is bc in abcd; the next search finds no marker and the loop ends.
                offset += 2; // remove both chars from source to remove open tag
            }
        } while(boldEnd != -1 && offset2 != -1);
        return builder;
    }

    /**
     * Picks businessId for BU tokens and personalId for C tokens. Any other or null tip_cont gives
     * null.
     */
    public static String getAccountId(UserToken userToken, ProfileAccount profileAccount) {
        if (userToken.isBusinessAccount()) {
            return profileAccount.realmGet$businessId();
        } else if (userToken.isPersonalAccount()) {
            return profileAccount.realmGet$personalId();
        } else {
            return null;
        }
    }

    public static final ValidationResult validateEmail(Context context, String email) {
        final ValidationResult result = new ValidationResult();
        result.setValue(email);
        // Null or empty input fails before the pattern runs. The message is filled in even for a
        // valid email, so callers check isValid before they show it.
        result.setValid(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
        result.setErrorMessage(context.getString(R.string.invalid_email_address));
        return result;
    }

    public static final ValidationResult validateEmailLocalized(StringProvider stringProvider, String email) {
        final ValidationResult result = new ValidationResult();
        result.setValue(email);
        result.setValid(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
        result.setErrorMessage(stringProvider.get(R.string.invalid_email_address));
        return result;
    }

    public static final ValidationResult validatePassword(Context context, String password) {
        final ValidationResult result = new ValidationResult();
        result.setValue(password);
        result.setValid(true);
        // Requires at least 8 chars, a digit, a lowercase and an uppercase ASCII letter, one of
        // the listed symbols, and no whitespace. A null password throws, and on success no message
        // is set.
        if(!password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!#$=()\\-/;@?_ ,'])(?=\\S+$).{8,}$")) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.invalid_password));
        }
        return result;
    }

    /**
     * The checks run in order and the first failure picks the message: empty, no leading plus,
     * non-digits, a length outside 11 to 15 counting the plus, then the country prefixes. For
     * example, +40712345678 (12 chars) passes, while +40212345678 fails with the 407 prefix
     * message.
     */
    public static final ValidationResult validatePhoneNumber(Context context, String phoneNumber) {
        final ValidationResult result = new ValidationResult();
        result.setValue(phoneNumber);
        result.setValid(true);
        if (TextUtils.isEmpty(phoneNumber)) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.txt_validate_phone_number));
        } else if (!phoneNumber.startsWith("+")) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.txt_validate_phone_number));
        } else if (!TextUtils.isDigitsOnly(phoneNumber.replace("+", ""))) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.txt_validate_phone_number));
        } else if (phoneNumber.length() < 11 || phoneNumber.length() > 15) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.txt_validate_phone_number));
        } else if (phoneNumber.startsWith("+40") && !phoneNumber.startsWith("+407")) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.txt_validate_phone_number_prefix_407));
        } else if (phoneNumber.startsWith("+39") && !phoneNumber.startsWith("+393")) {
            result.setValid(false);
            result.setErrorMessage(context.getString(R.string.txt_validate_phone_number_prefix_393));
        }
        return result;
    }

    /**
     * Same checks and same order as validatePhoneNumber. A rule changed in one needs the same
     * change in the other.
     */
    public static final ValidationResult validatePhoneNumberLocalized(StringProvider stringProvider, String phoneNumber) {
        final ValidationResult result = new ValidationResult();
        result.setValue(phoneNumber);
        result.setValid(true);
        if (TextUtils.isEmpty(phoneNumber)) {
            result.setValid(false);
            result.setErrorMessage(stringProvider.get(R.string.txt_validate_phone_number));
        } else if (!phoneNumber.startsWith("+")) {
            result.setValid(false);
            result.setErrorMessage(stringProvider.get(R.string.txt_validate_phone_number));
        } else if (!TextUtils.isDigitsOnly(phoneNumber.replace("+", ""))) {
            result.setValid(false);
            result.setErrorMessage(stringProvider.get(R.string.txt_validate_phone_number));
        } else if (phoneNumber.length() < 11 || phoneNumber.length() > 15) {
            result.setValid(false);
            result.setErrorMessage(stringProvider.get(R.string.txt_validate_phone_number));
        } else if (phoneNumber.startsWith("+40") && !phoneNumber.startsWith("+407")) {
            result.setValid(false);
            result.setErrorMessage(stringProvider.get(R.string.txt_validate_phone_number_prefix_407));
        } else if (phoneNumber.startsWith("+39") && !phoneNumber.startsWith("+393")) {
            result.setValid(false);
            result.setErrorMessage(stringProvider.get(R.string.txt_validate_phone_number_prefix_393));
        }
        return result;
    }

    /**
     * Stars all but the last four chars, so 1234567890 gives ******7890. Input of four or fewer
     * chars comes back unmasked, and null or empty input gives null.
     */
    public static String maskAllButLastFour(String creditCardNumber) {
        if (TextUtils.isEmpty(creditCardNumber)) return null;
        final StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < creditCardNumber.length(); i++) {
            if (i < creditCardNumber.length() - 4) stringBuilder.append("*");
            else stringBuilder.append(creditCardNumber.charAt(i));
        }
        return stringBuilder.toString();
    }

    public static String maskEmail(String email) {
        return email.replaceAll("(?<=.{4}).(?=.*@)", "*");
    }

    /**
     * Works like maskAllButLastFour but keeps two chars, and null gives an empty string rather
     * than null.
     */
    public static String maskAllButLastTwo(String phoneNumber) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (phoneNumber == null) return "";
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (i < phoneNumber.length() - 2) {
                stringBuilder.append("*");
            } else {
                stringBuilder.append(phoneNumber.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    public static String maskContact(Context context, String contact) {
        final String email = contact;
        // The email check runs first, so the phone mask applies only to a contact that is not a
        // valid email. A contact that passes neither check gives an empty string.
        final ValidationResult emailValidationResult = validateEmail(context, email);
        if (emailValidationResult.isValid()) {
            return maskEmail(email);
        }
        final ValidationResult phoneValidationResult = validatePhoneNumber(context, email);
        if (phoneValidationResult.isValid()) {
            return maskAllButLastTwo(email);
        }
        return "";
    }

    public static boolean isEmailLike(String string) {
        // True for text that has an @, or an apostrophe with no plus, as long as it has fewer than
        // ten digits. Null throws.
        return (string.contains("@") || (string.contains("'") && !string.contains("+"))) && (countDigits(string) < 10);
    }

    /**
     * Compares every pair i<j over the original list and removes from a copy, so the indexes stay
     * stable. For a shared username, the account with isEnelId false is removed, the first one
     * when both are false. When both are true, both stay.
     */
    public static ArrayList removeDuplicateAccounts(ArrayList<Account> accounts) {
        ArrayList<Account> newAccountsList = new ArrayList<Account>(accounts);
        for (int i = 0; i < accounts.size(); i++) {

            for (int j = i + 1; j < accounts.size(); j++) {

                Account account1 = accounts.get(i);
                Account account2 = accounts.get(j);

                if (isSameUsername(account1, account2)) {
                    if (!account1.isEnelId) {
                        newAccountsList.remove(account1);
                    } else if (!account2.isEnelId) {
                        newAccountsList.remove(account2);
                    }
                }
            }
        }
        return newAccountsList;
    }

    /**
     * True for 1 to 15 chars. Null and empty input give false.
     */
    public static boolean isLengthWithin15(String string) {
        return string != null && string.length() > 0 && string.length() <= 15;
    }

    /**
     * True for 1 to 9 chars. Null and empty input give false.
     */
    public static boolean isLengthWithin9(String string) {
        return string != null && string.length() > 0 && string.length() <= 9;
    }

    /**
     * True for nine or more digits. Null throws through countDigits.
     */
    public static boolean hasMoreThanEightDigits(String string) {
        return countDigits(string) > 8;
    }

}
