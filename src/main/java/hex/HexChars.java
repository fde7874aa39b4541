/*
 * Holds the sixteen lowercase hexadecimal digits as UTF-8 bytes, indexed by value.
 */
package hex;

import kotlin.text.Charsets;

/**
 * Contains hexadecimal digits
 */
public final class HexChars {
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(Charsets.UTF_8);
}
