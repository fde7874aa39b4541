/*
 * Gives access to the SSL context, the security provider installer and the X.509 trust manager
 * used for connections.
 */
package app.ssl;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public abstract interface SslSettings
{
  public abstract SSLContext sslContext();
  
  public abstract ProviderInstaller providerInstaller();
  
  public abstract X509TrustManager trustManager();
}
