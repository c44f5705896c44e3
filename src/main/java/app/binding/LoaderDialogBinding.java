/*
 * Connects a dialog form of three text inputs, a title, two buttons and an included loader layout
 * to an AccountUiModel through Android data binding. Each of 14 LiveData values read from the
 * model is registered in its own slot, and a change in slot n sets dirty bit n through
 * onFieldChange. setViewModel and invalidateAll set higher bits that force every slot to be
 * reread. executeBindings takes and clears the dirty flags under the lock, rereads only the slots
 * whose mask matches, pushes the values into the views, and then runs the included loader binding.
 * Text typed into the three inputs flows back through the InverseBindingListener fields, which
 * write it into the model's name LiveData.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import app.account.AccountUiModel;
import app.common.ui.ViewExtensionsKt;

public class LoaderDialogBinding extends DialogUpdateInfoClientBinding  {

    /**
     * Fifteen entries in the bindings array; only entry 9 contains an include, which the static
     * block declares.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    /**
     * Maps views that have an ID but no binding expression to their index in the bindings array,
     * here 12 to 14.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Inverse binding for etFirstName: on each text change it copies the current text into
     * getFirstName(). If the view model or that LiveData is null, the edit is dropped. The
     * viewModel field is read at change time, not when the watcher is attached.
     */
    private InverseBindingListener firstFieldListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    String textvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirstName);
                    AccountUiModel viewModelFirstName = viewModel;
                    boolean viewModelNonNull = (viewModelFirstName) != (null);
                    if (viewModelNonNull) {
                        MutableLiveData localFieldObservable = viewModelFirstName.getFirstName();
                        if (localFieldObservable != null) {
                            localFieldObservable.setValue(textvalue);
                        }
                    }
                }
            };
    /**
     * Same pattern for etCnp, but the text goes to getSecondName(). executeBindings shows that
     * same LiveData in etCnp through slot 4, so both directions work on one value.
     */
    private InverseBindingListener secondFieldListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    String textvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCnp);
                    AccountUiModel viewModelSecondName = viewModel;
                    boolean viewModelNonNull = (viewModelSecondName) != (null);
                    if (viewModelNonNull) {
                        MutableLiveData localFieldObservable = viewModelSecondName.getSecondName();
                        if (localFieldObservable != null) {
                            localFieldObservable.setValue(textvalue);
                        }
                    }
                }
            };
    /**
     * Writes etLastName's text into getLastName(), which slot 13 reads back into the same field.
     */
    private InverseBindingListener thirdFieldListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    String textvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLastName);
                    AccountUiModel viewModelLastName = viewModel;
                    boolean viewModelNonNull = (viewModelLastName) != (null);
                    if (viewModelNonNull) {
                        MutableLiveData localFieldObservable = viewModelLastName.getLastName();
                        if (localFieldObservable != null) {
                            localFieldObservable.setValue(textvalue);
                        }
                    }
                }
            };

    // One bit per observed view model field, bit 14 for the view model itself, bit 15 for a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * Root of the layout, bindings entry 0; it is used only to clear its tag in the constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Container of the included loader layout, bindings entry 9; as with rootLayout, only its tag
     * is touched here.
     */
    @NonNull
    private final FrameLayout loaderContainer;
    /**
     * Binding of the included include_loader_db layout, bindings entry 11. This binding forwards
     * its lifecycle owner, invalidation, pending-state check and execution to it, and passes it
     * the loading value.
     */
    @NonNull
    private final LoaderDbBinding includedLoaderBinding;

    static {
        // Declares that the view at entry 9 holds one include, layout include_loader_db, whose
        // binding goes to entry 11. mapBindings uses this to create a child binding instead of
        // treating it as a plain view.
        sIncludes.setIncludes(9, new String[]{"include_loader_db"}, new int[]{11},
                new int[]{R.layout.include_loader_db});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.tv_message, 13);
        sViewsWithIds.put(R.id.dialog_buttons, 14);
    }

    public LoaderDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 15 views or bindings,
        // indexed as described by sIncludes and sViewsWithIds. The private constructor unpacks
        // that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * The local field id is the registration slot given to updateLiveDataRegistration in executeBindings(). Each
     * slot sets the dirty bit of the same number, so the switch and those slots must stay in step.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: when the LiveData from isLoading() takes a new value, its registration in slot
        // 11 arrives here as case 11 and sets 0x800. An id outside 0 to 13 returns false, meaning
        // no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeProperty0((MutableLiveData) object, fieldId);
            case 1:
                return onChangeProperty1((MutableLiveData) object, fieldId);
            case 2:
                return onChangeProperty2((MutableLiveData) object, fieldId);
            case 3:
                return onChangeProperty3((MutableLiveData) object, fieldId);
            case 4:
                return onChangeProperty4((MutableLiveData) object, fieldId);
            case 5:
                return onChangeProperty5((MutableLiveData) object, fieldId);
            case 6:
                return onChangeProperty6((MutableLiveData) object, fieldId);
            case 7:
                return onChangeProperty7((MutableLiveData) object, fieldId);
            case 8:
                return onChangeProperty8((MutableLiveData) object, fieldId);
            case 9:
                return onChangeProperty9((MutableLiveData) object, fieldId);
            case 10:
                return onChangeProperty10((MutableLiveData) object, fieldId);
            case 11:
                return onChangeProperty11((MutableLiveData) object, fieldId);
            case 12:
                return onChangeProperty12((MutableLiveData) object, fieldId);
            case 13:
                return onChangeProperty13((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, getTitleVisible(), bit 0x1. Only fieldId 0 marks the slot dirty and returns true;
     * any other fieldId returns false and leaves the flags unchanged. The lock is the one
     * executeBindings uses, so a bit set while it runs survives into the next pass.
     */
    private boolean onChangeProperty0(MutableLiveData localFieldSubj0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, getThirdInputIsVisible(), bit 0x2 = 1 << 1.
     */
    private boolean onChangeProperty1(MutableLiveData localFieldSubj1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, getFirstName(), bit 0x4.
     */
    private boolean onChangeProperty2(MutableLiveData localFieldSubj2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, getFirstNameHint(), bit 0x8.
     */
    private boolean onChangeProperty3(MutableLiveData localFieldSubj3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, getSecondName(), bit 0x10.
     */
    private boolean onChangeProperty4(MutableLiveData localFieldSubj4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, getLastNameError(), bit 0x20.
     */
    private boolean onChangeProperty5(MutableLiveData localFieldSubj5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, getLastNameHint(), bit 0x40.
     */
    private boolean onChangeProperty6(MutableLiveData localFieldSubj6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, getFirstNameError(), bit 0x80.
     */
    private boolean onChangeProperty7(MutableLiveData localFieldSubj7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, getSecondNameHint(), bit 0x100.
     */
    private boolean onChangeProperty8(MutableLiveData localFieldSubj8, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, getSecondNameError(), bit 0x200.
     */
    private boolean onChangeProperty9(MutableLiveData localFieldSubj9, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, getFirstInputIsEnabled(), bit 0x400.
     */
    private boolean onChangeProperty10(MutableLiveData localFieldSubj10, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, isLoading(), bit 0x800.
     */
    private boolean onChangeProperty11(MutableLiveData localFieldSubj11, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, getFirstInputType(), bit 0x1000.
     */
    private boolean onChangeProperty12(MutableLiveData localFieldSubj12, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, getLastName(), bit 0x2000 = 1 << 13, the highest slot bit below the view model bit
     * 0x4000.
     */
    private boolean onChangeProperty13(MutableLiveData localFieldSubj13, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included loader binding, so its LiveData observers follow the
        // same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLoaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x4000 forces every view model read to be redone. Every field mask in executeBindings() includes it,
     * so swapping the view model re-registers all 14 LiveData slots.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2, the same id passed to notifyPropertyChanged in setViewModel, is
        // accepted. A value that is not an AccountUiModel throws ClassCastException, and any other
        // id returns false to show it was not handled.
        if (2 == variableId) {
            setViewModel((AccountUiModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AccountUiModel viewModel) {
        // executeBindings copies this field into a local after its locked section, so the next
        // pass uses the model stored here.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // With bit 0x4000 set, the rebind rereads all 14 slots from the new model. A null model
        // makes each slot register null, which drops the observers left from the previous model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. Changes that arrive while views are being updated
            // set fresh bits for the following pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so every slot in this pass uses the same model, even if
        // setViewModel runs meanwhile.
        AccountUiModel viewModel = this.viewModel;
        String viewModelSecondNameGet;
        String viewModelFirstNameErrorGet;
        boolean viewModelTitleVisibleGetValue;
        String viewModelSecondNameErrorGet;
        boolean viewModelFirstInputIsEnabledGetValue;
        int viewModelFirstInputTypeGetValue;
        Boolean viewModelIsLoadingGetValue;
        String viewModelLastNameErrorGet;
        String viewModelSecondNameHintGet;
        String viewModelFirstNameHintGet;
        String viewModelFirstNameGet;
        boolean viewModelIsNotLoading;
        String viewModelLastNameHintGet;
        boolean viewModelThirdInputIsVisibleGetValue;
        String viewModelLastNameGet;

        // 0xffff covers all 16 bits in use: slots 0 to 13, the view model bit and the full-rebind
        // bit.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Each block rereads one slot when its own bit, 0x4000 or 0x8000 is set. It first
            // registers the LiveData in that slot, replacing any earlier registration, and then
            // reads the current value. Example: after setViewModel, dirtyFlags is 0x4000, 0x4000 &
            // 0xc001 is nonzero, so titleVisible is registered on the new model.
            if ((dirtyFlags & 0xc001L) != 0) {
                LiveData viewModelTitleVisible = null;
                if (viewModel != null) {
                    // read viewModel.getTitleVisible()
                    viewModelTitleVisible = viewModel.getTitleVisible();
                }
                updateLiveDataRegistration(0, viewModelTitleVisible);
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value hides the title.
                viewModelTitleVisibleGetValue = ViewDataBinding.safeUnbox(
                        viewModelTitleVisible != null ? (Boolean) viewModelTitleVisible.getValue() : null);
            } else {
                viewModelTitleVisibleGetValue = false;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData viewModelThirdInputIsVisible = null;
                if (viewModel != null) {
                    // read viewModel.getThirdInputIsVisible()
                    viewModelThirdInputIsVisible = viewModel.getThirdInputIsVisible();
                }
                updateLiveDataRegistration(1, viewModelThirdInputIsVisible);
                viewModelThirdInputIsVisibleGetValue = ViewDataBinding.safeUnbox(
                        viewModelThirdInputIsVisible != null ? (Boolean) viewModelThirdInputIsVisible.getValue() : null);
            } else {
                viewModelThirdInputIsVisibleGetValue = false;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData viewModelFirstName = null;
                if (viewModel != null) {
                    // read viewModel.getFirstName()
                    viewModelFirstName = viewModel.getFirstName();
                }
                // firstFieldListener also writes into this LiveData, so typing sets bit 0x4 and
                // causes a pass that reapplies the text to etFirstName.
                updateLiveDataRegistration(2, viewModelFirstName);
                if (viewModelFirstName != null) {
                    viewModelFirstNameGet = (String) viewModelFirstName.getValue();
                } else {
                    viewModelFirstNameGet = null;
                }
            } else {
                viewModelFirstNameGet = null;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                LiveData viewModelFirstNameHint = null;
                if (viewModel != null) {
                    // read viewModel.getFirstNameHint()
                    viewModelFirstNameHint = viewModel.getFirstNameHint();
                }
                updateLiveDataRegistration(3, viewModelFirstNameHint);
                if (viewModelFirstNameHint != null) {
                    viewModelFirstNameHintGet = (String) viewModelFirstNameHint.getValue();
                } else {
                    viewModelFirstNameHintGet = null;
                }
            } else {
                viewModelFirstNameHintGet = null;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                LiveData viewModelSecondName = null;
                if (viewModel != null) {
                    // read viewModel.getSecondName()
                    viewModelSecondName = viewModel.getSecondName();
                }
                updateLiveDataRegistration(4, viewModelSecondName);
                if (viewModelSecondName != null) {
                    viewModelSecondNameGet = (String) viewModelSecondName.getValue();
                } else {
                    viewModelSecondNameGet = null;
                }
            } else {
                viewModelSecondNameGet = null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                LiveData viewModelLastNameError = null;
                if (viewModel != null) {
                    // read viewModel.getLastNameError()
                    viewModelLastNameError = viewModel.getLastNameError();
                }
                updateLiveDataRegistration(5, viewModelLastNameError);
                if (viewModelLastNameError != null) {
                    viewModelLastNameErrorGet = (String) viewModelLastNameError.getValue();
                } else {
                    viewModelLastNameErrorGet = null;
                }
            } else {
                viewModelLastNameErrorGet = null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                LiveData viewModelLastNameHint = null;
                if (viewModel != null) {
                    // read viewModel.getLastNameHint()
                    viewModelLastNameHint = viewModel.getLastNameHint();
                }
                updateLiveDataRegistration(6, viewModelLastNameHint);
                if (viewModelLastNameHint != null) {
                    viewModelLastNameHintGet = (String) viewModelLastNameHint.getValue();
                } else {
                    viewModelLastNameHintGet = null;
                }
            } else {
                viewModelLastNameHintGet = null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData viewModelFirstNameError = null;
                if (viewModel != null) {
                    // read viewModel.getFirstNameError()
                    viewModelFirstNameError = viewModel.getFirstNameError();
                }
                updateLiveDataRegistration(7, viewModelFirstNameError);
                if (viewModelFirstNameError != null) {
                    viewModelFirstNameErrorGet = (String) viewModelFirstNameError.getValue();
                } else {
                    viewModelFirstNameErrorGet = null;
                }
            } else {
                viewModelFirstNameErrorGet = null;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                LiveData viewModelSecondNameHint = null;
                if (viewModel != null) {
                    // read viewModel.getSecondNameHint()
                    viewModelSecondNameHint = viewModel.getSecondNameHint();
                }
                updateLiveDataRegistration(8, viewModelSecondNameHint);
                if (viewModelSecondNameHint != null) {
                    viewModelSecondNameHintGet = (String) viewModelSecondNameHint.getValue();
                } else {
                    viewModelSecondNameHintGet = null;
                }
            } else {
                viewModelSecondNameHintGet = null;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                LiveData viewModelSecondNameError = null;
                if (viewModel != null) {
                    // read viewModel.getSecondNameError()
                    viewModelSecondNameError = viewModel.getSecondNameError();
                }
                updateLiveDataRegistration(9, viewModelSecondNameError);
                if (viewModelSecondNameError != null) {
                    viewModelSecondNameErrorGet = (String) viewModelSecondNameError.getValue();
                } else {
                    viewModelSecondNameErrorGet = null;
                }
            } else {
                viewModelSecondNameErrorGet = null;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                LiveData viewModelFirstInputIsEnabled = null;
                if (viewModel != null) {
                    // read viewModel.getFirstInputIsEnabled()
                    viewModelFirstInputIsEnabled = viewModel.getFirstInputIsEnabled();
                }
                updateLiveDataRegistration(10, viewModelFirstInputIsEnabled);
                viewModelFirstInputIsEnabledGetValue = ViewDataBinding.safeUnbox(
                        viewModelFirstInputIsEnabled != null ? (Boolean) viewModelFirstInputIsEnabled.getValue() : null);
            } else {
                viewModelFirstInputIsEnabledGetValue = false;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                LiveData viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(11, viewModelIsLoading);
                if (viewModelIsLoading != null) {
                    viewModelIsLoadingGetValue = (Boolean) viewModelIsLoading.getValue();
                } else {
                    viewModelIsLoadingGetValue = null;
                }
                // The loader gets the raw Boolean, possibly null, while the buttons get its
                // negation. Null and false both give true, so the buttons show unless loading is
                // exactly true.
                viewModelIsNotLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue));
            } else {
                viewModelIsLoadingGetValue = null;
                viewModelIsNotLoading = false;
            }
            // Mask 0xd000 is bit 0x1000 plus 0x4000 and 0x8000; slot 13's mask 0xe000 below is bit
            // 0x2000 plus the same two bits.
            if ((dirtyFlags & 0xd000L) != 0) {
                LiveData viewModelFirstInputType = null;
                if (viewModel != null) {
                    // read viewModel.getFirstInputType()
                    viewModelFirstInputType = viewModel.getFirstInputType();
                }
                updateLiveDataRegistration(12, viewModelFirstInputType);
                // A null input type becomes 0.
                viewModelFirstInputTypeGetValue = ViewDataBinding.safeUnbox(
                        viewModelFirstInputType != null ? (Integer) viewModelFirstInputType.getValue() : null);
            } else {
                viewModelFirstInputTypeGetValue = 0;
            }
            if ((dirtyFlags & 0xe000L) != 0) {
                LiveData viewModelLastName = null;
                if (viewModel != null) {
                    // read viewModel.getLastName()
                    viewModelLastName = viewModel.getLastName();
                }
                updateLiveDataRegistration(13, viewModelLastName);
                if (viewModelLastName != null) {
                    viewModelLastNameGet = (String) viewModelLastName.getValue();
                } else {
                    viewModelLastNameGet = null;
                }
            } else {
                viewModelLastNameGet = null;
            }
        } else {
            // Nothing is dirty, so every value takes its default. No view setter below runs,
            // because each is gated by a mask that gives zero here.
            viewModelLastNameGet = null;
            viewModelIsLoadingGetValue = null;
            viewModelSecondNameErrorGet = null;
            viewModelFirstInputIsEnabledGetValue = false;
            viewModelSecondNameGet = null;
            viewModelSecondNameHintGet = null;
            viewModelIsNotLoading = false;
            viewModelFirstInputTypeGetValue = 0;
            viewModelFirstNameGet = null;
            viewModelThirdInputIsVisibleGetValue = false;
            viewModelFirstNameErrorGet = null;
            viewModelFirstNameHintGet = null;
            viewModelLastNameHintGet = null;
            viewModelTitleVisibleGetValue = false;
            viewModelLastNameErrorGet = null;
        }
        // Each view setter uses the same mask as its read above, so a view is set only in a pass
        // that reread its value. Example: dirtyFlags 0x800 (isLoading changed) runs only this
        // block and the final included execution. With loading true, it hides both buttons and
        // passes true to the loader.
        if ((dirtyFlags & 0xc800L) != 0) {
            ViewExtensionsKt.setVisible(this.btnDeleteAccount, viewModelIsNotLoading);
            ViewExtensionsKt.setVisible(this.btnSend, viewModelIsNotLoading);
            this.includedLoaderBinding.setLoading(viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            this.etFirstName.setEnabled(viewModelFirstInputIsEnabledGetValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.etFirstName.setHint(viewModelFirstNameHintGet);
        }
        // Input type is applied only when the level returned by getBuildSdkInt() is at least 3.
        if ((dirtyFlags & 0xd000L) != 0 && ViewDataBinding.getBuildSdkInt() >= 3) {
            this.etFirstName.setInputType(viewModelFirstInputTypeGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, viewModelFirstNameGet);
        }
        // Watchers are attached only on a full rebind (0x8000), which the constructor triggers
        // through invalidateAll. A view model swap sets only 0x4000 and keeps the attached
        // watchers.
        if ((dirtyFlags & 0x8000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstName, null, null, null, firstFieldListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCnp, null, null, null, secondFieldListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLastName, null, null, null, thirdFieldListener);
        }
        // Error texts go to the TextInputLayout wrappers, not the EditTexts.
        if ((dirtyFlags & 0xc080L) != 0) {
            ViewExtensionsKt.setErrorText(this.firstInputLayout, viewModelFirstNameErrorGet);
        }
        // The third-input visibility flag drives thirdInputLayout.
        if ((dirtyFlags & 0xc002L) != 0) {
            ViewExtensionsKt.setVisible(this.thirdInputLayout, viewModelThirdInputIsVisibleGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.etCnp.setHint(viewModelSecondNameHintGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCnp, viewModelSecondNameGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            ViewExtensionsKt.setErrorText(this.secondInputLayout, viewModelSecondNameErrorGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.etLastName.setHint(viewModelLastNameHintGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, viewModelLastNameGet);
        }
        // The lastNameError slot sets the error on thirdInputLayout, the same layout whose
        // visibility slot 1 controls.
        if ((dirtyFlags & 0xc020L) != 0) {
            ViewExtensionsKt.setErrorText(this.thirdInputLayout, viewModelLastNameErrorGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            ViewExtensionsKt.setVisible(this.titleText, viewModelTitleVisibleGetValue);
        }

        // Runs the included loader binding after setLoading above, so the loading value set in
        // this pass is applied now rather than waiting for the child's own rebind.
        ViewDataBinding.executeBindingsOn(includedLoaderBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit is set here or the included binding has its own pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLoaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8000 alone matches every mask in executeBindings, so all
            // slots are reread and the text watchers are attached. In the constructor this also
            // replaces the initial -1, whose bits above 0xffff executeBindings never tests.
            mDirtyFlags = 0x8000L;
        }
        // The included binding is invalidated too, then one rebind is requested for both.
        includedLoaderBinding.invalidateAll();
        requestRebind();
    }

    private LoaderDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of LiveData slots, 0 to 13, matching the cases in onFieldChange. The
        // array indices are the ones mapBindings assigned: 12 to 14 come from sViewsWithIds, and
        // 11 is the included binding.
        super(bindingComponent, root, 14, (AppCompatButton) bindings[7], (AppCompatButton) bindings[10],
                (LinearLayout) bindings[14], (TextInputEditText) bindings[6], (TextInputLayout) bindings[5],
                (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[1], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[12]);
        // Clears the tags that mapBindings used to locate these bound views.
        this.btnDeleteAccount.setTag(null);
        this.btnSend.setTag(null);
        this.etFirstName.setTag(null);
        this.firstInputLayout.setTag(null);
        this.etCnp.setTag(null);
        this.secondInputLayout.setTag(null);
        this.etLastName.setTag(null);
        this.thirdInputLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loaderContainer = (FrameLayout) bindings[9];
        this.loaderContainer.setTag(null);
        this.includedLoaderBinding = (LoaderDbBinding) bindings[11];
        // Registers the included binding as contained by this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.includedLoaderBinding);
        this.titleText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Sets up the first full pass; no model data is read until executeBindings first runs.
        invalidateAll();
    }
}
