@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutine.runtime

import kotlinx.coroutines.internal.LockFreeLinkedListNode

// The project's own job-state types that ChildrenCollector reads. kotlinx-coroutines 1.10.2 has
// them too (JobSupport.state, Incomplete, ChildHandleNode), but Kotlin-internal or private.

/** A job whose current state can be inspected. */
interface Job {
    /**
     * Typed Any?: readers test for Incomplete to know the job has not finished.
     */
    val state: Any?
}

/** A job attached to a parent job. */
interface ChildJob : Job

/** A state that is not final yet; list is the head of its handler nodes, if it has any. */
interface Incomplete {
    /**
     * Null when the state has no handler nodes yet.
     */
    val list: LockFreeLinkedListNode?
}

/** The handler node that links a parent job to one child. */
class ChildHandleNode(val child: ChildJob) : LockFreeLinkedListNode()
