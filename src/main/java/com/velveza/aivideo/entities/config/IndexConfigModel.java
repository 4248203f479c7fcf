/*
 * Maps index settings from JSON into one flat object: mostly int limits, a schedule flag, a scan
 * interval and two integer lists, each with a getter and a setter that only read or write the
 * field. The implicit no-arg constructor lets Gson apply the initializers first, so absent keys
 * give false, 0 or an empty list. No setter validates its argument, and no method links one field
 * to another.
 */
package com.velveza.aivideo.entities.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class IndexConfigModel {
    public static final int $stable = 8;

    @SerializedName("enable_schedule")
    private boolean enableSchedule;

    /**
     * Every max_* limit here is an int, so a JSON number outside the int range or with a fraction
     * makes Gson throw, and a missing key reads as 0 rather than as unset; ConverterConfigModel
     * keeps its own max_source as a long.
     */
    @SerializedName("max_backdrop")
    private int maxBackdrop;

    @SerializedName("max_favor")
    private int maxFavor;

    @SerializedName("max_group")
    private int maxGroup;

    @SerializedName("max_hist")
    private int maxHist;

    @SerializedName("max_playlist")
    private int maxPlaylist;

    @SerializedName("max_playlist_item")
    private int maxPlaylistItem;

    @SerializedName("max_poster")
    private int maxPoster;

    @SerializedName("max_rating")
    private int maxRating;

    @SerializedName("max_search_record")
    private int maxSearchRecord;

    @SerializedName("max_sharelink")
    private int maxSharelink;

    @SerializedName("max_source")
    private int maxSource;

    /**
     * Both size lists hold boxed Integers, so an element is null if the JSON array contains null,
     * and unboxing such an element throws.
     */
    @SerializedName("size_backdrop")
    private List<Integer> sizeBackdrop = new ArrayList();

    @SerializedName("size_poster")
    private List<Integer> sizePoster = new ArrayList();

    /**
     * No unit is recorded for this interval in this class; it is passed through as the raw int
     * from JSON.
     */
    @SerializedName("source_scan_interval")
    private int sourceScanInterval;

    public final boolean getEnableSchedule() {
        return this.enableSchedule;
    }

    public final int getMaxBackdrop() {
        return this.maxBackdrop;
    }

    public final int getMaxFavor() {
        return this.maxFavor;
    }

    public final int getMaxGroup() {
        return this.maxGroup;
    }

    public final int getMaxHist() {
        return this.maxHist;
    }

    public final int getMaxPlaylist() {
        return this.maxPlaylist;
    }

    public final int getMaxPlaylistItem() {
        return this.maxPlaylistItem;
    }

    public final int getMaxPoster() {
        return this.maxPoster;
    }

    public final int getMaxRating() {
        return this.maxRating;
    }

    public final int getMaxSearchRecord() {
        return this.maxSearchRecord;
    }

    public final int getMaxSharelink() {
        return this.maxSharelink;
    }

    public final int getMaxSource() {
        return this.maxSource;
    }

    /**
     * Returns the stored list itself, not a copy, so callers who sort or trim it change this
     * model's state.
     */
    public final List<Integer> getSizeBackdrop() {
        return this.sizeBackdrop;
    }

    public final List<Integer> getSizePoster() {
        return this.sizePoster;
    }

    public final int getSourceScanInterval() {
        return this.sourceScanInterval;
    }

    public final void setEnableSchedule(boolean enableSchedule) {
        this.enableSchedule = enableSchedule;
    }

    public final void setMaxBackdrop(int maxBackdrop) {
        this.maxBackdrop = maxBackdrop;
    }

    public final void setMaxFavor(int maxFavor) {
        this.maxFavor = maxFavor;
    }

    public final void setMaxGroup(int maxGroup) {
        this.maxGroup = maxGroup;
    }

    public final void setMaxHist(int maxHist) {
        this.maxHist = maxHist;
    }

    public final void setMaxPlaylist(int maxPlaylist) {
        this.maxPlaylist = maxPlaylist;
    }

    public final void setMaxPlaylistItem(int maxPlaylistItem) {
        this.maxPlaylistItem = maxPlaylistItem;
    }

    public final void setMaxPoster(int maxPoster) {
        this.maxPoster = maxPoster;
    }

    public final void setMaxRating(int maxRating) {
        this.maxRating = maxRating;
    }

    public final void setMaxSearchRecord(int maxSearchRecord) {
        this.maxSearchRecord = maxSearchRecord;
    }

    public final void setMaxSharelink(int maxSharelink) {
        this.maxSharelink = maxSharelink;
    }

    public final void setMaxSource(int maxSource) {
        this.maxSource = maxSource;
    }

    /**
     * Keeps the argument's reference, null included, in place of the empty default list.
     */
    public final void setSizeBackdrop(List<Integer> sizeBackdrop) {
        this.sizeBackdrop = sizeBackdrop;
    }

    public final void setSizePoster(List<Integer> sizePoster) {
        this.sizePoster = sizePoster;
    }

    public final void setSourceScanInterval(int sourceScanInterval) {
        this.sourceScanInterval = sourceScanInterval;
    }
}
