/*
 * Serves profile data for the current user and others through one shared object. The user's own
 * profile is cached and fetched over the API service only when needed. Most other calls build a
 * request and pass it to process(). Completeness scores and interest lists are derived from a
 * Profile, either the cached one or one fetched by id, and statistics come from LoyaltyRepository.
 * updateProfile remaps interest IDs before sending and then merges the returned fields into the
 * cached profile.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.loyalty.LoyaltyRepository
import com.jalvavel.sdk.client.profile.models.Breakdown
import com.jalvavel.sdk.client.profile.models.FullnessProfile
import com.jalvavel.sdk.client.profile.models.IUpdateProfileListener
import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.MutableProfile
import com.jalvavel.sdk.client.profile.models.Profile
import com.jalvavel.sdk.client.profile.models.Type
import com.jalvavel.sdk.client.profile.models.UpdateProfile
import com.jalvavel.sdk.misc.isNotNullOrEmpty
import com.jalvavel.sdk.misc.some
import com.jalvavel.sdk.services.RemapperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Being an object, every caller shares one instance, so the cached profile below is global state.
 */
object ProfileRepository : ARepository<ProfileApiService>(), IProfile, IUpdateProfileListener {
    override val subdomainName = SubdomainName.PROFILE
    override val apiServiceClass = ProfileApiService::class

    /**
     * Stays null until the first fetch that returns data, and is replaced on every later uncached
     * fetch that returns data.
     */
    internal var profile: MutableProfile? = null
    override val includeLangQueryParam = true

    // Uses the cached profile unless there is none yet or the cache is disabled
    override suspend fun getOwn(disableCache: Boolean?) = profile.let {
        // With disableCache true it refetches even when a profile is cached; if the body or its
        // data is null, profile is not reassigned, so any older cached value remains.
        if (it == null || disableCache == true) {
            apiService.getProfile(token, disableCache).body()?.data?.let { fetched ->
                profile = fetched
                // Each newly fetched profile gets this repository as its update listener.
                fetched.setListener(ProfileRepository)
            }
        }
        // The value returned by getOwn is the result of getOwnBlock() run on Dispatchers.Default.
        withContext(Dispatchers.Default, getOwnBlock())
    }

    override suspend fun getById(userId: String) = process(getByIdRequest(userId))

    override suspend fun getByIds(userIds: List<String>, disableCache: Boolean?) =
        process(getByIdsRequest(userIds, disableCache))

    override suspend fun follow(profileIds: List<String>) = process(followRequest(profileIds))

    override suspend fun unfollow(profileIds: List<String>) = process(unfollowRequest(profileIds))

    override suspend fun getOwnFollowers(limit: Int?, startAfter: String?) =
        process(getOwnFollowersRequest(limit, startAfter))

    override suspend fun getOwnFollowing(limit: Int?, startAfter: String?) =
        process(getOwnFollowingRequest(limit, startAfter))

    override suspend fun getFollowers(userId: String, limit: Int?, startAfter: String?) =
        process(getFollowersRequest(userId, limit, startAfter))

    override suspend fun getFollowing(userId: String, limit: Int?, startAfter: String?) =
        process(getFollowingRequest(userId, limit, startAfter))

    override suspend fun checkFollowStatus(profileIds: List<String>) = process(checkFollowStatusRequest(profileIds))

    /**
     * The score is computed from the profile getOwn returns, which may be the cached one.
     */
    override suspend fun showOwnFullnessProfile() = getOwn().calculateCompleteness()

    /**
     * Returns null when the response or its data is null, and calculates nothing in that case.
     */
    override suspend fun showFullnessProfile(userId: String) = getById(userId)?.data?.calculateCompleteness()

    override suspend fun showOwnInterests() = getOwn().interests

    override suspend fun showInterests(userId: String) = getById(userId)?.data?.interests

    /**
     * enrichInterests takes a nullable receiver, so a null interest list is passed through to the
     * enrichment block as is.
     */
    override suspend fun showOwnFullInterests() = showOwnInterests().enrichInterests()

    override suspend fun showFullInterests(userId: String) = showInterests(userId).enrichInterests()

    override suspend fun getOwnBadges() = process(getOwnBadgesRequest())

    override suspend fun getBadges(userId: String) = process(getBadgesRequest(userId))

    /**
     * Only the data part of the loyalty response is returned, or null.
     */
    override suspend fun getOwnStats() = LoyaltyRepository.getOwnStatistics()?.data

    override suspend fun getStats(userId: String) = LoyaltyRepository.getUserStatistics(userId)?.data

    override suspend fun getCountries(language: String?, disableCache: Boolean?) =
        process(getCountriesRequest(language, disableCache))

    override suspend fun updateProfile(updatedProfile: UpdateProfile) {
        // Interest IDs are remapped from the configured ID schema to IDSchema.NATIVE before the
        // update request is built.
        RemapperService.performObjectIdsRemapping(updatedProfile.getInterestsForRemapping(), config.idSchema, IDSchema.NATIVE)
        process(updateProfileRequest(updatedProfile)).also {
            // Returned fields are merged only into an existing cached profile; if nothing is
            // cached yet, the response is not stored.
            it?.data?.let { data -> profile?.updateProfileFields(data) }
        }
    }

    /**
     * coroutineScope waits for any child coroutines started by the block before this call returns.
     */
    private suspend fun List<Interest>?.enrichInterests() = coroutineScope(enrichInterestsBlock(this@enrichInterests))

    private fun Profile.calculateCompleteness(): FullnessProfile {
        // An interest counts as favourite only when favourite is true; false and null both count
        // as followed.
        val favouriteTeam: (Interest) -> Boolean = { it.type == Type.TEAM && it.favourite == true }
        val followedTeam: (Interest) -> Boolean = { it.type == Type.TEAM && it.favourite != true }
        val favouritePlayer: (Interest) -> Boolean = { it.type == Type.PLAYER && it.favourite == true }
        val followedPlayer: (Interest) -> Boolean = { it.type == Type.PLAYER && it.favourite != true }
        val favouriteCompetition: (Interest) -> Boolean = { it.type == Type.COMPETITION && it.favourite == true }
        val followedCompetition: (Interest) -> Boolean = { it.type == Type.COMPETITION && it.favourite != true }

        // percentage is the sum of the percentage values of the completed items, for example
        // avatar plus country when only those are set.
        val breakdown = Breakdown()
        var percentage = 0

        // The avatar counts only when getAvatar() passes isNotNullOrEmpty.
        if (getAvatar().isNotNullOrEmpty()) {
            breakdown.addedAvatar.completed = true
            percentage += breakdown.addedAvatar.percentage
        }
        // Birth date, country and gender count whenever they are non-null.
        if (birthDate != null) {
            breakdown.addedBirthdate.completed = true
            percentage += breakdown.addedBirthdate.percentage
        }
        if (country != null) {
            breakdown.addedCountry.completed = true
            percentage += breakdown.addedCountry.percentage
        }
        if (gender != null) {
            breakdown.addedGender.completed = true
            percentage += breakdown.addedGender.percentage
        }

        // Each of the six interest items is added at most once, however many interests match; for
        // example, two favourite teams and one followed player mark only teamFavourite and
        // playerFollowed.
        if (interests.isNotNullOrEmpty()) {
            interests?.run {
                if (some(predicate = favouriteTeam)) {
                    breakdown.teamFavourite.completed = true
                    percentage += breakdown.teamFavourite.percentage
                }
                if (some(predicate = followedTeam)) {
                    breakdown.teamFollowed.completed = true
                    percentage += breakdown.teamFollowed.percentage
                }
                if (some(predicate = favouritePlayer)) {
                    breakdown.playerFavourite.completed = true
                    percentage += breakdown.playerFavourite.percentage
                }
                if (some(predicate = followedPlayer)) {
                    breakdown.playerFollowed.completed = true
                    percentage += breakdown.playerFollowed.percentage
                }
                if (some(predicate = favouriteCompetition)) {
                    breakdown.competitionFavourite.completed = true
                    percentage += breakdown.competitionFavourite.percentage
                }
                if (some(predicate = followedCompetition)) {
                    breakdown.competitionFollowed.completed = true
                    percentage += breakdown.competitionFollowed.percentage
                }
            }
        }

        // The total is returned as summed, without any cap applied here.
        return FullnessProfile(breakdown, percentage)
    }
}
