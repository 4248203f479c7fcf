/*
 * Closes the loading indicator on a MediaFragment and then starts a request for one video. n
 * creates a fresh instance through p, which keeps the fragment and entity and ignores its first
 * argument. n then runs t with qj5.a and returns qj5.a whatever t yields. t dismisses loading
 * first, even when no entity is present.
 */
package unnamed;

import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.ui.home.MediaFragment;

import kotlin.coroutines.Continuation;

public final class PlayVideoAction extends f65 implements wi1 {

    public final NasVideoEntity entity;
    public final MediaFragment fragment;

    public PlayVideoAction(
            MediaFragment mediaFragment,
            NasVideoEntity nasVideoEntity,
            Continuation continuation) {
        super(2, continuation);
        this.fragment = mediaFragment;
        this.entity = nasVideoEntity;
    }

    @Override
    public final Object n(
            Object coroutineScope, Object continuation) {
        PlayVideoAction ofVideo = (PlayVideoAction) p(coroutineScope, (Continuation) continuation);
        qj5 unit = qj5.a;
        ofVideo.t(unit);
        return unit;
    }

    @Override
    public final Continuation p(
            Object obj, Continuation continuation) {
        return new PlayVideoAction(this.fragment, this.entity, continuation);
    }

    @Override
    public final Object t(Object result) {
        jk1.Q(result);

        MediaFragment mediaFragment = fragment;
        mediaFragment.dismissLoading();
        NasVideoEntity entity = this.entity;
        if (entity != null) {
            // Runs only when there is an entity; groupType2 is read from the fragment at the
            // moment t runs.
            BaseListFragment.launchRequest(mediaFragment, mediaFragment.groupType2, entity, null, 4);
        }

        return qj5.a;
    }
}
