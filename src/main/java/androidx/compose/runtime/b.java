/*
 * Recreates snapshot-backed primitive states from a Parcel, with the field a choosing the kind: 0
 * double, 1 float, 2 int, and any other value long. createFromParcel reads exactly one primitive
 * of that kind, so the parcel must have been written with the matching type. newArray switches on
 * the same field, so array and element types agree. For double and long, the value is put into a
 * hand-built record stamped with the current snapshot's id, and that record becomes the state's
 * first record.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DoubleStateRecord;
import unnamed.LongStateRecord;
import unnamed.RootSnapshot;
import unnamed.SnapshotAccess;
import unnamed.SnapshotHandle;
import unnamed.StateObjectBase;
import unnamed.StateRecordBase;

public final class b implements Parcelable.Creator {

    public final int a;

    /**
     * The kind is fixed at construction and is the only state the creator keeps, so each kind
     * needs its own instance.
     */
    public b(int i) {
        this.a = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.a) {
            case 0:
                double readDouble = parcel.readDouble();
                StateObjectBase doubleState = new ParcelableSnapshotMutableDoubleState(0);
                SnapshotHandle snapshot = SnapshotAccess.currentSnapshot();
                long snapshotId = snapshot.getId();
                // Example: if the current snapshot's id is 5 and the parcel held 2.5, the chain
                // starts with a record (5, 2.5). A non-root snapshot adds (1, 2.5) after it, so
                // both ids see the same value.
                StateRecordBase doubleRecord = new DoubleStateRecord(snapshotId, readDouble);
                // Outside the root snapshot, also keep a record for snapshot id 1.
                if (!(snapshot instanceof RootSnapshot)) {
                    doubleRecord.next = new DoubleStateRecord(1, readDouble);
                }
                // Assigning firstRecord replaces whatever record chain the constructor installed
                // with the one built here.
                doubleState.firstRecord = doubleRecord;
                return doubleState;
            case 1:
                float readFloat = parcel.readFloat();
                return new ParcelableSnapshotMutableFloatState(readFloat);
            case 2:
                int readInt = parcel.readInt();
                return new ParcelableSnapshotMutableIntState(readInt);
            // Any code other than 0, 1 or 2, negatives included, falls through to the long kind.
            default:
                long readLong = parcel.readLong();
                StateObjectBase longState = new ParcelableSnapshotMutableLongState(3);
                SnapshotHandle longSnapshot = SnapshotAccess.currentSnapshot();
                long longSnapshotId = longSnapshot.getId();
                // Same steps as the double case, using a long record type.
                StateRecordBase longRecord = new LongStateRecord(longSnapshotId, readLong);
                // Outside the root snapshot, also keep a record for snapshot id 1.
                if (!(longSnapshot instanceof RootSnapshot)) {
                    longRecord.next = new LongStateRecord(1, readLong);
                }
                longState.firstRecord = longRecord;
                return longState;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Must cover the same codes as createFromParcel so a creator returns arrays of the type it
        // creates.
        switch (this.a) {
            case 0:
                return new ParcelableSnapshotMutableDoubleState[i];
            case 1:
                return new ParcelableSnapshotMutableFloatState[i];
            case 2:
                return new ParcelableSnapshotMutableIntState[i];
            default:
                return new ParcelableSnapshotMutableLongState[i];
        }
    }
}
