/*
 * Lazily yields a WordSlot for each byte of the table's packed 64-bit words whose value is below
 * 128. Each slot reads the byte count and offset stored at that byte's index.
 */
package unnamed

class WordScanner(
    private val source: WordTable,
) {
    suspend operator fun invoke(scope: SequenceScope<WordSlot>) {
        val table = source
        val words = table.data.words
        // The final array word is never read; with fewer than two words nothing is yielded.
        val wordCount = words.size - 2
        if (wordCount >= 0) {
            var index = 0
            while (true) {
                val word = words[index]
                val masked = word.inv() shl 7 and word
                // the last group only holds 7 slots
                val limit = if (index == wordCount) 7 else 8
                // A word is scanned byte by byte only when the masked test leaves at least one
                // byte's high bit clear.
                if (masked and 0x8080808080808080uL.toLong() != 0x8080808080808080uL.toLong()) {
                    var shift = word
                    var offset = 0
                    while (offset < limit) {
                        if (shift and 255L < 128L) {
                            // Eight slots per word, so byte 3 of word 1 is index 11.
                            val codepoint = (index shl 3) + offset
                            scope.yield(
                                WordSlot(
                                    2,
                                    table.data.byteCounts[codepoint],
                                    table.data.byteOffsets[codepoint],
                                )
                            )
                        }
                        shift = shift shr 8
                        offset++
                    }
                    if (limit != 8) {
                        return
                    }
                }
                if (index == wordCount) {
                    return
                } else {
                    index++
                }
            }
        }
    }
}
