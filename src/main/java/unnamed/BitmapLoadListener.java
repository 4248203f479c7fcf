/*
 * Callbacks for a bitmap load: one for a ready bitmap, one for a cleared load.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    void onBitmapReady(CastMediaHandler plugin, Bitmap bitmap);

    void onLoadCleared();
}
