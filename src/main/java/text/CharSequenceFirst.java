package text;

import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public class CharSequenceFirst {

    public static final char firstChar(CharSequence charSequence) {
        boolean z;
        // An empty sequence has no character to return, so it throws NoSuchElementException.
        if (charSequence.length() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return charSequence.charAt(StringsKt.getLastIndex(charSequence));
        }
        throw new NoSuchElementException("Char sequence is empty.");
    }
}
