/*
 * Builds the Retrofit services for the Synebex2 API and the football API lazily, on their first
 * use. All of their OkHttp clients carry a connectivity interceptor and the same response cache.
 * initApiInstance must run before any service is first fetched, because the builders read the
 * lateinit context. CACHE_DIR must be set by then too: the cache is built once and stays null if
 * the directory was not yet set. The Synebex2 client adds token handling, FootballApi and
 * FootballRxApi share one Retrofit, and call adapts a Retrofit Call to a ResponseCallback.
 */
package bg.synebex.android.network

import android.content.Context
import android.os.Handler
import android.os.Looper

import bg.synebex.android.models.synebex2.ContentBlock
import bg.synebex.android.models.synebex2.RedLineHeader
import bg.synebex.android.network.synebex.ContentBlockDeserializer
import bg.synebex.android.network.synebex.NetworkConnectionInterceptor
import bg.synebex.android.network.synebex.RedLineHeaderDeserializer
import bg.synebex.android.network.synebex.Synebex2ServiceHolder
import bg.synebex.android.network.synebex.SynebexApi
import bg.synebex.android.network.synebex.TokenAuthenticator
import bg.synebex.android.network.synebex.TokenInterceptor

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Entry point to the Synebex2 and football APIs. Base URLs and client credentials are settings
 * (JVM system properties); the defaults point at this machine.
 */
class Api {
    companion object {
        /**
         * Set by MainActivity after initApiInstance, so the clients are built on first use.
         */
        var CACHE_DIR: File? = null

        /**
         * Read once, when the companion is initialized; a system property set after that is not
         * seen.
         */
        val AUTH_CLIENT_ID: String = System.getProperty("synebex.auth.client_id", "synebex-local-client")
        val AUTH_CLIENT_SECRET: String = System.getProperty("synebex.auth.client_secret", "synebex-local-secret")

        private val SYNEBEX_API_URL: String = System.getProperty("synebex.api.url", "http://127.0.0.1:8089/synebex/")
        private val FOOTBALL_API_URL: String = System.getProperty("football.api.url", "http://127.0.0.1:8089/football/")
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        private const val CACHE_SIZE = 10L * 1024 * 1024

        private lateinit var context: Context

        // One cache for both clients: OkHttp allows a single Cache per directory.
        private val cache: Cache? by lazy { CACHE_DIR?.let { Cache(File(it, "http"), CACHE_SIZE) } }

        /**
         * Built on the first synebex2() call. TokenInterceptor sees each request, and OkHttp turns
         * to TokenAuthenticator when a response comes back 401.
         */
        private val synebex2Api: SynebexApi by lazy {
            val holder = Synebex2ServiceHolder()
            val client = clientBuilder()
                .addInterceptor(TokenInterceptor(context))
                .authenticator(TokenAuthenticator(context, holder))
                .build()
            // Dates in Synebex2 bodies are parsed with this pattern; ContentBlock and
            // RedLineHeader have their own deserializers.
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(ContentBlock::class.java, ContentBlockDeserializer())
                .registerTypeAdapter(RedLineHeader::class.java, RedLineHeaderDeserializer())
                .create()
            val api = Retrofit.Builder()
                .baseUrl(SYNEBEX_API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SynebexApi::class.java)
            // The authenticator reaches the API through the holder, which is filled only now.
            holder.set(api)
            api
        }

        /**
         * Football JSON uses snake_case keys, so start_scheduled_at fills a field named
         * startScheduledAt.
         */
        private val footballRetrofit: Retrofit by lazy {
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val mainHandler = Handler(Looper.getMainLooper())
            Retrofit.Builder()
                .baseUrl(FOOTBALL_API_URL)
                .client(clientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Api.call callbacks touch views, so they run on the main thread.
                .callbackExecutor { mainHandler.post(it) }
                .build()
        }

        /**
         * Both football services come from footballRetrofit, so they share its client and its
         * main-thread callback executor.
         */
        private val footballApi: FootballApi by lazy { footballRetrofit.create(FootballApi::class.java) }

        private val footballRxApi: FootballRxApi by lazy { footballRetrofit.create(FootballRxApi::class.java) }

        fun initApiInstance(context: Context) {
            // Keeps the application context, so the long-lived clients hold no activity; the
            // fallback covers a null applicationContext.
            this.context = context.applicationContext ?: context
        }

        private fun clientBuilder(): OkHttpClient.Builder {
            // A new builder on each call, so each client gets its own settings; the Synebex2
            // client adds its token interceptor after this one.
            val builder = OkHttpClient.Builder().addInterceptor(NetworkConnectionInterceptor(context))
            cache?.let { builder.cache(it) }
            return builder
        }

        fun synebex2(): SynebexApi = synebex2Api

        fun football(): FootballApi = footballApi

        fun footballRx(): FootballRxApi = footballRxApi

        /**
         * A 2xx answer goes to onSuccess with its body, any other to onError with the error body;
         * a failed request (no answer) to onError(null).
         */
        fun <T> call(call: Call<T>, callback: ResponseCallback<T>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // isSuccessful covers codes 200 to 299; the body may still be null, for
                    // example on a 204.
                    if (response.isSuccessful) callback.onSuccess(response.body())
                    else callback.onError(response.errorBody())
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Here no response arrived at all (no connection, timeout or cancel), so there
                    // is no error body to pass on.
                    t.printStackTrace()
                    callback.onError(null)
                }
            })
        }
    }
}
