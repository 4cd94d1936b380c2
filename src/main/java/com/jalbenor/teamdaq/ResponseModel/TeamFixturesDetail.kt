/*
 * Maps the JSON key "TeamDeails" to a list of TeamsDetails entries.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class TeamFixturesDetail(
    @SerializedName("TeamDeails") var teamdetails: List<TeamsDetails>? = listOf()
)
