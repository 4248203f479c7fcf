package unnamed;

public final class PlaybackSettingsBuilder {
    public long startTimeMs;
    public long endTimeMs;
    public long durationMs;
    public float speed;
    public float volume;

    /**
     * Any field left unset is passed as zero, including speed and volume.
     */
    public PlaybackState3 build() {
        return new PlaybackState3(startTimeMs, endTimeMs, durationMs, speed, volume);
    }
}
