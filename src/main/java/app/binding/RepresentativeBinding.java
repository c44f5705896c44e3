/*
 * Holds typed references to the children of a form layout whose root is a ScrollView: three text
 * inputs each paired with a TextInputLayout, a title, two buttons and a nested progress wheel
 * binding. The static bind fetches all ten children by resource ID in a fixed order. It aborts at
 * the first absent child with a NullPointerException that names its resource, and only builds the
 * immutable holder once all are found. Because the progress wheel is bound through
 * ProgressWheelBinding.bind, whatever that binding requires must be present as well.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

public final class RepresentativeBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final AppCompatButton okButton;

    @NonNull
    public final TextInputEditText representativeInput;

    @NonNull
    public final TextInputLayout representativeLayout;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputEditText serviceInput;

    @NonNull
    public final TextInputLayout serviceLayout;

    @NonNull
    public final ProgressWheelBinding progressWheel;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes only views it actually found;
     * getRoot then returns the same ScrollView passed here.
     */
    private RepresentativeBinding(@NonNull ScrollView rootView,
                                  @NonNull AppCompatButton cancelButton,
                                  @NonNull AppCompatButton okButton,
                                  @NonNull TextInputEditText representativeInput,
                                  @NonNull TextInputLayout representativeLayout,
                                  @NonNull TextInputEditText phoneInput,
                                  @NonNull TextInputLayout phoneLayout,
                                  @NonNull TextInputEditText serviceInput,
                                  @NonNull TextInputLayout serviceLayout,
                                  @NonNull ProgressWheelBinding progressWheel,
                                  @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.representativeInput = representativeInput;
        this.representativeLayout = representativeLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.serviceInput = serviceInput;
        this.serviceLayout = serviceLayout;
        this.progressWheel = progressWheel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static RepresentativeBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        // Each lookup overwrites id before searching, so a break leaves id at the view that
        // failed. Lookups run in the order listed, so when several views are absent only the first
        // is reported; for example, with both btn_ok and tv_title gone, the message names btn_ok.
        missingId:
        {
            id = R.id.btn_cancel;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.et_representative;
            TextInputEditText representativeInput = ViewBindings.findChildViewById(rootView, id);
            if (representativeInput == null) {
                break missingId;
            }

            // Input and layout IDs are looked up independently. Finding an input does not imply
            // its paired layout exists, and either absence fails the whole bind.
            id = R.id.et_representative_input_layout;
            TextInputLayout representativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (representativeLayout == null) {
                break missingId;
            }

            id = R.id.et_representative_phone_number;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.et_representative_phone_number_input_layout;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.et_representative_service;
            TextInputEditText serviceInput = ViewBindings.findChildViewById(rootView, id);
            if (serviceInput == null) {
                break missingId;
            }

            id = R.id.et_representative_service_input_layout;
            TextInputLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (serviceLayout == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            // Wrapping happens before tv_title is checked, so if ProgressWheelBinding.bind fails,
            // that failure comes before any report of a missing title.
            ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWheel);

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ScrollView, even after
            // every child was found.
            return new RepresentativeBinding((ScrollView) rootView, cancelButton, okButton, representativeInput,
                    representativeLayout, phoneInput,
                    phoneLayout, serviceInput,
                    serviceLayout, binding_progressWhell, tvTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
