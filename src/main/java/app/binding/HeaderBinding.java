package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The header layout is the root view itself, so every field refers to the same LinearLayout;
 * screens read it as header or headerView.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerView;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header) {
    this.rootView = rootView;
    this.header = header;
    this.headerView = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with a named exception before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout header = (LinearLayout) rootView;
    return new HeaderBinding((LinearLayout) rootView, header);
  }
}
