package com.jalbenor.teamdaq.ResponseModel

/**
 * Every field, including scores, odds, dates and positions, is a non-null String, so sorting or
 * arithmetic needs parsing first; equality compares all fields.
 */
data class Scores(
    val AwayImageUrl: String,
    val AwayTeam: String,
    val AwayTeamId: String,
    val AwayWinOdds: String,
    val Away_FanRating: String,
    val Away_FormPos: String,
    val Away_HomeAwayPos: String,
    val Away_LeaguePos: String,
    val Away_RecentResults: String,
    val Away_Score: String,
    val DrawOdds: String,
    val FixtureDate: String,
    val FixtureId: String,
    val FixtureStatus: String,
    val HomeImageUrl: String,
    val HomeTeam: String,
    val HomeTeamId: String,
    val HomeWinOdds: String,
    val Home_FanRating: String,
    val Home_FormPos: String,
    val Home_HomeAwayPos: String,
    val Home_LeaguePos: String,
    val Home_RecentResults: String,
    val Home_Score: String,
    val Venue: String,
    val Venue_Loc: String
)
