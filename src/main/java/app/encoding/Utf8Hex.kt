/*
 * Converts between byte and text positions in UTF-8 data and parses hex digits, with public
 * wrappers over private helpers. The code-point walk scans the byte array once from the start. It
 * counts code points and the UTF-16 chars each one would occupy, and stops at the requested code
 * point or at the first one it rejects. The hex digit table is the shared array itself, and hex
 * parsing accepts either letter case.
 */
package app.encoding

import okio.Buffer
import okio.ByteString

object Utf8Hex {
    /**
     * Lowercase digits indexed by nibble value, so index 10 is 'a'.
     */
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    )

    /**
     * Copies byteCount bytes of this string's backing data, starting at offset, into the buffer;
     * the range goes to Buffer.write unchecked here.
     */
    fun ByteString.writeUtf8Segment(buffer: Buffer, offset: Int, byteCount: Int) {
        buffer.write(this.data, offset, byteCount)
    }

    /**
     * For the bytes 61 E2 82 AC, index 1 gives 1 and index 2 gives 2, the full UTF-16 length.
     */
    fun utf8CodeUnitIndexOf(bytes: ByteArray, index: Int): Int = utf8CodeUnitIndex(bytes, index)

    fun hexDigitValue(c: Char): Int = parseHexDigit(c)

    fun getHexDigits(): CharArray = HEX_DIGITS

    // Maps the code point at [index] in the UTF-8 [bytes] to its UTF-16 char index. Returns -1 if an
    // earlier code point is malformed, U+FFFD, or a control character other than \n and \r.
    private fun utf8CodeUnitIndex(bytes: ByteArray, index: Int): Int {
        // i is the byte cursor, and charCount is the UTF-16 length of everything before the
        // current code point, so it is the answer once the target is reached.
        val size = bytes.size
        var charCount = 0
        var codePointCount = 0
        var i = 0
        while (i < size) {
            val b0 = bytes[i].toInt()
            // Non-negative signed bytes are ASCII; negative ones start a multi-byte sequence or
            // are stray continuation bytes.
            if (b0 >= 0) {
                // The index test runs before the control-character test, so the target itself may
                // be a control character and still yields its position.
                if (codePointCount++ == index) {
                    return charCount
                }
                if ((b0 != 0x0a && b0 != 0x0d && ((b0 in 0x00..0x1f) || (b0 in 0x7f..0x9f)))
                    || b0 == 0xfffd) {
                    return -1
                }
                val cp = b0
                i++
                charCount += if (cp < 0x10000) 1 else 2

                // Consumes a run of following ASCII bytes without going back through the lead-byte
                // dispatch; the first negative byte ends the run.
                while (i < size) {
                    val b = bytes[i].toInt()
                    if (b < 0) {
                        break
                    }
                    i++
                    if (codePointCount++ == index) {
                        return charCount
                    }
                    if ((b != 0x0a && b != 0x0d && ((b in 0x00..0x1f) || (b in 0x7f..0x9f)))
                        || b == 0xfffd) {
                        return -1
                    }
                    val codePoint = b
                    charCount += if (codePoint < 0x10000) 1 else 2
                }
                continue
            }
            // Classifies the lead byte by its sign-extended high bits: shr 5 == -2 means 110xxxxx,
            // shr 4 == -2 means 1110xxxx, shr 3 == -2 means 11110xxx.
            val codePoint = when {
                b0 shr 5 == -2 -> {
                    // A sequence cut off by the end of the array, like each malformed case below,
                    // returns charCount if it is the target code point and -1 otherwise.
                    if (size <= i + 1) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val b1 = bytes[i + 1].toInt()
                    if (b1 and 0xc0 != 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    // XOR with the constant cancels the sign extension and marker bits: for C3 A9,
                    // (0xFFFFFFC3 shl 6) xor 0xFFFFFFA9 xor 0xF80 gives 0xE9.
                    val value = (b0 shl 6) xor
                        b1 xor
                        0x00000f80

                    // Rejects overlong forms such as C0 80, which decode below 0x80.
                    if (value < 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    i += 2

                    value
                }

                b0 shr 4 == -2 -> {
                    if (size <= i + 2) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val b1 = bytes[i + 1].toInt()
                    if (b1 and 0xc0 != 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val b2 = bytes[i + 2].toInt()
                    if (b2 and 0xc0 != 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val value = (b0 shl 12) xor
                        (b1 shl 6) xor
                        b2 xor
                        0xfffe1f80.toInt()

                    // Overlong three-byte forms decode below 0x800.
                    if (value < 0x0800) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    // Values in the UTF-16 surrogate range are not valid code points.
                    if (0xd800 <= value && value < 0xe000) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    i += 3

                    value
                }

                b0 shr 3 == -2 -> {
                    if (size <= i + 3) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val b1 = bytes[i + 1].toInt()
                    if (b1 and 0xc0 != 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val b2 = bytes[i + 2].toInt()
                    if (b2 and 0xc0 != 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val b3 = bytes[i + 3].toInt()
                    if (b3 and 0xc0 != 0x80) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    val value = (b0 shl 18) xor
                        (b1 shl 12) xor
                        (b2 shl 6) xor
                        b3 xor
                        0x00381f80

                    // Four-byte patterns can encode values past the Unicode maximum, which are
                    // rejected here.
                    if (value > 0x10ffff) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    if (0xd800 <= value && value < 0xe000) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    // Overlong four-byte forms decode below 0x10000.
                    if (value < 0x010000) {
                        if (codePointCount == index) {
                            return charCount
                        }
                        return -1
                    }

                    i += 4

                    value
                }

                else -> {
                    // Continuation bytes in a lead position and lead bytes 0xF8 and above land
                    // here.
                    if (codePointCount == index) {
                        return charCount
                    }
                    return -1
                }
            }

            // Multi-byte code points are counted only after they decode successfully.
            if (codePointCount++ == index) {
                return charCount
            }
            if ((codePoint != 0x0a && codePoint != 0x0d && ((codePoint in 0x00..0x1f) || (codePoint in 0x7f..0x9f)))
                || codePoint == 0xfffd) {
                return -1
            }

            // Code points above U+FFFF take a surrogate pair, so for F0 9F 98 80 then 'a', index 1
            // gives 2.
            charCount += if (codePoint < 0x10000) 1 else 2
        }
        // Reached when index is at or past the code-point count: the result is the whole UTF-16
        // length, or 0 for an empty array.
        return charCount
    }

    /**
     * 'B' and 'b' both give 11; any other non-hex char throws.
     */
    private fun parseHexDigit(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'

        in 'a'..'f' -> c - 'a' + 10

        in 'A'..'F' -> c - 'A' + 10

        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}
