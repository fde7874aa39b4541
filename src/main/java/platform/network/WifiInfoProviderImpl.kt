/*
 * Exposes a flow of the current Wi-Fi connection info, with null meaning Wi-Fi was lost, built
 * from a ConnectivityManager callback on a Wi-Fi transport request. On API 31 and above the info
 * comes from the capabilities' transport info, with location info requested through the callback
 * flag. On older versions it is read from WifiManager on each callback. The system services and
 * the request are created on first collection, and the callback lives only while the flow is
 * collected.
 */
package platform.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.obvator.core.di.platform.AppContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import platform.version.SdkVersionProvider

internal class WifiInfoProviderImpl(
    @AppContext private val context: Context,
    private val sdkVersionProvider: SdkVersionProvider
) : WifiInfoProvider {

    private val connectivityManager: Lazy<ConnectivityManager> = lazy(LazyThreadSafetyMode.NONE) {
        // requireNotNull makes collection fail with IllegalArgumentException if the service is
        // unavailable.
        requireNotNull(ContextCompat.getSystemService(context, ConnectivityManager::class.java))
    }
    private val wifiManager: Lazy<WifiManager> = lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(ContextCompat.getSystemService(context, WifiManager::class.java))
    }

    private val wifiRequest: Lazy<NetworkRequest> = lazy(LazyThreadSafetyMode.NONE) {
        NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
    }

    /**
     * The flow is cold, so each collector registers its own callback. Because conflate fuses into
     * the callbackFlow channel, trySend never fails on a full buffer; an unread value is replaced
     * by the newer one.
     */
    override val wifiInfoFlow: Flow<WifiInfo?> = callbackFlow<WifiInfo?> {
        if (sdkVersionProvider.sdkInt() >= Build.VERSION_CODES.S) {
            val callback = object : ConnectivityManager.NetworkCallback(
                ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO
            ) {
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    trySend(networkCapabilities.transportInfo as WifiInfo?)
                }

                override fun onLost(network: Network) {
                    // Null tells collectors that the Wi-Fi network went away.
                    trySend(null)
                }
            }
            // One callback is registered for the Wi-Fi request; unregistering it in
            // awaitClose releases both the request and the listener.
            connectivityManager.value.registerNetworkCallback(wifiRequest.value, callback)
            awaitClose {
                connectivityManager.value.unregisterNetworkCallback(callback)
            }
        } else {
            val callback = object : ConnectivityManager.NetworkCallback() {
                // onAvailable also sends, so a value arrives as soon as Wi-Fi connects, even
                // before any capability change.
                override fun onAvailable(network: Network) {
                    trySend(wifiManager.value.connectionInfo)
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    trySend(wifiManager.value.connectionInfo)
                }

                override fun onLost(network: Network) {
                    trySend(null)
                }
            }
            connectivityManager.value.registerNetworkCallback(wifiRequest.value, callback)
            awaitClose {
                connectivityManager.value.unregisterNetworkCallback(callback)
            }
        }
    }.conflate()
}
