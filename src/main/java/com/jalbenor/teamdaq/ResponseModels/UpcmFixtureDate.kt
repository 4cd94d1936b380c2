/*
 * Gson model that wraps a single fixture date entry, reading it from the JSON key "Detail".
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class UpcmFixtureDate(
        @SerializedName("Detail")
        val detail: upcmDetail
)
