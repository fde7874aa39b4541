/*
 * Returns the first character of a char sequence, and throws NoSuchElementException with a message
 * when it is empty.
 */
package text;

import java.util.NoSuchElementException;

public class CharSequenceFirst {

    public static final char firstChar(CharSequence charSequence) {
        boolean isEmpty;
        if (charSequence.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (!isEmpty) {
            return charSequence.charAt(0);
        }
        throw new NoSuchElementException("Char sequence is empty.");
    }
}
