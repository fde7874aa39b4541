/*
 * Finds the earliest position, at or after a start index, where any string in a delimiter list
 * occurs in a char sequence. It returns a Pair of that index and the matched delimiter's length,
 * or null when none occurs. One case-sensitive delimiter takes a plain indexOf path. Any other
 * case scans index by index, trying delimiters in list order, so at a given index the earlier
 * listed delimiter wins.
 */
package text;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class DelimitedIndexFinder extends Lambda implements Function2 {

    /**
     * Treated as Strings. Order decides which delimiter is reported when several match at the same
     * index.
     */
    public final List delimiters;

    public final boolean ignoreCase;

    public DelimitedIndexFinder(List delimiters, boolean ignoreCase) {
        super(2);
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object input, Object startIndex) {
        Pair match;
        CharSequence charSequence = (CharSequence) input;
        int index = ((Number) startIndex).intValue();
        Pair result = null;
        boolean ignoreCase = this.ignoreCase;
        List delimiters = this.delimiters;
        // The indexOf path is taken only for exactly one delimiter with case-sensitive matching.
        // All other cases use the scan below.
        if (ignoreCase || delimiters.size() != 1) {
            // Only the scan clamps a negative start to 0; the single-delimiter path passes the
            // index to indexOf unchanged.
            if (index < 0) {
                index = 0;
            }
            // The range includes length itself. On "ab" from 0 the scan tries 0, 1 and 2, so an
            // empty delimiter can still match at the end.
            IntProgression intRange = new IntRange(index, charSequence.length());
            // The two scans differ only in the match call: Strings use regionMatches on String,
            // and other sequences use regionMatchesImpl.
            boolean isString = charSequence instanceof String;
            int step = intRange.getStep();
            int last = intRange.getLast();
            if (isString) {
                // With IntRange's step of 1 this reduces to index <= last. A start past the end,
                // such as 5 on "ab", skips the scan and yields null.
                if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                    while (true) {
                        Iterator delimiterIterator = delimiters.iterator();
                        match = null;
                        while (true) {
                            if (!delimiterIterator.hasNext()) {
                                break;
                            }
                            Object next = delimiterIterator.next();
                            String delimiter = (String) next;
                            // This compares delimiter.length() characters at index, so a delimiter
                            // running past the end of the text does not match there.
                            if (StringsKt.regionMatches(delimiter, 0, (String) charSequence, index, delimiter.length(), ignoreCase)) {
                                match = new Pair(Integer.valueOf(index), (String) next);
                                break;
                            }
                        }
                        if (match == null) {
                            // Ends the scan after the last index has been tried with no match.
                            if (index == last) {
                                break;
                            }
                            index += step;
                        } else {
                            break;
                        }
                    }
                } else {
                    match = null;
                }
            } else if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                    Iterator delimiterIterator2 = delimiters.iterator();
                    match = null;
                    while (true) {
                        if (!delimiterIterator2.hasNext()) {
                            break;
                        }
                        Object next2 = delimiterIterator2.next();
                        String delimiter2 = (String) next2;
                        if (StringsKt.regionMatchesImpl(delimiter2, 0, charSequence, index, delimiter2.length(), ignoreCase)) {
                            match = new Pair(Integer.valueOf(index), (String) next2);
                            break;
                        }
                    }
                    if (match == null) {
                        if (index == last) {
                            break;
                        }
                        index += step;
                    } else {
                        break;
                    }
                }
            } else {
                match = null;
            }
        } else {
            Pair found = null;
            String single = (String) CollectionsKt.single(delimiters);
            int indexOf = StringsKt.indexOf(charSequence, single, index, false);
            if (indexOf >= 0) {
                found = new Pair(Integer.valueOf(indexOf), single);
            }
            match = found;
        }
        if (match != null) {
            // The matched delimiter is replaced by its length. With delimiters [", ", ","] on "a,
            // b" from 0, index 1 matches ", " first, giving (1, 2).
            result = new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
        }
        return result;
    }
}
