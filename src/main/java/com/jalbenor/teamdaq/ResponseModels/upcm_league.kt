package com.jalbenor.teamdaq.ResponseModels

/**
 * Every property is var, so fields can be assigned after construction.
 */
data class upcm_league(
        var upcm_fixture: List<upcm_fixture>,
        var   FixtureDate: String,
        var league_name: String,
        var legue_image: String
)
