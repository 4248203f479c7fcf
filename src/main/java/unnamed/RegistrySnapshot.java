/*
 * Copies the four maps of a LoginRequest into new HashMaps. Later changes to the request's maps do
 * not show here, though keys and values are shared. Each source must be a HashMap for the casts to
 * pass.
 */
package unnamed;

import java.util.HashMap;

public final class RegistrySnapshot {
    public final HashMap handlers;
    public final HashMap listeners;
    public final HashMap providers;
    public final HashMap factories;

    public RegistrySnapshot(LoginRequest request) {
        this.handlers = new HashMap((HashMap) request.handlers);
        this.listeners = new HashMap((HashMap) request.listeners);
        this.providers = new HashMap((HashMap) request.providers);
        this.factories = new HashMap((HashMap) request.factories);
    }
}
