/*
 * Binds a layout whose root is itself an AppCompatTextView, so bind performs no child lookup, only
 * a null check and a cast of the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The layout is a single text view; root and emptyLayout are the same object.
 */
public final class CaptionTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView emptyLayout;

  private CaptionTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView emptyLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionTextBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException carrying the parameter name, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    AppCompatTextView emptyLayout = (AppCompatTextView) rootView;

    return new CaptionTextBinding((AppCompatTextView) rootView, emptyLayout);
  }
}
