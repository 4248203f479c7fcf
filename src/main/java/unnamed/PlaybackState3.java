/*
 * Immutable value holding three long times, a speed and a volume, with value equality and a
 * builder copy. DEFAULT sets the times to Long.MIN_VALUE + 1 and the floats to -Float.MAX_VALUE.
 */
package unnamed;

public final class PlaybackState3 implements BundleConvertible {
    public static final PlaybackState3 DEFAULT = new PlaybackState3(-9223372036854775807L, -9223372036854775807L,
            -9223372036854775807L, -3.4028235E38F, -3.4028235E38F);
    public final long positionMs;
    public final long durationMs;
    public final long bufferedMs;
    public final float speed;
    public final float volume;

    public PlaybackState3(long positionMs, long durationMs, long bufferedMs, float speed, float volume) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.bufferedMs = bufferedMs;
        this.speed = speed;
        this.volume = volume;
    }

    /**
     * Copies all five fields, so a builder taken from DEFAULT starts from DEFAULT's values.
     */
    public final PlaybackSettingsBuilder toBuilder() {
        PlaybackSettingsBuilder builder = new PlaybackSettingsBuilder();
        builder.positionMs = this.positionMs;
        builder.durationMs = this.durationMs;
        builder.bufferedMs = this.bufferedMs;
        builder.speed = this.speed;
        builder.volume = this.volume;
        return builder;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PlaybackState3)) return false;
        PlaybackState3 other = (PlaybackState3) object;
        // Floats compare with ==, so 0.0f and -0.0f count as equal; hashCode maps both to 0
        // through its != 0.0f checks, which keeps equal objects on equal hashes.
        return this.positionMs == other.positionMs
                && this.durationMs == other.durationMs
                && this.bufferedMs == other.bufferedMs
                && this.speed == other.speed
                && this.volume == other.volume;
    }

    @Override
    public final int hashCode() {
        long p = this.positionMs;
        long d = this.durationMs;
        long b = this.bufferedMs;
        // Each long folds to 32 bits by an XOR of its two halves, so for example 1L << 32 gives 1.
        // The bufferedMs term below only swaps the XOR operands and gives the same value.
        int result = (int)(p ^ p >>> 32);
        result = 31 * result + (int)(d ^ d >>> 32);
        result = 31 * result + (int)(b >>> 32 ^ b);
        result = 31 * result + (this.speed != 0.0f ? Float.floatToIntBits(this.speed) : 0);
        return 31 * result + (this.volume != 0.0f ? Float.floatToIntBits(this.volume) : 0);
    }
}
