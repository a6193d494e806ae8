package com.jalvavel.sdk.network

import com.jalvavel.sdk.client.predictor.models.Fixture
import com.jalvavel.sdk.client.profile.models.FullInterest
import com.jalvavel.sdk.network.interceptors.DateDeserializer
import com.jalvavel.sdk.network.interceptors.TokenAuthenticator
import com.jalvavel.sdk.network.interceptors.TokenHolder
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class APIClientService {

    companion object {
        private fun utcDateSerializer() = JsonSerializer<Date> { src, _, _ ->
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            JsonPrimitive(format.format(src))
        }

        /**
         * Retrofit rest client
         * @param baseUrl base url as String
         * @param interceptors additional interceptors added to the http client
         * @param tokenHolder token holder used by the authenticator
         * @return retrofit client
         */
        fun createRetrofitClient(
            baseUrl: String,
            interceptors: List<Interceptor>,
            tokenHolder: TokenHolder
        ): Retrofit {

            val okHttpBuilder = OkHttpClient.Builder()

            // Added before the caller's interceptors, so it logs requests before they change them.
            // Headers they add are not logged. BASIC level logs request and response lines only.
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
                okHttpBuilder.addInterceptor(this)
            }

            // OkHttp calls the authenticator on 401 responses to retry with credentials from
            // tokenHolder.
            okHttpBuilder.authenticator(TokenAuthenticator(tokenHolder))

            interceptors.forEach { okHttpBuilder.addInterceptor(it) }

            // The Date deserializer handles incoming dates, while the format applies to outgoing
            // ones. Snake_case JSON names map to camelCase fields, e.g. full_name to fullName.
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(Date::class.java, utcDateSerializer())
                .registerTypeAdapter(FullInterest::class.java, FullInterestDeserializer())
                .registerTypeAdapter(Fixture::class.java, FixtureDeserializer())
                .setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
                )
                .create()

            // Get Retrofit instance...
            return retrofit2.Retrofit.Builder()
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
        }
    }
}
