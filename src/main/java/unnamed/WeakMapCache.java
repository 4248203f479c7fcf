/*
 * Process-wide synchronized map whose keys WeakHashMap holds weakly.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakMapCache {

    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
