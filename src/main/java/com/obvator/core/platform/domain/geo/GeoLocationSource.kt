package com.obvator.core.platform.domain.geo

import android.app.Activity
import androidx.annotation.Keep
import io.reactivex.Observable as AbstractObservable
import io.reactivex.Single as Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

/**
 * Kept because hosts call it by name.
 */
@Keep
interface GeoLocationSource {

    /**
     * Refreshes every known location in one call, where the next method yields a single one.
     */
    fun updateLastKnownLocationsOnce(): Observable<List<GeoLocation>>

    fun updateLastKnownLocationOnce(): Observable<GeoLocation>

    fun getLastKnownLocation(): Observable<GeoLocation>

    fun isLocationServiceEnabled(): Boolean

    /**
     * Needs an activity, and so does the Flow variant below.
     */
    fun observeLocationState(activity: Activity): AbstractObservable<LocationState>

    /**
     * Suspends before the flow is returned, and takes a scope for its collection.
     */
    suspend fun observeLocationStateFlow(activity: Activity, scope: CoroutineScope) : Flow<LocationState>

    enum class LocationState {
        STATE_OFF, STATE_ON
    }

}
