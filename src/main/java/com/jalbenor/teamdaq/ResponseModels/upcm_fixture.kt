/*
 * Holds one match fixture as Gson reads it from JSON: the home and away sides each carry a name,
 * id, image URL, win odds, score, form, league and home/away positions, fan rating and recent
 * results, next to shared date, draw odds, status and venue fields.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class upcm_fixture(

    @SerializedName("AwayImageUrl") var awayImageUrl: String,
    @SerializedName("AwayTeam") var awayTeam: String,
    @SerializedName("AwayTeamId") var awayTeamId: String,
    @SerializedName("AwayWinOdds") var awayWinOdds: String,
    @SerializedName("Away_FanRating") var away_FanRating: String,
    @SerializedName("Away_FormPos") var away_FormPos: String,
    @SerializedName("Away_HomeAwayPos") var away_HomeAwayPos: String,
    @SerializedName("Away_LeaguePos") var away_LeaguePos: String,
    @SerializedName("Away_RecentResults") var away_RecentResults: String,
    @SerializedName("Away_Score") var away_Score: String,
    @SerializedName("DrawOdds") var drawOdds: String,
    @SerializedName("FixtureDate") var fixtureDate: String,
    @SerializedName("FixtureId") var fixtureId: String,
    var FixtureStatus: String,
    @SerializedName("HomeImageUrl") var homeImageUrl: String,
    @SerializedName("HomeTeam") var homeTeam: String,
    @SerializedName("HomeTeamId") var homeTeamId: String,
    @SerializedName("HomeWinOdds") var homeWinOdds: String,
    @SerializedName("Home_FanRating") var home_FanRating: String,
    @SerializedName("Home_FormPos") var home_FormPos: String,
    @SerializedName("Home_HomeAwayPos") var home_HomeAwayPos: String,
    @SerializedName("Home_LeaguePos") var home_LeaguePos: String,
    @SerializedName("Home_RecentResults") var home_RecentResults: String,
    @SerializedName("Home_Score") var home_Score: String,
    var Venue: String,
    var Venue_Loc: String
)
