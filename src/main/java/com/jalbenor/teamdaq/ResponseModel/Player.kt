package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

/**
 * One entry of a fixture's "LineUps". startingLineup is the text "true" for a starter.
 */
data class Player(
    @SerializedName("playerId")
    val playerId: String?,
    @SerializedName("teamId")
    val teamId: String?,
    @SerializedName("playerName")
    val playerName: String?,
    @SerializedName("playerNumber")
    val playerNumber: String?,
    @SerializedName("playerImage")
    val playerImage: String?,
    @SerializedName("startingLineup")
    val startingLineup: String?
)
