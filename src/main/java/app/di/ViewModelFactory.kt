/*
 * A ViewModelProvider factory that builds view models from a Dagger-supplied map of class to
 * Provider, so constructor dependencies come from the graph. Lookup tries the exact class first,
 * then the first registered subtype.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = run {
       // Falls back to the first registered class that is a subtype of the requested one
       val viewModelProvider = viewModelsMap[modelClass] ?:
           viewModelsMap.filterKeys { modelClass.isAssignableFrom(it) }.values.firstOrNull() ?:
           throw IllegalArgumentException("unknown model class $modelClass")

        // The unchecked cast relies on each map key matching its provider's type. Any exception
        // from the Provider is rethrown wrapped in RuntimeException.
        try {
            viewModelProvider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
