/*
 * Gathers a list screen's views into one object: a save button and a button bar, a content area, a
 * ListView, and two included loading indicators. bind checks each id in turn, binds the two
 * includes as soon as they are found, and hands everything to the private constructor. A single
 * throw after the labeled block serves every failed lookup. getRoot returns the root the caller
 * passed in.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Binds the consents screen layout, whose root must be a FrameLayout; every child view listed here
 * is required.
 */
public final class FragmentSetConsentsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view given to bind, after its FrameLayout cast; getRoot returns it.
     */
    private final android.widget.FrameLayout rootView;

    public final androidx.appcompat.widget.AppCompatButton btnSave;

    /**
     * Looked up independently of btnSave, since every lookup searches from the root; bind does not
     * check that the button sits inside this frame.
     */
    public final android.widget.FrameLayout layButtons;

    public final android.widget.LinearLayout layContent;

    public final android.widget.ListView lvConsents;

    /**
     * progressWheel and progressWheelSave each wrap a different include, progress_whell and
     * progress_whell_save, so changing one leaves the other untouched.
     */
    public final app.binding.ProgressWheelBinding progressWheel;

    public final app.binding.ProgressWheelBinding progressWheelSave;

    /**
     * Private, and bind passes only references it has checked, so no field of a built instance is
     * null.
     */
    private FragmentSetConsentsBinding(android.widget.FrameLayout rootView, androidx.appcompat.widget.AppCompatButton btnSave, android.widget.FrameLayout layButtons, android.widget.LinearLayout layContent, android.widget.ListView lvConsents, app.binding.ProgressWheelBinding progressWheel, app.binding.ProgressWheelBinding progressWheelSave) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.layButtons = layButtons;
        this.layContent = layContent;
        this.lvConsents = lvConsents;
        this.progressWheel = progressWheel;
        this.progressWheelSave = progressWheelSave;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child by ID in field order and stops at the first one absent; the constructor
     * is reached only when all six are found.
     */
    public static app.binding.FragmentSetConsentsBinding bind(android.view.View rootView) {
        // Holds the ID of the last lookup so the exception can name the child that was not found.
        int id;
        missingId: {
            id = R.id.btn_save;
            // The generic lookup is inferred as AppCompatButton, so a different widget class under
            // btn_save throws ClassCastException at this assignment.
            androidx.appcompat.widget.AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.lay_buttons;
            android.widget.FrameLayout layButtons = ViewBindings.findChildViewById(rootView, id);
            if (layButtons == null) {
                break missingId;
            }
            id = R.id.lay_content;
            android.widget.LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }
            id = R.id.lv_consents;
            android.widget.ListView lvConsents = ViewBindings.findChildViewById(rootView, id);
            if (lvConsents == null) {
                break missingId;
            }
            // Both progress views are included layouts, so they are found as plain Views and then
            // bound through ProgressWheelBinding.
            id = R.id.progress_whell;
            android.view.View progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }
            // Bound right away, before id moves on to progress_whell_save, so a broken include
            // fails inside ProgressWheelBinding.bind with that binding's own message.
            app.binding.ProgressWheelBinding binding_progressWheel = app.binding.ProgressWheelBinding.bind(progressWheel);
            // A separate id from the first wheel, so this lookup yields a different view and a
            // second, independent ProgressWheelBinding.
            id = R.id.progress_whell_save;
            android.view.View progressWheelSave = ViewBindings.findChildViewById(rootView, id);
            if (progressWheelSave == null) {
                break missingId;
            }
            app.binding.ProgressWheelBinding binding_progressWheelSave = app.binding.ProgressWheelBinding.bind(progressWheelSave);
            // The cast assumes the root is a FrameLayout; any other root type throws
            // ClassCastException here, not the missing-view NullPointerException.
            return new app.binding.FragmentSetConsentsBinding((android.widget.FrameLayout) rootView, btnSave, layButtons,
                    layContent, lvConsents, binding_progressWheel, binding_progressWheelSave);
        }
        // Reached only by a break, and id then still holds the ID that failed, for example
        // R.id.lv_consents when the list is absent.
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
