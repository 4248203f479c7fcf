/*
 * Holds one static gn1 value, copied from gi2.a when the class is first loaded.
 */
package unnamed;

public abstract class DispatcherHolder {
    public static final gn1 dispatcher;
    static {
        final fq0 main = uu0.a;
        dispatcher = gi2.a;
    }
}
