package app.ssl;

/**
 * Lazy supplier for the settings' trust manager, used by the provider installer.
 */
public final class TrustManagerSupplier
  extends a3.k_2
  implements z2.a_2
{
  public final DefaultSslSettings sslSettings;

  public TrustManagerSupplier(DefaultSslSettings settings)
  {
    super(0);
    sslSettings = settings;
  }

  @Override
  public final Object n()
  {
    return sslSettings.trustManager();
  }
}
