package security.trust

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

abstract class CertificateChainCleaner {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object Factory {
        // Construction is delegated to OkHttp's platform cleaner, so callers depend only on this
        // abstract type and the trust manager they pass.
        fun create(trustManager: X509TrustManager): CertificateChainCleaner {
            val cleaner = Platform.get().buildCertificateChainCleaner(trustManager)
            return object : CertificateChainCleaner() {
                override fun clean(chain: List<Certificate>, hostname: String) = cleaner.clean(chain, hostname)
            }
        }
    }

}
