package app.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.LazyKt;

import org.junit.After;
import org.junit.Test;

public class TrustProviderInstallerTest {

    private static final String NAME = "ObvaTor Security Provider";

    @After
    public void tearDown() {
        Security.removeProvider(NAME);
    }

    @Test
    public void installPutsTheAppProviderFirstAndItsFactoryGivesTheAppTrustManager() throws Exception {
        X509TrustManager first = new NoTrust();
        new TrustProviderInstaller(LazyKt.lazyOf(first)).install();
        X509TrustManager second = new NoTrust();
        new TrustProviderInstaller(LazyKt.lazyOf(second)).install();

        Provider[] providers = Security.getProviders();
        assertEquals(NAME, providers[0].getName());
        assertEquals(1, Arrays.stream(providers).filter(p -> NAME.equals(p.getName())).count());

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((java.security.KeyStore) null);
        assertEquals(NAME, factory.getProvider().getName());
        assertArrayEquals(new TrustManager[] {second}, factory.getTrustManagers());
    }

    private static final class NoTrust implements X509TrustManager {
        @Override public void checkClientTrusted(X509Certificate[] chain, String authType) {}
        @Override public void checkServerTrusted(X509Certificate[] chain, String authType) {}
        @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    }
}
