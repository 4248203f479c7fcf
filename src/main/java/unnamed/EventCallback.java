/*
 * Callback for numbered events that carry an object payload, with a separate call when finished.
 */
package unnamed;

public interface EventCallback {

    void onEvent(final int n, final Object o);

    void onFinished();
}
