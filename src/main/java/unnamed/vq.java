/*
 * Counts k from i through j: k starts at i - 1, next advances it and returns true while k ≤ j, and
 * a() throws unless k lies within [i, j].
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class vq implements sl2 {
  public final long i;
  public final long j;
  public long k;

  public vq(long first, long last) {
    this.i = first;
    this.j = last;
    k = first - 1L;
  }

  public final void a() {
    if (k < i || k > j) {
      throw new NoSuchElementException();
    }
  }

  @Override public final boolean next() {
    k++;
    return !(k > j);
  }
}
