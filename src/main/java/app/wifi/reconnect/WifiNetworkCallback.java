/*
 * Keeps the repository's connection flag in step with system network callbacks: availability
 * recomputes it from the Wi-Fi manager's current state, and loss always clears it.
 */
package app.wifi.reconnect;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiReconnectRepository repository;
    public final WifiManager wifiManager;

    public WifiNetworkCallback(final WifiReconnectRepository repository, final WifiManager wifiManager) {
        super();
        this.repository = repository;
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onAvailable(final Network network) {
        // True only when Wi-Fi is enabled and the current connection's network id is zero or more;
        // a negative id reads as not connected even though a network became available.
        repository.connectionState.setValue(wifiManager.isWifiEnabled() && (wifiManager.getConnectionInfo().getNetworkId() >= 0));
    }

    @Override
    public final void onLost(final Network network) {
        repository.connectionState.setValue(false);
    }
}
