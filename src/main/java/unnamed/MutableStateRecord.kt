package unnamed

class MutableStateRecord<T>(
    snapshotId: Long,
    var value: T,
) : StateRecord(snapshotId) {

    override fun assign(value: StateRecord) {
        // The other record must be a MutableStateRecord, otherwise the cast throws.
        this.value = (value as MutableStateRecord<T>).value
    }

    override fun create(snapshotId: Long): StateRecord {
        // The new record is stamped with the requested snapshotId.
        return MutableStateRecord(snapshotId, value)
    }
}
