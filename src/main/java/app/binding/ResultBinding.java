/*
 * Holds typed references to a result layout's button and text view, found once by bind from a
 * LinearLayout root and exposed as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

/**
 * The constructor is private, so instances come only from bind, after both children are found.
 */
public final class ResultBinding implements androidx.viewbinding.ViewBinding { private final LinearLayout root; public final AppCompatButton btnOk; public final AppCompatTextView tvResult; private ResultBinding(LinearLayout root, AppCompatButton btnOk, AppCompatTextView tvResult) { this.root = root; this.btnOk = btnOk; this.tvResult = tvResult; }
  @Override
  public LinearLayout getRoot() {
    return root;
  }
 /**
  * Each lookup first sets id, so the exception names the first absent view; a missing button skips
  * the text view search.
  */
 public static ResultBinding bind(View view) { int id = R.id.btn_ok; AppCompatButton btnOk = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_ok); if (btnOk != null) { id = R.id.tv_result; AppCompatTextView tvResult = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_result); if (tvResult != null) { return new ResultBinding((LinearLayout) view, btnOk, tvResult); } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
