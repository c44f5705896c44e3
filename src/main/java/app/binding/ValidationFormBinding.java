/*
 * Binds a username dialog layout to a DialogHandler view model through six LiveData fields:
 * username text (two-way), error text, loading flag, negative button text, hint and input type. A
 * change sets bits in mDirtyFlags, whether it comes from a LiveData observer through
 * onFieldChange, from setViewModel or from invalidateAll. executeBindings then takes and clears
 * those bits and refreshes only the views whose mask matches. Text typed into the field flows back
 * through textCallback into usernameText. The included loader binding receives the loading flag
 * and shares this binding's lifecycle owner, invalidation, pending-work check and rebind pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.otp.DialogHandler;
import app.common.ui.ViewExtensionsKt;

public class ValidationFormBinding extends DialogUpdateUsernameBinding {
  private static final IncludedLayouts includes;

  private static final SparseIntArray viewsWithIds;

  static {
    // Declares that the view at binding index 4 holds one included layout whose binding goes into
    // index 7; 10 is the total number of binding slots.
    includes = new IncludedLayouts(10);
    includes.setIncludes(
        4,
        new String[] {"include_loader_db"},
        new int[] {7},
        new int[] {com.melnetro.myenel.R.layout.include_loader_db});
    // These views are found by id rather than by binding tag and land in slots 8 and 9, the title
    // and accept button handed to the superclass.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.melnetro.myenel.R.id.tv_title, 8);
    viewsWithIds.put(com.melnetro.myenel.R.id.btn_accept, 9);
  }

  /**
   * Binding of the included loader layout; it receives the isLoading value in executeBindings.
   */
  private final LoaderDbBinding mboundView7;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final FrameLayout mboundView4;

  /**
   * Two-way path for the username: each change reported by the text watcher writes the current
   * text into viewModel.usernameText. A null view model or a null LiveData drops the edit
   * silently. The write fires the slot 0 observer, which sets bit 0x1 and leads back to setText;
   * TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so the round
   * trip stops there.
   */
  private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.usernameText.getValue()
            //         is viewModel.usernameText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.usernameText
            MutableLiveData<java.lang.String> viewModelUsernameText = null;
            // viewModel
            DialogHandler viewModel = mViewModel;
            // viewModel.usernameText != null
            boolean viewModelUsernameTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUsernameText = viewModel.getUsernameText();

                viewModelUsernameTextJavaLangObjectNull = (viewModelUsernameText) != (null);
                if (viewModelUsernameTextJavaLangObjectNull) {

                    viewModelUsernameText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

  /**
   * Bits 0x1 to 0x20 stand for LiveData slots 0 to 5, 0x40 for a new view model and 0x80 for a
   * full invalidate; every read-modify-write happens under synchronized(this). The starting value
   * of -1 sets all bits, but the constructor replaces it with 0x80.
   */
  private long mDirtyFlags = -1L;

  public ValidationFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 10-slot array from the view tree using the include and id tables above;
    // the private constructor then casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }
  private ValidationFormBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 6 is the number of LiveData observer slots, matching the six cases in onFieldChange; slots 9
    // and 8 come from viewsWithIds and the others from tagged views.
    super(bindingComponent, root, 6
        , (AppCompatButton) bindings[9]
        , (AppCompatButton) bindings[6]
        , (AppCompatButton) bindings[3]
        , (LinearLayout) bindings[5]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[1]
        , (AppCompatTextView) bindings[8]
        );
    // Clearing the tags removes the markers that mapBindings used to locate each view.
    this.negativeButton.setTag(null);
    this.neutralButton.setTag(null);
    this.dialogButtons.setTag(null);
    this.usernameInput.setTag(null);
    this.usernameInputLayout.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    // Registering the include as a contained binding ties it to this binding's rebind cycle.
    this.mboundView7 = (LoaderDbBinding) bindings[7];
    setContainedBinding(this.mboundView7);

    setRootTag(root);
    // Sets bit 0x80 so the first executeBindings fills every view and installs the text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough because every view mask in executeBindings
        // includes 0x80, so this single bit reruns all blocks.
        mDirtyFlags = 0x80L;
    }
    mboundView7.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work exists if any bit of this binding is set or if the included loader still
        // has unbound changes.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView7.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Variable id 2 is the view model, the same id passed to notifyPropertyChanged; any other id
      // returns false as unknown.
      if (2 == variableId) {
          setViewModel((DialogHandler) variable);
          return true;
      }
      return false;
  }

  @Override
  public void setViewModel(@Nullable DialogHandler ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x40 is part of all six field masks, so the next pass rereads every LiveData from
        // the new model and moves each observer registration to it.
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the include observes its own LiveData under the same lifecycle as this binding.
    mboundView7.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings; an
    // unknown slot returns false and changes nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelField0((MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelField1((MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelField2((MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelField3((MutableLiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelField4((MutableLiveData<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeViewModelField5((MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelField0(MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
    // Only fieldId 0, a change of the LiveData value as a whole, marks the slot dirty; any other
    // field id returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelField1(MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelField2(MutableLiveData<java.lang.Boolean> ViewModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelField3(MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelField4(MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5 holds an Integer rather than a String or Boolean but follows the same rule, with bit
   * 0x20.
   */
  private boolean onChangeViewModelField5(MutableLiveData<java.lang.Integer> ViewModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock means a change that arrives while the views
      // are being updated sets fresh bits and gets a later pass of its own instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelNegativeTextGetValue = null;
    MutableLiveData<java.lang.String> viewModelNegativeText = null;
    java.lang.String viewModelUsernameErrorGetValue = null;
    MutableLiveData<java.lang.String> viewModelUsernameError = null;
    boolean viewModelIsLoadingGetValueNot = false;
    MutableLiveData<java.lang.String> viewModelUsernameHint = null;
    java.lang.String viewModelUsernameHintGetValue = null;
    java.lang.Integer viewModelInputTypeGetValue = null;
    java.lang.String viewModelUsernameTextGetValue = null;
    DialogHandler viewModel = mViewModel;
    java.lang.Boolean viewModelIsLoadingGetValue = null;
    int viewModelInputTypeGetValueInt = 0;
    MutableLiveData<java.lang.String> viewModelUsernameText = null;
    MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;
    MutableLiveData<java.lang.Integer> viewModelInputType = null;

    // With no bit set, every read below is skipped and only the include is rebound.
    if ((dirtyFlags & 0xffL) != 0) {

        // Mask 0xc1 is 0x80, 0x40 and the slot 0 bit; for example, a usernameError change leaves
        // dirtyFlags at 0x2, which matches 0xc2 but not 0xc1, so the typed text is not rewritten.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.usernameText
                    viewModelUsernameText = viewModel.getUsernameText();
                }
                // Moves the slot 0 observer to the current LiveData; with a null model nothing is
                // observed in that slot and the text reads as null.
                updateLiveDataRegistration(0, viewModelUsernameText);

                if (viewModelUsernameText != null) {
                    // read viewModel.usernameText.getValue()
                    viewModelUsernameTextGetValue = viewModelUsernameText.getValue();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.usernameError
                    viewModelUsernameError = viewModel.getUsernameError();
                }
                updateLiveDataRegistration(1, viewModelUsernameError);

                if (viewModelUsernameError != null) {
                    // read viewModel.usernameError.getValue()
                    viewModelUsernameErrorGetValue = viewModelUsernameError.getValue();
                }
        }
        // safeUnbox turns a null Boolean into false, so while isLoading has no value the negation
        // is true and the buttons stay enabled.
        if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(2, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }

                // read !(viewModel.isLoading().getValue())
                viewModelIsLoadingGetValueNot = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.negativeText
                    viewModelNegativeText = viewModel.getNegativeText();
                }
                updateLiveDataRegistration(3, viewModelNegativeText);

                if (viewModelNegativeText != null) {
                    // read viewModel.negativeText.getValue()
                    viewModelNegativeTextGetValue = viewModelNegativeText.getValue();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.usernameHint
                    viewModelUsernameHint = viewModel.getUsernameHint();
                }
                updateLiveDataRegistration(4, viewModelUsernameHint);

                if (viewModelUsernameHint != null) {
                    // read viewModel.usernameHint.getValue()
                    viewModelUsernameHintGetValue = viewModelUsernameHint.getValue();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputType
                    viewModelInputType = viewModel.getInputType();
                }
                updateLiveDataRegistration(5, viewModelInputType);

                if (viewModelInputType != null) {
                    // read viewModel.inputType.getValue()
                    viewModelInputTypeGetValue = viewModelInputType.getValue();
                }

            // A null inputType value unboxes to 0.
            viewModelInputTypeGetValueInt = ViewDataBinding.safeUnbox(viewModelInputTypeGetValue);
        }
    }
    if ((dirtyFlags & 0xc8L) != 0) {

        TextViewBindingAdapter.setText(this.negativeButton, viewModelNegativeTextGetValue);
    }
    // While loading, the neutral button and the whole button row are disabled, and the raw
    // Boolean, null included, goes to the loader include.
    if ((dirtyFlags & 0xc4L) != 0) {

        ViewExtensionsKt.setEnabled(this.neutralButton, viewModelIsLoadingGetValueNot);
        ViewExtensionsKt.setEnabled(this.dialogButtons, viewModelIsLoadingGetValueNot);
        this.mboundView7.setLoading(viewModelIsLoadingGetValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

        this.usernameInput.setHint(viewModelUsernameHintGetValue);
    }
    // setInputType runs only when the SDK level reported by getBuildSdkInt is at least 3.
    if ((dirtyFlags & 0xe0L) != 0 && getBuildSdkInt() >= 3) {

        this.usernameInput.setInputType(viewModelInputTypeGetValueInt);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

        TextViewBindingAdapter.setText(this.usernameInput, viewModelUsernameTextGetValue);
    }
    // The watcher is installed only on a full invalidate, not when the view model changes;
    // textCallback reads mViewModel each time it fires, so it follows model swaps without being
    // reinstalled.
    if ((dirtyFlags & 0x80L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.usernameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textCallback);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

        // The error string goes to the input layout as is, null included.
        ViewExtensionsKt.setErrorText(this.usernameInputLayout, viewModelUsernameErrorGetValue);
    }
    // Runs any pending bindings of the included loader after this binding's own views are updated.
    executeBindingsOn(mboundView7);
  }
}
