/*
 * Turns a FrameLayout-rooted tree holding a PDF viewer and an included loading indicator into one
 * binding object. bind finds pdf_view, then finds the progress_whell include and binds it through
 * ProgressWheelBinding, and passes both to the private constructor. getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;
import com.pdfview.PDFView;

/**
 * Holds a PDF view and a progress overlay under a FrameLayout root.
 */
public final class FragmentPdfBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull public final PDFView pdfView;

  /**
   * A nested binding, not a View; the indicator's own views are reached through
   * ProgressWheelBinding's fields.
   */
  @NonNull public final ProgressWheelBinding progressWheel;

  private FragmentPdfBinding(@NonNull FrameLayout rootView, @NonNull PDFView pdfView,
      @NonNull ProgressWheelBinding progressWheel) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Both children are required; the one not found first is named in the thrown exception.
   */
  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // Built before the constructor runs, so a child missing inside the include throws from
      // ProgressWheelBinding.bind, not from the throw below.
      ProgressWheelBinding binding_progressView = ProgressWheelBinding.bind(progressWheel);

      // The cast assumes rootView is this layout's FrameLayout root.
      return new FragmentPdfBinding((FrameLayout) rootView, pdfView, binding_progressView);
    }
    // id holds pdf_view or progress_whell, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
