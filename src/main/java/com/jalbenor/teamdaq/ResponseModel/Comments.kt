/*
 * Gson model for one commentary entry. Each property reads the JSON key named in its
 * SerializedName, for example "Min" into min.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class Comments(
    @SerializedName("CommId")
    val CommId: String,
    @SerializedName("Type")
    val Type: String,
    @SerializedName("Type_Logo")
    val Type_Logo: String,
    @SerializedName("Min")
    val min: String,
    @SerializedName("Display")
    val display: String
)
