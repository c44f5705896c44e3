/*
 * Turns an inflated account migration tree into typed references: two buttons, a content
 * container, an account list, a message text and an included progress wheel. bind looks each child
 * up once in a labelled block, sets the id variable before every search, and jumps to one shared
 * throw when a search returns null. Only when all six are found does it call the private
 * constructor, so every field of an instance is non-null and refers to the tree that was bound.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds the accounts layout with a FrameLayout root; every child listed, the included progress
 * wheel among them, is required.
 */
public final class FragmentMigrateAccountsBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final androidx.appcompat.widget.AppCompatButton btnContinue;

    public final androidx.appcompat.widget.AppCompatButton btnLater;

    public final android.widget.LinearLayout layContent;

    public final android.widget.ListView lvAccounts;

    /**
     * Holds the include's binding rather than its View.
     */
    public final app.binding.ProgressWheelBinding progressWheel;

    public final androidx.appcompat.widget.AppCompatTextView tvMessage;

    /**
     * Stores references only; bind has already checked and typed every argument.
     */
    private FragmentMigrateAccountsBinding(android.widget.FrameLayout rootView,
            androidx.appcompat.widget.AppCompatButton btnContinue,
            androidx.appcompat.widget.AppCompatButton btnLater,
            android.widget.LinearLayout layContent, android.widget.ListView lvAccounts,
            app.binding.ProgressWheelBinding progressWheel,
            androidx.appcompat.widget.AppCompatTextView tvMessage) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnLater = btnLater;
        this.layContent = layContent;
        this.lvAccounts = lvAccounts;
        this.progressWheel = progressWheel;
        this.tvMessage = tvMessage;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order and the first absent child ends the bind, so only that one is
     * named in the exception.
     */
    public static app.binding.FragmentMigrateAccountsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_continue;
            // The generic lookup casts to AppCompatButton on assignment, so a view of another
            // class under btn_continue throws ClassCastException.
            androidx.appcompat.widget.AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.btn_later;
            androidx.appcompat.widget.AppCompatButton btnLater = ViewBindings.findChildViewById(rootView, id);
            if (btnLater == null) {
                break missingId;
            }
            id = R.id.lay_content;
            android.widget.LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }
            // When two children are missing, e.g. lay_content and tv_message, only lay_content is
            // named because it is searched first.
            id = R.id.lv_accounts;
            android.widget.ListView lvAccounts = ViewBindings.findChildViewById(rootView, id);
            if (lvAccounts == null) {
                break missingId;
            }
            // The progress wheel is an include, found as a View and bound before the message text
            // view is looked up.
            id = R.id.progress_whell;
            android.view.View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            // Errors inside ProgressWheelBinding.bind propagate as they are and skip the shared
            // throw below.
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressWheel);
            id = R.id.tv_message;
            // tv_message is the last lookup, so it is checked only once every other child,
            // including the progress include's own views, has been found.
            androidx.appcompat.widget.AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            // The cast assumes the root is a FrameLayout; any other root throws ClassCastException
            // here.
            return new app.binding.FragmentMigrateAccountsBinding((android.widget.FrameLayout) rootView, btnContinue,
                    btnLater, layContent, lvAccounts, binding_progressWheel, tvMessage);
        }
        // id holds the ID of the lookup that failed, turned into its resource name for the
        // message.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
