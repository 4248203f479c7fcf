/*
 * Runnable holding a MediaConverterFragment and a kind code; each run ends by calling
 * getConvertState on the fragment's view model.
 */
package unnamed;

import com.velveza.aivideo.ui.home.converter.MediaConverterFragment;

/**
 * kind selects the action. 0 and 1 both dismiss the loading dialog and then refresh, and any other value only
 * refreshes the view model.
 */
public final class ConverterTask implements Runnable {
    public final int kind;
    /**
     * The fragment is held strongly for as long as this task is referenced.
     */
    public final MediaConverterFragment fragment;

    public ConverterTask(final MediaConverterFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MediaConverterFragment fragment = this.fragment;
                // Loading is dismissed before the state call, and the call's return value is
                // discarded.
                fragment.dismissLoading();
                fragment.getViewModel().getConvertState();
                break;
            }
            case 1: {
                MediaConverterFragment fragment = this.fragment;
                fragment.dismissLoading();
                fragment.getViewModel().getConvertState();
                break;
            }
            default: {
                MediaConverterFragment fragment = this.fragment;
                fragment.getViewModel().getConvertState();
                break;
            }
        }
    }

}
