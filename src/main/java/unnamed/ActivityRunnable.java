/*
 * Runs one of two actions on a ComponentActivity, chosen by the mode given at construction. Mode 0
 * invalidates the options menu. Any other mode passes the activity to ComponentActivity.X and
 * drops two specific exceptions whose messages it recognises.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityRunnable implements Runnable {
    /**
     * 0 selects menu invalidation; every other value, negative ones included, takes the default
     * branch.
     */
    public final int mode;

    public final ComponentActivity activity;

    public ActivityRunnable(ComponentActivity componentActivity, int i) {
        this.mode = i;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                int unused = ComponentActivity.B;
                this.activity.invalidateOptionsMenu();
                return;
            }
            default:
                try {
                    ComponentActivity.X(this.activity);
                    return;
                } catch (IllegalStateException e) {
                    String message = e.getMessage();
                    // When my1.j accepts the message against this text, the exception is dropped
                    // and run returns normally; any other IllegalStateException is rethrown
                    // unchanged.
                    if (my1.j(message, "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e2) {
                    String message2 = e2.getMessage();
                    // The same rule applies to a NullPointerException: only this exact message is
                    // swallowed, and every other one propagates.
                    if (my1.j(message2, "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    } else {
                        throw e2;
                    }
                }
        }
    }
}
