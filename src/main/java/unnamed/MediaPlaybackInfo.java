/*
 * Mutable record of a video's playback details, grouping stream measurements, display size and
 * title with its MediaInfo and tracks; no behavior.
 */
package unnamed;

import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.MediaInfo;

import java.util.ArrayList;

public final class MediaPlaybackInfo {
    public long bitrate;
    public long duration;
    public boolean hasAudio;
    public float frameRate;
    public MediaInfo mediaInfo;
    public int trackCount;
    public String title;
    public ArrayList<NasVideoEntity> tracks;
    public int videoHeight;
    public int videoWidth;
}
