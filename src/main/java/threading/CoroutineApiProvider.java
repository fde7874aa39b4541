/*
 * ApiProvider whose get builds a new CoroutineComponent on each call instead of returning a cached
 * one.
 */
package threading;

import com.obvator.core.di.platform.Api;
import com.obvator.core.di.platform.ApiProvider;

public final class CoroutineApiProvider implements ApiProvider {
    public CoroutineApiProvider() {
    }

    @Override
    public final Api get() {
        return new CoroutineComponent();
    }
}
