/*
 * Works on a wp0, using a.l.i as a rate per 1,000,000 units of time; d always returns true. g maps
 * a time to a proportional point between a.j and a.k, moves it back by SAFE_ROUGH_SEEK, and passes
 * it with the bounds a.j and a.k - 1 to il5.j. The same point is used for both halves of the
 * returned uj4.
 */
package unnamed;

public final class vp0 implements vj4 {
    public final wp0 a;

    public vp0(wp0 source) {
        this.a = source;
    }

    @Override
    public final long h() {
        // For example, a.n = 500 and a.l.i = 100 give 5,000,000; an a.l.i of 0 throws
        // ArithmeticException.
        return this.a.n * MICROS_PER_SECOND / this.a.l.i;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final uj4 g(long time) {
        wp0 source = this.a;
        long offset = source.l.i * time / MICROS_PER_SECOND;
        long lastSyncTime = source.j;
        long lastSyncOffset = source.k;
        long position = il5.j(
                lastSyncTime + (lastSyncOffset - lastSyncTime) * offset / source.n - SAFE_ROUGH_SEEK,
                lastSyncTime,
                lastSyncOffset - 1L
        );
        xj4 seekPoint = new xj4(time, position);
        return new uj4(seekPoint, seekPoint);
    }
  private static final long SAFE_ROUGH_SEEK = 30000L;
  private static final long MICROS_PER_SECOND = 1000000L;
}
