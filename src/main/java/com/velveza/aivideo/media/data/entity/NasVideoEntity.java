/*
 * Models one video item from the NAS as a mutable bean that Gson maps to and from JSON through
 * @SerializedName keys. Nested file, crew, genre, poster, backdrop, MPAA and media info objects
 * are mapped the same way. Every object field starts non-null, and the numeric fields start at 0
 * or -1, so a hand-built entity and one Gson builds from sparse JSON both hold values before any
 * setter runs. clone never returns normally.
 */
package com.velveza.aivideo.media.data.entity;

import com.velveza.aivideo.media.data.Actor;
import com.velveza.aivideo.media.data.BackDropInfo;
import com.velveza.aivideo.media.data.Director;
import com.velveza.aivideo.media.data.FileInfo;
import com.velveza.aivideo.media.data.Genre;
import com.velveza.aivideo.media.data.MPAA;
import com.velveza.aivideo.media.data.MediaInfo;
import com.velveza.aivideo.media.data.PosterInfo;
import com.velveza.aivideo.media.data.Writer;
import com.google.gson.a;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import unnamed.td2;

public class NasVideoEntity {
    public static final int $stable = 8;

    @SerializedName("state")
    private long state;

    @SerializedName("title")
    private String title = "";

    @SerializedName("duration")
    private long duration;

    /**
     * Holds the entity's file entries; getFileInfos returns this list itself, so a caller's
     * changes to it alter the entity.
     */
    @SerializedName("files")
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();

    /**
     * Like the other lists, starts empty rather than null, so callers can iterate without a check
     * unless the JSON sets actors to null.
     */
    @SerializedName("actors")
    private ArrayList<Actor> actors = new ArrayList<>();

    @SerializedName("directors")
    private ArrayList<Director> directors = new ArrayList<>();

    @SerializedName("genres")
    private ArrayList<Genre> genres = new ArrayList<>();

    @SerializedName("writers")
    private ArrayList<Writer> writers = new ArrayList<>();

    /**
     * A default instance keeps this non-null when main_poster is absent from the JSON; the same
     * holds for main_backdrop, mpaa and media_info below.
     */
    @SerializedName("main_poster")
    private PosterInfo posterInfo = new PosterInfo(null, null, 0, false, 15, null);

    @SerializedName("main_backdrop")
    private BackDropInfo backDropInfo = new BackDropInfo(null, null, 0, false, 15, null);

    @SerializedName("id")
    private long id;

    @SerializedName("rating")
    private float rating;

    @SerializedName("release_datetime")
    private String releaseDatetime = "";

    @SerializedName("size")
    private long size;

    @SerializedName("mpaa")
    private MPAA mpaa = new MPAA(null, null, 3, null);

    /**
     * Gson serializes this field with the rest, so a selection flag set in memory also appears in
     * JSON that Gson writes from the entity.
     */
    @SerializedName("selected")
    private boolean selected;

    @SerializedName("description")
    private String description = "";

    @SerializedName("data_source")
    private String dataSource = "";

    @SerializedName("media_info")
    private MediaInfo mediaInfo = new MediaInfo(null,null,0,false,null,0,null,0,null,null,null,0,0,8191, null);

    /**
     * fav_id and gpId start at -1 while id, state and the other numeric fields start at 0, so an
     * absent key reads differently for these two.
     */
    @SerializedName("fav_id")
    private long favId = -1;
    @SerializedName("gpId")
    private int gpId = -1;
    /**
     * gpId and gpName use camelCase keys, unlike the snake_case keys elsewhere, so the JSON must
     * spell them exactly this way.
     */
    @SerializedName("gpName")
    private String gpName = "";

    // Reified generic in the original; cannot be called directly
    public final <T extends NasVideoEntity> T clone(T entity) {
        // Both a objects are created and f runs on the argument before the throw, so any side
        // effect of f still happens on every call.
        new a().f(entity);
        new a();
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * Returns the stored list itself, not a copy; the other list getters do the same.
     */
    public final ArrayList<Actor> getActors() {
        return this.actors;
    }

    public final BackDropInfo getBackDropInfo() {
        return this.backDropInfo;
    }

    public final String getDataSource() {
        return this.dataSource;
    }

    public final String getDescription() {
        return this.description;
    }

    public final ArrayList<Director> getDirectors() {
        return this.directors;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getFavId() {
        return this.favId;
    }

    /**
     * Non-final, as are getId, getReleaseDatetime, getSize and getTitle and their setters, so a
     * subclass may change how these values are read or stored.
     */
    public ArrayList<FileInfo> getFileInfos() {
        return this.fileInfos;
    }

    public final ArrayList<Genre> getGenres() {
        return this.genres;
    }

    public final int getGpId() {
        return this.gpId;
    }

    public final String getGpName() {
        return this.gpName;
    }

    public long getId() {
        return this.id;
    }

    public final MediaInfo getMediaInfo() {
        return this.mediaInfo;
    }

    public final MPAA getMpaa() {
        return this.mpaa;
    }

    public final PosterInfo getPosterInfo() {
        return this.posterInfo;
    }

    public final float getRating() {
        return this.rating;
    }

    public String getReleaseDatetime() {
        return this.releaseDatetime;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public long getSize() {
        return this.size;
    }

    public final long getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public final ArrayList<Writer> getWriters() {
        return this.writers;
    }

    /**
     * Replaces the list reference rather than copying into the old list, so a caller still holding
     * the previous list no longer sees the entity's contents.
     */
    public final void setActors(ArrayList<Actor> actors) {
        td2.J(actors, "<set-?>");
        this.actors = actors;
    }

    public final void setBackDropInfo(BackDropInfo backDropInfo) {
        td2.J(backDropInfo, "<set-?>");
        this.backDropInfo = backDropInfo;
    }

    public final void setDataSource(String dataSource) {
        td2.J(dataSource, "<set-?>");
        this.dataSource = dataSource;
    }

    public final void setDescription(String description) {
        td2.J(description, "<set-?>");
        this.description = description;
    }

    public final void setDirectors(ArrayList<Director> directors) {
        td2.J(directors, "<set-?>");
        this.directors = directors;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setFavId(long favId) {
        this.favId = favId;
    }

    public void setFileInfos(ArrayList<FileInfo> fileInfos) {
        td2.J(fileInfos, "<set-?>");
        this.fileInfos = fileInfos;
    }

    public final void setGenres(ArrayList<Genre> genres) {
        td2.J(genres, "<set-?>");
        this.genres = genres;
    }

    public final void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public final void setGpName(String gpName) {
        td2.J(gpName, "<set-?>");
        this.gpName = gpName;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike the other object setters, stores its argument without a td2.J call first, so a null
     * reaches the field and getMediaInfo can then return null.
     */
    public final void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public final void setMpaa(MPAA mpaa) {
        td2.J(mpaa, "<set-?>");
        this.mpaa = mpaa;
    }

    public final void setPosterInfo(PosterInfo posterInfo) {
        td2.J(posterInfo, "<set-?>");
        this.posterInfo = posterInfo;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }

    public void setReleaseDatetime(String releaseDatetime) {
        td2.J(releaseDatetime, "<set-?>");
        this.releaseDatetime = releaseDatetime;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public final void setState(long state) {
        this.state = state;
    }

    public void setTitle(String title) {
        td2.J(title, "<set-?>");
        this.title = title;
    }

    public final void setWriters(ArrayList<Writer> writers) {
        td2.J(writers, "<set-?>");
        this.writers = writers;
    }

}
