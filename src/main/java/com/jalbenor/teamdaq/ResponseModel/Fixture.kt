/*
 * Holds one match fixture that Gson builds from JSON, with the odds, scores, league, form and
 * fan-rating fields for both the home and away sides, all kept as strings.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class Fixture(@SerializedName("AwayImageUrl") val awayImageUrl: String, @SerializedName("AwayTeam") val awayTeam: String, @SerializedName("AwayTeamId") val awayTeamId: String, @SerializedName("AwayWinOdds") val awayWinOdds: String, @SerializedName("Away_FanRating") val away_FanRating: String,
@SerializedName("Away_FormPos") val away_FormPos: String, @SerializedName("Away_HomeAwayPos") val away_HomeAwayPos: String, @SerializedName("Away_LeaguePos") val away_LeaguePos: String, @SerializedName("Away_RecentResults") val away_RecentResults: String, @SerializedName("Away_Score") val away_Score: String,
@SerializedName("DrawOdds") val drawOdds: String, @SerializedName("FixtureDate") val fixtureDate: String, @SerializedName("FixtureId") val fixtureId: String, val FixtureStatus: String, @SerializedName("HomeImageUrl") val homeImageUrl: String,
@SerializedName("HomeTeam") val homeTeam: String, @SerializedName("HomeTeamId") val homeTeamId: String, @SerializedName("HomeWinOdds") val homeWinOdds: String, @SerializedName("Home_FanRating") val home_FanRating: String, @SerializedName("Home_FormPos") val home_FormPos: String,
@SerializedName("Home_HomeAwayPos") val home_HomeAwayPos: String, @SerializedName("Home_LeaguePos") val home_LeaguePos: String, @SerializedName("Home_RecentResults") val home_RecentResults: String, @SerializedName("Home_Score") val home_Score: String, val Venue: String,
val Venue_Loc: String, @SerializedName("Favourite") var favourite: String, var isSelected: Boolean = false)
