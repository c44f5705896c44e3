package androidx.databinding;

/**
 * The binding-adapter component the data-binding compiler would generate for the app. The app's
 * bindings use no instance adapters, so it is empty.
 */
public interface DataBindingComponent {
}
