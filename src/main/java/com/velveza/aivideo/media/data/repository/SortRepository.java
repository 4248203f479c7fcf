/*
 * Keeps one sort type as a static int that every caller shares through INSTANCE; it reads 0 until
 * setSortType is first called.
 */
package com.velveza.aivideo.media.data.repository;

import com.google.gson.annotations.SerializedName;

public final class SortRepository {
    @org.jetbrains.annotations.NotNull()
    public static final SortRepository INSTANCE = new SortRepository();
    @SerializedName("sortType")
    private static int sortType;
    public static final int $stable = 8;
    
    private SortRepository() {
        super();
    }
    
    public final int getSortType() {
        return sortType;
    }
    
    public final void setSortType(int sortType) {
        SortRepository.sortType = sortType;
    }
}
