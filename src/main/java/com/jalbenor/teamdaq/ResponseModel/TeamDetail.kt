/*
 * Holds the parsed "Teams" JSON array, which defaults to an empty list.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class TeamDetail(
    @SerializedName("Teams")
    var teams: List<Teams>? = listOf()
)
