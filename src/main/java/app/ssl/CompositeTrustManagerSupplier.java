/*
 * Lazy initializer that builds the composite trust manager from the settings' PEM texts, enabled
 * flag and logger factory. DefaultSslSettings runs it on the first trustManager() call.
 */
package app.ssl;

import com.obvator.core.utils.ssl.CompositeX509TrustManagerApi24;

public final class CompositeTrustManagerSupplier
  extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function0
{
  public final DefaultSslSettings sslSettings;

  public CompositeTrustManagerSupplier(DefaultSslSettings settings)
  {
    super(0);
    sslSettings = settings;
  }

  @Override
  public final Object invoke()
  {
    return new CompositeX509TrustManagerApi24(sslSettings.certificatePems, sslSettings.enabled, sslSettings.loggerFactory);
  }
}
