/*
 * Marker type: a HostnameVerifier with no added methods.
 */
package pinning;

import javax.net.ssl.HostnameVerifier;

public interface PinnedHostnameVerifier extends HostnameVerifier {

}
