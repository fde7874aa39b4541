/*
 * Builds a standalone Koin root scope for the messaging tests. It binds the test Application as
 * the Context and supplies a CoroutineDispatchers whose main and unconfined are both
 * Dispatchers.Unconfined.
 */
package app.messaging

import android.app.Application
import android.content.Context
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.scope.Scope
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.util.concurrent.Executors

/** A Koin scope holding what the messaging factories look up: the Context and the dispatchers. */
fun messagingScope(app: Application): Scope {
    val dispatchers = object : CoroutineDispatchers {
        // With Unconfined as main, work sent to the main dispatcher starts on the calling thread,
        // so no main looper has to be idled.
        override val main: CoroutineDispatcher = Dispatchers.Unconfined
        override val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
        // Each call creates its own new single-thread executor.
        override fun createSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
    // Uses a fresh koinApplication rather than the global startKoin, so separate calls share no
    // Koin state; "_root_" is the id of Koin's root scope.
    return koinApplication {
        modules(module {
            single<Context> { app }
            single<CoroutineDispatchers> { dispatchers }
        })
    }.koin.getScope("_root_")
}
