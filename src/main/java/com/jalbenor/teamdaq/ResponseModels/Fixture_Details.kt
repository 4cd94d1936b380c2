/*
 * Holds one match fixture read from a JSON response by Gson, pairing home and away team names,
 * ids, logos, odds, positions, ratings, results and scores with the fixture's id, date, status and
 * venue.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

/**
 * Gson reads keys from the SerializedName annotations; FixtureStatus, Venue and Venue_Loc have
 * none, so their JSON keys must match those names exactly. Each Any property holds whatever Gson
 * builds, such as a Double for a number (a score of 2 arrives as 2.0), a String for text or a map
 * for an object, so readers must check its type.
 */
data class Fixture_Details(
        @SerializedName("AwayImageUrl") val awayImageUrl: String,
        @SerializedName("AwayTeam") val awayTeam: String,
        @SerializedName("AwayTeamId") val awayTeamId: String,
        @SerializedName("AwayWinOdds") val awayWinOdds: Any,
        @SerializedName("Away_FanRating") val away_FanRating: String,
        @SerializedName("Away_FormPos") val away_FormPos: Any,
        @SerializedName("Away_HomeAwayPos") val away_HomeAwayPos: Any,
        @SerializedName("Away_LeaguePos") val away_LeaguePos: Any,
        @SerializedName("Away_RecentResults") val away_RecentResults: Any,
        @SerializedName("Away_Score") val away_Score: Any,
        @SerializedName("DrawOdds") val drawOdds: Any,
        @SerializedName("FixtureDate") val fixtureDate: String,
        @SerializedName("FixtureId") val fixtureId: String,
        val FixtureStatus: Any,
        @SerializedName("HomeImageUrl") val homeImageUrl: String,
        @SerializedName("HomeTeam") val homeTeam: String,
        @SerializedName("HomeTeamId") val homeTeamId: String,
        @SerializedName("HomeWinOdds") val homeWinOdds: Any,
        @SerializedName("Home_FanRating") val home_FanRating: String,
        @SerializedName("Home_FormPos") val home_FormPos: Any,
        @SerializedName("Home_HomeAwayPos") val home_HomeAwayPos: Any,
        @SerializedName("Home_LeaguePos") val home_LeaguePos: Any,
        @SerializedName("Home_RecentResults") val home_RecentResults: Any,
        @SerializedName("Home_Score") val home_Score: Any,
        val Venue: String,
        val Venue_Loc: String
)
