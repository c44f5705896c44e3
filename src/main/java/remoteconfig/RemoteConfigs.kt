package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import x4.m_2

val v4.a_2.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/**
 * Runs the caller's block against a fresh builder and returns what its c() produces, so each call
 * yields an independent result.
 */
fun setConfig(init: m_2.b_2.() -> Unit): m_2 {
    val builder = m_2.b_2()
    builder.init()
    return builder.c()
}
