package com.velveza.aivideo.media.data.repository;

import unnamed.JsonKey;

public final class SortRepository {
    @org.jetbrains.annotations.NotNull()
    public static final SortRepository INSTANCE = new SortRepository();
    @JsonKey("sortType")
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
