package com.jalbenor.teamdaq.ResponseModels

/**
 * Every field, even odds, scores, positions and the date, is a non-null String kept as text.
 * Equality and hashCode use all fields, so changing one breaks hashed lookups.
 */
data class upcm_fixture(

    var AwayImageUrl: String,
    var AwayTeam: String,
    var AwayTeamId: String,
    var AwayWinOdds: String,
    var Away_FanRating: String,
    var Away_FormPos: String,
    var Away_HomeAwayPos: String,
    var Away_LeaguePos: String,
    var Away_RecentResults: String,
    var Away_Score: String,
    var DrawOdds: String,
    var FixtureDate: String,
    var FixtureId: String,
    var FixtureStatus: String,
    var HomeImageUrl: String,
    var HomeTeam: String,
    var HomeTeamId: String,
    var HomeWinOdds: String,
    var Home_FanRating: String,
    var Home_FormPos: String,
    var Home_HomeAwayPos: String,
    var Home_LeaguePos: String,
    var Home_RecentResults: String,
    var Home_Score: String,
    var Venue: String,
    var Venue_Loc: String
)
