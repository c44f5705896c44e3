/*
 * Wraps an inflated list layout so callers reach its list and empty-state views through typed
 * fields instead of repeated lookups. bind checks the required ids in order and wraps the empty
 * view's root in its own TitleTextBinding before it looks for the list. The first id that is
 * absent ends the lookups with a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binding for the points list: a list view plus an empty view that is its own
 * included binding.
 */
public final class FragmentEnelPointsListBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleTextBinding emptyView;

  @NonNull
  public final ListView listView;

  private FragmentEnelPointsListBinding(@NonNull FrameLayout rootView, @NonNull TitleTextBinding emptyView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnelPointsListBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for the error message when a view is absent.
    int id;
    // A break from this labeled block skips the return, so the code after the block runs only when
    // a lookup came back null.
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The empty view is an included layout, wrapped in its own binding once its root is found.
      TitleTextBinding binding_emptyView = TitleTextBinding.bind(emptyView);

      // The field is named listView but its id is lv_points.
      id = R.id.lv_points;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Built only when both views were found; the root must be a FrameLayout for the cast to
      // succeed.
      return new FragmentEnelPointsListBinding((FrameLayout) rootView, binding_emptyView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing lv_points, id still holds R.id.lv_points here, so the message ends with that
    // view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
