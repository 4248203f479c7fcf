package unnamed;

public abstract class Utf8Codec {
    static {
        if (FeatureFlags.enabled && FeatureFlags.supported) {
            int version = BuildInfo.version;
        }
    }

    /** Encodes {@code string} into a pre-allocated byte array starting at {@code index}; returns the index after the last byte written. */
    public static int encodeUtf8(int index, int remaining, String string, byte[] buffer) {
        // Bytes go only into buffer[index .. index+remaining), so the caller must size buffer for
        // that range.
        int startIndex = index;
        int maxBufferIndex = index + remaining;

        // The majority of string operations are ASCII, so inline a custom ASCII loop, appending
        // directly to the buffer.
        int len = string.length();
        int offset = 0;
        // The fast path copies ASCII one byte per char and stops at the first char of 128 or more,
        // or when room runs out.
        while (true) {
            if (offset >= len) {
                break;
            } else if (offset + startIndex < maxBufferIndex) {
                char c = string.charAt(offset);
                if (c >= 128) { // not ascii
                    break;
                } else {
                    buffer[startIndex + offset] = (byte) c;
                }
            } else {
                break;
            }
            offset++;
        }
        // Finished fast ascii encode.
        // If the string was ASCII, we're done!
        if (offset == len) {
            return startIndex + len;
        }
        // The slow path resumes at the first char the fast path did not write.
        index = startIndex + offset;
        for (; offset < len; offset++) {
            char c = string.charAt(offset);
            if (c < 0x80 && index < maxBufferIndex) {
                buffer[index++] = (byte) c; // Ascii
            }
            else if (c < 0x800 && index <= maxBufferIndex - 2) { // 2 bytes
                // Only the low 8 bits survive the byte cast, so 0xF << 6 acts as lead byte 0xC0;
                // e.g. é (0xE9) becomes 0xC3 0xA9.
                buffer[index++] = (byte) ((0xF << 6) | (c >>> 6));
                buffer[index++] = (byte) (0x80 | (0x3F & c));
            } else if (
                    // Don't allow A surrogate code point
                    (c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                    // Do we had enough room ? 3 bytes.
                    && index <= maxBufferIndex - 3) { // 3 bytes
                buffer[index++] = (byte) ((0xF << 5) | (c >>> 12));
                buffer[index++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                buffer[index++] = (byte) (0x80 | (0x3F & c));
            } else if (index <= maxBufferIndex - 4) { // 4 bytes
                // Surrogate pair. Is it valid ?
                if (offset + 1 != string.length()
                        && Character.isSurrogatePair(c, string.charAt(offset + 1))) {
                    // A valid pair is consumed as one code point, moving offset past the low
                    // surrogate, and takes four bytes.
                    int codePoint = Character.toCodePoint(c, string.charAt(++offset));
                    buffer[index++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                    buffer[index++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                    buffer[index++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                    buffer[index++] = (byte) (0x80 | (0x3F & codePoint));
                } else {
                    throw new u96(offset + 1 != string.length() ? offset : offset - 1, len);
                }
            } else {
                // Out of room: an unpaired surrogate throws u96, anything else an index error;
                // bytes written before stay in buffer.
                if (c >= Character.MIN_SURROGATE
                        && c <= Character.MAX_SURROGATE
                        && (offset + 1 == string.length()
                        || !Character.isSurrogatePair(c, string.charAt(offset + 1)))) {
                    throw new u96(offset, len);
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + index);
            }
        }
        return index;
    }

    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // (0x7f - c) >>> 31 is 1 only for c >= 0x80, which adds the second byte; e.g. "é"
                // measures 2.
                utf8Length += ((0x7f - c) >>> 31); // branch free!
            } else {
                utf8Length += encodedLengthGeneral(sequence, i);
                break;
            }
        }

        // Only int wrap-around can make the sum smaller; adding 2^32 in the message restores the
        // true length.
        if (utf8Length < utf16Length) {
            // Required to detect overflow issues
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    private static int encodedLengthGeneral(CharSequence sequence, int start) {
        int utf16Length = sequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                utf8Length += 2;
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
                    int cp = Character.codePointAt(sequence, i);
                    if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                        throw new u96(i, utf16Length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }
}
