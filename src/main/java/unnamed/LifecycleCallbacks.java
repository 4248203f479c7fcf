/*
 * Three callbacks an implementer receives for pause, resume and cancel.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onPause();
    void onResume();
    void onCancel();
}
