/*
 * Wraps a mutable, nullable model of type T and passes the success rate percent to the
 * SuccessRatePercent base class.
 */
package com.jalvavel.sdk.client.loyalty.models

class ByModel<T>(
  successRatePercent: Int,
  var model: T?
) : SuccessRatePercent(successRatePercent)
