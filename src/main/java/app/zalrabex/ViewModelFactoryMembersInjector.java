/*
 * Static setter that puts a ViewModelProvider.Factory into a DashboardFragment's viewModelFactory
 * field by direct assignment with no checks.
 */
package app.zalrabex;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public abstract class ViewModelFactoryMembersInjector implements MembersInjector<DashboardFragment> {
    public static void setViewModelFactory(DashboardFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
