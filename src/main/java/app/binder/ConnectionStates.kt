@file:JvmName("ConnectionStates")

package app.binder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** In [scope], runs [block] with [holder] each time the holder's connection state becomes [state]. */
fun collectConnectionState(
    scope: CoroutineScope,
    holder: ConnectionStateHolder<*>,
    state: ConnectionState,
    block: suspend (ConnectionStateHolder<Any>) -> Unit,
): Job {
    // The cast widens only the type argument; the same holder object is passed through.
    @Suppress("UNCHECKED_CAST")
    val repeat = RepeatOnStateLambda(block, holder as ConnectionStateHolder<Any>)
    // The job is tied to scope; cancel either one to stop reacting.
    return StateFilterFlow(holder.connectionState, state).onEach { repeat.invoke(it) }.launchIn(scope)
}
