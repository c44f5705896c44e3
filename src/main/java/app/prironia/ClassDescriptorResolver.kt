/*
 * Implements JavaClassResolver by forwarding every resolveClass call to a DescriptorResolver that
 * callers assign after construction.
 */
package app.prironia

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import resolution.DescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass

internal class ClassDescriptorResolver : JavaClassResolver {
    /**
     * Must be set before resolveClass runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var resolver: DescriptorResolver

    override fun resolveClass(javaClass: JavaClass): ClassDescriptor {
        return resolver.resolveClass(javaClass)
    }
}
