package app.prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.h_2

/**
 * Pairs a qualifier with the applicability types it covers.
 */
data class NullabilityQualifierWithApplicability(
    val nullabilityQualifier: h_2,
    val qualifierApplicabilityTypes: Collection<*>
)
