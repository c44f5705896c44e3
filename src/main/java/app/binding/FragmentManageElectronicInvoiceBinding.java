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

    public final app.binding.TitleTextBinding emptyView;

    public final app.binding.ContactChannelsBinding listElectronicInvoice;

    public final android.widget.ListView lvElectronicInvoices;

    public final app.binding.ProgressWheelBinding progressWheel;

    private FragmentManageElectronicInvoiceBinding(android.widget.LinearLayout rootView,
            app.binding.TitleTextBinding emptyView,
            app.binding.ContactChannelsBinding listElectronicInvoice,
            android.widget.ListView lvElectronicInvoices,
            app.binding.ProgressWheelBinding progressWheel) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.listElectronicInvoice = listElectronicInvoice;
        this.lvElectronicInvoices = lvElectronicInvoices;
        this.progressWheel = progressWheel;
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
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            app.binding.TitleTextBinding binding_emptyView = app.binding.TitleTextBinding.bind(emptyView);
            id = R.id.list_electronic_invoice;
            View listElectronicInvoice = ViewBindings.findChildViewById(rootView, id);
            if (listElectronicInvoice == null) {
                break missingId;
            }
            // The include with ID list_electronic_invoice is bound with ContactChannelsBinding, so
            // its contents must match that binding's layout.
            app.binding.ContactChannelsBinding binding_listElectronicInvoice = app.binding.ContactChannelsBinding.bind(listElectronicInvoice);
            id = R.id.lv_electronic_invoices;
            android.widget.ListView lvElectronicInvoices = ViewBindings.findChildViewById(rootView, id);
            if (lvElectronicInvoices == null) {
                break missingId;
            }
            id = R.id.progress_whell;
            android.view.View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressWheel);
            return new app.binding.FragmentManageElectronicInvoiceBinding((android.widget.LinearLayout) rootView,
                    binding_emptyView, binding_listElectronicInvoice, lvElectronicInvoices, binding_progressWheel);
        }
        // The message resolves the failed ID to its resource name.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
