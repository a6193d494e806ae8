/*
 * When OkHttp reports an authentication challenge, this fetches a fresh token with client
 * credentials through authRetrieveToken. It saves the token to Preferences and retries the failed
 * request with the new Authorization header. Returning null tells OkHttp to give up and deliver
 * the original response.
 */
package bg.synebex.android.network.synebex

import android.content.Context
import android.util.Log

import bg.synebex.android.models.synebex2.auth.AuthRequest
import bg.synebex.android.network.Api
import bg.synebex.android.util.Preferences

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
        private val context: Context,
        private val synebex2ServiceHolder: Synebex2ServiceHolder?
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (synebex2ServiceHolder == null) return null
        val authRequest = AuthRequest(Api.AUTH_CLIENT_ID, "client_credentials", Api.AUTH_CLIENT_SECRET, "*")

        // A blocking call on OkHttp's thread. get() is force-unwrapped; a missing body gives up.
        synebex2ServiceHolder.get()!!.authRetrieveToken(authRequest).execute()?.let {
            val newToken = it.body()?.accessToken ?: return null
            Log.i("TokenAuthenticator", "Auth token refreshed")

            // save it to shared prefs for future use
            Preferences.setSynebex2AuthToken(context, newToken)

            // header() replaces any earlier Authorization value and sets it to the token text
            // exactly as returned.
            return response.request.newBuilder()
                    .header("Authorization", newToken).build()
        }

        return null

    }
}
