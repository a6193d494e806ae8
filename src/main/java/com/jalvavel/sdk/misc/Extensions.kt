package com.jalvavel.sdk.misc

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

/**
 * SimpleDateFormat keeps mutable state between calls, so each thread gets its own instance. The
 * quoted 'Z' is written as a literal letter, not as a zone offset.
 */
private val DATE_FORMATS = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    }
}

/**
 * Returns return type class of this [KProperty]
 *
 * @return return type class of this [KProperty]
 */
fun KProperty<*>.getReturnTypeClass() =
    returnType.classifier as? KClass<*>

/**
 * Gets the property value
 *
 * @param parent object that holds the present property.
 * @param property the property that it's value is returned.
 * @return the property value.
 */
fun <T> getMemberPropertyValue(parent: Any, property: KProperty<T>): Any? =
    property.getter.call(parent)

/**
 * Checks whether provided [KProperty] return's type is a [String]
 *
 * @return true when provided [KProperty] return's type is a [String], false otherwise.
 */
fun <T> memberIsString(member: KProperty<T>) =
    member.getReturnTypeClass() == String::class

/**
 * Sets property setter value
 *
 * @param parent object that holds the present property.
 * @param property the property that it's value is changed.
 * @param value to be set to provided [property].
 */
fun <T> setMemberPropertyValue(parent: Any, property: KMutableProperty<T>, value: String) {
    // Reflection checks the value against the setter's parameter at call time. A property that is
    // not a String setter fails here, not at compile time.
    property.setter.call(parent, value)
}

fun String?.isNotNullOrEmpty() = !(this == null || this.isEmpty())

fun <T> Collection<T>?.isNotNullOrEmpty() = !(this == null || this.isEmpty())

/**
 * A null receiver yields null rather than a formatted string.
 */
fun Date?.formatDate() : String? = DATE_FORMATS.get()?.let { format -> this?.let { format.format(it) } }

/**
 * Stops at the first match and returns false for an empty iterable.
 */
inline fun <T:Any> Iterable<T>.some(predicate : (T) -> Boolean ) : Boolean {
    for (element in this) if (predicate(element)) return true
    return false
}
