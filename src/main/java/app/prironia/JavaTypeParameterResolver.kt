/*
 * Maps a Java type parameter to its descriptor, or to null.
 */
package app.prironia

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter

interface JavaTypeParameterResolver {

    /**
     * Stateless implementation for contexts with no type parameters in scope; it returns null for
     * every input.
     */
    object NoTypeParameterResolver : JavaTypeParameterResolver {
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    }

    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?
}
