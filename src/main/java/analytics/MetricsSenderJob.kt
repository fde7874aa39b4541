package analytics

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
    val logState = analytics.logState

    logState.debug { "getVersionForSdk" }
    val serviceProvider = analytics.serviceProvider
    val version = if (serviceProvider.isConnected()) {
        val versionAttempt = serviceProvider.value()
        versionAttempt.fold(
            onSuccess = {
                logState.debug { "Service version: $it" }
                it
            },
            onFailure = {
                logState.error(throwable = it) { "Version not found!" }
                Int.MAX_VALUE // version unknown: use the new API
            }
        )
    } else {
        logState.error { "Service not exists!" }
        0 // no version: use the old API
    }

    // Version 2 and above, and a failed version lookup (Int.MAX_VALUE), take the event path; a
    // disconnected service (0) or version 1 falls back to setting a user property.
    if (version >= 2) {
        logState.debug { "sendNewMetrics() ..." }
        serviceProvider.withService {
            reportEvent(
                key,
                value,
                mapOf("application_id" to analytics.context.packageName),
            )
        }
    } else {
        logState.debug { "sendMetrics() ..." }
        serviceProvider.withService {
            setUserProperty(key, value)
        }
    }
}
