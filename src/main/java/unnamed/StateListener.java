/*
 * Callback interface for start, stop and refresh notifications; none of them take arguments or
 * return values.
 */
package unnamed;

public interface StateListener {
    void onRefresh();

    void onStart();

    void onStop();
}
