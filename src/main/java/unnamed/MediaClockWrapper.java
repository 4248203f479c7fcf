/*
 * Combines a free-running clock, built from the given time source, with an optional delegate
 * clock. Position comes from the free-running clock while hasStandaloneClock is true, as the
 * constructor sets it, and from the delegate otherwise; playback parameters are read from the
 * delegate when one is set.
 */
package unnamed;

public final class MediaClockWrapper implements PlaybackClock {
    public final PlaybackHost owner;
    public final FreeRunningClock standaloneClock;
    public boolean hasStandaloneClock;
    public ClockRenderer overrideClock;
    public PlaybackClock clock;
    public boolean useOverride;

    public MediaClockWrapper(PlaybackHost owner, TimeSource clock) {
        this.owner = owner;
        this.standaloneClock = new FreeRunningClock(clock);
        this.hasStandaloneClock = true;
    }

    @Override
    public final void setPlaybackParameters(PlaybackSpeedParams params) {
        PlaybackClock c = this.clock;
        if (c != null) {
            c.setPlaybackParameters(params);
            // The free-running clock gets the parameters the delegate reports after the call,
            // which need not equal those requested.
            params = this.clock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(params);
    }

    @Override
    public final long getPositionUs() {
        if (this.hasStandaloneClock) {
            return this.standaloneClock.getPositionUs();
        }
        PlaybackClock c = this.clock;
        // Requires clock to be set once hasStandaloneClock is false.
        return c.getPositionUs();
    }

    @Override
    public final PlaybackSpeedParams getPlaybackParameters() {
        PlaybackClock c = this.clock;
        return c != null ? c.getPlaybackParameters() : (PlaybackSpeedParams) this.standaloneClock.playbackParameters;
    }
}
