/*
 * Callback with start, stop and release notifications, none taking arguments.
 */
package unnamed;

public interface PlaybackCallbacks2 {
    void onStart();

    void onStop();

    void onRelease();
}
