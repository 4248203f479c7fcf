/*
 * Dialog fragment that shows a media chooser built from a selector passed in its arguments.
 * onCreateDialog picks the dialog class from mUseDynamicGroup, which the constructor fixes to
 * false, so the plain ChooserDialog is built. ensureSelector loads the selector before it is
 * handed to that dialog. onConfigurationChanged later resizes the window of whichever dialog was
 * created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public class SelectorDialogFragment extends BaseDialogFragment {
    public AppCompatDialog dialog;
    public MediaSelector mSelector;
    public final boolean mUseDynamicGroup;

    public SelectorDialogFragment() {
        this.mUseDynamicGroup = false;
        // The flag is set before any dialog exists; the null check also applies it to a dialog
        // that is already shown.
        cancelable = true;
        Dialog dialog = this.shownDialog;
        if (dialog != null) {
            dialog.setCancelable(true);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        if (this.mUseDynamicGroup) {
            Context context = getHostContext();
            DynamicChooserDialog dynamicDialog = new DynamicChooserDialog(context);
            this.dialog = dynamicDialog;
            // Runs before setSelector, so the dialog receives either the loaded selector or the
            // EMPTY fallback.
            ensureSelector();
            dynamicDialog.setSelector(this.mSelector);
        } else {
            Context context = getHostContext();
            ChooserDialog chooserDialog = new ChooserDialog(context);
            this.dialog = chooserDialog;
            ensureSelector();
            chooserDialog.setSelector(this.mSelector);
        }
        return this.dialog;
    }

    /**
     * Loads the selector at most once, from the "selector" bundle in the arguments. It falls back
     * to MediaSelector.EMPTY when there are no arguments or the bundle yields null. Once set,
     * later calls return without doing anything.
     */
    public final void ensureSelector() {
        if (this.mSelector == null) {
            Bundle bundle = this.arguments;
            if (bundle != null) {
                this.mSelector = MediaSelector.fromBundle(bundle.getBundle("selector"));
            }
            if (this.mSelector == null) {
                this.mSelector = MediaSelector.EMPTY;
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.called = true;
        AppCompatDialog onCreateDialog = this.dialog;
        // Before onCreateDialog has run there is no dialog window to resize.
        if (onCreateDialog == null) {
            return;
        }
        if (this.mUseDynamicGroup) {
            DynamicChooserDialog dynamicDialog = (DynamicChooserDialog) onCreateDialog;
            Context context = dynamicDialog.context;
            // On tablets the width comes from getDialogWidth and the height wraps content (-2).
            // Elsewhere both are -1, MATCH_PARENT, so the dialog fills the screen.
            int width = !context.getResources().getBoolean(BoolResources.is_tablet) ? -1 : CoroutineResultThrower.getDialogWidth(context);
            int height = !context.getResources().getBoolean(BoolResources.is_tablet) ? -1 : -2;
            dynamicDialog.getWindow().setLayout(width, height);

        } else {
            Dialog dialog = (ChooserDialog) onCreateDialog;
            // The plain dialog always uses the computed width and wraps its height.
            dialog.getWindow().setLayout(CoroutineResultThrower.getDialogWidth(dialog.getContext()), -2);
        }
    }
}
