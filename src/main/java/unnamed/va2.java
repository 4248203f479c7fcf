package unnamed;

import java.util.List;

/**
 * Accessors for list values stored at a field offset of an object.
 */
public abstract class va2 {

  /**
   * Two shared instances, created once when the class is loaded.
   */
  public static final ta2 a = new ta2();
  public static final ua2 b = new ua2();

  public abstract void a(long offset, Object target);

  public abstract void b(long offset, Object target, Object other);

  public abstract List c(long offset, Object target);
}
