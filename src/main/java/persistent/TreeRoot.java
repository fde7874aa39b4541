/*
 * Wraps a tree's root node; the empty root holds the shared empty node.
 */
package persistent;

public final class TreeRoot<V> {
    public static final TreeRoot<Object> EMPTY_ROOT = new TreeRoot<>(AvlNode.EMPTY_NODE);
    public final AvlNode<V> root;

    public TreeRoot(final AvlNode<V> root) {
        this.root = root;
    }
}
