/*
 * Certificate chain cleaner wrapping a TrustRootIndex; equality and hash come only from that
 * index, so two cleaners built over equal indexes compare equal and hash alike.
 */
package app.certs;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateSourceKey extends CertificateChainCleaner {

    public final TrustRootIndex source;

    public CertificateSourceKey(TrustRootIndex source) {
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertificateSourceKey) && kotlin.jvm.internal.Intrinsics.areEqual(((CertificateSourceKey) obj).source, this.source));
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }

    // Cleaning the chain is okhttp's own, over the same trust roots.
    @Override
    public final List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // A new basic cleaner is built on each call and nothing is cached here between calls; an
        // unverifiable chain surfaces from it as SSLPeerUnverifiedException.
        return new BasicCertificateChainCleaner(this.source).clean(chain, hostname);
    }
}
