/*
 * An error callback that only prints the throwable's stack trace.
 */
package bg.synebex.android.services

object HandleExtrasErrorHandler: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
