/*
 * Collects a list screen's views from its inflated LinearLayout root: a floating button, a
 * ListView, and four included layouts wrapped in their own bindings (empty state, header, progress
 * wheel and location spinner). bind resolves them in order and throws for the first one absent.
 * The constructor only stores what bind found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnetro.myenel.R;

/**
 * View binding for the locations list screen. Every child id is required, and some children are
 * wrapped in their own bindings.
 */
public final class FragmentAlternativeChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  /**
   * Bound from the empty_view include. The field name differs from the id, so search the layout
   * for empty_view, not layout_empty.
   */
  @NonNull
  public final TitleTextBinding layoutEmpty;

  @NonNull
  public final HeaderBinding layoutHeader;

  /**
   * Found under lv_indexes, which is a different name from the field.
   */
  @NonNull
  public final ListView lvChannels;

  @NonNull
  public final ProgressWheelBinding layoutProgress;

  /**
   * Bound from the spinner_locations include.
   */
  @NonNull
  public final SpinnerBinding layoutLocation;

  private FragmentAlternativeChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull TitleTextBinding layoutEmpty,
      @NonNull HeaderBinding layoutHeader, @NonNull ListView lvChannels,
      @NonNull ProgressWheelBinding layoutProgress, @NonNull SpinnerBinding layoutLocation) {
    this.rootView = rootView;
    this.btnModifyEmail = btnModifyEmail;
    this.layoutEmpty = layoutEmpty;
    this.layoutHeader = layoutHeader;
    this.lvChannels = lvChannels;
    this.layoutProgress = layoutProgress;
    this.layoutLocation = layoutLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the list screen's root. Lookups search beneath it, and it becomes the
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public static FragmentAlternativeChannelsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id in id before searching, so that after a break the error message
    // names the first view that is missing.
    missingId: {
      // Lookup order is fixed, with btn_modify_email first and spinner_locations last. If both are
      // absent, only btn_modify_email appears in the error.
      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then wrapped by their own bind method, which
      // may apply further checks of its own.
      TitleTextBinding layoutEmptyBinding = TitleTextBinding.bind(layoutEmpty);

      id = R.id.lay_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // A nested bind that throws does so before the later lookups run, so a failure in
      // HeaderBinding.bind hides a missing lv_indexes.
      HeaderBinding layoutHeaderBinding = HeaderBinding.bind(layoutHeader);

      id = R.id.lv_indexes;
      ListView lvChannels = ViewBindings.findChildViewById(rootView, id);
      if (lvChannels == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      ProgressWheelBinding layoutProgressBinding = ProgressWheelBinding.bind(layoutProgress);

      id = R.id.spinner_locations;
      View layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }
      // SpinnerBinding.bind runs last, after every id of this layout has been found.
      SpinnerBinding layoutLocationBinding = SpinnerBinding.bind(layoutLocation);

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new FragmentAlternativeChannelsBinding((LinearLayout) rootView, btnModifyEmail, layoutEmptyBinding,
          layoutHeaderBinding, lvChannels, layoutProgressBinding, layoutLocationBinding);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is raised for a missing required id, so a half-built binding never
    // reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
