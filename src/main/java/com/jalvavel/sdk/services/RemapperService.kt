/*
 * Translates string IDs between the configured caller schema (idSchema) and IDSchema.NATIVE, both
 * for outgoing request arguments and for incoming response objects. On the request path, each
 * argument object is first remapped idSchema to NATIVE. Then parameters annotated with
 * RemappableParam are collected by ResourceType, resolved with one repository call and overwritten
 * in the arguments array. On the response path, two reflective passes share one traversal: the
 * first gathers IDs into a request map, and after a single getMappedIds call the second writes the
 * mapped IDs back. Both lateinit fields must be assigned before any call, and IDs with no mapping
 * become "unknown".
 */
package com.jalvavel.sdk.services

import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.mappings.IDMappingRepository
import com.jalvavel.sdk.client.mappings.models.IdsMap
import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.misc.IRemappable
import com.jalvavel.sdk.misc.Remappable
import com.jalvavel.sdk.misc.RemappableParam
import com.jalvavel.sdk.misc.getMemberPropertyValue
import com.jalvavel.sdk.misc.memberIsString
import com.jalvavel.sdk.misc.setMemberPropertyValue
import java.lang.reflect.Method
import java.security.InvalidParameterException
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

object RemapperService {
    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so setup must assign it before any remapping call.
     */
    internal lateinit var idsMappingRepository: IDMappingRepository
    lateinit var idSchema: IDSchema

    /**
     * Mutates the arguments array in place. Parameter annotations come from the first declared
     * method on the caller's class whose name matches, so overloads with the same name all share
     * that method's annotations.
     */
    suspend fun performRequestIdsRemapping(caller: Any, method: Method, arguments: Array<Any?>) {
        // The last argument is the continuation of the suspended call
        arguments.take(arguments.size - 1).forEach { arg ->
            performObjectIdsRemapping(target = arg, fromSchema = idSchema, toSchema = IDSchema.NATIVE)
        }
        // The HashSet removes duplicate IDs, so the same ID passed in two parameters of one
        // resource type is requested only once.
        val remappingReqObj = mutableMapOf<ResourceType, HashSet<String>>()
        val remapAnnotationsArray = caller.javaClass.declaredMethods
            .firstOrNull { it.name == method.name }
            ?.parameterAnnotations
        // Annotation index i lines up with arguments[i]. If no method matched, nothing is
        // collected, but getMappedIds below is still called with an empty map.
        remapAnnotationsArray?.forEachIndexed { index, parameterAnnotations ->
            parameterAnnotations.filterIsInstance<RemappableParam>().forEach {
                if (arguments[index] != null) {
                    if (remappingReqObj[it.resType] == null) {
                        remappingReqObj[it.resType] = HashSet()
                    }
                    when (arguments[index]) {
                        is Iterable<*> -> {
                            // Only the first element is checked. An empty list is accepted.
                            if ((arguments[index] as Iterable<*>).any() && (arguments[index] as Iterable<*>).firstOrNull() !is String) {
                                throw InvalidParameterException("RemappableParam annotation used in ${method.name} supports only types String and List<String>.")
                            }
                            // This is an unchecked cast; only the first element's type was
                            // verified above.
                            remappingReqObj[it.resType]?.addAll(arguments[index] as Iterable<String>)
                        }
                        is String -> {
                            // Values in EXCLUSIONS are never sent for mapping and are left
                            // untouched in the second loop.
                            if (!EXCLUSIONS.contains((arguments[index]) as String)) {
                                remappingReqObj[it.resType]?.add(arguments[index] as String)
                            }
                        }
                        else -> {
                            throw InvalidParameterException("RemappableParam annotation used in ${method.name} supports only types String and List<String>.")
                        }
                    }
                }
            }
        }

        // If the response data is null or not a List, idsMap is empty, so every annotated
        // non-excluded argument is rewritten to "unknown".
        val idsMappingResponse = idsMappingRepository.getMappedIds(idSchema, remappingReqObj)
        val idsMap: List<IdsMap> = idsMappingResponse?.data as? List<IdsMap> ?: listOf()
        val idsMapByResource = foldIdsMapList(idsMap)

        remapAnnotationsArray?.forEachIndexed { index, parameterAnnotations ->
            parameterAnnotations.filterIsInstance<RemappableParam>().forEach { param ->
                if (arguments[index] != null) {
                    when (arguments[index]) {
                        is Iterable<*> -> {
                            // The argument is replaced with a new List in the same order. For
                            // example, ["a","b"] where only "a" maps to native "n1" becomes
                            // ["n1","unknown"].
                            arguments[index] = (arguments[index] as Iterable<String>)
                                .map {
                                    idsMapByResource[param.resType]
                                        ?.firstOrNull { idsMap -> idsMap.getMappedId(idSchema) == it }
                                        ?.getMappedId(IDSchema.NATIVE) ?: "unknown"
                                }
                        }
                        is String -> {
                            // An excluded value is kept as is; any other value is looked up by its
                            // idSchema form and replaced by its NATIVE form.
                            arguments[index] = if (EXCLUSIONS.contains(arguments[index] as String)) arguments[index] else idsMapByResource[param.resType]
                                ?.firstOrNull { idsMap -> idsMap.getMappedId(idSchema) == arguments[index] }
                                ?.getMappedId(IDSchema.NATIVE) ?: "unknown"
                        }
                    }
                }
            }
        }
    }

    /**
     * Groups mapping entries by resource, keeping their input order; with duplicate entries, the
     * firstOrNull lookups elsewhere pick the earliest one.
     */
    fun foldIdsMapList(idsMap: List<IdsMap>): Map<ResourceType, List<IdsMap>> {
        val idsMapByResource = mutableMapOf<ResourceType, MutableList<IdsMap>>()
        idsMap.forEach {
            idsMapByResource.getOrPut(it.resource) { mutableListOf() }.add(it)
        }
        return idsMapByResource
    }

    /**
     * Converts in the opposite direction from the request path, NATIVE to the caller's schema.
     */
    suspend fun performResponseIdsRemapping(response: Any?) {
        performObjectIdsRemapping(target = response, fromSchema = IDSchema.NATIVE, toSchema = idSchema)
    }

    /**
     * Returns native player ID to caller-schema ID for every input ID. Any ID without a match, or
     * every ID when the response data is null or not a list, maps to "unknown".
     */
    suspend fun getRemappingForPlayersIds(playerIds: HashSet<String>): Map<String, String> {
            val idsMapResponse = idsMappingRepository.getMappedIds(
                inputProvider = IDSchema.NATIVE,
                mapOf(ResourceType.PLAYER to playerIds),
            )
            val idsMap: List<IdsMap>? = idsMapResponse?.data as? List<IdsMap>
            val players = mutableMapOf<String, String>()
            playerIds.forEach {
                players[it] = idsMap
                    ?.firstOrNull { mappedPlayer -> mappedPlayer.getMappedId(IDSchema.NATIVE) == it }
                    ?.getMappedId(idSchema)
                    ?: "unknown"
            }
            return players
    }

    /**
     * Unlike the request path, a null or non-list response leaves the targets completely unchanged
     * rather than setting them to "unknown".
     */
    suspend fun <T> performObjectIdsRemapping(target: T, fromSchema: IDSchema, toSchema: IDSchema) {
        val remappingReqObj: MutableMap<ResourceType, HashSet<String>> = mutableMapOf()
        // Only a List is split into elements; any other collection is walked as a single object.
        val targets: List<T?> = if (target is List<*>) target as List<T?> else arrayListOf(target)
        targets.filterNotNull().forEach {
            processObjectRecursively(it, remappingReqObj, fromSchema, toSchema, ::gatherIdsToRemapFromResponse)
        }
        val idsMappingResponse = idsMappingRepository.getMappedIds(fromSchema, remappingReqObj)
        val idsMap: List<IdsMap> = idsMappingResponse?.data as? List<IdsMap> ?: return
        val idsMapByResource = foldIdsMapList(idsMap)
        targets.filterNotNull().forEach {
            processObjectRecursively(it, idsMapByResource, fromSchema, toSchema, ::applyRemappedIdsToResponse)
        }
    }

    fun gatherIdsToRemapFromResponse(
        parent: Any,
        property: KProperty<String>,
        fromSchema: IDSchema,
        toSchema: IDSchema,
        remapType: ResourceType,
        remapObj: MutableMap<ResourceType, HashSet<String>>,
    ) {
        // The set is created even when the value is null, so the resource type still appears in
        // the request.
        if (remapObj[remapType] == null) {
            remapObj[remapType] = HashSet()
        }
        // Null or non-String values are skipped, so they are never requested.
        val id: String? = getMemberPropertyValue(parent, property) as? String
        id?.let {
            if (!EXCLUSIONS.contains(id))
                remapObj[remapType]?.add(id)
        }
    }

    fun applyRemappedIdsToResponse(
        parent: Any,
        property: KProperty<String>,
        fromSchema: IDSchema,
        toSchema: IDSchema,
        remapType: ResourceType,
        remapObj: Map<ResourceType, List<IdsMap>>,
    ) {
        // Mutability is checked before the value is read, so an immutable annotated property
        // throws even when its value is null.
        if (property !is KMutableProperty<*>) {
            throw Exception("Remappable annotated property ${parent::class.simpleName}.${property.name} is immutable!")
        }
        val id = getMemberPropertyValue(parent, property) as? String ?: return
        val idsMap = remapObj[remapType]
        // Entries are matched on their fromSchema ID, and the replacement is their toSchema ID.
        val idsMapping = idsMap?.firstOrNull { it.getMappedId(fromSchema) == id }
        val remappedId = if (EXCLUSIONS.contains(id)) {
            id
        } else if (idsMapping != null) {
            idsMapping.getMappedId(toSchema) ?: "unknown"
        } else {
            "unknown"
        }
        setMemberPropertyValue(parent, property, remappedId)
    }

    /**
     * The generic M lets one traversal serve both passes: a map of sets for gathering and a map of
     * lists for applying. Per object, annotated string properties are handled first, then the
     * IRemappable id, then child values.
     */
    fun <M> processObjectRecursively(
        parent: Any,
        map: M,
        fromSchema: IDSchema,
        toSchema: IDSchema,
        action: (Any, KProperty<String>, IDSchema, IDSchema, ResourceType, M) -> Unit,
    ) {
        val publicProperties = parent::class.memberProperties.filter { it.visibility == KVisibility.PUBLIC }

        publicProperties.filter { memberIsString(it) }.forEach {
            val annotations = it.annotations.filterIsInstance<Remappable>()
            // The action runs once per Remappable annotation. In the apply pass, a later
            // annotation on the same property sees the value written by an earlier one.
            annotations.forEach(wrapper(parent, it as KProperty<String>, map, fromSchema, toSchema, action))
        }
        if (parent is IRemappable) {
            // remapping for this resource
            parent.resourceType?.let {
                // The IRemappable's own ID is found by the property name "id" and remapped under
                // its declared resourceType.
                val idProperty = publicProperties.firstOrNull { property -> property.name == "id" }
                action(parent, idProperty as KProperty<String>, fromSchema, toSchema, it, map)
            }
        }
        // Recurses into every non-null public value with no visited set, so the object graph must
        // be acyclic. Iterables are walked element by element, maps by value.
        publicProperties.forEach {
            val value = getMemberPropertyValue(parent, it) ?: return@forEach
            when (value) {
                is Iterable<*> -> value.filterNotNull().forEach { processObjectRecursively(it, map, fromSchema, toSchema, action) }
                is Map<*, *> -> value.values.filterNotNull().forEach { processObjectRecursively(it, map, fromSchema, toSchema, action) }
                else -> processObjectRecursively(value, map, fromSchema, toSchema, action)
            }
        }
    }

    /**
     * Binds the fixed traversal arguments into a closure, so forEach over the annotations only has
     * to supply each annotation's resType.
     */
    fun <M> wrapper(
        parent: Any,
        prop: KProperty<String>,
        map: M,
        fromSchema: IDSchema,
        toSchema: IDSchema,
        action: (Any, KProperty<String>, IDSchema, IDSchema, ResourceType, M) -> Unit,
    ): (Remappable) -> Unit {
        return { remappable ->
            action(parent, prop, fromSchema, toSchema, remappable.resType, map)
        }
    }
}
