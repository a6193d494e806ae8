/*
 * Lists the API subdomains; each value replaces {subdomain} in the repository base URL.
 */
package com.jalvavel.sdk.client

enum class SubdomainName(val value: String) {
    FOOTBALL("football"),
    PROFILE("profile"),
    PREDICTION("prediction"),
    LOYALTY("loyalty"),
    CLIENT("client"),
    REPORTING("reporting"),
    ID_MAPPING("id-mapping")
}
