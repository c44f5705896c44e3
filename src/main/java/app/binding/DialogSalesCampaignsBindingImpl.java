/*
 * Binds the campaigns dialog's views and keeps the container's visibility flag in step with the
 * Boolean LiveData from the view model's getContentVisible(). A new view model, a LiveData update
 * or invalidateAll each set a bit in mDirtyFlags, and executeBindings later reads and clears all
 * bits in one pass. After construction, every change to mDirtyFlags happens inside
 * synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnetro.myenel.R;

import app.fenvivik.CampaignUiState;
import app.common.ui.ViewExtensionsKt;
import app.viewmodel.BaseViewModel;

public class DialogSalesCampaignsBindingImpl extends DialogSalesCampaignsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills a six-slot array: slot 0 is the root, slot 1 the container, and these
        // four ids take slots 2 to 5, which is why the constructor reads indexes 0 through 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_whell, 2);
        sViewsWithIds.put(R.id.sales_campaigns, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSalesCampaignsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSalesCampaignsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, for the LiveData. Slot 5, the btn_cancel
        // view, is passed as icon, and the progress wheel is bound as an included layout only if
        // slot 2 was found.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , bindings[2] != null ? ProgressWheelBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            );
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidate-all bit so the first pass reads
        // the view model.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the only variable accepted; any other id returns false so the caller knows it
        // was ignored.
        if (2 == variableId) {
            setViewModel((CampaignUiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CampaignUiState viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData ViewModelLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change arriving mid-pass sets fresh
        // bits for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLiveDataGetValue = null;
        BaseViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveData = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelLiveData = viewModel.getContentVisible();
                }
                // Re-registering slot 0 on each pass moves observation to the current LiveData, or
                // drops it when there is none.
                updateLiveDataRegistration(0, viewModelLiveData);

                if (viewModelLiveData != null) {
                    viewModelLiveDataGetValue = viewModelLiveData.getValue();
                }

                // safeUnbox maps null to false, so a null view model, a null LiveData or a
                // not-yet-set value all pass false to setVisible.
                androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewExtensionsKt.setVisible(this.container, androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGetValue);
        }
    }
    // 0x1: the view model's live data changed, 0x2: view model replaced, 0x4: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
