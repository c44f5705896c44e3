/*
 * Binds a FrameLayout root holding a mask layout, an overlay FrameLayout, a TouchableWrapper and a
 * Google Maps MapView. bind looks up the four children in a fixed order (mask, overlays, wrapper,
 * map view) and returns a binding only when all four are found. Otherwise it throws with the
 * resource name of the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.melnetro.myenel.R;
import com.melnetro.myenel.points.map.mapviews.TouchableWrapper;

public final class MapLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layMask;

  @NonNull
  public final FrameLayout layOverlays;

  @NonNull
  public final TouchableWrapper mapWrapper;

  @NonNull
  public final MapView mapview;

  private MapLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layMask,
      @NonNull FrameLayout layOverlays, @NonNull TouchableWrapper mapWrapper,
      @NonNull MapView mapview) {
    this.rootView = rootView;
    this.layMask = layMask;
    this.layOverlays = layOverlays;
    this.mapWrapper = mapWrapper;
    this.mapview = mapview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that on break it names the failed view. If lay_mask and
    // lay_overlays exist but map_wrapper does not, the message names map_wrapper and mapview is
    // never searched.
    int id;
    missingId: {
      id = R.id.lay_mask;
      LinearLayout layMask = ViewBindings.findChildViewById(rootView, id);
      if (layMask == null) {
        break missingId;
      }

      id = R.id.lay_overlays;
      FrameLayout layOverlays = ViewBindings.findChildViewById(rootView, id);
      if (layOverlays == null) {
        break missingId;
      }

      id = R.id.map_wrapper;
      TouchableWrapper mapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapWrapper == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException even when
      // all four children were found.
      return new MapLayoutBinding((FrameLayout) rootView, layMask, layOverlays, mapWrapper, mapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
