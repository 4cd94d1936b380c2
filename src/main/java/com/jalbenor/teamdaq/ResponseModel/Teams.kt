/*
 * One team entry whose id, title and image URL parse as nullable strings, each defaulting to
 * empty.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class Teams(
    @SerializedName("TeamId") val teamId: String? = "",
    @SerializedName("Title") val title: String? = "",
    @SerializedName("ImageUrl") val imageUrl: String? = ""
)
