/*
 * Suspend lambda that reacts to FlowCollectorScope events from playlist operations for one
 * PlaylistFragment. invoke creates a fresh handler holding the event and runs invokeSuspend.
 * Success names either reload the list or count down pending item additions, while errors dismiss
 * the loading indicator and show a prompt.
 */
package unnamed;

import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.playlist.PlaylistFragment;

import kotlin.coroutines.Continuation;

/** Reacts to playlist operation results for a {@link PlaylistFragment}. */
public final class PlaylistEventHandler extends SuspendBlock implements TwoArgFunction {

    public final PlaylistFragment fragment;

    public Object event;

    public PlaylistEventHandler(PlaylistFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        PlaylistEventHandler lambda = (PlaylistEventHandler) create((FlowCollectorScope) event, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        // The result of invokeSuspend is ignored; invoke always returns UnitValue.INSTANCE.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object event, Continuation continuation) {
        PlaylistEventHandler lambda = new PlaylistEventHandler(fragment, continuation);
        lambda.event = event;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        FlowCollectorScope event = (FlowCollectorScope) this.event;
        ResultChecks.throwOnFailure($result);

        if (event.isSuccess()) {
            String name = (String) event.data;
            // Null or unrecognized names are ignored.
            if (name != null) {
                switch (name) {
                    case "del_pl":
                        // All three playlist edits reload using the adapter's current items.
                        fragment.loadPlaylists(fragment.getAdapter().listState().items());
                        break;
                    case "edit_pl":
                        fragment.loadPlaylists(fragment.getAdapter().listState().items());
                        break;
                    case "add_pl":
                        fragment.loadPlaylists(fragment.getAdapter().listState().items());
                        break;
                    case "add_pl_item":
                        // selectedCount counts add events still expected: starting from 3, the
                        // first two events lower it to 2 and then 1, and the third, seeing 1,
                        // dismisses loading and closes the toolbar.
                        int i = fragment.selectedCount;
                        if (i > 1) {
                            fragment.selectedCount = i - 1;
                            NumberBoxes.box(i);
                            break;
                        } else {
                            fragment.dismissLoading();
                            ((MainActivity) fragment.requireActivity()).toolbar().close();
                            break;
                        }
                }
            }
        } else if (event.isError()) {
            fragment.dismissLoading();
            ErrorPrompts.instance.show(fragment.requireActivity(), event.code, event.message);
            // On error, the toolbar is closed only while more than one addition is still pending.
            if (fragment.selectedCount > 1) {
                ((MainActivity) fragment.requireActivity()).toolbar().close();
            }
        }

        return UnitValue.INSTANCE;
    }
}
