package analytics

import app.logging2.debug
import app.logging2.error
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel

/**
 * Sends metrics and logs some debug information.
 */
internal suspend fun runMetricsSenderJob(
    analytics: AnalyticsImpl,
    input: Pair<String, String>,
) {
    // The pair is read as key first, value second; both paths pass them in that order.
    val key = input.first
    val value = input.second
    val logger = analytics.logger

    logger.debug { "getVersionForSdk" }
    val serviceProvider = analytics.serviceProvider
    val version = if (serviceProvider.isAvailable()) {
        val versionAttempt = runCatching { serviceProvider.version() }
        versionAttempt.fold(
            onSuccess = {
                logger.debug { "Service version: $it" }
                it
            },
            onFailure = {
                logger.error(throwable = it) { "Version not found!" }
                Int.MAX_VALUE // version unknown: use the new API
            }
        )
    } else {
        logger.error { "Service not exists!" }
        0 // no version: use the old API
    }

    // Version 2 and above, and a failed version lookup (Int.MAX_VALUE), take the event path; a
    // disconnected service (0) or version 1 falls back to setting a user property.
    if (version >= 2) {
        logger.debug { "sendNewMetrics() ..." }
        serviceProvider.execute {
            it.reportEvent(
                key,
                value,
                mapOf("application_id" to analytics.context.packageName),
            )
        }
    } else {
        logger.debug { "sendMetrics() ..." }
        serviceProvider.execute {
            it.setUserProperty(key, value)
        }
    }
}

/** The sender job's step over the event channel: sends each queued pair with [runMetricsSenderJob]. */
class MetricsSenderJob(
    private val analytics: AnalyticsImpl,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (Pair<String, String>) -> Unit {
    override suspend fun invoke(input: Pair<String, String>) = runMetricsSenderJob(analytics, input)
}

/** Queues [event] for the sender job without suspending; a refused event is dropped without an error. */
fun Channel<Pair<String, String>>.queueEvent(event: Pair<String, String>): Boolean = trySend(event).isSuccess
