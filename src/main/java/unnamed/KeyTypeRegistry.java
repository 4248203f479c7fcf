/*
 * Loading this class registers a key serialization parser and, outside FIPS mode, a key manager
 * with a single primitive factory. A GeneralSecurityException from the registry is wrapped in
 * ExceptionInInitializerError, so the class then fails to initialize.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyTypeRegistry {
    public static final int version;

    static {
        version = 0;
        PrimitiveFactory[] factories =
                {new PrimitiveFactory(6, PrimitiveImpl.class)};
        HashMap factoriesByClass = new HashMap();
        PrimitiveFactory factory = factories[0];
        Class primitiveClass = factory.primitiveClass;
        // A second factory for the same primitive class is rejected with IllegalArgumentException
        // naming that class.
        if (factoriesByClass.containsKey(primitiveClass)) {
            String message = StringUtil.appendClassName(primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
            throw new IllegalArgumentException(message);
        }
        factoriesByClass.put(primitiveClass, factory);
        Class firstClass = factories[0].primitiveClass;
        Collections.unmodifiableMap(factoriesByClass);
        int fieldNumber = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
        try {
            if (false) {
                throw (GeneralSecurityException) null;
            }
            Registry.registerParser(KeySerialization.INSTANCE);
            // In FIPS mode only the parser is registered, so this key type gets no key manager.
            if (!FipsMode.isEnabled()) {
                factories = new PrimitiveFactory[]{new PrimitiveFactory(6, PrimitiveImpl.class)};
                Registry.registerKeyManager(new KeyManagerSpec(KeyProto.class, factories, 6), true);
            }
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
