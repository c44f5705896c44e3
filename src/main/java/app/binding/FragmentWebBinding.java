/*
 * Wraps a FrameLayout-rooted tree holding a WebView and an included progress indicator. bind finds
 * and binds the progress_whell include, then finds web_view, and passes both to the private
 * constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melnetro.myenel.R;

/**
 * Binds the web view screen, whose root must be a FrameLayout. The progress-wheel include is bound
 * before web_view is checked. If web_view is missing, id already holds R.id.web_view, so the
 * exception names it.
 */
public final class FragmentWebBinding implements androidx.viewbinding.ViewBinding { private final FrameLayout root; public final ProgressWheelBinding progressWheel; public final WebView webView; private FragmentWebBinding(FrameLayout root, ProgressWheelBinding progressWheel, WebView webView) { this.root = root; this.progressWheel = progressWheel; this.webView = webView; }
  /**
   * Returns the root passed to bind.
   */
  @Override
  public FrameLayout getRoot() {
    return root;
  }
 /**
  * The WebView is only located here; bind sets no WebView settings and loads no content. A
  * non-WebView under web_view throws ClassCastException at the cast.
  */
 public static FragmentWebBinding bind(View view) { int id = R.id.progress_whell; View whell = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_whell); if (whell != null) { ProgressWheelBinding progressWheel = ProgressWheelBinding.bind(whell); id = R.id.web_view; WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.web_view); if (webView != null) { return new FragmentWebBinding((FrameLayout) view, progressWheel, webView); } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
