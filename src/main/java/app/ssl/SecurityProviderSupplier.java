package app.ssl;

/**
 * Lazy supplier for an installer whose trust manager is itself read lazily.
 */
public final class SecurityProviderSupplier
  extends a3.k_2
  implements z2.a_2
{
  public final DefaultSslSettings sslSettings;

  public SecurityProviderSupplier(DefaultSslSettings settings)
  {
    super(0);
    sslSettings = settings;
  }

  @Override
  public final Object n()
  {
    return new TrustProviderInstaller(new q2.j<>(new TrustManagerSupplier(sslSettings)));
  }
}
