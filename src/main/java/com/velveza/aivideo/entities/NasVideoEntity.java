/*
 * Holds one video's metadata in the shape Gson reads and writes. @SerializedName maps JSON keys
 * such as files, main_poster and fav_id onto fields, and unannotated fields use their own names.
 * Every list and nested object starts as a new instance, and every object setter except
 * setMediaInfo rejects null, so a just-constructed instance returns no null. clone copies any
 * subclass by writing it to JSON and reading it back as the argument's runtime class.
 */
package com.velveza.aivideo.entities;

import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.entities.data.Actor;
import com.velveza.aivideo.entities.data.BackDropInfo;
import com.velveza.aivideo.entities.data.Director;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.aivideo.entities.data.Genre;
import com.velveza.aivideo.entities.data.MPAA;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.PosterInfo;
import com.velveza.aivideo.entities.data.Writer;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class NasVideoEntity extends BaseMediaEntity implements Serializable {
    public static final int $stable = 8;
    /**
     * Unannotated, so the JSON key is id.
     */
    private long id;
    /**
     * Read from and written to the JSON key files, not fileInfos.
     */
    @SerializedName("files")
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();
    private ArrayList<Actor> actors = new ArrayList<>();
    private ArrayList<Director> directors = new ArrayList<>();
    private ArrayList<Genre> genres = new ArrayList<>();
    private ArrayList<Writer> writers = new ArrayList<>();
    /**
     * Gson builds instances through the no-argument constructor, so these defaults survive when a
     * key is absent. A key present with JSON null still sets the field to null.
     */
    @SerializedName("main_poster")
    private PosterInfo posterInfo = new PosterInfo();
    @SerializedName("main_backdrop")
    private BackDropInfo backDropInfo = new BackDropInfo();
    @SerializedName("mpaa")
    private MPAA mpaa = new MPAA();
    @SerializedName("release_datetime")
    private String releaseDatetime = "";
    private String description = "";
    /**
     * Holds -1 until a value is set or read from fav_id.
     */
    @SerializedName("fav_id")
    private long favId = -1;
    @SerializedName("data_source")
    private String dataSource = "";
    private long size;
    private long state;
    @SerializedName("media_info")
    private MediaInfo mediaInfo = new MediaInfo();
    private float rating;
    /**
     * Also starts at -1, and is unannotated, so its JSON key is gpId.
     */
    private int gpId = -1;

    public NasVideoEntity() {
    }

    // Copies the entity through a JSON round trip.
    public final <T extends NasVideoEntity> T clone(T entity) {
        Objects.requireNonNull(entity, "entity");
        // The unchecked cast holds because fromJson is given entity's own class.
        return (T) new Gson().fromJson(new Gson().toJson(entity), entity.getClass());
    }

    /**
     * Returns the stored list itself, so changes to it change this entity; the other list getters
     * work the same way.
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

    public final long getFavId() {
        return this.favId;
    }

    /**
     * Non-final, like the accessors for id, releaseDatetime and size, so subclasses can override
     * these four properties.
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

    public long getSize() {
        return this.size;
    }

    public final long getState() {
        return this.state;
    }

    public final ArrayList<Writer> getWriters() {
        return this.writers;
    }

    /**
     * Stores the given list reference, as the other object setters do, so later changes by the
     * caller show through.
     */
    public final void setActors(ArrayList<Actor> actors) {
        Objects.requireNonNull(actors, "<set-?>");
        this.actors = actors;
    }

    public final void setBackDropInfo(BackDropInfo backDropInfo) {
        Objects.requireNonNull(backDropInfo, "<set-?>");
        this.backDropInfo = backDropInfo;
    }

    public final void setDataSource(String dataSource) {
        Objects.requireNonNull(dataSource, "<set-?>");
        this.dataSource = dataSource;
    }

    public final void setDescription(String description) {
        Objects.requireNonNull(description, "<set-?>");
        this.description = description;
    }

    public final void setDirectors(ArrayList<Director> directors) {
        Objects.requireNonNull(directors, "<set-?>");
        this.directors = directors;
    }

    /**
     * Accepts any long, including -1.
     */
    public final void setFavId(long favId) {
        this.favId = favId;
    }

    public void setFileInfos(ArrayList<FileInfo> fileInfos) {
        Objects.requireNonNull(fileInfos, "<set-?>");
        this.fileInfos = fileInfos;
    }

    public final void setGenres(ArrayList<Genre> genres) {
        Objects.requireNonNull(genres, "<set-?>");
        this.genres = genres;
    }

    public final void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * This is the only object setter without the Objects.requireNonNull call. getMediaInfo can therefore return
     * null after setMediaInfo(null), even though the field starts non-null.
     */
    public final void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public final void setMpaa(MPAA mpaa) {
        Objects.requireNonNull(mpaa, "<set-?>");
        this.mpaa = mpaa;
    }

    public final void setPosterInfo(PosterInfo posterInfo) {
        Objects.requireNonNull(posterInfo, "<set-?>");
        this.posterInfo = posterInfo;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }

    public void setReleaseDatetime(String releaseDatetime) {
        Objects.requireNonNull(releaseDatetime, "<set-?>");
        this.releaseDatetime = releaseDatetime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public final void setState(long state) {
        this.state = state;
    }

    public final void setWriters(ArrayList<Writer> writers) {
        Objects.requireNonNull(writers, "<set-?>");
        this.writers = writers;
    }
}
