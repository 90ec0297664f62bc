/*
 * Creates a LocalAdProvider on the first locate call and returns that instance afterwards;
 * @JvmStatic lets Java call locate statically.
 */
package n.f.j.j.ads

import lib.core.ads.AdProvider
import lib.core.ads.local.LocalAdProvider

/**
 * The one ad provider of the app, made on first use over the ad network.
 */
object AdProviderLocator {
    private var provider: AdProvider? = null

    @JvmStatic
    fun locate(): AdProvider {
        return provider ?: LocalAdProvider().also { provider = it }
    }
}
