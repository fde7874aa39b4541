/*
 * Builds a new object on each get() from the context and logger factory providers, and providerId
 * chooses which kind. Wrapping it with DoubleCheckProvider.of caches the first one.
 */
package app.ssl;

import android.content.Context;

import app.scope.ScopedProvider;
import com.obvator.core.logging.domain.LoggerFactory;

public final class SslModuleFactory
  implements ScopedProvider
{
  public final javax.inject.Provider contextProvider;
  public final javax.inject.Provider loggerFactoryProvider;
  public final int providerId;

  public SslModuleFactory(javax.inject.Provider contexts, javax.inject.Provider loggerFactories, int id)
  {
    providerId = id;
    contextProvider = contexts;
    loggerFactoryProvider = loggerFactories;
  }

  @Override
  public final Object get()
  {
    switch (providerId)
    {
      // Id 0 gives the raw-resource SSL factory. Every other id, not just 1, reaches the default
      // branch and gives the bundled-certificate provider.
      case 0:
      {
        Context context = (Context) contextProvider.get();
        LoggerFactory factory = (LoggerFactory) loggerFactoryProvider.get();
        return new RawResourceSslProviderFactory(context, factory);
      }
      default:
      {
        Context context = (Context) contextProvider.get();
        LoggerFactory factory = (LoggerFactory) loggerFactoryProvider.get();
        return new WebViewCertificateProvider(context, factory);
      }
    }
  }
}
