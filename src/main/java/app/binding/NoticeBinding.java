/*
 * Holds typed references to the views of the advance-notice layout, so a screen needs no
 * findViewById calls. inflate builds the view tree and hands it to bind, which looks up each
 * required child by id in a fixed order. Four of those children are included layouts, and each is
 * wrapped in its own binding. The first id not found ends the lookup with a NullPointerException
 * naming that resource, so a binding is either complete or never made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnetro.myenel.R;

/** Binds layout/fragment_advance_notice: the advance notices of the selected consumption place. */
public final class NoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final TitleTextBinding emptyLayout;

  @NonNull
  public final SpinnerBinding locationLayout;

  @NonNull
  public final ListView lvAdvanceNotices;

  @NonNull
  public final HeaderBinding noticesHeader;

  @NonNull
  public final ProgressWheelBinding progressLayout;

  private NoticeBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton btnModifyEmail,
      @NonNull AppCompatButton btnPay, @NonNull TitleTextBinding emptyLayout,
      @NonNull SpinnerBinding locationLayout, @NonNull ListView lvAdvanceNotices,
      @NonNull HeaderBinding noticesHeader, @NonNull ProgressWheelBinding progressLayout) {
    this.rootView = rootView;
    this.btnModifyEmail = btnModifyEmail;
    this.btnPay = btnPay;
    this.emptyLayout = emptyLayout;
    this.locationLayout = locationLayout;
    this.lvAdvanceNotices = lvAdvanceNotices;
    this.noticesHeader = noticesHeader;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so bind gets the layout's own root rather than the
    // parent; the root is added by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_advance_notice, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // A labeled block instead of nested ifs: any missing view breaks out to the shared error path
    // below the block.
    missingId: {
      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }
      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }
      id = R.id.empty_view;
      // Included layouts are fetched as plain View and wrapped in their own bindings only after
      // all seven views are found.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.spinner_locations;
      View spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }
      id = R.id.lv_advance_notices;
      ListView lvAdvanceNotices = ViewBindings.findChildViewById(rootView, id);
      if (lvAdvanceNotices == null) {
        break missingId;
      }
      id = R.id.lay_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.progress_whell;
      View wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new NoticeBinding((LinearLayout) rootView, btnModifyEmail, btnPay,
          TitleTextBinding.bind(emptyView), SpinnerBinding.bind(spinner), lvAdvanceNotices,
          HeaderBinding.bind(header), ProgressWheelBinding.bind(wheel));
    }
    // Reached only through a break; the full resource name, ending in id/ and the entry (such as
    // id/btn_pay), makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
