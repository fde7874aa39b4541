/*
 * Immutable pin holding a hostname pattern and a base64 SHA-256 hash, plus a printable form built
 * once in the constructor. Equality and hashing use only the pattern and the hash, since pinString
 * is derived from the hash.
 */
package pinning;

import analytics.AnalyticsUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Sha256Pin implements Pin {

    public final String hostnamePattern;

    public final String hash;

    public final String pinString;

    public Sha256Pin(String hostnamePattern, String hash) {

        this.hostnamePattern = hostnamePattern;
        this.hash = hash;
        // For hash "abc" this gives "sha256/abc". A null hash throws NullPointerException here.
        this.pinString = "sha256/".concat(hash);
    }

    @Override
    public String getHash() {
        return hash;
    }

    @Override
    public String getHostnamePattern() {
        return hostnamePattern;
    }

    @Override
    public String getPinString() {
        return pinString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Sha256Pin)) {
            return false;
        } else {
            Sha256Pin other = (Sha256Pin) obj;
            // Intrinsics.areEqual treats two nulls as equal, so this comparison is null-safe.
            if (!Intrinsics.areEqual(this.hostnamePattern, other.hostnamePattern)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hash, other.hash)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int patternHash = this.hostnamePattern.hashCode();
        int hashHash = this.hash.hashCode();
        // Combines the two field hashes as 31 * pattern + hash, matching the fields equals
        // compares. A null pattern would throw here.
        return 31 * patternHash + hashHash;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("PinSha256(hostnamePattern=").append(this.hostnamePattern).append(", hash=");
        // Produces "PinSha256(hostnamePattern=..., hash=...)", and the closing parenthesis is
        // appended last.
        return AnalyticsUtils.appendAndBuild(builder, this.hash, ')');
    }
}
