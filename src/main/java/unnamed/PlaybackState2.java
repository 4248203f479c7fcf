/*
 * Active only when enabled and either started or pending.
 */
package unnamed;

public final class PlaybackState2 {
    public boolean enabled;
    public boolean started;
    public boolean pending;

    public final boolean isActive() {
        return (this.pending || this.started) && this.enabled;
    }
}
