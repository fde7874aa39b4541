/*
 * Lazy initializer for the provider installer. It passes a lazy view of the settings' trust
 * manager, so that trust manager is resolved only when install() runs.
 */
package app.ssl;

public final class SecurityProviderSupplier
  extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function0
{
  public final DefaultSslSettings sslSettings;

  public SecurityProviderSupplier(DefaultSslSettings settings)
  {
    super(0);
    sslSettings = settings;
  }

  @Override
  public final Object invoke()
  {
    return new TrustProviderInstaller(kotlin.LazyKt.lazy(new TrustManagerSupplier(sslSettings)));
  }
}
