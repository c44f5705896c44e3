/*
 * Wraps the view tree of a two-button dialog with a title and a message. bind() resolves cancel,
 * download, message and title in that order and builds the holder only when all four exist.
 * getRoot() returns the LinearLayout that bind() was given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

/**
 * Holds the download dialog's two buttons and two text views over a LinearLayout root.
 */
public final class DialogDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind() creates instances, after every view has been found.
   */
  private DialogDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnDownload, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDownload = btnDownload;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing view in the order below. Throws
   * ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static DialogDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and leaves the block at the first missing one.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The assignment casts through the generic lookup, so a view of another class under
      // btn_cancel throws ClassCastException.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDetailsBinding((LinearLayout) rootView, btnCancel, btnDownload, tvMessage,
          tvTitle);
    }
    // id was set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
