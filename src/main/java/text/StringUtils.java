package text;

import kotlin.text.StringsKt;

/**
 * The Kotlin text function RecentAppIntentHandler calls under this name.
 */
public final class StringUtils {
    /** Whether the text contains the other sequence, case-sensitive. */
    public static boolean contains(CharSequence text, CharSequence other) {
        // false is ignoreCase; true would make the match case-insensitive.
        return StringsKt.contains(text, other, false);
    }
}
