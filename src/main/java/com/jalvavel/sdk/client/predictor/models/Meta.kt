/*
 * Wraps pagination details, which Gson leaves null when the field is absent.
 */
package com.jalvavel.sdk.client.predictor.models

data class Meta(
	val pagination: Pagination?
)
