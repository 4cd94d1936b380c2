/*
 * Gson model for a commentary reply: status fields, a Fixture, and entries from the "Commentary"
 * key.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class CommentListResponse(
    val message: String,
    val success: Boolean,
    val details: Fixture,
    @SerializedName("Commentary")
    val comments: List<Comments>
)
