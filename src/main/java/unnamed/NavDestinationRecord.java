/*
 * Value object for a navigation target: a fixed destination id plus mutable arguments and options,
 * with equality and hashing over all three.
 */
package unnamed;

import android.os.Bundle;

public final class NavDestinationRecord {
    public final int destinationId;
    public Bundle args;
    public z73 navOptions;

    public NavDestinationRecord(int destinationId) {
        this.destinationId = destinationId;
        this.navOptions = null;
        this.args = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavDestinationRecord)) {
            return false;
        }
        NavDestinationRecord other = (NavDestinationRecord) o;
        int otherId = other.destinationId;
        if (this.destinationId != otherId) {
            return false;
        }
        if (!my1.j(this.navOptions, other.navOptions)) {
            return false;
        }
        Bundle args = this.args;
        Bundle otherArgs = other.args;
        if (my1.j(args, otherArgs)) {
            return true;
        }
        // Bundles compare by my1.j first; when that fails, two non-null bundles are compared by
        // fk.v, and a null bundle against a non-null one is unequal.
        return args != null && otherArgs != null && fk.v(args, otherArgs);
    }

    @Override
    public final int hashCode() {
        // Combines as 31*id plus the options hash, then, only if args is set, fk.w(args) plus that
        // sum times 31; e.g. id 5 with no options or args gives 155.
        int result = Integer.hashCode(this.destinationId) * 31;
        z73 navOptions = this.navOptions;
        int hash = result + (navOptions != null ? navOptions.hashCode() : 0);
        Bundle args = this.args;
        if (args != null) {
            return fk.w(args) + hash * 31;
        }
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(NavDestinationRecord.class.getSimpleName());
        builder.append("");
        // The id is written in hex, e.g. 255 as "ff", and args never appear in the text.
        builder.append(Integer.toHexString(this.destinationId));
        builder.append(")");
        if (this.navOptions != null) {
            builder.append(" navOptions=");
            builder.append(this.navOptions);
        }
        String result = builder.toString();

        my1.p(result, "toString(...)");
        return result;
    }
}
