/*
 * Turns a FrameLayout-rooted tree into one object holding two buttons, two LinearLayouts and three
 * nested bindings, so callers reach each view through a typed field. The class line declares the
 * fields and constructor together. bind nests one if per lookup and falls through to a single
 * throw when any check fails.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnetro.myenel.R;

/**
 * Binds the meter list screen, whose root must be a FrameLayout. emptyView, progress_whell and
 * spinner_locations are included layouts. Each one is first found as a plain View and then wrapped
 * by its own binding class. The wrapping happens before id moves on to the next view, so a failure
 * inside an included binding comes from that binding, not from this method's exception. Every
 * listed view is required. The first one missing is named through getResourceName(id) in the
 * NullPointerException. A wrong widget type causes a ClassCastException at its cast.
 */
public final class FragmentSetIndexBinding implements androidx.viewbinding.ViewBinding { private final FrameLayout root; public final FloatingActionButton btnFlashLight; public final AppCompatButton btnSendIndex; public final TitleTextBinding emptyView; public final LinearLayout layContent; public final LinearLayout layoutMeters; public final ProgressWheelBinding progressWheel; public final SpinnerBinding spinnerLocations; private FragmentSetIndexBinding(FrameLayout root, FloatingActionButton btnFlashLight, AppCompatButton btnSendIndex, TitleTextBinding emptyView, LinearLayout layContent, LinearLayout layoutMeters, ProgressWheelBinding progressWheel, SpinnerBinding spinnerLocations) { this.root = root; this.btnFlashLight = btnFlashLight; this.btnSendIndex = btnSendIndex; this.emptyView = emptyView; this.layContent = layContent; this.layoutMeters = layoutMeters; this.progressWheel = progressWheel; this.spinnerLocations = spinnerLocations; }
  /**
   * Returns the FrameLayout passed to bind, the same instance the caller inflated.
   */
  @Override
  public FrameLayout getRoot() {
    return root;
  }
 /**
  * Each lookup passes its R.id constant directly while id is assigned separately on the line
  * before, so the two must be edited together or the error names the wrong view. Every success
  * opens the next nested if, and any null skips all remaining blocks to reach the one throw at the
  * end. Example: with btn_flash_light and btn_send_index present but empty_view absent, id is
  * R.id.empty_view at the throw, and TitleTextBinding.bind is never called.
  */
 public static FragmentSetIndexBinding bind(View view) { int id = R.id.btn_flash_light; FloatingActionButton btnFlashLight = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_flash_light); if (btnFlashLight != null) { id = R.id.btn_send_index; AppCompatButton btnSendIndex = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_send_index); if (btnSendIndex != null) { id = R.id.empty_view; View emptyView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.empty_view); if (emptyView != null) { TitleTextBinding emptyViewBinding = TitleTextBinding.bind(emptyView); id = R.id.lay_content; LinearLayout layContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lay_content); if (layContent != null) { id = R.id.layout_meters; LinearLayout layoutMeters = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_meters); if (layoutMeters != null) { id = R.id.progress_whell; View whell = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_whell); if (whell != null) { ProgressWheelBinding progressWheel = ProgressWheelBinding.bind(whell); id = R.id.spinner_locations; View spinnerView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.spinner_locations); if (spinnerView != null) { SpinnerBinding spinnerLocations = SpinnerBinding.bind(spinnerView); return new FragmentSetIndexBinding((FrameLayout) view, btnFlashLight, btnSendIndex, emptyViewBinding, layContent, layoutMeters, progressWheel, spinnerLocations); } } } } } } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
