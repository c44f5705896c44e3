package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The header layout is the root view itself, so both fields refer to the same LinearLayout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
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

    LinearLayout headerLayout = (LinearLayout) rootView;
    return new HeaderBinding((LinearLayout) rootView, headerLayout);
  }
}
