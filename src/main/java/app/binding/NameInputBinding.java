/*
 * Binds a name-input layout by looking up its accept and decline buttons, its progress wheel, the
 * name field with its input layout, and the title, then exposes them as final fields. bind fails
 * fast: the first view it cannot find stops the lookup, and the error names that view's resource
 * id.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

public final class NameInputBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final androidx.appcompat.widget.AppCompatButton btnAccept;

    public final androidx.appcompat.widget.AppCompatButton btnDecline;

    public final app.binding.ProgressWheelBinding progressWheel;

    public final com.google.android.material.textfield.TextInputEditText tvName;

    public final com.google.android.material.textfield.TextInputLayout tvNameInputLayout;

    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    private NameInputBinding(android.widget.LinearLayout rootView,
            androidx.appcompat.widget.AppCompatButton btnAccept,
            androidx.appcompat.widget.AppCompatButton btnDecline,
            app.binding.ProgressWheelBinding progressWheel,
            com.google.android.material.textfield.TextInputEditText tvName,
            com.google.android.material.textfield.TextInputLayout tvNameInputLayout,
            androidx.appcompat.widget.AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.progressWheel = progressWheel;
        this.tvName = tvName;
        this.tvNameInputLayout = tvNameInputLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static app.binding.NameInputBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the id it was
        // looking for. The method returns only when all six views are found.
        missingId: {
            id = R.id.btn_accept;
            androidx.appcompat.widget.AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }
            id = R.id.btn_decline;
            androidx.appcompat.widget.AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }
            id = R.id.progress_whell;
            // The progress wheel is found as a plain View and wrapped in its own binding, and that
            // binding is kept instead of the raw view.
            android.view.View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressWheel);
            id = R.id.tv_name;
            com.google.android.material.textfield.TextInputEditText tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_name_input_layout;
            com.google.android.material.textfield.TextInputLayout tvNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvNameInputLayout == null) {
                break missingId;
            }
            id = R.id.tv_title;
            androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another type fails here even when
            // every child exists.
            return new app.binding.NameInputBinding((android.widget.LinearLayout) rootView, btnAccept,
                    btnDecline, binding_progressWheel, tvName, tvNameInputLayout, tvTitle);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
