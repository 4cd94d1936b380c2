package com.jalbenor.teamdaq.ResponseModels

/**
 * Fields typed Any may hold any runtime type, so callers must check or cast before use. Generated
 * equals and hashCode compare all fields, including those Any values.
 */
data class Fixture_Details(
        val AwayImageUrl: String,
        val AwayTeam: String,
        val AwayTeamId: String,
        val AwayWinOdds: Any,
        val Away_FanRating: String,
        val Away_FormPos: Any,
        val Away_HomeAwayPos: Any,
        val Away_LeaguePos: Any,
        val Away_RecentResults: Any,
        val Away_Score: Any,
        val DrawOdds: Any,
        val FixtureDate: String,
        val FixtureId: String,
        val FixtureStatus: Any,
        val HomeImageUrl: String,
        val HomeTeam: String,
        val HomeTeamId: String,
        val HomeWinOdds: Any,
        val Home_FanRating: String,
        val Home_FormPos: Any,
        val Home_HomeAwayPos: Any,
        val Home_LeaguePos: Any,
        val Home_RecentResults: Any,
        val Home_Score: Any,
        val Venue: String,
        val Venue_Loc: String
)
