/*
 * Kotlin Function0 that returns a new SHA-256 MessageDigest on each invoke. It serves as the lazy
 * initializer of the digest shared by PinningHostnameVerifier. A missing algorithm is rethrown
 * unchecked through sneakyThrow.
 */
package pinning;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Factory extends Lambda implements Function0 {

    @Override
    public final Object invoke() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    public static final Sha256Factory INSTANCE = new Sha256Factory();

    public Sha256Factory() {
        // Zero is the arity passed to Kotlin's Lambda base, matching Function0.
        super(0);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a plain throw, so NoSuchAlgorithmException leaves invoke
        // undeclared.
        throw (T) thrown;
    }

}
