/*
 * Tracks whether a Wi-Fi network with internet access is up and exposes the result as a state
 * flow. The constructor creates the flow, wires it into the reconnect filter and mapper, and then
 * registers a network callback that writes to the same flow on every availability change. Readers
 * go through isConnected or the flow itself.
 */
package app.wifi.reconnect;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.logging2.LogEntry;

public final class WifiReconnectRepository {
    public final LogEntry logger;
    public final AtomicBoolean reconnecting;
    public final MutableStateFlow<Boolean> connectionState;
    public final ReconnectMapper reconnectMapper;

    public WifiReconnectRepository(final Application application) {
        super();
        logger = LogEntry.LogEntryFactory.create("Common.ReConnectWifiRepository");
        reconnecting = new AtomicBoolean(false);
        // Starts false, so the state reads disconnected until the first callback arrives.
        connectionState = StateFlowKt.MutableStateFlow(false);
        // The filter is given both the shared flow and this repository, so it sees the same state
        // the callback writes.
        reconnectMapper = new ReconnectMapper(new ReconnectFilter(
                connectionState, this
        ));
        // Limits callbacks to Wi-Fi networks that advertise internet capability; other networks
        // never reach the callback.
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        final WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        final ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on the system invokes the callback on network changes, so connectionState is
        // written from outside this class.
        connectivityManager.registerNetworkCallback(request, new WifiNetworkCallback(this, wifiManager));
    }

    /**
     * Whether Wi-Fi with internet is up now, as last reported by the network callback.
     */
    public boolean isConnected() {
        // Reads the flow's current value without waiting for any update.
        return connectionState.getValue();
    }
}
