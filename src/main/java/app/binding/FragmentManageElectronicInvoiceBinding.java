/*
 * Turns an inflated electronic invoice tree into typed references, wrapping three included layouts
 * in their own bindings and keeping the list view directly. bind runs each lookup once in a fixed
 * order and binds each include as soon as it is found, so errors from inside an include surface
 * before later siblings are checked. When all lookups succeed the private constructor stores the
 * references; otherwise a single failure path throws with the missing view's resource name.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds the electronic invoices layout with a LinearLayout root; the empty view, the invoice list
 * include and the progress wheel have their own bindings.
 */
public final class FragmentManageElectronicInvoiceBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final app.binding.TitleTextBinding emptyLayout;

    /**
     * Holds the binding produced from the list_electronic_invoice include, not a View.
     */
    public final app.binding.ContactChannelsBinding switchesLayout;

    public final android.widget.ListView invoicesList;

    public final app.binding.ProgressWheelBinding progressLayout;

    private FragmentManageElectronicInvoiceBinding(android.widget.LinearLayout rootView,
            app.binding.TitleTextBinding emptyLayout,
            app.binding.ContactChannelsBinding switchesLayout,
            android.widget.ListView invoicesList,
            app.binding.ProgressWheelBinding progressLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.switchesLayout = switchesLayout;
        this.invoicesList = invoicesList;
        this.progressLayout = progressLayout;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Fails on the first child missing, in the order empty view, list include, list view,
     * progress; the later ones are not checked.
     */
    public static app.binding.FragmentManageElectronicInvoiceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_view;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            // The local is named binding_emptyView while the field is emptyLayout; both refer to
            // the empty_view include.
            app.binding.TitleTextBinding binding_emptyView = app.binding.TitleTextBinding.bind(emptyLayout);
            id = R.id.list_electronic_invoice;
            View switchesLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchesLayout == null) {
                break missingId;
            }
            // The include with ID list_electronic_invoice is bound with ContactChannelsBinding, so
            // its contents must match that binding's layout.
            app.binding.ContactChannelsBinding binding_listElectronicInvoice = app.binding.ContactChannelsBinding.bind(switchesLayout);
            id = R.id.lv_electronic_invoices;
            // Assigned straight to ListView through the generic lookup, so a view of another class
            // under this id throws ClassCastException.
            android.widget.ListView invoicesList = ViewBindings.findChildViewById(rootView, id);
            if (invoicesList == null) {
                break missingId;
            }
            id = R.id.progress_whell;
            android.view.View progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressLayout);
            // Each constructor argument has a distinct type, so a swapped pair here fails to
            // compile rather than binding the wrong view; the LinearLayout cast on the root runs
            // only after all children were found.
            return new app.binding.FragmentManageElectronicInvoiceBinding((android.widget.LinearLayout) rootView,
                    binding_emptyView, binding_listElectronicInvoice, invoicesList, binding_progressWheel);
        }
        // The message resolves the failed ID to its resource name.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
