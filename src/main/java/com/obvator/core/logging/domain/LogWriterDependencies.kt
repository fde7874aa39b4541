package com.obvator.core.logging.domain

import androidx.annotation.Keep
import logging.ServerActionForwarder

@Keep
interface LogWriterDependencies {
    /**
     * Supplies the forwarder that routes log actions to the platform side.
     */
    fun getLogPlatformResolver(): ServerActionForwarder

    companion object
}
