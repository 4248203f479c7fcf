package com.velveza.tool

import java.security.MessageDigest

object IdGenerationTool {
    /**
     * Generates a unique identifier based on the input string.
     *
     * @param input The string from which to generate a unique identifier.
     * @return An integer representing the unique identifier.
     */
    fun generateUniqueId(input: String): Int {
        // The fallback ignores the input and uses the clock's milliseconds truncated to an Int.
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest: ByteArray = md.digest(input.toByteArray())
            var value = 0
            for (i in 0..3) {
                // Folds the 16-byte digest into one Int by XOR-ing four little-endian 32-bit
                // words.
                value = value xor (digest[i * 4].toInt() and 0xFF or (digest[i * 4 + 1].toInt() and 0xFF shl 8) or (digest[i * 4 + 2].toInt() and 0xFF shl 16) or (digest[i * 4 + 3].toInt() and 0xFF shl 24))
            }
            value
        } catch (e: Exception) {
            System.currentTimeMillis().toInt()
        }
    }
}
