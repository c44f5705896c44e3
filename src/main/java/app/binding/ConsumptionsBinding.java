/*
 * Binds a consumptions screen whose LinearLayout root holds a ListView and a second included view,
 * which is wrapped in a UnitLabelBinding and exposed as listContainer. bind resolves the included
 * view first, then the list, and throws naming whichever id is absent first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsumptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnitLabelBinding listContainer;

  @NonNull
  public final ListView consumptionsList;

  private ConsumptionsBinding(@NonNull final LinearLayout rootView,
      @NonNull final UnitLabelBinding listContainer, @NonNull final ListView consumptionsList) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.consumptionsList = consumptionsList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumptionsBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.list_consumptions;
      final View listConsumptions = ViewBindings.findChildViewById(rootView, id);
      if (listConsumptions == null) {
        break missingId;
      }
      // The included view found under list_consumptions is bound with UnitLabelBinding, so
      // listContainer gives typed access to its children instead of the raw view.
      final UnitLabelBinding binding_listConsumptions = UnitLabelBinding.bind(listConsumptions);

      id = R.id.lv_consumptions;
      final ListView consumptionsList = ViewBindings.findChildViewById(rootView, id);
      if (consumptionsList == null) {
        break missingId;
      }

      // Both views were found. The root is cast to LinearLayout.
      return new ConsumptionsBinding((LinearLayout) rootView, binding_listConsumptions,
          consumptionsList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
