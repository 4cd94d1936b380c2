/*
 * Gson shape of a login reply: a success flag, a message and a LoginDetails under "details", each
 * nullable with a default.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class LoginUrlResult(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("details")
    val details: LoginDetails? = null
)
