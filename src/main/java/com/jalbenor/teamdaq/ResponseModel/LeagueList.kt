/*
 * League list response: a Detail payload, message and success flag, each with a default value.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class LeagueList(
    @SerializedName("details")
    var details: Detail? = Detail(),

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("success")
    var success: Boolean? = false
)
