/*
 * Integer away, home and total counts; total is held as given, not derived from parts.
 */
package com.jalbenor.teamdaq.ResponseModels

data class Loses(
    val away: Int,
    val home: Int,
    val total: Int
)
