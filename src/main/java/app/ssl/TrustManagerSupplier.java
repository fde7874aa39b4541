/*
 * Lazy initializer that returns the settings' own cached trust manager, so the installer shares
 * that instance instead of building another.
 */
package app.ssl;

public final class TrustManagerSupplier
  extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function0
{
  public final DefaultSslSettings sslSettings;

  public TrustManagerSupplier(DefaultSslSettings settings)
  {
    super(0);
    sslSettings = settings;
  }

  @Override
  public final Object invoke()
  {
    return sslSettings.trustManager();
  }
}
