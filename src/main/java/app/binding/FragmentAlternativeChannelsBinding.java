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

  @NonNull
  public final TitleTextBinding emptyView;

  @NonNull
  public final HeaderBinding layHeader;

  @NonNull
  public final ListView lvIndexes;

  @NonNull
  public final ProgressWheelBinding progressWhell;

  @NonNull
  public final SpinnerBinding spinnerLocations;

  private FragmentAlternativeChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull TitleTextBinding emptyView,
      @NonNull HeaderBinding layHeader, @NonNull ListView lvIndexes,
      @NonNull ProgressWheelBinding progressWhell, @NonNull SpinnerBinding spinnerLocations) {
    this.rootView = rootView;
    this.btnModifyEmail = btnModifyEmail;
    this.emptyView = emptyView;
    this.layHeader = layHeader;
    this.lvIndexes = lvIndexes;
    this.progressWhell = progressWhell;
    this.spinnerLocations = spinnerLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlternativeChannelsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id in id before searching, so that after a break the error message
    // names the first view that is missing.
    missingId: {
      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then wrapped by their own bind method, which
      // may apply further checks of its own.
      TitleTextBinding emptyViewBinding = TitleTextBinding.bind(emptyView);

      id = R.id.lay_header;
      View layHeader = ViewBindings.findChildViewById(rootView, id);
      if (layHeader == null) {
        break missingId;
      }
      HeaderBinding layHeaderBinding = HeaderBinding.bind(layHeader);

      id = R.id.lv_indexes;
      ListView lvIndexes = ViewBindings.findChildViewById(rootView, id);
      if (lvIndexes == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressWheelBinding progressWhellBinding = ProgressWheelBinding.bind(progressWhell);

      id = R.id.spinner_locations;
      View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }
      SpinnerBinding spinnerLocationsBinding = SpinnerBinding.bind(spinnerLocations);

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new FragmentAlternativeChannelsBinding((LinearLayout) rootView, btnModifyEmail, emptyViewBinding,
          layHeaderBinding, lvIndexes, progressWhellBinding, spinnerLocationsBinding);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
