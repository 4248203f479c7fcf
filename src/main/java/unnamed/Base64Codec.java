/*
 * Encodes bytes as Base64 characters and decodes Base64 text back into bytes, using the lookup
 * tables in Base64Tables. encode handles whole three-byte groups first, then pads a one- or
 * two-byte tail with '=' characters. decode runs a fast loop over groups of four characters. When
 * a group holds a character that does not map to six data bits, it falls back to a per-character
 * state machine. That machine skips characters the table marks -1 and handles padding (-2) and the
 * final partial group. The decoded array is cut down to the bytes actually written.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Base64Codec {
    /**
     * Charset that decode uses to turn the input string into bytes before the table lookups.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] encode(byte[] b) {
        int length = b.length;
        byte[] gStd = Base64Tables.alphabet;
        // Four output characters per started group of three input bytes: 5 bytes give 1*4 + 4 = 8,
        // 6 bytes also give 8, and an empty array gives a zero-length result.
        byte[] output = new byte[length / 3 * 4 + (length % 3 > 0 ? 4 : 0)];
        int index = 0;
        int outputIndex = 0;
        int line = -1;

        for (int length2 = b.length; index + 3 <= length2; index += 3) {
            // Packs three bytes into a 24-bit value; masking with 255 stops negative bytes from
            // sign-extending, and each 6-bit slice then indexes the alphabet.
            int binaryData = (b[index] & 255) << 16 | (b[index + 1] & 255) << 8 | b[index + 2] & 255;
            output[outputIndex] = gStd[binaryData >> 18 & 63];
            output[outputIndex + 1] = gStd[binaryData >> 12 & 63];
            output[outputIndex + 2] = gStd[binaryData >> 6 & 63];
            output[outputIndex + 3] = gStd[binaryData & 63];
            outputIndex += 4;
            line += -1;
            if (line == 0) {
                output[outputIndex] = 10;
                ++outputIndex;
                line = 19;
            }
        }

        // One byte left: shifting it left by 4 fills 12 bits, which is two 6-bit indexes, so two
        // '=' pads complete the group; for byte 0xFF the value is 4080, giving indexes 63 and 48.
        if (index == length - 1) {
            int binaryData = (b[index] & 255) << 4;
            output[outputIndex] = gStd[binaryData >> 6 & 63];
            output[outputIndex + 1] = gStd[binaryData & 63];
            output[outputIndex + 2] = 61;
            output[outputIndex + 3] = 61;
            return output;
        }

        // Two bytes left: 16 bits shifted left by 2 fill 18 bits, giving three indexes, and a
        // single '=' pad follows.
        if (index == length - 2) {
            int binaryData = (b[index] & 255) << 10 | (b[1 + index] & 255) << 2;
            output[outputIndex] = gStd[binaryData >> 12 & 63];
            output[outputIndex + 1] = gStd[binaryData >> 6 & 63];
            output[outputIndex + 2] = gStd[binaryData & 63];
            output[outputIndex + 3] = 61;
        }

        return output;
    }

    public static byte[] decode(String encoded) {
        byte[] base64Data = encoded.getBytes(UTF8);
        int length = base64Data.length;
        // Upper bound for the output, since every four characters yield at most three bytes: an
        // 8-character input reserves 6. Skipped characters and padding only lower the real count,
        // which is why the result is cut down at the end.
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        int[] table = Base64Tables.decodeTable;
        int index = 0;
        int state = 0;
        int word = 0;
        int outputIndex = 0;

        while (true) {
            consume: {
                if (index < length) {
                    if (state == 0) {
                        // Fast path: whole groups of four valid characters
                        while (true) {
                            int end = index + 4;
                            if (end <= length) {
                                // ORing the four table values gives a negative word whenever any
                                // of them is negative (skipped or padding), because a negative
                                // value keeps its sign bit after the shift. Only four data
                                // characters leave the word non-negative, and those are written
                                // out as three bytes.
                                word = table[base64Data[index] & 255] << 18 | table[base64Data[index + 1] & 255] << 12
                                        | table[base64Data[index + 2] & 255] << 6 | table[base64Data[index + 3] & 255];
                                if (word >= 0) {
                                    output[outputIndex + 2] = (byte) word;
                                    output[outputIndex + 1] = (byte) (word >> 8);
                                    output[outputIndex] = (byte) (word >> 16);
                                    outputIndex += 3;
                                    index = end;
                                    continue;
                                }
                            }
                            // Reached when fewer than four characters remain or the group held a
                            // non-data character. If input is left, the slow path takes over at
                            // the same index; otherwise the loop ends and the final state is
                            // checked.
                            if (index >= length) {
                                break consume;
                            }
                            break;
                        }
                    }

                    // Slow path: one character at a time; -1 is skipped, -2 is padding
                    int next = index + 1;
                    int value = table[base64Data[index] & 255];
                    // state counts the data characters seen in the current group (0 to 3). State 4
                    // means one '=' came after two data characters and a second is required. State
                    // 5 means padding is complete and only skipped characters may follow. Any
                    // other character breaks out of the outer loop to the exception.
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    if (state != 4) {
                                        if (state == 5 && value != -1) {
                                            break;
                                        }
                                    } else if (value == -2) {
                                        state++;
                                    } else if (value != -1) {
                                        break;
                                    }
                                } else if (value >= 0) {
                                    // The fourth data character completes 24 bits, which are
                                    // written as three bytes before the state returns to 0 and so
                                    // to the fast path.
                                    value |= word << 6;
                                    output[outputIndex + 2] = (byte) value;
                                    output[outputIndex + 1] = (byte) (value >> 8);
                                    output[outputIndex] = (byte) (value >> 16);
                                    outputIndex += 3;
                                    state = 0;
                                    word = value;
                                } else if (value == -2) {
                                    // Padding after three data characters: the 18 bits hold two
                                    // bytes, taken from bits 17-10 and 9-2, and the two lowest
                                    // bits are dropped.
                                    output[outputIndex + 1] = (byte) (word >> 2);
                                    output[outputIndex] = (byte) (word >> 10);
                                    outputIndex += 2;
                                    state = 5;
                                } else if (value != -1) {
                                    break;
                                }
                            } else if (value < 0) {
                                if (value == -2) {
                                    // Padding after two data characters: the 12 bits hold one
                                    // byte, word >> 4, and state 4 then requires the second '='.
                                    output[outputIndex] = (byte) (word >> 4);
                                    state = 4;
                                    outputIndex++;
                                } else if (value != -1) {
                                    break;
                                }
                            } else {
                                value |= word << 6;
                                state++;
                                word = value;
                            }
                        } else if (value < 0) {
                            if (value != -1) {
                                break;
                            }
                        } else {
                            value |= word << 6;
                            state++;
                            word = value;
                        }
                    } else if (value < 0) {
                        if (value != -1) {
                            break;
                        }
                    } else {
                        state++;
                        word = value;
                    }
                    index = next;
                    continue;
                }
            }

            // End-of-input check: state 1 (a lone data character) and state 4 (one '=' where two
            // are needed) lead to the exception. States 2 and 3 flush their unpadded partial group
            // as 1 or 2 bytes, and states 0 and 5 need nothing more.
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            break;
                        }
                    } else {
                        int second = outputIndex + 1;
                        output[outputIndex] = (byte) (word >> 10);
                        outputIndex += 2;
                        output[second] = (byte) (word >> 2);
                    }
                } else {
                    output[outputIndex] = (byte) (word >> 4);
                    outputIndex++;
                }

                // The buffer itself is returned only when it was filled exactly; otherwise the
                // written part is copied. For example, a four-character group ending in two
                // padding characters reserves 3 bytes but writes 1, so a 1-byte copy is returned.
                if (outputIndex == capacity) {
                    return output;
                }
                byte[] subOutput = new byte[outputIndex];
                System.arraycopy(output, 0, subOutput, 0, outputIndex);
                return subOutput;
            }
            break;
        }

        throw new IllegalArgumentException("bad base-64");
    }
}
