/*
 * Declares how resource IDs are translated between ID schemas: callers pass the source schema and
 * a set of IDs per resource type, and get back a list of ID maps.
 */
package com.jalvavel.sdk.client.mappings

import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.mappings.models.IdsMap
import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.misc.SkipIdsRemapping

interface IRemapper {
    @SkipIdsRemapping
    suspend fun getMappedIds(
        inputProvider: IDSchema,
        map: Map<ResourceType, HashSet<String>?>,
        retrieveFullMap: Boolean? = false,
    ): Response<List<IdsMap>>
}
