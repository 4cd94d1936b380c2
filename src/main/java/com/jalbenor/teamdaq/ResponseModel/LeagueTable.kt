/*
 * One league table row: array, image URL and position, each held as a String.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class LeagueTable(
    @SerializedName("Array") val array: String,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("Position") val position: String
)
