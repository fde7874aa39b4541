/*
 * Wraps a string as a ValueHolder so it can serve as a Koin qualifier; equality, hashing and text
 * all come directly from the wrapped string.
 */
package value;

import kotlin.jvm.internal.Intrinsics;

public final class StringValue implements ValueHolder {

    public final String value;

    @Override
    public final String getValue() {
        return this.value;
    }

    public final boolean equals(Object other) {
        return this == other ? true : other instanceof StringValue && Intrinsics.areEqual(this.value, ((StringValue)other).value);
    }

    public StringValue(String value) {
        this.value = value;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return this.value;
    }
}
