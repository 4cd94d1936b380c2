/*
 * Nests goals, goal averages, matchs and players for one team's reply.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Stats(
    val goals: Goals,
    val goalsAvg: GoalsAvg,
    val matchs: Matchs,
    val players: Players
)
