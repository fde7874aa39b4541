/*
 * Shared fixture for tests that build objects through di2 factories. It provides a dispatcher set,
 * a logger factory that logs nothing, and scope(). scope() installs a logging API resolver into
 * the global ApiRegistry and returns the root scope of a fresh Koin application that holds the
 * Context and the dispatchers. The registry keeps that resolver after scope returns;
 * ConnectionProblemsNotificationTest clears it in its tearDown.
 */
package app.notification

import android.content.Context
import app.logging.LogDispatcher
import app.logging.LogModeProvider
import app.logging.LogRepo
import app.logging.LoggerFactoryImpl
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.di.platform.Api
import com.obvator.core.di.platform.ApiProvider
import com.obvator.core.di.platform.ApiRegistry
import com.obvator.core.di.platform.ApiResolver
import com.obvator.core.logging.di.CoreLoggingApi
import com.obvator.core.logging.domain.LoggerFactory
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.scope.Scope
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** What the di2 factories of these tests take from Koin and the API registry. */
object TestKoin {
    val dispatchers = object : CoroutineDispatchers {
        // Unlike messagingScope's set, main is the real Dispatchers.Main; the getters read it on
        // each access.
        override val main: CoroutineDispatcher get() = Dispatchers.Main
        override val unconfined: CoroutineDispatcher get() = Dispatchers.Unconfined
        // Each call returns a dispatcher on its own new single-thread executor.
        override fun createSingleThreadDispatcher(name: String) =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /** A logger family that writes nowhere. */
    val loggerFactory: LoggerFactory = LoggerFactoryImpl(
        LogDispatcher(
            object : LogModeProvider {
                // No length limit and LOG_NEVER at every level, so nothing is written whatever the
                // level.
                override fun getMaxMessageLength(level: Int) = Int.MAX_VALUE
                override fun getLogMode(level: Int) = LoggerFactory.LogMode.LOG_NEVER
            },
            { LoggerFactory.LogRepoMode.DISABLED }, null, null, null, LoggerFactory.Prefix("MUSIC"), null,
            { LoggerFactory.LogWriterMode.Disabled }, null, LoggerFactory.SensitiveLogMode.ForceLogging,
        )
    )

    fun scope(context: Context): Scope {
        val logging = object : CoreLoggingApi {
            // Reading logRepo throws, so any code under test that uses it fails loudly.
            override val logRepo: LogRepo get() = throw UnsupportedOperationException()
            override val loggerFactory: LoggerFactory get() = TestKoin.loggerFactory
        }
        // Maps the CoreLoggingApi class to a provider that always returns the logging object
        // above; each call to scope installs the resolver again.
        ApiRegistry.installResolver(ApiResolver(mapOf(CoreLoggingApi::class.java to object : ApiProvider {
            override fun get(): Api = logging
        })))
        return koinApplication {
            modules(module {
                single<Context> { context }
                single<CoroutineDispatchers> { dispatchers }
            })
        }.koin.getScope("_root_")
    }
}
