/*
 * Restores a parcelled mutable state holding any value together with its mutation policy. Both
 * createFromParcel overloads delegate to a. The one without a loader passes null, and a then falls
 * back to the loader that loaded this class. a reads the value first and then an int policy code,
 * so the writer must keep that order. An unknown code throws instead of picking a default policy.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MutationPolicy;
import unnamed.NeverEqualMutationPolicy;
import unnamed.ReferentialMutationPolicy;
import unnamed.StructuralMutationPolicy;
import unnamed.TextUtil;

public final class c implements Parcelable.ClassLoaderCreator {
    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return a(parcel, classLoader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel, null);
    }

    public static ParcelableSnapshotMutableState a(Parcel parcel, ClassLoader classLoader) {
        // readValue uses this loader to resolve the class of the parcelled value.
        Object value = parcel.readValue(classLoader == null ? c.class.getClassLoader() : classLoader);
        // Policy codes: 0 never-equal, 1 structural, 2 referential.
        int policyCode = parcel.readInt();
        MutationPolicy policy;
        if (policyCode != 0) {
            if (policyCode != 1) {
                if (policyCode != 2) {
                    // Example: a code of 7 throws an IllegalStateException whose message
                    // TextUtil.surround builds from the code and the two fragments.
                    String message = TextUtil.surround(policyCode, "Unsupported MutableState policy ", " was restored");
                    throw new IllegalStateException(message);
                }
                policy = ReferentialMutationPolicy.INSTANCE;
            } else {
                policy = StructuralMutationPolicy.INSTANCE;
            }
        } else {
            policy = NeverEqualMutationPolicy.INSTANCE;
        }
        // Unlike the double and long creators, no snapshot record chain is built by hand here; the
        // value and policy go straight to the constructor.
        return new ParcelableSnapshotMutableState<>(value, policy);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelableSnapshotMutableState[i];
    }
}
