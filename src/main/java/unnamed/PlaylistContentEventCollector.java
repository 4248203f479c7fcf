/*
 * Coroutine block that handles one result for a playlist fragment. p makes a fresh instance that
 * holds the result in data, and n runs that instance. A success reloads or stops loading depending
 * on its string value; a failure stops loading and shows the error.
 */
package unnamed;

import com.velveza.aivideo.ui.home.playlist.PlaylistContentFragment;

import kotlin.coroutines.Continuation;

public final class PlaylistContentEventCollector extends f65 implements wi1 {
    public Object data;
    public final PlaylistContentFragment fragment;

    public PlaylistContentEventCollector(PlaylistContentFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        PlaylistContentEventCollector collector = (PlaylistContentEventCollector) p((FlowCollectorScope) scope, (Continuation) continuation);
        qj5 unit = qj5.a;
        collector.t(unit);
        return unit;
    }

    @Override
    public final Continuation p(Object value, Continuation continuation) {
        PlaylistContentEventCollector collector = new PlaylistContentEventCollector(fragment, continuation);
        collector.data = value;
        return collector;
    }

    @Override
    public final Object t(Object result) {
        FlowCollectorScope scope = (FlowCollectorScope) this.data;
        jk1.Q(result);
        boolean success = scope.isSuccess();
        PlaylistContentFragment fragment = this.fragment;
        // The string value is checked against "del_pl_item", which calls onLoadMore(0), then
        // against "edit_pl_item", which only hides loading; any other value does nothing.
        if (success) {
            String key = (String) scope.value;
            if (my1.j(key, "del_pl_item")) {
                fragment.onLoadMore(0);
            } else if (my1.j(key, "edit_pl_item")) {
                fragment.hideLoading();
            }
        } else if (scope.isFailure()) {
            // Loading is hidden before the error is shown with its code and details.
            fragment.hideLoading();
            ErrorHandler.INSTANCE.show(fragment.requireContext(), scope.code, scope.details);
        }
        return qj5.a;
    }
}
