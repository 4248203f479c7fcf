/*
 * Describes one playlist as a Serializable value whose fields are bound to JSON keys by Gson's
 * SerializedName, for example plId to "pl_id". The no-argument constructor sets every string to ""
 * and both ids to -1, so the NotNull getters of a default instance return empty strings rather
 * than null. Only the poster and background paths have setters.
 */
package com.velveza.aivideo.media.playlist.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PlaylistEntity implements Serializable {
    public static final int $stable = 8;
    @SerializedName("pl_id")
    private final long plId;
    @SerializedName("pl_type")
    private final int plType;
    @SerializedName("name")
    private final java.lang.String name;
    @SerializedName("created_datetime")
    private final java.lang.String createdDatetime;
    /**
     * Not set in the constructor, so a default instance reports false; itemCount likewise starts
     * at 0.
     */
    @SerializedName("visible")
    private boolean visible;
    @SerializedName("posterPath")
    private java.lang.String posterPath;
    @SerializedName("backgroundPath")
    private java.lang.String backgroundPath;
    @SerializedName("item_count")
    private int itemCount;
    
    public PlaylistEntity() {
        super();
        createdDatetime = "";
        name = "";
        // Using -1 rather than 0 lets a default instance be told apart from a record whose id is
        // 0.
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
