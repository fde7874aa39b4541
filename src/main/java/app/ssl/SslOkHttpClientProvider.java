/*
 * Builds a new OkHttpClient on each call from a shared base client through a copying builder. It
 * sets the TLS socket factory and trust manager from SslSettings, and a certificate pinner made
 * from the base pins plus any extra pins. Caller interceptors are appended after those copied from
 * the base client.
 */
package app.ssl;

import com.obvator.core.network.domain.OkHttpClientProvider;

import java.util.LinkedHashSet;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import pinning.Pin;
import pinning.PinListProvider;

public final class SslOkHttpClientProvider
  implements OkHttpClientProvider
{
  public final OkHttpClient baseClient;
  public final PinListProvider basePins;
  public final SslSettings sslSettings;

  public SslOkHttpClientProvider(PinListProvider pinListProvider, SslSettings settings, OkHttpClient client)
  {
    basePins = pinListProvider;
    sslSettings = settings;
    baseClient = client;
  }

  @Override
  public final OkHttpClient get(List<? extends Interceptor> interceptors, List<? extends Interceptor> networkInterceptors, PinListProvider extraPins)
  {
    // The LinkedHashSet drops pins that are equal to one already added and keeps first-seen order,
    // with base pins first.
    LinkedHashSet pins = new LinkedHashSet<>();
    pins.addAll(basePins.get());
    if (extraPins != null) {
      pins.addAll(extraPins.get());
    }
    CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
    for (Pin pin : (LinkedHashSet<Pin>) pins)
    {
      pinnerBuilder.getPins().add(new CertificatePinner.Pin(pin.getHostnamePattern(), pin.getPinString()));
    }
    // This pinner replaces any pinner on the base client rather than merging with it, and an empty
    // pin set means no pinning. The null second argument is the certificate chain cleaner.
    CertificatePinner pinner = new CertificatePinner(kotlin.collections.CollectionsKt.toSet(pinnerBuilder.getPins()), null);
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(baseClient);
    // With DefaultSslSettings, the first call here triggers lazy creation of the trust manager and
    // SSL context.
    SSLSocketFactory socketFactory = sslSettings.sslContext().getSocketFactory();
    X509TrustManager trustManager = sslSettings.trustManager();
    // Cached route state is dropped whenever the TLS setup changes
    // The socket factory and trust manager are set together so the certificate chain cleaner built
    // next matches them.
    clientBuilder.sslSocketFactory(socketFactory, trustManager);
    clientBuilder.certificatePinner(pinner);
    // In OkHttp, application interceptors run once per call and network interceptors run for each
    // network request.
    for (Interceptor interceptor : interceptors) {
      clientBuilder.addInterceptor(interceptor);
    }
    for (Interceptor interceptor : networkInterceptors) {
      clientBuilder.addNetworkInterceptor(interceptor);
    }
    return new OkHttpClient(clientBuilder);
  }
}
