/*
 * Holds one location fix: coordinates, accuracy, altitude, timestamp, speed and a source label.
 */
package com.obvator.core.platform.domain.geo

import androidx.annotation.Keep

@Keep
data class GeoLocation(
    val lat: Double,
    val lon: Double,
    val accuracy: Double,
    val altitude: Double,
    val timestamp: Long,
    val source: String,
    val speed: Double,
)
