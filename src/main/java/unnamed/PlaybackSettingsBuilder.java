/*
 * Mutable holder whose fields are copied into a new PlaybackState3 on each build, so one holder
 * can be reused.
 */
package unnamed;

public final class PlaybackSettingsBuilder {
    public long positionMs;
    public long durationMs;
    public long bufferedMs;
    public float speed;
    public float volume;

    public PlaybackState3 build() {
        return new PlaybackState3(positionMs, durationMs, bufferedMs, speed, volume);
    }
}
