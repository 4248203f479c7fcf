/*
 * Callback that receives a view's insets along with its initial padding and returns the insets to
 * pass on.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, InitialPadding initialPadding);
}
