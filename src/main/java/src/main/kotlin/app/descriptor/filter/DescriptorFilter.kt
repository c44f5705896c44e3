package app.descriptor.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.n0_2

interface DescriptorFilter {
  fun accept(classDescriptor: ClassDescriptor, functionDescriptor: n0_2): Boolean

  /**
   * Accepts a function only when annotations.I0 is false for the ApiExclusionAnnotation name. The
   * class descriptor does not affect the result.
   */
  object ExcludeAnnotatedFilter : DescriptorFilter {
    override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: n0_2): Boolean =
        !functionDescriptor.annotations.I0(ApiExclusionAnnotation.annotationName())
  }

  object AcceptAllFilter : DescriptorFilter {
    override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: n0_2): Boolean = true
  }
}
