package app.prironia

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import resolution.DescriptorResolver
import structure.JavaClass

internal class ClassDescriptorResolver : JavaClassResolver {
    lateinit var resolver: DescriptorResolver

    /**
     * Delegates to resolver, which must be assigned before the first call or lateinit throws.
     */
    override fun resolveClass(javaClass: JavaClass): e_2 {
        return resolver.resolveClass(javaClass)
    }
}
