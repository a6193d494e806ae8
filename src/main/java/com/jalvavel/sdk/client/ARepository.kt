/*
 * Base for the SDK's API repositories: mount stores the config and token holder, builds an OkHttp
 * interceptor chain and creates a Retrofit service of the subclass's interface type against a host
 * chosen by the subclass's subdomain. apiService, config and tokenHolder are lateinit, so mount
 * must run before process or token is used. process awaits a call, takes its body, runs id
 * remapping on it and returns it cast to the caller's type.
 */
package com.jalvavel.sdk.client

import com.jalvavel.sdk.FUSDKConfig
import com.jalvavel.sdk.network.APIClientService
import com.jalvavel.sdk.network.interceptors.AuthInterceptor
import com.jalvavel.sdk.network.interceptors.BaseParamsInterceptor
import com.jalvavel.sdk.network.interceptors.DisableCacheInterceptor
import com.jalvavel.sdk.network.interceptors.TokenHolder
import com.jalvavel.sdk.services.RemapperService
import kotlin.reflect.KClass
import okhttp3.Interceptor
import retrofit2.Response

abstract class ARepository<T: Any> {

    protected abstract val apiServiceClass: KClass<T>

    protected open val includeLangQueryParam = false

    internal lateinit var apiService: T

    protected abstract val subdomainName: SubdomainName

    internal lateinit var config: FUSDKConfig

    protected lateinit var tokenHolder: TokenHolder

    /**
     * Interceptors run in list order: AuthInterceptor only when withAuthorization is exactly true
     * (null or false skip it), then base params, then cache disabling.
     */
    fun mount(config: FUSDKConfig, tokenHolder: TokenHolder, withAuthorization: Boolean? = false) {
        this.config = config
        this.tokenHolder = tokenHolder
        val interceptors = mutableListOf<Interceptor>()
        if(withAuthorization == true) interceptors.add(AuthInterceptor(tokenHolder))
        interceptors.add(BaseParamsInterceptor(config.apiKey, config.clientId, buildQueryParams(config)))
        interceptors.add(DisableCacheInterceptor())
        apiService = APIClientService.createRetrofitClient(buildBaseAPIUrl(), interceptors, tokenHolder).create(apiServiceClass.java)
    }

    @Suppress("UNCHECKED_CAST")
    protected suspend fun <R> process(wrapper: suspend () -> Response<out R?>) : R {
        // Retrofit's body() is null for an unsuccessful response, and that value still flows into
        // remapping and the return.
        val data =  wrapper().body()
        RemapperService.performResponseIdsRemapping(data)
        return data as R
    }

    private fun buildQueryParams(config: FUSDKConfig): List<Pair<String, String>> {
        val queryParams = mutableListOf<Pair<String, String>>()
        // includeLangQueryParam defaults to false, so unless a subclass overrides it the list is
        // empty and no lang parameter is added.
        if(includeLangQueryParam) queryParams.add(Pair("lang", config.lang))
        return queryParams
    }

    /**
     * The template's {subdomain} is replaced by the enum's value, so LOYALTY yields the loyalty
     * host.
     */
    private fun buildBaseAPIUrl(): String {
        // The system property fansunited.api.url, a template with {subdomain}, overrides the default.
        return System.getProperty("fansunited.api.url", "https://{subdomain}.fansunitedapi.com/v1/").replace("{subdomain}", subdomainName.value)
    }

    /**
     * Reading this before mount throws, since tokenHolder is lateinit.
     */
    val token: String
        get() = "Bearer ${tokenHolder.token}"

}
