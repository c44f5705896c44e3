/*
 * Wraps a layout whose root LinearLayout is the only bound view, so linearLayout and getRoot()
 * return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  private PlainLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainLinearBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying "rootView"; a root that is not a
    // LinearLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearLayout = (LinearLayout) rootView;

    return new PlainLinearBinding((LinearLayout) rootView, linearLayout);
  }
}
