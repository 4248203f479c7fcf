/*
 * Returns the KSerializer stored in SerializerHolder.SERIALIZER to its callers.
 */
package unnamed;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return SerializerHolder.SERIALIZER;
    }
}
