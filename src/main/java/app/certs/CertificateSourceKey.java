package app.certs;

import a0.m_2;

import androidx.fragment.app.k_2;

/**
 * Map key wrapping a certificate source; two keys match when their sources are equal.
 */
public final class CertificateSourceKey extends k_2 {

    public final CertificateSource source;

    public CertificateSourceKey(CertificateSource source) {
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is decided only by the wrapped source, matching hashCode below.
        return obj == this || ((obj instanceof CertificateSourceKey) && m_2.d(((CertificateSourceKey) obj).source, this.source));
    }

    @Override
    public final int hashCode() {
        // Must stay consistent with equals, which compares only the source.
        return this.source.hashCode();
    }
}
