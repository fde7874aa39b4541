/*
 * Holds certificate PEM texts and an enabled flag, and exposes three lazily built, cached objects:
 * a provider installer, a composite trust manager and a TLS SSLContext. Each getter runs its
 * supplier on first use. The SSL context supplier and the installer both go through
 * trustManager(), so they share one trust manager instance.
 */
package app.ssl;

import com.obvator.core.logging.domain.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DefaultSslSettings
  implements SslSettings
{
  public final List<String> certificatePems;
  public final boolean enabled;
  public final LoggerFactory loggerFactory;
  public final Lazy providerInstallerLazy;
  public final Lazy sslContextLazy;
  public final Lazy trustManagerLazy;

  public DefaultSslSettings(ArrayList pems, boolean isEnabled, LoggerFactory factory)
  {
    certificatePems = pems;
    enabled = isEnabled;
    loggerFactory = factory;
    // The suppliers keep this object and read its fields only when invoked, and none runs during
    // construction. Kotlin's default lazy is synchronized, so each supplier runs once per instance
    // after it succeeds.
    providerInstallerLazy = LazyKt.lazy(new SecurityProviderSupplier(this));
    trustManagerLazy = LazyKt.lazy(new CompositeTrustManagerSupplier(this));
    sslContextLazy = LazyKt.lazy(new SslContextSupplier(this));
  }

  @Override
  public final SSLContext sslContext()
  {
    return (SSLContext)sslContextLazy.getValue();
  }

  @Override
  public final ProviderInstaller providerInstaller()
  {
    return (ProviderInstaller)providerInstallerLazy.getValue();
  }

  @Override
  public final X509TrustManager trustManager()
  {
    return (X509TrustManager)trustManagerLazy.getValue();
  }
}
