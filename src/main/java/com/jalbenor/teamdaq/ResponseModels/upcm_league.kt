/*
 * Mutable grouping of upcm_fixture items with a fixture date, league name and image; only
 * fixtureDate has an explicit Gson key.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class upcm_league(
        var upcm_fixture: List<upcm_fixture>,
        @SerializedName("FixtureDate") var   fixtureDate: String,
        var league_name: String,
        var legue_image: String
)
