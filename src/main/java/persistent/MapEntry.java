/*
 * Immutable key and value pair compared and hashed by content, with nulls treated as equal to each
 * other.
 */
package persistent;

import java.io.Serializable;

public final class MapEntry<K, V> implements Serializable {
    public final K key;
    public final V value;

    @SuppressWarnings("unchecked")
    public MapEntry(String key, Object value) {
        // The unchecked cast means K must accept a String; the mismatch surfaces only where the
        // key is read as K.
        this.key = (K) key;
        this.value = (V) value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof MapEntry<?, ?>)) {
            return false;
        }
        final MapEntry<?, ?> e = (MapEntry<?, ?>) o;
        return (key == null ? e.key == null : key.equals(e.key))
                && (value == null ? e.value == null : value.equals(e.value));
    }

    @Override
    public final int hashCode() {
        // The XOR of the two hashes, with null counting as 0, so equal entries always hash alike.
        return (key == null ? 0 : key.hashCode()) ^
                (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return (key + "=" + value);
    }
}
