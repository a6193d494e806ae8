package com.jalvavel.sdk.misc

/**
 * General Exception indicating missing mapped resource id this App's mapper is not able to find.
 * It has no cause and no message attached by default.
 */
class MissingMappedIdException : Exception() {
    /**
     * An empty companion object lets extensions be declared on the type itself.
     */
    companion object
}
