package unnamed;

import android.os.Bundle;

/**
 * Restores a {@link BundleRestorable} from a {@link Bundle}.
 */
public interface BundleParser {
    /**
     * Receives the saved bundle to read the object back from.
     */
    BundleRestorable parse(Bundle bundle);
}
