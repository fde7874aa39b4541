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

/**
 * Finds the earliest index at or after a start index where any of the delimiters occurs, and
 * returns its index with the delimiter's length, or null if none occurs.
 */
public final class DelimitedIndexFinder extends Lambda implements Function2 {

    public final List delimiters;

    public final boolean ignoreCase;

    public DelimitedIndexFinder(List list, boolean z) {
        super(2);
        this.delimiters = list;
        this.ignoreCase = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Pair recordsWithBuffer;
        CharSequence charSequence = (CharSequence) obj;
        int intValue = ((Number) obj2).intValue();
        Pair recordsWithBuffer2 = null;
        boolean z = this.ignoreCase;
        List list = this.delimiters;
        // A single delimiter matched case-sensitively uses a plain indexOf; any other case scans
        // position by position.
        if (z || list.size() != 1) {
            // A negative start index is clamped to 0 so the scan begins at the first character.
            if (intValue < 0) {
                intValue = 0;
            }
            // The range runs up to length inclusive, so a delimiter can still be tested at the
            // very end of the text.
            IntProgression intRange = new IntRange(intValue, charSequence.length());
            boolean z2 = charSequence instanceof String;
            int i = intRange.getStep();
            int i2 = intRange.getLast();
            // Strings go through a String-specific region check; other CharSequences use the
            // generic one.
            if (z2) {
                // An empty range, where start is past the end, yields no match without scanning.
                if ((i > 0 && intValue <= i2) || (i < 0 && i2 <= intValue)) {
                    while (true) {
                        // Delimiters are tried in list order, so at one position the earliest
                        // listed delimiter that matches wins.
                        Iterator it = list.iterator();
                        recordsWithBuffer = null;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object next = it.next();
                            String str = (String) next;
                            if (StringsKt.regionMatches(str, 0, (String) charSequence, intValue, str.length(), z)) {
                                recordsWithBuffer = new Pair(Integer.valueOf(intValue), (String) next);
                                break;
                            }
                        }
                        if (recordsWithBuffer == null) {
                            // Stop after the last position so the loop never steps past the range
                            // end.
                            if (intValue == i2) {
                                break;
                            }
                            intValue += i;
                        } else {
                            break;
                        }
                    }
                } else {
                    recordsWithBuffer = null;
                }
            } else if ((i > 0 && intValue <= i2) || (i < 0 && i2 <= intValue)) {
                while (true) {
                    Iterator it2 = list.iterator();
                    recordsWithBuffer = null;
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Object next2 = it2.next();
                        String str2 = (String) next2;
                        if (StringsKt.regionMatchesImpl(str2, 0, charSequence, intValue, str2.length(), z)) {
                            recordsWithBuffer = new Pair(Integer.valueOf(intValue), (String) next2);
                            break;
                        }
                    }
                    if (recordsWithBuffer == null) {
                        if (intValue == i2) {
                            break;
                        }
                        intValue += i;
                    } else {
                        break;
                    }
                }
            } else {
                recordsWithBuffer = null;
            }
        } else {
            Pair recordsWithBuffer3 = null;
            // single throws unless the list holds exactly one element, which the branch condition
            // guarantees.
            String single = (String) CollectionsKt.single(list);
            int indexOf = StringsKt.indexOf(charSequence, single, intValue, false);
            if (indexOf >= 0) {
                recordsWithBuffer3 = new Pair(Integer.valueOf(indexOf), single);
            }
            recordsWithBuffer = recordsWithBuffer3;
        }
        if (recordsWithBuffer != null) {
            // Only index and delimiter length leave this method; the matched string itself is
            // dropped.
            recordsWithBuffer2 = new Pair(recordsWithBuffer.getFirst(), Integer.valueOf(((String) recordsWithBuffer.getSecond()).length()));
        }
        return recordsWithBuffer2;
    }
}
