/*
 * Asks the platform network security policy whether plain-text traffic to a given hostname is
 * permitted.
 */
package app.security;

import android.security.NetworkSecurityPolicy;

public final class CleartextTraffic {

    public static boolean isCleartextAllowed(NetworkSecurityPolicy policy, String hostname) {
        return policy.isCleartextTrafficPermitted(hostname);
    }

}
