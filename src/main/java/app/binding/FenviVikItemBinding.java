/*
 * Binds the views of a sale campaign item layout, rooted at a ConstraintLayout, into final fields:
 * a check-more button, a guideline, a KenBurnsView image, and title and subtitle text views.
 * inflate builds the layout from R.layout.item_sale_campaign and hands its root to bind. bind
 * resolves each child by ID and either builds the object or throws with the name of the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.material.button.MaterialButton;
import com.melnetro.myenel.R;

public final class FenviVikItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCheckMore;

  @NonNull
  public final Guideline guideline;

  /**
   * Looked up under R.id.sale_campaign_image; this field and the title and subtitle fields are
   * named differently from their IDs, so search by ID when tracing layout changes.
   */
  @NonNull
  public final KenBurnsView fenviVikImage;

  @NonNull
  public final AppCompatTextView fenviVikSubtitle;

  @NonNull
  public final AppCompatTextView fenviVikTitle;

  private FenviVikItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCheckMore, @NonNull Guideline guideline,
      @NonNull KenBurnsView fenviVikImage, @NonNull AppCompatTextView fenviVikSubtitle,
      @NonNull AppCompatTextView fenviVikTitle) {
    this.rootView = rootView;
    this.btnCheckMore = btnCheckMore;
    this.guideline = guideline;
    this.fenviVikImage = fenviVikImage;
    this.fenviVikSubtitle = fenviVikSubtitle;
    this.fenviVikTitle = fenviVikTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenviVikItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so the returned view
    // is always the item root that bind needs; attaching during inflation would return parent
    // instead.
    View root = inflater.inflate(R.layout.item_sale_campaign, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenviVikItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and leaves the block at the first missing one.
    int id;
    // The label lets any failed lookup jump straight to the error path below.
    missingId: {
      id = R.id.btn_check_more;
      MaterialButton btnCheckMore = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckMore == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sale_campaign_image;
      KenBurnsView fenviVikImage = ViewBindings.findChildViewById(rootView, id);
      if (fenviVikImage == null) {
        break missingId;
      }

      id = R.id.sale_campaign_subtitle;
      AppCompatTextView fenviVikSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fenviVikSubtitle == null) {
        break missingId;
      }

      id = R.id.sale_campaign_title;
      AppCompatTextView fenviVikTitle = ViewBindings.findChildViewById(rootView, id);
      if (fenviVikTitle == null) {
        break missingId;
      }

      return new FenviVikItemBinding((ConstraintLayout) rootView, btnCheckMore, guideline,
          fenviVikImage, fenviVikSubtitle, fenviVikTitle);
    }
    // For example, if only sale_campaign_subtitle is absent, the first three lookups succeed, id
    // is R.id.sale_campaign_subtitle and the message carries its resource name;
    // sale_campaign_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
