package threading;

import app.scope.ScopedProvider;

import com.obvator.core.network.domain.OkHttpClientProvider;
import com.obvator.core.network.domain.SslProviderFactory;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Provider;

import pinning.PinListProvider;
import pinning.PinningHostnameVerifier;

/**
 * The network component's bindings built from one other binding, chosen by id: 9 the shared secure
 * client (no extra interceptors or pins), 10 the SSL settings over the bundled certificates plus the
 * platform trust store, 11 the pinning hostname verifier.
 */
public final class SwitchingProvider implements ScopedProvider {
    public final Provider provider;
    public final int id;

    public SwitchingProvider(Provider provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Ids must match the ones the component assigns; any other id throws AssertionError
        // carrying it.
        switch (this.id) {
            case 9:
                // Empty lists and null give the plain client; every consumer of id 9 gets this
                // same configuration.
                return ((OkHttpClientProvider) this.provider.get()).get(Collections.emptyList(), Collections.emptyList(), null);
            case 10:
                // Adding a certificate means adding its raw resource to this list.
                return ((SslProviderFactory) this.provider.get()).get(Arrays.asList(
                        ru.evlatix.music.R.raw.obvator_ministry_of_digital_dev,
                        ru.evlatix.music.R.raw.obvator_main_ca_root_ext,
                        ru.evlatix.music.R.raw.obvator_main_ca_ext_web,
                        ru.evlatix.music.R.raw.obvator_ministry_of_digital_root,
                        ru.evlatix.music.R.raw.obvator_ministry_of_digital_sub), true);
            case 11:
                // A new verifier on each get(), reading its pins through the given provider.
                return new PinningHostnameVerifier((PinListProvider) this.provider.get());
            default:
                throw new AssertionError(this.id);
        }
    }
}
