/*
 * League response wrapping LeagueDetails; message and success map by field name.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class LeagueListResponse(
    @SerializedName("details")
    val details: LeagueDetails,
    val message: String,
    val success: Boolean
)
