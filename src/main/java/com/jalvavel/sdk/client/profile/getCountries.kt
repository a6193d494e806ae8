package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.common.Response as FSData
import com.jalvavel.sdk.client.profile.models.ProfileCountry
import retrofit2.Response

/**
 * Get profile's countries
 * @param language language
 * @param disableCache disable cache
 */
fun getCountriesRequest(language: String? = null, disableCache: Boolean? = null): suspend () -> Response<FSData<List<ProfileCountry>>> =
    { ProfileRepository.apiService.getCountries(language ?: ProfileRepository.config.lang, disableCache) }
