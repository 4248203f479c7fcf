package unnamed

/**
 * Yields the entries of [sourceTable] in link order: starts at the head index
 * and follows the next index kept in bits 31..61 of each link, storing the
 * current index in [defaultSink] before each entry is yielded.
 */
suspend fun unnamed.SlotTableScanner(sourceTable: k33, defaultSink: uj1) {
    val links = sourceTable.j.c
    var index = sourceTable.j.e
    // Int.MAX_VALUE ends the chain, so a head of Int.MAX_VALUE yields nothing.
    while (index != Int.MAX_VALUE) {
        // Read before yielding, so the walk goes on from this link even if it changes meanwhile.
        val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
        defaultSink.j = index
        b(sourceTable.j.b[index])
        index = next
    }
}
