/*
 * Immutable weight-balanced binary tree keyed by long, where each node stores its key as an offset
 * from its parent's key and the height field counts the nodes in the subtree. Lookup and insert
 * subtract the current node's key before descending, so each child sees keys in its own frame.
 * Insert copies only the path it changes and reuses untouched subtrees; balance rebuilds a node
 * and rotates it when one side holds at least five times as many nodes as the other. An empty node
 * of size 0 ends each branch.
 */
package persistent;

/**
 * Node of a size-balanced binary search tree. The key of each child is stored relative to the key of its parent.
 *
 * @param <V> value type.
 */
public final class AvlNode<V> {

    /**
     * Shared empty tree; callers cast it to the value type they need.
     */
    public static final AvlNode<Object> EMPTY_NODE = new AvlNode<>();
    // number of nodes in this subtree
    public final int height;
    public final long key;
    public final V value;
    public final AvlNode<V> left;
    public final AvlNode<V> right;

    public AvlNode() {
        height = 0;
        key = 0;
        value = null;
        left = null;
        right = null;
    }

    public AvlNode(final long key, final V value, final AvlNode<V> left, final AvlNode<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        // Both children must be non-null because their counts are read, so leaves point at an
        // empty node rather than null.
        height = left.height + 1 + right.height;
    }

    public final V get(final long key) {
        // Reaching an empty node means the key is absent.
        if (height == 0) {
            return null;
        }

        final long thisKey = this.key;
        if (key < thisKey) {
            // move to the left branch.
            final AvlNode<V> left = this.left;
            // Keys are shifted into the child's frame. For example, with root key 10 and a right
            // child storing 5 (absolute 15), get(15) calls right.get(5), which matches.
            final long leftKey = key - thisKey;
            return left.get(leftKey);
        } else if (key > thisKey) {
            // move to the right branch.
            final AvlNode<V> right = this.right;
            final long rightKey = key - thisKey;
            return right.get(rightKey);
        } else {
            return value;
        }
    }

    public final AvlNode insert(final long insertKey, final PersistentList value) {
        if (height == 0) {
            // The new leaf stores insertKey, already relative to its parent, and reuses this empty
            // node as both children.
            return new AvlNode(insertKey, value, this, this);
        }

        final long thisKey = this.key;
        final AvlNode<V> right = this.right;
        final AvlNode<V> left = this.left;

        if (insertKey < thisKey) {
            // balance returns this node unchanged when the rebuilt child is the same object.
            return balance(left.insert(insertKey - thisKey, value), right);
        } else if (insertKey > thisKey) {
            return balance(left, right.insert(insertKey - thisKey, value));
        } else {
            // Comparison is by reference; an identical value leaves the whole path unchanged,
            // because balance sees the same children at every level.
            if (value == this.value) {
                return this;
            }
            return new AvlNode(insertKey, value, left, right);
        }
    }

    public final AvlNode<V> balance(final AvlNode<V> left, final AvlNode<V> right) {
        // Unchanged children mean no copy and no rotation, which keeps the tree's identity for
        // callers that compare roots.
        if (left == this.left && right == this.right) {
            return this;
        }

        final long thisKey = this.key;
        final V thisValue = this.value;
        final int lh = left.height;
        final int rh = right.height;
        // Trees of zero or one node are never rotated.
        if (lh + rh > 1) {
            // For example, lh 5 and rh 1 rotates, while lh 4 and rh 1 only rebuilds; with rh 0,
            // any lh of 2 or more rotates.
            if (lh >= 5 * rh) {
                final AvlNode<V> leftRight = left.right;
                final AvlNode<V> leftLeft = left.left;
                final int leftRightHeight = leftRight.height;
                final int leftLeftHeight2 = leftLeft.height * 2;
                // Rotations must rewrite relative keys. With thisKey 10 and leftKey -4 (absolute
                // 6), the new root stores 6, the old root stores 4 relative to it, and a leftRight
                // storing 2 (absolute 8) becomes -2 under the old root.
                final long leftKey = left.key;
                final long leftRightKey = leftRight.key;

                // A single rotation is used when the inner grandchild has fewer than twice the
                // nodes of the outer one. For example, leftLeft 2 and leftRight 3 gives 3 < 4.
                if (leftRightHeight < leftLeftHeight2) {
                    // single rotation: the left child becomes the root
                    return new AvlNode<>(
                            leftKey + thisKey,
                            left.value,
                            leftLeft,
                            new AvlNode<>(
                                    -leftKey,
                                    thisValue,
                                    leftRight.withKey(leftRightKey + leftKey),
                                    right
                            )
                    );
                } else {
                    // double rotation: the left child's right child becomes the root
                    final AvlNode<V> leftRightLeft = leftRight.left;
                    final AvlNode<V> leftRightRight = leftRight.right;
                    // The promoted grandchild's key is the sum of the three offsets; its former
                    // ancestors become children at the negated offsets from it.
                    return new AvlNode<>(leftRightKey + leftKey + thisKey,
                            leftRight.value,
                            new AvlNode<>(-leftRightKey,
                                    left.value,
                                    leftLeft,
                                    leftRightLeft.withKey(leftRightLeft.key + leftRightKey)
                            ),
                            new AvlNode<>(-leftKey - leftRightKey,
                                    thisValue,
                                    leftRightRight.withKey(leftRightRight.key + leftRightKey + leftKey),
                                    right
                            )
                    );
                }
            } else if (rh >= 5 * lh) {
                // Mirror of the left-heavy case, with the left and right roles swapped.
                final AvlNode<V> rightLeft = right.left;
                final AvlNode<V> rightRight = right.right;
                final int rightLeftHeight = rightLeft.height;
                final int rightRightHeight2 = rightRight.height * 2;
                final long rightKey = right.key;
                final long rightLeftKey = rightLeft.key;
                if (rightLeftHeight < rightRightHeight2) {
                    // single rotation: the right child becomes the root
                    return new AvlNode<>(
                            rightKey + thisKey,
                            right.value,
                            new AvlNode<>(
                                    -rightKey,
                                    thisValue,
                                    left,
                                    rightLeft.withKey(rightLeftKey + rightKey)
                            ),
                            rightRight
                    );
                } else {
                    // double rotation: the right child's left child becomes the root
                    final AvlNode<V> rightLeftLeft = rightLeft.left;
                    final AvlNode<V> rightLeftRight = rightLeft.right;
                    return new AvlNode<>(
                            rightLeftKey + rightKey + thisKey,
                            rightLeft.value,
                            new AvlNode<>(
                                    -rightKey - rightLeftKey,
                                    thisValue,
                                    left,
                                    rightLeftLeft.withKey(rightLeftLeft.key + rightLeftKey + rightKey)
                            ),
                            new AvlNode<>(
                                    -rightLeftKey,
                                    right.value,
                                    rightLeftRight.withKey(rightLeftRight.key + rightLeftKey),
                                    rightRight
                            )
                    );
                }
            }
        }
        // No rotation is needed: the node is rebuilt with the new children and its own key and
        // value.
        return new AvlNode<>(thisKey, thisValue, left, right);
    }

    public final AvlNode<V> withKey(final long key) {
        // Empty nodes ignore their key, and an unchanged key needs no copy, so both cases return
        // this.
        if (height != 0 && key != this.key) {
            return new AvlNode<>(key, this.value, this.left, this.right);
        }
        return this;
    }
}
