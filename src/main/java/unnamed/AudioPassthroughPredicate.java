/*
 * Accepts or rejects a Format2 against the sink's spatialization settings, checking everything
 * while holding the sink's lock. A format passes if it has two or fewer channels, if the check is
 * disabled, or if the sink's skip flag is set. Otherwise the four Dolby mime types pass when no
 * usable spatializer exists. Every other case passes only if the platform spatializer is available
 * and enabled, and can spatialize the format with the sink's audio attributes.
 */
package unnamed;

import android.media.Spatializer;

public final class AudioPassthroughPredicate
        implements ObjectPredicate {
    public final AudioSinkImpl sink;

    public AudioPassthroughPredicate(AudioSinkImpl audioSinkImpl) {
        this.sink = audioSinkImpl;
    }

    @Override
    public final boolean apply(Object object) {
        AudioSinkImpl audioSinkImpl = this.sink;
        Format2 format2 = (Format2) object;
        boolean bl;
        synchronized (audioSinkImpl.lock) {
            bl = true;
            if (audioSinkImpl.settings.spatializationCheckEnabled && !audioSinkImpl.skipSpatialCheck
                    && format2.channelCount > 2) {
                String mimeType = format2.sampleMimeType;
                boolean dolbyAudio = false;
                if (mimeType != null) {
                    switch (mimeType) {
                        case "audio/eac3-joc":
                        case "audio/ac3":
                        case "audio/ac4":
                        case "audio/eac3":
                            dolbyAudio = true;
                            break;
                        default:
                            break;
                    }
                }
                // Dolby formats pass when no usable spatializer is present.
                SpatializerState state = audioSinkImpl.spatializer;
                // Example: six-channel audio/ac3 on SDK 31 sets dolbyFallback and returns true,
                // while six-channel audio/opus on SDK 31 fails the sdkInt test below and returns
                // false; a Dolby format with a usable spatializer still has to pass the full
                // platform check.
                boolean dolbyFallback = dolbyAudio
                        && (BuildInfo2.sdkInt < 32 || state == null || !state.usable);
                if (!dolbyFallback && (BuildInfo2.sdkInt < 32 || (state = audioSinkImpl.spatializer) == null
                        || !state.usable
                        || !((Spatializer) state.platformSpatializer).isAvailable()
                        || !((Spatializer) audioSinkImpl.spatializer.platformSpatializer).isEnabled()
                        || !audioSinkImpl.spatializer.canBeSpatialized(audioSinkImpl.audioAttributes, format2))) {
                    bl = false;
                }
            }
        }
        return bl;
    }
}
