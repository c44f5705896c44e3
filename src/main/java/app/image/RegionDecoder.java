/*
 * Contract for decoding parts of an image: reading its size from a URI, decoding a rectangle at a
 * sample size, reporting readiness and releasing resources.
 */
package app.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

public interface RegionDecoder {

    Point getImageSize(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

    Bitmap decodeRegion(Rect region, int sampleSize);

    boolean isReady();

    void recycle();
}
