/*
 * Reads each listed raw resource as UTF-8 text, drops empty texts and builds DefaultSslSettings
 * from the rest with the given enabled flag. Resources are read eagerly here, while the trust
 * manager and SSL context are built only when the settings are first used.
 */
package app.ssl;

import android.content.Context;

import com.obvator.core.di.platform.AppContext;
import com.obvator.core.logging.domain.LoggerFactory;
import com.obvator.core.network.domain.SslProviderFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RawResourceSslProviderFactory
  implements SslProviderFactory
{
  public final Context context;
  public final LoggerFactory loggerFactory;

  public RawResourceSslProviderFactory(@AppContext Context appContext, LoggerFactory factory)
  {
    context = appContext;
    loggerFactory = factory;
  }

  @Override
  public final DefaultSslSettings get(List resourceIds, boolean enabled)
  {
    // The initial capacity is the list size when resourceIds is a Collection, otherwise 10.
    ArrayList pems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(resourceIds, 10));
    Iterator iterator = resourceIds.iterator();
    while (iterator.hasNext())
    {
      // Each element must be a Number holding a resource id; any other type fails with
      // ClassCastException.
      int resourceId = ((Number) iterator.next()).intValue();
      InputStream stream = context.getResources().openRawResource(resourceId);
      String text;
      try
      {
        Charset charset = kotlin.text.Charsets.UTF_8;
        text = kotlin.io.TextStreamsKt.readText(new InputStreamReader(stream, charset));
      }
      catch (Throwable e)
      {
        try
        {
          // If reading fails, the stream is still closed, a close failure is added as suppressed,
          // and the original error propagates, so no settings are built.
          throw e;
        }
        finally
        {
          kotlin.io.CloseableKt.closeFinally(stream, e);
        }
      }
      kotlin.io.CloseableKt.closeFinally(stream, null);
      pems.add(text);
    }
    ArrayList nonEmptyPems = new ArrayList<>();
    for (Object pem : pems)
    {
      // A zero-length text is skipped and the order of the others is kept. For example, ids [a, b,
      // c] with b empty give [textA, textC].
      if (((String) pem).length() > 0) {
        nonEmptyPems.add(pem);
      }
    }
    return new DefaultSslSettings(nonEmptyPems, enabled, loggerFactory);
  }
}
