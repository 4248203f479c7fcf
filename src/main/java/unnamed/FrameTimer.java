package unnamed;

public final class FrameTimer {
    public long lastTime;
    public long startTime;
    public boolean paused;
    public boolean ended;
    public boolean seeking;

    /**
     * lastTime starts at Long.MIN_VALUE here, so any real time compares greater.
     */
    public FrameTimer() {
        lastTime = Long.MIN_VALUE;
    }

    public final FrameTimerSnapshot toSnapshot() {
        return new FrameTimerSnapshot(this);
    }

    /** Leaves every field at its default value, lastTime included. */
    public FrameTimer(int i) {
    }
}
