package app.descriptor.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface DescriptorFilter {
  fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

  /**
   * Accepts a function only when annotations.hasAnnotation is false for the ApiExclusionAnnotation name. The
   * class descriptor does not affect the result.
   */
  object ExcludeAnnotatedFilter : DescriptorFilter {
    override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean =
        !functionDescriptor.annotations.hasAnnotation(ApiExclusionAnnotation.annotationName())
  }

  object AcceptAllFilter : DescriptorFilter {
    override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean = true
  }
}
