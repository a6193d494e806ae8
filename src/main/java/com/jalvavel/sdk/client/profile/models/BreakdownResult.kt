/*
 * One completion item: whether it is done, and its percentage weight.
 */
package com.jalvavel.sdk.client.profile.models

data class BreakdownResult(var completed: Boolean, val percentage: Int)
