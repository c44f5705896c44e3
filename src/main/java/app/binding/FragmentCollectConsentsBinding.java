/*
 * Turns an inflated consent screen into one object holding the save button, the button area, the
 * content layout, the consent list and two nested progress bindings. Instances come only from the
 * static bind(). The private constructor just stores what bind() found, and getRoot() hands back
 * the same FrameLayout. The nested if chain means each later lookup runs only when every earlier
 * one succeeded.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatButton;

import com.melnetro.myenel.R;

/**
 * Binds the consent list screen, whose root must be a FrameLayout. bind() looks up each child in
 * order and records its ID in id before the lookup, so the first missing view is the one named in
 * the NullPointerException. The two progress wheels are included layouts: the included root is
 * found first and then wrapped with ProgressWheelBinding.bind. A missing include fails the same
 * way as a missing plain view.
 */
public final class FragmentCollectConsentsBinding implements androidx.viewbinding.ViewBinding { private final FrameLayout root; public final AppCompatButton btnSave; public final FrameLayout layButtons; public final LinearLayout contentLayout; public final ListView consentsList; public final ProgressWheelBinding progressWheel; public final ProgressWheelBinding messageLayout; private FragmentCollectConsentsBinding(FrameLayout root, AppCompatButton btnSave, FrameLayout layButtons, LinearLayout contentLayout, ListView consentsList, ProgressWheelBinding progressWheel, ProgressWheelBinding messageLayout) { this.root = root; this.btnSave = btnSave; this.layButtons = layButtons; this.contentLayout = contentLayout; this.consentsList = consentsList; this.progressWheel = progressWheel; this.messageLayout = messageLayout; }
  /**
   * Returns the very view passed to bind(), already cast to FrameLayout there.
   */
  @Override
  public FrameLayout getRoot() {
    return root;
  }
 /**
  * Example: if btn_save, lay_buttons, lay_content and lv_consents are found but progress_whell is
  * not, id holds R.id.progress_whell when the chain falls through, the exception names it, and
  * progress_whell_save is never searched. ProgressWheelBinding.bind for the first wheel runs
  * before progress_whell_save is looked up, so a failure inside it surfaces first. The field named
  * messageLayout is bound from the view with id progress_whell_save.
  */
 public static FragmentCollectConsentsBinding bind(View view) { int id = R.id.btn_save; AppCompatButton btnSave = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_save); if (btnSave != null) { id = R.id.lay_buttons; FrameLayout layButtons = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lay_buttons); if (layButtons != null) { id = R.id.lay_content; LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lay_content); if (contentLayout != null) { id = R.id.lv_consents; ListView consentsList = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lv_consents); if (consentsList != null) { id = R.id.progress_whell; View whell = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_whell); if (whell != null) { ProgressWheelBinding progressWheel = ProgressWheelBinding.bind(whell); id = R.id.progress_whell_save; View whellSave = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_whell_save); if (whellSave != null) { ProgressWheelBinding messageLayout = ProgressWheelBinding.bind(whellSave); return new FragmentCollectConsentsBinding((FrameLayout) view, btnSave, layButtons, contentLayout, consentsList, progressWheel, messageLayout); } } } } } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
