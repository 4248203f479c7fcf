/*
 * Immutable description of a media track with its timing, DRM data, mime type, language, bitrate,
 * frame rate and default flag, ordered against plain time values.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmInitData;

public abstract class MediaTrackFormat implements Comparable {

    public final String id;
    public final po1 source;
    public final long startOffsetUs;
    public final int index;
    public final long timeUs;
    public final DrmInitData drmInit;
    public final String mimeType;
    public final String language;
    public final long bitrate;
    public final long frameRate;
    public final boolean isDefault;

    public MediaTrackFormat(
            String id,
            po1 source,
            long startOffsetUs,
            int index,
            long timeUs,
            DrmInitData drmInit,
            String mimeType,
            String language,
            long bitrate,
            long frameRate,
            boolean isDefault) {
        this.id = id;
        this.source = source;
        this.startOffsetUs = startOffsetUs;
        this.index = index;
        this.timeUs = timeUs;
        this.drmInit = drmInit;
        this.mimeType = mimeType;
        this.language = language;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.isDefault = isDefault;
    }

    /**
     * The argument must be a Long time, not another format; any other type fails with
     * ClassCastException. timeUs is compared with it: timeUs 5000 against 3000 gives 1, against
     * 5000 gives 0, and against 8000 gives -1.
     */
    @Override
    public final int compareTo(Object other) {
        Long otherLong = (Long) other;
        long otherValue = otherLong.longValue();

        if (this.timeUs > otherValue) {
            return 1;
        }
        return this.timeUs < otherValue ? -1 : 0;
    }
}
