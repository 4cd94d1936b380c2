/*
 * Groups the draws, loses, wins and matchsPlayed records into the matchs part of Stats.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Matchs(
    val draws: Draws,
    val loses: Loses,
    val matchsPlayed: MatchsPlayed,
    val wins: Wins
)
