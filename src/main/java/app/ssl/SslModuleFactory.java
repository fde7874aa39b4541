package app.ssl;

import android.content.Context;

import app.scope.ScopedProvider;
import com.obvator.core.logging.domain.LoggerFactory;

/**
 * Picks the object to build from the id; the two providers share their dependencies.
 */
public final class SslModuleFactory
  implements ScopedProvider
{
  public final p2.a_2 contextProvider;
  public final p2.a_2 loggerFactoryProvider;
  public final int providerId;

  public SslModuleFactory(p2.a_2 contexts, p2.a_2 loggerFactories, int id)
  {
    providerId = id;
    contextProvider = contexts;
    loggerFactoryProvider = loggerFactories;
  }

  @Override
  public final Object get()
  {
    int id = providerId;
    p2.a_2 loggerFactories = loggerFactoryProvider;
    p2.a_2 contexts = contextProvider;
    switch (id)
    {
      // Id 0 yields the raw resource SSL factory; any other id yields the certificate provider.
      case 0:
      {
        Context context = (Context) contexts.get();
        LoggerFactory factory = (LoggerFactory) loggerFactories.get();
        return new RawResourceSslProviderFactory(context, factory);
      }
      default:
      {
        Context context = (Context) contexts.get();
        LoggerFactory factory = (LoggerFactory) loggerFactories.get();
        return new WebViewCertificateProvider(context, factory);
      }
    }
  }
}
