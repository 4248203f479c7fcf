/*
 * Holds one observer's owner, job, read set and bit flags, and routes change notifications to the
 * owner. The scope counts as active only while an owner is set and the job's check returns true.
 * dispose marks the owner disposed and clears owner, scope and readSet, after which handleChange
 * returns IGNORED.
 */
package unnamed

class ObserverScope(
    @JvmField var owner: OwnerHandler?
) {
    @JvmField var block: Function2<Object, Object, Object>? = null
    @JvmField var job: ObserverJob? = null
    @JvmField var scope: InvalidationKind? = null
    @JvmField var revision: Int = 0
    @JvmField var readSet: ReadSet? = null
    @JvmField var flags: Int = 0

    fun isActive(): Boolean = owner != null && (job?.check() == true)

    fun handleChange(source: Object?): ObserverResult {
        owner?.let {
            val result = it.handle(this, source)
            if (result != null) {
                return result
            }
        }
        return ObserverResult.IGNORED
    }

    fun dispose() {
        owner?.let {
            it.disposed = true
        }
        owner = null
        scope = null
        readSet = null
    }

    fun setPendingFlag(value: Boolean) {
        if (value) {
            // Bit 32 is the pending flag; all other bits in flags are left unchanged.
            flags = flags or 32
        } else {
            flags = flags and 32.inv()
        }
    }

    companion object {
        /**
         * True when the previous policy, or FLOAT_EPS if there is none, does not treat the current
         * version key and the read set's value as equivalent.
         */
        @JvmStatic
        fun hasStaleValue(derivedState: DerivedRecord, readSet: ReadSet): Boolean =
            !(derivedState.previous ?: ObserverMap.FLOAT_EPS).isEquivalent(
                derivedState.current().versionKey,
                readSet.read(derivedState)
            )
    }
}
