/*
 * Immutable hash map stored as a weight-balanced tree keyed by each key's hashCode, where each
 * tree slot holds a list of entries whose keys share that hash. put finds the list for the key's
 * hash, drops any entry with an equal key, prepends the new entry, and inserts the resulting list
 * back into the tree. This yields a new map with the adjusted size, while the old map stays
 * usable.
 */
package persistent;

import java.util.NoSuchElementException;

/**
 * Immutable hash map: entries with the same key hash share one list in the tree.
 */
public final class PersistentMap<K, V> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final PersistentMap<Object, Object> EMPTY_MAP = new PersistentMap(TreeRoot.EMPTY_ROOT, 0);
    public final TreeRoot<PersistentList<MapEntry<K, V>>> root;
    public final int size;

    public PersistentMap(final TreeRoot<PersistentList<MapEntry<K, V>>> root, final int size) {
        this.root = root;
        this.size = size;
    }

    public final PersistentMap put(final String key, final Object value) {
        TreeRoot<PersistentList<MapEntry<K, V>>> root1 = root;
        // The key must be non-null, since its hashCode selects the list.
        return set(root1.root.get(key.hashCode()), key, value, root1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private PersistentMap set(final PersistentList<MapEntry<K, V>> found, final String key, final Object value, final TreeRoot<PersistentList<MapEntry<K, V>>> root) {
        // A missing list is treated as the empty sentinel, so the code below handles both cases
        // the same way.
        final PersistentList<MapEntry<K, V>> list = found == null ? (PersistentList) PersistentList.EMPTY : found;
        PersistentList<MapEntry<K, V>> list1 = list;
        final int index = indexOf(list, key);
        if (index != -1) {
            if (index < 0 || index > list.size) {
                throw new IndexOutOfBoundsException();
            }
            final MapEntry<K, V> old;
            try {
                old = list.nodeAt(index).head;
            } catch (NoSuchElementException e) {
                throw new IndexOutOfBoundsException("Index: " + index);
            }
            // Removes the existing entry for this key so that the key appears only once in the
            // list.
            list1 = list.minus(old);
        }
        final MapEntry<K, V> e = new MapEntry<K, V>(key, value);
        // The new entry goes at the front of the list.
        final PersistentList<MapEntry<K, V>> newList = new PersistentList<>(e, list1);

        // For example, a list of 2 entries that already holds the key shrinks to 1 and then grows
        // back to 2, leaving the size unchanged; without the key it grows to 3 and the size rises
        // by 1.
        int newSize = this.size - list.size + newList.size;

        final AvlNode<PersistentList<MapEntry<K, V>>> oldRoot = root.root;
        // The int hash is widened to a long tree key.
        AvlNode<PersistentList<MapEntry<K, V>>> newRoot = oldRoot.insert(key.hashCode(), newList);

        // The existing TreeRoot is reused when the tree did not change.
        final TreeRoot<PersistentList<MapEntry<K, V>>> newTreeRoot = newRoot == oldRoot ? root : new TreeRoot<PersistentList<MapEntry<K, V>>>(newRoot);

        return new PersistentMap(newTreeRoot, newSize);
    }

    private int indexOf(final PersistentList<MapEntry<K, V>> list, final String key) {
        PersistentList<MapEntry<K, V>> node = list;
        // The walk stops at the sentinel, and -1 means no entry has an equal key.
        for (int index = 0; node != null && node.size > 0; index++) {
            MapEntry<K, V> entry = node.head;
            if (entry.key.equals(key)) {
                return index;
            }
            node = node.tail;
        }
        return -1;
    }
}
