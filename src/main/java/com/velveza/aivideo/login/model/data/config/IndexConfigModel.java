/*
 * Carries indexing limits and image sizes that Gson reads from JSON by the SerializedName keys,
 * exposed through plain getters and setters. Absent keys leave the initial values: false, 0, or an
 * empty list. Values are stored as received, so nothing here enforces that limits are positive or
 * that sizes are ordered.
 */
package com.velveza.aivideo.login.model.data.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class IndexConfigModel {
    public static final int $stable = 8;

    @SerializedName("enable_schedule")
    private boolean enableSchedule;

    /**
     * The limits are ints, so parsing fails on a JSON number outside the int range or with a
     * fractional part, such as 2.5. A missing key leaves 0.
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
     * Stored as the plain number sent; no unit conversion is applied here.
     */
    @SerializedName("source_scan_interval")
    private int sourceScanInterval;

    /**
     * Each element is parsed as an Integer, so an array like [300, 780] gives two entries. A
     * non-integer element fails the parse, and an empty array leaves an empty list.
     */
    @SerializedName("size_backdrop")
    private List<Integer> sizeBackdrop = new ArrayList();

    @SerializedName("size_poster")
    private List<Integer> sizePoster = new ArrayList();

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
     * Returns the live list, so a caller that sorts or edits it changes this model.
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
     * Keeps the passed reference. Null is accepted and is then returned by the getter.
     */
    public final void setSizeBackdrop(List<Integer> sizeBackdrop) {
        this.sizeBackdrop = sizeBackdrop;
    }

    public final void setSizePoster(List<Integer> sizePoster) {
        this.sizePoster = sizePoster;
    }

    /**
     * Like the other setters, it takes any int, including zero or negative values.
     */
    public final void setSourceScanInterval(int sourceScanInterval) {
        this.sourceScanInterval = sourceScanInterval;
    }
}
