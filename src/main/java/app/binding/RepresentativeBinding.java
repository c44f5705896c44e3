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

/**
 * Holds a form of three text fields, each paired with its TextInputLayout, plus title, buttons and
 * a progress overlay, under a ScrollView root.
 */
public final class RepresentativeBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnOk;

    @NonNull
    public final TextInputEditText etRepresentative;

    /**
     * The input layout and its edit text are separate fields found by separate ids; both must
     * exist in the layout.
     */
    @NonNull
    public final TextInputLayout etRepresentativeInputLayout;

    @NonNull
    public final TextInputEditText etRepresentativePhoneNumber;

    @NonNull
    public final TextInputLayout etRepresentativePhoneNumberInputLayout;

    @NonNull
    public final TextInputEditText etRepresentativeService;

    @NonNull
    public final TextInputLayout etRepresentativeServiceInputLayout;

    @NonNull
    public final ProgressWheelBinding progressWhell;

    @NonNull
    public final AppCompatTextView tvTitle;

    private RepresentativeBinding(@NonNull ScrollView rootView,
                                  @NonNull AppCompatButton btnCancel,
                                  @NonNull AppCompatButton btnOk,
                                  @NonNull TextInputEditText etRepresentative,
                                  @NonNull TextInputLayout etRepresentativeInputLayout,
                                  @NonNull TextInputEditText etRepresentativePhoneNumber,
                                  @NonNull TextInputLayout etRepresentativePhoneNumberInputLayout,
                                  @NonNull TextInputEditText etRepresentativeService,
                                  @NonNull TextInputLayout etRepresentativeServiceInputLayout,
                                  @NonNull ProgressWheelBinding progressWhell,
                                  @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etRepresentative = etRepresentative;
        this.etRepresentativeInputLayout = etRepresentativeInputLayout;
        this.etRepresentativePhoneNumber = etRepresentativePhoneNumber;
        this.etRepresentativePhoneNumberInputLayout = etRepresentativePhoneNumberInputLayout;
        this.etRepresentativeService = etRepresentativeService;
        this.etRepresentativeServiceInputLayout = etRepresentativeServiceInputLayout;
        this.progressWhell = progressWhell;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Resolves all ten children in the order below and reports only the first id missing, so
     * fixing one missing view can reveal the next on the following run.
     */
    @NonNull
    public static RepresentativeBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        // A break from anywhere inside leaves id naming the failed lookup, which the code after
        // the block turns into a resource name.
        missingId:
        {
            id = R.id.btn_cancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.et_representative;
            TextInputEditText etRepresentative = ViewBindings.findChildViewById(rootView, id);
            if (etRepresentative == null) {
                break missingId;
            }

            id = R.id.et_representative_input_layout;
            TextInputLayout etRepresentativeInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (etRepresentativeInputLayout == null) {
                break missingId;
            }

            id = R.id.et_representative_phone_number;
            TextInputEditText etRepresentativePhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etRepresentativePhoneNumber == null) {
                break missingId;
            }

            id = R.id.et_representative_phone_number_input_layout;
            TextInputLayout etRepresentativePhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (etRepresentativePhoneNumberInputLayout == null) {
                break missingId;
            }

            id = R.id.et_representative_service;
            TextInputEditText etRepresentativeService = ViewBindings.findChildViewById(rootView, id);
            if (etRepresentativeService == null) {
                break missingId;
            }

            id = R.id.et_representative_service_input_layout;
            TextInputLayout etRepresentativeServiceInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (etRepresentativeServiceInputLayout == null) {
                break missingId;
            }

            id = R.id.progress_whell;
            View progressWhell = ViewBindings.findChildViewById(rootView, id);
            if (progressWhell == null) {
                break missingId;
            }
            // The include is found as a plain View and bound separately, so a missing include is
            // reported here by its own id.
            ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWhell);

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes rootView is this layout's ScrollView root; any other root type
            // throws ClassCastException.
            return new RepresentativeBinding((ScrollView) rootView, btnCancel, btnOk, etRepresentative,
                    etRepresentativeInputLayout, etRepresentativePhoneNumber,
                    etRepresentativePhoneNumberInputLayout, etRepresentativeService,
                    etRepresentativeServiceInputLayout, binding_progressWhell, tvTitle);
        }
        // getResourceName turns the numeric id into a readable package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
