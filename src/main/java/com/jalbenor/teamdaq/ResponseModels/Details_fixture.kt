/*
 * Gson wraps the JSON "Leagues" array into a list of Leagues.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class Details_fixture(
    @SerializedName("Leagues") val leagues: List<Leagues>
)
