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
public final class WebViewBinding implements u0.a_2 { private final FrameLayout root; public final ProgressWheelBinding progressWheel; public final WebView webView; private WebViewBinding(FrameLayout root, ProgressWheelBinding progressWheel, WebView webView) { this.root = root; this.progressWheel = progressWheel; this.webView = webView; } public static WebViewBinding bind(View view) { int id = R.id.progress_whell; View whell = u0.b_2.a(view, R.id.progress_whell); if (whell != null) { ProgressWheelBinding progressWheel = ProgressWheelBinding.bind(whell); id = R.id.web_view; WebView webView = (WebView) u0.b_2.a(view, R.id.web_view); if (webView != null) { return new WebViewBinding((FrameLayout) view, progressWheel, webView); } } throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id))); } }
