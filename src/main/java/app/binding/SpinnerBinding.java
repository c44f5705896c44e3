package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import androidx.viewbinding.ViewBinding;

/**
 * The root view is itself the spinner, so every field refers to the same object; screens read it
 * as spinner or spinnerLocation.
 */
public final class SpinnerBinding implements ViewBinding {
  @NonNull
  private final AppCompatSpinner rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final AppCompatSpinner spinnerLocation;

  private SpinnerBinding(@NonNull final AppCompatSpinner rootView,
      @NonNull final AppCompatSpinner spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.spinnerLocation = spinner;
  }

  @Override
  public AppCompatSpinner getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerBinding bind(@NonNull final View rootView) {
    // Explicit check because this method does no child lookup that would otherwise reject null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the included root is not an AppCompatSpinner.
    final AppCompatSpinner view = (AppCompatSpinner) rootView;
    return new SpinnerBinding(view, view);
  }
}
