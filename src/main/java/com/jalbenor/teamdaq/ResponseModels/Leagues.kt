/*
 * Wraps one Detail_fix, which Gson reads from the capitalized JSON key "Detail".
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class Leagues(
    @SerializedName("Detail")
    val detail_fix: Detail_fix
)
