/*
 * Lazy initializer that creates a TLS SSLContext whose only trust manager comes from the settings.
 * The null key managers and null random source fall back to platform defaults.
 */
package app.ssl;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public final class SslContextSupplier
  extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function0
{
  public final DefaultSslSettings sslSettings;

  public SslContextSupplier(DefaultSslSettings settings)
  {
    super(0);
    sslSettings = settings;
  }

  @Override
  public final Object invoke()
  {
    try
    {
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new X509TrustManager[] { sslSettings.trustManager() }, null);
      return context;
    }
    catch (Throwable thrown)
    {
      // Checked exceptions such as NoSuchAlgorithmException or KeyManagementException are rethrown
      // unchanged, even though invoke() declares none.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
