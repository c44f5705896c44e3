/*
 * Collects the views of a contact-message form inside a ScrollView: a message field with its input
 * layout, send and alternative-channel buttons, three text views, and two included sub-layouts.
 * bind checks the ids in declaration order. Each included sub-layout, the progress wheel and the
 * locations spinner, is found as a plain view and handed to its own binding class before the next
 * lookup. The first absent id ends the labelled block and is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnAlternativeChannels;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final SpinnerBinding locationsSpinner;

  @NonNull
  public final AppCompatTextView bottomMessage;

  @NonNull
  public final AppCompatTextView topMessage;

  @NonNull
  public final AppCompatTextView contactText;

  private ContactMessageBinding(@NonNull final ScrollView rootView,
      @NonNull final AppCompatButton btnAlternativeChannels,
      @NonNull final AppCompatButton btnSend, @NonNull final TextInputEditText messageInput,
      @NonNull final TextInputLayout messageLayout,
      @NonNull final ProgressWheelBinding progressWheel,
      @NonNull final SpinnerBinding locationsSpinner,
      @NonNull final AppCompatTextView bottomMessage,
      @NonNull final AppCompatTextView topMessage,
      @NonNull final AppCompatTextView contactText) {
    this.rootView = rootView;
    this.btnAlternativeChannels = btnAlternativeChannels;
    this.btnSend = btnSend;
    this.messageInput = messageInput;
    this.messageLayout = messageLayout;
    this.progressWheel = progressWheel;
    this.locationsSpinner = locationsSpinner;
    this.bottomMessage = bottomMessage;
    this.topMessage = topMessage;
    this.contactText = contactText;
  }

  /**
   * The root is a ScrollView rather than a LinearLayout, so getRoot narrows its return type to
   * match.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactMessageBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.btn_alternative_channels;
      final AppCompatButton btnAlternativeChannels = ViewBindings.findChildViewById(rootView, id);
      if (btnAlternativeChannels == null) {
        break missingId;
      }

      id = R.id.btn_send;
      final AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_message;
      final TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.et_message_input_layout;
      final TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      final View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      final ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.spinner_locations;
      // The spinner is fetched as a plain View and passed to SpinnerBinding.bind, which casts that
      // view itself to AppCompatSpinner. A view of another type under spinner_locations would
      // throw ClassCastException there rather than reach the missing-id path.
      final View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }
      // locationsSpinner therefore wraps the very spinner object that spinner_locations names, and
      // SpinnerBinding exposes it under two field names.
      final SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(spinnerLocations);

      id = R.id.tv_bottom_message;
      final AppCompatTextView bottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      id = R.id.tv_top_message;
      final AppCompatTextView topMessage = ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      id = R.id.txt_contact;
      final AppCompatTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      // All nine views were found. The cast requires the layout root to be a ScrollView.
      return new ContactMessageBinding((ScrollView) rootView, btnAlternativeChannels, btnSend,
          messageInput, messageLayout, binding_progressWheel, binding_spinnerLocations, bottomMessage,
          topMessage, contactText);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
