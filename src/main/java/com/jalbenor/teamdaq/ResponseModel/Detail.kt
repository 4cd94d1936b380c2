/*
 * Gson wrapper that reads the "Leagues" JSON key as a nullable list of League.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("Leagues")
    var leagues : List<League>? = emptyList()
)
