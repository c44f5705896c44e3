/*
 * Wraps a list screen's views under a FrameLayout: a RecyclerView for the items, an included
 * empty-state title and an included progress wheel. bind() finds empty_view, progress_whell and
 * recicleView in that order and wraps each include in its nested binding right after its lookup.
 * It then casts the root and builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Holds a list, an empty-state view and a progress overlay under a FrameLayout root.
 */
public final class FragmentCurrentGdprBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull public final TitleTextBinding emptyView;

  /**
   * Found by the id progress_whell.
   */
  @NonNull public final ProgressWheelBinding progressWheel;

  /**
   * Bound directly, with no nested binding; no adapter or layout manager is set here, so the
   * caller must attach them.
   */
  @NonNull public final RecyclerView recyclerView;

  private FragmentCurrentGdprBinding(@NonNull FrameLayout rootView, @NonNull TitleTextBinding emptyView,
      @NonNull ProgressWheelBinding progressWheel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Any of the three children missing aborts binding with the first missing id named.
   */
  @NonNull
  public static FragmentCurrentGdprBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      TitleTextBinding binding_emptyView = TitleTextBinding.bind(emptyView);

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressView = ProgressWheelBinding.bind(progressWheel);

      // The id is spelled recicleView; renaming it in the layout must be matched here or lookup
      // fails.
      id = R.id.recicleView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is detected only after all three children
      // are found.
      return new FragmentCurrentGdprBinding((FrameLayout) rootView, binding_emptyView, binding_progressView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout with empty_view and progress_whell but no recicleView ends here with id
    // equal to R.id.recicleView, after both nested bindings were already built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
