/*
 * Gson maps each "over:N.5" key to a nullable YesNoData field, covering thresholds 6.5 through
 * 13.5 in steps of one. A key missing from the JSON leaves its field null, so callers must check
 * each field before use.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

data class OverCornerData(
	@SerializedName("over:6.5")
	val oc6_5: YesNoData?,
	@SerializedName("over:7.5")
	val oc7_5: YesNoData?,
	@SerializedName("over:8.5")
	val oc8_5: YesNoData?,
	@SerializedName("over:9.5")
	val oc9_5: YesNoData?,
	@SerializedName("over:10.5")
	val oc10_5: YesNoData?,
	@SerializedName("over:11.5")
	val oc11_5: YesNoData?,
	@SerializedName("over:12.5")
	val oc12_5: YesNoData?,
	@SerializedName("over:13.5")
	val oc13_5: YesNoData?
)
