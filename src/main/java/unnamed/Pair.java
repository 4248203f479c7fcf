/*
 * Immutable holder pairing an object of type e from the shaded Tink protobuf package, stored as
 * Object, with an int.
 */
package unnamed;

public final class Pair {
    public final Object first;
    public final int second;

    public Pair(com.google.crypto.tink.shaded.protobuf.e first, int second) {
        this.first = first;
        this.second = second;
    }
}
