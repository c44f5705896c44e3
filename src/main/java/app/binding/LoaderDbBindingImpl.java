/*
 * Shows or hides a single progress wheel from a nullable Boolean loading value. setLoading stores
 * the value, sets bit 0x1 and requests a rebind. executeBindings then clears the flags under the
 * lock and sets the wheel's visibility, treating null as false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class LoaderDbBindingImpl extends LoaderDbBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no id-only views, so mapBindings needs one slot,
        // the root, which is the wheel itself.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    public LoaderDbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LoaderDbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[0]
            );
        this.progressWheel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, java.lang.Object variable) {
        // 1 is the id setLoading reports to notifyPropertyChanged.
        if (1 == variableId) {
            setLoading((java.lang.Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(java.lang.Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = this.loading;
        // safeUnbox(loading)
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;

        // 0x3 covers a new loading value (0x1) and invalidateAll (0x2). For example, loading null
        // unboxes to false and the wheel is hidden.
        if ((dirtyFlags & 0x3L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxLoading = ViewDataBinding.safeUnbox(loading);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.common.ui.ViewExtensionsKt.setVisible(this.progressWheel, androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 replaces the initial all-bits value and makes the next pass apply the
            // current loading value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
    flag mapping end*/
}
