/*
 * Defines location access for both RxJava and coroutine callers: Singles return last known or
 * freshly updated fixes, and location-service on/off state streams per Activity.
 */
package com.obvator.core.platform.domain.geo

import android.app.Activity
import androidx.annotation.Keep
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

@Keep
interface GeoLocationSource {

    /**
     * The plural variant yields a list of fixes, the singular one a single fix.
     */
    fun updateLastKnownLocationsOnce(): Single<List<GeoLocation>>

    fun updateLastKnownLocationOnce(): Single<GeoLocation>

    fun getLastKnownLocation(): Single<GeoLocation>

    fun isLocationServiceEnabled(): Boolean

    fun observeLocationState(activity: Activity): Observable<LocationState>

    suspend fun observeLocationStateFlow(activity: Activity, scope: CoroutineScope) : Flow<LocationState>

    enum class LocationState {
        STATE_OFF, STATE_ON
    }

}
