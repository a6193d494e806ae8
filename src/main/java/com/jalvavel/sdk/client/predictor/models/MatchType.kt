/*
 * Enumerates match types; Gson reads and writes FOOTBALL under that name.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

enum class MatchType {
	@SerializedName("FOOTBALL")
	FOOTBALL
}
