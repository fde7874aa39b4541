/*
 * DFS node handler that sets a one-element flag shared with the caller when the predicate accepts
 * a node, and asks the traversal to skip children once any node has matched.
 */
package predicates;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class FindFirstCollector extends DFS.AbstractNodeHandler {
    public final boolean[] any;
    public final Function1 predicate;

    public FindFirstCollector(Function1 predicate, boolean[] any) {
        this.predicate = predicate;
        this.any = any;
    }

    @Override
    public final boolean beforeChildren(Object obj) {
        if (((Boolean) this.predicate.invoke(obj)).booleanValue()) {
            this.any[0] = true;
        }
        boolean[] any = this.any;
        // The flag is read after the update, so a matching node itself returns false and its
        // children are not visited.
        return !any[0];
    }

    @Override
    public final Object result() {
        return Boolean.valueOf(this.any[0]);
    }

}
