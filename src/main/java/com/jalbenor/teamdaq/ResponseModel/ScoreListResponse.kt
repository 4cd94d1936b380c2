package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

/**
 * success is non-null because FixtureTableFragment tests it directly in an if.
 */
data class ScoreListResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("details")
    val scoredetails: scoreDetails? = null
)
