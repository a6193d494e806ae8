/*
 * Resolves ids of teams, competitions, countries, matches and players between the native schema
 * and a configurable primary schema, through a remote mapping service with an in-memory cache in
 * front of it. Each resource type has a synchronized bidirectional map from primary id to native
 * id, so lookups work from either side. A 5000-entry LRU cache, keyed by type and primary id,
 * decides which pairs stay: an eviction removes the pair from the bidirectional map. getMappedIds
 * splits requested ids into cache hits and misses, fetches only the misses, caches every complete
 * result, and returns hits first and fetched mappings after.
 */
package com.jalvavel.sdk.client.mappings

import androidx.collection.LruCache
import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.mappings.models.IdsMap
import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.google.common.collect.Maps
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal object IDMappingRepository : ARepository<IDMappingApiService>(), IRemapper {

    /**
     * Must be assigned before any cached lookup, because the cache path and toIdsMapObj read it
     * and an uninitialized lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var primaryIDSchema: IDSchema
    override val apiServiceClass = IDMappingApiService::class
    override val includeLangQueryParam = true

    override val subdomainName = SubdomainName.ID_MAPPING

    /**
     * One bidirectional map per resource type, holding primary id to native id; bidirectional maps
     * reject a duplicate value, so each native id is bound to at most one primary id per type.
     */
    private val cacheIds: Map<ResourceType, BiMap<String, String>> = mapOf(
        ResourceType.TEAM to Maps.synchronizedBiMap(HashBiMap.create()),
        ResourceType.COMPETITION to Maps.synchronizedBiMap(HashBiMap.create()),
        ResourceType.COUNTRY to Maps.synchronizedBiMap(HashBiMap.create()),
        ResourceType.MATCH to Maps.synchronizedBiMap(HashBiMap.create()),
        ResourceType.PLAYER to Maps.synchronizedBiMap(HashBiMap.create())
    )

    /**
     * Each entry counts as size 1, so at most 5000 primary/native pairs survive across all
     * resource types together.
     */
    private val lruCache = object : LruCache<String, String>(5000) {
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: String,
            newValue: String?
        ) {
            // Replacing or explicitly removing an entry also calls this with evicted false; only
            // real evictions may drop the pair from the bidirectional map.
            if (evicted.not()) return
            // A key such as "TEAM_abc:17" splits into the type name "TEAM" and the id "abc:17".
            val keys = key.split("_")
            val resourceType = ResourceType.valueOf(keys[0])
            val id = keys[1]
            val biMap = cacheIds[resourceType]
            // Removing by primary id drops the pair in both directions.
            biMap?.remove(id)
        }
    }

    /**
     * Orders ids by the integer after their last colon, so "x:9" sorts before "x:10"; an id
     * without a numeric tail makes toInt throw NumberFormatException.
     */
    private val idsComparator =
        compareBy<String> { it.substringAfterLast(":").toInt() }

    /**
     * With retrieveFullMap true the cache is bypassed and neither read nor filled. Otherwise cache
     * misses are fetched in one request or in parallel chunks of 100 per type. Results missing
     * either id are dropped.
     */
    override suspend fun getMappedIds(
        inputProvider: IDSchema,
        map: Map<ResourceType, HashSet<String>?>,
        retrieveFullMap: Boolean?
    ): Response<List<IdsMap>> {
        // Nullable because a response without a body leaves it null in the single-request branch.
        var idsMaps: List<IdsMap>?
        if (retrieveFullMap == true) {
            // Every requested id is sent unsorted, and a type absent from the map is passed as a
            // null parameter.
            val responseIDMappings = apiService.getMappedIds(
                inputProvider = inputProvider.value,
                competitions = map[ResourceType.COMPETITION]?.joinToString(),
                countries = map[ResourceType.COUNTRY]?.joinToString(),
                matches = map[ResourceType.MATCH]?.joinToString(),
                players = map[ResourceType.PLAYER]?.joinToString(),
                teams = map[ResourceType.TEAM]?.joinToString()
            )
            idsMaps = responseIDMappings.body()?.data ?: listOf()
        } else {
            // Each pair holds the cache hits as input id to mapped id, and the misses still to
            // fetch.
            val competitionMappedIDs = extractIdsFromCache(
                inputProvider,
                ResourceType.COMPETITION,
                map[ResourceType.COMPETITION]
            )
            val countryMappedIDs = extractIdsFromCache(
                inputProvider,
                ResourceType.COUNTRY,
                map[ResourceType.COUNTRY]
            )
            val matchMappedIDs =
                extractIdsFromCache(inputProvider, ResourceType.MATCH, map[ResourceType.MATCH])
            val playerMappedIDs =
                extractIdsFromCache(inputProvider, ResourceType.PLAYER, map[ResourceType.PLAYER])
            val teamMappedIDs =
                extractIdsFromCache(inputProvider, ResourceType.TEAM, map[ResourceType.TEAM])

            // When every id was cached no request is made.
            if (competitionMappedIDs.second.isEmpty() &&
                countryMappedIDs.second.isEmpty() &&
                matchMappedIDs.second.isEmpty() &&
                playerMappedIDs.second.isEmpty() &&
                teamMappedIDs.second.isEmpty()
            ) {
                idsMaps = listOf()
            } else {

                // The single request is used only while every type has at most 100 misses, so it
                // can carry up to 500 ids in total.
                if ((competitionMappedIDs.second.size <= 100) &&
                    (countryMappedIDs.second.size <= 100) &&
                    (matchMappedIDs.second.size <= 100) &&
                    (playerMappedIDs.second.size <= 100) &&
                    (teamMappedIDs.second.size <= 100)
                ) {
                    val responseIDMappings = apiService.getMappedIds(
                        inputProvider = inputProvider.value,
                        competitions = competitionMappedIDs.second.sortedWith(idsComparator)
                            .joinToString(),
                        countries = countryMappedIDs.second.sortedWith(idsComparator).joinToString(),
                        matches = matchMappedIDs.second.sortedWith(idsComparator).joinToString(),
                        players = playerMappedIDs.second.sortedWith(idsComparator).joinToString(),
                        teams = teamMappedIDs.second.sortedWith(idsComparator).joinToString()
                    )
                    // A missing body leaves idsMaps null, so only the cache hits are returned.
                    idsMaps = responseIDMappings.body()?.data
                } else {
                    // Perform asynchronous mapping operation we got more than 100 ids
                    val responses = coroutineScope {
                        // Each type is split separately, and request i takes chunk i of every
                        // type. With 250 team misses and 30 match misses, numChunks is 3: request
                        // 0 sends teams 1 to 100 plus all 30 matches, and requests 1 and 2 send
                        // only teams, with null for the other types.
                        val competitionChunks =
                            competitionMappedIDs.second.sortedWith(idsComparator).chunked(100)
                        val countryChunks =
                            countryMappedIDs.second.sortedWith(idsComparator).chunked(100)
                        val matchChunks =
                            matchMappedIDs.second.sortedWith(idsComparator).chunked(100)
                        val playerChunks =
                            playerMappedIDs.second.sortedWith(idsComparator).chunked(100)
                        val teamChunks = teamMappedIDs.second.sortedWith(idsComparator).chunked(100)

                        val numChunks = maxOf(
                            competitionChunks.size,
                            countryChunks.size,
                            matchChunks.size,
                            playerChunks.size,
                            teamChunks.size
                        )

                        // Inside coroutineScope a failing request cancels the other chunks and the
                        // exception propagates. awaitAll returns the responses in chunk order.
                        List(numChunks) { index ->
                            async {
                                val competitionChunk = competitionChunks.getOrNull(index)
                                val countryChunk = countryChunks.getOrNull(index)
                                val matchChunk = matchChunks.getOrNull(index)
                                val playerChunk = playerChunks.getOrNull(index)
                                val teamChunk = teamChunks.getOrNull(index)

                                apiService.getMappedIds(
                                    inputProvider = inputProvider.value,
                                    competitions = competitionChunk?.joinToString(),
                                    countries = countryChunk?.joinToString(),
                                    matches = matchChunk?.joinToString(),
                                    players = playerChunk?.joinToString(),
                                    teams = teamChunk?.joinToString()
                                )
                            }
                        }.awaitAll()
                    }
                    val combinedResponseIDMappings = mutableListOf<IdsMap>()
                    responses.forEach { response ->
                        val data = response?.body()?.data ?: listOf()
                        combinedResponseIDMappings.addAll(data)
                    }
                    idsMaps = combinedResponseIDMappings
                }
            }

            // Cache hits are rebuilt as IdsMap objects and placed before the fetched mappings.
            val combinedResponseIDMappings = mutableListOf<IdsMap>()
            competitionMappedIDs.first.forEach {
                combinedResponseIDMappings.add(
                    toIdsMapObj(
                        inputProvider,
                        ResourceType.COMPETITION,
                        it.key,
                        it.value
                    )
                )
            }
            countryMappedIDs.first.forEach {
                combinedResponseIDMappings.add(
                    toIdsMapObj(
                        inputProvider,
                        ResourceType.COUNTRY,
                        it.key,
                        it.value
                    )
                )
            }
            matchMappedIDs.first.forEach {
                combinedResponseIDMappings.add(
                    toIdsMapObj(
                        inputProvider,
                        ResourceType.MATCH,
                        it.key,
                        it.value
                    )
                )
            }
            playerMappedIDs.first.forEach {
                combinedResponseIDMappings.add(
                    toIdsMapObj(
                        inputProvider,
                        ResourceType.PLAYER,
                        it.key,
                        it.value
                    )
                )
            }
            teamMappedIDs.first.forEach {
                combinedResponseIDMappings.add(
                    toIdsMapObj(
                        inputProvider,
                        ResourceType.TEAM,
                        it.key,
                        it.value
                    )
                )
            }

            // Fetched entries lacking a primary or a native id are neither returned nor cached.
            // Valid ones are appended grouped by the declaration order of ResourceType, not in
            // response order.
            idsMaps?.filter {
                (it.getMappedId(primaryIDSchema) != null) && (it.getMappedId(IDSchema.NATIVE) != null)
            }?.let { validIdsMaps ->
                ResourceType.values().forEach { resourceType ->
                    validIdsMaps.filter { it.resource == resourceType }.forEach { idsMap ->
                        combinedResponseIDMappings.add(idsMap)
                        // forcePut drops any existing binding of this native id to a different
                        // primary id before storing the new one.
                        cacheIds[resourceType]?.forcePut(
                            idsMap.getMappedId(primaryIDSchema)!!,
                            idsMap.getMappedId(IDSchema.NATIVE)!!
                        )
                        // Registers the pair for eviction tracking. A put on an existing key
                        // counts as a replacement, not an eviction, so the bidirectional map keeps
                        // the pair.
                        lruCache.put(
                            "${resourceType.name}_${idsMap.getMappedId(primaryIDSchema)}",
                            idsMap.getMappedId(IDSchema.NATIVE)!!
                        )
                    }
                }
            }
            // The full-map branch skips this merge and returns the service data as received.
            idsMaps = combinedResponseIDMappings
        }
        return idsMaps.let { Response(data = it) }
    }

    /**
     * Returns hits as input id to mapped id and misses in the iteration order of the given
     * HashSet. Reading the bidirectional map does not touch the LRU cache, so cache hits do not
     * refresh an entry's recency.
     */
    private fun extractIdsFromCache(
        inputProvider: IDSchema,
        resourceType: ResourceType,
        ids: HashSet<String>?
    ): Pair<Map<String, String>, Set<String>> {
        // A null set gives no hits and no misses, so that type is left out of any request.
        if (ids == null) return Pair(mapOf(), linkedSetOf())
        // cached primary-to-native ids of this resource type
        val resourceMapIDs = cacheIds[resourceType] ?: return Pair(mapOf(), linkedSetOf())
        val resultPair = Pair(mutableMapOf<String, String>(), linkedSetOf<String>())
        ids.forEach { id ->
            val mappedId = when (inputProvider) {
                // Native input is looked up through the inverse map. Any other schema is treated
                // as a primary-schema id and looked up directly.
                IDSchema.NATIVE -> resourceMapIDs.inverse()[id]
                else -> resourceMapIDs[id]
            }
            if (mappedId != null) {
                resultPair.first[id] = mappedId
            } else {
                resultPair.second.add(id)
            }
        }
        return resultPair
    }

    /**
     * Puts the two ids into native and primary order according to the input schema, then builds a
     * mapping tagged with primaryIDSchema. For native input, id "n1" with mappedId "p1" yields
     * native "n1" and primary "p1". Any other input swaps them.
     */
    private fun toIdsMapObj(
        inputProvider: IDSchema,
        resourceType: ResourceType,
        id: String,
        mappedId: String
    ): IdsMap {
        val nativeId: String
        val primaryId: String

        when (inputProvider) {
            IDSchema.NATIVE -> {
                nativeId = id
                primaryId = mappedId
            }

            else -> {
                nativeId = mappedId
                primaryId = id
            }
        }

        return IdsMap.create(
            nativeId = nativeId,
            idSchema = primaryIDSchema,
            mappedId = primaryId,
            resource = resourceType
        )
    }

}
