/*
 * Base for a fixture prediction on one market; matchType is always FOOTBALL.
 */
package com.jalvavel.sdk.client.predictor.models

abstract class PredictionFixture(val market: Market){
    val matchType = "FOOTBALL"
}
