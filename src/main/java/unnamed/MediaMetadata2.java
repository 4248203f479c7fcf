/*
 * Immutable metadata record copied field by field from a MediaMetadataBuilder; buildUpon copies
 * the values back into a new builder for editing. equals and hashCode work over the same thirty
 * fields in the same order and compare artworkData by content. Both leave extras out, so instances
 * that differ only in extras are equal and hash alike. year is never set on its own: it and
 * releaseYear both come from the builder's releaseYear.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Public holder for content metadata.
 *
 * <p/>
 * Use {@link MediaMetadataBuilder} to assemble instances of this class.
 */
public final class MediaMetadata2 implements BundleConvertible {

    /**
     * An empty MediaMetadata2 object.
     */
    public static final MediaMetadata2 EMPTY = new MediaMetadata2(new MediaMetadataBuilder());
    public static final Bundler BUNDLER = new Bundler(21);

    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumTitle;
    public final CharSequence albumArtist;
    public final CharSequence displayTitle;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final MediaRating userRating;
    public final MediaRating overallRating;
    /**
     * The array reference is taken from the builder and handed back by buildUpon, so writing into
     * it later changes equals and hashCode for every instance sharing it.
     */
    public final byte[] artworkData;
    public final Integer artworkDataType;
    public final Uri artworkUri;
    public final Integer trackNumber;
    public final Integer totalTrackCount;
    public final Integer folderType;
    public final Boolean isPlayable;
    /**
     * Always the same value as releaseYear, since both are assigned from the builder's
     * releaseYear.
     */
    public final Integer year;
    public final Integer releaseYear;
    public final Integer recordingYear;
    public final Integer recordingMonth;
    public final Integer recordingDay;
    public final Integer releaseDay;
    public final Integer discNumber;
    public final CharSequence writer;
    public final CharSequence composer;
    public final CharSequence conductor;
    public final Integer durationMs;
    public final Integer mediaType;
    public final CharSequence genre;
    public final CharSequence station;
    public final CharSequence compilation;
    /**
     * Not part of equals or hashCode, so it has no effect on identity in sets or maps.
     */
    public final Bundle extras;

    /**
     * Copies each builder field by reference. Reassigning builder fields afterwards leaves this
     * instance unchanged, but mutable objects such as artworkData and extras stay shared with the
     * builder.
     */
    public MediaMetadata2(MediaMetadataBuilder mediaMetadataBuilder) {
        this.title = mediaMetadataBuilder.title;
        this.artist = mediaMetadataBuilder.artist;
        this.albumTitle = mediaMetadataBuilder.albumTitle;
        this.albumArtist = mediaMetadataBuilder.albumArtist;
        this.displayTitle = mediaMetadataBuilder.displayTitle;
        this.subtitle = mediaMetadataBuilder.subtitle;
        this.description = mediaMetadataBuilder.description;
        this.userRating = mediaMetadataBuilder.userRating;
        this.overallRating = mediaMetadataBuilder.overallRating;
        this.artworkData = mediaMetadataBuilder.artworkData;
        this.artworkDataType = mediaMetadataBuilder.artworkDataType;
        this.artworkUri = mediaMetadataBuilder.artworkUri;
        this.trackNumber = mediaMetadataBuilder.trackNumber;
        this.totalTrackCount = mediaMetadataBuilder.totalTrackCount;
        this.folderType = mediaMetadataBuilder.folderType;
        this.isPlayable = mediaMetadataBuilder.isPlayable;
        // The builder's releaseYear feeds year, and releaseYear reuses year, so a builder with
        // releaseYear N gives both fields N, and a null releaseYear gives both null.
        this.year = mediaMetadataBuilder.releaseYear;
        this.releaseYear = this.year;
        this.recordingYear = mediaMetadataBuilder.recordingYear;
        this.recordingMonth = mediaMetadataBuilder.recordingMonth;
        this.recordingDay = mediaMetadataBuilder.recordingDay;
        this.releaseDay = mediaMetadataBuilder.releaseDay;
        this.discNumber = mediaMetadataBuilder.discNumber;
        this.writer = mediaMetadataBuilder.writer;
        this.composer = mediaMetadataBuilder.composer;
        this.conductor = mediaMetadataBuilder.conductor;
        this.durationMs = mediaMetadataBuilder.durationMs;
        this.mediaType = mediaMetadataBuilder.mediaType;
        this.genre = mediaMetadataBuilder.genre;
        this.station = mediaMetadataBuilder.station;
        this.compilation = mediaMetadataBuilder.compilation;
        // Like artworkData, extras is the builder's own Bundle object rather than a new one.
        this.extras = mediaMetadataBuilder.extras;
    }

    /**
     * Returns a new {@link MediaMetadataBuilder} initialized with the values of this
     * instance.
     */
    public final MediaMetadataBuilder buildUpon() {
        // Starts from an empty builder and sets every field; year has no builder slot of its own
        // here, so it is restored through releaseYear when the result is built again.
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        builder.title = title;
        builder.artist = artist;
        builder.albumTitle = albumTitle;
        builder.albumArtist = albumArtist;
        builder.displayTitle = displayTitle;
        builder.subtitle = subtitle;
        builder.description = description;
        builder.userRating = userRating;
        builder.overallRating = overallRating;
        builder.artworkData = artworkData;
        builder.artworkDataType = artworkDataType;
        builder.artworkUri = artworkUri;
        builder.trackNumber = trackNumber;
        builder.totalTrackCount = totalTrackCount;
        builder.folderType = folderType;
        builder.isPlayable = isPlayable;
        builder.releaseYear = releaseYear;
        builder.recordingYear = recordingYear;
        builder.recordingMonth = recordingMonth;
        builder.recordingDay = recordingDay;
        builder.releaseDay = releaseDay;
        builder.discNumber = discNumber;
        builder.writer = writer;
        builder.composer = composer;
        builder.conductor = conductor;
        builder.durationMs = durationMs;
        builder.mediaType = mediaType;
        builder.genre = genre;
        builder.station = station;
        builder.compilation = compilation;
        // Hands back the same Bundle, so contents put into the new builder's extras also appear in
        // this instance's extras.
        builder.extras = extras;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        // A reference match skips the thirty field comparisons.
        if (this == obj) {
            return true;
        }
        // The class is final, so the getClass test accepts only MediaMetadata2 and also rejects
        // null.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaMetadata2 that = (MediaMetadata2) obj;
        // Fields are compared in declaration order and the chain stops at the first difference.
        // artworkData uses Arrays.equals, so two null arrays or two arrays with the same bytes
        // match.
        return BuildInfo2.equal(this.title, that.title)
                && BuildInfo2.equal(this.artist, that.artist)
                && BuildInfo2.equal(this.albumTitle, that.albumTitle)
                && BuildInfo2.equal(this.albumArtist, that.albumArtist)
                && BuildInfo2.equal(this.displayTitle, that.displayTitle)
                && BuildInfo2.equal(this.subtitle, that.subtitle)
                && BuildInfo2.equal(this.description, that.description)
                && BuildInfo2.equal(this.userRating, that.userRating)
                && BuildInfo2.equal(this.overallRating, that.overallRating)
                && Arrays.equals(this.artworkData, that.artworkData)
                && BuildInfo2.equal(this.artworkDataType, that.artworkDataType)
                && BuildInfo2.equal(this.artworkUri, that.artworkUri)
                && BuildInfo2.equal(this.trackNumber, that.trackNumber)
                && BuildInfo2.equal(this.totalTrackCount, that.totalTrackCount)
                && BuildInfo2.equal(this.folderType, that.folderType)
                && BuildInfo2.equal(this.isPlayable, that.isPlayable)
                && BuildInfo2.equal(this.releaseYear, that.releaseYear)
                && BuildInfo2.equal(this.recordingYear, that.recordingYear)
                && BuildInfo2.equal(this.recordingMonth, that.recordingMonth)
                && BuildInfo2.equal(this.recordingDay, that.recordingDay)
                && BuildInfo2.equal(this.releaseDay, that.releaseDay)
                && BuildInfo2.equal(this.discNumber, that.discNumber)
                && BuildInfo2.equal(this.writer, that.writer)
                && BuildInfo2.equal(this.composer, that.composer)
                && BuildInfo2.equal(this.conductor, that.conductor)
                && BuildInfo2.equal(this.durationMs, that.durationMs)
                && BuildInfo2.equal(this.mediaType, that.mediaType)
                && BuildInfo2.equal(this.genre, that.genre)
                && BuildInfo2.equal(this.station, that.station)
                && BuildInfo2.equal(this.compilation, that.compilation);
    }

    @Override
    public final int hashCode() {
        // One slot for each field compared in equals, in the same order, so equal instances
        // produce equal hashes.
        Object[] values = new Object[30];
        values[0] = title;
        values[1] = artist;
        values[2] = albumTitle;
        values[3] = albumArtist;
        values[4] = displayTitle;
        values[5] = subtitle;
        values[6] = description;
        values[7] = userRating;
        values[8] = overallRating;
        // Hashes the array content so it agrees with Arrays.equals above; a null array contributes
        // 0.
        values[9] = Arrays.hashCode(artworkData);
        values[10] = artworkDataType;
        values[11] = artworkUri;
        values[12] = trackNumber;
        values[13] = totalTrackCount;
        values[14] = folderType;
        values[15] = isPlayable;
        values[16] = releaseYear;
        values[17] = recordingYear;
        values[18] = recordingMonth;
        values[19] = recordingDay;
        values[20] = releaseDay;
        values[21] = discNumber;
        values[22] = writer;
        values[23] = composer;
        values[24] = conductor;
        values[25] = durationMs;
        values[26] = mediaType;
        values[27] = genre;
        values[28] = station;
        values[29] = compilation;
        // Arrays.hashCode folds the thirty values as 31 times the running hash plus each element's
        // hash, with null elements adding 0.
        return Arrays.hashCode(values);
    }

}
