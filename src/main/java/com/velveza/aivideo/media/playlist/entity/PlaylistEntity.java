package com.velveza.aivideo.media.playlist.entity;

import java.io.Serializable;

import unnamed.JsonKey;

public final class PlaylistEntity implements Serializable {
    public static final int $stable = 8;
    @JsonKey("pl_id")
    private final long plId;
    @JsonKey("pl_type")
    private final int plType;
    @JsonKey("name")
    private final java.lang.String name;
    @JsonKey("created_datetime")
    private final java.lang.String createdDatetime;
    @JsonKey("visible")
    private boolean visible;
    @JsonKey("posterPath")
    private java.lang.String posterPath;
    @JsonKey("backgroundPath")
    private java.lang.String backgroundPath;
    @JsonKey("item_count")
    private int itemCount;
    
    public PlaylistEntity() {
        super();
        createdDatetime = "";
        name = "";
        plId = -1L;
        plType = -1;
        posterPath = "";
        backgroundPath = "";
    }
    
    public final long getPlId() {
        return plId;
    }
    
    public final int getPlType() {
        return plType;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getName() {
        return name;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getCreatedDatetime() {
        return createdDatetime;
    }
    
    public final boolean getVisible() {
        return visible;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPosterPath() {
        return posterPath;
    }
    
    public final void setPosterPath(@org.jetbrains.annotations.NotNull()
    java.lang.String posterPath) {
        this.posterPath = posterPath;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getBackgroundPath() {
        return backgroundPath;
    }
    
    public final void setBackgroundPath(@org.jetbrains.annotations.NotNull()
    java.lang.String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }
    
    public final int getItemCount() {
        return itemCount;
    }
}
