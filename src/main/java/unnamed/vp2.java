/*
 * Immutable value holding six fields copied from an nh2. equals and hashCode cover all six: a is
 * compared directly and must not be null, while the three strings go through il5.a or a null-safe
 * hash. The hash multiplies its final sum by 31 once more.
 */
package unnamed;

import android.net.Uri;

public class vp2 {
  public final Uri a;
  public final String b;
  public final String c;
  public final int d;
  public final int e;
  public final String f;

  public vp2(nh2 builder) {
    this.a = (Uri) builder.c;
    this.b = (String) builder.d;
    this.c = (String) builder.e;
    this.d = builder.a;
    this.e = builder.b;
    this.f = (String) builder.f;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof vp2)) {
      return false;
    }
    vp2 that = (vp2) o;
    return a.equals(that.a) &&
        il5.a(b, that.b) &&
        il5.a(c, that.c) &&
        (d == that.d) &&
        (e == that.e) &&
        il5.a(f, that.f);
  }

  @Override
  public final int hashCode() {
    int result = a.hashCode();
    result = 31 * result + (b != null ? b.hashCode() : 0);
    result = 31 * result + (c != null ? c.hashCode() : 0);
    result = 31 * result + d;
    result = 31 * result + e;
    result = 31 * result + (f != null ? f.hashCode() : 0);
    return 31 * result;
  }
}
