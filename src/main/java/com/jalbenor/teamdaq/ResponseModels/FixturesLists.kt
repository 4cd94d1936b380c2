/*
 * Gson response shape: JSON key "details" fills details_fix, with message and success alongside.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class FixturesLists(
    @SerializedName("details")
    val details_fix: Details_fixture,
    val message: String,
    val success: Boolean
)
