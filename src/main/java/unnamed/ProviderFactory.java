/*
 * Produces an object chosen by the id fixed at construction: a new Gson for 0, a new
 * PermissionAdapter for 1, Boolean.TRUE for 2, and the shared MediaProvider instance for any other
 * id.
 */
package unnamed;

import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.settings.mediasource.SourcePermissionActivity;

public final class ProviderFactory implements Producer {
    public final int id;

    public ProviderFactory(int i) {
        this.id = i;
    }

    @Override
    public final Object produce() {
        switch (this.id) {
            case 0:
                return new com.google.gson.Gson();
            case 1:
                int i = SourcePermissionActivity.defaultFlags;
                return new PermissionAdapter();
            case 2:
                return Boolean.TRUE;
            default:
                MediaProvider.Companion.getClass();
                return MediaProvider.instance;
        }
    }
}
