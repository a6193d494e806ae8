package bg.synebex.android.network.synebex

import java.io.IOException

/**
 * An IOException subclass so interceptors may throw it. The message is fixed.
 */
class NoConnectivityException : IOException() {
    // You can send any message whatever you want from here.
    override val message: String? get() = "No Internet Connection"

}
