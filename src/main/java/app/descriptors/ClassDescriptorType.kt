package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * This class can be used to reference the [ClassDescriptor] class descriptor as a [SimpleType] type
 * in a decoupled manner.
 */
open class ClassDescriptorType(
  classDescriptor: ClassDescriptor,
  original: ClassDescriptorType?
) : HasType, HasDescriptor {
  private val classDescriptor: ClassDescriptor = classDescriptor
  /**
   * A null original makes this instance its own original.
   */
  private val original: ClassDescriptorType = original ?: this
  private val sourceDescriptor: ClassDescriptor = classDescriptor

  override val type: SimpleType
    get() = classDescriptor.getDefaultType()

  /**
   * Equality and hashCode use only classDescriptor, so two wrappers of the same descriptor are
   * equal even with different originals.
   */
  override fun equals(other: Any?): Boolean =
    classDescriptor == (other as? ClassDescriptorType)?.classDescriptor

  override fun hashCode(): Int = classDescriptor.hashCode()

  final override fun getDescriptor(): ClassDescriptor = classDescriptor

  override fun toString(): String = "Class{$type}"
}
