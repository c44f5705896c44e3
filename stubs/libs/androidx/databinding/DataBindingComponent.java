/*
 * Stand-in for a data-binding class that the served databinding-runtime lacks (the adapters
 * library and the compiler-generated parts are not served); see README.
 */
package androidx.databinding;

/**
 * The binding-adapter component the data-binding compiler would generate for the app. The app's
 * bindings use no instance adapters, so it is empty.
 */
public interface DataBindingComponent {
}
