package coroutine.runtime

// The project's own task type queued by EventLoop: kotlinx-coroutines' DispatchedTask is
// Kotlin-internal. A task is run once, when the loop takes it from its queue.
internal abstract class DispatchedTask<in T> : Runnable
