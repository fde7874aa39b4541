/*
 * Adapts a host client source to OkHttpClientProvider by returning the host's client.
 */
package app.ssl;

import com.obvator.core.network.domain.HostOkHttpClientProvider;
import com.obvator.core.network.domain.OkHttpClientProvider;

import java.util.List;

import pinning.PinListProvider;

public final class HostOkHttpClientAdapter
  implements OkHttpClientProvider
{
  public final HostOkHttpClientProvider provider;

  public HostOkHttpClientAdapter(HostOkHttpClientProvider hostProvider)
  {
    provider = hostProvider;
  }

  @Override
  public final okhttp3.OkHttpClient get(List<? extends okhttp3.Interceptor> interceptors, List<? extends okhttp3.Interceptor> networkInterceptors, PinListProvider extraPins)
  {
    // The interceptor lists and extra pins are ignored, so callers get the host client's
    // configuration whatever they pass.
    return provider.getOkHttpClient();
  }
}
