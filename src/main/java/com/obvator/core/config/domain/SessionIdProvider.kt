package com.obvator.core.config.domain

import androidx.annotation.Keep

/**
 * Id of the current app session; stays the same for the life of the process.
 */
@Keep
interface SessionIdProvider {

    /**
     * Callers may keep the value; it does not change while the process runs.
     */
    val sessionId: String
}
