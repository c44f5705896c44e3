/*
 * Pairs a nullability qualifier with an untyped collection of applicability types; data-class
 * equality and hashing compare both.
 */
package app.prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifierWithMigrationStatus

data class NullabilityQualifierWithApplicability(
    val nullabilityQualifier: NullabilityQualifierWithMigrationStatus,
    val qualifierApplicabilityTypes: Collection<*>
)
