/*
 * HolderContract implementation that only keeps a reference to a HeldValue.
 */
package unnamed;

public final class ProxyHolder implements HolderContract {
    public final HeldValue delegate;

    public ProxyHolder(HeldValue delegate) {
        this.delegate = delegate;
    }
}
