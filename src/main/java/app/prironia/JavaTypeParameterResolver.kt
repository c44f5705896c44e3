package app.prironia

import kotlin.reflect.jvm.internal.impl.descriptors.t0_2
import structure.JavaTypeParameter

interface JavaTypeParameterResolver {

    object NoTypeParameterResolver : JavaTypeParameterResolver {
        /**
         * Resolves nothing, so every Java type parameter lookup yields null.
         */
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): t0_2? = null
    }

    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): t0_2?
}
