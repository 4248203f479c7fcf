/*
 * Pager page-change callback whose behaviour depends on the kind field. Kind 0, made by the
 * no-argument constructor, forwards every event to the PageChangeCallback objects in an ArrayList
 * held in target. Kind 1 drives a MediaContentFragment: a page selection updates an overlay and
 * the pager adapter, and scroll-state changes switch swipe-to-refresh. Any other kind drives a
 * MediaFragment, handling scroll states the same way. The cast in each branch must match the
 * object stored by the constructor that was used.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class PageChangeListener extends PageChangeCallback {
    /**
     * 0 dispatches to a callback list, 1 targets a MediaContentFragment, and any other value
     * targets a MediaFragment. Only kind 0 reacts to onPageScrolled.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    // The size is read once before the loop, so dispatch covers the callbacks
                    // present when the event arrives, in list order.
                    for (int i3 = 0; i3 < size; i3++) {
                        ((PageChangeCallback) arrayList.get(i3)).onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    // A ConcurrentModificationException during dispatch is rethrown as
                    // IllegalStateException, with the original kept as its cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Fragment-backed kinds ignore scroll offsets.
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((PageChangeCallback) arrayList.get(i2)).onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 1: {
                MediaContentFragment mediaContentFragment = (MediaContentFragment) this.target;
                // With a single page the overlay is always shown. With more pages it is shown only
                // while page 1 is selected: with three pages, selecting 0 or 2 hides it and
                // selecting 1 shows it.
                if (mediaContentFragment.getPagerAdapter().pages.size() == 1) {
                    MediaContentBinding viewBinding = mediaContentFragment.viewBinding;
                    if (viewBinding == null) {
                        // A null binding makes my1.f0 run with the field name; if it returns,
                        // throw null raises a NullPointerException, so execution never continues
                        // with a null binding.
                        my1.f0("mViewBinding");
                        throw null;
                    }
                    // The overlay root comes from the binding's overlay field cast to
                    // OverlayBinding; it is the root view whose visibility is changed.
                    View root = (ConstraintLayout) ((OverlayBinding) viewBinding.overlay).root;
                    my1.p(root, "getRoot(...)");
                    root.setVisibility(View.VISIBLE);
                } else {
                    MediaContentBinding viewBinding = mediaContentFragment.viewBinding;
                    if (viewBinding == null) {
                        my1.f0("mViewBinding");
                        throw null;
                    }
                    View root = (ConstraintLayout) ((OverlayBinding) viewBinding.overlay).root;
                    my1.p(root, "getRoot(...)");
                    boolean b = i == 1;
                    root.setVisibility((b) ? View.VISIBLE : View.GONE);
                }
                // The adapter learns of the selection only after the overlay is updated, on both
                // paths.
                mediaContentFragment.getPagerAdapter().selectPage(i);
                return;
            }
            default: {
                MediaFragment mediaFragment = (MediaFragment) this.target;
                List list = mediaFragment.getMainPosterAdapter().getItems();
                // Only a non-empty list is indexed; when it has items, i must be a valid position
                // or get throws.
                if (!list.isEmpty()) {
                    list.get(i);
                }
                return;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((PageChangeCallback) arrayList.get(i2)).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 1: {
                SwipeRefreshLayout swipeRefreshLayout;
                MediaContentFragment mediaContentFragment = (MediaContentFragment) this.target;
                // State 0 and every state other than 1 enable swipe-to-refresh. State 1 disables
                // it and clears any refresh indicator, so the refresh gesture is off for as long
                // as state 1 lasts.
                if (i == 0) {
                    swipeRefreshLayout = mediaContentFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setEnabled(true);
                    return;
                } else if (i != 1) {
                    swipeRefreshLayout = mediaContentFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setEnabled(true);
                    return;
                } else {
                    swipeRefreshLayout = mediaContentFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    // Disabling and clearing the refreshing flag are two separate calls, each
                    // preceded by its own null check on the same field.
                    swipeRefreshLayout.setEnabled(false);
                    swipeRefreshLayout = mediaContentFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    // setRefreshing(false) removes an indicator that may already be showing when
                    // state 1 begins.
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
            }
            default: {
                SwipeRefreshLayout swipeRefreshLayout;
                MediaFragment mediaFragment = (MediaFragment) this.target;
                // Same state mapping as kind 1, applied to the MediaFragment's refresh layout; a
                // null field fails the same way through my1.f0 and throw null.
                if (i == 0) {
                    swipeRefreshLayout = mediaFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setEnabled(true);
                    return;
                } else if (i != 1) {
                    swipeRefreshLayout = mediaFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setEnabled(true);
                    return;
                } else {
                    swipeRefreshLayout = mediaFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setEnabled(false);
                    swipeRefreshLayout = mediaFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout == null) {
                        my1.f0("mSwipeRefreshLayout");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
            }
        }
    }

    /**
     * Fragment-backed form: kind must be non-zero so that the casts to MediaContentFragment (kind
     * 1) or MediaFragment (other values) match the stored fragment.
     */
    public PageChangeListener(BaseListFragment baseListFragment, int kind) {
        this.kind = kind;
        this.target = baseListFragment;
    }

    /**
     * Dispatcher form: kind 0 with an empty callback list of initial capacity 3.
     */
    public PageChangeListener() {
        this.kind = 0;
        this.target = new ArrayList(3);
    }
}
