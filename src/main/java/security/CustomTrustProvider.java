/*
 * JCA provider that answers TrustManagerFactory requests for PKIX and X509 with
 * StoredTrustManagerFactory. That factory takes its trust managers from TrustManagerStore at the
 * moment they are asked for. Once the provider is registered, TrustManagerFactory.getInstance
 * reaches TrustFactoryService.newInstance.
 */
package security;

import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

/**
 * Security provider whose TrustManagerFactory (PKIX and X509) hands out the stored trust managers,
 * whatever key store it is initialised with.
 */
public final class CustomTrustProvider
  extends Provider
{
  public static final String NAME = "ObvaTor Security Provider";

  public CustomTrustProvider()
  {
    super(NAME, "1.0", "Trust managers of the app");
    putService(new TrustFactoryService(this, "PKIX"));
    putService(new TrustFactoryService(this, "X509"));
  }

  static final class TrustFactoryService
    extends Provider.Service
  {
    TrustFactoryService(Provider provider, String algorithm)
    {
      // The class name only describes the service here: newInstance is overridden and builds the
      // factory directly, without reflection.
      super(provider, "TrustManagerFactory", algorithm, StoredTrustManagerFactory.class.getName(), null, null);
    }

    @Override
    public Object newInstance(Object constructorParameter)
    {
      // Each request gets its own factory; the factories hold no state.
      return new StoredTrustManagerFactory();
    }
  }

  public static final class StoredTrustManagerFactory
    extends TrustManagerFactorySpi
  {
    @Override
    protected void engineInit(KeyStore keyStore) {}

    @Override
    protected void engineInit(ManagerFactoryParameters parameters) {}

    @Override
    protected TrustManager[] engineGetTrustManagers()
    {
      ArrayList managers = TrustManagerStore.trustManagers;
      // Copies the store's current list into a new array, so later setTrustManagers calls leave
      // arrays already handed out unchanged; an empty store gives an empty array.
      return (TrustManager[]) managers.toArray(new TrustManager[0]);
    }
  }
}
