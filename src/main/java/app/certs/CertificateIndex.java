/*
 * Index of trusted CA certificates keyed by subject principal, used to find a certificate's issuer
 * while a chain is cleaned. The constructor groups the certificates once. findByIssuerAndSignature
 * looks up the group for the issuer and returns the first member whose key verifies the signature.
 */
package app.certs;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateIndex implements TrustRootIndex {

    public final LinkedHashMap certsByPrincipal;

    public CertificateIndex(X509Certificate... certificates) {
        // Insertion-ordered map from principal to a LinkedHashSet, so equal certificates collapse
        // into one entry and search order follows argument order; no arguments gives an empty
        // index.
        LinkedHashMap certsByPrincipal = new LinkedHashMap();

        for (X509Certificate cert : certificates) {
            X500Principal principal = cert.getSubjectX500Principal();
            Object value = certsByPrincipal.get(principal);
            if (value == null) {
                value = new LinkedHashSet();
                certsByPrincipal.put(principal, value);
            }

            ((Set) value).add(cert);
        }

        this.certsByPrincipal = certsByPrincipal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof CertificateIndex) {
            // Two indexes are equal when they map the same principals to equal certificate sets.
            return kotlin.jvm.internal.Intrinsics.areEqual(((CertificateIndex) obj).certsByPrincipal, this.certsByPrincipal);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.certsByPrincipal.hashCode();
    }

    // The CA of the certificate's issuer whose key verifies the certificate's signature, if any.
    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Set set = (Set) this.certsByPrincipal.get(cert.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        // Candidates are tried in insertion order; a failed verify throws and moves on to the next
        // candidate.
        for (Object candidate : set) {
            X509Certificate ca = (X509Certificate) candidate;
            try {
                cert.verify(ca.getPublicKey());
                return ca;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
