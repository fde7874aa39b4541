/*
 * Registers the trust manager in a shared store, then inserts a custom security provider at top
 * priority.
 */
package app.ssl;

import java.security.Provider;
import java.security.Security;
import java.util.Collections;

import javax.net.ssl.X509TrustManager;

import kotlin.Lazy;

import security.CustomTrustProvider;
import security.TrustManagerStore;

public final class TrustProviderInstaller
  implements ProviderInstaller
{
  public final Lazy<X509TrustManager> trustManagerLazy;

  public TrustProviderInstaller(Lazy trustManager)
  {
    trustManagerLazy = trustManager;
  }

  @Override
  public final void install()
  {
    // Locking on the class makes remove, store update and insert one step across all instances.
    synchronized (TrustProviderInstaller.class)
    {
      Provider existing = Security.getProvider("ObvaTor Security Provider");
      if (existing != null) {
        // Removing a provider with the same name first keeps repeated install() calls from
        // stacking. Without it, insertProviderAt would return -1 and skip the insert.
        Security.removeProvider(existing.getName());
      }
      // The lazy trust manager is resolved here on the first install(), before the provider is
      // inserted.
      TrustManagerStore.Companion.setTrustManagers(Collections.singletonList(trustManagerLazy.getValue()));
      Security.insertProviderAt(new CustomTrustProvider(), 1);
    }
  }
}
