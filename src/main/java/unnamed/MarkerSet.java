/*
 * Combines Set and Collection with t12 and v12 into one type without adding any methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface MarkerSet extends Set, Collection, t12, v12 {
}
