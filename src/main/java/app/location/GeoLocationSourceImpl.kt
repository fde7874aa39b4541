/*
 * Reads device location through the system LocationManager and reports whether location is
 * switched on. The one-shot Single methods all go through lastKnownLocations, which asks each
 * enabled provider for its cached fix and converts it with toGeoLocation. The two observe methods
 * register a PROVIDERS_CHANGED receiver on the given activity and push the current state at once
 * and on each broadcast. They unregister when the stream is disposed or the flow collector stops.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import com.obvator.core.di.platform.AppContext
import com.obvator.core.logging.domain.LoggerFactory
import com.obvator.core.platform.domain.geo.GeoLocation
import com.obvator.core.platform.domain.geo.GeoLocationSource
import com.obvator.core.platform.domain.geo.GeoLocationSource.LocationState
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Geolocation from the system LocationManager: the last known fix of each enabled provider, and
 * the on/off state of the location service (PROVIDERS_CHANGED broadcasts).
 */
@SuppressLint("MissingPermission")
class GeoLocationSourceImpl(
    @AppContext private val context: Context,
    private val loggerFactory: LoggerFactory
) : GeoLocationSource {

    /**
     * This is a getter, so the service is fetched from the context on every access rather than
     * kept in a field.
     */
    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Only enabled providers are asked, and mapNotNull drops those with no cached fix, so the list
     * may be empty.
     */
    private fun lastKnownLocations(): List<GeoLocation> =
        locationManager.getProviders(true).mapNotNull { provider ->
            locationManager.getLastKnownLocation(provider)?.toGeoLocation()
        }

    /**
     * fromCallable defers the read until subscription, and each new subscription reads again.
     */
    override fun updateLastKnownLocationsOnce(): Single<List<GeoLocation>> =
        Single.fromCallable { lastKnownLocations() }

    override fun updateLastKnownLocationOnce(): Single<GeoLocation> = getLastKnownLocation()

    /**
     * The newest fix of all providers; fails with NoSuchElementException when there is none.
     */
    override fun getLastKnownLocation(): Single<GeoLocation> =
        Single.fromCallable { lastKnownLocations().maxBy { it.timestamp } }

    override fun isLocationServiceEnabled(): Boolean = locationManager.isLocationEnabled

    private fun currentState(): LocationState =
        if (isLocationServiceEnabled()) LocationState.STATE_ON else LocationState.STATE_OFF

    override fun observeLocationState(activity: Activity): Observable<LocationState> =
        Observable.create { emitter ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    emitter.onNext(currentState())
                }
            }
            activity.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            emitter.setCancellable { activity.unregisterReceiver(receiver) }
            // Emitting after registering gives each subscriber the current state right away. Each
            // later broadcast re-reads the state, so equal states may repeat.
            emitter.onNext(currentState())
        }

    override suspend fun observeLocationStateFlow(activity: Activity, scope: CoroutineScope): Flow<LocationState> =
        callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // trySend does not suspend inside onReceive; if the channel is closed or full,
                    // the value is dropped.
                    trySend(currentState())
                }
            }
            activity.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            trySend(currentState())
            // awaitClose keeps the flow open until collection ends, then unregisters the receiver.
            awaitClose { activity.unregisterReceiver(receiver) }
        }

    /**
     * Accuracy and speed are widened from Float to Double, and a null provider becomes an empty
     * source string.
     */
    private fun Location.toGeoLocation() = GeoLocation(
        lat = latitude,
        lon = longitude,
        accuracy = accuracy.toDouble(),
        altitude = altitude,
        timestamp = time,
        source = provider ?: "",
        speed = speed.toDouble(),
    )
}
