package app.ssl;

import com.obvator.core.network.domain.HostOkHttpClientProvider;
import com.obvator.core.network.domain.OkHttpClientProvider;

import java.util.List;

import pinning.PinListProvider;

/**
 * Hands out the host's own client unchanged, so the interceptors and extra pins passed to get are
 * never applied.
 */
public final class HostOkHttpClientAdapter
  implements OkHttpClientProvider
{
  public final HostOkHttpClientProvider provider;

  public HostOkHttpClientAdapter(HostOkHttpClientProvider hostProvider)
  {
    provider = hostProvider;
  }

  @Override
  public final c6.k_2 get(List<? extends c6.j> interceptors, List<? extends c6.j> networkInterceptors, PinListProvider extraPins)
  {
    return provider.getOkHttpClient();
  }
}
