/*
 * Inset wrapper over the platform WindowInsets in field c. It exposes the stable insets as a zw1
 * cached on first request, returns wrappers of the consumed platform copies, and reports the
 * consumed flag. The copy constructor carries the cache across, and u replaces it.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends st5 {
    public zw1 stableInsetsCache = null;

    public WindowInsetsImpl(bu5 insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    public WindowInsetsImpl(bu5 insetsCompat, WindowInsetsImpl other) {
        super(insetsCompat, other);
        this.stableInsetsCache = other.stableInsetsCache;
    }

    @Override
    public bu5 b() {
        return bu5.g(null, this.c.consumeStableInsets());
    }

    @Override
    public bu5 c() {
        return bu5.g(null, this.c.consumeSystemWindowInsets());
    }

    @Override
    public final zw1 j() {
        // Built once from the four stable inset edges; later calls return the same object until u
        // replaces it.
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.c;
            this.stableInsetsCache = zw1.c(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean o() {
        return this.c.isConsumed();
    }

    @Override
    public void u(zw1 insets) {
        this.stableInsetsCache = insets;
    }
}
