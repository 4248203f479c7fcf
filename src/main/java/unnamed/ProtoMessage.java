/*
 * Message builder over a Tink-shaded protobuf message: getDefaultInstance returns the inherited
 * defaultInstance, and clone delegates to duplicate.
 */
package unnamed;

public final class ProtoMessage extends MessageBuilderBase implements DefaultInstanceSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public ProtoMessage(com.google.crypto.tink.shaded.protobuf.e message) {
        super(message);
    }
}
