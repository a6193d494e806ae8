/*
 * Declares an empty class that has no members or behaviour.
 */
package bg.synebex.android.views

class `EventResultCircles$$ExternalSyntheticApiModelOutline0`
