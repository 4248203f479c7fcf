/*
 * Converts raw bytes to a string with one character per byte, by a round trip through hexadecimal
 * text.
 */
package com.velveza.libraryasustordatachannel.utilities

object VelvezaTool {
    // 將byte轉string
    fun convertByteToString(bytes: ByteArray): String {
        val result = StringBuilder()
        for (b in bytes) {
            // A negative byte prints as its unsigned value, so -1 gives ff and later becomes
            // character code 255, while 0x41 gives 41 and then A.
            result.append(String.format("%02x", b))
        }
        val resultString = result.toString()
        // 每兩個十六進位字元轉回一個字元
        var targetString = ""
        for (substringIndex in resultString.indices step 2) {
            val subString = resultString.substring(substringIndex, substringIndex + 2)
            targetString += subString.toInt(16).toChar().toString()
        }
        return targetString
    }
}
