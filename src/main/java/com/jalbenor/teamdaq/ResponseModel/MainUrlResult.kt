/*
 * Gson shape of a reply holding a success flag, a message and a Details under "details", each
 * nullable with a default.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class MainUrlResult(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("details")
    val details: Details? = null
)
