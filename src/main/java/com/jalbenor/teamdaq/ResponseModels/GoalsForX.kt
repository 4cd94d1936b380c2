/*
 * String-valued counterpart of GoalsFor, used by GoalsAvg for its goalsFor field.
 */
package com.jalbenor.teamdaq.ResponseModels

data class GoalsForX(
    val away: String,
    val home: String,
    val total: String
)
