/*
 * Declares EXCLUSIONS, two fixed names, in the Java facade class RemapperServiceKt.
 */
@file:JvmName("RemapperServiceKt")

package com.jalvavel.sdk.services

val EXCLUSIONS = listOf(
    "NO_GOAL",
    "OWN_GOAL"
)
