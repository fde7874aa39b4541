// Stand-in for androidx.core.provider.FontRequest (androidx.core, an .aar this build cannot use):
// the downloadable-font query a font-family resource names; only the constructor is called.
package androidx.core.provider;

import java.util.List;

public final class FontRequest {
    private final String mProviderAuthority;
    private final String mProviderPackage;
    private final String mQuery;
    private final List<List<byte[]>> mCertificates;

    /**
     * No null checks here; AndroidX rejects null arguments.
     */
    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.mProviderAuthority = providerAuthority;
        this.mProviderPackage = providerPackage;
        this.mQuery = query;
        this.mCertificates = certificates;
    }
}
