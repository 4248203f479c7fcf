/*
 * Hands out an Iterator on demand so its elements can be walked.
 */
package unnamed;

import java.util.Iterator;

public interface SequenceSource {
    public Iterator iterator();
}
