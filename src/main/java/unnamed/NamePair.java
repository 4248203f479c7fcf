/*
 * Value object pairing two names with two version numbers; equals compares all four fields and
 * hashCode mixes the same four through Arrays.hashCode, so equal pairs hash the same.
 */
package unnamed;

import java.util.Arrays;

public final class NamePair {
    public final String primaryName;
    public final String secondaryName;
    public final int majorVersion;
    public final int minorVersion;

    /**
     * Takes the two version ints first and the names last, the reverse of the field declaration
     * order.
     */
    public NamePair(int majorVersion, int minorVersion, String primaryName, String secondaryName) {
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof NamePair)) {
            return false;
        }

        NamePair other = (NamePair) obj;
        return majorVersion == other.majorVersion
                && minorVersion == other.minorVersion
                && EqualityUtils.equal(primaryName, other.primaryName)
                && EqualityUtils.equal(secondaryName, other.secondaryName);
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[4];
        values[0] = primaryName;
        values[1] = secondaryName;
        // The ints are boxed to Integer so they can sit in the Object array.
        values[2] = majorVersion;
        values[3] = minorVersion;
        return Arrays.hashCode(values);
    }
}
