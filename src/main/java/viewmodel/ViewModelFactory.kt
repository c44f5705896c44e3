/*
 * Creates a ViewModel by running every initializer whose class equals modelClass on the given
 * extras, keeping the last result; with no match, or a non-ViewModel result, it throws
 * IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {


    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var vm: ViewModel? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                vm = initializer.initializer.invoke(extras) as? ViewModel
            }

        }
        if (vm == null)
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        else
            return vm as T
    }
}
