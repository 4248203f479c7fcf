/*
 * Extends NasVideoEntity with local file details: a physical path, creation and last-modified
 * times stored as longs, and an exist flag, all with plain accessors.
 */
package com.velveza.aivideo.entities;

import java.io.Serializable;

import java.util.Objects;

public class LocalVideoEntity extends NasVideoEntity implements Serializable {
    public static final int $stable = 8;

    private long createTime;
    private boolean exist;
    private long lastModifyTime;
    /**
     * Starts as the empty string, and its setter rejects null, so null cannot enter through
     * setPhysicalPath.
     */
    private String physicalPath = "";

    public LocalVideoEntity() {
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final boolean getExist() {
        return this.exist;
    }

    public final long getLastModifyTime() {
        return this.lastModifyTime;
    }

    public final String getPhysicalPath() {
        return this.physicalPath;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setExist(boolean exist) {
        this.exist = exist;
    }

    public final void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public final void setPhysicalPath(String physicalPath) {
        Objects.requireNonNull(physicalPath, "<set-?>");
        this.physicalPath = physicalPath;
    }
}
