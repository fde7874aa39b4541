package platform.network

import android.net.wifi.WifiInfo
import kotlinx.coroutines.flow.Flow

/**
 * The current Wi-Fi connection info; null while no Wi-Fi network is up.
 */
interface WifiInfoProvider {

    /**
     * Collectors must handle null, which the flow emits while no Wi-Fi is up.
     */
    val wifiInfoFlow: Flow<WifiInfo?>
}
