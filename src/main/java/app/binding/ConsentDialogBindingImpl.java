/*
 * Keeps a card dialog's views in step with the CardUiModel held in mHandler. Five LiveData values
 * (value text, input error, loading, label text, input text) are observed in local field slots 0
 * to 4, and each change sets one bit in mDirtyFlags, while setHandler sets 0x20 and invalidateAll
 * sets 0x40. A later rebind runs executeBindings, which takes and clears the flags under the
 * object lock, reads only the LiveData whose bits are set and pushes those values into the views.
 * Text typed into etCardName flows back through textCallback into the handler's input text, and
 * the included loader binding gets the loading value and is executed in the same pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ConsentDialogBindingImpl extends DialogCardDetailsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in all; slot 6, the FrameLayout, hosts the include_loader_db
        // layout, whose binding is stored in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(6, new java.lang.String[] {"include_loader_db"}, new int[] {8},
                new int[] {com.melnetro.myenel.R.layout.include_loader_db});
        // Views that have an id but no binding expression get slots 9 to 11 so mapBindings can
        // still find them: tv_title goes to 9, btn_decline to 10 and btn_accept to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melnetro.myenel.R.id.tv_title, 9);
        sViewsWithIds.put(com.melnetro.myenel.R.id.btn_decline, 10);
        sViewsWithIds.put(com.melnetro.myenel.R.id.btn_accept, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView6;
    private final app.binding.LoaderDbBinding mboundView8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
        // Runs when the text in etCardName changes once the watcher has been installed in
        // executeBindings. It copies the current text into handler.getInputText(), and does
        // nothing if the handler or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of handler.getInputText()
            //         is handler.getInputText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCardName);
            // localize variables for thread safety
            // viewModel
            app.card.CardUiModel viewModel = mHandler;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getInputText() != null
            boolean viewModelDataFieldJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDataField = viewModel.getInputText();

                viewModelDataFieldJavaLangObjectNull = (viewModelDataField) != (null);
                if (viewModelDataFieldJavaLangObjectNull) {




                    // If slot 4 is observing this LiveData, setting it sets bit 0x10 through
                    // onChangeDataField4, so the next executeBindings writes this text back to
                    // etCardName.
                    viewModelDataField.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and fills a 12-entry array, one entry per slot declared in the static
     * block.
     */
    public ConsentDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConsentDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots watched through updateLiveDataRegistration. The array
        // entries are cast in the order the superclass constructor takes them.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.btnDeleteCard.setTag(null);
        this.container.setTag(null);
        this.etCardName.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (app.binding.LoaderDbBinding) bindings[8];
        // Registering the included binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView8);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // The field initializer left every bit set. invalidateAll replaces that with 0x40, which
        // every mask in executeBindings includes, so the first pass reads all values and installs
        // the text watcher.
        invalidateAll();
    }

    /**
     * Called through onFieldChange when the input-text LiveData in slot 4 changes. Only fieldId 0
     * is handled: it sets bit 0x10 and returns true so a rebind is scheduled. Any other id returns
     * false.
     */
    private boolean onChangeDataField4(androidx.lifecycle.MutableLiveData<java.lang.String> DataField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 1, the input error, setting bit 0x2.
     */
    private boolean onChangeDataField1(androidx.lifecycle.MutableLiveData<java.lang.String> DataField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 0, the value text, setting bit 0x1.
     */
    private boolean onChangeDataField0(androidx.lifecycle.MutableLiveData<java.lang.String> DataField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 3, the label text, setting bit 0x8.
     */
    private boolean onChangeDataField3(androidx.lifecycle.MutableLiveData<java.lang.String> DataField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 2, the Boolean loading value, setting bit 0x4.
     */
    private boolean onChangeDataField2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a LiveData change by the slot number given to updateLiveDataRegistration. Slots
     * outside 0 to 4 return false and trigger no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeDataField0((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeDataField1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeDataField2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeDataField3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeDataField4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }


    /**
     * Passes the same owner on to the included loader binding, so both bindings use one owner.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Any other variable id is not handled here and returns false.
     */
    @Override
    public boolean setVariable(int variableId, java.lang.Object variable) {
        // 2 is the id setHandler reports to notifyPropertyChanged.
        if (2 == variableId) {
            setHandler((app.card.CardUiModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the handler, sets bit 0x20 and schedules a rebind. Since 0x20 is in every LiveData
     * mask, the next pass re-registers all five LiveData of the new handler, which replaces the
     * ones observed from the old handler.
     */
    @Override
    public void setHandler(app.card.CardUiModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means that changes arriving during this
        // pass set fresh bits and get a pass of their own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.card.CardUiModel handler = this.mHandler;
        // handler.getValueText().getValue()
        java.lang.String handlerValueText = null;
        // handler.getLabelText().getValue()
        java.lang.String handlerLabelText = null;
        // handler.getInputText().getValue()
        java.lang.String handlerInputText = null;
        // handler.getLoading().getValue()
        java.lang.Boolean handlerLoading = null;
        // handler.getInputError().getValue()
        java.lang.String handlerInputError = null;
        // !(handler.getLoading().getValue())
        boolean handlerNotLoading = false;

        // 0x7f covers bits 0 to 6. Each inner block tests its own bit together with 0x20 and 0x40;
        // for example, 0x61 is the mask for the value text.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.LiveData handlerValueTextData = null;
                if (handler != null) {
                    handlerValueTextData = handler.getValueText();
                }
                // Observing slot 0 replaces any LiveData watched there before. When the handler is
                // null, null is passed, no LiveData is watched in that slot, and handlerValueText
                // stays null.
                updateLiveDataRegistration(0, handlerValueTextData);
                if (handlerValueTextData != null) {
                    handlerValueText = (java.lang.String) handlerValueTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.LiveData handlerInputErrorData = null;
                if (handler != null) {
                    handlerInputErrorData = handler.getInputError();
                }
                updateLiveDataRegistration(1, handlerInputErrorData);
                if (handlerInputErrorData != null) {
                    handlerInputError = (java.lang.String) handlerInputErrorData.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.lifecycle.LiveData handlerLoadingData = null;
                if (handler != null) {
                    handlerLoadingData = handler.getLoading();
                }
                updateLiveDataRegistration(2, handlerLoadingData);
                if (handlerLoadingData != null) {
                    handlerLoading = (java.lang.Boolean) handlerLoadingData.getValue();
                }
                // A null loading value unboxes to false, so handlerNotLoading becomes true; with
                // loading null, the delete button and the container are shown.
                handlerNotLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(handlerLoading));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData handlerLabelTextData = null;
                if (handler != null) {
                    handlerLabelTextData = handler.getLabelText();
                }
                updateLiveDataRegistration(3, handlerLabelTextData);
                if (handlerLabelTextData != null) {
                    handlerLabelText = (java.lang.String) handlerLabelTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                androidx.lifecycle.LiveData handlerInputTextData = null;
                if (handler != null) {
                    handlerInputTextData = handler.getInputText();
                }
                updateLiveDataRegistration(4, handlerInputTextData);
                if (handlerInputTextData != null) {
                    handlerInputText = (java.lang.String) handlerInputTextData.getValue();
                }
            }
        }

        // Example: if only the loading LiveData changed, dirtyFlags is 0x4, so only this block and
        // the loading read above run, and the other views keep their values.
        if ((dirtyFlags & 0x64L) != 0) {

                app.common.ui.ViewExtensionsKt.setVisible(this.btnDeleteCard, handlerNotLoading);
                app.common.ui.ViewExtensionsKt.setVisible(this.container, handlerNotLoading);
                // The loader receives the raw Boolean, null included, and unboxes it itself.
                this.mboundView8.setLoading(handlerLoading);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.etCardName, handlerInputText);
        }
        // Bit 0x40 is set only by invalidateAll, so the watcher that feeds textCallback is
        // installed once per full invalidation and not on every text change.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etCardName, null, null, null, textCallback);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            app.common.ui.ViewExtensionsKt.setErrorText(this.inputLayout, handlerInputError);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, handlerLabelText);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, handlerValueText);
        }
        // Runs the included loader's pending bindings now, so the loading value passed above
        // reaches its progress wheel in this same pass.
        ViewDataBinding.executeBindingsOn(this.mboundView8);
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if any of this binding's bits is set or if the included loader
        // still has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        // Also invalidates the included loader, so a full rebind refreshes both bindings.
        this.mboundView8.invalidateAll();
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): handler.getValueText()
        flag 1 (0x2L): handler.getInputError()
        flag 2 (0x4L): handler.getLoading()
        flag 3 (0x8L): handler.getLabelText()
        flag 4 (0x10L): handler.getInputText()
        flag 5 (0x20L): handler
        flag 6 (0x40L): null
    flag mapping end*/
}
