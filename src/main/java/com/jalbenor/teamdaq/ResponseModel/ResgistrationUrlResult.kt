/*
 * Gson shape of a registration reply: only a success flag and a message, both nullable with
 * defaults.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class ResgistrationUrlResult(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("message")
    val message: String? = ""
)
