package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

/**
 * With no default, a missing "Commentary" key can leave comments null despite its non-null type.
 */
data class commentDetails(
    @SerializedName("Commentary")
    val comments: List<Comments>
)
