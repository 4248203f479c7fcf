/*
 * Holds state that the media-source settings screens share through one process-wide instance. That
 * state is a convert path, the group library being edited, a group id and a list of chosen system
 * files keyed by physical path. updateSource adds or drops an entry according to the entity's
 * selected flag, and setConvertSource swaps the whole list for one entity. buildSourcesList turns
 * the held files into numbered Source objects. buildMediaSourceTypeList builds the fixed set of
 * media types, marking one of them as chosen.
 */
package com.velveza.aivideo.ui.settings.mediasource.viewmodel;

import android.content.Context;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.MediaSourceType;
import com.velveza.aivideo.entities.data.Source;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SourceLibraryCompanion;

public final class SourceLibraryProvider {
    public static final int $stable = 8;
    public static final SourceLibraryCompanion Companion = new SourceLibraryCompanion();
    /**
     * The single instance that screens read and write through the getters and setters below. Its
     * values persist for as long as the class stays loaded.
     */
    public static final SourceLibraryProvider instance = new SourceLibraryProvider();
    private String mConvertPath;
    private GroupLibrarySource mGroupLibrarySource;
    private ArrayList<SystemFileEntity> mSystemSourceList = new ArrayList<>();
    /**
     * Stays -1 until setGroupId is called.
     */
    private int mGroupSourceId = -1;

    /**
     * Appends the entity unless an entry with the same physical path is already held, so this
     * method never adds a second entry for one path. Intrinsics.areEqual is null-safe, so two null
     * paths also count as the same.
     */
    private final void addSource(SystemFileEntity systemFileEntity) {
        Object obj;
        ArrayList<SystemFileEntity> arrayList = this.mSystemSourceList;
        if (arrayList != null) {
            Iterator<SystemFileEntity> it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    obj = it.next();
                    if (Intrinsics.areEqual(((SystemFileEntity) obj).getPhysicalPath(), systemFileEntity.getPhysicalPath())) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            SystemFileEntity systemFileEntity2 = (SystemFileEntity) obj;
            if (systemFileEntity2 != null) {
                return;
            }
        }
        ArrayList<SystemFileEntity> arrayList2 = this.mSystemSourceList;
        if (arrayList2 != null) {
            arrayList2.add(systemFileEntity);
        }
    }

    /**
     * Looks for a held entry whose physical path equals the entity's, and changes nothing when
     * none is found. When one is found, the entity passed in is handed to
     * ArrayList.remove(Object), which matches by equals.
     */
    private final void removeSource(SystemFileEntity systemFileEntity) {
        Object obj;
        ArrayList<SystemFileEntity> arrayList = this.mSystemSourceList;
        if (arrayList != null) {
            Iterator<SystemFileEntity> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((SystemFileEntity) obj).getPhysicalPath(), systemFileEntity.getPhysicalPath())) {
                    break;
                }
            }
            SystemFileEntity systemFileEntity2 = (SystemFileEntity) obj;
            if (systemFileEntity2 != null) {
                ArrayList<SystemFileEntity> arrayList2 = this.mSystemSourceList;
                if (arrayList2 != null) {
                    arrayList2.remove(systemFileEntity);
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Builds movies, TV shows and home video with ids 0, 1 and 2, and marks as selected the one
     * whose id equals index. For example, index 1 selects only TV shows, and an index outside 0 to
     * 2 selects none.
     */
    public final List<MediaSourceType> buildMediaSourceTypeList(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string2 = context.getString(R.string.menu_title_movies);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        MediaSourceType mediaSourceType = new MediaSourceType(string2, 0, index == 0);
        String string3 = context.getString(R.string.menu_title_tv_shows);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        MediaSourceType mediaSourceType2 = new MediaSourceType(string3, 1, index == 1);
        String string4 = context.getString(R.string.menu_title_home_video);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        return CollectionsKt.listOf(new MediaSourceType[]{mediaSourceType, mediaSourceType2, new MediaSourceType(string4, 2, index == 2)});
    }

    public final ArrayList<Source> buildSourcesList() {
        ArrayList<Source> arrayList = new ArrayList<>();
        ArrayList<SystemFileEntity> arrayList2 = this.mSystemSourceList;
        // A null list gives a size of 0, so the result is then empty.
        int size = arrayList2 != null ? arrayList2.size() : 0;
        for (int i = 0; i < size; i++) {
            ArrayList<SystemFileEntity> arrayList3 = this.mSystemSourceList;
            SystemFileEntity systemFileEntity = arrayList3 != null ? arrayList3.get(i) : null;
            String str = "";
            String physicalPath;
            // A null entity or null path becomes an empty path.
            if (systemFileEntity == null || (physicalPath = systemFileEntity.getPhysicalPath()) == null) {
                physicalPath = "";
            }
            // The assignment inside the condition keeps a non-null modify time. A null time
            // becomes empty, and a null entity leaves str at its empty start value.
            if (systemFileEntity != null && (str = systemFileEntity.getModifyTime()) == null) {
                str = "";
            }
            // Orders start at 1 and follow list position, so two held files give orders 1 and 2.
            arrayList.add(new Source(physicalPath, str, i + 1));
        }
        return arrayList;
    }

    public final void clearSourceList() {
        ArrayList<SystemFileEntity> arrayList = this.mSystemSourceList;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public final String getConvertPath() {
        return this.mConvertPath;
    }

    public final int getGroupId() {
        return this.mGroupSourceId;
    }

    public final GroupLibrarySource getGroupLibSource() {
        return this.mGroupLibrarySource;
    }

    public final ArrayList<SystemFileEntity> getSystemFileSourceList() {
        return this.mSystemSourceList;
    }

    public final void setConvertPath(String value) {
        this.mConvertPath = value;
    }

    /**
     * Replaces whatever was chosen with this single entity, bypassing the path check that
     * addSource makes.
     */
    public final void setConvertSource(SystemFileEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        ArrayList<SystemFileEntity> arrayList = this.mSystemSourceList;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList<SystemFileEntity> arrayList2 = this.mSystemSourceList;
        if (arrayList2 != null) {
            arrayList2.add(entity);
        }
    }

    public final void setGroupId(int value) {
        this.mGroupSourceId = value;
    }

    public final void setGroupLibSource(GroupLibrarySource libSource) {
        this.mGroupLibrarySource = libSource;
    }

    /**
     * A selected entity is added (skipped if its path is already held), and an unselected one has
     * the entry with its path removed.
     */
    public final void updateSource(SystemFileEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        if (entity.getSelected()) {
            addSource(entity);
        } else {
            removeSource(entity);
        }
    }
}
