/*
 * Emits an owner Job's children into a FlowCollector from one read of its state, either a single
 * child handle directly or the child handles found by walking the handler list.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutine.runtime

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.flow.FlowCollector

class ChildrenCollector(private val owner: Job) {

    suspend fun collect(collector: FlowCollector<ChildJob>) {
        when (val state = owner.state) {
            is ChildHandleNode -> collector.emit(state.child)
            is Incomplete -> {
                // A null list emits nothing.
                val list = state.list ?: return
                var node = list.next as LockFreeLinkedListNode

                // The list also holds other handler nodes; only child handles are emitted.
                while (node != list) {
                    if (node is ChildHandleNode) {
                        collector.emit(node.child)
                    }
                    node = node.nextNode
                }
            }
        }
    }
}
