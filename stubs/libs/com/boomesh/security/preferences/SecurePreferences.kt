/*
 * Stand-in for the secure SharedPreferences factory of com.boomesh.security.preferences, a library
 * that no registry serves (see README): it hands out the context's plain SharedPreferences of that
 * name, without encryption.
 */
package com.boomesh.security.preferences

import android.content.Context
import android.content.SharedPreferences

object SecurePreferences {
    @JvmStatic
    fun create(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
