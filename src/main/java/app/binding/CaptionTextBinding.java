package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The layout is a single text view; root and text are the same object.
 */
public final class CaptionTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private CaptionTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  /**
   * No lookup happens; a root that is not an AppCompatTextView fails the cast.
   */
  @NonNull
  public static CaptionTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView text = (AppCompatTextView) rootView;

    return new CaptionTextBinding((AppCompatTextView) rootView, text);
  }
}
