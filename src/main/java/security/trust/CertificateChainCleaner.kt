package security.trust

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import app.security.k_2

abstract class CertificateChainCleaner {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object Factory {
        // Construction is delegated through k_2.a.g(), so callers depend only on this abstract
        // type and the trust manager they pass.
        fun create(trustManager: X509TrustManager): CertificateChainCleaner {
            return k_2.a.g()
                .c(trustManager)
        }
    }

}
