/*
 * Immutable pair that keeps a connection value together with the callback to notify for it; both
 * are fixed at construction.
 */
package unnamed;

public final class ConnectionHolder {
    public final KClass connection;
    public final ValueCallback listener;

    public ConnectionHolder(KClass connection, ValueCallback listener) {
        this.connection = connection;
        this.listener = listener;
    }
}
