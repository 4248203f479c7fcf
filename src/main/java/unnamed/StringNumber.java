/*
 * Number that keeps its digits as text and parses them on every conversion; equality and hashing
 * use the raw string, so "1" and "1.0" are different values.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    /**
     * Deserializing this class always fails, while serialization writes the kk1.Q(value) result in
     * its place.
     */
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    private Object writeReplace() {
        return kk1.Q(value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof StringNumber) {
            StringNumber other = (StringNumber) o;
            String otherValue = other.value;
            return value.equals(otherValue);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final int intValue() {
        String value = this.value;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e1) {
            try {
                // Falls back to a long and keeps its low 32 bits, e.g. "4294967297" becomes 1;
                // text that neither parser accepts goes through kk1.Q.
                return (int) Long.parseLong(value);
            } catch (NumberFormatException e2) {
                return kk1.Q(value).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        String value = this.value;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e1) {
            return kk1.Q(value).longValue();
        }
    }

    @Override
    public final String toString() {
        return value;
    }
}
