/*
 * Wraps a team-list response: a message, a success flag and a TeamDetail that carries the Teams
 * array.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class TeamList(
    @SerializedName("message") var message: String? = "",
    @SerializedName("success") var success: Boolean? = false,
    @SerializedName("details") var details: TeamDetail? = TeamDetail()
)
