/*
 * Font-load callback that records the result in a shared FontRequestState and forwards it to a la3
 * target, on success and on failure.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends pk0 {
    public final FontRequestState fontState;
    public final la3 target;

    public FontLoadCallback(FontRequestState fontState, la3 target) {
        this.fontState = fontState;
        this.target = target;
    }

    @Override
    public final void z(Typeface typeface) {
        // The loaded typeface is re-created with the requested style before it is stored and
        // passed on.
        fontState.typeface = Typeface.create(typeface, fontState.style);
        fontState.resolved = true;
        target.J(fontState.typeface, false);
    }

    @Override
    public final void y(int reason) {
        // The state is marked resolved on failure too, then the reason code is handed on
        // unchanged.
        fontState.resolved = true;
        target.I(reason);
    }
}
