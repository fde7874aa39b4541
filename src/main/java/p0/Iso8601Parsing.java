package p0;

import java.util.TimeZone;

/**
 * The parts of gson's ISO 8601 parser (com.google.gson.internal.bind.util.ISO8601Utils) that
 * DateTypeAdapter calls. gson keeps them private, so the project holds its own: the UTC zone,
 * checkOffset and parseInt.
 */
public final class Iso8601Parsing {
    /** The UTC time zone, the default when the input names none other. */
    public static final TimeZone TIMEZONE_UTC = TimeZone.getTimeZone("UTC");

    private Iso8601Parsing() {
    }

    /** Whether the character at offset is the expected one. */
    public static boolean checkOffset(String value, int offset, char expected) {
        // An offset at or past the end gives false instead of throwing.
        return offset < value.length() && value.charAt(offset) == expected;
    }

    /** Parses the non-negative decimal number in value[beginIndex, endIndex). */
    public static int parseInt(String value, int beginIndex, int endIndex) throws NumberFormatException {
        // Bounds are checked first, so charAt and substring below cannot throw.
        if (beginIndex < 0 || endIndex > value.length() || beginIndex > endIndex) {
            throw new NumberFormatException(value);
        }
        int i = beginIndex;
        int result = 0;
        int digit;
        // An empty range returns 0.
        if (i < endIndex) {
            // Character.digit also accepts non-ASCII decimal digits.
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
            }
            // Digits accumulate as a negative number that is negated on return: "42" gives -4,
            // then -42, then 42.
            result = -digit;
        }
        while (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
            }
            result *= 10;
            result -= digit;
        }
        return -result;
    }
}
