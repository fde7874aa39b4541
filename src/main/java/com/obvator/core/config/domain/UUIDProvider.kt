package com.obvator.core.config.domain

import androidx.annotation.Keep

/**
 * The installation UUID handed to analytics.
 */
@Keep
interface UUIDProvider {

    /**
     * Returned as a string; callers do not get a java.util.UUID.
     */
    val uuid: String
}
