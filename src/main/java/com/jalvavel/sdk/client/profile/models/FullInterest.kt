/*
 * An interest copy that can also carry an extra model object, built field by field from a plain
 * Interest.
 */
package com.jalvavel.sdk.client.profile.models

class FullInterest(id: String, type: Type, source: InterestSource, favourite: Boolean) : Interest(id, type, source, favourite) {

    companion object {
        fun fromInterest(interest: Interest): FullInterest {
            return FullInterest(interest.id, interest.type, interest.source, interest.favourite)
        }
    }

    var model: Any? = null
}
