package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The layout is a single text view, so the root and text refer to the same object.
 */
public final class TitleTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private TitleTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  /**
   * No child lookup happens; a root that is not an AppCompatTextView fails the cast.
   */
  @NonNull
  public static TitleTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView text = (AppCompatTextView) rootView;

    return new TitleTextBinding((AppCompatTextView) rootView, text);
  }
}
