package app.ssl;

import com.obvator.core.network.domain.OkHttpClientProvider;

import java.util.LinkedHashSet;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import pinning.Pin;
import pinning.PinListProvider;

/**
 * Builds a client from a base client with the app's trust manager, socket factory and certificate
 * pins.
 */
public final class SslOkHttpClientProvider
  implements OkHttpClientProvider
{
  public final c6.k_2 baseClient;
  public final PinListProvider headersProvider;
  public final SslSettings sslSettings;

  public SslOkHttpClientProvider(PinListProvider pinListProvider, SslSettings settings, c6.k_2 client)
  {
    headersProvider = pinListProvider;
    sslSettings = settings;
    baseClient = client;
  }

  @Override
  public final c6.k_2 get(List<? extends c6.j> interceptors, List<? extends c6.j> networkInterceptors, PinListProvider extraPins)
  {
    // A linked set drops duplicate pins while keeping the order they were added in, base pins
    // first.
    LinkedHashSet pins = new LinkedHashSet<>();
    pins.addAll(headersProvider.get());
    // Null extra pins means only the base pins are used.
    if (extraPins != null) {
      pins.addAll(extraPins.get());
    }
    c6.b_2.a_2 pinnerBuilder = new c6.b_2.a_2();
    for (Pin pin : (LinkedHashSet<Pin>) pins)
    {
      String hostnamePattern = pin.getHostnamePattern();
      String pinString = pin.getPinString();
      pinnerBuilder.a.add(new c6.b_2.b_3(hostnamePattern, pinString));
    }
    c6.b_2 pinner = new c6.b_2(r2.t_2.C2(pinnerBuilder.a), null);
    c6.k_2.a_2 clientBuilder = new c6.k_2.a_2(baseClient);
    SslSettings settings = sslSettings;
    SSLSocketFactory socketFactory = settings.sslContext().getSocketFactory();
    X509TrustManager trustManager = settings.trustManager();
    // Cached route state is dropped whenever the TLS setup changes
    if ((!a0.m_2.d(socketFactory, clientBuilder.p)) || (!a0.m_2.d(trustManager, clientBuilder.q))) {
      clientBuilder.C = null;
    }
    // The socket factory and trust manager are set together so the certificate chain cleaner built
    // next matches them.
    clientBuilder.p = socketFactory;
    clientBuilder.v = h6.h_2.a.a(trustManager);
    clientBuilder.q = trustManager;
    // A changed pinner also invalidates the cached route state.
    if (!a0.m_2.d(pinner, clientBuilder.u)) {
      clientBuilder.C = null;
    }
    clientBuilder.u = pinner;
    // Interceptors are appended after any already present in the base client.
    for (c6.j interceptor : interceptors) {
      clientBuilder.c_3.add(interceptor);
    }
    for (c6.j interceptor : networkInterceptors) {
      clientBuilder.d.add(interceptor);
    }
    return new c6.k_2(clientBuilder);
  }
}
