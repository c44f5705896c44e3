package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The layout is a single text view, so the root and every field refer to the same object. The
 * screens read it under the name their layout gives the empty view, so it carries each of them.
 */
public final class TitleTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final AppCompatTextView emptyLayout;

  @NonNull
  public final AppCompatTextView emptyContainer;

  @NonNull
  public final AppCompatTextView container;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView view;

  private TitleTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyLayout = emptyText;
    this.emptyContainer = emptyText;
    this.container = emptyText;
    this.message = emptyText;
    this.tvEmpty = emptyText;
    this.view = emptyText;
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

    AppCompatTextView emptyText = (AppCompatTextView) rootView;

    return new TitleTextBinding((AppCompatTextView) rootView, emptyText);
  }
}
