/*
 * Builder wrapper around a shaded protobuf message: getMessage returns the held instance, and
 * clone delegates to duplicate from the base class.
 */
package unnamed;

/**
 * A wrapper for protocol buffer message formats.
 */
public final class ProtoMessageWrapper extends ProtoBuilderBase implements MessageSource {

    public ProtoMessageWrapper(final com.google.crypto.tink.shaded.protobuf.e message) {
        super(message);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getMessage() {
        return instance;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }
}
