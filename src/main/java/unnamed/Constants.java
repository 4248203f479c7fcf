/*
 * Abstract binder base that adds only a DEFAULT_FLAGS constant of zero.
 */
package unnamed;

public abstract class Constants extends BaseBinder implements BinderInterface {
    public static final int DEFAULT_FLAGS = 0;
}
