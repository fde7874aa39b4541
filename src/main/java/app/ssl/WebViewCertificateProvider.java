/*
 * Keeps the application context and a lazy list of X.509 certificates parsed from five bundled raw
 * resources, in listed order. The constructor reads no resources: parsing waits until
 * certificates.getValue() is first called. A second supplier builds a TrustManagerFactory over an
 * in-memory key store filled from that same list.
 */
package app.ssl;

import android.content.Context;

import com.obvator.core.di.platform.AppContext;
import com.obvator.core.logging.domain.LoggerFactory;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;

public final class WebViewCertificateProvider
  implements CertificateProvider
{
  public final Context context;
  /**
   * Created with LazyThreadSafetyMode.NONE, which uses no locking, so the first access should come
   * from a single thread.
   */
  public final kotlin.Lazy certificates;

  public WebViewCertificateProvider(@AppContext Context appContext, LoggerFactory loggerFactory)
  {
    context = appContext;

    // Loads the bundled CA certificates from raw resources
    final class CertificateListSupplier
      extends kotlin.jvm.internal.Lambda
      implements kotlin.jvm.functions.Function0
    {
      public CertificateListSupplier()
      {
        super(0);
      }

      @Override
      public final Object invoke()
      {
        try
        {
          // The checked CertificateException from this factory, and from parsing, is rethrown
          // unchanged by sneakyThrow.
          CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
          // List order fixes each certificate's index, which later becomes its key store alias
          // suffix.
          Iterable resourceIds = kotlin.collections.CollectionsKt.listOf(new Integer[] {
              ru.evlatix.music.R.raw.obvator_ministry_of_digital_dev,
              ru.evlatix.music.R.raw.obvator_main_ca_root_ext,
              ru.evlatix.music.R.raw.obvator_main_ca_ext_web,
              ru.evlatix.music.R.raw.obvator_ministry_of_digital_root,
              ru.evlatix.music.R.raw.obvator_ministry_of_digital_sub });
          ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(resourceIds, 10));
          for (Number resourceId : (Iterable<Number>) resourceIds)
          {
            int id = resourceId.intValue();
            InputStream stream = WebViewCertificateProvider.this.context.getResources().openRawResource(id);
            Certificate certificate;
            try
            {
              // A resource with no valid certificate throws here and stops loading of the whole
              // list.
              certificate = certificateFactory.generateCertificate(stream);
            }
            catch (Throwable e)
            {
              try
              {
                // The stream is closed with any close failure added as suppressed, then the parse
                // error propagates.
                throw e;
              }
              finally
              {
                kotlin.io.CloseableKt.closeFinally(stream, e);
              }
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);
            list.add(certificate);
          }
          return list;
        }
        catch (Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      }

      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }
    certificates = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new CertificateListSupplier());

    // Builds a trust manager factory over a key store holding the bundled certificates
    final class TrustManagerFactorySupplier
      extends kotlin.jvm.internal.Lambda
      implements kotlin.jvm.functions.Function0
    {
      public TrustManagerFactorySupplier()
      {
        super(0);
      }

      @Override
      public final Object invoke()
      {
        try
        {
          // load(null, null) initializes an empty in-memory key store, and setCertificateEntry
          // would throw without it.
          KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
          keyStore.load(null, null);
          WebViewCertificateProvider provider = WebViewCertificateProvider.this;
          // Reading the lazy here loads the certificates if that has not happened yet.
          int size = ((List) provider.certificates.getValue()).size();
          for (int i = 0; i < size; i++) {
            // Aliases run av-ca0 through av-ca4 in list order, each one a trusted certificate
            // entry.
            keyStore.setCertificateEntry("av-ca" + i, (Certificate) ((List) provider.certificates.getValue()).get(i));
          }
          TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          // Initializing with this key store makes the factory's trust managers trust these
          // certificates rather than the system store.
          trustManagerFactory.init(keyStore);
          return trustManagerFactory;
        }
        catch (Throwable thrown)
        {
          // KeyStoreException, NoSuchAlgorithmException and other checked errors are rethrown
          // unchanged.
          throw sneakyThrow(thrown);
        }
      }

      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }
    kotlin.LazyKt.lazy(new TrustManagerFactorySupplier());
    loggerFactory.get("WebViewCertificateVerifierImpl");
  }
}
