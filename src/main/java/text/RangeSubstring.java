/*
 * Turns an inclusive IntRange into the matching substring of the held text. For example, range
 * 1..3 of "hello" gives "ell".
 */
package text;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.ranges.IntRange;

public final class RangeSubstring extends Lambda implements Function1 {

    public final CharSequence text;

    public RangeSubstring(CharSequence charSequence) {
        super(1);
        this.text = charSequence;
    }

    @Override
    public final Object invoke(final Object obj) {
        // The end bound is last plus one because subSequence's end is exclusive.
        return this.text.subSequence(((IntRange) obj).getFirst(), ((IntRange) obj).getLast() + 1).toString();
    }
}
