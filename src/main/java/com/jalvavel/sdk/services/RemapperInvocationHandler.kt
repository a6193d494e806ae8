/*
 * Proxies calls to a wrapped object. Plain calls are forwarded directly, while suspend calls are
 * re-launched in a new coroutine. For a suspend call it substitutes its own continuation and runs
 * RemapperService ID remapping on the arguments unless the method carries SkipIdsRemapping. It
 * then invokes the real method and returns COROUTINE_SUSPENDED to the proxy's caller. Failures
 * from the target, on either path, reach the caller as a new Exception whose cause is the target's
 * throwable.
 */
package com.jalvavel.sdk.services

import com.jalvavel.sdk.misc.SkipIdsRemapping
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RemapperInvocationHandler<C>(private val caller: C) : InvocationHandler {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        try {
            // A method with no parameters gets a null array, so treat it as empty.
            val argsList = (args ?: arrayOf())

            val last = argsList.lastOrNull()

            // Suspend functions receive their continuation as the last argument
            if (last is Continuation<*>) {
                val continuation = last as Continuation<Any?>

                // Wrapper continuation: successful results pass through unchanged, and every
                // failure is rewrapped as an Exception carrying the original throwable as its
                // cause.
                val wrappedContinuation =
                    object : Continuation<Any?> {
                        override val context: CoroutineContext
                            get() = continuation.context

                        override fun resumeWith(result: Result<Any?>) {
                            result.exceptionOrNull()?.let { exception: Throwable ->
                                println(
                                    "Correctly caught underlying coroutine " +
                                        "exception $exception." +
                                        " result: $result, " +
                                        "Method: ${method.name} " +
                                        "with Arguments: ${
                                            argsList.take(
                                                argsList.size - 1
                                            )
                                        }"
                                )
                                continuation
                                    .resumeWith(
                                        Result.failure(
                                            Exception(
                                                exception
                                            )
                                        )
                                    )
                            } ?: continuation.resumeWith(result)
                        }
                    }
                // Read from the proxied interface method, so the annotation only counts when it is
                // declared there.
                val skipIdsRemapping =
                    method.annotations.any { it is SkipIdsRemapping }

                // In the context sum the right-hand elements win, so Dispatchers.IO applies only
                // when the caller's context has no dispatcher of its own.
                CoroutineScope(continuation.context)
                    .launch(Dispatchers.IO + continuation.context) {
                        // A failure here, or a call that ends without suspending, resumes the
                        // wrapper directly; otherwise the caller would wait forever.
                        runCatching {
                            if (!skipIdsRemapping) {
                                // Remapping sees the full argument list, including the caller's
                                // original continuation as its last element.
                                RemapperService.performRequestIdsRemapping(
                                    caller!!,
                                    method,
                                    argsList
                                )
                            }
                            // Swaps the original continuation, always the last argument, for the
                            // wrapper so the target resumes through it.
                            val list =
                                (
                                    argsList.take(
                                        argsList.size - 1
                                    ) + (wrappedContinuation)
                                    )
                            method.invoke(caller, *list.toTypedArray())
                        }.onSuccess {
                            // A target that finishes without suspending hands back its value here,
                            // so the wrapper must be resumed now. A suspended target resumes it
                            // later by itself.
                            if (it !== COROUTINE_SUSPENDED) wrappedContinuation.resumeWith(Result.success(it))
                        }.onFailure {
                            // Unwraps reflection's InvocationTargetException so the wrapper wraps
                            // the target's own exception.
                            wrappedContinuation.resumeWith(Result.failure((it as? InvocationTargetException)?.targetException ?: it))
                        }
                    }

                // The real result arrives later through the caller's continuation.
                return COROUTINE_SUSPENDED
            }
            // Non-suspend methods run synchronously on the calling thread, without any remapping.
            return method.invoke(caller, *argsList)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            // Rethrows the target's exception as the cause of a new Exception. If there is no
            // target exception, the reflective wrapper itself becomes the cause.
            e.targetException?.let { exp ->
                println("Correctly caught underlying exception $exp")
                throw Exception(exp)
            } ?: throw Exception(e)
        }
    }

    companion object
}
