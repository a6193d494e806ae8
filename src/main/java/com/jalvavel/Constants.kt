/*
 * Two top-level string constants, each equal to its own name.
 */
package com.jalvavel

val NO_GOAL = "NO_GOAL"
val OWN_GOAL = "OWN_GOAL"
