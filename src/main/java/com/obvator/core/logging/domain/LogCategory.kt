/*
 * Enumerates four categories for grouping log entries.
 */
package com.obvator.core.logging.domain

import androidx.annotation.Keep

@Keep
enum class LogCategory {
    NETWORK, ERROR, ANALYTICS, COMMON
}
