package com.melnetro.myenel.common.utils

import com.bumptech.glide.load.a_2
import com.bumptech.glide.load.engine.q_2
import p1.f_2
import q1.h_2

/**
 * Both callbacks return false and have no side effects; the class is open so subclasses can
 * override just one.
 */
open class NoOpRequestListener : f_2<Any> {
    override fun a(e: q_2?, model: Any?, target: h_2, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun b(
        resource: Any,
        model: Any,
        target: h_2?,
        dataSource: a_2,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
