/*
 * Holds a per-instance SlotCache and AtomicReference, plus a shared EMPTY_TYPE descriptor built
 * once when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeRegistry {
    public static final TypeDescriptor EMPTY_TYPE;
    public final SlotCache cache;

    public final AtomicReference reference;

    static {
        // EMPTY_TYPE uses Object for all three type slots, and its only FieldInfo has an empty
        // list and a BufferSize of 8.
        FieldInfo runtime = new FieldInfo(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new BufferSize(8), null);
        EMPTY_TYPE = new TypeDescriptor(Object.class, Object.class, Object.class, Collections.singletonList(runtime), null);
    }

    public TypeRegistry() {
        this.cache = new SlotCache(0);
        this.reference = new AtomicReference<>();
    }
}
