package security.trust

import java.security.cert.X509Certificate

/** Finds the trusted certificate that issued and signed a given certificate, or null. */
interface IssuerCertificateFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
