package app.wifi.reconnect;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.z0_2;

import app.logging2.LogEntry;
import app.logging2.LogEntry2;

import util.StringEquality;

public final class ContextProvider {
    public final LogEntry logger;
    public final AtomicBoolean reconnecting;
    public final z0_2 connectionState;
    public final ReconnectMapper callback;

    public ContextProvider(final Application application) {
        super();
        final List<? extends LogEntry2> globalSinks = LogEntry.globalSinks;
        logger = LogEntry.Factory.create("Common.ReConnectWifiRepository");
        reconnecting = new AtomicBoolean(false);
        // Starts as disconnected until the first network callback reports.
        connectionState = StringEquality.stateFlow(false);
        callback = new ReconnectMapper(new ReconnectFilter(
                connectionState, this
        ));
        // Only Wi-Fi networks offering internet reach the callback.
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        final WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        final ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registered last, after every field is set. Callbacks read connectionState and run on
        // another thread, possibly before the constructor returns.
        connectivityManager.registerNetworkCallback(request, new WifiNetworkCallback(this, wifiManager));
    }
}
