/*
 * Turns an inflated consent dialog view into a typed holder of its root, two buttons and two text
 * views, each found once by id. A caller inflates the layout, passes its root to bind, and then
 * reads the public fields; getRoot hands back that same root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

/**
 * Binds the consent dialog, whose root must be a LinearLayout. Agree, disagree, message and title
 * are all required. id is set before each lookup so the exception names the first absent view. If
 * the layout's root is not a LinearLayout, the final cast throws ClassCastException after every
 * child lookup has succeeded.
 */
public final class DialogPromotionDetailsBinding implements androidx.viewbinding.ViewBinding { private final LinearLayout root; public final AppCompatButton btnAgree; public final AppCompatButton btnDisagree; public final AppCompatTextView tvMessage; public final AppCompatTextView tvTitle; private DialogPromotionDetailsBinding(LinearLayout root, AppCompatButton btnAgree, AppCompatButton btnDisagree, AppCompatTextView tvMessage, AppCompatTextView tvTitle) { this.root = root; this.btnAgree = btnAgree; this.btnDisagree = btnDisagree; this.tvMessage = tvMessage; this.tvTitle = tvTitle; }
  @Override
  public LinearLayout getRoot() {
    // Returns the root stored by bind rather than doing a fresh lookup, so repeated calls give the
    // same instance.
    return root;
  }
 /**
  * The nested ifs stop at the first null lookup and fall through to the single throw. For example,
  * if btn_agree and tv_title are both absent, id still holds btn_agree when the throw runs, so
  * only btn_agree is named.
  */
 public static DialogPromotionDetailsBinding bind(View view) { int id = R.id.btn_agree; AppCompatButton btnAgree = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_agree); if (btnAgree != null) { id = R.id.btn_disagree; AppCompatButton btnDisagree = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_disagree); if (btnDisagree != null) { id = R.id.tv_message; AppCompatTextView tvMessage = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_message); if (tvMessage != null) { id = R.id.tv_title; AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title); if (tvTitle != null) { return new DialogPromotionDetailsBinding((LinearLayout) view, btnAgree, btnDisagree, tvMessage, tvTitle); } } } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
