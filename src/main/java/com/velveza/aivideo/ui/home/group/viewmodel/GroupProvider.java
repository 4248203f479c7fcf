/*
 * Keeps group-screen state in one shared object, the static instance built when the class
 * initializes, so code that reads instance sees whatever another caller last stored there. Each
 * field is a plain slot read and written through its getter and setter, with no copying or checks,
 * and stays null or false until set. setStreamInfo and setStreamKeyPath write the same fields as
 * setMStreamInfo and setMStreamKeyPath but throw on null through Kotlin's parameter check.
 * setFilterObject and setMFilterObject both write mFilterObject.
 */
package com.velveza.aivideo.ui.home.group.viewmodel;

import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.MediaInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupProvider {
    public static final int $stable = 8;
    private GroupLibrarySource mCurrentCustomCollection;
    private Object mFilterObject;
    private List<GroupLibrarySource> mGroupList;
    private String mStreamKeyPath;
    private MediaInfo mStreamInfo;
    private boolean isDataRemoved;
    public static final GroupProvider instance;

    public final List<GroupLibrarySource> getMGroupList() {
        return this.mGroupList;
    }

    public final void setMGroupList(List<GroupLibrarySource> list) {
        this.mGroupList = list;
    }

    public final GroupLibrarySource getMCurrentCustomCollection() {
        return this.mCurrentCustomCollection;
    }

    public final void setMCurrentCustomCollection(GroupLibrarySource groupLibrarySource) {
        this.mCurrentCustomCollection = groupLibrarySource;
    }

    public final Object getMFilterObject() {
        return this.mFilterObject;
    }

    public final void setMFilterObject(Object obj) {
        this.mFilterObject = obj;
    }

    public final void setFilterObject(Object obj) {
        this.mFilterObject = obj;
    }

    public final String getMStreamKeyPath() {
        return this.mStreamKeyPath;
    }

    public final void setMStreamKeyPath(String string) {
        this.mStreamKeyPath = string;
    }

    public final MediaInfo getMStreamInfo() {
        return this.mStreamInfo;
    }

    public final void setMStreamInfo(MediaInfo mediaInfo) {
        this.mStreamInfo = mediaInfo;
    }

    public final boolean isDataRemoved() {
        return this.isDataRemoved;
    }

    public final void setDataRemoved(boolean bl) {
        this.isDataRemoved = bl;
    }

    public final void setStreamInfo(MediaInfo mediaInfo) {
        Intrinsics.checkNotNullParameter(mediaInfo, "info");
        this.mStreamInfo = mediaInfo;
    }

    public final void setStreamKeyPath(String string) {
        Intrinsics.checkNotNullParameter(string, "path");
        this.mStreamKeyPath = string;
    }

    static {
        // Built once, when the class is loaded. The class keeps its implicit public constructor,
        // so other code can still create separate instances that share no state with this one.
        instance = new GroupProvider();
    }
}
