/*
 * Binds a payment-cards screen whose FrameLayout root holds a RecyclerView alongside an
 * empty-state view and a loading view. The two state views are included layouts, each wrapped in
 * its own binding, TitleTextBinding and ProgressWheelBinding, right after it is found, while the
 * RecyclerView is kept as is. bind stops at the first absent id and throws naming it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleTextBinding emptyView;

  @NonNull
  public final ProgressWheelBinding loadingView;

  @NonNull
  public final RecyclerView paymentCards;

  private PaymentCardsBinding(@NonNull final FrameLayout rootView,
      @NonNull final TitleTextBinding emptyView,
      @NonNull final ProgressWheelBinding loadingView,
      @NonNull final RecyclerView paymentCards) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.paymentCards = paymentCards;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardsBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.empty_view;
      final View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      final TitleTextBinding binding_emptyView = TitleTextBinding.bind(emptyView);

      id = R.id.loading_view;
      final View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading view has its own id, loading_view, rather than the progress_whell id the form
      // screens use. It is still bound by the same ProgressWheelBinding.
      final ProgressWheelBinding binding_loadingView = ProgressWheelBinding.bind(loadingView);

      id = R.id.payment_cards;
      final RecyclerView paymentCards = ViewBindings.findChildViewById(rootView, id);
      if (paymentCards == null) {
        break missingId;
      }

      // All three children were found. The root must be a FrameLayout for this cast.
      return new PaymentCardsBinding((FrameLayout) rootView, binding_emptyView, binding_loadingView,
          paymentCards);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
