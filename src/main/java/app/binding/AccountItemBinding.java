/*
 * Holds typed references to the checkbox and description text of one account list row. inflate
 * builds the row from item_list_account and hands it to bind, while bind on its own can wrap a row
 * that is already inflated. bind looks up both children in order and throws at the first one that
 * is absent, naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.view.AutoResizeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox accountCheckBox;

  @NonNull
  public final AutoResizeTextView accountDescription;

  private AccountItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatCheckBox accountCheckBox,
      @NonNull final AutoResizeTextView accountDescription) {
    this.rootView = rootView;
    this.accountCheckBox = accountCheckBox;
    this.accountDescription = accountDescription;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.checkbox_account;
      final AppCompatCheckBox accountCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (accountCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_account_description;
      final AutoResizeTextView accountDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountDescription == null) {
        break missingId;
      }

      // Both children were found at this point. The cast means the root of the row layout must be
      // a LinearLayout.
      return new AccountItemBinding((LinearLayout) rootView, accountCheckBox, accountDescription);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters, while
    // inflate returns the row root itself, which is what bind needs. The row is added to parent
    // only when attachToParent asks for it.
    final View root = inflater.inflate(R.layout.item_list_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
