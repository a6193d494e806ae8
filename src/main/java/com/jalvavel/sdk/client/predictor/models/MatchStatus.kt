/*
 * Lists match settlement states; NOT_SETTLED is the only value defined.
 */
package com.jalvavel.sdk.client.predictor.models

enum class MatchStatus {
	NOT_SETTLED
}
