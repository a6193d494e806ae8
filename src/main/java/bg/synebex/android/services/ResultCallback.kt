/*
 * Callback pair for an asynchronous result: a success body of type T, or the error.
 */
package bg.synebex.android.services

interface ResultCallback<T> {

    fun onSuccess(body: T)

    fun onError(throwable: Throwable)
}
