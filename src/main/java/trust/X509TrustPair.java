/*
 * Holds an X509TrustManager and an X509TrustManagerExtensions as one value. equals compares both
 * fields, and hashCode combines them as trustManager's hash times 31 plus trustExtensions' hash.
 */
package trust;

import android.net.http.X509TrustManagerExtensions;

import javax.net.ssl.X509TrustManager;

public final class X509TrustPair {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustExtensions;

    public X509TrustPair(X509TrustManager trustManager, X509TrustManagerExtensions trustExtensions) {
        this.trustManager = trustManager;
        this.trustExtensions = trustExtensions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof X509TrustPair)) {
            return false;
        }
        X509TrustPair pair = (X509TrustPair) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.trustManager, pair.trustManager)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.trustExtensions, pair.trustExtensions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null for hashCode, which calls them directly, while equals
        // accepts nulls through Intrinsics.areEqual.
        int result = this.trustManager.hashCode() * 31;
        return this.trustExtensions.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "X509TrustPair(trustManager=" + this.trustManager + ", trustExtensions=" + this.trustExtensions + ")";
    }
}
