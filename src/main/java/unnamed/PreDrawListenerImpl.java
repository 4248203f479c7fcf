/*
 * ViewTreeObserver pre-draw listener constructed from a PreDrawHost; its onPreDraw throws a
 * NullPointerException rather than returning.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawListenerImpl implements ViewTreeObserver.OnPreDrawListener {
    public PreDrawListenerImpl(PreDrawHost host) {
    }

    @Override
    public final boolean onPreDraw() {
        throw null;
    }
}
