/*
 * Gson model of a fixture lineup response: status message and flag, lineup details, and players
 * read from the "LineUps" key.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class FixturesLineupList(
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("success")
    var success: Boolean? = false,

    @SerializedName("details")
    var details: linupDetail,

    @SerializedName("LineUps")
    var playerlist:List<Player> ? = listOf()

)
