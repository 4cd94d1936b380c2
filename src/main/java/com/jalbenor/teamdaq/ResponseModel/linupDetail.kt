/*
 * Holds the detail of one fixture as read from a JSON response, covering both teams' ids, names
 * and image URLs, the home, away and draw odds, date, venue, scores, per-team standing and recent
 * results, and the fixture status.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class linupDetail(

    @field:SerializedName("FixtureId")
	val fixtureId: String,

	@field:SerializedName("HomeTeamId")
	val homeTeamId: String,

	@field:SerializedName("AwayTeamId")
	val awayTeamId: String,

	@field:SerializedName("HomeTeam")
	val homeTeam: String,

	@field:SerializedName("AwayTeam")
	val awayTeam: String,

	@field:SerializedName("HomeImageUrl")
	val homeImageUrl: String,

	@field:SerializedName("AwayImageUrl")
	val awayImageUrl: String,

	@field:SerializedName("HomeWinOdds")
	val homeWinOdds: String,

	@field:SerializedName("AwayWinOdds")
	val awayWinOdds: String,

	@field:SerializedName("DrawOdds")
	val drawOdds: String,

	@field:SerializedName("FixtureDate")
	val fixtureDate: String,

	@field:SerializedName("Venue")
	val venue: String,

	@field:SerializedName("Venue_Loc")
	val venue_Loc: String,

	@field:SerializedName("Home_Score")
	val home_Score: String,

	@field:SerializedName("Away_Score")
	val away_Score: String,

	@field:SerializedName("Home_FanRating")
	val home_FanRating: String,

	@field:SerializedName("Home_LeaguePos")
	val home_LeaguePos: String,

	@field:SerializedName("Home_FormPos")
	val home_FormPos: String,

	@field:SerializedName("Home_HomeAwayPos")
	val home_HomeAwayPos: String,

	@field:SerializedName("Home_RecentResults")
	val home_RecentResults: String,

	@field:SerializedName("Away_FanRating")
	val away_FanRating: String,

	@field:SerializedName("Away_LeaguePos")
	val away_LeaguePos: String,

	@field:SerializedName("Away_FormPos")
	val away_FormPos: String,

	@field:SerializedName("Away_HomeAwayPos")
	val away_HomeAwayPos: String,

	@field:SerializedName("Away_RecentResults")
	val away_RecentResults: String,

	@field:SerializedName("FixtureStatus")
	val fixtureStatus: String
)
