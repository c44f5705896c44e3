/*
 * Gives typed access to four radio buttons, four row layouts and a frame container under a
 * LinearLayout root. bind resolves all nine ids through one array and a loop rather than a labeled
 * block, throwing at the first id it does not find. It then casts each slot of the result array to
 * the type of its field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds layout/fragment_initiate_account: the account kind (personal or business) and whether the
 * client already has a contract; R.id.container holds the child form fragment.
 */
public final class FragmentInitiateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton businessPartner;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RadioButton existingEnel;

  @NonNull
  public final LinearLayout layoutBusinessPartner;

  @NonNull
  public final LinearLayout layoutExistingEnel;

  @NonNull
  public final LinearLayout layoutNoEnel;

  @NonNull
  public final LinearLayout layoutPersonal;

  @NonNull
  public final RadioButton noExistingEnel;

  @NonNull
  public final RadioButton personal;

  private FragmentInitiateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton businessPartner, @NonNull FrameLayout container,
      @NonNull RadioButton existingEnel, @NonNull LinearLayout layoutBusinessPartner,
      @NonNull LinearLayout layoutExistingEnel, @NonNull LinearLayout layoutNoEnel,
      @NonNull LinearLayout layoutPersonal, @NonNull RadioButton noExistingEnel,
      @NonNull RadioButton personal) {
    this.rootView = rootView;
    this.businessPartner = businessPartner;
    this.container = container;
    this.existingEnel = existingEnel;
    this.layoutBusinessPartner = layoutBusinessPartner;
    this.layoutExistingEnel = layoutExistingEnel;
    this.layoutNoEnel = layoutNoEnel;
    this.layoutPersonal = layoutPersonal;
    this.noExistingEnel = noExistingEnel;
    this.personal = personal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitiateAccountBinding bind(@NonNull View rootView) {
    // The array order is the contract: views[i] is cast and passed by position below, so an id
    // that is added or moved here must be moved in the constructor call too. For example, views[1]
    // must be the container because it is cast to FrameLayout.
    int[] ids = {R.id.business_partner, R.id.container, R.id.existing_enel,
        R.id.layout_business_partner, R.id.layout_existing_enel, R.id.layout_no_enel,
        R.id.layout_personal, R.id.no_existing_enel, R.id.personal};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Example: if the third id is missing, slots 0 and 1 are filled, the loop stops at i = 2,
      // and the ids after it are never searched.
      if (views[i] == null) {
        // ids[i] names the failing view without a separate id variable, since the loop index still
        // points at it.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The casts run only after the loop has shown that no slot is null; a view of the wrong type
    // shows up here as ClassCastException, not inside the loop.
    return new FragmentInitiateAccountBinding((LinearLayout) rootView, (RadioButton) views[0],
        (FrameLayout) views[1], (RadioButton) views[2], (LinearLayout) views[3],
        (LinearLayout) views[4], (LinearLayout) views[5], (LinearLayout) views[6],
        (RadioButton) views[7], (RadioButton) views[8]);
  }
}
