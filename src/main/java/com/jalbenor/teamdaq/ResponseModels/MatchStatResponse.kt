/*
 * Holds a match-stats reply: a success flag, a message, and team stats read by Gson from the
 * "details" key.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class MatchStatResponse(
    @SerializedName("details")
    val details: Matchstat_Details,
    val message: String,
    val success: Boolean
)
