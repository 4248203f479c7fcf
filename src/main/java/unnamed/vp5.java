/*
 * c converts its argument with la3.z and calls b, which ignores the extras and calls a, returning
 * jf3.o(modelClass).
 */
package unnamed;

public class vp5 implements up5 {
  public static vp5 a;

  @Override
  public qp5 a(Class modelClass) {
    return
            jf3.o(modelClass);
  }

  @Override
  public qp5 b(Class modelClass, r23 extras) {
    return a(modelClass);
  }

  @Override
  public final qp5 c(o60 modelClass, r23 extras) {
    return b(la3.z(modelClass), extras);
  }
}
