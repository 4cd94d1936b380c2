/*
 * Gson model of one league: image URL, id and name, each under a capitalised JSON key.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class League(
    @SerializedName("ImageUrl")
    var imageUrl: String? = "",
    @SerializedName("LeagueId")
    var leagueId: String? = "",
    @SerializedName("Name")
    var name: String? = ""
)
