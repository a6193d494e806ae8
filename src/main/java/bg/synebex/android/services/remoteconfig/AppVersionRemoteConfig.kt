/*
 * Wraps a single minimum version code read from remote configuration.
 */
package bg.synebex.android.services.remoteconfig

data class AppVersionRemoteConfig(var minVersionCode: Int)
