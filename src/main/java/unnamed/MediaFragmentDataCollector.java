/*
 * Coroutine block that handles one result for a media fragment: it first hides the loading
 * indicator, then either fills the recently played and recently added lists and the poster row, or
 * handles a failure. p makes a fresh instance bound to the same fragment and stores the result in
 * data. t then reads data, so p must run before t, which is the order n uses.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.ui.home.MediaFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class MediaFragmentDataCollector extends f65 implements wi1 {
    public Object data;
    public final MediaFragment fragment;

    public MediaFragmentDataCollector(MediaFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        // Builds a fresh collector for this result and runs its body at once.
        MediaFragmentDataCollector collector = (MediaFragmentDataCollector) p((FlowCollectorScope) scope, (Continuation) continuation);
        qj5 unit = qj5.a;
        collector.t(unit);
        return unit;
    }

    @Override
    public final Continuation p(Object value, Continuation continuation) {
        MediaFragmentDataCollector collector = new MediaFragmentDataCollector(fragment, continuation);
        collector.data = value;
        return collector;
    }

    @Override
    public final Object t(Object result) {
        FlowCollectorScope scope = (FlowCollectorScope) this.data;
        jk1.Q(result);
        MediaFragment fragment = this.fragment;
        fragment.hideLoading();
        boolean success = scope.isSuccess();
        int code = scope.code;
        Object value = scope.value;
        // A success with a null value does nothing beyond hiding the loading indicator.
        if (success) {
            if (value != null) {
                // The value is read as a map keyed by Integer, where key 1 holds the recently
                // played list and key 0 the recently added list; either may be absent.
                HashMap map = (HashMap) value;
                List recentlyPlayedList = (List) map.get(new Integer(1));
                if (recentlyPlayedList != null) {
                    fragment.getRecentlyPlayedAdapter().updateItems(recentlyPlayedList);
                }
                List recentlyAddedList = (List) map.get(new Integer(0));
                if (recentlyAddedList != null) {
                    ((MediaAdapter) fragment.recentlyAddedAdapter.getValue()).updateItems(recentlyAddedList);
                }
                // The poster row prefers recently played items and falls back to recently added
                // ones; with both null or empty it is left untouched.
                if (recentlyPlayedList != null && !recentlyPlayedList.isEmpty()) {
                    MediaFragment.bindPosterList(fragment, recentlyPlayedList);
                } else if (recentlyAddedList != null && !recentlyAddedList.isEmpty()) {
                    MediaFragment.bindPosterList(fragment, recentlyAddedList);
                }
                fragment.updateRecentlySectionVisibility();
                fragment.updateLayoutVisibility();
                View recentlyAddedLayout = fragment.mLayoutRecentlyAdded;
                // If any of these view fields is still null, the block stops with an exception
                // instead of continuing.
                if (recentlyAddedLayout == null) {
                    my1.f0("mLayoutRecentlyAdded");
                    throw null;
                }
                // 0 is View.VISIBLE: when neither recently section is visible after the visibility
                // updates, the general media list is requested instead.
                if (recentlyAddedLayout.getVisibility() != 0) {
                    View recentlyPlayedLayout = fragment.mLayoutRecentlyPlayed;
                    if (recentlyPlayedLayout == null) {
                        my1.f0("mLayoutRecentlyPlayed");
                        throw null;
                    }
                    if (recentlyPlayedLayout.getVisibility() != 0) {
                        fragment.requestMediaList();
                    }
                }
            }
        } else if (scope.isFailure()) {
            // Only these two codes skip the error message. Instead they hide the empty layout (8
            // is View.GONE), show the icon-text view, hide the category layout and still request
            // the media list.
            if (code != 450106 && code != 450103) {
                ErrorHandler.INSTANCE.show(fragment.requireContext(), code, scope.details);
            } else {
                ApiClient viewBinding = fragment.mViewBinding;
                if (viewBinding == null) {
                    my1.f0("mViewBinding");
                    throw null;
                }
                ((ConstraintLayout) ((ContentBinding) viewBinding.content).emptyLayout).setVisibility(8);
                View emptyView = fragment.mVerticalIconTextView;
                if (emptyView == null) {
                    my1.f0("mVerticalIconTextView");
                    throw null;
                }
                emptyView.setVisibility(0);
                View categoryLayout = fragment.mLayoutCategory;
                if (categoryLayout == null) {
                    my1.f0("mLayoutCategory");
                    throw null;
                }
                categoryLayout.setVisibility(8);
                fragment.requestMediaList();
            }
        }
        return qj5.a;
    }
}
