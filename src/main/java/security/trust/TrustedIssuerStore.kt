/*
 * Indexes CA certificates by subject name once, then finds a certificate's issuer by its issuer
 * name and a signature check against each candidate's public key; equality and hash code depend
 * only on that index.
 */
package security.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/** Finds the trusted CA certificate that issued and signed a given certificate. */
class TrustedIssuerStore(
    vararg caCerts: X509Certificate
) : IssuerCertificateFinder {

    private val issuersByPrincipal: Map<X500Principal, Set<X509Certificate>>

    init {
        // Several CAs may share a subject name, so each name maps to a set; identical certificates
        // collapse into one.
        val groupedByPrincipal = caCerts.groupBy { it.subjectX500Principal }
        val mutableIssuersByPrincipal: MutableMap<X500Principal, MutableSet<X509Certificate>>
                = mutableMapOf()
        for ((key, value) in groupedByPrincipal) mutableIssuersByPrincipal[key] = value.toMutableSet()
        issuersByPrincipal = mutableIssuersByPrincipal
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuers: Set<X509Certificate>? = issuersByPrincipal[cert.issuerX500Principal]

        // Any verify exception just rejects that candidate; null means no name match or no key
        // verified.
        return issuers?.find { trustedIssuer ->
            var verified = false
            try {
                cert.verify(trustedIssuer.publicKey)
                verified = true
            } catch (e: Exception) {
                // Ignore.
            }
            verified
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is TrustedIssuerStore &&
                other.issuersByPrincipal == issuersByPrincipal)
    }

    override fun hashCode(): Int = issuersByPrincipal.hashCode()

}
