/*
 * League table rows plus headers and mode, which Gson maps by field name.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class LeagueDetails(
    @SerializedName("LeagueTable") val leagueTable: List<LeagueTable>,
    val headers: String,
    val mode: String
)
