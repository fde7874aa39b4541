/*
 * Construction builds the list of delegate trust managers once; every check then goes through
 * checkAny, which tries them in list order, so the bundled certificates are consulted before the
 * platform store. The socket and engine overloads pass their extra argument on only to delegates
 * that accept it. getAcceptedIssuers joins all delegates' issuers. The companion builds the key
 * store from PEM text and creates each delegate from a platform TrustManagerFactory.
 */
package com.obvator.core.utils.ssl

import com.obvator.core.logging.domain.LoggerFactory
import java.io.ByteArrayInputStream
import java.net.Socket
import java.security.KeyStore
import java.security.Security
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLEngine
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager
import security.CustomTrustProvider

/**
 * One trust manager over the bundled PEM certificates and, when includeDefaultTrustStore is set,
 * the platform's trust store: a chain is trusted when any of them trusts it.
 *
 * The trust managers are built at construction from the platform's TrustManagerFactory (never
 * from the app's own provider, which hands out this manager).
 */
class CompositeX509TrustManagerApi24(
    certificatePems: List<String>,
    includeDefaultTrustStore: Boolean,
    loggerFactory: LoggerFactory,
) : X509ExtendedTrustManager() {

    private val logger = loggerFactory.get("CompositeX509TrustManager")

    /**
     * Bundled certificates first, platform store second; with no PEMs and the flag off the list is
     * empty, and every check then throws.
     */
    val trustManagers: List<X509TrustManager> = buildList {
        if (certificatePems.isNotEmpty()) {
            // All PEMs go into one key store, so one delegate covers every bundled certificate.
            add(trustManagerOf(keyStoreOf(certificatePems)))
        }
        if (includeDefaultTrustStore) {
            add(trustManagerOf(null))
        }
    }

    init {
        logger.d { "Trust managers: ${certificatePems.size} bundled PEMs, platform store $includeDefaultTrustStore" }
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        checkAny { it.checkClientTrusted(chain, authType) }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        checkAny { it.checkServerTrusted(chain, authType) }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket?) =
        checkAny {
            // A delegate that is not an X509ExtendedTrustManager gets the plain overload, and the
            // socket is dropped for it.
            if (it is X509ExtendedTrustManager) it.checkClientTrusted(chain, authType, socket)
            else it.checkClientTrusted(chain, authType)
        }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket?) =
        checkAny {
            if (it is X509ExtendedTrustManager) it.checkServerTrusted(chain, authType, socket)
            else it.checkServerTrusted(chain, authType)
        }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine?) =
        checkAny {
            if (it is X509ExtendedTrustManager) it.checkClientTrusted(chain, authType, engine)
            else it.checkClientTrusted(chain, authType)
        }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine?) =
        checkAny {
            if (it is X509ExtendedTrustManager) it.checkServerTrusted(chain, authType, engine)
            else it.checkServerTrusted(chain, authType)
        }

    /**
     * Issuers of all delegates are joined as they are; a CA present both bundled and in the
     * platform store appears twice.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> =
        trustManagers.flatMap { it.acceptedIssuers.asList() }.toTypedArray()

    // Returns at the first manager that trusts the chain; otherwise throws the first rejection with
    // the others attached.
    private fun checkAny(check: (X509TrustManager) -> Unit) {
        var failure: CertificateException? = null
        for (trustManager in trustManagers) {
            // Only a CertificateException moves on to the next delegate; any other exception
            // leaves at once, without trying the rest.
            try {
                check(trustManager)
                return
            } catch (e: CertificateException) {
                // With two delegates that both reject, the first exception is thrown and the
                // second is suppressed inside it.
                if (failure == null) failure = e else failure.addSuppressed(e)
            }
        }
        // Reached with no failure only when the list is empty.
        val error = failure ?: CertificateException("No trust manager to check the chain")
        logger.w(error) { "No trust manager trusts the chain" }
        throw error
    }

    private companion object {

        fun keyStoreOf(certificatePems: List<String>): KeyStore {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null data initializes an empty store; a KeyStore must be loaded before
            // entries can be set.
            keyStore.load(null, null)
            // The index runs across all PEMs, so aliases never collide: PEMs holding two and one
            // certificates give ca0, ca1 and ca2.
            var index = 0
            for (pem in certificatePems) {
                // One PEM string may hold several certificates, and each is added; malformed text
                // throws from the factory.
                for (certificate in certificateFactory.generateCertificates(ByteArrayInputStream(pem.toByteArray()))) {
                    keyStore.setCertificateEntry("ca" + index++, certificate)
                }
            }
            return keyStore
        }

        // A null key store gives the platform's trust store.
        fun trustManagerOf(keyStore: KeyStore?): X509TrustManager {
            val factory = platformTrustManagerFactory()
            factory.init(keyStore)
            // Takes the first X509 manager the factory offers, and throws if it offers none.
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        fun platformTrustManagerFactory(): TrustManagerFactory {
            val algorithm = TrustManagerFactory.getDefaultAlgorithm()
            // Picks the first provider in priority order that offers the default algorithm and is
            // not the app's own trust provider.
            val provider = Security.getProviders().firstOrNull {
                it.name != CustomTrustProvider.NAME && it.getService("TrustManagerFactory", algorithm) != null
            }
            // With no such provider, the lookup by algorithm alone is used.
            return if (provider != null) TrustManagerFactory.getInstance(algorithm, provider)
            else TrustManagerFactory.getInstance(algorithm)
        }
    }
}
