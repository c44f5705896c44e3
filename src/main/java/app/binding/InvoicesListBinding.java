/*
 * Wraps an already inflated LinearLayout as a view binding. bind checks the root for null and
 * casts it, then the private constructor stores that one view twice: as the root that getRoot
 * returns and as the public linearLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout made of a single LinearLayout, exposed both as root and as the linearLayout
 * field.
 */
public final class InvoicesListBinding implements ViewBinding {
  /**
   * Set once by the constructor and never null after bind; getRoot returns it typed as
   * LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  private InvoicesListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesListBinding bind(@NonNull View rootView) {
    // Explicit null check, because no child lookup runs here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and field are the same object; casting any other root type throws ClassCastException.
    LinearLayout linearLayout = (LinearLayout) rootView;

    return new InvoicesListBinding((LinearLayout) rootView, linearLayout);
  }
}
