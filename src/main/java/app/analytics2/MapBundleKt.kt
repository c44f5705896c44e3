package app.analytics2

import androidx.core.os.bundleOf

/**
 * Converts a Map<String, Any?> to a Bundle
 */
fun Map<String, Any?>.toBundle() = bundleOf(*this.toList().toTypedArray())
