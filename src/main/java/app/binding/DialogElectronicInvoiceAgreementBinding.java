/*
 * Binds a layout whose ConstraintLayout root holds a PDFView, a title and a message, accept and
 * decline buttons inside a LinearLayout container, and an included progress wheel. bind() looks up
 * seven ids in a fixed order, wraps the include in its own ProgressWheelBinding, and gives the
 * private constructor only views that were all found. getRoot() returns the ConstraintLayout, and
 * the buttons' container is kept as a field too.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;
import com.pdfview.PDFView;

/**
 * Holds the views of a ConstraintLayout-rooted layout that shows a PDF with accept and decline
 * buttons and a progress overlay.
 */
public final class DialogElectronicInvoiceAgreementBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout, so bind() needs a root of that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAccept;

    @NonNull
    public final AppCompatButton btnDecline;

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressWheelBinding progressWheel;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, and bind() is its only caller, so every field is non-null once built.
     */
    private DialogElectronicInvoiceAgreementBinding(@NonNull ConstraintLayout rootView,
                             @NonNull AppCompatButton btnAccept,
                             @NonNull AppCompatButton btnDecline,
                             @NonNull LinearLayout buttonsContainer,
                             @NonNull PDFView pdfView,
                             @NonNull ProgressWheelBinding progressWheel,
                             @NonNull AppCompatTextView messageText,
                             @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.buttonsContainer = buttonsContainer;
        this.pdfView = pdfView;
        this.progressWheel = progressWheel;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Every listed view is required; the first one not found by id aborts binding with a
     * NullPointerException naming that id.
     */
    @NonNull
    public static DialogElectronicInvoiceAgreementBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        // id is reassigned before each lookup so that, after a break, it names exactly the view
        // that failed.
        missingId:
        {
            id = R.id.btn_accept;
            // The generic lookup checks the type at assignment, so a view of another class under
            // btn_accept throws ClassCastException.
            AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btn_decline;
            AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }

            // The container is required on its own even after both buttons were found, so a layout
            // without a buttons_container view fails here.
            id = R.id.buttons_container;
            LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            // pdf_view must be a PDFView, or the assignment throws ClassCastException.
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
            // Bound only after its root is confirmed non-null, so the nested bind never receives
            // null.
            ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWheel);

            id = R.id.tv_message;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes rootView is the ConstraintLayout root of this layout.
            return new DialogElectronicInvoiceAgreementBinding((ConstraintLayout) rootView, btnAccept, btnDecline,
                    buttonsContainer, pdfView, binding_progressWhell, messageText, titleText);
        }
        // When pdf_view is absent, the break leaves id at R.id.pdf_view, so the message names it,
        // and the views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
