/*
 * Decides whether a video entity is hidden for group display, and launches entity updates on the
 * IO dispatcher within the view model's scope.
 */
package unnamed;

import android.app.Application;

import com.velveza.aivideo.entities.EpisodeVideoEntity;
import com.velveza.aivideo.entities.HistoryEntity;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.PlaybackEntity;
import com.velveza.aivideo.entities.PlaylistItemEntity;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.SearchInfo;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;

public final class VideoListViewModel extends AndroidViewModelBase {



    public VideoListViewModel(final Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Playlist, playback, local, system file, episode and history entities are never hidden. A
     * SearchInfo is hidden only when its group matches a known library source of type 1 and its
     * episode number is -1. Any other entity is hidden on page 2, or when the current collection
     * has type 1.
     */
    public static boolean isHiddenForGroup(final int pageFlag, final NasVideoEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        if (entity instanceof PlaylistItemEntity || entity instanceof PlaybackEntity || entity instanceof LocalVideoEntity || entity instanceof SystemFileEntity || entity instanceof EpisodeVideoEntity) {
            return false;
        }
        if (entity instanceof HistoryEntity) {
            return false;
        }
        if (entity instanceof SearchInfo) {
            GroupProvider.Companion.getClass();
            final Iterable<GroupLibrarySource> groups = GroupProvider.instance.getMGroupList();

            GroupLibrarySource library = null;
            if (groups != null) {
                // Takes the first source whose gpId equals the search group's id. A null list or
                // no match leaves library null, which means not hidden.
                for (GroupLibrarySource group : groups) {
                    if (group.getGpId() == ((SearchInfo) entity).getGroup().getId()) {
                        library = group;
                        break;
                    }
                }
            }
            if (library != null && library.getMType() == 1 && ((SearchInfo) entity).getEpNo() == -1) {
                return true;
            }
            return false;
        }
        if (pageFlag == 2) {
            return true;
        }
        GroupLibrarySource currentGroup = CommonUtils.getCurrentCollection(GroupProvider.Companion);
        return currentGroup != null && currentGroup.getMType() == 1;
    }

    /**
     * Passes page -1, so for ordinary entities only the current collection's type decides the
     * result.
     */
    public static boolean isHiddenForGroupStatic(final VideoListViewModel viewModel, final NasVideoEntity entity) {
        viewModel.getClass();
        return isHiddenForGroup(-1, entity);
    }

    public final void launchUpdate( final NasVideoEntity entity, final int flag, final int additionalFlag) {
        Intrinsics.checkNotNullParameter(entity, "entity");

        final TaskScope scope = ComposeKt.getViewModelScope(this);
        final DispatcherHandle dispatcher = AppDispatchers.MAIN;
        // The work runs in VideoUpdateLambda with the entity, both flags and this view model; the
        // final 2 is passed through to launch.
        CoroutineLauncher.launch(scope, IoDispatcher.IO, null, new VideoUpdateLambda(entity, flag, additionalFlag, this, null), 2);
    }

}
