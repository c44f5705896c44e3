/*
 * Base64-encodes "user:password" pairs for basic-auth headers, decodes Base64 text back into a
 * string, and splits decoded credentials at the first colon.
 */
package com.melnetro.myenel.common.utils

import android.util.Base64

object BasicAuthUtils {
    @JvmStatic
    fun buildAuthHeader(user: String, password: String): String {
        val credentials = "$user:$password"
        return encodeBase64(credentials)
    }

    fun encodeBase64(value: String): String {
        // Base64.DEFAULT appends a trailing newline, so the encoded string ends with a line break.
        return Base64.encodeToString(value.toByteArray(), Base64.DEFAULT)
    }

    @JvmStatic
    fun decodeBase64(value: String?): String {
        val decodedBytes = Base64.decode(value, Base64.DEFAULT)!!
        return String(decodedBytes)
    }

    fun splitCredentials(value: String): Pair<String, String> {
        // Only the first colon splits, so "a:b:c" yields ("a", "b:c").
        val tokens = value.split(":", limit = 2).dropLastWhile { it.isEmpty() }
        // A value with no colon, or one like "user:" that has an empty password, yields fewer than
        // two tokens and returns two empty strings.
        if (tokens.size < 2) {
            return Pair("", "")
        }
        return Pair(tokens[0], tokens[1])
    }
}
