/*
 * Stateless class whose constructor creates a LinkedHashSet and keeps no reference.
 */
package collections;

import java.util.LinkedHashSet;

public final class SetHolder {
    public SetHolder() {
        new LinkedHashSet();
    }
}
