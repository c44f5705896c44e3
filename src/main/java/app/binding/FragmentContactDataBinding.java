/*
 * Collects the profile screen's views after inflation, so a caller can fill the email, name and
 * phone texts and wire the three change buttons without doing its own lookups. bind() searches
 * eight ids in a fixed order and wraps the included progress layout in ProgressWheelBinding. Only
 * then does it cast the root and call the private constructor. The fields hold the same view
 * objects found in the hierarchy, so changes made through them show on screen.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the profile screen: a FrameLayout holding the content layout, progress wheel, three
 * change buttons and three value texts.
 */
public final class FragmentContactDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnChangeEmail;

  @NonNull
  public final AppCompatButton btnChangeName;

  @NonNull
  public final AppCompatButton btnChangePhoneNumber;

  @NonNull
  public final LinearLayout content;

  /**
   * A nested binding, not a View, created by ProgressWheelBinding.bind during this class's bind().
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView phoneText;

  private FragmentContactDataBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatButton btnChangeEmail, @NonNull final AppCompatButton btnChangeName,
      @NonNull final AppCompatButton btnChangePhoneNumber, @NonNull final LinearLayout content,
      @NonNull final ProgressWheelBinding progressWheel,
      @NonNull final AppCompatTextView emailText, @NonNull final AppCompatTextView nameText,
      @NonNull final AppCompatTextView phoneText) {
    this.rootView = rootView;
    this.btnChangeEmail = btnChangeEmail;
    this.btnChangeName = btnChangeName;
    this.btnChangePhoneNumber = btnChangePhoneNumber;
    this.content = content;
    this.progressWheel = progressWheel;
    this.emailText = emailText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @Override
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind() received and cast.
    return rootView;
  }

  /**
   * Eight required views are checked in order; the exception names the first one missing.
   */
  @NonNull
  public static FragmentContactDataBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // The labelled block exits with id set to the view whose lookup returned null.
    missingId: {
      id = R.id.btn_change_email;
      // The variable type drives the generic cast, so a view with this id that is not an
      // AppCompatButton throws ClassCastException, not the missing-view NullPointerException.
      final AppCompatButton btnChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEmail == null) {
        break missingId;
      }

      id = R.id.btn_change_name;
      final AppCompatButton btnChangeName = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeName == null) {
        break missingId;
      }

      id = R.id.btn_change_phone_number;
      final AppCompatButton btnChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneNumber == null) {
        break missingId;
      }

      // content is bound as a LinearLayout, so the view with that id must be one, or the generic
      // lookup fails with a ClassCastException.
      id = R.id.content;
      final LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Uses the shared progress_whell id spelling.
      id = R.id.progress_whell;
      final View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // Runs before tv_email is looked up, so anything ProgressWheelBinding.bind throws is raised
      // ahead of a missing text view.
      final ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.tv_email;
      final AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      final AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The id is tv_phone_number while the field is phoneText; the id is what has to match the
      // layout.
      id = R.id.tv_phone_number;
      final AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; arguments follow field order.
      return new FragmentContactDataBinding((FrameLayout) rootView, btnChangeEmail, btnChangeName, btnChangePhoneNumber, content, binding_progressWheel, emailText, nameText, phoneText);
    }
    // Only reached by a break, so id is never left at a successfully found view.
    final String missingId = rootView.getResources().getResourceName(id);
    // Example: with the buttons, content and wheel present but tv_name absent, the break leaves id
    // at R.id.tv_name, so the message names tv_name and tv_phone_number is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
