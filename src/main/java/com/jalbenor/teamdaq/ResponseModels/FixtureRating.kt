/*
 * Fixture rating record; every field, ratings and date included, is a String.
 */
package com.jalbenor.teamdaq.ResponseModels

data class FixtureRating(
    val away_rating: String,
    val comment: String,
    val home_rating: String,
    val my_team_id: String,
    val submitted_date: String
)
