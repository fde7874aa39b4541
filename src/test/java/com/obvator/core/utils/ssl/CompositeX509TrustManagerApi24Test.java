/*
 * Tests CompositeX509TrustManagerApi24 with two self-signed RSA certificates that keytool
 * generates once per class into a temporary folder. The manager gets the bundled certificate as
 * PEM text and QuietLoggerFactory for its logging. Its boolean argument adds a second trust
 * manager, which the test names call the platform store. Checks must accept the bundled
 * certificate and reject the other with CertificateException. With no certificate and no extra
 * manager, they must reject everything.
 */
package com.obvator.core.utils.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompositeX509TrustManagerApi24Test {

    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both certificates are made once in makeCertificates and shared by all tests, since each one
     * costs a keytool run.
     */
    private static X509Certificate bundled;
    private static X509Certificate stranger;

    @BeforeClass
    public static void makeCertificates() throws Exception {
        bundled = selfSigned("bundled");
        stranger = selfSigned("stranger");
    }

    @Test
    public void acceptsWhatTheBundledCertificatesTrustAndRejectsTheRest() throws Exception {
        CompositeX509TrustManagerApi24 manager = new CompositeX509TrustManagerApi24(
                Collections.singletonList(pem(bundled)), false, QuietLoggerFactory.INSTANCE);

        // A one-element chain holding the bundled certificate passes, while the same chain with
        // the other certificate must throw.
        manager.checkServerTrusted(new X509Certificate[] {bundled}, "RSA");
        assertThrows(CertificateException.class,
                () -> manager.checkServerTrusted(new X509Certificate[] {stranger}, "RSA"));
        // Without the extra manager, the accepted issuers are exactly the bundled certificate.
        assertEquals(Collections.singletonList(bundled), Arrays.asList(manager.getAcceptedIssuers()));
    }

    @Test
    public void withThePlatformStoreTheBundledCertificatesStillCountAndStrangersDoNot() throws Exception {
        CompositeX509TrustManagerApi24 manager = new CompositeX509TrustManagerApi24(
                Collections.singletonList(pem(bundled)), true, QuietLoggerFactory.INSTANCE);

        // With true, a second trust manager is added next to the one for the bundled certificates,
        // making two.
        assertEquals(2, manager.getTrustManagers().size());
        manager.checkServerTrusted(new X509Certificate[] {bundled}, "RSA");
        assertThrows(CertificateException.class,
                () -> manager.checkServerTrusted(new X509Certificate[] {stranger}, "RSA"));
        // More than one issuer shows that the extra manager's issuers are merged with the bundled
        // one.
        assertTrue(manager.getAcceptedIssuers().length > 1);
    }

    @Test
    public void withoutAnyTrustManagerEverythingIsRejected() {
        CompositeX509TrustManagerApi24 manager = new CompositeX509TrustManagerApi24(
                Collections.emptyList(), false, QuietLoggerFactory.INSTANCE);

        assertThrows(CertificateException.class,
                () -> manager.checkServerTrusted(new X509Certificate[] {bundled}, "RSA"));
    }

    private static String pem(X509Certificate certificate) throws Exception {
        // Standard PEM: the DER bytes as Base64 in 64-character lines, between BEGIN and END
        // CERTIFICATE lines.
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(certificate.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    // A self-signed certificate made by the JDK's keytool into a fresh PKCS12 store.
    private static X509Certificate selfSigned(String name) throws Exception {
        File store = new File(tmp.getRoot(), name + ".p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", name, "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=" + name, "-ext", "bc:c",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, so keytool cannot block on a full
        // pipe.
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        // The certificate is read back under the alias it was generated with.
        return (X509Certificate) keyStore.getCertificate(name);
    }
}
