package unnamed;

import java.io.Serializable;

/**
 * Identity checks against INSTANCE hold even after deserialization.
 */
public final class SerializableSingleton implements Serializable {

    public static final SerializableSingleton INSTANCE = new SerializableSingleton();

    // Keeps a single instance across deserialization.
    private Object readResolve() {
        return INSTANCE;
    }

}
