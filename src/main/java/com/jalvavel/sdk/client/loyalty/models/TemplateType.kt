/*
 * Two-value enum whose ordinals follow declaration order: CUSTOM 0, PRIMARY 1.
 */
package com.jalvavel.sdk.client.loyalty.models

enum class TemplateType {
    CUSTOM,
    PRIMARY,
}
