package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The layout root is the ProgressWheel itself, so root and progressWheel are one object; other
 * bindings wrap included wheels with this class.
 */
public final class ProgressWheelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ProgressWheel rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  private ProgressWheelBinding(@NonNull ProgressWheel rootView,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
  }

  @Override
  public ProgressWheel getRoot() {
    return rootView;
  }

  /**
   * rootView is cast directly, so any view other than a ProgressWheel fails here.
   */
  @NonNull
  public static ProgressWheelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressWheel progressWheel = (ProgressWheel) rootView;

    return new ProgressWheelBinding((ProgressWheel) rootView, progressWheel);
  }
}
