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
public final class ConsentListBinding implements u0.a_2 { private final FrameLayout root; public final AppCompatButton btnSave; public final FrameLayout layButtons; public final LinearLayout layContent; public final ListView lvConsents; public final ProgressWheelBinding progressWheel; public final ProgressWheelBinding progressWheelSave; private ConsentListBinding(FrameLayout root, AppCompatButton btnSave, FrameLayout layButtons, LinearLayout layContent, ListView lvConsents, ProgressWheelBinding progressWheel, ProgressWheelBinding progressWheelSave) { this.root = root; this.btnSave = btnSave; this.layButtons = layButtons; this.layContent = layContent; this.lvConsents = lvConsents; this.progressWheel = progressWheel; this.progressWheelSave = progressWheelSave; } public static ConsentListBinding bind(View view) { int id = R.id.btn_save; AppCompatButton btnSave = (AppCompatButton) u0.b_2.a(view, R.id.btn_save); if (btnSave != null) { id = R.id.lay_buttons; FrameLayout layButtons = (FrameLayout) u0.b_2.a(view, R.id.lay_buttons); if (layButtons != null) { id = R.id.lay_content; LinearLayout layContent = (LinearLayout) u0.b_2.a(view, R.id.lay_content); if (layContent != null) { id = R.id.lv_consents; ListView lvConsents = (ListView) u0.b_2.a(view, R.id.lv_consents); if (lvConsents != null) { id = R.id.progress_whell; View whell = u0.b_2.a(view, R.id.progress_whell); if (whell != null) { ProgressWheelBinding progressWheel = ProgressWheelBinding.bind(whell); id = R.id.progress_whell_save; View whellSave = u0.b_2.a(view, R.id.progress_whell_save); if (whellSave != null) { ProgressWheelBinding progressWheelSave = ProgressWheelBinding.bind(whellSave); return new ConsentListBinding((FrameLayout) view, btnSave, layButtons, layContent, lvConsents, progressWheel, progressWheelSave); } } } } } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
