/*
 * Maps the Gson keys "1", "x" and "2" onto three integer fields.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

data class OneXTwoData(
	@SerializedName("1")
	val one: Int,
	@SerializedName("x")
	val x: Int,
	@SerializedName("2")
	val two: Int
)
