/*
 * Holds a main list of markets and a full list; either one may be null.
 */
package com.jalvavel.sdk.client.predictor.models

data class Markets(
    val main: List<Market>?,
    val all: List<Market>?
)
