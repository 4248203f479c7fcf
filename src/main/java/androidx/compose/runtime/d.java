/*
 * Static helpers that build snapshot-backed states and keep them in the composer's slots. g ties
 * them together. On the first pass it stores a structural-policy state from f in the slot. On
 * later passes it reuses that state and writes the new argument into it. a gives each thread its
 * own observer vector, held in a thread-local.
 */
package androidx.compose.runtime;

import unnamed.ComposerDefaults;
import unnamed.DerivedValueState;
import unnamed.MutableStateHandle;
import unnamed.MutationPolicy;
import unnamed.ObserverVector;
import unnamed.Producer;
import unnamed.SlotComposer;
import unnamed.SnapshotLocals;
import unnamed.StateObjectBase;
import unnamed.StateObserver;
import unnamed.StructuralMutationPolicy;
import unnamed.ThreadLocalValue;

public abstract class d {
    public static final DerivedValueState b(Producer producer) {
        ThreadLocalValue derivedLocal = SnapshotLocals.derivedLocal;
        return new DerivedValueState(producer, null);
    }

    public static final StateObjectBase c() {
        // The float state always starts at 1.0; the caller cannot choose the initial value.
        return new ParcelableSnapshotMutableFloatState(1.0f);
    }

    public static final StateObjectBase d(int i) {
        return new ParcelableSnapshotMutableIntState(i);
    }

    public static final MutableStateHandle e(Object obj, MutationPolicy policy) {
        return new ParcelableSnapshotMutableState<>(obj, policy);
    }

    /**
     * Same as e with the structural policy fixed.
     */
    public static MutableStateHandle f(Object obj) {
        StructuralMutationPolicy policy = StructuralMutationPolicy.INSTANCE;
        return new ParcelableSnapshotMutableState<>(obj, policy);
    }

    public static final MutableStateHandle g(Object obj, SlotComposer composer) {
        Object remembered = composer.rememberedValue();
        // EMPTY marks a slot with nothing remembered yet, so this branch runs once per slot and
        // later calls get the stored state back.
        if (remembered == ComposerDefaults.EMPTY) {
            remembered = f(obj);
            composer.updateRememberedValue(remembered);
        }
        MutableStateHandle state = (MutableStateHandle) remembered;
        // The value is written on every call, the first included. Example: g(3) then g(4) return
        // the same state, now holding 4.
        state.setValue(obj);
        return state;
    }

    public static final ObserverVector a() {
        ThreadLocalValue observersLocal = SnapshotLocals.observersLocal;
        ObserverVector observers = (ObserverVector) observersLocal.get();
        // Created lazily, once per thread.
        if (observers == null) {
            // Starts with a zero-length backing array; later observers are added to this
            // per-thread instance.
            observers = new ObserverVector(new StateObserver[0]);
            observersLocal.set(observers);
        }
        return observers;
    }
}
