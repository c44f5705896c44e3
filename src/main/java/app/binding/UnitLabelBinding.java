/*
 * Binds a LinearLayout root with a single AppCompatTextView found under the id tv_unit.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

public final class UnitLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView unitText;

  private UnitLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView unitText) {
    this.rootView = rootView;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitLabelBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be tv_unit at the throw below, so a layout lacking that
    // view always fails with a message naming tv_unit.
    int id;
    missingId: {
      id = R.id.tv_unit;
      AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type throws ClassCastException here
      // even when tv_unit is present.
      return new UnitLabelBinding((LinearLayout) rootView, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
