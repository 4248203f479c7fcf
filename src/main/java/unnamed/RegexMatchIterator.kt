package unnamed

/**
 * Yields the ranges between matches found by finder. The last range runs to the end of the input.
 */
class RegexMatchIterator(
    private val matcher: DelimitedRangeSource,
) : Iterator<IntRange> {
    /**
     * -1 while the next range is not computed yet, 0 when no range is left,
     * 1 when [nextRange] is ready.
     */
    private var nextState = -1

    /**
     * The index from which the next match is searched; past the end of the input only the
     * final range is left, and -1 means that no range is left.
     */
    private var nextMatchIndex = 0

    /**
     * The start index of the next range, right after the end of the previous match.
     */
    private var searchFrom = 0

    /**
     * The next range, available when [nextState] is 1.
     */
    private var nextRange: IntRange? = null

    init {
        val input = matcher.input as CharSequence
        searchFrom = 0.coerceIn(0, input.length)
        nextMatchIndex = searchFrom
    }

    private fun calculateNext() {
        val input = matcher.input as CharSequence
        if (nextMatchIndex < 0) {
            nextState = 0
            nextRange = null
            return
        } else if (nextMatchIndex > input.length) {
            // Reached after an empty match at the end of the input; only the trailing range is
            // left.
            nextRange = searchFrom..input.lastIndex
            nextMatchIndex = -1
            nextState = 1
            return
        }

        val match = (matcher.finder as (CharSequence, Int) -> ValuePair?)(input, nextMatchIndex)
        if (match == null) {
            nextRange = searchFrom..input.lastIndex
            nextMatchIndex = -1
        } else {
            val index = (match.first as Number).toInt()
            val length = (match.second as Number).toInt()
            // For "a,b" with a match at 1 of length 1, this gives 0..0 and the search goes on from
            // 2.
            nextRange = searchFrom until index
            searchFrom = index + length
            // An empty match moves the search one index on; otherwise the same position would
            // match forever.
            nextMatchIndex = searchFrom + (if (length == 0) 1 else 0)
        }
        nextState = 1
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) {
            calculateNext()
        }
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1) {
            calculateNext()
        }

        if (nextState == 0) throw NoSuchElementException()
        val result = nextRange
        nextRange = null
        // Resetting to -1 makes the next call compute the following range.
        nextState = -1
        return result as IntRange
    }
}
