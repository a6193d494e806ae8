/*
 * Identifier schemas, each holding its lowercase string in value.
 */
package com.jalvavel.sdk.client.common

enum class IDSchema(val value: String) {
    NATIVE("native"),
    ENETPULSE("enetpulse"),
    SPORTRADAR("sportradar"),
    SYNEBEX365("synebex365"),
    APIFOOTBALL("apifootball")
}
