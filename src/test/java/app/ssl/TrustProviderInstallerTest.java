/*
 * Checks what installing the provider from DefaultSslSettings does to the JVM's security
 * providers. It puts a provider named NAME at the front of the list, and a repeat install still
 * leaves only one such provider. The default TrustManagerFactory then comes from that provider and
 * returns the settings' own composite trust manager. Security providers are global to the JVM, so
 * tearDown removes this one to keep other tests on the platform providers.
 */
package app.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvator.core.utils.ssl.CompositeX509TrustManagerApi24;
import com.obvator.core.utils.ssl.QuietLoggerFactory;

import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;

public class TrustProviderInstallerTest {

    /**
     * Must equal the name the installer gives its provider, since both the assertions and tearDown
     * look it up by this string.
     */
    private static final String NAME = "ObvaTor Security Provider";

    @After
    public void tearDown() {
        // Removing a name that is not registered does nothing, so tearDown is harmless even if the
        // test failed before installing.
        Security.removeProvider(NAME);
    }

    @Test
    public void installPutsTheAppProviderFirstAndItsFactoryGivesTheCompositeTrustManager() throws Exception {
        new DefaultSslSettings(new ArrayList(), true, QuietLoggerFactory.INSTANCE).providerInstaller().install();
        // A second install (new settings) replaces the first provider rather than adding another.
        DefaultSslSettings settings = new DefaultSslSettings(new ArrayList(), true, QuietLoggerFactory.INSTANCE);
        settings.providerInstaller().install();

        Provider[] providers = Security.getProviders();
        // Position 0 means this provider is asked first whenever a service such as a
        // TrustManagerFactory is looked up by algorithm.
        assertEquals(NAME, providers[0].getName());
        // Exactly one match shows the second install replaced the first instead of adding a second
        // copy.
        assertEquals(1, Arrays.stream(providers).filter(p -> NAME.equals(p.getName())).count());

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore asks the factory for its default trust source.
        factory.init((KeyStore) null);
        assertEquals(NAME, factory.getProvider().getName());
        // The factory hands back the trust manager of the settings installed last, not of the
        // first.
        assertArrayEquals(new TrustManager[] {settings.trustManager()}, factory.getTrustManagers());
        // Built from the platform's factory, not from the app's own provider.
        CompositeX509TrustManagerApi24 composite = (CompositeX509TrustManagerApi24) settings.trustManager();
        // The composite wraps one manager taken from the platform's factory.
        assertEquals(1, composite.getTrustManagers().size());
        assertTrue(!(composite.getTrustManagers().get(0) instanceof CompositeX509TrustManagerApi24));
    }
}
