/*
 * Declares lookups of extra constructors, named functions, supertypes and nested classes for a
 * class descriptor; EmptyMemberProvider answers every lookup with an empty list, acting as the
 * no-op implementation.
 */
package app.descriptor.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface ContributedMemberProvider {
  /**
   * Results are untyped collections, so callers must cast the elements.
   */
  fun getConstructors(classDescriptor: ClassDescriptor): Collection<*>
  fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<*>
  fun getSupertypes(classDescriptor: ClassDescriptor): Collection<*>
  fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<*>

  object EmptyMemberProvider : ContributedMemberProvider {
    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()
    override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()
    override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()
    override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()
  }
}
