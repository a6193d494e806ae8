/*
 * Open plain class, so unlike the data classes here it gets no generated equals or copy.
 */
package com.jalvavel.sdk.client.loyalty.models

open class SuccessRatePercent(
    val successRatePercent: Int,
)
