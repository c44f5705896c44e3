/*
 * Defines the binding for a loader layout: it holds the progress wheel view and the nullable
 * loading value, and each concrete subclass applies that value in its setLoading.
 */
package app.binding;

public abstract class LoaderDbBinding extends androidx.databinding.ViewDataBinding {
    protected LoaderDbBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount,
            com.pnikosis.materialishprogress.ProgressWheel progressWheel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressWheel = progressWheel;
    }

    public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

    protected java.lang.Boolean loading;

    public abstract void setLoading(java.lang.Boolean loading);
}
