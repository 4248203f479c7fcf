package unnamed

// Forwards calls to the attached parent of the primary node; seekBoth falls back to the
// secondary node when the primary has no attached parent.
class PlaybackSeeker {
    var primary: LinkedNode? = null
    var secondary: LinkedNode? = null
    var helper: LambdaBase? = null
    var scope: ej0? = null

    suspend fun seekPrimary(positionMs: Long): PackedLong {
        val first = primary
        val target = if (first != null && first.isAttached) findParent(first) as LinkedNode? else null
        // Returns PackedLong(0) when primary is null, detached or has no parent.
        return PackedLong(target?.handlePre(positionMs)?.packed ?: 0L)
    }

    suspend fun seekBoth(primaryPositionMs: Long, secondaryPositionMs: Long): PackedLong {
        val first = primary
        val target = if (first != null && first.isAttached) findParent(first) as LinkedNode? else null
        val position: Long
        if (target == null) {
            val fallback = secondary
            // Falls back to secondary only when primary yields no attached parent, and returns 0
            // if secondary is also null.
            position = fallback?.handlePost(primaryPositionMs, secondaryPositionMs)?.packed ?: 0L
        } else {
            val current = primary
            val thisStream = if (current != null && current.isAttached) findParent(current) as LinkedNode? else null
            position = thisStream?.handlePost(primaryPositionMs, secondaryPositionMs)?.packed ?: 0L
        }
        return PackedLong(position)
    }
}
