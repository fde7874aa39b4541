/*
 * Adds public-key pinning on top of the platform's default hostname check. verify runs the default
 * verifier first, then keeps the pins whose pattern matches the host. When at least one pin
 * matches, the connection passes only if some peer certificate's SHA-256 public-key digest equals
 * a pin's base64-decoded hash. Pins come from the provider on every call. A single lazily created
 * MessageDigest from Sha256Factory is shared, and access to it is synchronized.
 */
package pinning;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class PinningHostnameVerifier implements PinnedHostnameVerifier {

    public final PinListProvider pinProvider;
    public final HostnameVerifier defaultVerifier;
    public static final Lazy digester;

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean result = true;

        // A host the default verifier rejects fails here, before any pin is looked at.
        if (!this.defaultVerifier.verify(hostname, session)) {
            return false;
        } else {
            // The provider is asked afresh on each call, so changes in its list take effect on the
            // next handshake.
            Iterable<? extends Pin> pins = this.pinProvider.get();
            Collection<Pin> matchingPins = new ArrayList<>();

            for (Pin pin : pins) {
                String pattern = pin.getHostnamePattern();
                boolean matches;
                if (!pattern.startsWith("**.")) {
                    if (!pattern.startsWith("*.")) {
                        // A plain pattern must equal the hostname exactly, with case counting.
                        matches = Intrinsics.areEqual(hostname, pattern);
                    } else {
                        // "*." covers exactly one label in front of the suffix
                        int suffixLength = pattern.length() - 1;
                        // For pattern "*.example.com" the length is 13 and the suffix length 12,
                        // so host "a.example.com" starts its suffix at 1. The region
                        // ".example.com" matches and lastIndexOf('.', 0) is -1, so it matches. For
                        // "b.a.example.com" the dot at 1 rejects it.
                        int suffixStartIndex = hostname.length() - suffixLength;
                        // A host shorter than the suffix gives a negative start, which fails the
                        // region check, so "example.com" itself is not covered by "*.example.com".
                        if (StringsKt.regionMatches(hostname, suffixStartIndex, pattern, 1, suffixLength, false) && hostname.lastIndexOf('.', suffixStartIndex - 1) == -1) {
                            matches = true;
                        } else {
                            matches = false;
                        }
                    }
                } else {
                    // "**." covers the domain itself and subdomains of any depth
                    byte patternOffset = 3;
                    byte prefixLength = 3;
                    // For "**.example.com" the suffix is "example.com" (11 chars). Host
                    // "example.com" starts at 0 and matches, and "a.b.example.com" matches because
                    // of the '.' at 3. "badexample.com" is rejected because the char before its
                    // suffix is 'd'.
                    int suffixLength = pattern.length() - prefixLength;
                    int suffixStartIndex = hostname.length() - suffixLength;
                    if (StringsKt.regionMatches(hostname, suffixStartIndex, pattern, patternOffset, suffixLength, false)) {
                        matches = true;
                        if (suffixStartIndex != 0 && hostname.charAt(suffixStartIndex - 1) != '.') {
                            matches = false;
                        }
                    } else {
                        matches = false;
                    }
                }
                if (matches) {
                    matchingPins.add(pin);
                }
            }


            // Without pins for this host, the default verification is enough
            if (!matchingPins.isEmpty()) {
                Certificate[] peerCertificates;
                try {
                    peerCertificates = session.getPeerCertificates();
                } catch (SSLPeerUnverifiedException e) {
                    // An unverified peer propagates this exception out of verify instead of
                    // returning false.
                    throw sneakyThrow(e);
                }
                int certificateCount = peerCertificates.length;
                int index = 0;

                boolean anyMatch;
                while (true) {
                    if (index >= certificateCount) {
                        anyMatch = false;
                        break;
                    }

                    // Every peer certificate is assumed to be an X509Certificate, and any other
                    // type fails this cast.
                    X509Certificate x509Certificate = (X509Certificate) peerCertificates[index];
                    boolean matched = false;
                    if (!matchingPins.isEmpty()) {
                        Iterator pinIterator = matchingPins.iterator();

                        while (true) {
                            if (pinIterator.hasNext()) {
                                Pin pin = (Pin) pinIterator.next();
                                byte[] computedHash;
                                if (pin instanceof Sha256Pin) {
                                    MessageDigest digest = (MessageDigest) PinningHostnameVerifier.digester.getValue();
                                    byte[] encodedKey = x509Certificate.getPublicKey().getEncoded();
                                    // The one digest is shared by every verifying thread.
                                    synchronized (digest) {
                                        computedHash = digest.digest(encodedKey);
                                    }
                                } else {
                                    // A pin type other than Sha256Pin is compared against an empty
                                    // array.
                                    computedHash = new byte[0];
                                }

                                // The hash is decoded again on each comparison, and Android's
                                // Base64 throws IllegalArgumentException for malformed input.
                                byte[] pinnedHash = Base64.decode(pin.getHash(), Base64.DEFAULT);
                                if (!Arrays.equals(pinnedHash, computedHash)) {
                                    // Goes on to the next pin. When the pins run out, matched
                                    // stays false and this certificate fails.
                                    continue;
                                }

                                matched = true;
                            } else {
                                matched = false;
                            }
                            break;
                        }
                    }
                    // One certificate anywhere in the chain matching one pin is enough, whatever
                    // its position.
                    if (matched) {
                        anyMatch = true;
                        break;
                    }

                    ++index;
                }

                if (!anyMatch) {
                    // Reached only when the host had pins and no certificate matched any of them.
                    result = false;
                }
            }

            return result;
        }

    }

    public PinningHostnameVerifier(PinListProvider pinProvider) {
        this.pinProvider = pinProvider;
        // The default verifier is captured here, so a later change to HttpsURLConnection's default
        // does not affect this instance.
        this.defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the checked exception is thrown without wrapping. The return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // Kotlin's lazy is synchronized by default, so the digest is created once, on the first
        // Sha256Pin comparison.
        digester = LazyKt.lazy(Sha256Factory.INSTANCE);
    }
}
