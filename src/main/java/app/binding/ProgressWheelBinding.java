package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The layout root is the ProgressWheel itself, so root and every field are one object; other
 * bindings wrap included wheels with this class. Each screen reads the wheel under the name its
 * own layout gave it, so the wheel carries all of those names.
 */
public final class ProgressWheelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ProgressWheel rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ProgressWheel container;

  @NonNull
  public final ProgressWheel loadingContainer;

  @NonNull
  public final ProgressWheel loadingView;

  @NonNull
  public final ProgressWheel progress;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final ProgressWheel progressContainer;

  @NonNull
  public final ProgressWheel progressLayout;

  @NonNull
  public final ProgressWheel progressView;

  @NonNull
  public final ProgressWheel progressWheelSave;

  @NonNull
  public final ProgressWheel view;

  @NonNull
  public final ProgressWheel wheel;

  private ProgressWheelBinding(@NonNull ProgressWheel rootView,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.container = progressWheel;
    this.loadingContainer = progressWheel;
    this.loadingView = progressWheel;
    this.progress = progressWheel;
    this.progressBar = progressWheel;
    this.progressContainer = progressWheel;
    this.progressLayout = progressWheel;
    this.progressView = progressWheel;
    this.progressWheelSave = progressWheel;
    this.view = progressWheel;
    this.wheel = progressWheel;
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
