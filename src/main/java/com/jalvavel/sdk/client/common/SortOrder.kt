/*
 * Sort directions, which Gson writes and reads as lowercase asc and desc through SerializedName.
 */
package com.jalvavel.sdk.client.common

import com.google.gson.annotations.SerializedName

enum class SortOrder {
    @SerializedName("asc")
    ASC,

    @SerializedName("desc")
    DESC
}
