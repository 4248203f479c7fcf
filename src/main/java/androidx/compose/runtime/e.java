/*
 * Base for a provided local value: it keeps a lazily produced default and, through c, decides how
 * each provided entry is held. c keeps the current holder when it can. A state-backed holder takes
 * a dynamic entry's new value in place. A fixed holder is kept when a non-dynamic entry resolves
 * to an equal value. Otherwise c builds a state-backed holder for dynamic entries or a fixed
 * holder for the rest, and subclasses supply a, which turns a value into an entry.
 */
package androidx.compose.runtime;

import unnamed.ComputeFunction;
import unnamed.ComputedHolder;
import unnamed.FixedValueHolder;
import unnamed.LazyHolder;
import unnamed.LocalValueHolder;
import unnamed.MutableStateHandle;
import unnamed.MutationPolicy;
import unnamed.ObjectChecks;
import unnamed.Producer;
import unnamed.ProvidedEntry;
import unnamed.StateBackedHolder;
import unnamed.StateValueHolder;
import unnamed.StructuralMutationPolicy;

public abstract class e {

    /**
     * Default holder built from the constructor's producer; b returns it.
     */
    public final LazyHolder a;

    public e(Producer producer) {
        this.a = new LazyHolder(producer);
    }

    public abstract ProvidedEntry a(Object obj);

    public LocalValueHolder b() {
        return this.a;
    }

    // Reuses the current holder when it still fits the entry, otherwise builds a new one.
    public final LocalValueHolder c(ProvidedEntry entry, LocalValueHolder current) {
        boolean isStateHolder = current instanceof StateBackedHolder;
        LocalValueHolder reused = null;
        if (isStateHolder) {
            // A state holder given a non-dynamic entry is not reused, so the code below replaces
            // it with a fixed holder.
            if (entry.isDynamic) {
                StateBackedHolder holder = (StateBackedHolder) current;
                reused = holder;
                MutableStateHandle state = holder.state;
                Object value = entry.resolvedValue();
                ((StateValueHolder) state).setValue(value);
            }
        } else if (current instanceof FixedValueHolder) {
            // The entry counts only if it carries a non-null value or is flagged as an explicit
            // null, and it must not be dynamic.
            if ((entry.explicitNull || entry.providedValue != null) && !entry.isDynamic) {
                Object value = entry.resolvedValue();
                FixedValueHolder holder = (FixedValueHolder) current;
                // Example: a fixed holder with value 5 and a non-dynamic entry resolving to 5 is
                // reused; an entry resolving to 6 gets a new fixed holder.
                if (ObjectChecks.areEqual(value, holder.value)) {
                    reused = holder;
                }
            }
        } else if (current instanceof ComputedHolder) {
            ComputeFunction compute = ((ComputedHolder) current).compute;
        }
        if (reused == null) {
            if (entry.isDynamic) {
                // The new state starts from providedValue directly, not from resolvedValue.
                Object initialValue = entry.providedValue;
                MutationPolicy entryPolicy = entry.policy;
                // A missing policy falls back to structural equality.
                MutationPolicy policy = entryPolicy == null ? StructuralMutationPolicy.INSTANCE : entryPolicy;
                ParcelableSnapshotMutableState state = new ParcelableSnapshotMutableState<>(initialValue, policy);
                return new StateBackedHolder(state);
            }
            Object value = entry.resolvedValue();
            return new FixedValueHolder(value);
        }
        return reused;
    }
}
