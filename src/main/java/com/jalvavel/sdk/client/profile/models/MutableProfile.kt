/*
 * Collects profile edits from chainable setters into one pending UpdateProfile, which update()
 * hands to an internally attached listener. updateProfileFields copies backend data back in and
 * resets the pending changes with the new interests.
 */
package com.jalvavel.sdk.client.profile.models

import com.jalvavel.sdk.client.football.models.Gender
import java.util.Date

class MutableProfile internal constructor() : Profile() {

    /**
     * Created on first use, copying the interests current at that moment. Every later setter and
     * update() shares this one object.
     */
    private val mUpdateProfile by lazy {
        UpdateProfile(
            interests = interests?.toMutableList()
        )
    }

    /**
     * Stays null until setListener is called, and until then update() sends nothing.
     */
    private var updateProfileListener: IUpdateProfileListener? = null

    fun setCountry(countryId: String): MutableProfile {
        mUpdateProfile.countryId = countryId
        return this
    }

    fun setGender(gender: Gender): MutableProfile {
        mUpdateProfile.gender = gender
        return this
    }

    fun setBirthDate(birthDate: Date): MutableProfile {
        mUpdateProfile.birthDate = birthDate
        return this
    }

    fun setName(name: String): MutableProfile {
        mUpdateProfile.name = name
        return this
    }

    fun setNickname(nickname: String): MutableProfile {
        mUpdateProfile.nickname = nickname
        return this
    }

    fun addInterest(interest: Interest): MutableProfile {
        mUpdateProfile.addInterest(interest)
        return this
    }

    fun removeInterest(interestId: String): MutableProfile {
        mUpdateProfile.removeInterest(interestId)
        return this
    }

    /**
     * Passes the same pending object on every call and does not clear it here, so earlier edits
     * are sent again.
     */
    suspend fun update(): MutableProfile {
        updateProfileListener?.updateProfile(mUpdateProfile)
        return this
    }

    internal fun updateProfileFields(profileFromBackend: Profile) {
        gender = profileFromBackend.gender
        // Assigned directly like the other fields, so the pending update is left alone
        country = profileFromBackend.country
        birthDate = profileFromBackend.birthDate
        // An earlier setter may already have created the update from the old interests, so reset
        // must get the backend list.
        interests = profileFromBackend.interests
        // If no setter has run yet, this access first builds the update from the backend list just
        // assigned, then resets it with that same list.
        mUpdateProfile.reset(interests)
    }

    internal fun setListener(listener: IUpdateProfileListener) {
        updateProfileListener = listener
    }
}
