/*
 * Holds one resource's native ID next to its ID in each external provider schema, so code can
 * build that mapping or read it back by schema.
 */
package com.jalvavel.sdk.client.mappings.models

import com.jalvavel.sdk.client.common.IDSchema

data class IdsMap(
    var id: String,
    var sportradarId: String?,
    var synebex365Id: String?,
    var enetpulseId: String?,
    var apiFootballId: String?,
    val resource: ResourceType,
) {
    companion object {
        /**
         * Sets only the field that matches idSchema; for example, SPORTRADAR with "sr:1" sets
         * sportradarId alone. With NATIVE, no external field matches, so mappedId is not stored.
         */
        fun create(nativeId: String, idSchema: IDSchema, mappedId: String, resource: ResourceType): IdsMap =
            IdsMap(
                id = nativeId,
                sportradarId = if (idSchema == IDSchema.SPORTRADAR) mappedId else null,
                synebex365Id = if (idSchema == IDSchema.SYNEBEX365) mappedId else null,
                enetpulseId = if (idSchema == IDSchema.ENETPULSE) mappedId else null,
                apiFootballId = if (idSchema == IDSchema.APIFOOTBALL) mappedId else null,
                resource = resource,
            )
    }

    /**
     * NATIVE always yields the non-null id; every other schema yields null until its field is set.
     */
    fun getMappedId(idSchema: IDSchema): String? {
        return when (idSchema) {
            IDSchema.NATIVE -> id
            IDSchema.SPORTRADAR -> sportradarId
            IDSchema.SYNEBEX365 -> synebex365Id
            IDSchema.ENETPULSE -> enetpulseId
            IDSchema.APIFOOTBALL -> apiFootballId
        }
    }
}
