/*
 * Wraps a layout whose root view is itself the content LinearLayout and gives typed access to it.
 * bind casts the given root and stores it in both rootView and contentLayout.
 */
package app.binding;

import android.view.View;

public final class ContainerBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.LinearLayout contentLayout;

    private ContainerBinding(android.widget.LinearLayout rootView,
            android.widget.LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null root throws NullPointerException with the message rootView. A root that is not a
     * LinearLayout fails the cast.
     */
    public static app.binding.ContainerBinding bind(View rootView) {
        if (rootView == null) {
            throw new java.lang.NullPointerException("rootView");
        }

        android.widget.LinearLayout contentLayout = (android.widget.LinearLayout) rootView;

        return new app.binding.ContainerBinding((android.widget.LinearLayout) rootView, contentLayout);
    }
}
