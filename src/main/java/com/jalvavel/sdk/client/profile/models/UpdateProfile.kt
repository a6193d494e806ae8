package com.jalvavel.sdk.client.profile.models

import java.util.Date

data class UpdateProfile(
    var countryId: String? = null,
    var gender: com.jalvavel.sdk.client.football.models.Gender? = null,
    var birthDate: Date? = null,
    var name: String? = null,
    var nickname: String? = null,
    var interests: MutableList<Interest>? = null,
) {
    /**
     * Internal tracking of interest IDs added through addInterest().
     * Cleared when [reset] is called.
     */
    private val addedInterestsIds = mutableListOf<String>()

    /**
     * Get or create the interests list
     */
    private fun getInterestsList(): MutableList<Interest> {
        // Creates the list on first use, so adding or removing works even when interests started
        // as null.
        if (interests == null) {
            interests = mutableListOf()
        }
        return interests!!
    }

    /**
     * Add an interest to the local update list and track its ID for remapping.
     */
    fun addInterest(interest: Interest) {
        getInterestsList().add(interest)
        addedInterestsIds.add(interest.id)
    }

    /**
     * Remove an interest from the local update list.
     * Note: This does not remove it from addedInterestsIds.
     */
    fun removeInterest(interestId: String) {
        getInterestsList().removeAll { it.id == interestId }
    }

    /**
     * Get the list of interests added through addInterest().
     */
    fun getInterestsForRemapping(): List<Interest> {
        // Removed interests drop out because the filter runs over the current list, even though
        // their IDs stay tracked. Calling this sets interests to an empty list if it was null.
        return getInterestsList().filter { addedInterestsIds.contains(it.id) }
    }

    /**
     * Reset the update state.
     *
     * This method:
     * - Updates the interests list to match the given interests
     * - Clears the addedInterestsIds
     * - Resets countryId, gender and birthDate to null
     *
     * @param initialInterests The interests to start from, or null if none
     */
    fun reset(initialInterests: List<Interest>?) {
        // name and nickname are left unchanged by reset.
        countryId = null
        gender = null
        birthDate = null
        // toMutableList copies the list, so later adds never change the caller's list. Null stays
        // null.
        interests = initialInterests?.toMutableList()
        addedInterestsIds.clear()
    }
}
