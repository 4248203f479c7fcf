/*
 * Adjusts each sample format before handing it to the base track output. It picks DRM init data
 * (the drmInitData field when set, otherwise the format's own) and swaps it for an entry of
 * overridingDrmInitData keyed by that data's k field when one exists. It also removes the first
 * ID3 private frame owned by "com.apple.streaming.transportStreamTimestamp" from the format's
 * metadata. A new format is built only when the DRM data or the metadata changed, so an unchanged
 * format passes through as the same object.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;

import java.util.Map;

public final class AdjustingTrackOutput extends BaseTrackOutput {
    /**
     * Must be non-null, because adjustFormat calls get on it whenever any DRM data is present.
     */
    public final Map<String, DrmInitData> overridingDrmInitData;
    /**
     * When non-null, this is used instead of the DRM data carried by each incoming format.
     */
    public DrmInitData drmInitData;

    public AdjustingTrackOutput(
            BufferAllocator allocator,
            CacheKey cacheKey,
            StatusSource sessionManagerObj,
            Map<String, DrmInitData> overridingDrmInitData) {
        super(allocator, cacheKey, sessionManagerObj);
        this.overridingDrmInitData = overridingDrmInitData;
    }

    @Override
    public final Format2 adjustFormat(Format2 originalFormat) {
        DrmInitData drmInitData = this.drmInitData != null ? this.drmInitData : originalFormat.drmInitData;
        if (drmInitData != null) {
            DrmInitData overridingDrmInitData = this.overridingDrmInitData.get(drmInitData.k);
            if (overridingDrmInitData != null) {
                drmInitData = overridingDrmInitData;
            }
        }
        Metadata metadata = originalFormat.metadata;
        if (metadata != null) {
            // Only the first matching frame is removed; the loop breaks on it.
            int indexToRemove = -1;
            for (int i = 0; i < metadata.i.length; i++) {
                Metadata.Entry entry = metadata.i[i];
                if (entry instanceof PrivFrame) {
                    PrivFrame privFrame = (PrivFrame) entry;
                    if ("com.apple.streaming.transportStreamTimestamp".equals(privFrame.j)) {
                        indexToRemove = i;
                        break;
                    }
                }
            }
            if (indexToRemove != -1) {
                // Removing the only entry makes the metadata null rather than an empty Metadata.
                if (metadata.i.length == 1) {
                    metadata = null;
                } else {
                    Metadata.Entry[] entries = new Metadata.Entry[metadata.i.length - 1];
                    for (int i = 0; i < metadata.i.length; i++) {
                        if (i != indexToRemove) {
                            // Entries after the removed one shift down by one: for [A, P, B] with
                            // P at index 1, A stays at 0 and B moves from 2 to 1.
                            entries[i < indexToRemove ? i : i - 1] = metadata.i[i];
                        }
                    }
                    metadata = new Metadata(entries);
                }
            }
        }
        // Reference comparison: any override or removed frame counts as a change, even when the
        // new value is equal to the old.
        if (drmInitData != originalFormat.drmInitData || metadata != originalFormat.metadata) {
            Format2Builder builder = originalFormat.buildUpon();
            builder.drmInitData = drmInitData;
            builder.metadata = metadata;
            originalFormat = new Format2(builder);
        }
        return super.adjustFormat(originalFormat);
    }
}
