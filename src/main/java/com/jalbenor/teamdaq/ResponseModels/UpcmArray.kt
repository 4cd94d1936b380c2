package com.jalbenor.teamdaq.ResponseModels

/**
 * The three odds fields are typed Any, so check their type before use; when left out of the
 * constructor call, each defaults to an empty string.
 */
data class UpcmArray(
    val AwayImageUrl: String,
    val AwayTeam: String,
    val AwayTeamId: String,
    val AwayWinOdds: Any = "",
    val Away_FanRating: String,
    val Away_FormPos: String,
    val Away_HomeAwayPos: String,
    val Away_LeaguePos: String,
    val Away_RecentResults: String,
    val Away_Score: String,
    val DrawOdds: Any = "",
    val FixtureDate: String,
    val FixtureId: String,
    val FixtureStatus: String,
    val HomeImageUrl: String,
    val HomeTeam: String,
    val HomeTeamId: String,
    val HomeWinOdds: Any = "",
    val Home_FanRating: String,
    val Home_FormPos: String,
    val Home_HomeAwayPos: String,
    val Home_LeaguePos: String,
    val Home_RecentResults: String,
    val Home_Score: String,
    val Venue: String,
    val Venue_Loc: String
)
