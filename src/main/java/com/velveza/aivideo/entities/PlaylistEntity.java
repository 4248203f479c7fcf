/*
 * Holds one playlist as Gson reads it: id, type, name, creation time, item count and a visible
 * flag, with @SerializedName wherever the JSON key differs from the field name. There are no
 * setters, so values come only from the constructor defaults or from Gson filling the fields by
 * reflection.
 */
package com.velveza.aivideo.entities;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PlaylistEntity implements Serializable {
    public static final int $stable = 0;

    @SerializedName("created_datetime")
    private final String createdDatetime;

    @SerializedName("item_count")
    private int itemCount;

    private final String name;

    @SerializedName("pl_id")
    private final long plId;

    @SerializedName("pl_type")
    private final int plType;
    private boolean visible;

    /**
     * These placeholders remain when the JSON omits a key: empty strings, and -1 for plId and
     * plType. itemCount and visible keep 0 and false.
     */
    public PlaylistEntity() {
        this.createdDatetime = "";
        this.name = "";
        this.plId = -1L;
        this.plType = -1;
    }

    public final String getCreatedDatetime() {
        return this.createdDatetime;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final String getName() {
        return this.name;
    }

    public final long getPlId() {
        return this.plId;
    }

    public final int getPlType() {
        return this.plType;
    }

    public final boolean getVisible() {
        return this.visible;
    }
}
