/*
 * Holds one process-wide SDK instance and hands out its API groups. The companion's init builds
 * the instance. The instance's own init mounts every repository object with the shared config and
 * a single TokenHolder, then passes the ID schema to IDMappingRepository and RemapperService. Each
 * accessor property lazily wraps a repository object in a dynamic proxy whose calls go through
 * RemapperInvocationHandler. The suspend accessors return that proxy after a hop to
 * Dispatchers.IO. init must run before getInstance or instance is used.
 */
package com.jalvavel.sdk

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.activity.ActivityRepository
import com.jalvavel.sdk.client.activity.IActivity
import com.jalvavel.sdk.client.client.ClientRepository
import com.jalvavel.sdk.client.client.IClient
import com.jalvavel.sdk.client.football.FootballRepository
import com.jalvavel.sdk.client.football.IFootball
import com.jalvavel.sdk.client.game.IGame
import com.jalvavel.sdk.client.game.MatchQuizRepository
import com.jalvavel.sdk.client.game.TopXRepository
import com.jalvavel.sdk.client.loyalty.ILoyalty
import com.jalvavel.sdk.client.loyalty.LoyaltyRepository
import com.jalvavel.sdk.client.mappings.IDMappingRepository
import com.jalvavel.sdk.client.mappings.IRemapper
import com.jalvavel.sdk.client.predictor.IPredictor
import com.jalvavel.sdk.client.predictor.PredictorRepository
import com.jalvavel.sdk.client.profile.IProfile
import com.jalvavel.sdk.client.profile.ProfileRepository
import com.jalvavel.sdk.network.interceptors.TokenHolder
import com.jalvavel.sdk.services.RemapperInvocationHandler
import com.jalvavel.sdk.services.RemapperService

import java.lang.reflect.Proxy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FansUnitedSDK {
    public companion object {
        /**
         * Set only by init; while it is null, getInstance throws.
         */
        private var sdk: FansUnitedSDK? = null

        /**
         * Returns the stored instance when one exists, so a later call keeps the first config and
         * ignores the new one. Otherwise it builds an instance, runs its init, and only then
         * stores it.
         */
        fun init(config: FUSDKConfig): FansUnitedSDK =
            sdk ?: synchronized(this) {
                FansUnitedSDK().also {
                    it.init(config)
                    sdk = it
                }
            }
        fun getInstance() =
            sdk ?: throw Exception("FansUnitedSDK not initialized! Make sure FansUnitedSDK.init() is invoked first.")

        /** The same as getInstance(), read as a property. */
        val instance: FansUnitedSDK
            @JvmName("instance") get() = getInstance()
    }

    // Each repository is exposed through a proxy that remaps IDs on invocation
    private val clientRepository by lazy {
        // The proxy implements IClient at runtime and routes every interface call through the
        // handler, which holds ClientRepository as its target. It is built on the first read of
        // the property.
        Proxy.newProxyInstance(
            IClient::class.java.classLoader,
            arrayOf(IClient::class.java),
            RemapperInvocationHandler(ClientRepository)) as IClient
    }
    val profileRepository by lazy {
        Proxy.newProxyInstance(
            IProfile::class.java.classLoader,
            arrayOf(IProfile::class.java),
            RemapperInvocationHandler(ProfileRepository)) as IProfile
    }
    val footballRepository by lazy {
        Proxy.newProxyInstance(
            IFootball::class.java.classLoader,
            arrayOf(IFootball::class.java),
            RemapperInvocationHandler(FootballRepository)) as IFootball
    }
    val predictorRepository by lazy {
        Proxy.newProxyInstance(
            IPredictor::class.java.classLoader,
            arrayOf(IPredictor::class.java),
            RemapperInvocationHandler(PredictorRepository)) as IPredictor
    }
    /**
     * TopX and match quiz share the IGame interface and differ only in the wrapped repository. The
     * cast uses IGame<*> because a runtime proxy carries no type argument.
     */
    val topXRepository by lazy {
        Proxy.newProxyInstance(
            IGame::class.java.classLoader,
            arrayOf(IGame::class.java),
            RemapperInvocationHandler(TopXRepository)) as IGame<*>
    }
    val matchQuizRepository by lazy {
        Proxy.newProxyInstance(
            IGame::class.java.classLoader,
            arrayOf(IGame::class.java),
            RemapperInvocationHandler(MatchQuizRepository)) as IGame<*>
    }
    val loyaltyRepository by lazy {
        Proxy.newProxyInstance(
            ILoyalty::class.java.classLoader,
            arrayOf(ILoyalty::class.java),
            RemapperInvocationHandler(LoyaltyRepository)) as ILoyalty
    }
    private val activityRepository by lazy {
        Proxy.newProxyInstance(
            IActivity::class.java.classLoader,
            arrayOf(IActivity::class.java),
            RemapperInvocationHandler(ActivityRepository)) as IActivity
    }
    val idsMappingRepository by lazy {
        Proxy.newProxyInstance(
            IRemapper::class.java.classLoader,
            arrayOf(IRemapper::class.java),
            RemapperInvocationHandler(IDMappingRepository)) as IRemapper
    }


    /**
     * Mounts each repository with the same config and one TokenHolder built from the caller's
     * token provider, so all repositories draw tokens from that single holder.
     */
    fun init(config: FUSDKConfig) {
        val tokenHolder = TokenHolder(config.authProvider)

        val repositories = arrayOf<ARepository<*>>(
            ClientRepository,
            IDMappingRepository,
            FootballRepository,
            PredictorRepository,
            ProfileRepository,
            TopXRepository,
            MatchQuizRepository,
            LoyaltyRepository,
            ActivityRepository)
        for(repository: ARepository<*> in repositories) {
            repository.mount(config, tokenHolder)
        }

        // The ID schema and the mapping repository are handed to the remapping side only after
        // every repository, IDMappingRepository included, has been mounted.
        IDMappingRepository.primaryIDSchema = config.idSchema
        RemapperService.idSchema = config.idSchema
        RemapperService.idsMappingRepository = IDMappingRepository
    }


    /**
     * As in the other suspend accessors, the lazy proxy is read on the caller's context before
     * runInIO is entered.
     */
    suspend fun profile(): IProfile {
        return runInIO(profileRepository);
    }

    suspend fun football(): IFootball {
        return runInIO(footballRepository);
    }

    suspend fun predictor(): IPredictor {
        return runInIO(predictorRepository);
    }

    suspend fun topX(): IGame<*> {
        return runInIO(topXRepository);
    }

    suspend fun matchQuiz(): IGame<*> {
        return runInIO(matchQuizRepository);
    }

    suspend fun loyalty(): ILoyalty {
        return runInIO(loyaltyRepository);
    }

    suspend fun idsMapping(): IRemapper {
        return runInIO(idsMappingRepository);
    }

    /**
     * Switches to Dispatchers.IO and returns the argument unchanged. The block does no work, so
     * the only effect is a suspension and dispatcher hop; withContext then resumes the caller on
     * its original context.
     */
    suspend fun <T> runInIO(service: T): T {
        return withContext(Dispatchers.IO) {
            return@withContext service
        }
    }
}
